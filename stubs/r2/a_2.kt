// Replacement for the Play services Task API: a continuation, the next step of a task.
package r2

interface a_2<T, R> {
    fun g(task: h_2<T>): R
}
