/*
 * Collects constraint settings for a layout helper such as a flow, then copies them onto a
 * ConstraintLayoutWidget that is created on first use. Every setting starts at a default value: -1
 * for anchors and gone margin, 0 for margins, 0.5f for biases and 2 for chain styles. apply()
 * copies a setting only when it differs from that default, so a setting left untouched keeps
 * whatever value the widget already has. apply() first calls ensureWidget so the widget exists,
 * then applyToWidget, then these copies, and finishApply last.
 */
package unnamed;

import androidx.constraintlayout.core.state.State;

import java.util.HashMap;

public final class ConstraintHelperState extends HelperWidget {
    public int bottomMargin;
    public int leftMargin;
    public int startMargin;
    public float topBias;
    public int rightToLeft;
    public int horizontalStyle;
    public int rightMargin;
    public int verticalChainStyle;
    public int endMargin;
    public float verticalBias;
    public int rightToRight;
    public int leftToLeft;
    public int bottomToBottom;
    public int goneMargin;
    public int horizontalChainStyle;
    public int orientation;
    public int topToTop;
    public int topMargin;
    public int leftToRight;
    public HashMap constraintMap;
    public HashMap barrierMap;
    public HashMap guideMap;
    public float horizontalBias;
    public float bottomBias;
    /**
     * Null until ensureWidget runs; after that it is reused by every apply.
     */
    public ConstraintLayoutWidget widget;

    public ConstraintHelperState(ConstraintState constraintState, State.Helper helper) {
        super(constraintState, helper);
        this.orientation = 0;
        this.horizontalStyle = 0;
        this.leftToLeft = -1;
        this.leftToRight = -1;
        this.rightToLeft = -1;
        this.rightToRight = -1;
        this.topToTop = -1;
        this.bottomToBottom = -1;
        this.horizontalBias = 0.5f;
        this.verticalBias = 0.5f;
        this.topBias = 0.5f;
        this.bottomBias = 0.5f;
        this.horizontalChainStyle = 2;
        this.verticalChainStyle = 2;
        this.startMargin = 0;
        this.endMargin = 0;
        this.topMargin = 0;
        this.bottomMargin = 0;
        this.leftMargin = 0;
        this.rightMargin = 0;
        this.goneMargin = -1;
        // A vertical flow gets orientation 1; every other helper type keeps 0.
        if (helper == State.Helper.VERTICAL_FLOW) {
            this.orientation = 1;
        }
    }

    @Override
    public final void apply() {
        this.ensureWidget();
        this.applyToWidget(this.widget);
        ConstraintLayoutWidget widget = this.widget;
        // Orientation and horizontal style are copied on every call, with no default check, unlike
        // the fields below.
        widget.orientation = this.orientation;
        widget.horizontalStyle = this.horizontalStyle;
        // -1 means the gone margin was never set. A gone margin of 0 is still copied, because only
        // -1 is skipped.
        if (this.goneMargin != -1) {
            widget.goneMargin = this.goneMargin;
        }
        // A margin of 0 is treated as unset, so setting a margin back to 0 here cannot clear a
        // nonzero margin already on the widget.
        if (this.topMargin != 0) {
            widget.topMargin = this.topMargin;
        }
        if (this.leftMargin != 0) {
            widget.leftMargin = this.leftMargin;
        }
        if (this.bottomMargin != 0) {
            widget.bottomMargin = this.bottomMargin;
        }
        if (this.rightMargin != 0) {
            widget.rightMargin = this.rightMargin;
        }
        if (this.endMargin != 0) {
            widget.endMargin = this.endMargin;
        }
        if (this.startMargin != 0) {
            widget.startMargin = this.startMargin;
        }
        // The two base biases are inherited fields and follow the same 0.5f default rule as the
        // biases declared in this class.
        if (this.baseHorizontalBias != 0.5f) {
            widget.baseHorizontalBias = this.baseHorizontalBias;
        }
        if (this.topBias != 0.5f) {
            widget.topBias = this.topBias;
        }
        if (this.bottomBias != 0.5f) {
            widget.bottomBias = this.bottomBias;
        }
        if (this.baseVerticalBias != 0.5f) {
            widget.baseVerticalBias = this.baseVerticalBias;
        }
        if (this.horizontalBias != 0.5f) {
            widget.horizontalBias = this.horizontalBias;
        }
        if (this.verticalBias != 0.5f) {
            widget.verticalBias = this.verticalBias;
        }
        // Chain styles are skipped while they equal 2, the value set in the constructor.
        if (this.verticalChainStyle != 2) {
            widget.verticalChainStyle = this.verticalChainStyle;
        }
        if (this.horizontalChainStyle != 2) {
            widget.horizontalChainStyle = this.horizontalChainStyle;
        }
        // Anchor targets of -1 mean no connection, so only set anchors replace the widget's own.
        if (this.leftToLeft != -1) {
            widget.leftToLeft = this.leftToLeft;
        }
        if (this.leftToRight != -1) {
            widget.leftToRight = this.leftToRight;
        }
        if (this.rightToLeft != -1) {
            widget.rightToLeft = this.rightToLeft;
        }
        if (this.rightToRight != -1) {
            widget.rightToRight = this.rightToRight;
        }
        if (this.topToTop != -1) {
            widget.topToTop = this.topToTop;
        }
        if (this.bottomToBottom != -1) {
            widget.bottomToBottom = this.bottomToBottom;
        }
        this.finishApply();
    }

    @Override
    public final ConstraintWidgetBase ensureWidget() {
        ConstraintLayoutWidget widget = this.widget;
        if (widget == null) {
            widget = new ConstraintLayoutWidget();
            this.widget = widget;
            return widget;
        }
        return widget;
    }
}
