// Stand-in for the Kotlin coroutines runtime's EmptyCoroutineContext; hands on to kotlin.coroutines.
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object h_2 {
    @JvmField
    val f: CoroutineContext = EmptyCoroutineContext
}
