// Replacement for the Play services Task API: told when a task completes.
package r2

interface c_2<T> {
    fun b(task: h_2<T>)
}
