// Stand-in for the Kotlin coroutines runtime's BaseContinuationImpl: a resume runs g(), the body of
// the coroutine, and hands what it returns, unless it suspended, to the completion.
package g6

import coroutines.d_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class a_2(private val completion: d_2<Any?>?) : d_2<Any?> {
    abstract fun g(result: Any?): Any?

    /** A new coroutine of this block with the receiver and the completion. */
    open fun b(receiver: Any?, completion: d_2<*>): d_2<Unit> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    override fun e(result: Any?) {
        val outcome = try {
            g(result).also { if (it === COROUTINE_SUSPENDED) return }
        } catch (exception: Throwable) {
            x1.d_2.d(exception)
        }
        // Resumes the completion by a nested call, unlike the runtime, which unwinds in a loop.
        completion!!.e(outcome)
    }
}
