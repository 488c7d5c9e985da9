/*
 * Registers google_sign_in's host channels and routes every answer through one Delegate, which
 * also hears the activity's results. A call first claims the delegate's single pending-operation
 * slot through checkAndSetPendingOperation. The answer then arrives through finishWithSuccess or
 * finishWithError, which empty the slot before they reply. The context and sign-in client are set
 * when the engine attaches, and the activity only when an activity attaches.
 */
package app.googlesignin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import app.camera.bridge.ReplyHandler;
import app.pigeon.MessageHandler;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StandardMessageCodec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

/** google_sign_in: the delegate that answers its host calls, one pending operation at a time, and hears the activity's results. */
public class GoogleSignInPlugin implements FlutterPlugin, ActivityAware {
    /**
     * A single delegate is shared by every channel handler and the activity-result listener, so
     * they all see one pending operation.
     */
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
        // The client is built on the application context, before any handler below can use it.
        delegate.signInClient = new GoogleSignInClient(delegate.context, new GoogleSignInOptions(3, new ArrayList<>(), null, false, false,
                false, null, null, new HashMap<>(), null));
        // Each handler gets a number and the delegate; signOut is handled inline below.
        new BasicMessageChannel<>(binding.getBinaryMessenger(),
                "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.requestScopes", StandardMessageCodec.INSTANCE)
                .setMessageHandler(new MessageHandler(7, delegate));
        new BasicMessageChannel<>(binding.getBinaryMessenger(),
                "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.signInSilently", StandardMessageCodec.INSTANCE)
                .setMessageHandler(new app.camera.bridge2.PigeonMessageHandler(8, delegate));
        new BasicMessageChannel<>(binding.getBinaryMessenger(),
                "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.disconnect", StandardMessageCodec.INSTANCE)
                .setMessageHandler(new app.pigeon.PigeonMessageHandler(5, delegate));
        new BasicMessageChannel<>(binding.getBinaryMessenger(),
                "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.signOut", StandardMessageCodec.INSTANCE)
                .setMessageHandler((message, reply) -> {
                    // The ReplyResult goes in the void-result slot and nothing goes in the result
                    // slot, so signOut is answered by a plain success or, failing that, through
                    // finishWithError's fallback.
                    delegate.checkAndSetPendingOperation("signOut", null, new ReplyResult(new ArrayList<>(), reply::reply),
                            null, null, null);
                    // The slot is claimed before signOut starts, so a second call made while this
                    // one runs throws rather than overwriting it.
                    delegate.signInClient.signOut().addOnCompleteListener(new ReplyHandler(12, delegate));
                });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        delegate.activity = binding.getActivity();
        // Registering the delegate lets onActivityResult see the consent screen's result.
        binding.addActivityResultListener(delegate);
    }

    public static class Delegate implements PluginRegistry.ActivityResultListener {
        public Context context;
        public Activity activity;
        /**
         * Null when nothing is pending; at most one operation waits at a time.
         */
        public PendingOperation pendingOperation;
        public GoogleSignInClient signInClient;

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
            // The check comes before any assignment, so the operation already waiting keeps its
            // slot and its answer.
            if (pendingOperation != null) {
                throw new IllegalStateException("Concurrent operations detected: " + pendingOperation.method + ", " + method);
            }
            // An explicit result wins; otherwise signInResult is cast to Result, and a non-null
            // object of another type throws ClassCastException.
            pendingOperation = new PendingOperation(method, result != null ? result : (Result) signInResult,
                    (VoidResult) voidResult);
        }

        /** Finishes the pending sign-in with the account, as [displayName, email, id, photoUrl, idToken, serverAuthCode]. */
        public void onSignInResult(Task<?> task) {
            // A pending operation must already be set, because every branch ends in a finish call
            // that reads it.
            if (task.isSuccessful()) {
                GoogleSignInAccount account = (GoogleSignInAccount) task.getResult();
                // Only the second of the six slots is filled from the account; the others are sent
                // as null.
                finishWithSuccess(Arrays.asList(null, account.c, null, null, null, null));
            } else if (task.getException() instanceof ApiException) {
                int code = ((ApiException) task.getException()).getStatusCode();
                // Status code 4 maps to "sign_in_required" and every other ApiException status
                // maps to "sign_in_failed".
                finishWithError(code == 4 ? "sign_in_required" : "sign_in_failed", task.getException().toString());
            } else {
                // String.valueOf turns a missing exception into the text "null" instead of
                // throwing.
                finishWithError("exception", String.valueOf(task.getException()));
            }
        }

        /** The consent screen's result (request 53295) finishes the pending requestScopes: true when granted. */
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // Returning false lets other listeners handle request codes that are not this one, and
            // results that arrive when nothing waits.
            if (requestCode != 53295 || pendingOperation == null) {
                return false;
            }
            // RESULT_OK gives true; a cancelled screen or any other result code gives false.
            finishWithSuccess(resultCode == Activity.RESULT_OK);
            return true;
        }

        public void finishWithSuccess(Object value) {
            Result result = pendingOperation.result;
            // The slot is emptied before the callback, so a callback that starts the next
            // operation does not trip the concurrency check.
            pendingOperation = null;
            result.success(value);
        }

        public void finishWithSuccess() {
            VoidResult result = pendingOperation.voidResult;
            pendingOperation = null;
            result.success();
        }

        public void finishWithError(String code, String message) {
            // When no Result was given, the void result is cast to Result; ReplyResult implements
            // both, so signOut errors still reach Dart.
            Result result = pendingOperation.result != null ? pendingOperation.result : (Result) pendingOperation.voidResult;
            pendingOperation = null;
            result.error(code, message, null);
        }
    }
}
