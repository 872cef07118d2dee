/*
 * Inflates the add-on list layout into an AddOnsListBinding, then renames its fields for the
 * pay-for-others add-on screen. inflate has to run first, because the properties below only read
 * the fields of the binding it returns.
 */
package my.yes.myyes4g.activity.payforothers

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import unnamed.AddOnsListBinding
import unnamed.RowViewBinding

// The add-on list layout (AddOnsListBinding, activity_add_ons_vertical: the code's NumberSelectionBinding2 there) under the
// names the pay-for-others add-on screen gives its views.
object QuickPayAddOnsViews {
    /** The add-on list layout, bound as AddOnsVerticalActivity binds it. */
    fun inflate(inflater: LayoutInflater): AddOnsListBinding {
        // With a null parent and attachToRoot false, the view comes back unattached, so the caller
        // has to place it, for example with setContentView.
        val view = inflater.inflate(2131558433, null, false)
        // The arguments follow the constructor's order. requireViewById throws
        // IllegalArgumentException when an id is missing, and the root cast throws
        // ClassCastException if the layout's root is not a LinearLayout.
        return AddOnsListBinding(
            view as LinearLayout, ViewCompat.requireViewById(view, 2131361888), ViewCompat.requireViewById<MaterialCardView>(view, 2131361892),
            ViewCompat.requireViewById<AppCompatImageView>(view, 2131362663), ViewCompat.requireViewById<RecyclerView>(view, 2131363241),
            ViewCompat.requireViewById<SwitchCompat>(view, 2131363515), ViewCompat.requireViewById<TabLayout>(view, 2131363527),
            RowViewBinding.bind(ViewCompat.requireViewById(view, 2131363609)), ViewCompat.requireViewById(view, 2131363694),
            ViewCompat.requireViewById(view, 2131363695), ViewCompat.requireViewById(view, 2131363931)
        )
    }
}

/**
 * row is the bound toolbar RowViewBinding, so the RowViewBinding names below apply to it.
 */
val AddOnsListBinding.row get() = toolbar
val AddOnsListBinding.addOnSwitch get() = switchUnlimited
val AddOnsListBinding.discountText get() = textSwitchHint
val AddOnsListBinding.noticeText get() = textSwitchMode
val AddOnsListBinding.iconImage get() = imageSwitchMode
val AddOnsListBinding.discountCard get() = cardSwitch
val AddOnsListBinding.addOnsList get() = recyclerAddons

// The toolbar row (RowViewBinding kind 7, toolbar_row), as in the add-on screens.
val RowViewBinding.backLayout get() = firstItem as LinearLayout
val RowViewBinding.titleText get() = tenthView as AppCompatTextView
val RowViewBinding.toolbarIcon get() = eighthView as AppCompatImageView
val RowViewBinding.statusBarView: View get() = fourthView
