// Stand-in for kotlinx-coroutines' thread context: the context that the current thread runs a
// coroutine in.
package u6

import kotlin.coroutines.CoroutineContext

object p_2 {
    @JvmField
    val current = ThreadLocal<CoroutineContext?>()

    /** Makes the context the thread's; gives the one before. */
    fun c(context: CoroutineContext, countOrElement: Any?): Any? = current.get().also { current.set(context) }

    fun a(context: CoroutineContext, oldValue: Any?) = current.set(oldValue as CoroutineContext?)
}
