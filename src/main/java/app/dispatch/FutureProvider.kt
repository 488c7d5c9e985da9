/*
 * Declares two void-valued futures that an implementer exposes for callers to wait on.
 */
package app.dispatch

import com.google.common.util.concurrent.ListenableFuture

interface FutureProvider
{
	val firstFuture: ListenableFuture<Void?>
	val secondFuture: ListenableFuture<Void?>
}
