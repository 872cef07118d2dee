package unnamed

import android.view.View

/** A fragment's click: 15 opens the FAQ page (the contact-us screen's content page). */
class ViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            15 -> {
                val fragment = target as ContentFragment
                try {
                    fragment.hostActivity.openCustomTab(AppConfig.serverStatus.faqUrl, fragment.getString(2131886460), false)
                } catch (e: Exception) {
                }
            }
        }
    }
}
