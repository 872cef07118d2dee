package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.view.View

/**
 * Holds the custom tabs service binding of a screen, and shows the dialog that asks the user to
 * install or enable Chrome before a page opens.
 */
class CustomTabsHelper {
    var client: IBinder? = null
    var connection: TabsServiceConnection? = null

    companion object {
        /**
         * The positive button opens the store listing (Chrome missing) or its settings (Chrome
         * disabled); the other button opens the page in whichever browser handles it.
         */
        @JvmStatic
        fun showChromeDialog(
            activity: BaseActivity, message: String, context: Activity, intentHolder: androidx.core.util.Pair<Intent, android.os.Bundle?>,
            uri: Uri, fallback: View.OnClickListener, chromePackage: String?, openSettings: Boolean, positiveText: String,
            continueWithoutChrome: Boolean
        ) {
            val builder = AlertDialogBuilder(activity)
            builder.title = activity.getString(2131886460)
            builder.message = message
            builder.positiveText = positiveText
            builder.negativeText = activity.getString(2131887637)
            builder.positiveListener = View.OnClickListener {
                if (continueWithoutChrome) fallback.onClick(it)
                else if (openSettings) activity.openAppSettings()
                else activity.openChromePlayStore()
            }
            builder.negativeListener = fallback
            builder.show()
        }
    }
}
