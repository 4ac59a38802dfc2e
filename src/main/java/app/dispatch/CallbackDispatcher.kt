/*
 * Adapts one object to many callback interfaces. Each secondary constructor stores its argument as
 * payload with an integer tag, and each callback method casts payload back to the type it expects.
 * onComplete, onChanged, c and execute branch on the tag. The other methods cast without checking,
 * so a callback must only be invoked on an instance built from the matching constructor, or it
 * throws ClassCastException. Firestore query results flow through onComplete into a view model's
 * games LiveData, whose observer onChanged refreshes a fragment's list, while c posts
 * gzip-compressed JSON over HTTP, runs SQLite statements or reads cursor rows, depending on the
 * tag.
 */
package app.dispatch

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import billing.BillingResult
import billing.ResponseListener
import c1.h_2
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.android.billingclient.api.Purchase
import com.galtenia.bettingtips.views.NormalFragment
import com.galtenia.bettingtips.views.PremiumFragment
import com.google.firebase.Timestamp
import com.google.firebase.encoders.EncodingException
import model.Game
import r1.k_2
import t4.i0_2
import viewmodel.PremiumViewModel
import viewmodel.SubscriptionViewModel
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * The primary constructor is private, so the tag is always set by one of the overloads below and
 * matches the payload's declared type; neither type nor payload is ever reassigned.
 */
class CallbackDispatcher private constructor(
    val type: Int,
    val payload: Any,
) : c1.b_2, h_2, ResponseListener, OnCompleteListener<com.google.firebase.firestore.h_2>, Observer<List<Game>>, SynchronizationGuard.CriticalSection<Any?>, k_2.b_2<Any?, Any?>,
    Continuation<i0_2, com.google.firebase.firestore.h_2>, z4.k_2, z4.h_2, y4.s_2.a_2 {

    /**
     * Tag to method: 0 feeds d, 1 feeds f, 2 feeds onResponse, 3 and 4 feed onComplete, 5 and 6
     * feed onChanged, 7, 12, 13, 16 and 17 feed c, 8 and 9 feed execute, 10 feeds then, and 15
     * feeds a.
     */
    constructor(dispatchTarget: c1.b_2) : this(0, dispatchTarget)
    constructor(dispatchTarget: h_2) : this(1, dispatchTarget)
    constructor(dispatchTarget: Purchase.PurchasesResult) : this(2, dispatchTarget)
    constructor(dispatchTarget: SubscriptionViewModel) : this(3, dispatchTarget)
    constructor(dispatchTarget: PremiumViewModel) : this(4, dispatchTarget)
    constructor(dispatchTarget: NormalFragment) : this(5, dispatchTarget)
    constructor(dispatchTarget: PremiumFragment) : this(6, dispatchTarget)
    constructor(dispatchTarget: k1.b_2) : this(7, dispatchTarget)
    constructor(dispatchTarget: com.google.firebase.firestore.f_2) : this(10, dispatchTarget)
    constructor(dispatchTarget: EventStore) : this(8, dispatchTarget)
    constructor(dispatchTarget: q1.i_2) : this(9, dispatchTarget)
    /**
     * The string given here is compiled and executed as an SQL statement by c under tag 12.
     */
    constructor(dispatchTarget: String) : this(12, dispatchTarget)
    /**
     * c later casts this map to MutableMap<Long, MutableSet<k_2.c_2>> and writes into it, so the
     * map passed in must be mutable and use those key and value types.
     */
    constructor(dispatchTarget: Map<*, *>) : this(13, dispatchTarget)
    constructor(dispatchTarget: u4.f_2) : this(15, dispatchTarget)
    constructor(dispatchTarget: u4.g0_2) : this(16, dispatchTarget)
    constructor(dispatchTarget: u4.j0_2) : this(17, dispatchTarget)
    constructor(dispatchTarget: y4.u_2.c_2) : this(18, dispatchTarget)

    override fun f(
        billingResult: BillingResult,
        purchaseToken: String,
    ) {
        // The tag is ignored; only an instance built from an h_2 passes this cast, and both
        // arguments are handed on unchanged.
        val callback = payload as h_2
        callback.f(billingResult, purchaseToken)
    }

    override fun d(billingResult: BillingResult) {
        // Same pattern as f, for an instance built from a c1.b_2 with tag 0.
        val listener = payload as c1.b_2
        listener.d(billingResult)
    }

    override fun onResponse(
        billingResult: BillingResult,
        purchases: List<Purchase>?,
    ) {
        val purchasesResult = payload as Purchase.PurchasesResult
        // Both callback arguments are ignored; only the stored result's a is logged, under the tag
        // billingprocess.
        Log.d("billingprocess", "purchasesResult.getPurchasesList():" + purchasesResult.a)
    }

    override fun then(task: Task<i0_2>): com.google.firebase.firestore.h_2 {
        // The new h_2 gets a fresh f_2 holding the stored query's a and b, the task result cast to
        // i0_2, and b again. Reading task.result on a failed task throws, so the exception
        // propagates out of this continuation.
        val query = payload as com.google.firebase.firestore.f_2
        return com.google.firebase.firestore.h_2(
            com.google.firebase.firestore.f_2(query.a, query.b),
            task.result as i0_2,
            query.b,
        )
    }

    override fun onComplete(task: Task<com.google.firebase.firestore.h_2>) {
        // Tag 3 fills a SubscriptionViewModel; every other tag is treated as a PremiumViewModel,
        // so the two branches differ only in the target view model.
        when (type) {
            3 -> {
                val subscriptionViewModel = payload as SubscriptionViewModel
                val sizeString: String
                val logTag: String
                if (task.isSuccessful) {
                    val documents = task.result?.i()
                    val games = ArrayList<Game>()
                    // A null or empty document list still posts an empty list, so observers clear
                    // their display instead of keeping stale games.
                    if (!documents.isNullOrEmpty()) {
                        for (document in documents) {
                            // Every field is cast to a non-null type, so a document with a null or
                            // differently typed field throws here; the remaining documents are
                            // skipped and nothing is posted.
                            val startDate = (document.a("startDate") as Timestamp).toDate()
                            val dateAdded = (document.a("dateAdded") as Timestamp).toDate()
                            val home = document.a("home") as String
                            val away = document.a("away") as String
                            val country = document.a("country") as String
                            val result = document.a("result") as String
                            val tip = document.a("tip") as String
                            val odds = document.a("odds") as String
                            val won = document.a("won") as Boolean
                            val updated = document.a("updated") as Boolean

                            games.add(
                                Game(
                                    home,
                                    away,
                                    country,
                                    result,
                                    startDate,
                                    tip,
                                    odds,
                                    won,
                                    updated,
                                    dateAdded,
                                ),
                            )
                        }
                    }

                    // postValue delivers the list to observers on the main thread; if games is
                    // null the safe call posts nothing.
                    subscriptionViewModel.games?.postValue(games)
                    sizeString =
                        (task.result?.g?.b?.size()).toString()
                    logTag = "SUCCESS"
                } else {
                    // A failed task posts nothing, so observers keep the last list they received.
                    sizeString = "ERROR GETTING DATA"
                    logTag = "ERROR"
                }

                Log.d(logTag, sizeString)
            }
            else -> {
                val premiumViewModel = payload as PremiumViewModel
                val sizeString: String
                val logTag: String
                if (task.isSuccessful) {
                    val documents = task.result?.i()
                    val games = ArrayList<Game>()
                    if (!documents.isNullOrEmpty()) {
                        for (document in documents) {
                            val startDate = (document.a("startDate") as Timestamp).toDate()
                            val dateAdded = (document.a("dateAdded") as Timestamp).toDate()
                            val home = document.a("home") as String
                            val away = document.a("away") as String
                            val country = document.a("country") as String
                            val result = document.a("result") as String
                            val tip = document.a("tip") as String
                            val odds = document.a("odds") as String
                            val won = document.a("won") as Boolean
                            val updated = document.a("updated") as Boolean

                            games.add(
                                Game(
                                    home,
                                    away,
                                    country,
                                    result,
                                    startDate,
                                    tip,
                                    odds,
                                    won,
                                    updated,
                                    dateAdded,
                                ),
                            )
                        }
                    }

                    // This branch mirrors the tag 3 branch line for line, so any change to the
                    // field mapping must be made in both.
                    premiumViewModel.games?.postValue(games)
                    sizeString =
                        (task.result?.g?.b?.size()).toString()
                    logTag = "SUCCESS"
                } else {
                    sizeString = "ERROR GETTING DATA"
                    logTag = "ERROR"
                }

                Log.d(logTag, sizeString)
            }
        }
    }

    override fun onChanged(games: List<Game>) {
        when (type) {
            // Tag 5 updates a NormalFragment; every other tag is treated as a PremiumFragment.
            5 -> {
                val normalFragment = payload as NormalFragment
                with(normalFragment) {
                    // The adapter is updated first, then the empty placeholder is shown only for a
                    // zero-length list. For example, three games hide it and none show it.
                    adapter.setGames(games)
                    if (games.isEmpty()) {
                        empty.visibility = View.VISIBLE
                    } else {
                        empty.visibility = View.GONE
                    }

                    // The refresh spinner is stopped on every delivery, whether the list is empty
                    // or not.
                    mSwipeRefreshLayout.isRefreshing = false
                }
            }
            else -> {
                val premiumFragment = payload as PremiumFragment
                with(premiumFragment) {
                    adapter.setGames(games)
                    if (games.isEmpty()) {
                        empty.visibility = View.VISIBLE
                    } else {
                        empty.visibility = View.GONE
                    }
                    mSwipeRefreshLayout.isRefreshing = false
                }
            }
        }
    }

    override fun a(): Any {
        // The cast only checks that this instance holds a u4.f_2; the returned value is built from
        // constants and does not depend on the payload.
        payload as u4.f_2
        return u4.f_2.b_2(true, 0, 0)
    }

    override fun c(o: Any?): Any? {
        when (type) {
            7 -> {
                val self = payload as k1.b_2
                val request = o as k1.b_2.a_2

                Logging.d("CctTransportBackend", "Making request to: %s", request.a)
                val connection =
                    request.a.openConnection()
                        as HttpURLConnection
                // The connect timeout is fixed at 30000 ms (30 s); the read timeout comes from the
                // payload's g.
                connection.connectTimeout = 30000
                connection.readTimeout = self.g
                // doOutput must be set before the output stream is opened for the POST body.
                connection.doOutput = true
                // Redirects are not followed automatically; 301, 302 and 307 are returned below
                // with a URL built from the Location header.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                // This formats to "datatransport/3.0.0 android/".
                connection.setRequestProperty(
                    "User-Agent",
                    String.format("datatransport/%s android/", "3.0.0"),
                )
                // These headers declare a gzip JSON body and accept a gzip reply, matching the
                // streams used below.
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.c
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }

                try {
                    // The nested use blocks close the gzip stream before the connection stream, so
                    // the gzip trailer is written into the body; the writer itself is not closed.
                    connection.outputStream.use { output ->
                        GZIPOutputStream(output).use { gzippedOutput ->
                            val writer = BufferedWriter(OutputStreamWriter(gzippedOutput))
                            // The encoder takes four settings from the payload's a cast to p4.d_2;
                            // a ClassCastException here is not among the catches below and
                            // propagates.
                            val encoderBuilder = (self.a as p4.d_2).a
                            val jsonEncoder =
                                p4.f_2(
                                    writer,
                                    encoderBuilder.a,
                                    encoderBuilder.b,
                                    encoderBuilder.c,
                                    encoderBuilder.d,
                                )
                            jsonEncoder.f(request.b, false)
                            jsonEncoder.h()
                            jsonEncoder.b.flush()
                        }
                    }
                } catch (e: ConnectException) {
                    // ConnectException and UnknownHostException are IOException subclasses, so
                    // they must stay above the IOException catch; otherwise network failures would
                    // be reported as 400 instead of 500.
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return k1.b_2.b_3(500, null, 0L)
                } catch (e: UnknownHostException) {
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return k1.b_2.b_3(500, null, 0L)
                } catch (e: EncodingException) {
                    // Encoding failures and any other I/O error while writing map to 400, with no
                    // URL and a zero wait.
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return k1.b_2.b_3(400, null, 0L)
                } catch (e: IOException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return k1.b_2.b_3(400, null, 0L)
                }

                // Reading the status completes the request. An IOException from here on is not
                // caught and propagates to the caller.
                val responseCode = connection.responseCode
                Logging.i("CctTransportBackend", "Status Code: $responseCode")
                Logging.i(
                    "CctTransportBackend",
                    "Content-Type: " + connection.getHeaderField("Content-Type"),
                )
                Logging.i(
                    "CctTransportBackend",
                    "Content-Encoding: " + connection.getHeaderField("Content-Encoding"),
                )

                if (responseCode == 302 || responseCode == 301 ||
                    responseCode == 307
                ) {
                    // The status is returned as is, for example 307 with the Location URL and a
                    // zero wait.
                    val redirect = connection.getHeaderField("Location")
                    return k1.b_2.b_3(responseCode, URL(redirect), 0L)
                }

                // Any other non-200 status, such as 404 or 503, is returned with no URL and a zero
                // wait.
                if (responseCode != 200) {
                    return k1.b_2.b_3(responseCode, null, 0L)
                }

                // Only a Content-Encoding header equal to "gzip" triggers decompression; a missing
                // header reads the body as is. The parsed nextRequestWaitMillis becomes the third
                // value, so a 200 reply carrying 5000 returns (200, null, 5000).
                connection.inputStream.use { inputStream ->
                    (if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }).use { stream ->
                        return k1.b_2.b_3(
                            responseCode,
                            null,
                            LogResponse.fromJson(BufferedReader(InputStreamReader(stream))).nextRequestWaitMillis,
                        )
                    }
                }
            }
            12 -> {
                val self = payload as String
                val db = o as SQLiteDatabase
                // The payload SQL runs first, then every event with 16 or more attempts is
                // deleted. An event at 15 attempts stays; one at 16 is removed.
                db.compileStatement(self)
                    .execute()
                db.compileStatement(
                    "DELETE FROM events WHERE num_attempts >= 16",
                )
                    .execute()
                return null
            }
            13 -> {
                val self = payload as MutableMap<Long, MutableSet<k_2.c_2>>
                val cursor = o as Cursor
                // Reads from the cursor's current position to the end, grouping rows by the long
                // in column 0; columns 1 and 2 become the c_2 values, with null as the third
                // argument.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val pair =
                        k_2.c_2(cursor.getString(1), cursor.getString(2), null)
                    // The first row for an id creates its HashSet. For example, rows (5,x,y),
                    // (5,z,w) and (7,x,y) leave key 5 with two entries and key 7 with one, and a
                    // row equal to one already in the set adds nothing.
                    var set = self[id]
                    if (set == null) {
                        set = HashSet<k_2.c_2>()
                        self[id] = set
                    }
                    set.add(pair)
                }
                // Results are written into the payload map, so nothing is returned.
                return null
            }
            16 -> {
                val self = payload as u4.g0_2
                val cursor = o as Cursor
                // Reads only the current row, column 0 as an int and column 1 as a blob; the
                // cursor is not moved, so the caller must position it first.
                return self.l(cursor.getInt(0), cursor.getBlob(1))
            }
            else -> {
                // Every remaining tag is treated as a u4.j0_2 and reads the blob in column 0 of
                // the current row; a payload of any other type fails this cast.
                val self = payload as u4.j0_2
                val cursor = o as Cursor
                return self.f(cursor.getBlob(0))
            }
        }
    }

    /**
     * Tag 8 returns the request's result; any other tag calls c.schedule with 1 for each context
     * and returns null.
     */
    override fun execute(): Any? {
        when (type) {
            8 -> {
                val req = payload as EventStore
                return req.cleanUp()
            }
            else -> {
                val event = payload as q1.i_2
                event.b.loadActiveContexts()
                    .forEach { transportContext ->
                        event.c.schedule(transportContext, 1)
                    }
            }
        }
        return null
    }
}
