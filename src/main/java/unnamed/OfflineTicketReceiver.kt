/*
 * Routes each broadcast to one of several unrelated handlers, chosen by the kind given at
 * construction, and casts target to the type that branch expects. The tracker branches turn power,
 * battery-level and storage broadcasts into a Boolean tracker state. The offline-ticket branches
 * show or dismiss a loading dialog and pass on a created case module id. The SMS branches map a
 * status code to callbacks on the handler's owner, and the rest refresh a screen, reload tickets
 * or restart the dashboard after a language change. Only the two constructor fields are kept, so a
 * receiver must be registered with a target that matches its kind.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.text.TextUtils
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Logger
import androidx.work.impl.constraints.trackers.BatteryChargingTracker
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker
import androidx.work.impl.constraints.trackers.BroadcastReceiverConstraintTracker
import com.google.android.gms.common.api.Status
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.notification.MessageActivity
import my.yes.myyes4g.activity.yescare.DraftTicketDetailsActivity
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity
import my.yes.myyes4g.fragment.profile.ProfileFragment
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment

/**
 * The target's type must match kind because each branch casts it with as. A mismatch throws
 * ClassCastException out of onReceive once the branch reaches its cast; in 6, 7, 8 and the default
 * branch that happens only after the action matches. Branch 5 is the exception: its cast sits
 * inside the try, so the failure is caught and printed.
 */
class OfflineTicketReceiver(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : BroadcastReceiver() {
    // kind selects which receiver role this instance plays for its target
    override fun onReceive(context: Context, intent: Intent) {
        // Kind 0 expects an AppCompatDelegate, 1 a constraint tracker, 2 a CRMContactUsFragment, 3
        // a DraftTicketDetailsActivity, 4 and 5 a DelegatingHandler, 6 a MessageActivity, 7 a
        // ProfileFragment and 8 a RoamingActivationActivity. Every other value, negative ones
        // included, expects a YesCareTicketFragment.
        when (kind) {
            // AppCompat's night-mode receiver: its manager's onChange applies the day/night mode again.
            0 -> (target as AppCompatDelegate).applyDayNight()

            1 -> {
                // WorkManager's battery and storage constraint trackers.
                @Suppress("UNCHECKED_CAST")
                val monitor = target as BroadcastReceiverConstraintTracker<Boolean>
                // The tracker picks the broadcast family: 0 is power and charging, 1 is battery
                // level, and any other value is device storage. The state true follows connected,
                // charging, okay or storage-ok, and false follows the opposite.
                when (if (monitor is BatteryChargingTracker) 0 else if (monitor is BatteryNotLowTracker) 1 else 2) {
                    0 -> {
                        // A broadcast with no action returns before logging. An action outside the
                        // four listed is logged but leaves the state unchanged. Both the power and
                        // the charging broadcasts can set the state, so either one alone can drive
                        // the tracker.
                        val action = intent.action ?: return
                        Logger.get().debug(Logger.tagWithPrefix("BatteryChrgTracker"), "Received $action")
                        when (action) {
                            Intent.ACTION_POWER_CONNECTED -> monitor.state = true
                            Intent.ACTION_POWER_DISCONNECTED -> monitor.state = false
                            BatteryManager.ACTION_CHARGING -> monitor.state = true
                            BatteryManager.ACTION_DISCHARGING -> monitor.state = false
                        }
                    }

                    1 -> {
                        val action = intent.action ?: return
                        Logger.get().debug(Logger.tagWithPrefix("BatteryNotLowTracker"), "Received $action")
                        // This reads intent.action again rather than the null-checked copy, but it
                        // is the same value, so the outcome does not change.
                        when (intent.action) {
                            Intent.ACTION_BATTERY_LOW -> monitor.state = false
                            Intent.ACTION_BATTERY_OKAY -> monitor.state = true
                        }
                    }

                    else -> {
                        // Storage works like battery level: LOW sets false, OK sets true, and any
                        // other action is only logged.
                        val action = intent.action ?: return
                        Logger.get().debug(Logger.tagWithPrefix("StorageNotLowTracker"), "Received $action")
                        when (intent.action) {
                            Intent.ACTION_DEVICE_STORAGE_LOW -> monitor.state = false
                            Intent.ACTION_DEVICE_STORAGE_OK -> monitor.state = true
                        }
                    }
                }
            }

            2 -> {
                val fragment = target as CRMContactUsFragment
                if (intent.action != null && StringUtils.equals(
                        intent.action,
                        "action_show_progress_for_yes_care_offline_ticket",
                        true
                    )
                ) {
                    // The running flag is read only when the extra exists, so a missing flag skips
                    // all dialog handling instead of counting as false. The case module id block
                    // below still runs either way.
                    if (intent.hasExtra("is_offline_ticket_creation_running")) {
                        // Creation has finished. Here the dialog is dismissed only when the case
                        // module id extra exists but is empty: running=false with id "" just
                        // closes the dialog. With id C1 this block does nothing, and the block
                        // below both dismisses and reports.
                        if (!intent.getBooleanExtra("is_offline_ticket_creation_running", false)) {
                            if (intent.hasExtra("offline_ticket_created_case_module_id") && TextUtils.isEmpty(
                                    intent.getStringExtra("offline_ticket_created_case_module_id")
                                )
                            ) {
                                // The dialog is left alone while the host activity is finishing,
                                // and dismiss is called only on a dialog that is showing.
                                if (!fragment.hostActivity.isFinishing()) {
                                    val loadingDialog = fragment.loadingDialog
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        val loadingDialog2 = fragment.loadingDialog
                                        loadingDialog2!!.dismiss()
                                    }
                                }
                            }
                        } else {
                            // Creation is running. The host activity's own loading dialog is
                            // closed first, then the fragment's loadingDialog is shown if hidden.
                            // With running=true and a non-empty id, the block below dismisses it
                            // again in the same call.
                            fragment.hostActivity.dismissLoadingDialog()
                            if (!fragment.hostActivity.isFinishing()) {
                                val loadingDialog3 = fragment.loadingDialog
                                if (loadingDialog3 != null && !loadingDialog3.isShowing) {
                                    val loadingDialog4 = fragment.loadingDialog
                                    loadingDialog4!!.show()
                                }
                            }
                        }
                    }
                    // This runs whatever the running flag says. A non-empty case module id closes
                    // the dialog and hands the id to onOfflineTicketCreated; a missing or empty id
                    // skips the block.
                    if (intent.hasExtra("offline_ticket_created_case_module_id") && !TextUtils.isEmpty(
                            intent.getStringExtra("offline_ticket_created_case_module_id")
                        )
                    ) {
                        if (!fragment.hostActivity.isFinishing()) {
                            val loadingDialog5 = fragment.loadingDialog
                            if (loadingDialog5 != null && loadingDialog5.isShowing()) {
                                val loadingDialog6 = fragment.loadingDialog
                                loadingDialog6!!.dismiss()
                            }
                        }
                        fragment.onOfflineTicketCreated(intent.getStringExtra("offline_ticket_created_case_module_id"))
                    }
                }
            }

            3 -> {
                // Same flow as branch 2, but isFinishing and the dialog field belong to the
                // activity itself, and a non-empty case module id goes to showOfflineMessage.
                val activity = target as DraftTicketDetailsActivity
                if (intent.action != null && StringUtils.equals(
                        intent.action,
                        "action_show_progress_for_yes_care_offline_ticket",
                        true
                    )
                ) {
                    if (intent.hasExtra("is_offline_ticket_creation_running")) {
                        if (!intent.getBooleanExtra("is_offline_ticket_creation_running", false)) {
                            if (intent.hasExtra("offline_ticket_created_case_module_id") && TextUtils.isEmpty(
                                    intent.getStringExtra("offline_ticket_created_case_module_id")
                                )
                            ) {
                                if (!activity.isFinishing()) {
                                    val dialog = activity.dialog
                                    if (dialog != null && dialog.isShowing()) {
                                        val dialog2 = activity.dialog
                                        dialog2!!.dismiss()
                                    }
                                }
                            }
                        } else {
                            // Running: the activity's loading dialog is dismissed first, then its
                            // dialog field is shown if hidden.
                            activity.dismissLoadingDialog()
                            if (!activity.isFinishing()) {
                                val dialog3 = activity.dialog
                                if (dialog3 != null && !dialog3.isShowing) {
                                    val dialog4 = activity.dialog
                                    dialog4!!.show()
                                }
                            }
                        }
                    }
                    if (intent.hasExtra("offline_ticket_created_case_module_id") && !TextUtils.isEmpty(
                            intent.getStringExtra("offline_ticket_created_case_module_id")
                        )
                    ) {
                        val caseModuleId = intent.getStringExtra("offline_ticket_created_case_module_id")
                        activity.showOfflineMessage(caseModuleId)
                    }
                }
            }

            4 -> {
                // This cast is outside the try, so a wrong target type escapes. Failures inside
                // the try, such as an EXTRA_STATUS value that is not a Status, are caught and
                // printed.
                val handler = target as DelegatingHandler
                try {
                    if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED" == intent.action) {
                        val extras = intent.extras
                        var status: Status? = null
                        if (extras != null) {
                            status = extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as Status?
                        }
                        // statusCode is null when extras or the status extra is missing, and then
                        // no callback runs. Only three codes act: 0 passes a non-null message to
                        // onMessage, 13 calls onStopped and 15 calls onStarted. Any other code is
                        // ignored.
                        val statusCode = status?.statusCode
                        if (statusCode != null && statusCode == 0) {
                            var message: String? = null
                            if (extras != null) {
                                message = extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") as String?
                            }
                            if (message != null) {
                                // The owner is cast to a nullable StatusCallback, so a null owner
                                // silently drops the event. A non-null owner of another type
                                // throws, and the catch below prints it.
                                val statusCallback = handler.owner as StatusCallback?
                                if (statusCallback != null) {
                                    statusCallback.onMessage(message)
                                }
                            }
                        } else if (statusCode != null && statusCode == 13) {
                            val statusCallback2 = handler.owner as StatusCallback?
                            if (statusCallback2 != null) {
                                statusCallback2.onStopped()
                            }
                        } else if (statusCode != null && statusCode == 15) {
                            val statusCallback3 = handler.owner as StatusCallback?
                            if (statusCallback3 != null) {
                                statusCallback3.onStarted()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            5 -> {
                try {
                    val handler = target as DelegatingHandler
                    val extras = intent.extras
                    if (extras != null) {
                        // The whole body, target cast included, is inside the try. Extras must be
                        // non-null before the action is even checked, and status codes are tested
                        // in the order 15, 13, then 0.
                        if ("com.huawei.hms.auth.api.phone.SMS_RETRIEVED" == intent.action) {
                            val status2 = extras.getParcelable<com.huawei.hms.support.api.client.Status>("com.huawei.hms.auth.api.phone.EXTRA_STATUS")
                            if (status2 != null && status2.statusCode == 15) {
                                val statusCallback = handler.owner as StatusCallback?
                                if (statusCallback != null) {
                                    statusCallback.onStarted()
                                }
                            } else if (status2 != null && status2.statusCode == 13) {
                                val statusCallback2 = handler.owner as StatusCallback?
                                if (statusCallback2 != null) {
                                    statusCallback2.onStopped()
                                }
                            } else if (status2 != null && status2.statusCode == 0 && extras.containsKey("com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE")) {
                                val message2 = extras.getString("com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE")
                                if (message2 != null) {
                                    val statusCallback3 = handler.owner as StatusCallback?
                                    if (statusCallback3 != null) {
                                        statusCallback3.onMessage(message2)
                                    }
                                }
                            }
                        }
                    }
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }

            6 -> {
                // The action must match exactly, case included. The target is cast only after the
                // match, so other actions never touch it.
                if (intent.action == "action_refresh_message_screen") {
                    val messageActivity = target as MessageActivity
                    val messageViewModel = messageActivity.messageViewModel
                    messageViewModel.loadMessageDetails()
                }
            }

            7 -> {
                if (intent.action != null && StringUtils.equals(intent.action, "action_change_app_language", true)) {
                    val fragment2 = target as ProfileFragment
                    val activity2 = fragment2.hostActivity
                    // Nothing happens when the fragment has no host activity. Otherwise the
                    // language is applied, AppConfig.languageChanged records the change, and the
                    // host is replaced by a fresh DashboardActivity.
                    if (activity2 != null) {
                        activity2.changeLanguage(false)
                        AppConfig.languageChanged = true
                        val activity3 = fragment2.hostActivity
                        if (activity3 != null) {
                            // overridePendingTransition(0, 0) is requested both before
                            // startActivity and again before finish, asking for no animation on
                            // either switch.
                            activity3.overridePendingTransition(0, 0)
                        }
                        val intent2 = Intent(fragment2.hostActivity, DashboardActivity::class.java)
                        // The dashboard receives the selected account's msisdn as
                        // current_selected_yes_id.
                        intent2.putExtra(
                            "current_selected_yes_id",
                            fragment2.hostActivity!!.userSession.getSelectedAccount().msisdn
                        )
                        fragment2.startActivity(intent2)
                        val activity4 = fragment2.hostActivity
                        if (activity4 != null) {
                            activity4.overridePendingTransition(0, 0)
                        }
                        val activity5 = fragment2.hostActivity
                        if (activity5 != null) {
                            activity5.finish()
                        }
                    }
                }
            }

            8 -> {
                // The action must match action_refresh_roaming_screen exactly before the target is
                // cast and refreshed.
                if (intent.action == "action_refresh_roaming_screen") {
                    (target as RoamingActivationActivity).refresh()
                }
            }

            else -> {
                // This default branch covers kind 9 and any value not matched above. It reloads
                // the ticket list only for the submitted-successful action.
                if (intent.action != null && StringUtils.equals(intent.action, "action_for_yes_care_offline_ticket_submitted_successful", true)) {
                    val fragment3 = target as YesCareTicketFragment
                    fragment3.loadTickets()
                }
            }
        }
    }
}
