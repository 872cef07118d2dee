/*
 * A ShapeDrawable2 built from a ModifierState that always reports itself as stateful.
 */
package unnamed;

public final class StatefulView extends ShapeDrawable2 {
    public StatefulView(ModifierState modifierState) {
        super(modifierState);
    }

    @Override // unnamed.ShapeDrawable2
    public final boolean isStateful() {
        return true;
    }
}
