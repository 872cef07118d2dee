package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout

/**
 * View binding of the add-on list screen (activity_add_ons_vertical), in the order AddOnsVerticalActivity
 * looks its views up. (The code calls it NumberSelectionBinding2, a name the TAC screen's binding holds.)
 */
class AddOnsListBinding(
    val rootLayout: LinearLayout, val layoutAddons: LinearLayout, val cardSwitch: MaterialCardView,
    val imageSwitchMode: AppCompatImageView, val recyclerAddons: RecyclerView, val switchUnlimited: SwitchCompat,
    val tabLayout: TabLayout, val toolbar: RowViewBinding, val textSwitchHint: AppCompatTextView,
    val textSwitchMode: AppCompatTextView, val textNoAddons: AppCompatTextView,
) : BindingContract {
    override fun getRoot(): View = rootLayout
}
