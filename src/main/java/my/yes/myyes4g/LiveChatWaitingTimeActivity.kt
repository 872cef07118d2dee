/*
 * Runs the screen shown while a live-chat request waits in a queue. It starts LiveAgentChatService
 * as a foreground service with the topic and sub-topic from the launching intent, then reacts to
 * each local broadcast the service sends under "action_start_live_agent_chat_call". Each response
 * is classified in a fixed order: queue full, agent joined, participant left, and otherwise still
 * waiting. While waiting, a countdown timer rotates configured queue messages, and
 * queueMessageIndex and isTimerTicked are shared by the receiver, buildQueueMessage and the timer.
 * onDestroy tears down the receiver, timer and service together.
 */
package my.yes.myyes4g

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import unnamed.AppConfig
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import my.yes.myyes4g.activity.common.ParseDeepLinkActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.service.LiveAgentChatService
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.viewmodel.LiveAgentChatViewModel
import my.yes.myyes4g.webservices.response.livechat.LiveChatError
import my.yes.myyes4g.webservices.response.livechat.Message
import my.yes.myyes4g.webservices.response.livechat.ResponseRequestChat
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.LivechatQueueMessages
import unnamed.LiveChatWaitingBinding
import unnamed.AlertDialogBuilder
import java.util.concurrent.TimeUnit

class LiveChatWaitingTimeActivity : BaseActivity(), View.OnClickListener {


    private lateinit var binding: LiveChatWaitingBinding
    private lateinit var liveAgentChatViewModel: LiveAgentChatViewModel
    /**
     * showAlert reuses this one builder and calls show() only when `shown` is not currently
     * showing, so repeated broadcasts or timer alerts do not open a second dialog on top.
     */
    private val queueAlertDialogBuilder = AlertDialogBuilder(this)
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set on the first tick and cleared by cancelQueueTimer or just before a restart; while it is
     * true, startQueueTimer returns at once, so repeated waiting broadcasts do not restart a
     * countdown that is already running.
     */
    private var isTimerTicked = false
    /**
     * Starts at 0 and only grows, capped at the last index of the English message list; the BM
     * list is read at the same index.
     */
    private var queueMessageIndex = 0
    /**
     * Guards the queue-alert-shown tracking event so it fires once per activity instance, however
     * many waiting broadcasts arrive.
     */
    private var isAlertShown: Boolean = false
    private var shown: androidx.appcompat.app.AlertDialog? = null

    private val chatReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The loading dialog from initChatQueue is dismissed on any broadcast, including ones
            // ignored below.
            dismissLoadingDialog()
            if (intent != null && intent.action?.equals("action_start_live_agent_chat_call", true) == true) {
                if (intent.hasExtra("response_live_chat_data")) {
                    val response: ResponseRequestChat? = intent.getParcelableExtra("response_live_chat_data")
                    // A response with an empty secureKey is dropped without any UI change.
                    if (response != null && !TextUtils.isEmpty(response.secureKey)) {
                        // Order matters: a response carrying error 240 is treated as queue full
                        // even if it also holds agent messages, and an agent message wins over a
                        // participant-left message.
                        if (containsQueueFullError(response.statusCode, response.errors)) {
                            trackScreenWithUser(getString(R.string.amp_queue_full_alert_dismiss), userSession.selectedAccount.msisdn)
                            liveAgentChatViewModel.stopQueue()
                            if (isEnglishOrChineseSelected()) showAlert(AppConfig.serverStatus.livechatConfig.livechatQueueFullAlertEn, false)
                            else showAlert(AppConfig.serverStatus.livechatConfig.livechatQueueFullAlertBm, false)
                        } else if (containsAgentMessage(response.messages)) {
                            openLiveAgentChat()
                        } else if (containsParticipantLeft(response.messages)) {
                            // Exit is tracked only when the same response holds no Client message.
                            if (!containsClientMessage(response.messages)) {
                                trackScreenWithUser(getString(R.string.amp_queue_exit), userSession.selectedAccount.msisdn)
                            }
                            stopChatService()
                        } else {
                            // No other case matched, so the user is still queued.
                            if (!isAlertShown) {
                                isAlertShown = true
                                trackScreenWithUser(getString(R.string.amp_queue_alert_shown), userSession.selectedAccount.msisdn)
                            }
                            showQueueState()
                        }
                    }
                } else if (intent.hasExtra("error_response_from_live_chat")) {
                    // An APP106 error is shown as a blocking alert that leads to ticket
                    // submission; any other error text goes to the inline errorView.
                    if (intent.hasExtra("error_code_from_live_chat") && intent.getStringExtra("error_code_from_live_chat")?.equals("APP106", true) == true) {
                        showAlert(intent.getStringExtra("error_response_from_live_chat"), false)
                    } else AppUtils.showErrorMessage(binding.errorView, intent.getStringExtra("error_response_from_live_chat"))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LiveChatWaitingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in setupViews; the service and timer are also stopped, so
        // nothing keeps sending broadcasts to a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver)
        cancelQueueTimer()
        stopChatService()
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.toolbar.menuIcon)
    }

    private fun setupViews() {
        with(binding) {
            toolbar.titleText.text = getString(R.string.title_chat_with_us)
            toolbar.backButton.visibility = View.VISIBLE
            toolbar.subtitleText.text = getString(R.string.est_waiting_time)
            toolbar.backButton.setOnClickListener(this@LiveChatWaitingTimeActivity)
            submitTicketButton.setOnClickListener(this@LiveChatWaitingTimeActivity)
        }
        // Registered before initChatQueue starts the service, so the first broadcast from the
        // service has a receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver, IntentFilter("action_start_live_agent_chat_call"))
        liveAgentChatViewModel = createViewModel()
        initChatQueue()
    }

    private fun initChatQueue() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            val intent: Intent? = intent
            // Both extras must be present and non-empty; otherwise no service starts and no
            // loading dialog appears.
            if (intent != null && intent.hasExtra("live_chat_topic") && intent.hasExtra("live_chat_sub_topic") && !TextUtils.isEmpty(intent.getStringExtra("live_chat_topic")) && !TextUtils.isEmpty(intent.getStringExtra("live_chat_sub_topic"))) {
                trackScreenWithUser(getString(R.string.amp_queue_entry), userSession.selectedAccount.msisdn)
                showLoadingDialog()
                val topic: String? = intent.getStringExtra("live_chat_topic")
                val subTopic: String? = intent.getStringExtra("live_chat_sub_topic")
                // The !! cannot throw here, because TextUtils.isEmpty returned false for both,
                // which means neither is null.
                startChatService(topic!!, subTopic!!)
            }
        } else {
            showNoInternetDialog()
        }
    }

    private fun createViewModel(): LiveAgentChatViewModel = ViewModelProvider(this)[LiveAgentChatViewModel::class.java]

    private fun resetChatState() {
        liveAgentChatViewModel.resetChat()
        liveAgentChatViewModel.stopQueue()
        stopChatService()
    }

    /**
     * For the first message the index stays put; each later call advances it by one until the last
     * English index. With three messages: true gives 0, then false gives 1, then 2, then 2 again.
     * Any exception, such as a BM list shorter than the index, is caught and yields an empty
     * string.
     */
    private fun buildQueueMessage(isFirstMessage: Boolean): String {
        val message: LivechatQueueMessages? = if (!AppConfig.serverStatus.livechatConfig.livechatQueueMessagesEn.isNullOrEmpty() && !AppConfig.serverStatus.livechatConfig.livechatQueueMessagesBm.isNullOrEmpty()) {
            try {
                if (!isFirstMessage) {
                    if (queueMessageIndex < AppConfig.serverStatus.livechatConfig.livechatQueueMessagesEn!!.size - 1) queueMessageIndex += 1
                }
                if (isEnglishOrChineseSelected()) AppConfig.serverStatus.livechatConfig.livechatQueueMessagesEn!![queueMessageIndex]
                else AppConfig.serverStatus.livechatConfig.livechatQueueMessagesBm!![queueMessageIndex]
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        return if (message != null) {
            // As a side effect, each message decides whether the submit-ticket layout is visible.
            if (message.enableSubmitTicketOption) binding.submitTicketLayout.visibility = View.VISIBLE
            else binding.submitTicketLayout.visibility = View.GONE
            message.message.toString()
        } else {
            ""
        }
    }

    private fun containsAgentMessage(messages: List<Message>?): Boolean {
        if (!messages.isNullOrEmpty()) messages.forEach { message ->
            if (message.from?.type.toString().equals("Agent", true)) {
                // Only the first Agent message found is used, and its nickname is stored before
                // returning.
                PrefUtils.saveString(MyYes4G.instance, "live_chat_agent_name", message.from?.nickname.toString())
                return true
            }
        }
        return false
    }

    // Status 2 with error code 240 signals that the chat queue is full
    private fun containsQueueFullError(statusCode: Long, errors: List<LiveChatError>?): Boolean {
        // Example: statusCode 2 with codes [101, 240] returns true, while statusCode 1 with [240]
        // returns false.
        if (!errors.isNullOrEmpty() && statusCode == 2L) {
            errors.forEach { error ->
                if (error.code == 240L) {
                    return true
                }
            }
        }
        return false
    }

    private fun containsClientMessage(messages: List<Message>?): Boolean {
        if (!messages.isNullOrEmpty()) messages.forEach { message ->
            try {
                // A null from or type becomes the string "null" through toString, which matches
                // neither Client nor Agent.
                if (message.from?.type.toString().equals("Client", true)) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    private fun containsParticipantLeft(messages: List<Message>?): Boolean {
        if (!messages.isNullOrEmpty()) messages.forEach { message ->
            if (message.type.toString().equals("ParticipantLeft", true)) {
                return true
            }
        }
        return false
    }

    private fun showQueueState() {
        binding.queueLayout.visibility = View.VISIBLE
        binding.queueMessageText.visibility = View.VISIBLE
        // Only the initial message is set here; once the timer has advanced the index, later
        // waiting broadcasts leave the text as the timer set it.
        if (queueMessageIndex == 0) binding.queueMessageText.text = buildQueueMessage(true)
        startQueueTimer()
    }

    private fun openLiveAgentChat() {
        startActivity(Intent(this, LiveAgentChatActivity::class.java))
        // Finishing removes the waiting screen, so back from the chat does not return to the
        // queue.
        finish()
    }

    private fun showExitDialog() {
        val alertDialogBuilder = AlertDialogBuilder(this)
        with(alertDialogBuilder) {
            title = getString(R.string.exit_app)
            message = getString(R.string.are_you_sure)
            cancelable = true
            positiveText = getString(R.string.yes)
            negativeText = getString(R.string.no)
            positiveListener = View.OnClickListener {
                trackScreenWithUser(getString(R.string.amp_queue_alert_closeBtn), userSession.selectedAccount.msisdn)
                resetChatState()
                finish()
            }
            show()
        }
    }

    private fun startChatService(topic: String, subTopic: String) {
        val intent = Intent(this, LiveAgentChatService::class.java).putExtra("is_live_chat_in_queue_waiting", true)
                .putExtra("live_chat_topic", topic)
                .putExtra("live_chat_sub_topic", subTopic)
        // ContextCompat uses startForegroundService on API 26 and above and startService on older
        // versions.
        ContextCompat.startForegroundService(this, intent)
    }

    private fun startQueueTimer() {
        // A null or empty interval in the server config means the messages never rotate.
        if (!isTimerTicked && !TextUtils.isEmpty(AppConfig.serverStatus.livechatConfig.timeIntervalInSecondsForQueueMessageUpdate)) {
            cancelQueueTimer()
            // Example: an interval of "20" gives a 20000 ms countdown with a tick every 1000 ms.
            countDownTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(AppConfig.serverStatus.livechatConfig.timeIntervalInSecondsForQueueMessageUpdate!!.toLong()), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    isTimerTicked = true
                    AppLogger.debug("Message countdown timer---(${millisUntilFinished / 1000 % 60}")
                }

                override fun onFinish() {
                    AppLogger.debug("Message countdown timer onFinish---")
                    binding.queueMessageText.text = buildQueueMessage(false)
                    // After the last queue message, the queue full alert follows 30 seconds later
                    if (!AppConfig.serverStatus.livechatConfig.livechatQueueMessagesEn.isNullOrEmpty() && AppConfig.serverStatus.livechatConfig.livechatQueueMessagesEn?.size!! - 1 == queueMessageIndex) {
                        binding.queueMessageText.postDelayed(object : Runnable {
                            override fun run() {
                                binding.queueMessageText.removeCallbacks(this)
                                // Skips the dialog if the activity is already finishing when the
                                // 30-second delay ends.
                                if (!isFinishing) {
                                    if (isEnglishOrChineseSelected()) showAlert(AppConfig.serverStatus.livechatConfig.livechatQueueFullAlertEn, true)
                                    else showAlert(AppConfig.serverStatus.livechatConfig.livechatQueueFullAlertBm, true)
                                }
                            }
                        }, 30000)
                    } else {
                        // Cleared so the recursive startQueueTimer call passes its own guard.
                        isTimerTicked = false
                        startQueueTimer()
                    }
                }
            }.start()
        }
    }

    private fun openSubmitTicket() {
        trackScreenWithUser(getString(R.string.amp_queue_submitTicket), userSession.selectedAccount.msisdn)
        val intent = Intent(this, ParseDeepLinkActivity::class.java)
        // The deep-link URI is resolved by ParseDeepLinkActivity; this activity stays on the back
        // stack.
        intent.data = Uri.parse("https://www.carrier.example/nativescreen?screen_name=yesCareSubmitTicket")
        startActivity(intent)
    }

    private fun stopChatService() {
        stopService(Intent(this, LiveAgentChatService::class.java))
    }

    private fun cancelQueueTimer() {
        // Clearing the flag lets a later startQueueTimer call build a new timer.
        isTimerTicked = false
        countDownTimer?.cancel()
    }

    fun showAlert(message: String?, isQueueFullAlert: Boolean) {
        with(queueAlertDialogBuilder) {
            title = getString(R.string.title_chat_with_us)
            this.message = message
            // The alert cannot be dismissed except through OK, so every one ends in ticket
            // submission.
            cancelable = false
            cancelOnTouchOutside = false
            positiveText = getString(R.string.ok)
            positiveListener = View.OnClickListener {
                // Only the timer's queue-full alert resets the chat here; the broadcast queue-full
                // path has already stopped the queue, and APP106 alerts leave the chat state
                // alone.
                if (isQueueFullAlert) resetChatState()
                openSubmitTicket()
            }
            if (shown?.isShowing != true) shown = show()
        }
    }

    override fun onBackPressed() {
        // Back never finishes directly; only the Yes button of the exit dialog resets the chat and
        // finishes.
        showExitDialog()
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.toolbar.backButton -> {
                onBackPressed()
            }
            binding.submitTicketButton -> {
                // The chat is reset before leaving for ticket submission, so the service and queue
                // do not keep running behind the ticket screen.
                resetChatState()
                openSubmitTicket()
            }
        }
    }

}
