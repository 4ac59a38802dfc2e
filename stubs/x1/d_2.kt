// Stand-in for the Kotlin runtime's result helpers; a failure is kotlin.Result's failure.
package x1

object d_2 {
    /** The failure result of the exception. */
    fun d(exception: Throwable): Any = Result.failure<Any?>(exception)

    /** Throws the exception of a failure result. */
    fun p(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }
}
