// Replacement for the Play services Task that Cloud Firestore answers with: a finished task, its
// value or its failure.
package r2

import android.os.Handler
import android.os.Looper

class h_2<T> private constructor(private val value: T?, private val failure: Exception?) {

    /** Whether the task succeeded. */
    fun l(): Boolean = failure == null

    /** The value; throws the failure of a failed task. */
    fun h(): T? = if (failure == null) value else throw RuntimeException(failure)

    fun <R> continueWith(continuation: a_2<T, R>): h_2<R> = of { continuation.g(this) }

    /** Calls the listener on the main thread. */
    fun addOnCompleteListener(listener: c_2<T>): h_2<T> {
        Handler(Looper.getMainLooper()).post { listener.b(this) }
        return this
    }

    companion object {
        fun <T> of(work: () -> T): h_2<T> = try {
            h_2(work(), null)
        } catch (e: Exception) {
            h_2(null, e)
        }
    }
}
