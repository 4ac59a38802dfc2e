// Stand-in for kotlinx-coroutines' DispatchedContinuation: m the continuation, k what its thread
// context needs.
package u6

import coroutines.d_2 as Continuation
import kotlin.coroutines.CoroutineContext

class d_2<T>(@JvmField val m: Continuation<T>, @JvmField val k: Any?) : Continuation<T> {
    override fun d(): CoroutineContext = m.d()

    /**
     * Resumes on the calling thread, unlike the runtime, which may dispatch.
     */
    override fun e(result: Any?) = m.e(result)
}
