// Stand-in name for the Firebase encoders' EncodingException, the served class itself.
package n4

typealias c_2 = com.google.firebase.encoders.EncodingException
