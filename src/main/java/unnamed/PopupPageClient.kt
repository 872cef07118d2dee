package unnamed

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import my.yes.myyes4g.R

/**
 * A payment page's popup window: the address it opens is shown as a new page fragment on the
 * payment web view screen's back stack (the header's back button returns from it).
 */
class PopupPageClient(private val fragment: WebPageFragment, private val popup: WebView) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val page = WebPageFragment()
        page.arguments = Bundle().apply { putString("url", url) }
        fragment.parentFragmentManager.beginTransaction().add(R.id.content_frame, page).addToBackStack(null).commit()
        popup.destroy()
        return true
    }
}
