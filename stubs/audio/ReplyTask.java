// Stand-in for the audio_service plugin's success answer (package audio): answers the call with
// null.
package audio;

import io.flutter.plugin.common.MethodChannel;

public class ReplyTask implements Runnable {
    private final MethodChannel.Result result;

    public ReplyTask(MethodChannel.Result result, int kind) {
        this.result = result;
    }

    @Override
    public void run() {
        result.success(null);
    }
}
