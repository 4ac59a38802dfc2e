// Stand-in for Cloud Firestore's Timestamp (firebase-firestore is not served on Maven Central).
package com.google.firebase

import java.util.Date

/**
 * Takes any seconds and nanoseconds, unlike Firestore, which throws on nanoseconds outside 0 to
 * 999,999,999.
 */
class Timestamp(val seconds: Long, val nanoseconds: Int) {
    fun toDate(): Date = Date(seconds * 1000 + nanoseconds / 1_000_000)
}
