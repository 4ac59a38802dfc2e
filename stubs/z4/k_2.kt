// Stand-in for Cloud Firestore's util Function.
package z4

interface k_2 {
    fun c(o: Any?): Any?
}
