/*
 * Presents the coach-mark pages from AppConfig.serverStatus as a horizontal carousel that snaps
 * one page into place, with a page indicator when there is more than one page. onCreate inflates
 * the binding before initViews, which sets both layout managers, attaches the snap helper and
 * installs the adapters. A scroll listener finds the snapped page and stores it in
 * currentPosition. It uses that index to move the indicator and to switch the button label between
 * next and finish. The next button advances one page or, on the last page, leaves through
 * onBackPressed, which like the close button sets RESULT_OK first.
 */
package my.yes.myyes4g

import adapters.CoachMarkAdapter
import adapters.PageIndicatorAdapter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.o_2
import config.AppConfig
import databinding.ActivityCoachMarksBinding
import java.util.Locale

class CoachMarksActivity : BaseActivity(), View.OnClickListener {
    private val snapHelper = o_2()
    private var coachMarkAdapter: CoachMarkAdapter? = null
    private var pageIndicatorAdapter: PageIndicatorAdapter? = null
    /**
     * Index of the page last seen snapped to the centre; it is -1 until a scroll callback finds
     * one, so the first real page always counts as a change.
     */
    private var currentPosition = -1
    private lateinit var binding: ActivityCoachMarksBinding

    private fun findCenterItemPosition(
        snapHelper: SnapHelper,
        recyclerView: RecyclerView
    ): Int {
        // Returns -1 when no layout manager is set or the snap helper finds no view, as with an
        // empty list.
        val layoutManager = recyclerView.layoutManager ?: return -1
        val centerView = snapHelper.findSnapView(layoutManager) ?: return -1
        return layoutManager.D0(centerView)
    }

    /**
     * True only when the content list is non-empty and currentPosition is its last index, e.g.
     * four pages and currentPosition 3; while currentPosition is still -1 it is false.
     */
    private fun isOnLastCoachMark(): Boolean {
        if (AppConfig.serverStatus?.coachmarksFeature != null &&
            !AppConfig.serverStatus?.coachmarksFeature?.contentData.isNullOrEmpty() &&
            AppConfig.serverStatus!!.coachmarksFeature.contentData!!.size - 1 == currentPosition
        ) {
            return true
        }
        return false
    }

    /**
     * With no coach-marks feature or an empty content list, no adapter is set and the indicator
     * keeps whatever visibility the layout gives it.
     */
    private fun setupCoachMarkViews() {
        if (AppConfig.serverStatus?.coachmarksFeature != null &&
            !AppConfig.serverStatus?.coachmarksFeature?.contentData.isNullOrEmpty()
        ) {
            coachMarkAdapter = CoachMarkAdapter(this, AppConfig.serverStatus!!.coachmarksFeature.contentData!!)
            binding.coachMarksRecyclerView.adapter = coachMarkAdapter
            // The indicator starts at index 0 and is shown only for two or more pages; a single
            // page hides it.
            if (AppConfig.serverStatus!!.coachmarksFeature.contentData!!.size > 1) {
                pageIndicatorAdapter =
                    PageIndicatorAdapter(
                        0,
                        AppConfig.serverStatus!!.coachmarksFeature.contentData!!.size,
                        R.drawable.blue_rounded_bg,
                        R.drawable.page_indicator_bg_blue
                    )
                binding.pageIndicatorRecyclerView.adapter = pageIndicatorAdapter
                binding.pageIndicatorRecyclerView.visibility = View.VISIBLE
            } else {
                binding.pageIndicatorRecyclerView.visibility = View.GONE
            }
        }
    }

    private fun initViews() {
        binding.coachMarksRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(binding.coachMarksRecyclerView)
        binding.pageIndicatorRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.nextButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        setupCoachMarkViews()
    }

    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.nextButton -> {
                if (isOnLastCoachMark())
                    onBackPressed()
                else {
                    try {
                        // If no adapter was set, itemCount!! throws; the catch below prints it and
                        // the tap does nothing.
                        val curPosition = (binding.coachMarksRecyclerView.layoutManager as LinearLayoutManager).B2()
                        // Moves on only below the last adapter index, so with three pages a tap at
                        // index 2 does nothing.
                        if (curPosition < (coachMarkAdapter?.itemCount!! - 1))
                            binding.coachMarksRecyclerView.D1(curPosition + 1)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                }
            }
            binding.closeButton -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCoachMarksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logScreenView( getString(R.string.app_name), UserSession.getCurrentUser().yesId)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        window.setBackgroundDrawableResource(android.R.color.transparent)
        setFinishOnTouchOutside(false)
        initViews()
        binding.coachMarksRecyclerView.q(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                val computedCenterPosition =
                    findCenterItemPosition(snapHelper, recyclerView)
                if (currentPosition == computedCenterPosition) {
                    return
                }

                // The snapped page changed: move the indicator and update the button label
                currentPosition = computedCenterPosition
                pageIndicatorAdapter?.setSelectedPosition(computedCenterPosition)
                val lastCoachMark = isOnLastCoachMark()
                if (lastCoachMark) {
                    binding.nextButtonText.setText(getString(R.string.str_finish).toUpperCase(Locale.ROOT))
                } else {
                    binding.nextButtonText.setText(getString(R.string.str_next).toUpperCase(Locale.ROOT))
                }
            }
        })

    }

}
