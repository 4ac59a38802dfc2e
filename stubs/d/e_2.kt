// Stand-in for the Firebase transport library's logging.
package d

import android.util.Log

object e_2 {
    fun c(tag: String, format: String, arg: Any?) {
        Log.d(tag, String.format(format, arg))
    }

    fun e(tag: String, message: String, e: Throwable) {
        Log.e(tag, message, e)
    }

    fun j(tag: String, message: String) {
        Log.i(tag, message)
    }
}
