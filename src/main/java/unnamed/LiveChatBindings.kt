/*
 * Gives the live chat screens typed access to their views and renders their two lists. Each
 * binding class takes an already inflated root and finds its views by id in its property
 * initialisers, using !! so that a missing id fails at construction. The companion inflate methods
 * inflate the layout without a parent and cast its root to LinearLayout. ChatAdapter binds one
 * message per row, chooses the agent or client layout by the message's type and reports link and
 * file taps to its listener. LiveChatTranscriptsAdapter binds transcript rows; in edit mode it
 * toggles a row's selection and mirrors it in AppConfig.selectedTranscriptIds.
 */
package unnamed

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.model.ChatMessage

/** The live chat screens' toolbar (live_chat_toolbar): back, title and subtitle, the trailing icon, the status bar's room. */
class LiveChatToolbarBinding(root: View) {
    /**
     * Lookups search whatever root is given, so any screen whose layout includes these toolbar ids
     * can build this binding.
     */
    @JvmField val container = root.findViewById<LinearLayout>(R.id.lcToolbar)!!
    @JvmField val statusBarView = root.findViewById<View>(R.id.lcStatusBar)!!
    @JvmField val backButton = root.findViewById<AppCompatImageView>(R.id.lcBack)!!
    @JvmField val titleText = root.findViewById<AppCompatTextView>(R.id.lcTitle)!!
    @JvmField val subtitleText = root.findViewById<AppCompatTextView>(R.id.lcSubtitle)!!
    @JvmField val menuIcon = root.findViewById<AppCompatImageView>(R.id.lcMenuIcon)!!
}

/** The live agent chat (activity_live_agent_chat): the messages, the agent's typing, the message field, attach and send. */
class ActivityLiveAgentChatBinding(@JvmField val root: LinearLayout) {
    /**
     * Built on the whole screen root, so each toolbar view is the first view with that id anywhere
     * in the tree.
     */
    @JvmField val toolbar = LiveChatToolbarBinding(root)
    /**
     * chatLayout is the root itself, not a separate child.
     */
    @JvmField val chatLayout: LinearLayout = root
    @JvmField val chatRecyclerView = root.findViewById<RecyclerView>(R.id.lcChatList)!!
    @JvmField val typingIndicator = root.findViewById<AppCompatTextView>(R.id.lcTyping)!!
    @JvmField val attachButton = root.findViewById<AppCompatImageView>(R.id.lcAttach)!!
    @JvmField val edtMessage = root.findViewById<AppCompatEditText>(R.id.lcMessage)!!
    @JvmField val sendButton = root.findViewById<FrameLayout>(R.id.lcSend)!!
    @JvmField val sendIcon = root.findViewById<AppCompatImageView>(R.id.lcSendIcon)!!

    companion object {
        /**
         * The cast fails with ClassCastException if the layout's root is not a LinearLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityLiveAgentChatBinding(inflater.inflate(R.layout.activity_live_agent_chat, null, false) as LinearLayout)
    }
}

/** The live chat's attach choices (popup_attachment): a photo, a document, cancel. */
class PopupAttachmentBinding(@JvmField val root: LinearLayout) {
    @JvmField val cameraButton = root.findViewById<AppCompatTextView>(R.id.lcCamera)!!
    @JvmField val documentButton = root.findViewById<AppCompatTextView>(R.id.lcDocument)!!
    @JvmField val cancelButton = root.findViewById<AppCompatTextView>(R.id.lcCancel)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            PopupAttachmentBinding(inflater.inflate(R.layout.popup_attachment, null, false) as LinearLayout)
    }
}

/** The live chat's queue (live_chat_waiting): an error line, the queue's message, submitting a ticket instead. */
class LiveChatWaitingBinding(@JvmField val root: LinearLayout) {
    /**
     * The queue screen reuses the chat toolbar binding on its own root.
     */
    @JvmField val toolbar = LiveChatToolbarBinding(root)
    @JvmField val errorView = root.findViewById<AppCompatTextView>(R.id.lcErrorView)!!
    @JvmField val queueLayout = root.findViewById<LinearLayout>(R.id.lcQueueLayout)!!
    @JvmField val queueMessageText = root.findViewById<AppCompatTextView>(R.id.lcQueueMessage)!!
    @JvmField val submitTicketLayout = root.findViewById<LinearLayout>(R.id.lcSubmitTicketLayout)!!
    @JvmField val submitTicketButton = root.findViewById<AppCompatTextView>(R.id.lcSubmitTicket)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            LiveChatWaitingBinding(inflater.inflate(R.layout.live_chat_waiting, null, false) as LinearLayout)
    }
}

/**
 * A live chat's messages: the agent's on the left, the user's on the right, each with its sender, its text (HTML;
 * a tap on a message with a link opens the link), its file (a tap opens or downloads it) and its time.
 */
class ChatAdapter(
    private val context: Context,
    private val messages: List<ChatMessage>,
    private val listener: ChatItemListener,
    private val isTranscript: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface ChatItemListener {
        fun onFileClicked(chatMessage: ChatMessage)

        fun onLinkClicked(link: String)
    }

    override fun getItemCount() = messages.size

    /**
     * The row type is the message's msgType, which RecyclerView passes to onCreateViewHolder as
     * viewType.
     */
    override fun getItemViewType(position: Int) = messages[position].msgType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 gets the agent layout; every other value gets the client layout.
        val layout = if (viewType == 1) R.layout.item_live_chat_agent else R.layout.item_live_chat_client
        // The holder keeps no view references, so onBindViewHolder finds each view again on every
        // bind.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        val view = holder.itemView
        view.findViewById<AppCompatTextView>(R.id.lcRowName)!!.text = message.name
        val text = view.findViewById<AppCompatTextView>(R.id.lcRowText)!!
        // The message content is parsed as HTML for display, so its tags show as formatting rather
        // than as text.
        text.text = Html.fromHtml(message.msgContent, Html.FROM_HTML_MODE_LEGACY)
        // The first href value in double quotes becomes the tap target: for content containing
        // href="abc" the link is abc. Later links, single-quoted hrefs and empty hrefs are not
        // matched.
        val link = Regex("href=\"([^\"]+)\"").find(message.msgContent)?.groupValues?.get(1)
        // Clearing the listener when there is no link keeps a recycled row from opening a previous
        // message's link.
        text.setOnClickListener(if (link == null) null else View.OnClickListener { listener.onLinkClicked(link) })
        val file = view.findViewById<AppCompatTextView>(R.id.lcRowFile)!!
        // TextUtils.isEmpty counts null as empty, so a message without an attachment hides the
        // file line; in transcripts the file line is always hidden.
        file.visibility = if (TextUtils.isEmpty(message.attachmentName) || isTranscript) View.GONE else View.VISIBLE
        file.text = message.attachmentName
        // Set on every bind so that a recycled row reports this message, not the one bound before
        // it.
        file.setOnClickListener { listener.onFileClicked(message) }
        val time = view.findViewById<AppCompatTextView>(R.id.lcRowTime)!!
        time.text = message.dateTime
        // A null or empty time hides the time line.
        time.visibility = if (TextUtils.isEmpty(message.dateTime)) View.GONE else View.VISIBLE
    }
}

/** The live chat's feedback form (live_chat_feedback): close, the stars and their label, the review and its count, submit. */
class LiveChatFeedbackBinding(@JvmField val root: LinearLayout) {
    /**
     * leftIconLayout and leftIcon are the same lcBack view under two names.
     */
    class Toolbar(root: View) {
        @JvmField val toolbarLayout = root.findViewById<LinearLayout>(R.id.lcToolbar)!!
        @JvmField val leftIconLayout = root.findViewById<AppCompatImageView>(R.id.lcBack)!!
        @JvmField val leftIcon: AppCompatImageView = leftIconLayout
        @JvmField val titleText = root.findViewById<AppCompatTextView>(R.id.lcTitle)!!
    }

    @JvmField val toolbar = Toolbar(root)
    @JvmField val contentLayout: LinearLayout = root
    @JvmField val ratingBar = root.findViewById<android.widget.RatingBar>(R.id.lcRatingBar)!!
    @JvmField val ratingLabelText = root.findViewById<AppCompatTextView>(R.id.lcRatingLabel)!!
    @JvmField val reviewEditText = root.findViewById<AppCompatEditText>(R.id.lcReview)!!
    @JvmField val charCountText = root.findViewById<AppCompatTextView>(R.id.lcReviewCount)!!
    @JvmField val submitButton = root.findViewById<AppCompatTextView>(R.id.lcFeedbackSubmit)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            LiveChatFeedbackBinding(inflater.inflate(R.layout.live_chat_feedback, null, false) as LinearLayout)
    }
}

/** The transcripts' toolbar (live_chat_toolbar, with the list's header row): back, the chat icon, title, delete, the header picture. */
class TranscriptsToolbarBinding(root: View) {
    /**
     * Unlike LiveChatToolbarBinding, this binding also needs ltDelete and ltHeaderImage under
     * root, or construction fails.
     */
    @JvmField val container = root.findViewById<LinearLayout>(R.id.lcToolbar)!!
    @JvmField val backButton = root.findViewById<AppCompatImageView>(R.id.lcBack)!!
    @JvmField val titleText = root.findViewById<AppCompatTextView>(R.id.lcTitle)!!
    @JvmField val icon = root.findViewById<AppCompatImageView>(R.id.lcMenuIcon)!!
    @JvmField val deleteButton = root.findViewById<AppCompatTextView>(R.id.ltDelete)!!
    @JvmField val emptyImage = root.findViewById<AppCompatImageView>(R.id.ltHeaderImage)!!
}

/** The live chats' transcripts (activity_live_chat_transcripts): the list and its empty or edit line. */
class ActivityLiveChatTranscriptsBinding(@JvmField val root: LinearLayout) {
    /**
     * The toolbar binding searches this same root, so the header row's delete and image views must
     * be in this layout.
     */
    @JvmField val toolbar = TranscriptsToolbarBinding(root)
    @JvmField val recyclerView = root.findViewById<RecyclerView>(R.id.ltList)!!
    @JvmField val emptyLayout = root.findViewById<LinearLayout>(R.id.ltEmptyLayout)!!
    @JvmField val emptyText = root.findViewById<AppCompatTextView>(R.id.ltEmptyText)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityLiveChatTranscriptsBinding(inflater.inflate(R.layout.activity_live_chat_transcripts, null, false) as LinearLayout)
    }
}

/** One transcript's messages (activity_live_chat_transcripts_details): its date and the chat. */
class ActivityLiveChatTranscriptsDetailsBinding(@JvmField val root: LinearLayout) {
    /**
     * The details screen uses the same toolbar binding, so its layout must also carry ltDelete and
     * ltHeaderImage.
     */
    @JvmField val toolbar = TranscriptsToolbarBinding(root)
    @JvmField val dateText = root.findViewById<AppCompatTextView>(R.id.ltDate)!!
    @JvmField val recyclerView = root.findViewById<RecyclerView>(R.id.ltList)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityLiveChatTranscriptsDetailsBinding(inflater.inflate(R.layout.activity_live_chat_transcripts_details, null, false) as LinearLayout)
    }
}

/**
 * The transcripts, one row each (its day and time). A tap opens one; a long press puts the list in edit mode,
 * where a tap selects or unselects a row (its id kept in AppConfig.selectedTranscriptIds).
 */
class LiveChatTranscriptsAdapter(
    private val context: Context,
    private val items: List<my.yes.myyes4g.model.YesChatTranscriptsCache>,
    private val clickListener: TranscriptClickListener,
    private val deleteListener: TranscriptDeleteListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface TranscriptClickListener {
        fun onTranscriptClick(position: Int, yesChatTranscriptsCache: my.yes.myyes4g.model.YesChatTranscriptsCache)
    }

    interface TranscriptDeleteListener {
        fun onTranscriptDeleted(position: Int, yesChatTranscriptsCache: my.yes.myyes4g.model.YesChatTranscriptsCache)
    }

    /**
     * setEditMode only stores the flag; rows already on screen keep their checkbox state until
     * they are bound again, for instance after the caller notifies the adapter.
     */
    private var editMode = false

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_chat_transcript, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        view.findViewById<AppCompatTextView>(R.id.ltRowTitle)!!.text = item.displayTitleDate
        view.findViewById<AppCompatTextView>(R.id.ltRowTime)!!.text = item.displayDateTime
        val check = view.findViewById<android.widget.CheckBox>(R.id.ltRowCheck)!!
        // Checkboxes show only in edit mode, and each one is checked from its item's selected
        // flag.
        check.visibility = if (editMode) View.VISIBLE else View.GONE
        check.isChecked = item.selected
        view.setOnClickListener {
            if (!editMode) {
                // bindingAdapterPosition is read at tap time because the bound position can shift
                // after inserts or removals; it is -1 (NO_POSITION) while the row is being removed
                // or laid out.
                clickListener.onTranscriptClick(holder.bindingAdapterPosition, item)
                return@setOnClickListener
            }
            // In edit mode a tap flips selected on the item itself and keeps
            // AppConfig.selectedTranscriptIds in step: the id is added when the row is selected
            // and removed when it is not.
            item.selected = !item.selected
            // A null transcriptId is kept as the empty string.
            val id = item.transcriptId.orEmpty()
            if (item.selected) AppConfig.selectedTranscriptIds.add(id) else AppConfig.selectedTranscriptIds.remove(id)
            // Rebinding the row makes its checkbox show the new selected state.
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        // A long press goes to deleteListener with the row's current position; returning true
        // consumes it, so the tap listener does not also fire.
        view.setOnLongClickListener {
            deleteListener.onTranscriptDeleted(holder.bindingAdapterPosition, item)
            true
        }
    }
}
