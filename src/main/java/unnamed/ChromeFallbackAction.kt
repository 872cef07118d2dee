package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * Opens the page in whichever browser handles it, without Chrome.
 */
class ChromeFallbackAction(val host: Any?, val activity: BaseActivity, val title: String?, val url: String?) : View.OnClickListener {
    override fun onClick(view: View?) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
