/*
 * Holds the walkthrough's views as fields, each found by id when the object is built. Initialisers
 * run in declaration order, and every lookup ends in `!!`, so an id missing from the layout throws
 * NullPointerException during construction. The Header nested class searches the same root view as
 * the outer class. inflate builds the view tree with no parent and wraps it, so the caller must
 * attach the root itself.
 */
package my.yes.myyes4g.activity.simactivation

import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import my.yes.myyes4g.R

/** The activation success walkthrough's views (layout activity_sim_activation_success_coach_marks), under the names the screen gives them. */
class ActivitySimActivationSuccessCoachMarksBinding(val root: View) {
    /** The header row: its title and the two side labels with their backgrounds. */
    class Header(view: View) {
        val headerStartBackground: View = view.findViewById<View>(R.id.simSuccessHeaderStart)!!
        val headerEndBackground: View = view.findViewById<View>(R.id.simSuccessHeaderEnd)!!
        val headerFirstLabel: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.simSuccessHeaderFirst)!!
        val headerSecondLabel: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.simSuccessHeaderSecond)!!
        val headerTitle: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.simSuccessHeaderTitle)!!
    }

    /**
     * header is the first initialiser, so a missing header id fails before any of the fields below
     * are looked up.
     */
    val header = Header(root)
    /**
     * This is the same object as root, exposed under the screen's name for it.
     */
    val rootLayout: View = root
    val statusBarSpacer: View = root.findViewById<View>(R.id.simSuccessCoachStatusBar)!!
    val scrollView: ScrollView = root.findViewById<ScrollView>(R.id.simSuccessCoachScroll)!!
    val topImage: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.simSuccessCoachTopImage)!!
    val copyCard: View = root.findViewById<View>(R.id.simSuccessCoachCopyCard)!!
    val shareCard: View = root.findViewById<View>(R.id.simSuccessCoachShareCard)!!
    val pageTwoContent: View = root.findViewById<View>(R.id.simSuccessCoachPageTwo)!!
    val pageThreeContent: View = root.findViewById<View>(R.id.simSuccessCoachPageThree)!!
    val coachMarksContainer: View = root.findViewById<View>(R.id.simSuccessCoachContainer)!!
    val viewPager: ViewPager2 = root.findViewById<ViewPager2>(R.id.simSuccessCoachPager)!!
    /**
     * There are exactly three indicator dots, one field each.
     */
    val indicatorOne: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.simSuccessCoachDotOne)!!
    val indicatorTwo: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.simSuccessCoachDotTwo)!!
    val indicatorThree: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.simSuccessCoachDotThree)!!
    val previousButton: View = root.findViewById<View>(R.id.simSuccessCoachPrevious)!!
    val nextButton: View = root.findViewById<View>(R.id.simSuccessCoachNext)!!
    val doneButton: View = root.findViewById<View>(R.id.simSuccessCoachDone)!!

    companion object {
        /**
         * With a null parent and attachToRoot false, the returned root is not attached, and any
         * layout params set on its XML root element are not applied.
         */
        fun inflate(inflater: LayoutInflater) = ActivitySimActivationSuccessCoachMarksBinding(
            inflater.inflate(R.layout.activity_sim_activation_success_coach_marks, null, false))
    }
}
