// Stand-in for the Kotlin coroutines runtime's ContinuationInterceptor, a context element under the
// key e_2.a_2.a.
package coroutines

import kotlin.coroutines.CoroutineContext

interface e_2 : CoroutineContext.Element {
    /** The continuation that runs the given one where this interceptor wants. */
    fun <T> Q(continuation: d_2<T>): d_2<T>

    object a_2 {
        @JvmField
        val a = object : CoroutineContext.Key<e_2> {}
    }
}
