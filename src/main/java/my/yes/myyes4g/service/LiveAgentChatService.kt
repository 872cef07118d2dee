/*
 * Runs as a started foreground service. When it is given a topic and sub-topic, it asks the
 * live-chat repository for a chat session and relays the outcome as a local broadcast with the
 * action "action_start_live_agent_chat_call". Each start then builds and posts one ongoing
 * notification. The notification shows either queue-waiting text that opens the waiting-time
 * screen, or ongoing-chat text with a sound that opens the chat screen. Notification text comes
 * from the server config in one of two languages, chosen by
 * BaseActivity.isEnglishOrChineseSelected(). A static flag records whether the service is between
 * onStartCommand and onDestroy.
 */
package my.yes.myyes4g.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.ResultCallback
import unnamed.ErrorInfo
import unnamed.AppConfig
import my.yes.myyes4g.LiveAgentChatActivity
import my.yes.myyes4g.LiveChatWaitingTimeActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import unnamed.BaseActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.livechat.ResponseRequestChat

class LiveAgentChatService : Service() {

    /**
     * This stays null until showNotification first runs, so cancelNotification does nothing before
     * then.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * The channel id is also used as the notification group key.
     */
    private val channelId = "my_channel_02"
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * The same id is passed to startForeground and cancel, so every start replaces one single
     * notification.
     */
    private val notificationId = 101

    companion object {
        /**
         * The flag is process-wide and not persisted. It sits in the companion object so callers
         * can read it without an instance.
         */
        private var running = false

        fun isRunning(): Boolean {
            return running
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        AppLogger.log("Chat Service onStartCommand")
        running = true
        handleIntent(intent)
        // START_NOT_STICKY means the system does not recreate the service after killing it, so a
        // pending chat request is not retried.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
        AppLogger.log("Service Destroy")
    }

    private fun handleIntent(intent: Intent?) {
        // A null intent skips both the chat request and the notification.
        if (intent != null) {
            // A chat request is made only when both extras are present and non-empty. Any other
            // start just refreshes the notification.
            if (intent.hasExtra("live_chat_topic") && intent.hasExtra("live_chat_sub_topic") && !TextUtils.isEmpty(
                    intent.getStringExtra(
                        "live_chat_topic"
                    )
                ) && !TextUtils.isEmpty(
                    intent.getStringExtra(
                        "live_chat_sub_topic"
                    )
                )
            ) {
                // The checks above guarantee these extras are non-null.
                val topic = intent.getStringExtra("live_chat_topic")!!
                val subTopic = intent.getStringExtra("live_chat_sub_topic")!!
                // The request is asynchronous. The notification is posted straight after, before
                // any result arrives.
                requestLiveChat(topic, subTopic)
                showNotification(intent)
            } else {
                // Without a topic, the old notification is removed and rebuilt from this intent's
                // waiting flag, which switches between the queue and ongoing states.
                cancelNotification()
                showNotification(intent)
            }
        }
    }

    private fun requestLiveChat(
        topic: String,
        subTopic: String,
    ) {
        MyYes4G.instance.liveChatRepository.requestChat(topic, subTopic,
            object : ResultCallback {
                fun onStart() {
                }

                override fun success(responseData: Any?) {
                    onChatResponse(responseData as ResponseRequestChat?)
                }

                override fun onComplete() {
                }

                override fun onException(trackException: ErrorInfo) {
                }

                // Errors use the same broadcast action as success but carry error extras instead.
                // Receivers tell the outcomes apart by which extras are present.
                override fun onErrorResponse(responseErrorBody: ResponseErrorBody) {
                    AppLogger.log("Chat Service Received Response Error")
                    val intent = Intent("action_start_live_agent_chat_call")
                    intent.putExtra("error_response_from_live_chat", responseErrorBody.displayErrorMessage)
                    intent.putExtra("error_code_from_live_chat", responseErrorBody.errorCode)
                    LocalBroadcastManager.getInstance(this@LiveAgentChatService).sendBroadcast(intent)
                }

                override fun onFailure(throwable: Throwable) {
                }

                fun onChatResponse(responseData: ResponseRequestChat?) {
                    AppLogger.log("Chat Service Received Response Success")
                    val intent = Intent("action_start_live_agent_chat_call")
                    intent.putExtra("response_live_chat_data", responseData)
                    LocalBroadcastManager.getInstance(this@LiveAgentChatService).sendBroadcast(intent)
                }
            })
    }

    private fun showNotification(intent: Intent?) {
        // The builder and manager are recreated on every call, so no state from an earlier
        // notification carries over.
        notificationBuilder = NotificationCompat.Builder(this, channelId)
        notificationManager = getSystemService(
            NOTIFICATION_SERVICE
        ) as NotificationManager
        notificationBuilder?.setContentTitle(getString(R.string.app_name))

        intent?.let {
            // When the queue-waiting extra is true, the notification is silent and opens the
            // waiting-time screen. Otherwise a sound plays and the notification opens the chat
            // screen.
            if (intent.hasExtra("is_live_chat_in_queue_waiting") && it.getBooleanExtra(
                    "is_live_chat_in_queue_waiting",
                    false
                )
            ) {
                notificationBuilder?.setContentText(queueWaitingText())
                notificationBuilder?.setContentIntent(waitingTimePendingIntent())
            } else {
                playNotificationSound()
                notificationBuilder?.setContentText(ongoingNotificationText())
                notificationBuilder?.setContentIntent(liveAgentPendingIntent())
            }
        }

        notificationBuilder?.setAutoCancel(false)
        notificationBuilder?.setGroup(channelId)
        notificationBuilder?.setOngoing(true)
        // The builder priority is only used before Android O. From O onward, the channel
        // importance set below applies instead.
        notificationBuilder?.priority = NotificationCompat.PRIORITY_DEFAULT

        val sdkVersion = Build.VERSION.SDK_INT
        notificationBuilder?.setColor(Color.WHITE)
        notificationBuilder?.setSmallIcon(R.drawable.ic_taptalk_white_notification_icon)
        notificationBuilder?.setLargeIcon(
            BitmapFactory.decodeResource(
                resources, R.drawable.taptalk_ic_taptalk_notification_icon
            )
        )

        // IMPORTANCE_LOW creates a channel that makes no sound, so the only chime comes from
        // playNotificationSound. Creating an existing channel again does not change it.
        if (sdkVersion >= Build.VERSION_CODES.O) {
            val channelName = getString(R.string.app_name)
            val channel = NotificationChannel(
                channelId, channelName, NotificationManager.IMPORTANCE_LOW
            )
            channel.setDescription(getString(R.string.app_name))
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.setShowBadge(false)
            if (notificationManager != null) {
                notificationManager?.createNotificationChannel(channel)
            }
        }

        // Newer Android versions require the foreground service type to be given
        if (AppUtils.isAndroid14OrAbove()) {
            // The builder is nullable, so the notification is built first and startForeground is
            // called only when it is non-null.
            val notification = notificationBuilder?.build()
            if (notification != null) {
                startForeground(
                    notificationId,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_REMOTE_MESSAGING
                )
            }
        } else {
            startForeground(notificationId, notificationBuilder?.build())
        }
    }

    private fun ongoingNotificationText(): String {
        return if (BaseActivity.isEnglishOrChineseSelected()) {
            AppConfig.serverStatus.livechatConfig.getLivechatLiveChatOngoingNotificationAlertEn().toString()
        } else {
            AppConfig.serverStatus.livechatConfig.getLivechatLiveChatOngoingNotificationAlertBm().toString()
        }
    }

    private fun queueWaitingText(): String {
        return if (BaseActivity.isEnglishOrChineseSelected()) {
            AppConfig.serverStatus.livechatConfig.getLivechatQueueWaitingNotificationAlertEn().toString()
        } else {
            AppConfig.serverStatus.livechatConfig.getLivechatQueueWaitingNotificationAlertBm().toString()
        }
    }

    private fun cancelNotification() {
        if (notificationManager != null) {
            notificationManager?.cancel(notificationId)
        }
    }

    private fun playNotificationSound() {
        try {
            val defaultRingtoneUri: Uri = RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION
            )
            // This plays the default notification sound through the application context. Any
            // exception is only printed, so the notification is still shown.
            RingtoneManager.getRingtone(MyYes4G.instance, defaultRingtoneUri).play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * REORDER_TO_FRONT brings an existing chat activity forward instead of stacking a new one.
     * FLAG_IMMUTABLE stops the system or other apps from changing the wrapped intent.
     */
    private fun liveAgentPendingIntent(): PendingIntent {
        val intent = Intent(
            this, LiveAgentChatActivity::class.java
        )
        intent.flags =
            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        return PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * This uses the same request code 0 as the chat intent. The two PendingIntents stay distinct
     * because they target different activity classes.
     */
    private fun waitingTimePendingIntent(): PendingIntent {
        val intent = Intent(
            this, LiveChatWaitingTimeActivity::class.java
        )
        intent.flags =
            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        return PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_IMMUTABLE
        )
    }
}
