/*
 * Shows a three-page coach-mark walkthrough after SIM activation, drawn in a full-screen window
 * with a transparent status bar. A ViewPager2 holds the three pages. Its page-change callback sets
 * which highlighted card, indicator dot and navigation buttons are visible. On small mobile
 * screens it also scrolls the locked scroll view and sends a local broadcast for any receiver
 * registered for that action. The Previous and Next buttons move the pager by one page. Done or
 * Back saves a preference flag, sends the same broadcast with no extras and finishes the activity.
 */
package my.yes.myyes4g.activity.simactivation

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import my.yes.myyes4g.model.CoachMarks as CoachMark
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.ViewUtils
import my.yes.myyes4g.R
import unnamed.BaseActivity

class SimActivationSuccessCoachMarksActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in onCreate before setupViews runs. Every other method reads it, so touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySimActivationSuccessCoachMarksBinding

    companion object{
        /**
         * Extra keys for the auto-scroll broadcast. The two getters let code outside this class
         * read those extras.
         */
        private const val COACH_MARKS_HEIGHT_KEY = "coach_marks_view_height"
        private const val FOCUS_ON_COPY_VIEW_KEY = "is_focus_on_copy_view"

        fun getCoachMarksHeightKey(): String = COACH_MARKS_HEIGHT_KEY
        fun getFocusOnCopyViewKey(): String = FOCUS_ON_COPY_VIEW_KEY

        // Consume all touches so the scroll view cannot be scrolled by hand
        private fun consumeTouch(view: View, event: MotionEvent) = true
    }

    /**
     * The theme is set before super.onCreate so that the window and the inflated views are created
     * with its attributes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Apply custom theme before super.onCreate()
        setTheme(R.style.SimActivationCoachMarksTheme)

        super.onCreate(savedInstanceState)
        binding = ActivitySimActivationSuccessCoachMarksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        setupBackPressHandling()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only once, so the header, spacer and window settings are set
        // again each time the screen returns to the foreground.
        applyTransparentSystemBars()
    }

    private fun applyTransparentSystemBars() {
        // Clear the header backgrounds
        binding.header.headerStartBackground.setBackgroundColor(Color.TRANSPARENT)
        binding.header.headerEndBackground.setBackgroundColor(Color.TRANSPARENT)

        // Size the status bar spacer
        val statusBarHeight = ViewUtils.getStatusBarHeight(this)
        // The spacer's height equals the status bar's. Content laid out under the bar by
        // LAYOUT_FULLSCREEN therefore starts below it. These new LinearLayout params replace any
        // set in XML.
        binding.statusBarSpacer.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            statusBarHeight
        )

        // Apply transparent system bars
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        // The translucent-status flag is cleared because statusBarColor has no effect while that
        // flag is set.
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = Color.TRANSPARENT

        // Apply the background drawable
        binding.rootLayout.setBackgroundResource(R.drawable.sim_activation_background)
    }

    private fun setupViews() {
        binding.header.headerFirstLabel.visibility = View.INVISIBLE
        binding.header.headerSecondLabel.visibility = View.INVISIBLE
        binding.header.headerTitle.visibility = View.VISIBLE
        binding.header.headerTitle.text = getString(R.string.str_activation_success)

        binding.previousButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.doneButton.setOnClickListener(this)

        // Hand scrolling is blocked, so the scroll position changes only through the scrollTo
        // calls in the auto-scroll methods.
        binding.scrollView.setOnTouchListener { v, event ->
            consumeTouch(v, event)
        }

        adjustCardSizeForSmallScreens()
        populateCoachMarks()
    }

    private fun populateCoachMarks() {
        // The order of adds fixes the page positions: copy is 0, share is 1, contacts is 2. These
        // match the cases in onPageSelected.
        val coachMarks: MutableList<CoachMark> = ArrayList()
        coachMarks.add(
            CoachMark.create(
                R.drawable.ic_copy_coachmark,
                getString(R.string.str_physical_sim_copy),
                getString(R.string.str_copy_your_yes_number_note)
            )
        )
        coachMarks.add(
            CoachMark.create(
                R.drawable.ic_share_coachmark,
                getString(R.string.str_physical_sim_share),
                getString(R.string.str_quickly_share_your_yes_number_note)
            )
        )
        coachMarks.add(
            CoachMark.create(
                R.drawable.ic_contacts_coachmark,
                getString(R.string.str_physical_sim_contacts),
                getString(R.string.str_save_your_yes_number_note)
            )
        )
        binding.viewPager.adapter = CoachMarksPagerAdapter(this, coachMarks)
        setupPageChangeListener()
    }

    private fun adjustCardSizeForSmallScreens() {
        // The small-screen test needs a device type equal to "mobile" in any case and a width of
        // at most 720. A width of 720 qualifies and 1080 does not. The same test is repeated in
        // both auto-scroll methods, so a change to the threshold must be made in all three places.
        if (AppUtils.getDeviceType(this)
                .equals("mobile", ignoreCase = true) && ViewUtils.getScreenWidth(this) <= 720
        ) {
            // Both sides take the same dimension, so the image stays square.
            binding.topImage.layoutParams.height =
                resources.getDimension(R.dimen._95sdp).toInt()
            binding.topImage.layoutParams.width =
                resources.getDimension(R.dimen._95sdp).toInt()
        }
    }

    /**
     * Each updatePage method sets all nine views explicitly. The result therefore never depends on
     * which page was shown before.
     */
    private fun updatePageOneViews() {
        binding.copyCard.visibility = View.VISIBLE
        binding.pageTwoContent.visibility = View.INVISIBLE
        binding.pageThreeContent.visibility = View.INVISIBLE
        binding.indicatorOne.setImageResource(R.drawable.coach_dot_active)
        binding.indicatorTwo.setImageResource(R.drawable.coach_dot_inactive)
        binding.indicatorThree.setImageResource(R.drawable.coach_dot_inactive)
        binding.previousButton.visibility = View.INVISIBLE
        binding.nextButton.visibility = View.VISIBLE
        binding.doneButton.visibility = View.GONE
        autoScrollToCopyCard()
    }

    private fun autoScrollToCopyCard() {
        if (AppUtils.getDeviceType(this).equals(
                "mobile",
                ignoreCase = true
            ) && ViewUtils.getScreenWidth(this) <= 720
        ) {
            // All three broadcasts use this action. This one carries only the boolean extra, set
            // to true.
            val broadcastIntent = Intent("action_auto_scroll_sim_activation_coach_marks")
            broadcastIntent.putExtra(FOCUS_ON_COPY_VIEW_KEY, true)
            LocalBroadcastManager.getInstance(this@SimActivationSuccessCoachMarksActivity)
                .sendBroadcast(broadcastIntent)

            // Posting waits until the card has been laid out, so copyCard.top is measured. The
            // view then scrolls until the card's top edge reaches the top of the viewport.
            binding.copyCard.post {
                binding.scrollView.scrollTo(0, binding.copyCard.top)
            }
        }
    }

    private fun updatePageTwoViews() {
        binding.copyCard.visibility = View.INVISIBLE
        binding.pageTwoContent.visibility = View.VISIBLE
        binding.pageThreeContent.visibility = View.INVISIBLE
        binding.indicatorOne.setImageResource(R.drawable.coach_dot_inactive)
        binding.indicatorTwo.setImageResource(R.drawable.coach_dot_active)
        binding.indicatorThree.setImageResource(R.drawable.coach_dot_inactive)
        binding.previousButton.visibility = View.VISIBLE
        binding.nextButton.visibility = View.VISIBLE
        binding.doneButton.visibility = View.GONE
        autoScrollToShareCard()
    }

    private fun autoScrollToShareCard() {
        if (AppUtils.getDeviceType(this).equals(
                "mobile",
                ignoreCase = true
            ) && ViewUtils.getScreenWidth(this) <= 720
        ) {
            // The height is read at the moment the page changes. It is 0 if the container has not
            // been laid out yet.
            AppLogger.log("Height: " + binding.coachMarksContainer.height)
            val broadcastIntent = Intent("action_auto_scroll_sim_activation_coach_marks")
            broadcastIntent.putExtra(
                COACH_MARKS_HEIGHT_KEY,
                binding.coachMarksContainer.height
            )
            LocalBroadcastManager.getInstance(this@SimActivationSuccessCoachMarksActivity)
                .sendBroadcast(broadcastIntent)

            // The view scrolls until the share card's bottom edge reaches the top of the viewport.
            // scrollTo clamps this to the scroll view's range.
            binding.shareCard.post {
                binding.scrollView.scrollTo(0, binding.shareCard.bottom)
            }
        }
    }

    /**
     * Page three reuses the share-card scroll and broadcast rather than having its own.
     */
    private fun updatePageThreeViews() {
        binding.copyCard.visibility = View.INVISIBLE
        binding.pageTwoContent.visibility = View.INVISIBLE
        binding.pageThreeContent.visibility = View.VISIBLE
        binding.indicatorOne.setImageResource(R.drawable.coach_dot_inactive)
        binding.indicatorTwo.setImageResource(R.drawable.coach_dot_inactive)
        binding.indicatorThree.setImageResource(R.drawable.coach_dot_active)
        binding.previousButton.visibility = View.VISIBLE
        binding.nextButton.visibility = View.GONE
        binding.doneButton.visibility = View.VISIBLE
        autoScrollToShareCard()
    }

    private fun setupPageChangeListener() {
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Any position outside 0..2 leaves the views unchanged.
                when (position) {
                    0 -> updatePageOneViews()
                    1 -> updatePageTwoViews()
                    2 -> updatePageThreeViews()
                }
            }
        })
    }

    private fun setupBackPressHandling() {
        // This callback is enabled and intercepts Back. Leaving by Back therefore also saves the
        // flag and sends the closing broadcast.
        onBackPressedDispatcher.addCallback(this) {
            completeCoachMarks()
        }
    }

    override fun onClick(v: View?) {
        if (v === binding.previousButton) {
            // Previous is visible only on pages 1 and 2, and Next only on pages 0 and 1. So in
            // normal use these steps stay within 0..2.
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        } else if (v === binding.nextButton) {
            binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        } else if (v === binding.doneButton) {
            completeCoachMarks()
        }
    }

    private fun completeCoachMarks() {
        // Records that the walkthrough was shown. The key is stored as written.
        PrefUtils.saveBoolean(
            MyYes4G.instance,
            "is_sim_act_success_coach_markes_displayed",
            true
        )
        // This is the only broadcast on this action with no extras.
        LocalBroadcastManager.getInstance(this@SimActivationSuccessCoachMarksActivity)
            .sendBroadcast(Intent("action_auto_scroll_sim_activation_coach_marks"))
        finish()
    }

    /**
     * OR sets the given bits and AND with the inverse clears them. For example, with flags 0b1010
     * and bits 0b0010, turning off gives 0b1000. The params are assigned back to the window so the
     * change takes effect.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }
}
