/*
 * Draws an animated indeterminate progress indicator: IndicatorState holds the moving segments,
 * and PathRenderer paints both the segments and the track between them. When a scale provider is
 * set and the system animator duration scale is 0, a static FallbackDrawable takes over.
 * Visibility changes reset the segment state when idle and start it when shown with animation, and
 * each draw reads the current segments to fill the track into the gaps.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import java.util.ArrayList;

public final class CircularIndeterminateDrawable extends IndicatorDrawable {
    public final PathRenderer renderer;
    public FallbackDrawable fallbackDrawable;
    public IndicatorState indicatorState;

    public CircularIndeterminateDrawable(Context context, IndicatorConfig indicatorConfig, PathRenderer pathRenderer, IndicatorState indicatorState) {
        super(context, indicatorConfig);
        this.renderer = pathRenderer;
        this.indicatorState = indicatorState;
        // The state gets a back reference to this drawable, so a second drawable built with the
        // same state would take that reference over.
        indicatorState.drawable = this;
    }

    @Override
    public final boolean updateVisibility(boolean visible, boolean restart, boolean animate) {
        boolean changed = super.updateVisibility(visible, restart, animate);
        // With animations disabled the static fallback drawable takes over.
        if (this.scaleProvider != null && Settings.Global.getFloat(this.context.getContentResolver(), "animator_duration_scale", 1.0f) == 0.0f) {
            FallbackDrawable fallbackDrawable = this.fallbackDrawable;
            if (fallbackDrawable != null) {
                // The fallback's own visibility result is returned, and the reset and start below
                // are skipped.
                return fallbackDrawable.setVisible(visible, restart);
            }
        }
        // Resetting only when idle leaves the segment positions of a running animation untouched.
        if (!isRunning()) {
            this.indicatorState.reset();
        }
        if (visible && animate) {
            this.indicatorState.start();
        }
        return changed;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (getBounds().isEmpty() || !isVisible()) {
            return;
        }
        // getClipBounds returns false when the clip is empty, so nothing could be painted.
        if (!canvas.getClipBounds(this.clipBounds)) {
            return;
        }
        AnimatorScaleProvider scaleProvider = this.scaleProvider;
        IndicatorConfig indicatorConfig = this.config;
        // With animations disabled the static fallback drawable is drawn instead.
        if (scaleProvider != null && Settings.Global.getFloat(this.context.getContentResolver(), "animator_duration_scale", 1.0f) == 0.0f) {
            Drawable fallback = this.fallbackDrawable;
            if (fallback != null) {
                fallback.setBounds(getBounds());
                // Only the first indicator color tints the fallback.
                this.fallbackDrawable.setTint(indicatorConfig.indicatorColors[0]);
                this.fallbackDrawable.draw(canvas);
                return;
            }
        }
        canvas.save();
        Rect bounds = getBounds();
        float visibilityFraction = getVisibilityFraction();
        ValueAnimator showAnimator = this.showAnimator;
        boolean showing = showAnimator != null && showAnimator.isRunning();
        ValueAnimator hideAnimator = this.hideAnimator;
        boolean hiding = hideAnimator != null && hideAnimator.isRunning();
        PathRenderer pathRenderer = this.renderer;
        pathRenderer.style.validate();
        pathRenderer.drawBackground(canvas, bounds, visibilityFraction, showing, hiding);
        int gap = indicatorConfig.trackGap;
        int alpha = this.alpha;
        boolean drawsGaps;
        // Gaps are drawn for linear specs, and for track configs only when gapEnabled is set.
        if (!(indicatorConfig instanceof LinearIndicatorSpec) && (!(indicatorConfig instanceof IndicatorTrack) || !((IndicatorTrack) indicatorConfig).gapEnabled)) {
            drawsGaps = false;
        } else {
            drawsGaps = true;
        }
        // With no gap and no track effect, the whole track is painted once from 0 to 1, and the
        // per-segment gap drawing below is skipped.
        boolean fullTrack = drawsGaps && gap == 0 && !indicatorConfig.hasTrackEffect(false);
        Paint paint = this.paint;
        if (fullTrack) {
            int trackColor = indicatorConfig.trackColor;
            this.renderer.drawSegment(canvas, paint, 0.0f, 1.0f, trackColor, alpha, 0);
        } else if (drawsGaps) {
            // Both lookups need at least one segment in the list.
            IndicatorSegment firstSegment = (IndicatorSegment) ((ArrayList) this.indicatorState.segments).get(0);
            IndicatorSegment lastSegment = (IndicatorSegment) ViewUtils.getFromEnd(1, (ArrayList) this.indicatorState.segments);
            PathRenderer segmentRenderer = this.renderer;
            // A CircularIndicatorSpec renderer gets two spans, from 0 to the first start and from
            // the last end to 1. Any other renderer gets one span that wraps past 1: for example,
            // a last end of 0.7 and a first start of 0.2 give 0.7 to 1.2.
            if (segmentRenderer instanceof CircularIndicatorSpec) {
                segmentRenderer.drawSegment(canvas, paint, 0.0f, firstSegment.start, indicatorConfig.trackColor, alpha, gap);
                float lastEnd = lastSegment.end;
                int trackColor = indicatorConfig.trackColor;
                this.renderer.drawSegment(canvas, paint, lastEnd, 1.0f, trackColor, alpha, gap);
            } else {
                canvas.save();
                // The save and restore around this span keep the rotation confined to it.
                canvas.rotate(lastSegment.rotation);
                float lastEnd = lastSegment.end;
                float wrappedStart = firstSegment.start + 1.0f;
                int trackColor = indicatorConfig.trackColor;
                this.renderer.drawSegment(canvas, paint, lastEnd, wrappedStart, trackColor, alpha, gap);
                canvas.restore();
            }
        }
        for (int index = 0; index < ((ArrayList) this.indicatorState.segments).size(); index++) {
            IndicatorSegment segment = (IndicatorSegment) ((ArrayList) this.indicatorState.segments).get(index);
            // Every segment receives the drawable's current phase before it is drawn.
            segment.phase = getPhase();
            this.renderer.drawIcon(canvas, paint, segment, this.alpha);
            // The track between consecutive segments runs from the previous end to this start, for
            // example 0.3 to 0.45. The first segment has no predecessor, and its gaps come from
            // the edge spans above.
            if (index > 0 && !fullTrack && drawsGaps) {
                float previousEnd = ((IndicatorSegment) ((ArrayList) this.indicatorState.segments).get(index - 1)).end;
                float segmentStart = segment.start;
                int trackColor = indicatorConfig.trackColor;
                this.renderer.drawSegment(canvas, paint, previousEnd, segmentStart, trackColor, alpha, gap);
            }
        }
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        // Both intrinsic sizes come straight from the renderer.
        return this.renderer.getMaxValue();
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.renderer.getCount();
    }
}
