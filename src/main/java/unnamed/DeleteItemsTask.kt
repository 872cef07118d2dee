/*
 * Deletes items from the local database, then updates the hosting screen's list, adapter and
 * counters to match; a click runs the same deletion. With selectAll set, ids come from a shared
 * AppConfig selection list and the screen reloads as a whole. Otherwise only the item at position
 * is removed from both the database and the in-memory list. attachCompleter does something
 * separate: it reaches into TorchControl by reflection.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.notification.MessageActivity
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.model.Messages
import my.yes.myyes4g.model.YesCareTicketCache

/**
 * Kind 0 deletes messages shown by a MessageActivity. Other kinds delete ticket caches shown by a
 * YesCareTicketFragment. The secondary constructor sets kind 2 with a TaskExecutorHolder target,
 * which attachCompleter needs (CameraX camera2's TorchControl, which the served jar keeps package-private).
 */
class DeleteItemsTask(val selectAll: Boolean, val target: Any?, val position: Int, val kind: Int) : Action, CallbackToFutureAdapter.Resolver<Any?>, View.OnClickListener {

    /**
     * The arguments arrive in a different order: d becomes target, c becomes position and b
     * becomes selectAll.
     */
    constructor(d: Any, c: Int, b: Boolean) : this(b, d, c, 2)

    override fun onClick(v: View) = onActionTriggered()

    override fun onActionTriggered() {
        when(kind) {
            0 -> {
                val activity = target as MessageActivity
                val list = activity.messages
                try {
                    if (selectAll) {
                        // The shared id list is only read here; afterwards resetSelectionState and
                        // loadMessageDetails rebuild the screen instead of removing rows one by
                        // one.
                        for (i in AppConfig.selectedMessageIds.indices) {
                            MyYes4G.instance!!.databaseUtils
                            DatabaseUtils.deleteMessage(AppConfig.selectedMessageIds[i])
                        }
                        activity.resetSelectionState()
                        val messageViewModel = activity.messageViewModel
                        messageViewModel.loadMessageDetails()
                    } else {
                        MyYes4G.instance!!.databaseUtils
                        // The id must be read from list[position] before removeAt, and
                        // notifyItemRemoved gets the same position so the adapter drops the
                        // matching row.
                        DatabaseUtils.deleteMessage((list[position] as Messages).messageID)
                        list.removeAt(position)
                        val messageAdapter = activity.adapter
                        messageAdapter?.notifyItemRemoved(position)

                        activity.updateEmptyState()
                        activity.updateUnreadCount()
                    }
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("action_refresh_notification_counter"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val da = target as YesCareTicketFragment
                val list = da.tickets
                try {
                    if (selectAll) {
                        for (i in AppConfig.selectedTicketIds.indices) {
                            MyYes4G.instance!!.databaseUtils
                            DatabaseUtils.deleteTicketCache(AppConfig.selectedTicketIds[i])
                        }

                        da.clearSelection()
                        da.loadTickets()
                    } else {
                        MyYes4G.instance!!.databaseUtils
                        // Same order as the message branch: read the ticketId, remove the row,
                        // notify the adapter at that position, then refresh the empty state and
                        // the count.
                        DatabaseUtils.deleteTicketCache((list[position] as YesCareTicketCache).ticketId)
                        list.removeAt(position)
                        val ycTicketAdapter = da.adapter
                        if (ycTicketAdapter != null) {
                            ycTicketAdapter.notifyItemRemoved(position)
                        }
                        da.updateEmptyState()
                        da.updateTicketCount()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Reads the mExecutor field of the target and schedules enableTorchInternal on it with the
     * completer and position; selectAll only appears in the returned label.
     */
    override fun attachCompleter(b: CallbackToFutureAdapter.Completer<Any?>): Any {
        val reference = target!!
        val type = Class.forName("androidx.camera.camera2.internal.TorchControl")
        val e = fieldValue(type, reference, "mExecutor") as java.util.concurrent.Executor
        e.execute { callDeclared(type, reference, "enableTorchInternal", b, position) }
        return "enableTorch: $selectAll"
    }
}
