/*
 * Inflates the personal profile layout and finds each child view by ID, passing them to the
 * constructor so callers reach them as fields. The toolbar's included view is wrapped by
 * RowViewBinding.bind. Every lookup ends in !!, so inflate throws NullPointerException when the
 * layout lacks any of these IDs, instead of leaving a field null.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import my.yes.myyes4g.R

/** The personal profile screen (activity_personal_profile): the toolbar, the customer's header, the tabs and their pages. */
class ActivityPersonalProfileBinding(
    private val rootView: View,
    val toolbar: RowViewBinding,
    val progressView: View,
    val profileContainer: View,
    val customerNameText: AppCompatTextView,
    val mobileNumberText: AppCompatTextView,
    val genderImage: AppCompatImageView,
    val linkedInfoButton: View,
    val tabLayout: TabLayout,
    val viewPager: ViewPager,
) : ViewBinding {
    /**
     * Returns the view that was inflated; rootView is private, so callers reach it only through
     * this accessor.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPersonalProfileBinding {
            // With a null parent and attach false, the root comes back detached and its layout_
            // attributes have no parent to apply to, so the caller must attach it.
            val root = inflater.inflate(R.layout.activity_personal_profile, null, false)
            return ActivityPersonalProfileBinding(root, RowViewBinding.bind(root.findViewById(R.id.toolbar)!!),
                root.findViewById(R.id.ppProgressView)!!, root.findViewById(R.id.ppProfileContainer)!!,
                root.findViewById(R.id.ppCustomerNameText)!!, root.findViewById(R.id.ppMobileNumberText)!!,
                root.findViewById(R.id.ppGenderImage)!!, root.findViewById(R.id.ppLinkedInfoButton)!!,
                root.findViewById(R.id.ppTabLayout)!!, root.findViewById(R.id.ppViewPager)!!)
        }
    }
}
