// Stand-in for Cloud Firestore's util Supplier.
package z4

interface h_2 {
    fun a(): Any
}
