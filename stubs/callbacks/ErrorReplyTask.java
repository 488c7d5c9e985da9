// Stand-in for the audio_service plugin's error answer (package callbacks): answers the call with
// the exception.
package callbacks;

import io.flutter.plugin.common.MethodChannel;

public class ErrorReplyTask implements Runnable {
    private final MethodChannel.Result result;
    private final Exception exception;

    public ErrorReplyTask(int kind, MethodChannel.Result result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    @Override
    public void run() {
        result.error(exception.getClass().getSimpleName(), exception.getMessage(), null);
    }
}
