package unnamed

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import my.yes.myyes4g.activity.simactivation.IdUploadActivity

/**
 * A clickable stand-in for [span]'s link in a screen's text; [kind] 2: the ID upload step's notes, whose link opens in
 * the browser.
 */
class UrlClickableSpan(val host: Any, val span: URLSpan, val kind: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (kind) {
            2 -> (host as IdUploadActivity).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(span.url)))
        }
    }
}
