/*
 * Publisher session on PublisherSessionApi whose nested listener forwards each captured frame onto
 * the bridge rather than handling it inside the callback.
 */
package app.pigeon;

import app.camera.bridge.Frame;
import app.camera.bridge.FrameSource;

public final class PublisherSession extends PublisherSessionApi {
    /**
     * Keeps its owning session so frames can be posted through that session's api.
     */
    public static final class PublisherSessionListener implements FrameSource.Listener {
        public final PublisherSession owner;

        public PublisherSessionListener(PublisherSession owner) {
            this.owner = owner;
        }

        /**
         * Wraps the listener and frame in a FrameTask and posts it; the cast requires owner.api to
         * be a BridgeRegistrar even though the session is built from a BridgeApi.
         */
        @Override
        public final void onFrame(final Frame frame) {
            ((BridgeRegistrar) owner.api).post(new FrameTask(this, frame));
        }
    }

    public PublisherSession(BridgeApi bridgeApi) {
        super(bridgeApi);
    }
}
