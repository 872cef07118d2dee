/*
 * Keeps a MaterialButton's background settings in fields and turns them into drawables.
 * updateBackground has to run first: it builds a RippleDrawable whose content is an inset
 * two-layer stack and whose mask is a white shape, then installs it on the button. The other
 * update methods find those layers again through getLayer and the ripple's layer indexes, and skip
 * any layer that is not there yet. Shape, stroke and tint are read from the fields, so callers set
 * fields before calling an update.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

/**
 * Helper for a {@link MaterialButton} that builds its layered ripple background and keeps its
 * shape, stroke, tint and ripple settings.
 */
public final class MaterialButtonHelper {

  public final MaterialButton materialButton;

  /**
   * Default shape appearance, passed to every new ShapeDrawable2 and used by updateShapeAppearance
   * when shapeModel is null.
   */
  public ModifierState modifierState;
  /**
   * Insets applied by the InsetDrawable around the two content layers; top and bottom are changed
   * through updateInsets.
   */
  public int insetLeft;
  public int insetRight;
  public int insetTop;
  public int insetBottom;
  public int strokeWidth;
  public int cornerRadius;
  public int rippleAlpha;

  public PorterDuff.Mode tintMode;
  public ColorStateList tintList;
  public ColorStateList strokeColor;
  public ColorStateList rippleColor;

  public ShapeModel shapeModel;

  public StrokeModel strokeModel;

  public RippleDrawable rippleDrawable;

  public ShapeDrawable2 maskDrawable;

  /**
   * While false, updateInsets rebuilds the whole background after changing the insets.
   */
  public boolean backgroundReady = false;
  public boolean pendingUpdate;
  public boolean strokeEnabled = false;

  public boolean elevationEnabled = true;

  /**
   * When true, the surface layer's stroke uses a color resolved from the button instead of
   * transparent.
   */
  public boolean useThemeRippleColor = false;

  /**
   * Color callback given only to the main layer, and only when updateBackground builds it.
   */
  public ActivityCallback rippleColorModel;

  public MaterialButtonHelper(MaterialButton button, ModifierState modifierState) {
    materialButton = button;
    this.modifierState = modifierState;
  }

  /**
   * Returns one of the two shape layers inside the ripple background, or null if there is none.
   */
  public ShapeDrawable2 getLayer(boolean ifRipple) {
    // Ripple layer 0 is the InsetDrawable from updateBackground; inside it, index 0 is the
    // transparent surface layer and index 1 the tinted main layer. Before updateBackground runs,
    // this returns null.
    if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
      LayerDrawable layerDrawable =
          (LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable();
      return (ShapeDrawable2) (layerDrawable.getDrawable(ifRipple ? 0 : 1));
    } else {
      return null;
    }
  }

  public void updateInsets(int newInsetTop, int newInsetBottom) {
    int paddingStart = materialButton.getPaddingStart();
    int paddingTop = materialButton.getPaddingTop();
    int paddingEnd = materialButton.getPaddingEnd();
    int paddingBottom = materialButton.getPaddingBottom();

    // Padding moves by the inset change so the content stays in place: with top padding 20, old
    // inset 6 and new inset 10, the new top padding is 24.
    int oldTop = insetTop;
    int oldBottom = insetBottom;
    insetBottom = newInsetBottom;
    insetTop = newInsetTop;
    
    if (!backgroundReady) {
      updateBackground();
    }

    materialButton.setPaddingRelative(
        paddingStart, paddingTop + newInsetTop - oldTop, paddingEnd, paddingBottom + newInsetBottom - oldBottom);
  }

  public void updateBackground() {
    // Main layer: takes tint, tint mode, stroke width and stroke color from the fields.
    ShapeDrawable2 materialShapeDrawable = new ShapeDrawable2(modifierState);
    if (shapeModel != null) {
      materialShapeDrawable.applyShapeModel(shapeModel);
    }
    if (strokeModel != null) {
      materialShapeDrawable.applyStrokeModel(strokeModel);
    }

    if (rippleColorModel != null) {
      materialShapeDrawable.colorCallback = rippleColorModel;
    }

    materialShapeDrawable.initWithContext(materialButton.getContext());
    materialShapeDrawable.setTintList(tintList);
    if (tintMode != null) {
      materialShapeDrawable.setTintMode(tintMode);
    }
    materialShapeDrawable.state.strokeWidth = strokeWidth;
    materialShapeDrawable.invalidateSelf();
    ShapeDrawableState state = materialShapeDrawable.state;
    // Stroke colors are compared by reference; only a different object triggers onStateChange to
    // refresh the drawable.
    if (state.strokeColor != strokeColor) {
      state.strokeColor = strokeColor;
      materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
    }

    // Surface layer: transparent fill, placed beneath the main layer in the LayerDrawable.
    ShapeDrawable2 materialShapeDrawable2 = new ShapeDrawable2(modifierState);

    if (shapeModel != null) {
      materialShapeDrawable2.applyShapeModel(shapeModel);
    }
    if (strokeModel != null) {
      materialShapeDrawable2.applyStrokeModel(strokeModel);
    }

    materialShapeDrawable2.setTint(Color.TRANSPARENT);
    int surfaceStrokeColor = useThemeRippleColor ? ContainerUtils.resolveColorAttr(materialButton, 
            2130968991) : Color.TRANSPARENT;
    materialShapeDrawable2.state.strokeWidth = strokeWidth;
    materialShapeDrawable2.invalidateSelf();
    ColorStateList surfaceStrokeList = ColorStateList.valueOf(surfaceStrokeColor);
    ShapeDrawableState state2 = materialShapeDrawable2.state;
    if (state2.strokeColor != surfaceStrokeList) {
      state2.strokeColor = surfaceStrokeList;
      materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
    }

    // White mask that limits the ripple to the button's shape.
    maskDrawable = new ShapeDrawable2(modifierState);
    if (shapeModel != null) {
      maskDrawable.applyShapeModel(shapeModel);
    }
    if (strokeModel != null) {
      maskDrawable.applyStrokeModel(strokeModel);
    }
    maskDrawable.setTint(Color.WHITE);
    ColorStateList rippleColor = RippleColors.convert(this.rippleColor);

    rippleDrawable = new RippleDrawable(rippleColor, new InsetDrawable(
                       new LayerDrawable(new Drawable[] {materialShapeDrawable2, materialShapeDrawable}),
                                       insetLeft, insetTop, insetRight, insetBottom), maskDrawable);

    materialButton.setInternalBackground(rippleDrawable);
    ShapeDrawable2 shapeDrawable2 = getLayer(false);
    if (shapeDrawable2 != null) {
      // getLayer(false) reads the ripple just built, so the main layer gets the ripple alpha and
      // the button's current drawable state.
      shapeDrawable2.setRippleAlpha(rippleAlpha);
      shapeDrawable2.setState(materialButton.getDrawableState());
    }

  }

  public void updateShapeAppearance() {
    ShapeDrawable2 materialShapeDrawable = getLayer(false);
    if (materialShapeDrawable != null) {
      if (shapeModel != null) {
        materialShapeDrawable.applyShapeModel(shapeModel);
      } else {
        materialShapeDrawable.setShapeAppearanceModel(modifierState);
      }

      if (strokeModel != null) {
        materialShapeDrawable.applyStrokeModel(strokeModel);
      }
    }

    ShapeDrawable2 materialShapeDrawable2 = getLayer(true);
    if (materialShapeDrawable2 != null) {
      if (shapeModel != null) {
        materialShapeDrawable2.applyShapeModel(shapeModel);
      } else {
        materialShapeDrawable2.setShapeAppearanceModel(modifierState);
      }

      if (strokeModel != null) {
        materialShapeDrawable2.applyStrokeModel(strokeModel);
      }
    }

    // The ripple built by updateBackground has two layers, content and mask, so the mask is found
    // at index 1; index 2 is used only when a third layer exists.
    ShapeableDrawable maskDrawable =
        rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1
            ? rippleDrawable.getNumberOfLayers() > 2
                ? (ShapeableDrawable) rippleDrawable.getDrawable(2)
                : (ShapeableDrawable) rippleDrawable.getDrawable(1)
            : null;

    if (maskDrawable != null) {
      // modifierState is applied first; on a ShapeDrawable2 mask, shapeModel and strokeModel, when
      // set, are then applied over it.
      maskDrawable.setShapeAppearanceModel(modifierState);
      if (maskDrawable instanceof ShapeDrawable2) {
        ShapeDrawable2 shapeableMaterialDrawable = (ShapeDrawable2) maskDrawable;
        if (shapeModel != null) {
          shapeableMaterialDrawable.applyShapeModel(shapeModel);
        }

        if (strokeModel != null) {
          shapeableMaterialDrawable.applyStrokeModel(strokeModel);
        }
      }
    }
  }

  public void updateTint() {
    ShapeDrawable2 materialShapeDrawable = getLayer(false);
    ShapeDrawable2 materialShapeDrawable2 = getLayer(true);

    // Only stroke width and stroke colors are refreshed here; tintList and tintMode are applied
    // only by updateBackground.
    if (materialShapeDrawable != null) {
      materialShapeDrawable.state.strokeWidth = strokeWidth;
      materialShapeDrawable.invalidateSelf();
      ShapeDrawableState state = materialShapeDrawable.state;
      if (state.strokeColor != strokeColor) {
        state.strokeColor = strokeColor;
        materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
      }

      // The surface layer is refreshed only when the main layer exists, with the same stroke rule
      // as in updateBackground.
      if (materialShapeDrawable2 != null) {
        int surfaceStrokeColor = useThemeRippleColor ? ContainerUtils.resolveColorAttr(materialButton, 
                2130968991) : Color.TRANSPARENT;
        materialShapeDrawable2.state.strokeWidth = strokeWidth;
        materialShapeDrawable2.invalidateSelf();
        ColorStateList surfaceStrokeList = ColorStateList.valueOf(surfaceStrokeColor);
        ShapeDrawableState state2 = materialShapeDrawable2.state;
        if (state2.strokeColor != surfaceStrokeList) {
          state2.strokeColor = surfaceStrokeList;
          materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
        }
      }

    }    
  }

}
