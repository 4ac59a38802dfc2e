/*
 * Feeds FirebaseService two data messages and checks the notifications it posts. It expects a
 * channel "my_channel" named "channelName" and one notification per message with that message's
 * title and text. Each notification must be auto-cancelling, with a tap intent that starts
 * MainActivity.
 */
package com.galtenia.bettingtips

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseServiceTest {
    @Test
    fun eachMessagePostsItsOwnNotificationThatOpensMainActivity() {
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        for (i in 1..2) {
            service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf("title" to "Tip $i", "message" to "New tip $i")).build())
        }
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals("channelName", manager.getNotificationChannel("my_channel").name)
        val notifications = shadowOf(manager).allNotifications
        // Compared as a set, so posting order does not matter, but needing two entries proves the
        // second message did not replace the first.
        assertEquals(setOf("Tip 1" to "New tip 1", "Tip 2" to "New tip 2"), notifications.map {
            it.extras.getString(Notification.EXTRA_TITLE) to it.extras.getString(Notification.EXTRA_TEXT)
        }.toSet())
        notifications.forEach {
            assertEquals("my_channel", it.channelId)
            assertEquals(Notification.FLAG_AUTO_CANCEL, it.flags and Notification.FLAG_AUTO_CANCEL)
            assertEquals(MainActivity::class.java.name, shadowOf(it.contentIntent).savedIntent.component?.className)
            it.contentIntent.send() // a tap on one notification leaves the others working
            // nextStartedActivity removes what it returns, so each send must start its own
            // activity.
            assertEquals(MainActivity::class.java.name, shadowOf(service.application).nextStartedActivity.component?.className)
        }
    }
}
