package my.yes.myyes4g.activity.notification

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.model.Messages
import my.yes.myyes4g.model.NotificationType
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import my.yes.myyes4g.swiperecyclerview.SwipeMenuRecyclerView
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.viewmodel.MessageDetailsViewModel
import unnamed.AlertDialogBuilder
import unnamed.AppConfig
import unnamed.ActivityTaskRunner
import unnamed.BaseActivity
import unnamed.DeleteItemsTask
import unnamed.Analytics
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.MessagesPlansAdapter
import unnamed.FunctionWrapper
import unnamed.DispatchFunction1
import unnamed.OfflineTicketReceiver
import unnamed.RequestParamsListener
import unnamed.RowViewBinding
import unnamed.SpacingValue
import unnamed.ViewFinder
import java.util.ArrayList

/**
 * Lists messages and switches between a normal view and a selection (edit) mode; selected ids live
 * in the shared AppConfig.selectedMessageIds, not in this activity.
 */
class MessageActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: RowViewBinding

    lateinit var messageViewModel: MessageDetailsViewModel
    /**
     * This same list instance is handed to the adapter in onCreate, so items are updated in place
     * rather than by reassigning the field.
     */
    var messages: ArrayList<Messages> = ArrayList()

    var adapter: MessagesPlansAdapter? = null

    private var editMode = false

    /**
     * Leaves edit mode, unchecks select-all and drops every selection flag and id.
     */
    fun resetSelectionState() {
        (binding.ninthItem as AppCompatTextView).visibility = View.VISIBLE
        (binding.tenthView as AppCompatTextView).text = getString(R.string.readAll)
        (binding.sixthView as LinearLayout).visibility = View.GONE
        (binding.fifthView as AppCompatCheckBox).isChecked = false
        ((binding.secondItem as RowViewBinding).eighthView as AppCompatImageView).setImageResource(R.drawable.ic_selectall)
        ((binding.secondItem as RowViewBinding).secondItem as AppCompatTextView).text =
            getString(R.string.selectall)

        // Must be cleared before updateUnreadCount, otherwise that call takes the edit-mode branch
        // and restores the edit labels.
        editMode = false

        // Item flags are only cleared when some ids are recorded.
        if (!AppConfig.selectedMessageIds.isNullOrEmpty()) {
            messages.forEach { it.isSelected = false }
            AppConfig.selectedMessageIds = ArrayList()
            AppConfig.selectedMessageIds.clear()
        }

        updateUnreadCount()

        adapter?.apply {
            selectionMode = false
            notifyDataSetChanged()
        }


    }

    fun showDeleteDialog(id: Int, isMultiple: Boolean) {
        AlertDialogBuilder(this).apply {
            title = getString(R.string.delete)
            message = getString(R.string.delete_alert_msg)
            cancelable = true
            positiveText = getString(R.string.yes)
            negativeText = getString(R.string.no)
            negativeListener = SpacingValue(5)
            positiveListener = DeleteItemsTask(isMultiple, this@MessageActivity, id, 0)
            show()
        }
    }

    /**
     * Only ever unchecks the box: with 5 messages and 3 ids selected, 5 != 3 so it is unchecked. A
     * full selection leaves it unchanged.
     */
    private fun updateSelectAllState() {
        if (messages.size != AppConfig.selectedMessageIds.size) {
            (binding.fifthView as AppCompatCheckBox).isChecked = false
        }
        ((binding.secondItem as RowViewBinding).eighthView as AppCompatImageView).setImageResource(R.drawable.ic_deselectall)
    }

    /**
     * editMode becomes true whatever mode is; mode only decides whether the adapter is switched
     * into selection mode and redrawn.
     */
    fun showEditMode(mode: Boolean) {
        editMode = true


        (binding.seventhView as LinearLayout).visibility = View.GONE

        (binding.ninthItem as AppCompatTextView).visibility = View.GONE
        ((binding.secondItem as RowViewBinding).eighthView as AppCompatImageView).setImageResource(R.drawable.ic_deselectall)
        (binding.sixthView as LinearLayout).visibility = View.VISIBLE

        (binding.eleventhView as AppCompatTextView).text = getString(R.string.deleteall)
        (binding.tenthView as AppCompatTextView).text = getString(R.string.selected0)
        ((binding.secondItem as RowViewBinding).secondItem as AppCompatTextView).text = getString(R.string.done)

        adapter?.let {
            // updateUnreadCount passes false, so a count refresh while editing reapplies the edit
            // labels without redrawing the list.
            if (mode) {
                it.selectionMode = true
                it.notifyDataSetChanged()
            }
        }
    }

    fun updateEmptyState() {
        // An empty list also ends any selection, because there is nothing left to select.
        if (messages.isEmpty()) {
            resetSelectionState()
            ((binding.secondItem as RowViewBinding).seventhView as LinearLayout).visibility = View.GONE
            (binding.firstItem as LinearLayout).visibility = View.VISIBLE
            (binding.thirdItem as SwipeMenuRecyclerView).visibility = View.GONE
            binding.rootLayout.visibility = View.GONE

        } else {
            ((binding.secondItem as RowViewBinding).seventhView as LinearLayout).visibility = View.VISIBLE
            (binding.firstItem as LinearLayout).visibility = View.GONE
            (binding.thirdItem as SwipeMenuRecyclerView).visibility = View.VISIBLE
            binding.rootLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Unread means isRead equals "0" ignoring case. For isRead "0", "1", "0" the count is 2 and
     * the plural label is shown.
     */
    fun updateUnreadCount() {
        var count = 0
        if (messages.isNotEmpty()) {
            for (message in messages) {
                if (message.isRead.equals("0", ignoreCase = true)) count++
            }
        }
        // In edit mode the unread banner stays hidden and the count is not shown.
        if (editMode) showEditMode(false)
        else {
            when (count) {
                0 -> (binding.seventhView as LinearLayout).visibility = View.GONE
                1 -> {
                    (binding.seventhView as LinearLayout).visibility = View.VISIBLE
                    (binding.ninthItem as AppCompatTextView).text = String.format("%d", count)
                    (binding.eleventhView as AppCompatTextView).text =
                        String.format("%s", getString(R.string.unreadMsg))

                }
                else -> if (count > 1) {
                    (binding.seventhView as LinearLayout).visibility = View.VISIBLE
                    (binding.ninthItem as AppCompatTextView).text = String.format("%d ", count)
                    (binding.eleventhView as AppCompatTextView).text =
                        String.format("%s", getString(R.string.unreadMsgs))
                }
            }
        }

    }

    /**
     * selectedPosition must be a valid index into messages, or removeAt throws.
     */
    fun markMessageRead(messageID: String, item: Messages, selectedPosition: Int) {
        MyYes4G.instance.databaseUtils
        DatabaseUtils.markMessageRead(messageID)
        // "1" is anything other than "0" to updateUnreadCount, so this item no longer counts as
        // unread.
        item.isRead = "1"

        // The item is put back at the same index, so positions of other rows and the adapter
        // position stay unchanged.
        messages.removeAt(selectedPosition)
        messages.add(selectedPosition, item)

        adapter?.notifyItemChanged(selectedPosition)
    }


    override fun onClick(v: View) {
        // The same toolbar control deletes when ids are selected and otherwise enters edit mode.
        if (v == ((binding.secondItem as RowViewBinding).seventhView as LinearLayout)) {
            if (!AppConfig.selectedMessageIds.isNullOrEmpty()) {
                // id 0 together with isMultiple true is the form used for deleting the current
                // selection.
                showDeleteDialog(0, true)
            } else {
                showEditMode(true)
            }
        } else if (v == (binding.eighthView as AppCompatImageView)) {
            resetSelectionState()

        } else if (v == ((binding.secondItem as RowViewBinding).firstItem as LinearLayout)) {
            finish()

        } else if (v == (binding.fifthView as AppCompatCheckBox)) {

            if (!AppConfig.selectedMessageIds.isNullOrEmpty()) {
                AppConfig.selectedMessageIds.clear()
            }

            // Ids are rebuilt from scratch: checked adds every messageID, unchecked leaves the
            // list empty. With a null adapter no item or id changes.
            try {
                for (item in messages) {
                    if ((binding.fifthView as AppCompatCheckBox).isChecked) {
                        adapter?.apply {
                            item.isSelected = true
                            AppConfig.selectedMessageIds.add(item.messageID)
                            notifyDataSetChanged()
                        }
                    } else {
                        adapter?.apply {
                            item.isSelected = false
                            AppConfig.selectedMessageIds.clear()
                            notifyDataSetChanged()
                        }
                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }

            updateSelectAllState()
        }
    }

    /**
     * The binding exists only if every required view is found; each branch that finds a view moves
     * on to the next id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind every required child view; the id of the first missing one is reported below.
        val view = layoutInflater.inflate(2131558504, null, false)
        var missingId = 2131362113
        val checkBox = ViewFinder.findChildViewById(view, 2131362113) as AppCompatCheckBox?
        if (checkBox != null) {
            missingId = 2131362625
            val layout = ViewFinder.findChildViewById(view, 2131362625) as LinearLayout?
            if (layout != null) {
                missingId = 2131362683
                val imageView = ViewFinder.findChildViewById(view, 2131362683) as AppCompatImageView?
                if (imageView != null) {
                    missingId = 2131362990
                    val layout1 = ViewFinder.findChildViewById(view, 2131362990) as LinearLayout?
                    if (layout1 != null) {
                        missingId = 2131363274
                        val recyclerView = ViewFinder.findChildViewById(view, 2131363274) as SwipeMenuRecyclerView?
                        if (recyclerView != null) {
                            missingId = 2131363358
                            val layout2 = ViewFinder.findChildViewById(view, 2131363358) as LinearLayout?
                            if (layout2 != null) {
                                missingId = 2131363609
                                val toolbarView = ViewFinder.findChildViewById<View>(view, 2131363609)
                                if (toolbarView != null) {
                                    val toolbar = RowViewBinding.bind(toolbarView)
                                    missingId = 2131363914
                                    val textView = ViewFinder.findChildViewById(view, 2131363914) as AppCompatTextView?
                                    if (textView != null) {
                                        missingId = 2131364103
                                        if (ViewFinder.findChildViewById(view, 2131364103) as AppCompatTextView? != null) {
                                            missingId = 2131364241
                                            val textView1 = ViewFinder.findChildViewById(view, 2131364241) as AppCompatTextView?
                                            if (textView1 != null) {
                                                missingId = 2131364242
                                                val textView2 = ViewFinder.findChildViewById(view, 2131364242) as AppCompatTextView?
                                                if (textView2 != null) {
                                                    missingId = 2131364312
                                                    val layout3 = ViewFinder.findChildViewById(view, 2131364312) as LinearLayout?
                                                    if (layout3 != null) {
                                                        // The root view must be a CustomRelativeLayout or
                                                        // this cast throws.
                                                        val root = view as CustomRelativeLayout
                                                        binding = RowViewBinding(
                                                            root, checkBox, layout, imageView, layout1,
                                                            recyclerView, layout2, toolbar, textView,
                                                            textView1, textView2, layout3
                                                        )
                                                        // binding is assigned before any later code reads
                                                        // it, including onResume and onDestroy.
                                                        setContentView(root)

                                                        Analytics.pushSimpleEvent("myyes-notification-center-view")

                                                        ((binding.secondItem as RowViewBinding).firstItem as LinearLayout).visibility = View.VISIBLE
                                                        ((binding.secondItem as RowViewBinding).seventhView as LinearLayout).visibility = View.VISIBLE
                                                        ((binding.secondItem as RowViewBinding).secondItem as AppCompatTextView).text =
                                                            getString(R.string.selectall)
                                                        ((binding.secondItem as RowViewBinding).eighthView as AppCompatImageView).setImageResource(R.drawable.ic_selectall)

                                                        ((binding.secondItem as RowViewBinding).firstItem as LinearLayout).setOnClickListener(this)
                                                        ((binding.secondItem as RowViewBinding).seventhView as LinearLayout).setOnClickListener(this)
                                                        (binding.eighthView as AppCompatImageView).setOnClickListener(this)
                                                        (binding.fifthView as AppCompatCheckBox).setOnClickListener(this)

                                                        (binding.thirdItem as SwipeMenuRecyclerView).layoutManager = LinearLayoutManager(this)
                                                        val animation: LayoutAnimationController =
                                                            AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down)
                                                        (binding.thirdItem as SwipeMenuRecyclerView).layoutAnimation = animation

                                                        adapter =
                                                            MessagesPlansAdapter(
                                                                this, messages, this, this
                                                            )
                                                        (binding.thirdItem as SwipeMenuRecyclerView).adapter = adapter

                                                        // This key has the same form as the default key in
                                                        // the AndroidX ViewModelProvider, so the same
                                                        // instance is returned across configuration changes.
                                                        val store = viewModelStore
                                                        val factory = defaultViewModelProviderFactory
                                                        val extras = defaultViewModelCreationExtras
                                                        val provider = ViewModelProvider(store, factory, extras)
                                                        val reference = MessageDetailsViewModel::class
                                                        val qualifiedName = reference.qualifiedName
                                                        // qualifiedName is null for local and anonymous
                                                        // classes, which cannot be keyed this way.
                                                        if (qualifiedName != null) {
                                                            messageViewModel = provider.get(
                                                                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                                                                reference.java
                                                            )
                                                            messageViewModel.messageDetailsResult.observe(
                                                                this,
                                                                FunctionWrapper(3, DispatchFunction1(this, 12))
                                                            )
                                                            ActivityTaskRunner.runTask(
                                                                this@MessageActivity,
                                                                22,
                                                                RequestParamsListener(26)
                                                            )
                                                            return
                                                        }
                                                        throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds that view's id.
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The selected ids are shared state, so they are cleared here so they do not carry over to
        // a later screen.
        resetSelectionState()
    }

    override fun onPause() {
        super.onPause()
        // Paired with registration in onResume, so refresh broadcasts are only handled while this
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(offlineTicketReceiver)

    }

    override fun onResume() {
        super.onResume()

        // Done on every resume, not only in onCreate.
        EdgeToEdgeHelper.applyEdgeToEdge(this, (binding.secondItem as RowViewBinding).rootLayout as View)

        trackScreenWithUser(
            getString(R.string.lblmessage),
            userSession.getSelectedAccount().msisdn
        )

        LocalBroadcastManager.getInstance(this).registerReceiver(
            offlineTicketReceiver,
            IntentFilter("action_refresh_message_screen")
        )

        var isDeepLink = false

        // Every entry must be a NotificationType or the cast throws. An empty list counts as
        // having no deep-link type.
        for (item in AppConfig.notificationList) {
            if ((item as NotificationType).isDeepLinkType) {
                isDeepLink = true
                break
            }
        }


        // Cached notifications are kept only while some deep-link type is pending.
        if (!isDeepLink) {
            resetCachedNotifications()
        }

        // Messages are reloaded on every resume, so returning to this screen refreshes the list.
        messageViewModel.loadMessageDetails()

        // A selection that survived the pause keeps the deselect icon.
        if (!AppConfig.selectedMessageIds.isNullOrEmpty()) {
            ((binding.secondItem as RowViewBinding).eighthView as AppCompatImageView).setImageResource(R.drawable.ic_deselectall)
        }

    }

    /**
     * Property initialisers run during construction, so this receiver exists before onCreate and
     * onResume use it, even though it is declared last.
     */
    private val offlineTicketReceiver: OfflineTicketReceiver = OfflineTicketReceiver(this, 6)
}
