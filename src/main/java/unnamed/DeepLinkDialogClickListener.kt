/*
 * Click handler for a message dialog that closes the dialog and then routes the link held in a
 * Ref.ObjectRef. Links marking a native screen or the app-link host go to ParseDeepLinkActivity as
 * intent data. All other links open in a custom tab titled with the app name.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.common.ParseDeepLinkActivity
import my.yes.myyes4g.activity.notification.MessageActivity

/**
 * Dismisses the dialog and opens the link either as an in-app deep link or in a custom tab.
 *
 */
class DeepLinkDialogClickListener(
    val dialog: Dialog,
    val link: Ref.ObjectRef<*>,
    val activity: MessageActivity,
    val type: Int
) : View.OnClickListener {

    /**
     * The link is read from link.element at click time, so whatever the ref holds at that moment
     * is used; a non-String element throws ClassCastException.
     */
    override fun onClick(v: View?) {
        when (type) {
            0, 1 -> {
                dialog.dismiss()
                // Both substring checks are case-sensitive because ignoreCase is false, and either
                // one matching is enough for in-app handling.
                if ((link.element as String).contains("/nativescreen", false) || (link.element as String).contains("applink.yes.my", false)) {
                    val intent = Intent(activity, ParseDeepLinkActivity::class.java)
                    intent.data = Uri.parse(link.element as String)
                    activity.startActivity(intent)
                }
                else {
                    val header = activity.getString(R.string.app_name)
                    activity.openCustomTab(link.element as String, header, false)
                }
            }
            else -> {
                dialog.dismiss()
                if ((link.element as String).contains("/nativescreen", false) || (link.element as String).contains("applink.yes.my", false)) {
                    val intent = Intent(activity, ParseDeepLinkActivity::class.java)
                    intent.data = Uri.parse(link.element as String)
                    activity.startActivity(intent)
                }
                else {
                    val header = activity.getString(R.string.app_name)
                    activity.openCustomTab(link.element as String, header, false)
                }
            }
        }
    }
}
