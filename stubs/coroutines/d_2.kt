// Stand-in for the Kotlin coroutines runtime's Continuation (shrunk name): d() its context, e() resumes
// it with a result (a value, or a failure made by x1.d_2.d).
package coroutines

import kotlin.coroutines.CoroutineContext

interface d_2<in T> {
    fun d(): CoroutineContext

    fun e(result: Any?)
}
