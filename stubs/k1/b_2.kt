// Stand-in for the Firebase transport library's CCT backend: a its JSON data encoder (p4.d_2),
// g its read timeout in milliseconds.
package k1

import java.net.URL

class b_2(val a: Any, val g: Int) {
    /** A request: a the URL, b the object to send as JSON, c the API key or null. */
    class a_2(val a: URL, val b: Any?, val c: String?)

    /** A response: a the status code, b the redirect URL, c the time to wait before the next request. */
    class b_3(val a: Int, val b: URL?, val c: Long)
}
