// Stand-in for CameraX's AsyncFunction: Guava's, which its futures helpers take.
package app.futures

typealias FutureStep<I, O> = com.google.common.util.concurrent.AsyncFunction<I, O>
