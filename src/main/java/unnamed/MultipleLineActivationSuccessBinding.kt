package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.radiobutton.MaterialRadioButton
import my.yes.myyes4g.R

/**
 * View binding for the multi-line activation success screen (layout etc_summary_content): its header (plan_card), the
 * activated lines, the eSIM and SIM card notes, the mixed port-in choice and the numbered messages ([textE]).
 */
class MultipleLineActivationSuccessBinding(
    val root: LinearLayout,
    val composeView: ComposeView,
    val imageB: Group,
    val cardRoot: View,
    val cardB: RadioGroup,
    val rbA: MaterialRadioButton,
    val rbB: MaterialRadioButton,
    val textB: RecyclerView,
    val cardTop: LinearLayout,
    val textC: LinearLayout,
    val header: PlanCardBinding,
    val textD: AppCompatTextView,
) {
    val textE: LinearLayout = root.findViewById<LinearLayout>(R.id.mlsMessages)!!
}
