/*
 * Walks the user through three coach-mark pages in a ViewPager2 and keeps the surrounding overlay
 * in step with whichever page is selected. onCreate inflates the binding and calls initViews,
 * which wires the buttons, locks the scroll view, sizes the image and installs the adapter and a
 * page callback. Each selected position then sets mark visibility, indicator icons and buttons.
 * When the network type is "mobile" and the screen is at most 720 wide, the page handlers also
 * send local broadcasts on the auto-scroll action and post a scroll of the locked scroll view.
 */
package my.yes.myyes4g

import adapters.CoachMarksPagerAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import databinding.SimActivationSuccessCoachMarksBinding
import fragments.CoachMarkItemFactory
import java.util.ArrayList
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils

/**
 * Coach-marks activity shown after a successful SIM activation.
 *
 * Three cards explain how to copy the number, share it and add it to the contacts.
 */
class SimActivationSuccessCoachMarksActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before initViews runs; every other method reads it, so none of them may
     * be called before onCreate.
     */
    private lateinit var binding: SimActivationSuccessCoachMarksBinding

    /**
     * Previous and Next shift the pager by one page. The page layouts hide Previous on page 0 and
     * Next on page 2, which keeps these taps inside the three pages. Done goes through
     * onBackPressed, so both ways out share the same bookkeeping.
     */
    override fun onClick(view: View?) {
        when {
            view == binding.previousButton -> binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1)
            view == binding.nextButton -> binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
            view == binding.doneButton -> onBackPressed()
        }
    }

    /**
     * super finishes the activity first; the preference write and the broadcast still run after
     * it. Unlike the broadcasts from scheduleAutoScroll and broadcastCoachMarksHeight, this one
     * carries no extra.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        PrefUtils.putBoolean(
            MyYes4G.getInstance(),
            "is_sim_act_success_coach_markes_displayed",
            true
        )
        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent(
                "action_auto_scroll_sim_activation_coach_marks"
            )
        )
    }

    /**
     * The theme is set before super.onCreate so it is in place before any view is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.PlanSelectionTheme)
        super.onCreate(savedInstanceState)
        binding = SimActivationSuccessCoachMarksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    /**
     * Runs on every resume rather than once, so the transparent status bar setup is reapplied
     * whenever the activity comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        applyFullscreenLayout()
    }

    private fun initViews() {
        binding.toolbarLayout.startIcon.visibility = View.INVISIBLE
        binding.toolbarLayout.endIcon.visibility = View.INVISIBLE
        binding.toolbarLayout.titleText.visibility = View.VISIBLE
        binding.toolbarLayout.titleText.text = getString(R.string.id_text_activation_success)
        binding.previousButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.doneButton.setOnClickListener(this)
        // The listener returns true for every event, so the scroll view never moves by touch. Only
        // the scrollTo calls in scrollToFirstMark and scrollToBottomMark move it.
        binding.scrollView.setOnTouchListener { v, event -> consumeTouch(v, event) }
        resizeCoachMarkImages()
        setupPagerAdapter()
    }

    /**
     * Uses the same gate as resizeCoachMarkImages and broadcastCoachMarksHeight: network type
     * "mobile" in any case, and a width of 720 or less (720 passes, 1080 does not). The broadcast
     * sets the focus extra to true. The post defers the scroll until queued work has run, so
     * copyNumberMark.top is read after the mark has been made visible.
     */
    private fun scheduleAutoScroll() {
        if (AppUtils.getNetworkType(this).equals("mobile", ignoreCase = true)
            && AppUtils.getScreenWidth(this) <= 720
        ) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent("action_auto_scroll_sim_activation_coach_marks").apply {
                    putExtra(FOCUS_ON_COPY_VIEW_KEY, true)
                }
            )
            binding.copyNumberMark.post { scrollToFirstMark(this) }
        }
    }

    private fun resizeCoachMarkImages() {
        if (AppUtils.getNetworkType(this).equals("mobile", ignoreCase = true)
            && AppUtils.getScreenWidth(this) <= 720
        ) {
            // The dimension is read in pixels and truncated to Int, and both sides get the same
            // value, so the image becomes square. This runs in onCreate before the first layout,
            // so the changed params are used without a requestLayout.
            val size = resources.getDimension(R.dimen.dim_100).toInt()
            binding.coachMarkImage.layoutParams.height = size
            binding.coachMarkImage.layoutParams.width = size
        }
    }

    private fun setupPagerAdapter() {
        // The order of this list fixes the page positions 0, 1 and 2 that onPageSelected maps to
        // the three layouts. Adding or reordering a page needs a matching change in
        // attachPageChangeListener.
        val items = ArrayList<Fragment>().apply {
            add(
                CoachMarkItemFactory.newInstance(
                    R.drawable.tutuorial_sim_activation_success_item1,
                    getString(R.string.str_copy_number),
                    getString(R.string.str_copy_your_yes_number_note)
                )
            )
            add(
                CoachMarkItemFactory.newInstance(
                    R.drawable.tutuorial_sim_activation_success_item2,
                    getString(R.string.str_share_number),
                    getString(2131888565)
                )
            )
            add(
                CoachMarkItemFactory.newInstance(
                    R.drawable.tutuorial_sim_activation_success_item3,
                    getString(R.string.str_add_to_contacts),
                    getString(R.string.str_save_your_yes_number_note)
                )
            )
        }
        val adapter = CoachMarksPagerAdapter(this, items)
        binding.viewPager.adapter = adapter
        attachPageChangeListener()
    }

    /**
     * Any position outside 0..2 matches no branch and leaves the overlay unchanged.
     */
    private fun attachPageChangeListener() {
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> applyFirstPageLayout()
                    1 -> applySecondPageLayout()
                    2 -> applyThirdPageLayout()
                }
            }
        })
    }

    /**
     * Setting ORs the bits in and clearing ANDs with their inverse; for example, flags 0b0110 with
     * 0b0100 cleared gives 0b0010. The attributes are assigned back so the window applies the
     * change.
     */
    private fun setWindowFlag(flags: Int, enable: Boolean) {
        val window = this.window
        val winParams = window.attributes
        if (enable) winParams.flags = winParams.flags or flags
        else winParams.flags = winParams.flags and flags.inv()
        window.attributes = winParams
    }

    /**
     * The spacer gets the status bar's height because LAYOUT_FULLSCREEN lets content draw behind
     * the status bar. FLAG_TRANSLUCENT_STATUS is cleared because statusBarColor has no effect
     * while that flag is set.
     */
    private fun applyFullscreenLayout() {
        binding.toolbarLayout.rootLayout.setBackgroundColor(Color.TRANSPARENT)
        binding.toolbarLayout.contentLayout.setBackgroundColor(Color.TRANSPARENT)
        binding.statusBarSpace.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                AppUtils.getStatusBarHeight(this)
            )
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = Color.TRANSPARENT
        binding.groupLayout.setBackgroundResource(R.drawable.coach_mark_setup_group_background)
    }

    /**
     * top is measured within the mark's parent, so the scroll offset becomes the mark's offset
     * inside that parent.
     */
    private fun scrollToFirstMark(host: SimActivationSuccessCoachMarksActivity) {
        host.binding.scrollView.scrollTo(0, binding.copyNumberMark.top)
    }

    /**
     * Each page layout shows only its own mark and solid indicator. Page 0 hides Previous and
     * shows Next, then hands off to the gated scroll toward the copy mark.
     */
    private fun applyFirstPageLayout() {
        binding.copyNumberMark.visibility = View.VISIBLE
        binding.shareNumberMark.visibility = View.INVISIBLE
        binding.addToContactsMark.visibility = View.INVISIBLE
        binding.pageIndicator1.setImageResource(R.drawable.coach_mark_pointer_solid_up)
        binding.pageIndicator2.setImageResource(R.drawable.coach_mark_pointer_round)
        binding.pageIndicator3.setImageResource(R.drawable.coach_mark_pointer_round)
        binding.previousButton.visibility = View.INVISIBLE
        binding.nextButton.visibility = View.VISIBLE
        binding.doneButton.visibility = View.GONE
        this@SimActivationSuccessCoachMarksActivity.scheduleAutoScroll()
    }

    /**
     * The middle page shows both Previous and Next, and then sends the height broadcast and bottom
     * scroll.
     */
    private fun applySecondPageLayout() {
        binding.copyNumberMark.visibility = View.INVISIBLE
        binding.shareNumberMark.visibility = View.VISIBLE
        binding.addToContactsMark.visibility = View.INVISIBLE
        binding.pageIndicator1.setImageResource(R.drawable.coach_mark_pointer_round)
        binding.pageIndicator2.setImageResource(R.drawable.coach_mark_pointer_solid_up)
        binding.pageIndicator3.setImageResource(R.drawable.coach_mark_pointer_round)
        binding.previousButton.visibility = View.VISIBLE
        binding.nextButton.visibility = View.VISIBLE
        binding.doneButton.visibility = View.GONE
        this@SimActivationSuccessCoachMarksActivity.broadcastCoachMarksHeight()
    }

    /**
     * On the last page Next is removed and Done is shown, so Done's onBackPressed path is the only
     * forward exit.
     */
    private fun applyThirdPageLayout() {
        binding.copyNumberMark.visibility = View.INVISIBLE
        binding.shareNumberMark.visibility = View.INVISIBLE
        binding.addToContactsMark.visibility = View.VISIBLE
        binding.pageIndicator1.setImageResource(R.drawable.coach_mark_pointer_round)
        binding.pageIndicator2.setImageResource(R.drawable.coach_mark_pointer_round)
        binding.pageIndicator3.setImageResource(R.drawable.coach_mark_pointer_solid_up)
        binding.previousButton.visibility = View.VISIBLE
        binding.nextButton.visibility = View.GONE
        binding.doneButton.visibility = View.VISIBLE
        this@SimActivationSuccessCoachMarksActivity.broadcastCoachMarksHeight()
    }

    /**
     * The height is read when the page changes; if the view has not been laid out yet, it reads 0
     * and that value is what gets broadcast.
     */
    private fun broadcastCoachMarksHeight() {
        if (AppUtils.getNetworkType(this@SimActivationSuccessCoachMarksActivity)
                .equals("mobile", ignoreCase = true)
            && AppUtils.getScreenWidth(this@SimActivationSuccessCoachMarksActivity) <= 720
        ) {
            AppLogger.debug("Height: " + binding.coachMarksView.height)
            val broadcastIntent =
                Intent("action_auto_scroll_sim_activation_coach_marks")
            broadcastIntent.putExtra(COACH_MARKS_VIEW_HEIGHT_KEY, binding.coachMarksView.height)
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
            binding.bottomContent.post { scrollToBottomMark(this@SimActivationSuccessCoachMarksActivity) }
        }
    }

    /**
     * ScrollView clamps scrollTo to its scroll range, so using the bottom edge of bottomContent as
     * the offset scrolls as far down as the content allows.
     */
    private fun scrollToBottomMark(host: SimActivationSuccessCoachMarksActivity) {
        host.binding.scrollView.scrollTo(0, binding.bottomContent.bottom)
    }

    companion object {

        /**
         * Extra keys for the auto-scroll broadcasts, exposed read-only through the getters below
         * so receivers can look up the extras.
         */
        private val COACH_MARKS_VIEW_HEIGHT_KEY = "coach_marks_view_height"
        private val FOCUS_ON_COPY_VIEW_KEY = "is_focus_on_copy_view"

        val coachMarksHeightKey: String
            get() = COACH_MARKS_VIEW_HEIGHT_KEY

        val focusCopyViewKey: String
            get() = FOCUS_ON_COPY_VIEW_KEY

        private fun consumeTouch(v: View, motionEvent: MotionEvent): Boolean =
            // consume every touch so the scroll view is not scrolled by hand
            true
    }
}
