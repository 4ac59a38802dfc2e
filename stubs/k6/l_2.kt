// Stand-in name for the Kotlin runtime's Function1.
package k6

typealias l_2<P, R> = (P) -> R
