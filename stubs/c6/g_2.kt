// Stand-in name for the Kotlin runtime's Unit.
package c6

typealias g_2 = Unit
