package unnamed

import android.view.View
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
 * - 6: appcompat's ToolbarActionBar → rebuild panel menu
 * - 7: ScrollbarHelper → setState(0)
 * - else: ViewPager → setScrollState(0) + q()
 */
class DeferredActionRunnable(@JvmField val target: Any, @JvmField val actionType: Int) : Runnable {
    /**
     * target is cast by actionType; a target of the wrong type throws ClassCastException.
     */
    override fun run() {
        when (actionType) {
            0 -> { /* StaggeredGridLayoutManager -> E0 */
                // the library's checkForGaps, which its package hides
                callDeclared(StaggeredGridLayoutManager::class.java, target, "checkForGaps")
            }
            1 -> { /* SugarCRMActivity -> refresh contact-us fragment */
                val act = target as SugarCRMActivity
                (act.binding.tabLayout as TabLayout).removeCallbacks(this)
                try {
                    // "android:switcher:<pagerId>:<position>" is the tag FragmentPagerAdapter
                    // gives its pages, so this finds the contact-us page only if it has already
                    // been created.
                    val fragment = (act.getSupportFragmentManager())
                        .findFragmentByTag("android:switcher:" + (act.binding.viewPager as ViewPager).getId() + ":" + act.findTabIndex(CRMContactUsFragment::class.java.simpleName))
                    // A missing page or a different fragment type skips the refresh. Exceptions
                    // are printed, not rethrown.
                    if (fragment is CRMContactUsFragment) {
                        (fragment as CRMContactUsFragment).applyScrmArguments()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> { /* SupplementaryLineNumberSelectionListActivity -> dismiss popup */
                val act = target as SupplementaryLineNumberSelectionListActivity
                // With no container, pending posts are kept and the popup stays open.
                val main = act.binding.tooltipAnchor as LinearLayout?
                if (main != null) {
                    main.removeCallbacks(this)
                    act.tooltipPopup?.dismiss()
                }
            }
            3 -> { /* TACLoginActivity -> show keyboard */
                val act = target as TACLoginActivity
                (act.getSystemService("input_method") as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                (act.binding.tvTAC as TACTextView).removeCallbacks(this)
            }
            4 -> { /* TextInputLayout -> click inner view */
                val layout = target as TextInputLayout
                val edit = layout.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!
                edit.performClick()
                edit.jumpDrawablesToCurrentState()
            }
            5 -> {
                (target as Toolbar).showOverflowMenu()
            }
            6 -> { /* appcompat's ToolbarActionBar -> rebuild panel menu */
                // Its populateOptionsMenu (the class is hidden in its package; ToolbarActionBarWrapper, out of the
                // build, is its copy): updates are suspended while the window callback clears and rebuilds the menu.
                callDeclared(Class.forName("androidx.appcompat.app.ToolbarActionBar"), target, "populateOptionsMenu")
            }
            7 -> { /* ScrollbarHelper -> setState(0) */
                (target as ScrollbarHelper).setState(0)
            }
            else -> { /* ViewPager -> setScrollState + q */
                // the library's setScrollState and populate, which its package hides
                callDeclared(ViewPager::class.java, target, "setScrollState", 0)
                callDeclared(ViewPager::class.java, target, "populate")
            }
        }
    }
}
