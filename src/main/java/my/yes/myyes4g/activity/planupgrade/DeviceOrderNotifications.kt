package my.yes.myyes4g.activity.planupgrade

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import my.yes.myyes4g.R
import unnamed.BaseActivity

/**
 * A note that the device order's flow is still open (one for each add-on or accessory put in the order), posted
 * as a notification on the line's own channel; a newer note of the same line replaces the one before.
 */
fun BaseActivity.addPendingNotification(desc: String, msisdn: String?) {
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val channelId = "device_order"
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        manager.createNotificationChannel(NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
    }
    val notification = NotificationCompat.Builder(this, channelId).setSmallIcon(R.drawable.ic_notification_small)
        .setContentTitle(msisdn ?: getString(R.string.app_name)).setContentText(desc).build()
    manager.notify(("device_order" + msisdn).hashCode(), notification)
}
