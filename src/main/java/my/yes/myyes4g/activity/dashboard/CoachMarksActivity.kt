/*
 * Shows a full-window tutorial whose pages come from
 * AppConfig.serverStatus.coachmarksFeature.contentData. The pages sit in a RecyclerView with a
 * snap helper, and a second recycler shows one indicator dot per page. onCreate checks the
 * required views, builds binding, makes the window full-size and transparent, and fills both
 * recyclers when the content list is non-empty. The next button scrolls one page ahead, or closes
 * once isLastContentItem holds, while the close button and back always close. Each exit in this
 * class sets RESULT_OK, so the caller gets the same result whichever route ended the tutorial.
 */
package my.yes.myyes4g.activity.dashboard

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.R
import java.util.Locale
import unnamed.ActionRowBinding
import unnamed.AppConfig
import unnamed.CenterSnapHelper
import unnamed.ErrorLogger
import unnamed.BaseActivity
import unnamed.MixedContentAdapter
import unnamed.ScrollListenerAdapter
import unnamed.SelectionAdapter
import unnamed.ViewBinder

class CoachMarksActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActionRowBinding
    /**
     * The page index that isLastContentItem compares against. onClick declares a local variable
     * with the same name that shadows this field, so a click leaves the field unchanged.
     */
    var currentPosition = INITIAL_POSITION
    var contentAdapter: MixedContentAdapter? = null
    var dotIndicatorAdapter: SelectionAdapter? = null
    val snapHelper = CenterSnapHelper(1)

    /**
     * True only when contentData is non-empty and currentPosition equals its last index. With
     * three pages, currentPosition 2 gives true and 1 gives false.
     */
    fun isLastContentItem(): Boolean {
        return AppConfig.serverStatus != null && AppConfig.serverStatus!!.coachmarksFeature != null &&
                (!AppConfig.serverStatus!!.coachmarksFeature?.contentData.isNullOrEmpty()) &&
                AppConfig.serverStatus!!.coachmarksFeature?.contentData!!.size - 1 == currentPosition
    }

    companion object {
        /**
         * -1 never equals size - 1 for a non-empty list, so isLastContentItem stays false until
         * currentPosition is changed.
         */
        private const val INITIAL_POSITION = -1
    }

    override fun onClick(view: View) {
        when (view) {
            binding.nextButton as MaterialButton -> {
                // On the last page the tutorial ends with RESULT_OK; on any other page it tries to
                // move one page forward.
                if (isLastContentItem()) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    try {
                        // The position comes from the layout manager, not from the field. It is -1
                        // (RecyclerView.NO_POSITION) when no page is fully visible, and the next
                        // step then scrolls to page 0.
                        val currentPosition =
                            ((binding.contentRecycler as RecyclerView).layoutManager!! as LinearLayoutManager)
                                .findFirstCompletelyVisibleItemPosition()
                        // Scrolls only if a later page exists: with three items, position 0 moves
                        // to 1 and 1 moves to 2, while 2 stays put. A null contentAdapter or items
                        // list makes the !! throw, and the catch below handles it.
                        if (currentPosition < contentAdapter?.items?.size!!
                                .minus(1)
                        ) (binding.contentRecycler as RecyclerView).smoothScrollToPosition(
                            currentPosition
                                .plus(1)
                        )
                    } catch (e: Exception) {
                        // Any failure here is only printed, so the button press then has no
                        // visible effect.
                        e.printStackTrace()
                    }
                }
            }
            binding.closeButton as AppCompatImageView -> {
                // Gives the same result as the last-page and back routes.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Required children are checked one by one, and missingId tracks the current ID, so the
        // log at the end names the first absent view.
        val view = layoutInflater.inflate(2131558450, null, false)
        var missingId = 2131361984
        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131361984) != null) {
            missingId = 2131362021
            val nextButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362021)
            if (nextButton != null) {
                missingId = 2131362684
                val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362684)
                if (closeButton != null) {
                    missingId = 2131363127
                    if (ViewBindings.findChildViewById<LinearLayout>(view, 2131363127) != null) {
                        missingId = 2131363249
                        val contentRecycler = ViewBindings.findChildViewById<RecyclerView>(view, 2131363249)
                        if (contentRecycler != null) {
                            missingId = 2131363250
                            val indicatorRecycler = ViewBindings.findChildViewById<RecyclerView>(view, 2131363250)
                            if (indicatorRecycler != null) {
                                missingId = 2131363615
                                if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131363615) != null) {
                                    val rootLayout = view as ConstraintLayout
                                    binding = ActionRowBinding(
                                        rootLayout,
                                        nextButton,
                                        closeButton,
                                        contentRecycler,
                                        indicatorRecycler,
                                        0
                                    )
                                    setContentView(rootLayout)

                                    // Records the tutorial screen against the msisdn of the
                                    // account selected in the user session.
                                    trackScreenWithUser(getString(R.string.tutorial), userSession.getSelectedAccount().msisdn)

                                    // The window is stretched to full size and given a transparent
                                    // background; setFinishOnTouchOutside(false) keeps touches
                                    // outside the window from closing it.
                                    window.setLayout(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                    window.setBackgroundDrawableResource(android.R.color.transparent)
                                    setFinishOnTouchOutside(false)

                                    ViewBinder.configureRecyclerView(binding.contentRecycler as RecyclerView, 0)
                                    snapHelper.attachToRecyclerView(binding.contentRecycler as RecyclerView)

                                    ViewBinder.configureRecyclerView(binding.indicatorRecycler as RecyclerView, 0)

                                    (binding.nextButton as MaterialButton).setOnClickListener(this)
                                    (binding.closeButton as AppCompatImageView).setOnClickListener(this)

                                    // Adapters are set only for a non-null, non-empty list.
                                    // Otherwise both recyclers stay empty and the indicator keeps
                                    // the visibility it has in the layout.
                                    if (AppConfig.serverStatus != null && AppConfig.serverStatus!!.coachmarksFeature != null &&
                                        !AppConfig.serverStatus!!.coachmarksFeature?.contentData.isNullOrEmpty()
                                    ) {
                                        contentAdapter = MixedContentAdapter(
                                            this,
                                            AppConfig.serverStatus!!.coachmarksFeature?.contentData!!
                                        )
                                        (binding.contentRecycler as RecyclerView).adapter = contentAdapter

                                        // Dots are shown only for two or more pages, one per page,
                                        // using the unselected and selected drawables; a single
                                        // page hides the indicator.
                                        if (AppConfig.serverStatus!!.coachmarksFeature?.contentData!!.size > 1) {
                                            dotIndicatorAdapter = SelectionAdapter(
                                                AppConfig.serverStatus!!.coachmarksFeature?.contentData!!.size,
                                                R.drawable.indicator_unselected,
                                                R.drawable.indicator_selected
                                            )
                                            (binding.indicatorRecycler as RecyclerView).adapter = dotIndicatorAdapter
                                            (binding.indicatorRecycler as RecyclerView).isVisible = true
                                        } else {
                                            (binding.indicatorRecycler as RecyclerView).isVisible = false
                                        }
                                    }

                                    (binding.contentRecycler as RecyclerView).addOnScrollListener(
                                        ScrollListenerAdapter(this, 1)
                                    )

                                    // Back acts like the close button, setting RESULT_OK and then
                                    // finishing.
                                    onBackPressedDispatcher.addCallback(this) {
                                        setResult(RESULT_OK)
                                        finish()
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, because the success path returns early; on this path
        // binding is never assigned and no content view is set.
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
