// Stand-in for a Cloud Firestore remote-store internal: something that supplies a value.
package y4

object s_2 {
    interface a_2 {
        fun a(): Any
    }
}
