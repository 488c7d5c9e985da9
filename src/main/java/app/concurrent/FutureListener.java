package app.concurrent;

import com.google.common.util.concurrent.FutureCallback;

/** A future's callback, as Guava's FutureCallback. */
public interface FutureListener extends FutureCallback<Object> {
}
