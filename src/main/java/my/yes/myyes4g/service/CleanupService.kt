package my.yes.myyes4g.service

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Started by the MyDigital ID verification screen: when the app's task is removed, the ongoing
 * process notification that the screen posts (id 1) goes with it.
 */
class CleanupService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onTaskRemoved(rootIntent: Intent?) {
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(1)
        stopSelf()
    }
}
