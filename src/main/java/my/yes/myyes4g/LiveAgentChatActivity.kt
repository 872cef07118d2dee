/*
 * Runs a live chat screen with an agent. Outgoing text, a one-time transcript of earlier bot chat
 * and the user's typing state go through LiveAgentChatViewModel. Incoming events arrive as local
 * broadcasts and become ChatMessage rows in the shared messages list that ChatAdapter draws.
 * Attachments go through LiveAgentChatAttachmentViewModel: its details call sets the allowed
 * types, size and count, picked images and documents are checked and uploaded, and tapping a file
 * row opens it from the chat folder or downloads it there first. setupViews fixes the start-up
 * order. An agent leaving saves the transcript and leads to the feedback screen.
 */
package my.yes.myyes4g

import unnamed.ChatAdapter
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import unnamed.AppConfig
import unnamed.PermissionHelper
import unnamed.ActivityLiveAgentChatBinding
import unnamed.PopupAttachmentBinding
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.EkycUtils
import my.yes.myyes4g.activity.common.ParseDeepLinkActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.model.ChatMessage
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.service.LiveAgentChatService
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.FileUtils
import my.yes.myyes4g.utils.KeyboardVisibilityHelper
import my.yes.myyes4g.viewmodel.LiveAgentChatAttachmentViewModel
import my.yes.myyes4g.viewmodel.LiveAgentChatViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.livechat.Message
import my.yes.myyes4g.webservices.response.livechat.ResponseRequestChat
import java.io.File
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The activity is its own click listener, the message box's text watcher and the ChatAdapter item
 * listener, so button taps, typing callbacks and file or link taps from chat rows all come back to
 * the methods below.
 */
class LiveAgentChatActivity : BaseActivity(), View.OnClickListener, TextWatcher, ChatAdapter.ChatItemListener {

    /**
     * Used for sending messages, typing state, agent-left and end-of-chat calls. It is assigned in
     * setupViews, so touching it before setupViews runs would throw, as for any unassigned
     * lateinit property.
     */
    private lateinit var chatViewModel: LiveAgentChatViewModel


    /**
     * Fetches attachment limits, uploads files and downloads them. Its LiveData results are
     * handled in observeAttachmentViewModel.
     */
    private lateinit var attachmentViewModel: LiveAgentChatAttachmentViewModel

    private lateinit var binding: ActivityLiveAgentChatBinding
    /**
     * Nullable, so every notifyDataSetChanged call goes through a safe call.
     */
    private var chatAdapter: ChatAdapter? = null
    /**
     * Built on the first attach tap in showAttachmentPopup and then reused for every later tap.
     */
    private var attachmentPopup: PopupWindow? = null

    /**
     * Set before the transcript is sent, so sendTranscript sends it at most once for each activity
     * instance.
     */
    private var transcriptSent = false

    /**
     * Stays empty until attachment details arrive. While it is empty, isFileSupportedFor rejects
     * every file.
     */
    private var supportedFileTypes = ""
    /**
     * Whole megabytes taken from the attachment details. onActivityResult uses a strict less-than
     * against it, so a file whose getFileSize equals the limit is refused.
     */
    private var maxAttachmentSize = 0

    private var permissionHelper: PermissionHelper? = null
    private var fileSizeHelper: FileUtils? = null
    /**
     * Raised by one for each FileUploaded event sent by the client. onClick refuses to open the
     * popup once this reaches maxAttachmentCount.
     */
    private var uploadedFileCount = 0
    /**
     * Taken from uploadMaxFiles in the attachment details. The attach button only becomes visible
     * once those details have been applied.
     */
    private var maxAttachmentCount = 0

    /**
     * Set when the agent's leave is handled, so a later non-agent leave does not save the
     * transcript or open feedback a second time.
     */
    private var agentLeft = false

    /**
     * String form of the last picked image or document URI. It is stored on the next client
     * FileUploaded row.
     */
    private var selectedFileUri = ""

    /**
     * The file row tapped last, kept so that a download can continue after the storage permission
     * result comes back.
     */
    private var selectedMessage: ChatMessage? = null


    /**
     * Request codes that keep the results apart in onRequestPermissionsResult and
     * onActivityResult.
     */
    private val FILE_PERMISSION_REQUEST = 354
    private val DOCUMENT_PICK_REQUEST = 748
    private val DOCUMENT_PERMISSION_REQUEST = 364

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * AndroidX requires. A null uri means the user picked nothing, and the callback then does
     * nothing.
     */
    private val mediaPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let {
                AppLogger.debug("PhotoPicker Selected URI: $uri")
                // The file copy runs on the IO dispatcher while the dialogs stay on the main
                // thread.
                CoroutineScope(Dispatchers.Main).launch {
                    showLoadingDialog()
                    // The picked uri is first turned into a temporary uri and then into a File
                    // that the upload call can take.
                    val file = withContext(Dispatchers.IO) {
                        EdgeToEdgeHelper.getFileFromUri(
                            this@LiveAgentChatActivity,
                            EdgeToEdgeHelper.getTempUri(this@LiveAgentChatActivity, uri)
                        )
                    }
                    // Images need a non-empty file with a supported extension. Unlike the document
                    // path in onActivityResult, no check against maxAttachmentSize is made here.
                    if (file != null && isFileSupportedFor(file)) {
                        dismissLoadingDialog()
                        selectedFileUri = uri.toString()
                        uploadFile(file)
                    } else {
                        dismissLoadingDialog()
                        // English and Chinese users get the En alert text from the server config.
                        // Every other language gets the Bm text.
                        if (isEnglishOrChineseSelected())
                            showMessageDialog(getString(R.string.string_live_chat_agent_screen_name_fa), AppConfig.serverStatus.livechatConfig.livechatAttachmentAlertAndroidEn)
                        else
                            showMessageDialog(getString(R.string.string_live_chat_agent_screen_name_fa), AppConfig.serverStatus.livechatConfig.livechatAttachmentAlertAndroidBm)
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated before setupViews, which reads its views.
        binding = ActivityLiveAgentChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        trackScreenWithUser(getString(R.string.event_fa_live_agent_chat_screen_fa), userSession.selectedAccount.msisdn)

        setupViews()

        // When the keyboard hides, visible is false and any open attachment popup is dismissed.
        KeyboardVisibilityHelper.setKeyboardVisibilityListener(this) { visible ->
            dismissPopupOnFocusLost(visible)
        }
    }

    /**
     * This pool runs only the typing timeout. Work it triggers is handed back to the main thread
     * by typingCheckTask.
     */
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(2)

    /**
     * The one pending typing timeout. Null, or a finished future, means no timeout is pending.
     */
    private var typingTimer: ScheduledFuture<*>? = null
    /**
     * Set by beforeTextChanged when an edit adds characters, and cleared by stopTypingTimer.
     */
    private var isTyping = false

    /**
     * Runs on a scheduler thread 5 seconds after the last edit, unless the timer was cancelled
     * first. The stop is handed to the main thread and skipped if a newer timer is pending.
     */
    private val typingCheckTask = Runnable {
        Handler(Looper.getMainLooper()).post {
            // A delay of zero or less means this timer is the one that just fired. A timer that
            // was rescheduled would still have time left.
            if (typingTimer == null || typingTimer!!.getDelay(TimeUnit.MILLISECONDS) <= 0) {
                stopTypingTimer()
            }
        }
    }

    /**
     * Posts to the main looper because the view model expects main-thread calls.
     */
    fun postTypingState(typing: Boolean) {
        Handler(Looper.getMainLooper()).post {
            updateTypingState(typing)
        }
    }

    /**
     * Tells the chat view model whether the user started or stopped typing.
     *
     * @param typing true if user is typing, false otherwise
     */
    private fun updateTypingState(typing: Boolean) {
        if (typing) {
            chatViewModel.startTyping()
        } else {
            chatViewModel.stopTyping()
        }
    }

    /**
     * Stops the typing state and updates internal flags.
     * Called after typing timeout.
     */
    private fun stopTypingTimer() {
        if (isTyping) {
            postTypingState(false)
            // cancel(false) does not interrupt a task that is already running. takeIf skips the
            // cancel when the future has already finished.
            typingTimer?.takeIf { !it.isDone }?.cancel(false)
            typingTimer = null
            isTyping = false
        }
    }

    /**
     * The same list instance is handed to ChatAdapter, so rows added here appear once
     * notifyDataSetChanged is called.
     */
    private val messages = ArrayList<ChatMessage>()
    /**
     * Index of the last server message handled. handleMessages ends a batch when it meets this
     * index again.
     */
    private var lastMessageIndex: Long = 0

    private fun initAdapter() {

        // The adapter gets the live messages list and this activity as its listener.
        chatAdapter = ChatAdapter(this, messages, this, false)

        binding.chatRecyclerView.layoutManager = LinearLayoutManager(this@LiveAgentChatActivity)
        binding.chatRecyclerView.adapter = chatAdapter
    }

    /**
     * The agent name comes from preferences. It may be empty until an agent join has stored one.
     */
    private fun addWelcomeMessage() {
        var welcomeMessage: String? = ""
        welcomeMessage = if (isEnglishOrChineseSelected()) {
            AppConfig.serverStatus.livechatConfig.livechatWelcomeMessageEn
        } else {
            AppConfig.serverStatus.livechatConfig.livechatWelcomeMessageBm
        }
        if (!TextUtils.isEmpty(welcomeMessage)) {
            // Minute precision, so every row made within the same minute gets the same timestamp
            // string.
            val timestamp = DateFormatter.format(System.currentTimeMillis(), "dd MMM, hh:mm aa")
            // Both flags are read before the new row is added, so they describe the row that was
            // last until now.
            val hasAgentMsg = isLastAgentMessageAt(timestamp)
            val hasUserMsg = isLastClientMessageAt(timestamp)
            messages.add(
                ChatMessage(
                    welcomeMessage.toString(),
                    getAgentMessageType(),
                    PrefUtils.readString(MyYes4G.instance, "live_chat_agent_name"),
                    timestamp,
                    hasAgentMsg,
                    hasUserMsg
                )
            )
            // If the previous row is an agent row from the same minute, its time is blanked, so a
            // run of same-minute agent rows shows a time only on the newest one.
            if (hasAgentMsg) {
                messages[messages.size - 2].dateTime = ""
            }
            chatAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Starts feedback and finishes this screen only when no feedback screen is already active.
     * Otherwise the chat stays open.
     */
    private fun openFeedbackIfNeeded() {
        if (!LiveChatAgentFeedbackActivity.isActive()) {
            startActivity(Intent(this, LiveChatAgentFeedbackActivity::class.java))
            finish()
        }
    }

    /**
     * Turns the attach button back on after the popup closes. removeCallbacks drops any other
     * pending copy of this same runnable.
     */
    inner class EnableAttachButtonRunnable(private val activity: LiveAgentChatActivity) : Runnable {
        override fun run() {
            activity.binding.attachButton.isEnabled = true
            activity.binding.attachButton.removeCallbacks(this)
        }
    }

    /**
     * Called with false when the keyboard hides. It closes the popup only if one exists and is
     * showing.
     */
    private fun dismissPopupOnFocusLost(hasFocus: Boolean) {
        if (!hasFocus) {
            if (attachmentPopup != null) {
                if (attachmentPopup!!.isShowing) {
                    attachmentPopup!!.dismiss()
                }
            }
        }
    }

    private fun setupViews() {

        // The toolbar shows the connecting subtitle until later code changes it.
        binding.toolbar.titleText.text = getString(R.string.string_live_chat_agent_screen_name_fa)
        binding.toolbar.backButton.isVisible = true
        binding.toolbar.subtitleText.text = getString(R.string.string_live_chat_connecting_with_agent_fa)
        binding.toolbar.backButton.setOnClickListener(this)

        initAdapter()
        binding.sendButton.setOnClickListener(this)
        binding.attachButton.setOnClickListener(this)
        binding.edtMessage.addTextChangedListener(this)
        // The box starts empty, so the send button starts disabled.
        updateSendButtonState()
        // PermissionHelper is an object reference here, so permissionHelper is not null after this
        // point.
        permissionHelper = PermissionHelper
        fileSizeHelper = FileUtils(this@LiveAgentChatActivity)

        // Only intents with this action reach chatBroadcastReceiver. It is registered before the
        // service starts five seconds later, and stopChatService unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            chatBroadcastReceiver, IntentFilter("action_start_live_agent_chat_call")
        )

        // The view models must exist before the welcome message and the transcript, because
        // sendTranscript calls chatViewModel.
        chatViewModel = createChatViewModel()
        attachmentViewModel = createAttachmentViewModel()
        observeAttachmentViewModel()

        addWelcomeMessage()

        // The transcript goes through sendMessage with isTranscript true. When its echo arrives,
        // handleMessages drops it by looking for the end marker.
        sendTranscript()

        // The service starts five seconds after setup. The isFinishing check skips the start if
        // the user has already left.
        binding.chatLayout.postDelayed(object : Runnable {
            override fun run() {
                binding.chatLayout.removeCallbacks(this)
                if (!isFinishing) {
                    startChatService()
                }
            }
        }, 5000)

        // The answer sets supportedFileTypes, maxAttachmentSize and maxAttachmentCount and reveals
        // the attach button.
        fetchAttachmentDetails()
    }

    /**
     * True only when the list is not empty and its last row is an agent row with exactly this
     * minute string, compared ignoring case.
     */
    private fun isLastAgentMessageAt(timestamp: String): Boolean {
        return if (messages.isNotEmpty()) {
            messages[messages.size - 1].msgType == getAgentMessageType() && messages[messages.size - 1].dateTime.equals(
                timestamp,
                ignoreCase = true
            )
        } else {
            false
        }
    }

    /**
     * Same as isLastAgentMessageAt, but for client rows.
     */
    private fun isLastClientMessageAt(timestamp: String): Boolean {
        return if (messages.isNotEmpty()) {
            messages[messages.size - 1].msgType == getClientMessageType() && messages[messages.size - 1].dateTime.equals(
                timestamp,
                ignoreCase = true
            )
        } else {
            false
        }
    }

    private fun openDownloadedFile(fileName: String?) {
        try {
            // The path is built before the null check, so a null folder gives a path starting with
            // "null", which is then refused below.
            val chatFolder = getChatFolder()
            val file = File(chatFolder.toString() + "/" + fileName)
            // Refuses names that resolve outside the chat folder, such as ones containing "..",
            // and shows the cannot-open alert instead.
            if (chatFolder == null || !isWithinFolder(chatFolder, file)) {
                showMessageDialog(getString(R.string.string_live_chat_agent_screen_name_fa), getString(R.string.alert_cannot_open_file))
                return
            }
            // The authority is the package name plus ".provider", and it must match a FileProvider
            // declared in the manifest or getUriForFile throws. The catch below turns that throw
            // into the same alert.
            val fileUri = FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file)
            val mimeType = contentResolver.getType(fileUri)
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setDataAndType(fileUri, mimeType)
            // Lets the viewer app read the content uri without any storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        } catch (e: Exception) {
            showMessageDialog(getString(R.string.string_live_chat_agent_screen_name_fa), getString(R.string.alert_cannot_open_file))
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the compare. Adding the separator
     * means "/base/chat" does not count "/base/chatX/f" as inside, and the folder itself is not
     * inside either. Any failure returns false.
     */
    private fun isWithinFolder(folder: File, file: File): Boolean {
        return try {
            val base = folder.canonicalFile
            file.canonicalFile.path.startsWith(base.path + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    private fun openFilePicker() {
        try {
            // ACTION_OPEN_DOCUMENT is used from Android Q on, and ACTION_GET_CONTENT before that.
            val intent = if (AppUtils.isAndroidQOrLater()) {
                Intent(Intent.ACTION_OPEN_DOCUMENT)
            } else {
                Intent(Intent.ACTION_GET_CONTENT)
            }
            val mimeTypes = arrayOf(
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "text/plain",
                "application/pdf",
                "application/zip",
                "application/vnd.android.package-archive"
            )
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // Asks for files that are on the device, not ones that need fetching first.
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            startActivityForResult(intent, DOCUMENT_PICK_REQUEST)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openMediaPicker() {
        // Opens the system photo picker limited to images. The result lands in
        // mediaPickerLauncher.
        mediaPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    private fun showAttachmentPopup(anchor: View) {
        if (attachmentPopup == null) {
            val popup = PopupWindow(anchor.context)
            // Touches outside the popup close it.
            popup.isOutsideTouchable = true

            val popupBinding = PopupAttachmentBinding.inflate(layoutInflater)
            val popupView = popupBinding.root

            // Measured with UNSPECIFIED specs so measuredWidth and measuredHeight are known before
            // the first show. The position math below needs them.
            popupView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            popup.contentView = popupView
            popup.height = WindowManager.LayoutParams.WRAP_CONTENT
            popup.width = WindowManager.LayoutParams.MATCH_PARENT

            // Transparent, so only the inflated layout is visible.
            popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupBinding.cameraButton.setOnClickListener {
                popup.dismiss()
                openMediaPicker()
            }
            popupBinding.cancelButton.setOnClickListener {
                popup.dismiss()
            }
            popupBinding.documentButton.setOnClickListener {
                popup.dismiss()
                openFilePicker()
            }

            attachmentPopup = popup

            // Each dismissal, by a button or by a touch outside, re-enables the attach button 100
            // ms later rather than at once.
            popup.setOnDismissListener {
                binding.attachButton.postDelayed(EnableAttachButtonRunnable(this), 100L)
            }
        }

        // A tap while the popup is showing closes it. Otherwise the popup is shown.
        if (attachmentPopup?.isShowing == true) {
            attachmentPopup?.dismiss()
        } else {
            val location = IntArray(2)
            // Example: the anchor at x 100 with width 600 and a popup measured at 800 wide gives x
            // = 100 - (800 - 600) / 2 = 0. The y is the anchor's top minus the popup height.
            anchor.getLocationOnScreen(location)
            // Centre the popup horizontally over the anchor and place it just above it
            attachmentPopup?.showAtLocation(
                anchor,
                Gravity.TOP or Gravity.START,
                location[0] - (attachmentPopup!!.contentView.measuredWidth - anchor.width) / 2,
                location[1] - attachmentPopup!!.contentView.measuredHeight
            )
            // Stays off while the popup is up, and EnableAttachButtonRunnable turns it back on.
            binding.attachButton.isEnabled = false
        }
    }

    private fun isAgent(type: String): Boolean {
        // Sender types are compared ignoring case, so "agent" also matches.
        return type.equals("Agent", ignoreCase = true)
    }

    private fun isClient(type: String): Boolean {
        return type.equals("Client", ignoreCase = true)
    }

    private fun showTypingIndicator(msg: String) {
        binding.typingIndicator.isVisible = true
        binding.typingIndicator.text = msg
    }

    private fun hideTypingIndicator() {
        binding.typingIndicator.isVisible = false
        binding.typingIndicator.text = ""
    }

    override fun onClick(v: View?) {
        if (v == binding.sendButton) {
            // The text is trimmed, so leading or trailing spaces are not sent.
            val messageText: String = binding.edtMessage.text.toString().trim()
            sendMessage(messageText, false)
        } else if (v == binding.toolbar.backButton) {
            // Back goes through the exit confirmation instead of simply closing.
            onBackPressed()
        } else if (v == binding.attachButton) {
            // A blocked permission state shows an alert before the upload count is even checked.
            if (PermissionHelper.isBlocked(this)) {
                showMessageDialog(getString(R.string.string_live_chat_agent_screen_name_fa), getString(R.string.allow_all_permissions))
            } else {
                // Once uploadedFileCount reaches maxAttachmentCount, a warning replaces the popup.
                if (uploadedFileCount >= maxAttachmentCount)
                    showMessageDialog(getString(R.string.string_live_chat_agent_screen_name_fa), getString(R.string.string_already_uploaded_file_warning_fa))
                else
                    showAttachmentPopup(binding.edtMessage)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // While typing, every edit posts a new start to the view model.
        if (isTyping) {
            postTypingState(true)
        }

        // Schedule the typing timeout if none is pending
        if (typingTimer == null || typingTimer!!.isDone) {
            typingTimer = scheduler.schedule(typingCheckTask, 5, TimeUnit.SECONDS)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // An edit that adds characters starts typing. Any other edit, including every edit once
        // typing has started, cancels the pending timeout so afterTextChanged can schedule a new
        // one.
        if (!isTyping && after > count) {
            isTyping = true
        } else {
            if (typingTimer != null && !typingTimer!!.isDone) {
                typingTimer!!.cancel(false)
                typingTimer = null
            }
        }
    }

    /**
     * Remembered first, so downloadSelectedAttachment can read it even when it runs later from a
     * permission result.
     */
    override fun onFileClicked(chatMessage: ChatMessage) {

        selectedMessage = chatMessage

        // Storage permissions are checked only from Android M up to, but not including, Tiramisu.
        // Other versions go straight to opening or downloading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (permissionHelper != null) {

                // When checkPermissions returns false, nothing more happens here. A later
                // FILE_PERMISSION_REQUEST result continues with downloadSelectedAttachment.
                if (permissionHelper!!.checkPermissions(
                        this,
                        FILE_PERMISSION_REQUEST,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    )
                ) {

                    // An already downloaded file is opened from the chat folder. Otherwise a
                    // download is started.
                    if (chatMessage.isFileDownloaded) {
                        openDownloadedFile(chatMessage.attachmentName)
                    } else {
                        downloadSelectedAttachment()
                    }
                }
            }
        } else {
            if (chatMessage.isFileDownloaded) {
                openDownloadedFile(chatMessage.attachmentName)
            } else {
                downloadSelectedAttachment()
            }
        }
    }

    override fun onLinkClicked(link: String) {
        // Links containing "/nativescreen" go to the in-app deep-link handler. All other links
        // open in a custom tab.
        if (link.contains("/nativescreen")) {
            trackScreenWithUser(getString(R.string.event_deeplinkclick), userSession.selectedAccount.msisdn)
            val mIntent = Intent(this, ParseDeepLinkActivity::class.java)
            mIntent.setData(Uri.parse("" + link))
            startActivity(mIntent)
        } else {
            openCustomTab(link, getString(R.string.app_name), false)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Keeps the send button in step with every change to the text.
        updateSendButtonState()
    }

    private val chatBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Only the start-call action is handled. A response extra wins over an error extra
            // when both are present.
            if (intent != null && intent.action != null) {
                if (intent.action.equals(
                        "action_start_live_agent_chat_call",
                        ignoreCase = true
                    )
                ) {
                    if (intent.hasExtra("response_live_chat_data")) {
                        val chatResponse =
                            intent.getParcelableExtra<ResponseRequestChat>("response_live_chat_data")
                        // The response's messages list goes to handleMessages, which accepts null
                        // or empty lists.
                        chatResponse?.let { response -> handleMessages(response.messages) }
                    } else if (intent.hasExtra("error_response_from_live_chat")) {
                        showMessageDialog(getString(R.string.string_live_chat_agent_screen_name_fa), intent.getStringExtra("error_response_from_live_chat"))
                    }
                }
            }
        }
    }

    private fun startChatService() {
        AppLogger.debug("Is Service Running :::: " + LiveAgentChatService.isRunning())
        val serviceIntent = Intent(this, LiveAgentChatService::class.java)
        // Runs as a foreground service. Its results return through chatBroadcastReceiver.
        ContextCompat.startForegroundService(this, serviceIntent)
    }

    private fun stopChatService() {
        // The receiver is unregistered before the service is stopped, so no further chat events
        // reach this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatBroadcastReceiver)
        val serviceIntent = Intent(this, LiveAgentChatService::class.java)
        stopService(serviceIntent)
    }

    companion object {

        /**
         * Row types handed to ChatAdapter: client rows use 0 and agent rows use 1.
         */
        fun getAgentMessageType(): Int {
            return agentMsgType
        }

        fun getClientMessageType(): Int {
            return clientMsgType
        }

        fun getTranscriptStart(): String {
            return transcriptStart
        }

        fun getTranscriptEnd(): String {
            return transcriptEnd
        }

        /**
         * Event names compared against message.type in handleMessages. A type not listed here adds
         * nothing.
         */
        private const val MESSAGE_TYPE = "Message"

        private const val PARTICIPANT_JOINED_TYPE = "ParticipantJoined"
        private const val PARTICIPANT_LEFT_TYPE = "ParticipantLeft"

        private const val TYPING_STARTED_TYPE = "TypingStarted"
        private const val TYPING_STOPPED_TYPE = "TypingStopped"

        private const val IDLE_ALERT_TYPE = "IdleAlert"

        private const val FILE_UPLOADED_TYPE = "FileUploaded"

        private const val IDLE_CLOSE_TYPE = "IdleClose"

        private const val clientMsgType = 0
        private const val agentMsgType = 1

        /**
         * The start marker ends with a newline so the first transcript line begins on its own
         * line.
         */
        private var transcriptStart = "-----Transcript Start-----" + "\n"
        /**
         * Also used as a marker: any incoming message containing it is treated as the transcript's
         * echo and skipped.
         */
        private var transcriptEnd = "-----Transcript End-----"
    }

    /**
     * Nothing is saved when no rows exist. Transcripts are stored under the "yesid" preference
     * value.
     */
    private fun saveTranscript() {
        if (messages.isNotEmpty()) {

            val list = ChatHistory.getTranscripts(PrefUtils.readString(MyYes4G.instance, "yesid"))
            if (list != null && list.isNotEmpty()) {
                // If the first stored transcript was created in the same minute as now, it is
                // deleted before saving, so saving twice within one minute keeps just one copy.
                val todayDate = DateFormatter.format(System.currentTimeMillis(), "dd MMM yyyy, hh:mm aa")
                // createdDate is read as milliseconds. A null createdDate gives null here and
                // never matches.
                val lastChatDate = list[0].createdDate?.let { DateFormatter.format(it.toLong(), "dd MMM yyyy, hh:mm aa") }
                if (todayDate == lastChatDate) {
                    ChatHistory.deleteTranscript(list[0].transcriptId)
                }
            }
            ChatHistory.saveTranscripts(PrefUtils.readString(MyYes4G.instance, "yesid"), messages)
        }
    }

    /**
     * Returns an empty string when there is no bot chat, and sendTranscript then sends nothing. A
     * blank line is added after every two lines. For example, bot, user, bot gives the start
     * marker, the bot line, the user line, a blank line, the bot line and the end marker.
     */
    private fun buildTranscript(): String {
        val list = ChatHistory.getBotChats()
        val transcript = StringBuilder()
        if (list != null && list.isNotEmpty()) {

            var count = 0

            transcript.append(transcriptStart)

            for (i in list.indices) {
                if (count == 2) {
                    count = 0
                    transcript.append("\n")
                }
                // Entries with empty speech are skipped and do not count toward the pair.
                if (list[i].isReceiverMessage && !TextUtils.isEmpty(list[i].speech)) {
                    // Receiver messages get a fixed speaker label, and the user's messages are
                    // labelled with getUserName().
                    transcript.append("Sofia: " + AppUtils.formatSpeech(list[i].speech, "\n"))
                    transcript.append("\n")
                    count += 1
                } else if (!list[i].isReceiverMessage && !TextUtils.isEmpty(list[i].speech)) {
                    transcript.append(getUserName() + ": " + AppUtils.formatSpeech(list[i].speech, "\n"))
                    transcript.append("\n")
                    count += 1
                }
            }

            transcript.append(transcriptEnd)
        }
        return transcript.toString()
    }

    private fun sendTranscript() {
        if (!transcriptSent) {
            val transcript = buildTranscript()
            if (!TextUtils.isEmpty(transcript)) {
                // Set before sending, so the transcript is sent only once however often this is
                // called.
                transcriptSent = true
                sendMessage(transcript, true)
            }
        }
    }

    private fun updateSendButtonState() {
        val msg = binding.edtMessage.text.toString().trim()
        // Text made only of spaces counts as empty and keeps sending disabled.
        if (TextUtils.isEmpty(msg)) {
            binding.sendButton.isEnabled = false
            binding.sendIcon.setImageResource(R.drawable.ic_send_disable)
        } else {
            binding.sendButton.isEnabled = true
            binding.sendIcon.setImageResource(R.drawable.ic_send)
        }
    }

    private fun showExitDialog() {
        val builder = AlertDialogBuilder(this)
        builder.title = (getString(R.string.str_end_live_chat))
        builder.message = (getString(R.string.string_confirmation_live_chat_end_fa))
        builder.cancelable = (true)
        builder.positiveText = (getString(R.string.yes))
        builder.negativeText = (getString(R.string.no))
        // Only the positive button ends the chat. Cancelling or choosing no leaves the session
        // running.
        builder.positiveListener = View.OnClickListener {
            endChatSession()
        }
        builder.show()
    }

    private fun endChatSession() {
        trackScreenWithUser(getString(R.string.event_livechat_exit_requested), userSession.selectedAccount.msisdn)
        endChat()
    }

    override fun onPause() {
        // Leaving the screen reports typing as stopped and cancels the pending timeout. isTyping
        // itself stays set.
        if (isTyping) {
            postTypingState(false)
            if (typingTimer != null && !typingTimer!!.isDone) {
                typingTimer?.cancel(false)
                typingTimer = null
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation.
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.toolbar.statusBarView)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each request code resumes its own action when permission is granted and shows the
        // storage alert when it is refused.
        if (requestCode == DOCUMENT_PERMISSION_REQUEST) {
            if (permissionHelper != null) {
                if (permissionHelper!!.isGranted(grantResults)) {
                    openFilePicker()
                } else {
                    showInfoDialog(getString(R.string.cant_access_storage))
                }
            }
        } else if (requestCode == FILE_PERMISSION_REQUEST) {
            if (permissionHelper != null) {
                if (permissionHelper!!.isGranted(grantResults)) {
                    downloadSelectedAttachment()
                } else {
                    showInfoDialog(getString(R.string.cant_access_storage))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdownNow drops any pending typing timeout so it cannot run after the activity is
        // gone.
        scheduler.shutdownNow()
        // Also unregisters the broadcast receiver.
        stopChatService()
    }

    override fun onBackPressed() {
        // The system back press also goes through the exit dialog instead of closing the screen.
        showExitDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == DOCUMENT_PICK_REQUEST) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    val fileUri = data.data
                    if (fileUri != null) {
                        // Copies the picked document into a File. Type and emptiness are checked
                        // next, then size.
                        val attachmentFile = fileSizeHelper!!.getFile(this, fileUri)
                        if (attachmentFile != null && isFileSupportedFor(attachmentFile)) {

                            if (fileSizeHelper != null) {
                                selectedFileUri = fileUri.toString()
                                AppLogger.debug("Selected Document Uri --- ($fileUri")
                                AppLogger.debug("Genesys Attachment Size - ($maxAttachmentSize")
                                AppLogger.debug("Selected Attachment Size - (${if (fileSizeHelper != null) fileSizeHelper!!.getFileSize(attachmentFile).toString() else "null"}")
                                // The size limit is checked only for documents. A refused file
                                // shows the limit text formatted with maxAttachmentSize.
                                if (fileSizeHelper?.getFileSize(attachmentFile)!! < maxAttachmentSize) {
                                    submitAttachment(attachmentFile)
                                } else {
                                    showMessageDialog(getString(R.string.string_live_chat_agent_screen_name_fa), String.format(getString(R.string.alert_file_limit), maxAttachmentSize))
                                }
                            }
                        } else {
                            // Unsupported or empty files get the server-configured alert in the
                            // user's language group.
                            if (isEnglishOrChineseSelected())
                                showMessageDialog(getString(R.string.string_live_chat_agent_screen_name_fa), AppConfig.serverStatus.livechatConfig.livechatAttachmentAlertAndroidEn)
                            else
                                showMessageDialog(getString(R.string.string_live_chat_agent_screen_name_fa), AppConfig.serverStatus.livechatConfig.livechatAttachmentAlertAndroidBm)
                        }
                    }
                }
            }
        }
    }

    private fun getUserName(): String? {
        // The logged-in user name from preferences comes first. When that is empty, the account's
        // customer name is used.
        return if (!TextUtils.isEmpty(PrefUtils.readString(MyYes4G.instance, "logged_in_account_user_name"))) {
            PrefUtils.readString(MyYes4G.instance, "logged_in_account_user_name")
        } else {
            userSession.accountInfo.customerName
        }
    }

    private fun isFileSupportedFor(attachmentFile: File): Boolean {
        // Zero-length files and an empty type list both lead to false.
        if (attachmentFile.length() > 0) {
            if (!TextUtils.isEmpty(supportedFileTypes)) {
                // The extension is the text after the last dot, lowercased. For example,
                // "report.PDF" gives "pdf", which passes when supportedFileTypes contains the text
                // "pdf" anywhere.
                val extension = attachmentFile.path.substring(attachmentFile.path.lastIndexOf(".")).replace(".", "")
                return supportedFileTypes.contains(extension.lowercase(Locale.getDefault()))
            }
        }
        return false
    }

    private fun observeAttachmentViewModel() {
        // The loading dialog follows the view model's loading flag. A null flag dismisses it.
        attachmentViewModel.loading.observe(this) { loading ->
            if (loading == true) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
        // Server error bodies are shown as a dialog with their display text.
        attachmentViewModel.errorBody.observe(this) { errorResponse ->
            showMessageDialog(getString(R.string.string_live_chat_agent_screen_name_fa), (errorResponse as ResponseErrorBody).displayErrorMessage)
        }
        attachmentViewModel.exception.observe(this) { exception ->
            handleNetworkError(exception as Throwable?)
        }
        // Only the userData of the first message is used. Each limit is updated only when its
        // field is not empty.
        attachmentViewModel.attachmentDetails.observe(this) { attachmentDetails ->
            if (attachmentDetails != null && !attachmentDetails.messages.isNullOrEmpty()) {
                try {
                    val attachmentUserData = attachmentDetails.messages!![0].userData
                    if (attachmentUserData != null) {
                        if (attachmentDetails.messages!![0].userData?.uploadFileTypes.isNullOrEmpty().not()) {
                            supportedFileTypes = attachmentDetails.messages!![0].userData?.uploadFileTypes.toString()
                            AppLogger.debug("Attachment Supported Types--- ($supportedFileTypes")
                        }
                        if (attachmentDetails.messages!![0].userData?.uploadMaxFileSize.isNullOrEmpty().not()) {
                            // bytes to MB
                            val maxSupportedAttachmentSizeInMB = attachmentDetails.messages!![0].userData?.uploadMaxFileSize.toString().toLong() / 1048576
                            maxAttachmentSize = (maxSupportedAttachmentSizeInMB * 10 / 10).toInt()
                            AppLogger.debug("Attachment Supported Max Size In MB--- ($maxAttachmentSize")
                        }
                        if (attachmentDetails.messages!![0].userData?.uploadMaxFiles.isNullOrEmpty().not()) {
                            maxAttachmentCount = attachmentDetails.messages!![0].userData?.uploadMaxFiles.toString().toInt()
                            AppLogger.debug("Max Attachment Supported --- ($maxAttachmentCount")
                        }
                    }
                    // Reached only when parsing did not throw, so a non-numeric limit leaves the
                    // attach button hidden.
                    binding.attachButton.isVisible = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The emitted value is a file id. The first row whose attachmentFileID matches it,
        // ignoring case, is marked downloaded so a later tap opens it.
        attachmentViewModel.downloadedFilePath.observe(this) { fileId ->
            trackScreenWithUser(getString(R.string.event_livechat_download_attachment), userSession.selectedAccount.msisdn)
            if (messages.isNotEmpty()) {
                for (i in messages.indices) {
                    if (messages[i].attachmentFileID.equals(fileId, ignoreCase = true)) {
                        messages[i].isFileDownloaded = true
                        chatAdapter?.notifyDataSetChanged()
                        break
                    }
                }
            }
        }
    }

    private fun downloadSelectedAttachment() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            val folderPath = getChatFolder()
            // Needs a chat folder, a selected row with both an id and a name, and a name that
            // stays inside the folder. If any of these fails, nothing happens.
            if (folderPath != null && selectedMessage != null && !TextUtils.isEmpty(selectedMessage!!.attachmentFileID) && !TextUtils.isEmpty(
                    selectedMessage!!.attachmentName
                ) && isWithinFolder(folderPath, File(folderPath, selectedMessage!!.attachmentName.toString()))
            ) {
                attachmentViewModel.callDownloadAttachmentAPI(
                    folderPath,
                    selectedMessage!!.attachmentFileID.toString(),
                    selectedMessage!!.attachmentName.toString()
                )
            }
        } else {
            showNoInternetDialog()
        }
    }

    private fun fetchAttachmentDetails() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            attachmentViewModel.callAttachmentDetailsAPI()
        } else {
            showNoInternetDialog()
        }
    }

    private fun submitAttachment(attachmentFile: File) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            attachmentViewModel.callUploadAttachmentAPI(attachmentFile)
        } else {
            showNoInternetDialog()
        }
    }

    private fun uploadFile(attachmentFile: File) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            attachmentViewModel.callUploadImageAttachmentAPI(attachmentFile)
        } else {
            showNoInternetDialog()
        }
    }

    private fun getChatFolder(): File? {
        var folderPath: File? = null
        try {
            // From Android Q the app-specific Documents folder is used, and before that a folder
            // on the external storage root. The folder is created if it is missing.
            folderPath = if (AppUtils.isAndroidQOrLater()) {
                File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + File.separator + getString(R.string.app_name) + File.separator + "YesChat")
            } else {
                File(Environment.getExternalStorageDirectory().toString() + File.separator + getString(R.string.app_name) + File.separator + "YesChat")
            }
            if (!folderPath.exists()) {
                folderPath.mkdirs()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Null only when an exception happened before the path was built. A failed mkdirs still
        // returns the path.
        return folderPath
    }

    private fun createAttachmentViewModel(): LiveAgentChatAttachmentViewModel {
        // Scoped to this activity, so the same instance comes back after a configuration change.
        return ViewModelProvider(this).get(LiveAgentChatAttachmentViewModel::class.java)
    }

    private fun createChatViewModel(): LiveAgentChatViewModel {
        return ViewModelProvider(this).get(LiveAgentChatViewModel::class.java)
    }

    private fun sendMessage(message: String, isTranscript: Boolean) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            chatViewModel.sendMessage(message)
            // The input box is cleared only for user messages, so sending the transcript never
            // wipes text the user has typed.
            if (!isTranscript) binding.edtMessage.setText("")
            updateSendButtonState()
        } else {
            showNoInternetDialog()
        }
    }

    private fun endChat() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            chatViewModel.endChat()
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Server events become rows or UI changes here. Every row in one batch gets the current local
     * time, not a server time.
     */
    private fun handleMessages(messageList: List<Message>?) {
        if (!messageList.isNullOrEmpty()) {
            loop@ for (message in messageList) {
                // A repeated index ends the whole batch, so messages after it in this list are not
                // handled.
                if (lastMessageIndex == message.index) {
                    AppLogger.debug("Same Index")
                    return
                }

                val timestamp = DateFormatter.format(System.currentTimeMillis(), "dd MMM, hh:mm aa")
                val hasAgentMsg = isLastAgentMessageAt(timestamp)
                val hasUserMsg = isLastClientMessageAt(timestamp)

                when (message.type) {
                    MESSAGE_TYPE -> {
                        // The echo of the transcript sent at start is skipped here, so it is
                        // never shown as a chat bubble.
                        if (message.text.toString().contains(getTranscriptEnd())) {
                            continue@loop
                        }
                        // A message from the agent also hides the typing indicator, since the
                        // agent has finished typing.
                        if (isAgent(message.from?.type.toString())) {
                            messages.add(
                                ChatMessage(
                                    AppUtils.convertLinkToHtmlTagLink(message.text.toString()),
                                    getAgentMessageType(),
                                    message.from?.nickname.toString(),
                                    timestamp,
                                    hasAgentMsg,
                                    hasUserMsg
                                )
                            )
                            // Same-minute rule: a new agent row blanks the time on an agent row
                            // just before it from the same minute. Client rows below do the same
                            // for client rows.
                            if (hasAgentMsg) {
                                messages[messages.size - 2].dateTime = ""
                            }
                            chatAdapter?.notifyDataSetChanged()
                            hideTypingIndicator()
                        } else if (isClient(message.from?.type.toString())) {
                            messages.add(
                                ChatMessage(
                                    AppUtils.convertLinkToHtmlTagLink(message.text.toString()),
                                    getClientMessageType(),
                                    message.from?.nickname.toString(),
                                    timestamp,
                                    hasAgentMsg,
                                    hasUserMsg
                                )
                            )
                            if (hasUserMsg) {
                                messages[messages.size - 2].dateTime = ""
                            }
                            chatAdapter?.notifyDataSetChanged()
                        }
                    }

                    PARTICIPANT_JOINED_TYPE -> {
                        AppLogger.debug("Participant joined")
                        // The first agent to join sets the stored agent name. A transfer clears it
                        // so the next agent's join can set it again.
                        if (isAgent(message.from?.type.toString()) && TextUtils.isEmpty(
                                PrefUtils.readString(MyYes4G.instance, "live_chat_agent_name")
                            )
                        ) {
                            PrefUtils.saveString(MyYes4G.instance, "live_chat_agent_name", message.from?.nickname.toString())
                        }
                    }

                    PARTICIPANT_LEFT_TYPE -> {
                        // An agent leaving because of a transfer only clears the stored name.
                        // continue skips the index update and scroll for this message, so the chat
                        // goes on.
                        if (message.from?.type != null && isAgent(message.from?.type.toString()) && message.eventAttributes != null &&
                            message.eventAttributes!!.generalProperties != null && message.eventAttributes!!.generalProperties!!.reasonForLeave != null &&
                            message.eventAttributes!!.generalProperties!!.reasonForLeave!!.equals("TRANSFER", ignoreCase = true)
                        ) {
                            PrefUtils.saveString(MyYes4G.instance, "live_chat_agent_name", "")
                            continue@loop
                        } else {
                            updateSendButtonState()
                            AppLogger.debug("Participant left")
                            // After two seconds the view model is told the agent left. An agent
                            // leave saves the transcript and shows a dialog that cannot be
                            // cancelled, whose OK opens feedback. Any other leave does the same
                            // without the dialog, unless the agent already left.
                            binding.chatRecyclerView.postDelayed(object : Runnable {
                                override fun run() {
                                    binding.chatRecyclerView.removeCallbacks(this)

                                    chatViewModel.onAgentLeft()

                                    if (isAgent(message.from?.type.toString())) {

                                        saveTranscript()

                                        agentLeft = true
                                        val builder = AlertDialogBuilder(this@LiveAgentChatActivity)
                                        builder.title = (getString(R.string.string_live_chat_agent_screen_name_fa))
                                        if (isEnglishOrChineseSelected())
                                            builder.message = (AppConfig.serverStatus.livechatConfig.livechatAgentLeftAlertEn)
                                        else
                                            builder.message = (AppConfig.serverStatus.livechatConfig.livechatAgentLeftAlertBm)
                                        builder.cancelable = (false)
                                        builder.positiveText = (getString(R.string.ok))
                                        builder.positiveListener = View.OnClickListener {
                                            openFeedbackIfNeeded()
                                        }
                                        builder.show()
                                    } else {
                                        if (!agentLeft) {
                                            saveTranscript()
                                            openFeedbackIfNeeded()
                                        }
                                    }
                                }
                            }, 2000)
                        }
                    }

                    TYPING_STARTED_TYPE -> {
                        if (isAgent(message.from?.type.toString())) {
                            // Only agent typing shows the indicator. Client typing events change
                            // nothing.
                            showTypingIndicator(getString(R.string.str_agent_typing))
                        } else {
                            isClient(message.from?.type.toString())
                        }
                    }

                    TYPING_STOPPED_TYPE -> {
                        hideTypingIndicator()
                    }

                    IDLE_ALERT_TYPE -> {
                        // Idle alerts appear as agent rows and follow the same-minute time rule.
                        messages.add(
                            ChatMessage(
                                message.text.toString(),
                                getAgentMessageType(),
                                message.from?.nickname.toString(),
                                timestamp,
                                hasAgentMsg,
                                hasUserMsg
                            )
                        )
                        if (hasAgentMsg) {
                            messages[messages.size - 2].dateTime = ""
                        }
                        chatAdapter?.notifyDataSetChanged()
                    }

                    IDLE_CLOSE_TYPE -> {
                        // Idle close is tracked and shown as an agent row. Closing the chat is
                        // left to the leave events.
                        trackScreenWithUser(getString(R.string.event_livechat_chat_ended_idle_alert), userSession.selectedAccount.msisdn)
                        messages.add(
                            ChatMessage(
                                message.text.toString(),
                                getAgentMessageType(),
                                message.from?.nickname.toString(),
                                timestamp,
                                hasAgentMsg,
                                hasUserMsg
                            )
                        )
                        if (hasAgentMsg) {
                            messages[messages.size - 2].dateTime = ""
                        }
                        chatAdapter?.notifyDataSetChanged()
                    }

                    FILE_UPLOADED_TYPE -> {
                        var fileName = ""
                        var fileSource = ""
                        var fileId = ""
                        var fileDocumentId = ""
                        // When userData is missing, the file fields stay empty strings.
                        if (message.userData != null) {
                            fileName = message.userData?.fileName.toString()
                            fileSource = message.userData?.fileSource.toString()
                            fileId = message.userData?.fileId.toString()
                            fileDocumentId = message.userData?.fileDocumentId.toString()
                        }
                        if (isClient(message.from?.type.toString())) {
                            trackScreenWithUser(getString(R.string.event_livechat_attach_document), userSession.selectedAccount.msisdn)
                            // Only the client's own uploads count toward maxAttachmentCount. They
                            // also carry the locally picked uri.
                            uploadedFileCount += 1
                            messages.add(
                                ChatMessage(
                                    getString(R.string.alert_file_upload_success),
                                    getClientMessageType(),
                                    message.from?.nickname.toString(),
                                    timestamp,
                                    hasAgentMsg,
                                    hasUserMsg,
                                    fileName, fileSource, fileId, fileDocumentId, selectedFileUri, ""
                                )
                            )
                            if (hasUserMsg) {
                                messages[messages.size - 2].dateTime = ""
                            }
                            chatAdapter?.notifyDataSetChanged()
                        } else if (isAgent(message.from?.type.toString())) {
                            // Agent uploads carry no local uri, so they can only be reached
                            // through download.
                            messages.add(
                                ChatMessage(
                                    getString(R.string.alert_file_upload_success),
                                    getAgentMessageType(),
                                    message.from?.nickname.toString(),
                                    timestamp,
                                    hasAgentMsg,
                                    hasUserMsg,
                                    fileName, fileSource, fileId, fileDocumentId, "", ""
                                )
                            )
                            if (hasAgentMsg) {
                                messages[messages.size - 2].dateTime = ""
                            }
                            chatAdapter?.notifyDataSetChanged()
                        }
                    }
                }

                // Recorded for every handled type, so the same event arriving again ends the next
                // batch early.
                lastMessageIndex = message.index
                // A batch of joins alone adds no bubble: there is nothing to scroll to yet.
                if (messages.isNotEmpty()) binding.chatRecyclerView.smoothScrollToPosition(messages.size - 1)
            }
        }
    }
}
