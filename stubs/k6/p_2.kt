// Stand-in for the Kotlin runtime's Function2, f() its call.
package k6

interface p_2<in P1, in P2, out R> {
    fun f(p1: P1, p2: P2): R
}
