/*
 * Shows one notification message, found through the "message_id" intent extra in MessageStore, and
 * marks it as read once it is displayed. Its HTML body, an optional image loaded with Picasso, and
 * a date label that reads today, yesterday or a day and month are bound to the view.
 */
package my.yes.myyes4g

import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View

import com.squareup.picasso.Picasso

import databinding.ActivityMessageDetailsBinding
import my.yes.myyes4g.model.Messages
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.DateFormatUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.yes4g.R

class MessageDetailsActivity : BaseActivity() {
    private lateinit var binding: ActivityMessageDetailsBinding

    private var messages: Messages? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun initViews() {
        binding.layoutHeader.layoutBack.visibility = View.VISIBLE
        binding.layoutHeader.tvHeaderTitle.visibility = View.VISIBLE
        binding.layoutHeader.ivBack.setImageResource(R.drawable.ic_back)
        binding.layoutHeader.tvHeaderTitle.text = getString(R.string.str_notification_title)
        binding.layoutHeader.layoutBack.setOnClickListener { view -> handleBackClick(view) }
        loadMessage()
    }

    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    private fun loadMessage() {
        val intent = intent
        // With no extra, or no stored message for that ID, nothing is bound and only the header is
        // shown.
        if (intent != null && intent.hasExtra("message_id")) {
            val messages = MessageStore.getMessagesById(
                intent.getStringExtra("message_id")
            )
            if (messages != null && messages.size > 0) {
                // The store is queried a second time and its first match is kept.
                this.messages = MessageStore.getMessagesById(
                    intent.getStringExtra("message_id")
                )[0]
                bindMessage(this.messages)
            }
        }
    }

    private fun bindMessage(message: Messages?) {
        if (message != null) {
            // Marked as read when it is shown, not when the list is opened.
            MessageStore.markAsRead(message.messageID)
            val messageTimeStamp = message.timestamp
            val messageDates = message.messageDate
            bindDateText(messageTimeStamp, messageDates)
            binding.tvMessageDetails.text = AppUtils.fromHtml(message.messageDetails)
            // The image view is made visible only when there is an image URL; otherwise it keeps
            // its layout visibility.
            if (!TextUtils.isEmpty(message.notificationImage)) {
                binding.ivNotificationImage.visibility = View.VISIBLE
                val picasso = Picasso.get()
                val requestCreator = picasso.load(message.notificationImage)
                requestCreator.into(binding.ivNotificationImage)
            }
        }
    }

    /**
     * The timestamp is a string of epoch milliseconds, and it is converted with toLong. If
     * AppUtils.parseDate returns null, the date text is left unchanged.
     */
    private fun bindDateText(timestamp: String, messageDate: String) {
        if (AppUtils.parseDate(timestamp.toLong()) != null) {
            val messageTimestamp = timestamp.toLong()
            // DateUtils.isToday compares the timestamp against the device's current day, so this
            // gives the "today" label plus the time in HH:mm.
            if (DateUtils.isToday(messageTimestamp)) {
                binding.tvMessageDate.text =
                    getString(R.string.str_today) + ", " + DateFormatUtils.format(messageTimestamp, "HH:mm")
            } else if (AppUtils.getRelativeDayLabel(messageTimestamp) == "Yesterday") {
                binding.tvMessageDate.text =
                    getString(R.string.str_yesterday) + ", " + DateFormatUtils.format(messageTimestamp, "HH:mm")
            } else {
                binding.tvMessageDate
                    .text = DateFormatUtils.format(messageTimestamp, "dd MMM") + ", " + DateFormatUtils.format(
                    messageTimestamp,
                    "HH:mm"
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.applyToolbarInsets(this, binding.layoutHeader.toolbar)
        // Runs on every resume, so returning to this screen logs the screen view again.
        onScreenResumed()
        logScreenViewForUser(
            getString(R.string.screen_message_content), UserSession.getInstance().getYesId()
        )
    }
}
