/*
 * Runs the button actions of several dialogs, choosing the behaviour from kind and casting target
 * to the activity that kind expects. The class is both an Action and a View.OnClickListener, so a
 * click just forwards to onActionTriggered. Kind 0 either resets or saves the admin endpoint
 * settings and then shows a closing alert. Kind 1 leaves a card screen, and kind 3 and every other
 * kind clear a scanner's dialog state. Within each kind, flag picks between the two branches.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.edit
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.common.AdminActivity
import my.yes.myyes4g.activity.kyn.KynScanBarCodeActivity
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.simactivation.ScanBarCodeActivity
import my.yes.myyes4g.preferences.PrefUtils

/**
 * target must be the activity type that kind expects, or the cast in onActionTriggered throws
 * ClassCastException: AdminActivity for 0, CreditCardActivity for 1, KynScanBarCodeActivity for 3,
 * and ScanBarCodeActivity for anything else, 2 included.
 */
class DialogActionTask(
    @JvmField val flag: Boolean,
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Action, View.OnClickListener {
    /**
     * Reorders the arguments so the activity becomes target, for callers that pass the activity
     * first.
     */
    constructor(activity: BaseActivity, flag: Boolean, kind: Int) : this(flag, activity, kind)

    /** As a dialog's button (AlertDialogBuilder's positiveListener). */
    override fun onClick(v: View?) = onActionTriggered()

    /**
     * The work happens when the action fires, not when the object is built, so the activity is
     * read in its state at click time.
     */
    override fun onActionTriggered() {
        when (kind) {
            0 -> {
                val activity = target as AdminActivity
                // Cleared before the branch, so both the reset path and the save path leave this
                // flag false.
                PrefUtils.saveBoolean(MyYes4G.instance, "IS_CLEAR_ROAMING_CACHE_c", false)
                if (flag) {
                    // Wipe stored preferences but keep the retry counter, then restore default endpoints
                    val retry = activity.getSharedPreferences("MyYes", Context.MODE_PRIVATE).getInt("retry_count", -1)
                    activity.getSharedPreferences("MyYes", Context.MODE_PRIVATE).edit {
                        clear()
                    }
                    // A second store, opened through the application instance rather than the
                    // activity, is wiped as well.
                    MyYes4G.instance.getSharedPreferences("MYYES_CACHE_DATA", Context.MODE_PRIVATE).edit {
                        clear()
                    }
                    PrefUtils.saveInt(activity, retry, "retry_count")
                    // These resets only change the on-screen fields and switches; nothing here
                    // persists them, since only the else branch writes fields to preferences.
                    with(activity.binding) {
                        (mobilePlanServiceEditText as AppCompatEditText).setText("https://api.service.example/mobileapp")
                        (mobilePlanDynamicServiceEditText as AppCompatEditText).setText("https://api.service.example/mobileapp")
                        (appInfoServiceEditText as AppCompatEditText).setText("https://updates.service.example/downloads/mobile")
                        (notificationServiceEditText as AppCompatEditText).setText("https://api.service.example/scrm_api/api/mobile_app/")
                        (eWalletServiceEditText as AppCompatEditText).setText("https://api.service.example/")
                        (ekycServiceEditText as AppCompatEditText).setText("https://api.service.example/ekyc")
                        (switchExpressWallet as SwitchCompat).isChecked = false
                        (switchEsim as SwitchCompat).isChecked = false
                        (switchClevertap as SwitchCompat).isChecked = false
                    }
                } else {
                    // Each URL field is trimmed before it is saved, and each switch's checked
                    // state is saved as a boolean. The last two switches are written through the
                    // application instance, the rest through the activity.
                    with(activity.binding) {
                        PrefUtils.saveString(activity, "ytl_new_service_url", (mobilePlanServiceEditText as AppCompatEditText).text.toString().trim())
                        PrefUtils.saveString(activity, "ytl_new_dynamic_web_page_url", (mobilePlanDynamicServiceEditText as AppCompatEditText).text.toString().trim())
                        PrefUtils.saveString(activity, "server_status_url", (appInfoServiceEditText as AppCompatEditText).text.toString().trim())
                        PrefUtils.saveString(activity, "ytl_new_scrm_url", (notificationServiceEditText as AppCompatEditText).text.toString().trim())
                        PrefUtils.saveString(activity, "yos_new_service_url", (eWalletServiceEditText as AppCompatEditText).text.toString().trim())
                        PrefUtils.saveString(activity, "yos_new_ekyc_service_url", (ekycServiceEditText as AppCompatEditText).text.toString().trim())
                        PrefUtils.saveBoolean(activity, "is_all_ewallet_enabled", (switchExpressWallet as SwitchCompat).isChecked)
                        PrefUtils.saveBoolean(MyYes4G.instance, "is_test_esim_enabled", (switchEsim as SwitchCompat).isChecked)
                        PrefUtils.saveBoolean(MyYes4G.instance, "is_test_clevertap_enabled", (switchClevertap as SwitchCompat).isChecked)
                    }
                    // Runs only in the save branch, after all fields are written.
                    activity.clearAppData()
                }
                // Both branches end with the same alert. Its OK button is handled by
                // ActivityClickListener in mode 2.
                val dialog = AlertDialogBuilder(activity)
                dialog.title = activity.getString(R.string.text_alert)
                dialog.message = activity.getString(R.string.text_close)
                dialog.positiveText = activity.getString(R.string.text_ok)
                dialog.positiveListener = ActivityClickListener(
                    activity,
                    2
                )
                dialog.show()
            }
            1 -> {
                // With flag set, the stored card is dropped before finishWithResult. Otherwise the
                // screen just finishes, without that result call.
                val activity = target as CreditCardActivity
                if (flag) {
                    activity.creditCard = null
                    activity.finishWithResult()
                } else {
                    activity.finish()
                }
            }
            3 -> {
                // errorShown is reset every time, but scanning is re-enabled only when flag is
                // true.
                val activity = target as KynScanBarCodeActivity
                activity.errorShown = false
                if (flag) {
                    activity.scanEnabled = true
                }
            }
            else -> {
                // Same pattern as kind 3: the dialog marker is always cleared, and active is set
                // only when flag is true.
                val activity = target as ScanBarCodeActivity
                activity.dialogShown = false
                if (flag) {
                    activity.active = true
                }
            }
        }
    }
}
