/*
 * Modifier node whose draw step paints nothing, leaving the target untouched.
 */
package unnamed;

public final class NoOpDrawStyle extends BaseModifierNode implements SemanticsHandler {
    @Override
    public void onDraw(DrawTarget target) {
    }
}
