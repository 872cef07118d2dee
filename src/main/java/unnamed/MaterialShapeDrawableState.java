/*
 * Holds the shareable state of a MaterialShapeDrawable: shape appearance, colors, tint, stroke,
 * shadow and scaling values. One constructor starts from a ModifierState with default values, the
 * other copies an existing state, and newDrawable creates a drawable around this state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialShapeDrawableState extends Drawable.ConstantState {

    public ShapeDrawableDelegate shapeDrawable;

    public ColorStateList fillColor = null;

    public ColorStateList strokeColor = null;

    public ColorStateList fillTintList = null;

    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public Rect padding = null;

    public float interpolation = 1.0f;

    public float elevation = 0.0f;

    public int shadowRadius = 0;

    public int shadowColor = 0;

    public float parentAlpha = 0.0f;

    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;

    public ModifierState shapeAppearance;

    public ShadowDelegate shadowDelegate;

    public float strokeWidth;

    public int alpha = 255;

    public float scale = 1.0f;

    /**
     * Copies field by field. Colors, shape appearance and delegates are shared references, while
     * padding gets its own Rect, so changing one state's padding does not change the other's.
     */
    public MaterialShapeDrawableState(MaterialShapeDrawableState materialShapeDrawableState) {
        this.shapeAppearance = materialShapeDrawableState.shapeAppearance;
        this.shapeDrawable = materialShapeDrawableState.shapeDrawable;
        this.shadowDelegate = materialShapeDrawableState.shadowDelegate;
        this.strokeWidth = materialShapeDrawableState.strokeWidth;
        this.fillColor = materialShapeDrawableState.fillColor;
        this.strokeColor = materialShapeDrawableState.strokeColor;
        this.tintMode = materialShapeDrawableState.tintMode;
        this.fillTintList = materialShapeDrawableState.fillTintList;
        this.alpha = materialShapeDrawableState.alpha;
        this.scale = materialShapeDrawableState.scale;
        this.shadowColor = materialShapeDrawableState.shadowColor;
        this.interpolation = materialShapeDrawableState.interpolation;
        this.elevation = materialShapeDrawableState.elevation;
        this.parentAlpha = materialShapeDrawableState.parentAlpha;
        this.shadowRadius = materialShapeDrawableState.shadowRadius;
        this.paintStyle = materialShapeDrawableState.paintStyle;
        Rect rect = materialShapeDrawableState.padding;
        if (rect != null) {
            this.padding = new Rect(rect);
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public Drawable newDrawable() {
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(this);
        materialShapeDrawable.mutated = true;
        materialShapeDrawable.filterDirty = true;
        return materialShapeDrawable;
    }

    /**
     * Only shapeAppearance and shadowDelegate are set; every other field keeps its initializer
     * default. For example, alpha is 255, scale and interpolation are 1, tint mode is SRC_IN,
     * style is FILL_AND_STROKE, strokeWidth is 0 and shapeDrawable is null.
     */
    public MaterialShapeDrawableState(ModifierState modifierState) {
        this.shapeAppearance = modifierState;
        this.shadowDelegate = null;
    }
}
