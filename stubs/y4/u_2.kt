// Stand-in for a Cloud Firestore remote-store internal.
package y4

object u_2 {
    class c_2
}
