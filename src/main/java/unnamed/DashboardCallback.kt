/*
 * Lets the dashboard activity act on chatbot and security-prompt events, branching on the `type`
 * passed in. `run` opens the YMChat chatbot: it may first replay a footer click requested by a
 * notification flag, then fills a fresh config with customer details read from preferences before
 * starting the bot. `onSkip`, `onDismiss` and `setOnClose` all close the activity's dialog when it
 * is showing. Only type 1 adds more: it stores a skip flag, tracks a screen on skip, or asks for
 * logout confirmation on close.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import com.yellowmessenger.ymchat.BotEventListener
import com.yellowmessenger.ymchat.YMChat
import com.yellowmessenger.ymchat.YMConfig
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.preferences.PrefUtils

/**
 * `type` is compared only against 1; any other value gets dialog dismissal alone, and `onSkip`
 * does nothing for it.
 */
class DashboardCallback(
    private val activity: DashboardActivity,
    private val type: Int
) : FollowUpAction, SecurityPromptListener {

    private fun doNothing() {
        // do nothing in default case
    }
    
    override fun run() {
        // When the selected account's type is not enabled, `run` does nothing: no flag reset, no
        // click and no chatbot.
        if (FeatureFlags.isAccountTypeEnabled(activity.userSession.getSelectedAccount().accountType)) {
            if (MyYes4G.instance!!.getSharedPreferences("MyYes", Context.MODE_PRIVATE)
                    .getBoolean("is_ym_chat_need_to_open_from_notification", false)
            ) {
                // The flag is cleared before the click, so a later `run` clicks the footer again
                // only if something sets the flag anew.
                PrefUtils.saveBoolean(
                    MyYes4G.instance!!,
                    "is_ym_chat_need_to_open_from_notification",
                    false
                )
                activity.binding.footerLayout.performClick()
            }
            val rr = activity.userSession
            val instance = YMChat.getInstance()
            // The bot id of AppUtils.getApiVersionKey: the staging one for any base URL but production's.
            instance.config = YMConfig(my.yes.myyes4g.utils.AppUtils.getApiVersionKey())
            // The selected account's msisdn goes into the payload twice, under "MSISDN" and
            // "phoneNumber"; the other customer fields come from preference keys.
            val metaData = HashMap<String, Any?>()
            metaData["MSISDN"] = rr.getSelectedAccount().msisdn.toString()
            metaData["emailAddress"] =
                PrefUtils.readString(MyYes4G.instance!!, "customer_email")
            metaData["firstName"] =
                PrefUtils.readString(MyYes4G.instance!!, "customer_name")
            metaData["NRIC"] = PrefUtils.readString(MyYes4G.instance!!, "security_id")
            metaData["appBundleVersion"] = "2.0.533"
            metaData["locale"] = BaseActivity.getAppLanguageCode()
            metaData["phoneNumber"] = rr.getSelectedAccount().msisdn.toString()
            metaData["customerSource"] = "sdk"
            // These settings go onto the config object assigned just above, so they must follow
            // that assignment; assigning a new `YMConfig` afterwards would drop them.
            instance.config.payload = metaData
            instance.config.deviceToken =
                PrefUtils.readString(MyYes4G.instance!!, "push_token")
            instance.config.statusBarColor = R.color.colorPrimaryDark
            // The selected account's msisdn doubles as the authentication token, with
            // `useSecureYmAuth` turned on.
            instance.config.ymAuthenticationToken = rr.getSelectedAccount().msisdn
            instance.config.useSecureYmAuth = true

            instance.config.customBaseUrl = "https://r3.cloud.yellow.ai"
            instance.config.version = 2
            PrefUtils.readString(MyYes4G.instance!!, "push_token")
            MyYes4G.instance.gson.toJson(metaData)
            // Any exception from registering the listener or starting the chatbot is printed and
            // swallowed, so `run` always returns normally.
            try {
                instance.onEventFromBot(BotEventListener { })
                instance.startChatbot(activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Type 1 closes the dialog, stores the skip flag and tracks the confirmation screen with the
     * account's msisdn; other types change nothing.
     */
    override fun onSkip() {
        when (type) {
            1 -> {
                val dialog = activity.dialog
                // The dialog is dismissed only while it is showing.
                if (dialog != null && (dialog.secondary as Dialog).isShowing) {
                    activity.dialog?.dismissIfShowing()
                }
                // The skip flag is stored whether or not the dialog was showing.
                PrefUtils.saveBoolean(activity, "is_security_ask_skip", true)
                activity.trackScreenWithUser(activity.getString(R.string.security_ask_confirm_tag_name), activity.userSession.getSelectedAccount().msisdn)
            }
            else -> doNothing()
        }
    }

    /**
     * This matches `onSkip` for type 1 but tracks no screen, and for other types it still closes
     * the dialog.
     */
    override fun onDismiss() {
        when (type) {
            1 -> {
                val dialog = activity.dialog
                // The cast throws ClassCastException if `secondary` is not a `Dialog`.
                if (dialog != null && (dialog.secondary as Dialog).isShowing) {
                    activity.dialog?.dismissIfShowing()
                }
                PrefUtils.saveBoolean(activity, "is_security_ask_skip", true)
            }
            else -> {
                val dialog = activity.dialog
                if (dialog != null && (dialog.secondary as Dialog).isShowing) {
                    activity.dialog?.dismissIfShowing()
                }
            }
        }
    }

    /**
     * For type 1 the dialog is closed before the logout confirmation opens, so the two dialogs are
     * never shown together.
     */
    override fun setOnClose() {
        when (type) {
            1 -> {
                val dialog = activity.dialog
                if (dialog != null && (dialog.secondary as Dialog).isShowing) {
                    activity.dialog?.dismissIfShowing()
                }
                val logoutTitle = activity.getString(R.string.logout)
                val logoutMessage = activity.getString(R.string.logout_message_alert)
                val confirm = AlertDialogBuilder(activity)
                confirm.title = logoutTitle
                confirm.message = logoutMessage
                confirm.positiveText = activity.getString(R.string.logout)
                confirm.negativeText = activity.getString(android.R.string.cancel)
                // Logout runs only from the positive button; no negative listener is set, so
                // cancel only closes the confirmation.
                confirm.positiveListener = View.OnClickListener { activity.logout() }
                confirm.show()
            }
            else -> {
                val dialog = activity.dialog
                if (dialog != null && (dialog.secondary as Dialog).isShowing) {
                    activity.dialog?.dismissIfShowing()
                }
            }
        }
    }
}
