// Replacement for Cloud Firestore (client and server; firebase-firestore is not served on Maven
// Central). The documents live in the JSON file named by the system property "firestore.data":
// {"collection": [{"field": value, ...}, ...], ...}, where {"seconds": s, "nanoseconds": n} is a
// Timestamp. Without the property, or for a collection that the file lacks, there are no documents.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.io.File
import org.json.JSONObject
import t4.i0_2

class FirebaseFirestore private constructor() {

    fun collection(path: String): f_2 = f_2(path, this)

    /** The view of the collection's documents as the data file holds them now. */
    fun read(path: String): i0_2 {
        val file = System.getProperty("firestore.data")
        val store = if (file.isNullOrEmpty()) JSONObject() else JSONObject(File(file).readText())
        val documents = store.optJSONArray(path)
        return i0_2(i0_2.DocumentSet((0 until (documents?.length() ?: 0)).map { i ->
            val json = documents!!.getJSONObject(i)
            DocumentSnapshot(json.keys().asSequence().associateWith { value(json.get(it)) })
        }))
    }

    /**
     * Nested objects and arrays stay org.json values and small whole numbers stay Integer, unlike
     * Firestore, which gives Map, List and Long.
     */
    private fun value(json: Any): Any? = when {
        json == JSONObject.NULL -> null
        json is JSONObject && json.has("seconds") -> Timestamp(json.getLong("seconds"), json.optInt("nanoseconds"))
        else -> json
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}
