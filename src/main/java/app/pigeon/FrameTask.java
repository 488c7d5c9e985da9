package app.pigeon;

import app.camera.bridge.Frame;

/** A frame handed to the main thread by a session's listener; the frame is done with once there. */
public final class FrameTask implements Runnable {
    public final PublisherSession.PublisherSessionListener listener;
    public final Frame frame;

    public FrameTask(PublisherSession.PublisherSessionListener listener, Frame frame) {
        this.listener = listener;
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.close();
    }
}
