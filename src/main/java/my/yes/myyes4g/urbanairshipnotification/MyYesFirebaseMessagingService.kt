/*
 * Receives FCM pushes through Airship's messaging service and, for a logged-in session, turns them
 * into one stacked system notification. onMessageReceived copies the data payload into a Bundle
 * and splits CleverTap pushes from others: CleverTap pushes are tracked, saved as Messages,
 * announced by local broadcasts and shown via handleMessage and showNotification when the app is
 * in the background. Other pushes are shown by showBotNotification only for a few fixed bot ids.
 * Both display paths append to the shared AppConfig.notificationList, set
 * AppConfig.singleNotification and post under id 1, so each new notification replaces the last and
 * summarizes the list.
 */
package my.yes.myyes4g.urbanairshipnotification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso
import com.urbanairship.push.fcm.AirshipFirebaseMessagingService
import my.yes.myyes4g.HomeActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.common.ParseDeepLinkActivity
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.notification.MessageActivity
import my.yes.myyes4g.activity.notification.MessageDetailsActivity
import my.yes.myyes4g.model.Messages
import my.yes.myyes4g.model.NotificationType
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AnalyticsTracker
import my.yes.myyes4g.utils.AppUtils
import unnamed.AppConfig
import unnamed.SessionManager

class MyYesFirebaseMessagingService : AirshipFirebaseMessagingService() {

    /**
     * Channel id shared by both display paths and by the NotificationChannel they register on API
     * 26 and later.
     */
    private val channelId :String?="my_channel_01"
    /**
     * Rebuilt at the start of each show call; the field only carries the builder between that
     * call's steps.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var style: NotificationCompat.BigPictureStyle? = null
    /**
     * Set per message in handleMessage to the current time in milliseconds as a string, then
     * passed on as both the message id and the stored position.
     */
    private var timestamp: String? = ""




    /**
     * CLEAR_TASK together with NEW_TASK empties the existing task so the dashboard becomes its
     * root. The CleverTap bundle rides along as "ct_notification_bundle"; callers pass null when
     * the dashboard is only the bottom of a back stack.
     */
    private fun createDashboardIntent(extras: Bundle?): Intent {
        val intent = Intent(
            MyYes4G.instance, DashboardActivity::class.java
        )

        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        intent.putExtra("ct_notification_bundle", extras)
        return intent

    }

    /**
     * Detail screen for one saved message, keyed by "message_id"; used as the top of the
     * three-screen stack in createPendingIntents.
     */
    private fun createMessageDetailsIntent(msgID : String?,extras: Bundle?): Intent {
        val intent = Intent(
            MyYes4G.instance, MessageDetailsActivity::class.java)
        intent.putExtra("message_id", msgID)
        intent.putExtra("ct_notification_bundle", extras)
        return intent
    }

    /**
     * Carries no flags, so when it follows the dashboard in getActivities it opens on top of it.
     */
    private fun createMessageIntent(extras: Bundle?): Intent {
        return Intent(
            MyYes4G.instance,MessageActivity::class.java
        ).putExtra("ct_notification_bundle", extras)

    }

    /**
     * The request code is the current time cut to Int, so each notification gets its own
     * PendingIntent instead of updating an earlier one through FLAG_UPDATE_CURRENT; two calls in
     * the same millisecond would share one.
     */
    private fun createHomePendingIntent(context: Context?,botId : String?): PendingIntent {
        return PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            createHomeIntent().putExtra("botId", botId),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Picks the tap target for a CleverTap notification. With more than one pending message it
     * opens dashboard then message list; with a deep link whose resource is "wzrk_dl" it opens
     * ParseDeepLinkActivity; with another resource, the dashboard with extras; with no deep link,
     * dashboard, list, then details for msg_ID. Example: a first push without a link gives the
     * three-screen stack, so Back goes details, list, dashboard.
     */
    private fun createPendingIntents(
        context: Context,
        msg_ID: String?,
        deepLinkResource: String?,
        deepLinkUrl: String?,
        extras: Bundle?
    ): PendingIntent {
        // The size already includes the current message, since showNotification adds it before
        // calling here, so a lone message gives 1.
        val pendingIntent: PendingIntent = if (AppConfig.notificationList.size >1) {
            PendingIntent.getActivities(
                context,
                System.currentTimeMillis().toInt(),
                arrayOf(createDashboardIntent(null),createMessageIntent(extras)),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            if (!TextUtils.isEmpty(deepLinkResource) && !TextUtils.isEmpty(deepLinkUrl)) {
                if (deepLinkResource.equals("wzrk_dl", ignoreCase = true)) {
                    val activityIntent =
                        Intent(
                            MyYes4G.instance, ParseDeepLinkActivity::class.java
                        )
                    // The deep-link URL travels as the intent data rather than as an extra.
                    activityIntent.setData(Uri.parse(deepLinkUrl))
                    activityIntent.putExtra("ct_notification_bundle", extras)

                    PendingIntent.getActivities(
                        context,
                        System.currentTimeMillis().toInt(),
                        arrayOf(activityIntent),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                } else {
                    PendingIntent.getActivities(
                        context,
                        System.currentTimeMillis().toInt(),
                        arrayOf(createDashboardIntent(extras)),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )

                }
            } else {
                PendingIntent.getActivities(
                    context,
                    System.currentTimeMillis().toInt(),
                    arrayOf(
                        createDashboardIntent(null),
                        createMessageIntent(null),
                        createMessageDetailsIntent(msg_ID,extras)
                    ),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        }
        return pendingIntent
    }

    /**
     * Same task-clearing flags as createDashboardIntent, targeting HomeActivity; bot notifications
     * add their botId to it.
     */
    private fun createHomeIntent(): Intent {

        val intent = Intent(
            MyYes4G.instance, HomeActivity::class.java
        )
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        return intent
    }

    /**
     * Simpler twin of showNotification for bot pushes: no image and no deep link, and a tap always
     * opens HomeActivity with botId. It shares the list with CleverTap messages, so with two
     * CleverTap messages still listed a bot push makes the size 3, the text "3 new messages" and
     * the inbox three lines.
     */
    private fun showBotNotification(context: Context, title: String?, message: String?,botId : String?) {
        val notificationType = NotificationType()
        notificationType.message = message
         AppConfig.notificationList.add(notificationType)

        notificationBuilder = NotificationCompat.Builder(context,channelId!!)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        notificationBuilder!!.setSound(sound)
        notificationBuilder!!.setContentTitle(title)

        // Several listed messages collapse into a count; a single one shows its own text, and
        // singleNotification records which case applied.
        if (AppConfig.notificationList.size > 1) {
            AppConfig.singleNotification = false
            notificationBuilder!!.setContentText(AppConfig.notificationList.size.toString() + " new messages")
        } else {
            AppConfig.singleNotification = true
            notificationBuilder!!.setContentText(message)
        }
        notificationBuilder!!.setTicker(title)
        notificationBuilder!!.setAutoCancel(true)
        notificationBuilder!!.setChannelId(channelId)
        notificationBuilder!!.setContentIntent(createHomePendingIntent(context,botId))

        val style = NotificationCompat.InboxStyle()
        style.setBigContentTitle(title)

        // One inbox line per list entry in list order, so the expanded view shows every message
        // still held in the list.
        for (checkType in AppConfig.notificationList) {
            style.addLine((checkType as NotificationType).message)
        }

        notificationBuilder!!.setStyle(style)

        notificationBuilder!!.setColor(ContextCompat.getColor(context, R.color.yes_primary_bg))
        notificationBuilder!!.setSmallIcon(R.drawable.ic_notification_yes)

        // Channels exist only from API 26; re-creating an existing channel id does not change its
        // lights or vibration, so those settings take effect on first creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel: NotificationChannel
            val channelName = context.getString(R.string.app_name)
            notificationChannel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.description = context.getString(R.string.app_name)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)
            // The pattern alternates wait and vibrate in milliseconds: wait 100, vibrate 200, wait
            // 300, vibrate 400, and so on.
            notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(notificationChannel)
        }


        // Every notification uses id 1, so each one replaces the one before. Earlier messages
        // survive only in AppConfig.notificationList, which feeds the count text and the inbox
        // lines.
        notificationManager.notify(
            1,
            notificationBuilder!!.build()
        )
    }

    /**
     * Shows a CleverTap or other data notification; fromCT chooses the createPendingIntents
     * routing, otherwise a tap opens the dashboard with the bundle. The entry records
     * isDeepLinkType when both deep-link fields are set, before the shared list is counted.
     */
    private fun showNotification(
        context: Context, title: String?, message: String?, msg_ID: String?, image: String?,
        deepLinkResource: String?, deepLinkUrl: String?, fromCT: Boolean, bundle: Bundle?
    ) {

        val notificationType = NotificationType()
        notificationType.message = message
        notificationType.isDeepLinkType = !TextUtils.isEmpty(deepLinkResource) && !TextUtils.isEmpty(deepLinkUrl)
        AppConfig.notificationList.add(notificationType)

        notificationBuilder = NotificationCompat.Builder(context,channelId!!)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        notificationBuilder!!.setSound(sound)
        notificationBuilder!!.setContentTitle(title)

        when {
            AppConfig.notificationList.size > 1 -> {
                AppConfig.singleNotification = false
                notificationBuilder!!.setContentText(AppConfig.notificationList.size.toString() + " new messages")
            }
            else -> {
                AppConfig.singleNotification = true
                notificationBuilder!!.setContentText(message)
            }
        }
        notificationBuilder!!.setTicker(title)
        notificationBuilder!!.setAutoCancel(true)
        notificationBuilder!!.setChannelId(channelId)

        if (fromCT) {
            notificationBuilder!!.setContentIntent(createPendingIntents(context, msg_ID, deepLinkResource, deepLinkUrl,bundle))
        } else {
            notificationBuilder!!.setContentIntent(PendingIntent.getActivities(context, System.currentTimeMillis().toInt(),
                        arrayOf(createDashboardIntent(bundle)), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))

        }

        val style = NotificationCompat.InboxStyle()
        style.setBigContentTitle(title)

        for (checkType in AppConfig.notificationList) {
            style.addLine((checkType as NotificationType).message)
        }
        // An image is shown only when it is the sole listed message. Example: a first push with an
        // image gets a big picture; a second push with an image gets the "2 new messages" inbox
        // with no picture.
        if (!TextUtils.isEmpty(image) && AppConfig.notificationList.size > 1) {
            notificationBuilder!!.setStyle(style)
        } else if (!TextUtils.isEmpty(image)) {
            try {
                // Picasso's get() loads the bitmap synchronously; on any failure the trace is
                // printed and the notification keeps no expanded style.
                val bitmap = Picasso.get().load(image).get()
                notificationBuilder!!.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            notificationBuilder!!.setStyle(style)
        }

        notificationBuilder!!.setColor(Color.WHITE)

        // A small status-bar icon plus a large icon decoded from resources on every call.
        notificationBuilder!!.setSmallIcon(R.drawable.ic_notification_small)
        notificationBuilder!!.setLargeIcon(
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.ic_notification_yes
            )
        )


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = context.getString(R.string.app_name)
            val notificationChannel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.description = context.getString(R.string.app_name)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)

            notificationManager.createNotificationChannel(notificationChannel)
        }


        // Uses the same id 1 as showBotNotification, so a CleverTap notification and a bot
        // notification also replace each other.
        notificationManager.notify(
            1,
            notificationBuilder!!.build()
        )
    }

    /**
     * Parameters land in differently named fields: msg_ID goes to timestamp, timestamp to
     * messageDate and position to messageID. Title and body pass through AppUtils.fromHtml, with
     * null turned into empty first, and isRead "0" marks the message as new before save() is
     * called.
     */
    private fun saveMessage(context: Context, title: String?, message: String?, msg_ID: String?, timestamp: String?, position: String?, notificationType: String?, image: String?, deepLinkResource: String?, deepLinkUrl: String?) {
        val messages = Messages()


        messages.yesID = PrefUtils.readString(context,"yesid")
        messages.messageDetails = AppUtils.fromHtml(message.orEmpty()).toString()
        messages.messageTitle = AppUtils.fromHtml(title.orEmpty()).toString()
        messages.timestamp = msg_ID
        messages.messageDate = timestamp
        messages.messageID = position
        messages.isRead = "0"
        messages.setNotificationImage(image)
        messages.setNotificationType(notificationType)
        messages.setActionKey(deepLinkResource)
        messages.setActionValue(deepLinkUrl)
        messages.richPushID = ""
        messages.richPushID = ""

        messages.save()
    }

    /**
     * A local broadcast reaches only receivers registered with LocalBroadcastManager in this
     * process.
     */
    private fun broadcastCounterRefresh(context: Context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("action_refresh_notification_counter"))
    }


    /**
     * Does nothing unless logged in. CleverTap messages are saved and the message screen and
     * counter are told to refresh; the system notification appears only while the app is not in
     * the foreground. Always returns null.
     */
    private fun handleMessage(context: Context, title: String?, message: String?, image: String?, deepLinkResource: String?, deepLinkUrl: String?, fromCT: Boolean, bundle: Bundle?): Notification? {
            timestamp = "" + System.currentTimeMillis()
            style = NotificationCompat.BigPictureStyle().setSummaryText(message)


            if (SessionManager.isLoggedIn()) {

                if(fromCT) {
                    // Example: at 1700000000000 ms, the stored timestamp and messageID both become
                    // "1700000000000", messageDate gets AppUtils.getCurrentDate() and the
                    // notification type is empty.
                    saveMessage(context, title, message, timestamp, AppUtils.getCurrentDate(), timestamp, "",image, deepLinkResource,deepLinkUrl)
                    // refresh list
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("action_refresh_message_screen"))
                    // refresh counter
                    broadcastCounterRefresh(context)
                }

                when {
                    // In the foreground the message is only saved and broadcast; no system
                    // notification is posted.
                    !AppConfig.inForeground -> // App in Background
                        showNotification(
                            context, AppUtils.fromHtml(title.orEmpty()).toString(), AppUtils.fromHtml(message.orEmpty()).toString(), timestamp,image,deepLinkResource,
                            deepLinkUrl, fromCT, bundle
                        )
                }
            }

        return null
    }




    override fun onMessageReceived(message: RemoteMessage) {
        // Airship handles the message first, so its pushes are processed even when the login check
        // below returns early.
        super.onMessageReceived(message)

        AppLogger.debug( "FCM : YM Message --- $message")

        if (!SessionManager.isLoggedIn() ) {
            return
        }

        val data = message.data
        try {
            // Only data payloads are handled; a push with an empty data map does nothing here.
            if (data.isNotEmpty()) {
                val extras = Bundle()
                for ((key, value) in data) {
                    extras.putString(key, value)
                }

                // CleverTap reads the bundle's keys to decide whether the push came from it.
                val info = CleverTapAPI.getNotificationInfo(extras)

                if (info.fromCleverTap) {

                    // A non-empty "wzrk_inapp" hands rendering to CleverTap, and nothing is saved
                    // or counted here.
                    if (extras.getString("wzrk_inapp") != null && extras.getString("wzrk_inapp")!!.isNotEmpty()) {
                        CleverTapAPI.createNotification(applicationContext, extras)

                    } else {
                        // Records a viewed event and queues the bundle in AnalyticsTracker.bundles
                        // before the message is saved and shown.
                        MyYes4G.instance.getCleverTapInstance()?.pushNotificationViewedEvent(extras)
                        AnalyticsTracker.bundles.add(extras)
                        AppLogger.debug("CTap Notification :: Bundle Added -- $extras")

                        // Missing or empty keys become "". Example: no "nt" and "nm" = "Top up
                        // done" gives title and body both "Top up done".
                        var title = if (extras.getString("nt") != null && extras.getString("nt")!!.isNotEmpty()) extras.getString("nt") else ""
                        val body: String?
                        if (extras.getString("nm") != null && extras.getString("nm")!!.isNotEmpty()) {
                            body = extras.getString("nm")
                            // fall back to the message text when there is no title
                            if (title.isNullOrEmpty()) {
                                title = extras.getString("nm")
                            }
                        } else {
                            body = ""
                        }
                        val deepLinkUrl = if (extras.getString("wzrk_dl") != null && extras.getString("wzrk_dl")!!.isNotEmpty()) extras.getString("wzrk_dl") else ""
                        // The resource is the key name "wzrk_dl" itself whenever a link exists,
                        // which is the value createPendingIntents matches to route through
                        // ParseDeepLinkActivity.
                        val deepLinkResource = if (extras.getString("wzrk_dl") != null && extras.getString("wzrk_dl")!!.isNotEmpty()) "wzrk_dl" else ""
                        val image = if (extras.getString("wzrk_bp") != null && extras.getString("wzrk_bp")!!.isNotEmpty()) extras.getString("wzrk_bp") else ""

                        val app: MyYes4G = MyYes4G.instance
                        handleMessage(app, title, body, image, deepLinkResource, deepLinkUrl, true, extras)
                    }
                } else {
                    // Non-CleverTap pushes take title and body from the FCM notification block and
                    // botId from the data map.
                    var title: String? = ""
                    var body: String? = ""
                    if (message.notification != null) {
                        title = message.notification?.title
                        body = message.notification?.body
                    }
                    var botId: String? = ""
                    if (!message.data.isNullOrEmpty()) {
                        botId = message.data["botId"]
                    }
                    // All three values must be non-empty and botId must match one of three fixed
                    // ids, ignoring case; anything else is dropped silently.
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(body) && !TextUtils.isEmpty(
                            botId
                        ) && (botId.equals("x1622800346254", ignoreCase = true) || botId.equals(
                            "x1622800197195",
                            ignoreCase = true
                        ) || botId.equals(
                            "x1622006450441",
                            ignoreCase = true
                        ))
                    ) {
                        showBotNotification(MyYes4G.instance, title, body, botId)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Any exception while parsing or showing is printed and swallowed, so the callback
            // returns normally.
            e.printStackTrace()
        }


    }







}
