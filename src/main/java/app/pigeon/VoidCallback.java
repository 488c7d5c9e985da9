/*
 * Completes a ReplyHandle from a future: success replies with null and failure forwards the error.
 */
package app.pigeon;

import app.concurrent.FutureListener;

public final class VoidCallback implements FutureListener {
    public final ReplyHandle owner;

    public VoidCallback(ReplyHandle owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final Object value) {
        // The cast throws for any non-null value, since Void has no instances; the reply always
        // carries null.
        Void result = (Void) value;
        Replies.succeed(null, owner);
    }

    /**
     * The throwable is passed on unchanged to Replies.fail.
     */
    @Override
    public final void onFailure(Throwable error) {
        Replies.fail(owner, error);
    }
}
