// Stand-in for the Kotlin runtime's Result: a() gives a result's exception, null for a value.
package c6

object e_2 {
    fun a(result: Any?): Throwable? = (result as? Result<*>)?.exceptionOrNull()
}
