// Stand-in for the Firebase transport library's log response: a the time to wait before the next request.
package l1

class m_2(val a: Long)
