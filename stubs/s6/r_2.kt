// Stand-in for kotlinx-coroutines' CompletedWithCancellation: a result with its cancellation handler.
package s6

data class r_2(val result: Any?, val onCancellation: (Throwable) -> Unit)
