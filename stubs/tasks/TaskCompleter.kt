// The short name under which the code uses the Play services tasks stand-in's TaskCompletionSource.
package tasks

typealias TaskCompleter = com.google.android.gms.tasks.TaskCompletionSource<Any?>
