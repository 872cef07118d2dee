/*
 * Swipes a row sideways by scrolling the whole layout, not by moving the content view. onLayout
 * parks the menus outside the row's bounds. onInterceptTouchEvent takes the gesture from the
 * children once a drag is clearly horizontal. onTouchEvent then moves scrollX with the finger,
 * limited by the menus' widths, and snaps it on release. A negative scrollX shows the left menu
 * and a positive one shows the right menu. downX, downY and lastX are shared by the two touch
 * methods and are reset on each ACTION_DOWN.
 */
package my.yes.myyes4g.swiperecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import my.yes.myyes4g.R

/**
 * A list row whose content (smContentView) slides sideways to show the menu beside it:
 * smMenuViewLeft when swiped right, smMenuViewRight when swiped left. A released swipe past half
 * a menu's width leaves it open; reset closes it.
 */
class SwipeHorizontalMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * When false, no drag is claimed and touches go to FrameLayout; a menu that is already open
     * stays open until reset.
     */
    private var swipeEnable = true
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f

    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
    }

    fun reset() {
        scrollTo(0, 0)
    }

    /**
     * A missing menu counts as width 0, which makes the scroll limit on that side 0, so that side
     * can never open.
     */
    private fun menuWidth(id: Int): Int = findViewById<View>(id)?.measuredWidth ?: 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The menus wait just outside the row's edges until the content slides away.
        findViewById<View>(R.id.smMenuViewLeft)?.let { it.layout(-it.measuredWidth, 0, 0, bottom - top) }
        findViewById<View>(R.id.smMenuViewRight)?.let { it.layout(right - left, 0, right - left + it.measuredWidth, bottom - top) }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(ev.x - downX)
                // With touchSlop 8, a move of dx 10, dy 4 is claimed as a swipe; dx 10, dy 12 is
                // left to the list to scroll.
                if (swipeEnable && dx > touchSlop && dx > Math.abs(ev.y - downY)) {
                    // Keeps the RecyclerView from taking the gesture back for vertical scrolling
                    // while the row is being swiped.
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastX = ev.x
            MotionEvent.ACTION_MOVE -> {
                // The finger's movement since the last event is subtracted from scrollX: scrollX
                // 0, lastX 100, ev.x 70 gives 30, showing 30 px of the right menu.
                val x = (scrollX - (ev.x - lastX)).toInt()
                // With a left menu 120 px wide and a right menu 200 px wide, the scroll stays
                // within -120 to 200.
                scrollTo(x.coerceIn(-menuWidth(R.id.smMenuViewLeft), menuWidth(R.id.smMenuViewRight)), 0)
                lastX = ev.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val leftWidth = menuWidth(R.id.smMenuViewLeft)
                val rightWidth = menuWidth(R.id.smMenuViewRight)
                scrollTo(
                    when {
                        // With rightWidth 200, a release at scrollX 101 snaps open to 200, and a
                        // release at 99 closes to 0.
                        scrollX > rightWidth / 2 && rightWidth > 0 -> rightWidth
                        scrollX < -leftWidth / 2 && leftWidth > 0 -> -leftWidth
                        else -> 0
                    }, 0
                )
            }
        }
        // Returning true keeps the rest of the gesture coming to this view, up to the release that
        // snaps it.
        return true
    }
}
