package unnamed

import android.view.MotionEvent
import android.view.View
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.fragment.yescare.descriptionInput

/** The contact-us form's description field (kind 0): while it has focus it scrolls its own text, not the page. */
class DescriptionTouchListener(val fragment: CRMContactUsFragment, val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (fragment.binding?.descriptionInput?.hasFocus() != true) return false
        v.parent.requestDisallowInterceptTouchEvent(true)
        if (event.action and MotionEvent.ACTION_MASK != MotionEvent.ACTION_SCROLL) return false
        v.parent.requestDisallowInterceptTouchEvent(false)
        return true
    }
}
