package app.googlesignin;

import android.app.Activity;
import android.content.Context;
import app.pigeon.MessageHandler;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;

/** google_sign_in: the delegate that answers its host calls, one pending operation at a time. */
public class GoogleSignInPlugin implements FlutterPlugin {
    public final Delegate delegate = new Delegate();

    public interface Result {
        void success(Object value);

        void error(String code, String message, Object details);
    }

    public interface VoidResult {
        void success();
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        delegate.context = binding.getApplicationContext();
        new BasicMessageChannel<>(binding.getBinaryMessenger(),
                "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.requestScopes", StandardMessageCodec.INSTANCE)
                .setMessageHandler(new MessageHandler(7, delegate));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    public static class Delegate {
        public Context context;
        public Activity activity;
        public PendingOperation pendingOperation;

        public static class PendingOperation {
            public final String method;
            public final Result result;
            public final VoidResult voidResult;

            PendingOperation(String method, Result result, VoidResult voidResult) {
                this.method = method;
                this.result = result;
                this.voidResult = voidResult;
            }
        }

        /** Sets the operation that the next answer finishes; one already pending fails this call. */
        public void checkAndSetPendingOperation(String method, Object signInResult, Object voidResult,
                Result result, Object userDataResult, Object data) {
            if (pendingOperation != null) {
                throw new IllegalStateException("Concurrent operations detected: " + pendingOperation.method + ", " + method);
            }
            pendingOperation = new PendingOperation(method, result, (VoidResult) voidResult);
        }

        public void finishWithError(String code, String message) {
            Result result = pendingOperation.result;
            pendingOperation = null;
            result.error(code, message, null);
        }
    }
}
