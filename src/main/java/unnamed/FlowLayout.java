/*
 * Abstract view group that places visible children from left to right and wraps them onto a new
 * row when they would pass the right padding edge, unless single-line mode is on. onMeasure runs
 * this wrapping pass to find the size it needs. onLayout repeats it to place children, mirrors
 * positions in right-to-left layouts, counts rows and tags each child with its row index.
 * lineSpacing adds a gap between rows and itemSpacing a gap between items.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import my.yes.myyes4g.R;

public abstract class FlowLayout extends ViewGroup {

    /**
     * Vertical gap in pixels between one row and the next.
     */
    public int lineSpacing;
    /**
     * Horizontal gap added after each child before the next one on the same row.
     */
    public int itemSpacing;
    /**
     * Rows used by the last layout pass; it is zero only with no children at all, while a group of
     * gone children still reports one.
     */
    public int rowCount;
    /**
     * When true, children never wrap and may run past the right edge.
     */
    public boolean singleLine;

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    public int getRowCount() {
        return rowCount;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            rowCount = 0;
            return;
        }
        rowCount = 1;
        // In right-to-left layouts the paddings are swapped so positions can be worked out as if
        // left to right, then mirrored when each child is laid out.
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int paddingLeft = rtl ? getPaddingRight() : getPaddingLeft();
        int paddingRight = rtl ? getPaddingLeft() : getPaddingRight();
        int paddingTop = getPaddingTop();
        int childLeft = paddingLeft;
        int childTop = paddingTop;
        // bottom of the last laid out child; the next row starts below it
        int childBottom = paddingTop;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                // Gone children get row index -1 so they count as being on no row.
                child.setTag(R.id.line_index, -1);
                continue;
            }
            int startMargin = 0;
            int endMargin = 0;
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                // Layout reads the relative start and end margins, whereas onMeasure reads
                // leftMargin and rightMargin.
                startMargin = marginLayoutParams.getMarginStart();
                endMargin = marginLayoutParams.getMarginEnd();
            }
            int childEnd = childLeft + startMargin + child.getMeasuredWidth();
            // Example: width 300, padding 0, childLeft 250 and child width 80 give an end of 330,
            // which is over 300, so the child moves to x 0 on a new row.
            if (!singleLine && childEnd > (r - l) - paddingRight) {
                childLeft = paddingLeft;
                childEnd = childLeft + startMargin + child.getMeasuredWidth();
                // The new row begins lineSpacing below the bottom of the last child placed.
                childTop = childBottom + lineSpacing;
                rowCount++;
            }
            child.setTag(R.id.line_index, rowCount - 1);
            childBottom = childTop + child.getMeasuredHeight();
            if (rtl) {
                // Mirror across the width: with width 300, childLeft 10, start margin 5 and child
                // width 80, childEnd is 95 and the child spans 205 to 285.
                child.layout((r - l) - childEnd, childTop, (r - l) - childLeft - startMargin, childBottom);
            } else {
                child.layout(childLeft + startMargin, childTop, childEnd, childBottom);
            }
            // Step past both margins and the item gap to reach the next child's slot.
            childLeft += startMargin + endMargin + child.getMeasuredWidth() + itemSpacing;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An UNSPECIFIED width means no limit, so no child wraps during measuring.
        int maxWidth = (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) ? widthSize : Integer.MAX_VALUE;

        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int maxRight = maxWidth - getPaddingRight();
        int maxChildRight = 0;
        int maxBottom = childTop;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes this group's padding into account but not the child's margins.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int startMargin = 0;
            int endMargin = 0;
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                startMargin = marginLayoutParams.leftMargin;
                endMargin = marginLayoutParams.rightMargin;
            }
            int childRight = childLeft + startMargin + child.getMeasuredWidth();
            // Same wrap rule as onLayout, but tested against the limit from the measure spec.
            if (childRight > maxRight && !singleLine) {
                childLeft = getPaddingLeft();
                childTop = maxBottom + lineSpacing;
            }
            childRight = childLeft + startMargin + child.getMeasuredWidth();
            // maxBottom follows the last child's bottom, which becomes the content height.
            maxBottom = childTop + child.getMeasuredHeight();
            if (childRight > maxChildRight) {
                maxChildRight = childRight;
            }
            childLeft += startMargin + endMargin + child.getMeasuredWidth() + itemSpacing;
            // The last child's end margin is added to the widest right edge, and only if that
            // child is visible.
            if (i == getChildCount() - 1) {
                maxChildRight += endMargin;
            }
        }
        maxChildRight += getPaddingRight();
        maxBottom += getPaddingBottom();
        // AT_MOST takes the content size capped by the limit (content 250 with limit 400 gives
        // 250), UNSPECIFIED takes the content size and EXACTLY keeps the given size; height
        // follows the same rule.
        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = Math.min(maxChildRight, widthSize);
        } else if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = maxChildRight;
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(maxBottom, heightSize);
        } else if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = maxBottom;
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
