/*
 * Mutable holder for a shape's four corners, their four sizes and its four edges; build copies all
 * twelve into a new ModifierState.
 */
package unnamed;

public final class ShapePathModel {
    public AppUtils2 topLeftCorner;
    public AppUtils2 topRightCorner;
    public AppUtils2 bottomRightCorner;
    public AppUtils2 bottomLeftCorner;
    public CornerDimension topLeftCornerSize;
    public CornerDimension topRightCornerSize;
    public CornerDimension bottomRightCornerSize;
    public CornerDimension bottomLeftCornerSize;
    public CallbackHandler topEdge;
    public CallbackHandler rightEdge;
    public CallbackHandler bottomEdge;
    public CallbackHandler leftEdge;
    
    /**
     * Defaults: each corner is a PlainCorner with a fixed size of 0.0 and each edge is a
     * CallbackHandler(0), and each field gets its own new object.
     */
    public ShapePathModel() {
        this.topLeftCorner = new PlainCorner();
        this.topRightCorner = new PlainCorner();
        this.bottomRightCorner = new PlainCorner();
        this.bottomLeftCorner = new PlainCorner();
        this.topLeftCornerSize = new FixedCornerDimension(0.0f);
        this.topRightCornerSize = new FixedCornerDimension(0.0f);
        this.bottomRightCornerSize = new FixedCornerDimension(0.0f);
        this.bottomLeftCornerSize = new FixedCornerDimension(0.0f);
        this.topEdge = new CallbackHandler(0);
        this.rightEdge = new CallbackHandler(0);
        this.bottomEdge = new CallbackHandler(0);
        this.leftEdge = new CallbackHandler(0);
    }
    
    /**
     * Copies references only, so the ModifierState shares the corner, size and edge objects with
     * this model; reassigning a field here afterwards does not change a state that was already
     * built.
     */
    public final ModifierState build() {
        final ModifierState modifierState = new ModifierState(0);
        modifierState.topLeftCorner = this.topLeftCorner;
        modifierState.topRightCorner = this.topRightCorner;
        modifierState.bottomRightCorner = this.bottomRightCorner;
        modifierState.bottomLeftCorner = this.bottomLeftCorner;
        modifierState.topLeftCornerSize = this.topLeftCornerSize;
        modifierState.topRightCornerSize = this.topRightCornerSize;
        modifierState.bottomRightCornerSize = this.bottomRightCornerSize;
        modifierState.bottomLeftCornerSize = this.bottomLeftCornerSize;
        modifierState.topEdge = this.topEdge;
        modifierState.rightEdge = this.rightEdge;
        modifierState.bottomEdge = this.bottomEdge;
        modifierState.leftEdge = this.leftEdge;
        return modifierState;
    }

    /**
     * Leaves all twelve fields null, so build would copy nulls unless the caller assigns each
     * field first.
     */
    public ShapePathModel(int ignored) {}
}
