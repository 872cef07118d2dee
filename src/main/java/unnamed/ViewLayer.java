/*
 * Implements a drawing layer on top of an Android View. Each instance creates a LayerView, adds it
 * to the given LayerContainer and forwards transform, alpha, elevation, shadow and camera settings
 * to it, keeping copies of most values for the getters. setClip, setOutline and setPosition track
 * clipping in clipToBounds, hasOutline and clipDirty, and draw turns that state into clip bounds
 * on the view. Blend mode and compositing strategy both go through refreshLayerType, which picks
 * the view's layer type and passes the shared Paint. record stores the drawing inputs on the view
 * and forces a draw pass through the container into a no-op canvas.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.compose.ui.graphics.layer.GraphicsLayer;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function1;

public final class ViewLayer implements  LayerBackend {
    /**
     * Hosts the view: the constructor adds it, destroy removes it, record re-adds it when it has
     * no parent, and draw and record draw it as a child.
     */
    public final LayerContainer container;
    public final LayerCanvasHolder canvasHolder;
    public final Resources resources;
    /**
     * Created lazily by setBlendMode or clearColorFilter and handed to setLayerType, so the blend
     * mode and color filter take effect through the view's layer.
     */
    public Paint paint;
    /**
     * left and top hold the last position passed to setPosition; when the size is unchanged they
     * give the distance to shift the view.
     */
    public int left;
    public int top;
    /**
     * Width sits in the high 32 bits and height in the low 32 bits; width 200 and height 100 pack
     * as (200 << 32) | 100.
     */
    public long size;
    public float alpha;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float scaleX;
    public float scaleY;
    /**
     * True only when clipping was requested while no outline was set; draw then clips to the
     * view's own rectangle.
     */
    public boolean clipToBounds;
    public boolean hasOutline;
    public float translationX;
    public float translationY;
    public float elevation;
    /**
     * Set whenever the clip inputs change, or the size changes under an active clip; draw
     * recomputes the clip bounds only while it is true.
     */
    public boolean clipDirty;
    public final Rect clipRect;
    /**
     * Set by setPivot below API 28 when the pivot is to be centered, so setPosition re-centers it
     * after each size change.
     */
    public boolean pivotCentered;
    /**
     * Starts at 3; refreshLayerType treats any other value as needing a hardware layer.
     */
    public int blendMode;
    public int compositingStrategy;
    public long ambientShadowColor;
    public long spotShadowColor;
    /**
     * Shared by all instances; record swaps it into the canvas holder for the length of one draw
     * pass.
     */
    public final static NoOpCanvas NO_OP_CANVAS = new NoOpCanvas();


    public ViewLayer(LayerContainer container) {
        LayerCanvasHolder holder = new LayerCanvasHolder();
        DrawScopeImpl drawScope = new DrawScopeImpl();
        this.container = container;
        this.canvasHolder = holder;
        LayerView view = new LayerView(container, holder, drawScope);
        this.view = view;
        this.resources = container.getResources();
        this.clipRect = new Rect();
        // The view joins the container at once; size stays 0 until setPosition lays it out.
        container.addView(view);
        view.setClipBounds(null);
        this.size = 0;
        View.generateViewId();
        this.blendMode = 3;
        this.compositingStrategy = 0;
        this.alpha = 1.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.spotShadowColor = this.ambientShadowColor = ColorValue.DEFAULT;
    }

    public final LayerView view;

    @Override
    public final long getSpotShadowColor() {
        return this.spotShadowColor;
    }

    @Override
    public final long getAmbientShadowColor() {
        return this.ambientShadowColor;
    }

    /**
     * Below API 28 the call is ignored, so the getter keeps returning the previous color, not the
     * requested one; setSpotShadowColor behaves the same way.
     */
    @Override
    public final void setAmbientShadowColor(long value) {
        if (Build.VERSION.SDK_INT >= 28) {
            this.ambientShadowColor = value;
            this.view.setOutlineAmbientShadowColor(ColorConversions.toArgb(value));
        }
    }

    @Override
    public final void setSpotShadowColor(long value) {
        if (Build.VERSION.SDK_INT >= 28) {
            this.spotShadowColor = value;
            this.view.setOutlineSpotShadowColor(ColorConversions.toArgb(value));
        }
    }

    /**
     * When any clip is active and an outline is given, clipping moves to the outline: a pending
     * bounds clip is cleared and clipDirty set, so draw removes the rectangle. A null outline only
     * clears hasOutline.
     */
    @Override
    public final void setOutline(Outline outline,long size) {
        this.view.outline = outline;
        this.view.invalidateOutline();
        boolean z = false;
        if ((this.clipToBounds || this.view.getClipToOutline()) && outline != null) {
            this.view.setClipToOutline(true);
            if (this.clipToBounds) {
                this.clipToBounds = false;
                this.clipDirty = true;
            }
        }
        if (outline != null) {
            z = true;
        }
        this.hasOutline = z;
    }

    @Override
    public final int getCompositingStrategy() {
        return this.compositingStrategy;
    }

    @Override
    public final void setCompositingStrategy(int value) {
        this.compositingStrategy = value;
        this.refreshLayerType();
    }

    @Override
    public final Matrix getMatrix() {
        return this.view.getMatrix();
    }

    @Override
    public final float getAlpha() {
        return this.alpha;
    }

    @Override
    public final void setAlpha(final float value) {
        this.alpha = value;
        this.view.setAlpha(value);
    }

    @Override
    public final float getRotationX() {
        return rotationX;
    }

    @Override
    public final void setRotationX(float value) {
        this.rotationX = value;
        this.view.setRotationX(value);
    }

    @Override
    public final float getRotationY() {
        return this.rotationY;
    }

    @Override
    public final void setRotationY(float value) {
        this.rotationY = value;
        this.view.setRotationY(value);
    }

    @Override
    public  final float getRotationZ() {
        return this.rotationZ;
    }

    @Override
    public final void setRotationZ(float value) {
        this.rotationZ = value;
        this.view.setRotation(value);
    }

    @Override
    public final float getScaleX() {
        return this.scaleX;
    }

    @Override
    public final void setScaleX(float value) {
        this.scaleX = value;
        this.view.setScaleX(value);
    }

    @Override
    public  final float getScaleY() {
        return this.scaleY;
    }

    @Override
    public final void setScaleY(float value) {
        this.scaleY = value;
        this.view.setScaleY(value);
    }

    @Override
    public final void setTranslationX(float value) {
        this.translationX = value;
        this.view.setTranslationX(value);
    }

    @Override
    public final float getTranslationX() {
        return this.translationX;
    }

    @Override
    public final void setTranslationY(float value) {
        this.translationY = value;
        this.view.setTranslationY(value);
    }

    @Override
    public  final float getTranslationY() {
        return this.translationY;
    }

    @Override
    public final void setElevation(float value) {
        this.elevation = value;
        this.view.setElevation(value);
    }

    @Override
    public final float getElevation() {
        return this.elevation;
    }

    /**
     * Converts back from the view's pixel distance by dividing by densityDpi: a distance of 8 at
     * 320 dpi is stored on the view as 2560 and read back as 8.
     */
    @Override
    public final float getCameraDistance() {
        float distance = (float)this.view.getCameraDistance();
        float depth = this.resources.getDisplayMetrics().densityDpi;
        return distance / depth;
    }

    @Override
    public final int getBlendMode() {
        return this.blendMode;
    }

    /**
     * When value is true, exactly one clip mode is switched on: outline clipping if an outline
     * exists, otherwise the rectangle that draw applies later. false turns both off.
     */
    @Override
    public final void setClip(boolean value) {
        this.clipToBounds = value && !this.hasOutline;
        this.clipDirty = true;
        boolean setValue = value && this.hasOutline;
        this.view.setClipToOutline(setValue);
    }

    @Override
    public final void setCameraDistance(float distance) {
        float density = this.resources.getDisplayMetrics().densityDpi;
        this.view.setCameraDistance(density * distance);
    }

    /**
     * The int is mapped to a PorterDuff mode on the shared paint, then the layer type is
     * refreshed, since any mode other than 3 forces a hardware layer that uses this paint.
     */
    @Override
    public final void setBlendMode(int value) {
        this.blendMode = value;
        Paint p = this.paint;
        if (p == null) {
            p = new Paint();
            this.paint = p;
        }

        p.setXfermode(new PorterDuffXfermode(CodeFactory.toPorterDuffMode(value)));
        this.refreshLayerType();
    }

    /**
     * A new size needs a full layout and, under a clip, a clip refresh. An unchanged size only
     * shifts the view by the difference from the stored left and top: left 10 moving to x 15
     * offsets by 5.
     */
    @Override
    public final void setPosition(int x, int y, long newSize) {
        if (!PackedEquality.areEqual(this.size, newSize)) {

            if (this.clipToBounds || this.view.getClipToOutline()) {
                this.clipDirty = true;
            }

            int width = (int) (newSize >> 32);
            int height = (int) (newSize & 4294967295L);
            this.view.layout(x, y, x + width, y + height);
            this.size = newSize;
            // A centered pivot depends on the size, so it is recomputed here: width 200 gives
            // pivot x 100.
            if (this.pivotCentered) {
                this.view.setPivotX(width / 2.0f);
                this.view.setPivotY(height / 2.0f);
            }
        } else {
            int oldLeft = this.left;
            if (oldLeft != x) {
                this.view.offsetLeftAndRight(x - oldLeft);
            }
            int oldTop = this.top;
            if (oldTop != y) {
                this.view.offsetTopAndBottom(y - oldTop);
            }
        }
        this.left = x;
        this.top = y;
    }

    /**
     * canvas must be an AndroidCanvasAdapter, or the cast below throws ClassCastException.
     */
    @Override
    public final void draw(LayerCanvas canvas) {
        Rect clipRect = null;
        // While clipDirty is set, the bounds become the view's full rectangle when clipping
        // without an outline, and null otherwise, which removes any bounds clip.
        if (this.clipDirty) {
            if ((clipToBounds || this.view.getClipToOutline()) && !this.hasOutline) {

                clipRect = this.clipRect;
                clipRect.left = 0;
                clipRect.top = 0;
                clipRect.right = view.getWidth();
                clipRect.bottom = view.getHeight();
            }

            this.view.setClipBounds(clipRect);
        }

        Canvas c = CanvasDefaults.EMPTY;
        // The view is drawn only onto hardware-accelerated canvases; on other canvases this call
        // draws nothing.
        if (((AndroidCanvasAdapter)canvas).nativeCanvas.isHardwareAccelerated()) {
            this.container.drawChild(canvas, this.view, this.view.getDrawingTime());
        }
    }


    /**
     * value holds two float bit patterns, x in the high 32 bits and y in the low 32. Masking
     * clears both sign bits before the comparison with the constant. On a match the pivot is
     * reset, by resetPivot on API 28 and later, otherwise by centering it from size and setting
     * pivotCentered.
     */
    @Override
    public final void setPivot(long value) {
        if ((value & 0x7fffffff7fffffffL) == 9205357640488583168L) {
            if (Build.VERSION.SDK_INT >= 28) {
                this.view.resetPivot();
                return;
            } else {
                this.pivotCentered = true;
                this.view.setPivotX((float)((int) (size >> 32)) / (float)2.0f);
                this.view.setPivotY((float)((int) (size & 4294967295L)) / (float)2.0f);
            }
        } else {
            this.pivotCentered = false;
            this.view.setPivotX(Float.intBitsToFloat((int)(value >> 32)));
            this.view.setPivotY(Float.intBitsToFloat((int)(value & 4294967295L)));
        }

    }

    @Override
    public final ColorFilter2 getRenderEffect() {
        return null;
    }

    /**
     * Creates the paint if needed, clears its color filter and refreshes the layer type so the
     * view's layer picks up the changed paint.
     */
    @Override
    public final void clearColorFilter() {
        Paint p = this.paint;
        if (p == null) {
            p = new Paint();
            this.paint = p;
        }

        p.setColorFilter(null);
        this.refreshLayerType();
    }

    /**
     * Only detaches the view; record adds it back if the layer is recorded again.
     */
    @Override
    public final void destroy() {
        this.container.removeViewInLayout(this.view);
    }

    /**
     * Stores density, layout direction, draw block and parent layer on the view, re-attaching it
     * first if destroy removed it.
     */
    @Override
    public final void record(Density density, LayoutDirection layoutDirection, GraphicsLayer graphicsLayer, Function1 function) {
        if (this.view.getParent() == null) {
            this.container.addView(this.view);
        }

        this.view.density = density;
        this.view.layoutDirection = layoutDirection;
        this.view.drawBlock = function;
        this.view.parentLayer = graphicsLayer;

        // For an attached view, toggling INVISIBLE then VISIBLE comes before a draw through the
        // container while the holder's native canvas is the no-op canvas. The original canvas is
        // put back after drawChild returns, and a ClassCastException in this pass is ignored.
        if (this.view.isAttachedToWindow()) {
            this.view.setVisibility(4);
            this.view.setVisibility(0);
            try {
                LayerCanvasHolder OldCanvasHolder = this.canvasHolder;
                NoOpCanvas Canvas$android_release = NO_OP_CANVAS;
                AndroidCanvasAdapter DrawScope$ui_graphics_release = OldCanvasHolder.canvas;
                Canvas Canvas$android_release2 = DrawScope$ui_graphics_release.nativeCanvas;
                DrawScope$ui_graphics_release.nativeCanvas= Canvas$android_release;

                this.container.drawChild(DrawScope$ui_graphics_release, this.view, this.view.getDrawingTime());
                LayerCanvasHolder OldCanvasHolder2 = this.canvasHolder;
                OldCanvasHolder2.canvas.nativeCanvas= Canvas$android_release2;
            } catch (ClassCastException e) {
            }
        }
    }
    /**
     * 1 gives a hardware layer (type 2) with compositing allowed. 2 gives no layer (type 0) with
     * compositing disallowed. Any other value gives no layer with compositing allowed. The shared
     * paint is passed in each case.
     */
    public final void applyLayerType(int layerType) {
        boolean setUseCompositingLayer = true;
        if (layerType == 1) {
            this.view.setLayerType(2, this.paint);
        } else {
            if (layerType == 2) {
                this.view.setLayerType(0, this.paint);
                setUseCompositingLayer = false;
            } else {
                this.view.setLayerType(0, this.paint);
            }

        }
        this.view.setCanUseCompositingLayer$ui_graphics(setUseCompositingLayer);
    }

    /**
     * A compositing strategy of 1, or any blend mode other than 3, forces applyLayerType(1);
     * otherwise the strategy passes through. Strategy 2 with blend mode 3 gives no layer and
     * compositing off, but strategy 2 with blend mode 5 gives a hardware layer.
     */
    public final void refreshLayerType() {
        if (this.compositingStrategy == 1 || this.blendMode != 3) {
            this.applyLayerType(1);
            return;
        }
        this.applyLayerType(this.compositingStrategy);
    }

}
