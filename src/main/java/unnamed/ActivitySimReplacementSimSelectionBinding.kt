package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.R

/**
 * The SIM replacement's SIM choice (activity_sim_replacement_sim_selection): the header, the eSIM and SIM cards with
 * their titles, the compatibility warning, learn more and submit. SimReplacementEsimDialogListener reads the SIM card as `c`.
 */
class ActivitySimReplacementSimSelectionBinding(
    val root: LinearLayout,
    val header: RowViewBinding,
    val esimCard: MaterialCardView,
    val simCard: MaterialCardView,
    val esimTitle: AppCompatTextView,
    val simTitle: AppCompatTextView,
    val warningText: AppCompatTextView,
    val learnMore: AppCompatTextView,
    val submitButton: AppCompatTextView,
) {
    val c get() = simCard

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySimReplacementSimSelectionBinding {
            val root = inflater.inflate(R.layout.activity_sim_replacement_sim_selection, null, false) as LinearLayout
            fun <T : View> find(id: Int): T = root.findViewById<T>(id)!!
            return ActivitySimReplacementSimSelectionBinding(root, RowViewBinding.bind(find(R.id.srSimHeader)),
                find(R.id.srEsimCard), find(R.id.srSimCard), find(R.id.srEsimTitle), find(R.id.srSimTitle),
                find(R.id.srSimWarning), find(R.id.srSimLearnMore), find(R.id.srSimSubmit))
        }
    }
}
