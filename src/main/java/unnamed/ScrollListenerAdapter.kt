/*
 * A RecyclerView scroll listener whose kind picks both the type target is cast to and the
 * reaction. Most kinds find the snapped item, store it on the target and refresh an indicator
 * adapter or button labels. One kind works out scrollbar thumb geometry, one syncs a tab to the
 * first fully visible item, and one plays video when scrolling stops. Kinds without a case fall
 * back to the superclass behaviour.
 */
package unnamed

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

import java.util.ArrayList
import java.util.Locale

import my.yes.myyes4g.activity.addon.MySubscribedAddOnsActivity
import my.yes.myyes4g.activity.buyplan.BuyNewPlanActivity
import my.yes.myyes4g.activity.dashboard.CoachMarksActivity
import my.yes.myyes4g.activity.ebill.PdfViewerActivity
import my.yes.myyes4g.activity.simactivation.SimActivationCoachMarksActivity
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/**
 * target must match the type that kind casts it to; a mismatch fails with a ClassCastException on
 * the first callback.
 */
class ScrollListenerAdapter(val target: Any, val kind: Int) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
        when (this.kind) {
            // Only kind 4 reacts to state changes, and only on reaching idle. Every other kind
            // ignores them.
            4 -> {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (this.target as com.clevertap.android.sdk.customviews.MediaPlayerRecyclerView).playVideo();
                }

            }
        }
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        // Used only by kind 5. It stays -1 when no completely visible view exists, and
        // getTabAt(-1) returns null, so no tab is then selected.
        var leafIndex: Int = -1
        when (kind) {
            0 -> {
                super.onScrolled(view, dx, dy)
                val activity = this.target as BuyNewPlanActivity

                val snapHelper = activity.snapHelper
                val layoutManager = view.getLayoutManager()
                var newSelectedPosition = -1
                if (layoutManager != null) {
                    // When there is no snap view, the position stays -1 and is stored as the
                    // selection.
                    val snapView = snapHelper.findSnapView(layoutManager)
                    if (snapView != null) {
                        newSelectedPosition = layoutManager.getPosition(snapView)
                    }
                }

                // Refreshing only when the snapped position changes avoids calling
                // notifyDataSetChanged on every scroll frame.
                if (activity.currentBannerIndex != newSelectedPosition) {
                    activity.currentBannerIndex = newSelectedPosition
                    val adapter = activity.listHelper
                    if (adapter != null) {
                        adapter.selectedPosition = newSelectedPosition
                        adapter.notifyDataSetChanged()
                    }
                }
                return
            }
            1 -> {
                super.onScrolled(view, dx, dy)
                val activity = this.target as CoachMarksActivity

                val snapHelper = activity.snapHelper
                val layoutManager = view.getLayoutManager()
                var newSelectedIndex = -1
                if (layoutManager != null) {
                    val snapView = snapHelper.findSnapView(layoutManager)
                    if (snapView != null) {
                        newSelectedIndex = layoutManager.getPosition(snapView)
                    }
                }

                if (activity.currentPosition != newSelectedIndex) {
                    activity.currentPosition = newSelectedIndex
                    val indicatorAdapter = activity.dotIndicatorAdapter
                    if (indicatorAdapter != null) {
                        indicatorAdapter.selectedPosition = newSelectedIndex
                        indicatorAdapter.notifyDataSetChanged()
                    }

                    // The last item gets one label and other items another. Both are upper-cased
                    // with Locale.ROOT, so the result does not depend on the device locale.
                    if (activity.isLastContentItem()) {
                        val button = activity.binding.nextButton as MaterialButton
                        val label = activity.getString(2131887944).uppercase(Locale.ROOT)
                        button.setText(label)
                    } else {
                        val button = activity.binding.nextButton as MaterialButton
                        val label = activity.getString(2131888119).uppercase(Locale.ROOT)
                        button.setText(label)
                    }
                }
                return
            }
            2 -> {
                super.onScrolled(view, dx, dy)
                // A null manager leaves the indicator untouched.
                val layoutManager = view.layoutManager as LinearLayoutManager?

                val firstVisibleItemPosition =
                    if (layoutManager != null) layoutManager.findFirstVisibleItemPosition() else null
                if (firstVisibleItemPosition != null) {

                    val adapter = (this.target as DeviceDetailsFragment).colorIndicatorAdapter
                    if (adapter != null) {
                        // Unlike the snap-based kinds, this runs on every scroll callback without
                        // first checking for a change.
                        adapter.selectedPosition = firstVisibleItemPosition
                        adapter.notifyDataSetChanged()
                    }
                }
                return
            }
            3 -> {
                // Kind 3 decides which axes get a scrollbar and where each thumb sits.
                val helper = this.target as ScrollbarHelper
                val offsetX = view.computeHorizontalScrollOffset()
                val offsetY = view.computeVerticalScrollOffset()
                val minVisibleSize = helper.minVisibleSize
                // extentY is the full content length and rangeY the visible length; the X pair
                // mirrors this.
                val extentY = helper.recyclerView.computeVerticalScrollRange()
                val rangeY = helper.verticalViewSize

                // An axis counts as scrollable only when content overflows the view and the view
                // is at least minVisibleSize long.
                helper.verticallyScrollable = (extentY - rangeY > 0) && rangeY >= minVisibleSize;

                val extentX = helper.recyclerView.computeHorizontalScrollRange()
                val rangeX = helper.horizontalViewSize
                val horizontal: Boolean;
                if (extentX - rangeX > 0 && rangeX >= minVisibleSize) {
                    horizontal = true;
                } else {
                    horizontal = false;
                }
                helper.horizontallyScrollable = horizontal;

                if (!helper.verticallyScrollable && !helper.horizontallyScrollable) {
                    // State 0 means no scrollbar. It is set only when not already set, to avoid
                    // redundant setState calls.
                    if (helper.state != 0) {
                        helper.setState(0);
                    }
                } else {
                    if (helper.verticallyScrollable) {
                        // The offset is the thumb centre in view pixels. For example, rangeY 1000,
                        // extentY 4000 and offsetY 1000 give 1000*1500/4000 = 375. The length uses
                        // integer division: min(1000, 1000000/4000) = 250.
                        helper.verticalThumbOffset =
                            (rangeY * (offsetY + rangeY / 2.0f) / extentY).toInt();
                        helper.verticalThumbLength = Math.min(rangeY, rangeY * rangeY / extentY);
                    }

                    if (helper.horizontallyScrollable) {
                        helper.horizontalThumbOffset =
                            (rangeX * (offsetX + rangeX / 2.0f) / extentX).toInt();
                        helper.horizontalThumbLength = Math.min(rangeX, rangeX * rangeX / extentX);
                    }

                    val currentState = helper.state;
                    // States 0 and 1 move to 1, while any other state is left as is.
                    if (currentState == 0 || currentState == 1) {
                        helper.setState(1);
                    }
                };
                return
            }
            5 -> {
                // Kind 5 selects the tab whose index equals the first completely visible list
                // item.
                val ref = this.target as MySubscribedAddOnsActivity

                super.onScrolled(view, dx, dy)
                // Any failure in the casts or lookups is only printed, so scrolling continues.
                try {
                    val manager =
                        (ref.binding.summaryRecyclerView as RecyclerView).getLayoutManager() as LinearLayoutManager
                    val visibleView = manager.findViewByPosition(manager.findFirstCompletelyVisibleItemPosition())
                    if (visibleView != null) {
                        leafIndex = manager.getPosition(visibleView)
                    }

                    val tab = (ref.binding.tabLayout as TabLayout).getTabAt(leafIndex)
                    if (tab != null) {
                        tab.select()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }
            6 -> {
                super.onScrolled(view, dx, dy)
                val fragment = this.target as DashboardFragment
                val snapHelper = fragment.snapHelper
                val layoutManager = view.getLayoutManager()
                var newIndex = -1
                if (layoutManager != null) {
                    val snapView = snapHelper.findSnapView(layoutManager)
                    if (snapView != null) {
                        newIndex = layoutManager.getPosition(snapView)
                    }
                }

                if (fragment.selectedIndex != newIndex) {
                    fragment.selectedIndex = newIndex
                    val adapter = fragment.contentAdapter
                    if (adapter != null) {
                        var position: Int = adapter.selectedPosition
                        // Out-of-range indexes keep the previous selection. With 3 items, 5 is
                        // rejected, but -1 is accepted because it is below the size.
                        if (newIndex < (adapter.items as ArrayList<*>).size) {
                            position = newIndex
                        }

                        adapter.selectedPosition = position
                        adapter.notifyDataSetChanged()
                    }
                }
                return
            }
            7 -> {
                super.onScrolled(view, dx, dy)
                val activity = this.target as PdfViewerActivity

                val snapHelper = activity.snapHelper
                val layoutManager = view.getLayoutManager()
                var newSelectedIndex = -1
                if (layoutManager != null) {
                    val snapView = snapHelper.findSnapView(layoutManager)
                    if (snapView != null) {
                        newSelectedIndex = layoutManager.getPosition(snapView)
                    }
                }

                // Converts the 0-based snap index to a 1-based page. For example, index 2 of 5
                // pages shows "3/5", and no snap view shows "0/5".
                val pageNumber = newSelectedIndex + 1
                val pageIndicator = activity.binding.pageIndicator
                pageIndicator.setText("$pageNumber/${activity.pageCount}")
                // On page 1, next is enabled only when there is more than one page, so a single
                // page disables both buttons.
                if (pageNumber == 1) {
                    (activity.binding.fabNext as FloatingActionButton).setEnabled(pageNumber != activity.pageCount)
                    (activity.binding.fabPrevious as FloatingActionButton).setEnabled(false)
                } else if (pageNumber == activity.pageCount) {
                    (activity.binding.fabNext as FloatingActionButton).setEnabled(false)
                    (activity.binding.fabPrevious as FloatingActionButton).setEnabled(true)
                } else {
                    (activity.binding.fabNext as FloatingActionButton).setEnabled(true)
                    (activity.binding.fabPrevious as FloatingActionButton).setEnabled(true)
                }
            }
            8 -> {
                super.onScrolled(view, dx, dy)
                val activity = this.target as SimActivationCoachMarksActivity

                val snapHelper = activity.snapHelper
                val layoutManager = view.getLayoutManager()
                var newSelectedIndex = -1
                if (layoutManager != null) {
                    val snapView = snapHelper.findSnapView(layoutManager)
                    if (snapView != null) {
                        newSelectedIndex = layoutManager.getPosition(snapView)
                    }
                }

                // Same flow as kind 1, but the label is applied to a text view instead of a
                // button.
                if (activity.currentIndex != newSelectedIndex) {
                    activity.currentIndex = newSelectedIndex
                    val indicatorAdapter = activity.indicatorAdapter
                    if (indicatorAdapter != null) {
                        indicatorAdapter.selectedPosition = newSelectedIndex
                        indicatorAdapter.notifyDataSetChanged()
                    }

                    if (activity.isOnLastPage()) {
                        val textView = activity.binding.viewThree as AppCompatTextView
                        val label = activity.getString(2131887944).uppercase(Locale.ROOT)
                        textView.setText(label)
                    } else {
                        val textView = activity.binding.viewThree as AppCompatTextView
                        val label = activity.getString(2131888119).uppercase(Locale.ROOT)
                        textView.setText(label)
                    }
                }
            }
            else -> super.onScrolled(view, dx, dy)
        }
    }
}
