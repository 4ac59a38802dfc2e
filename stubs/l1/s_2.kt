// Stand-in for the Firebase transport library's log response parser; hands on to
// transport-backend-cct's LogResponse.
package l1

import com.google.android.datatransport.cct.internal.LogResponse
import java.io.Reader

object s_2 {
    fun a(reader: Reader): Any = m_2(LogResponse.fromJson(reader).nextRequestWaitMillis)
}
