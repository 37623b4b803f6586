/*
 * Posts a reminder notification when started, but only while the daily-notification preference is
 * on, and then stops itself. Each start builds a notification with the default notification sound.
 * Tapping it opens DashActivity on top of its declared parent stack, and the notification is
 * posted under a fixed id.
 */
package com.fenteno.surahyaseen.ui.setting

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder
import android.support.v4.content.ContextCompat
import com.fenteno.surahyaseen.R
import com.fenteno.surahyaseen.ui.activity.DashActivity

class DailyNotificationService : Service() {

    /**
     * Returns null, so clients cannot bind; the service works only through start requests.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Never changes from 0, so each new notification replaces the one still showing.
     */
    private var notificationId: Int = 0

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        if (SurahPrefs.instance.isDailyNoti(this)) {
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val builder = NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle(getString(R.string.app_name))
                    .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .setContentText(getString(R.string.learn_surah))
                    .setSound(soundUri)
            val resultIntent = Intent(this, DashActivity::class.java)
            val stackBuilder = TaskStackBuilder.create(this)
            stackBuilder.addParentStack(DashActivity::class.java)
            stackBuilder.addNextIntent(resultIntent)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across runs and
            // updates its extras rather than creating another.
            val resultPendingIntent = stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT)
            builder.setContentIntent(resultPendingIntent)
            builder.setAutoCancel(true)
            val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.notify(notificationId, builder.build())
        }
        // Stops even when the preference is off; START_NOT_STICKY means the system does not
        // restart the service after killing it.
        stopSelf()
        return Service.START_NOT_STICKY
    }

}
