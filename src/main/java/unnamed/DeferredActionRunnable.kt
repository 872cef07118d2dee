package unnamed

import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import my.yes.myyes4g.activity.login.TACLoginActivity
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineNumberSelectionListActivity
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.utils.tac.TACTextView

/**
 * Generic Runnable delegating to type-specific operations.
 * Target type determined by [actionType]:
 * - 0: StaggeredGridLayoutManager → E0
 * - 1: SugarCRMActivity → refresh the contact-us tab fragment
 * - 2: SupplementaryLineNumberSelectionListActivity → dismiss popup
 * - 3: TACLoginActivity → show keyboard
 * - 4: TextInputLayout → click inner view
 * - 5: Toolbar → u
 * - 6: ToolbarActionBarWrapper → rebuild panel menu
 * - 7: ScrollController → setState(0)
 * - else: ViewPager → setScrollState(0) + q()
 */
class DeferredActionRunnable(@JvmField val target: Any, @JvmField val actionType: Int) : Runnable {
    /**
     * target is cast by actionType; a target of the wrong type throws ClassCastException.
     */
    override fun run() {
        when (actionType) {
            0 -> { /* StaggeredGridLayoutManager -> E0 */
                (target as StaggeredGridLayoutManager).E0()
            }
            1 -> { /* SugarCRMActivity -> refresh contact-us fragment */
                val act = target as SugarCRMActivity
                (act.binding.tabLayout as TabLayout).removeCallbacks(this)
                try {
                    // "android:switcher:<pagerId>:<position>" is the tag FragmentPagerAdapter
                    // gives its pages, so this finds the contact-us page only if it has already
                    // been created.
                    val fragment = (act.getSupportFragmentManager())
                        .D("android:switcher:" + (act.binding.viewPager as ViewPager).getId() + ":" + act.getTabPosition(CRMContactUsFragment::class.java.simpleName))
                    // A missing page or a different fragment type skips the refresh. Exceptions
                    // are printed, not rethrown.
                    if (fragment is CRMContactUsFragment) {
                        (fragment as CRMContactUsFragment).refreshContent()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> { /* SupplementaryLineNumberSelectionListActivity -> dismiss popup */
                val act = target as SupplementaryLineNumberSelectionListActivity
                // With no container, pending posts are kept and the popup stays open.
                val main = act.binding.container as LinearLayout?
                if (main != null) {
                    main.removeCallbacks(this)
                    act.tooltipPopup?.dismiss()
                }
            }
            3 -> { /* TACLoginActivity -> show keyboard */
                val act = target as TACLoginActivity
                (act.getSystemService("input_method") as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                (act.binding.labelView as TACTextView).removeCallbacks(this)
            }
            4 -> { /* TextInputLayout -> click inner view */
                val layout = target as TextInputLayout
                val edit = layout.c.g
                edit.performClick()
                edit.jumpDrawablesToCurrentState()
            }
            5 -> {
                (target as Toolbar).u()
            }
            6 -> { /* ToolbarActionBarWrapper -> rebuild panel menu */
                val wrapper = target as ToolbarActionBarWrapper
                val cb = wrapper.windowCallback
                // Updates are suspended while the menu is cleared and rebuilt. The finally block
                // resumes them even if a callback throws.
                val menu = wrapper.ensureMenu()
                val m2 = menu as? ActionMode2
                m2?.suspendUpdates()
                try {
                    menu.clear()
                    // If either callback returns false, the menu is left empty.
                    if (!cb.onCreatePanelMenu(0, menu) || !cb.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    m2?.resumeUpdates()
                }
            }
            7 -> { /* ScrollController -> setState(0) */
                (target as ScrollController).setState(0)
            }
            else -> { /* ViewPager -> setScrollState + q */
                (target as ViewPager).setScrollState(0)
                (target as ViewPager).q()
            }
        }
    }
}
