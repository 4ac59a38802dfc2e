/*
 * CallbackDispatcher's behaviour depends on what it is built with: an upload backend, an SQL
 * statement, a metadata map, an EventStore or a q1.i_2. Each test drives one instance through c or
 * execute and checks only what comes out. That means requests seen by a local HTTP server,
 * database rows, grouped entries and scheduler calls.
 */
package com.galtenia.bettingtips

import android.database.sqlite.SQLiteDatabase
import app.dispatch.CallbackDispatcher
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.net.URL
import java.util.zip.GZIPInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import r1.k_2

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    private val backend = k1.b_2(p4.d_2(p4.d_2.Settings(emptyMap(), emptyMap(), null, false)), 5000)

    @Test
    fun uploadPostsGzipJsonAndReadsTheAnswer() {
        val seen = ArrayList<String>()
        // Port 0 lets the system pick a free port, read back later from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = GZIPInputStream(exchange.requestBody).readBytes().decodeToString()
            val h = exchange.requestHeaders
            // One line per request: encoding, content type, API key header and body; an absent
            // header prints as null.
            seen.add("${h.getFirst("Content-Encoding")} ${h.getFirst("Content-Type")} ${h.getFirst("X-Goog-Api-Key")} $body")
            if (exchange.requestURI.path == "/moved") {
                exchange.responseHeaders.add("Location", "http://127.0.0.1/new")
                // A 302 with a Location and no body (length -1) exercises the redirect answer.
                exchange.sendResponseHeaders(302, -1)
            } else {
                // The wait is sent as a string and must come back as the number 2500.
                val answer = """{"nextRequestWaitMillis": "2500"}""".toByteArray()
                exchange.sendResponseHeaders(200, answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            }
            exchange.close()
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            val request = mapOf("logRequest" to listOf(mapOf("source" to 7)))
            val ok = CallbackDispatcher(backend).c(k1.b_2.a_2(URL("$base/log"), request, "key1")) as k1.b_2.b_3
            // Status 200, no redirect target, and the server's wait.
            assertEquals("200 null 2500", "${ok.a} ${ok.b} ${ok.c}")
            val moved = CallbackDispatcher(backend).c(k1.b_2.a_2(URL("$base/moved"), request, null)) as k1.b_2.b_3
            // A redirect yields 302 and the Location, with the wait defaulting to 0.
            assertEquals("302 http://127.0.0.1/new 0", "${moved.a} ${moved.b} ${moved.c}")
            val body = """{"logRequest":[{"source":7}]}"""
            // Both requests carry the same compact JSON; the second, built with a null key, sends
            // no key header.
            assertEquals(listOf("gzip application/json key1 $body", "gzip application/json null $body"), seen)
        } finally {
            server.stop(0)
        }
        // Nothing listens on port 1, and the failed connection comes back as status 500 instead of
        // an exception.
        val closed = CallbackDispatcher(backend).c(k1.b_2.a_2(URL("http://127.0.0.1:1/log"), emptyMap<String, Any>(), null)) as k1.b_2.b_3
        assertEquals(500, closed.a)
    }

    @Test
    fun eventStoreStepsRunAndPruneThenGroupMetadata() {
        // A null path gives an in-memory database that vanishes with the test.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, num_attempts INTEGER)")
        db.execSQL("INSERT INTO events VALUES (1, 14), (2, 15), (3, 3)")
        // Attempts go from 14, 15, 3 to 15, 16, 4, and the row reaching 16 is deleted, leaving two
        // rows.
        assertNull(CallbackDispatcher("UPDATE events SET num_attempts = num_attempts + 1").c(db))
        db.rawQuery("SELECT _id, num_attempts FROM events", null).use { assertEquals(2, it.count) }
        db.rawQuery("SELECT _id FROM events WHERE num_attempts >= 16", null).use { assertEquals(0, it.count) }

        db.execSQL("CREATE TABLE event_metadata (event_id INTEGER, name TEXT, value TEXT)")
        db.execSQL("INSERT INTO event_metadata VALUES (1, 'a', 'x'), (3, 'b', 'y'), (1, 'c', 'z')")
        val grouped = HashMap<Long, MutableSet<k_2.c_2>>()
        // Rows are grouped by event_id: event 1 collects two name-value entries, event 3 one.
        db.rawQuery("SELECT event_id, name, value FROM event_metadata", null).use { CallbackDispatcher(grouped).c(it) }
        assertEquals(mapOf(1L to setOf(k_2.c_2("a", "x", null), k_2.c_2("c", "z", null)), 3L to setOf(k_2.c_2("b", "y", null))), grouped)
    }

    @Test
    fun criticalSectionsRunTheCleanUpAndRescheduleEachContext() {
        val contexts = listOf("ctx1", "ctx2").map { TransportContext.builder().setBackendName(it).build() }
        // Every method except cleanUp answers with the contexts, so cleanUp yields 4 and any
        // context query yields both contexts.
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventStore::class.java)) { _, method, _ ->
            if (method.name == "cleanUp") 4 else contexts
        } as EventStore
        val scheduled = ArrayList<Pair<TransportContext, Int>>()
        val scheduler = object : WorkScheduler {
            override fun schedule(context: TransportContext, attempt: Int) { scheduled.add(context to attempt) }
            // The forced variant throws, so the test fails if it is ever used.
            override fun schedule(context: TransportContext, attempt: Int, force: Boolean) = throw AssertionError()
        }
        // execute returns cleanUp's count unchanged.
        assertEquals(4, CallbackDispatcher(store).execute())
        assertNull(CallbackDispatcher(q1.i_2(store, scheduler)).execute())
        // Each context is rescheduled once, with attempt 1, in store order.
        assertEquals(contexts.map { it to 1 }, scheduled)
    }
}
