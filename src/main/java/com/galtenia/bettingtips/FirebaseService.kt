/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * MainActivity when tapped. On Android O and later it first registers a high-importance channel.
 * It then sets the launcher badge to one and builds the notification from the data payload's
 * "title" and "message" entries. The notification is posted under a random id, and nothing is kept
 * between messages, so each call stands alone.
 */
package com.galtenia.bettingtips

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.random.Random
import me.leolin.shortcutbadger.ShortcutBadgeException
import me.leolin.shortcutbadger.ShortcutBadger

class FirebaseService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val intent = Intent(this, MainActivity::class.java)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // A random id means a new message normally adds a notification rather than replacing the
        // last one; the same number is also the PendingIntent request code below.
        val notificationId = Random.nextInt()

        // Channels exist only from API 26. The "my_channel" id must match the one given to the
        // builder, or the notification is not shown on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel =
                NotificationChannel("my_channel", "channelName", importance)
            mChannel.description = "My channel description"
            mChannel.enableLights(true)
            mChannel.lightColor = Color.GREEN
            notificationManager.createNotificationChannel(mChannel)
        }

        // The badge is set to 1, not incremented. Launchers without badge support throw, and the
        // catch lets the notification still be posted.
        try {
            ShortcutBadger.applyCountOrThrow(this, 1)
        } catch (ex: ShortcutBadgeException) {
            if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                Log.d("ShortcutBadger", "Unable to execute badge", ex)
            }
        }

        // If MainActivity is already in the task, the activities above it are cleared instead of a
        // new copy being stacked on top. The notification id as request code gives each notification
        // its own one-shot intent, so a tap on one leaves the others working.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT)
        // A missing "title" or "message" key yields null and leaves that line blank. Auto-cancel
        // dismisses the notification when it is tapped.
        val builder = NotificationCompat.Builder(this, "my_channel")
            .setContentTitle(remoteMessage.data["title"])
            .setContentText(remoteMessage.data["message"])
            .setSmallIcon(R.mipmap.ic_launcher)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val notification = builder.build()

        notificationManager.notify(notificationId, notification)
    }

}
