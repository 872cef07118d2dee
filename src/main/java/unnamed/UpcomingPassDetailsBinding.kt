/*
 * Inflates the upcoming pass layout and collects its views by id into one object whose fields the
 * screen reads.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.ArcProgress

/**
 * View binding of activity_upcoming_roaming_pass_details.xml, the upcoming roaming pass screen. The screen's code names
 * it SupplementaryLineSuccessBinding, a name that the supplementary line's success screen uses for its own, different
 * binding.
 */
class UpcomingPassDetailsBinding(
    val root: LinearLayout,
    val header: RowViewBinding,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val passNameTv: AppCompatTextView,
    val countryNameTv: AppCompatTextView,
    val headerSubtitleTv: AppCompatTextView,
    val validityTv: AppCompatTextView,
    val validFromTv: AppCompatTextView,
    val progress: ArcProgress,
    val dataLayout: LinearLayout,
    val unlimitedLayout: LinearLayout,
    val dataLimitIntTv: AppCompatTextView,
    val dataLimitDecTv: AppCompatTextView,
    val dataLimitTv: AppCompatTextView,
    val dataTotalTv: AppCompatTextView,
    val dataRemainingTv: AppCompatTextView,
    val dataUsageLabelTv: AppCompatTextView,
    val noteContainerView: LinearLayout,
    val actionBtn: MaterialButton,
) {
    companion object {
        /**
         * Lets Java call inflate on the class without naming Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): UpcomingPassDetailsBinding {
            // Inflated with no parent and not attached, so the caller sets root as the content.
            // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
            val root = inflater.inflate(R.layout.activity_upcoming_roaming_pass_details, null, false) as LinearLayout
            // Each lookup takes its type from the constructor parameter it fills. The !! turns a
            // missing id into a NullPointerException here, not a later failure.
            fun <T : android.view.View> v(id: Int): T = root.findViewById(id)!!
            // Arguments are positional, so their order must follow the constructor. header is
            // wrapped as a RowViewBinding rather than kept as a bare view.
            return UpcomingPassDetailsBinding(root, RowViewBinding.bind(v(R.id.header)),
                v(R.id.upcomingSwipeRefresh), v(R.id.tvUpcomingPassName),
                v(R.id.tvUpcomingCountry), v(R.id.tvUpcomingSubtitle),
                v(R.id.tvUpcomingValidity), v(R.id.tvUpcomingValidFrom),
                v(R.id.upcomingProgress), v(R.id.llUpcomingData),
                v(R.id.llUpcomingUnlimited), v(R.id.tvUpcomingDataInt),
                v(R.id.tvUpcomingDataDec), v(R.id.tvUpcomingDataLimit),
                v(R.id.tvUpcomingDataTotal), v(R.id.tvUpcomingDataRemaining),
                v(R.id.tvUpcomingDataUsageLabel), v(R.id.llUpcomingNotes),
                v(R.id.btnUpcomingBuyMore))
        }
    }
}
