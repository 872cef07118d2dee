package unnamed;

/**
 * active holds only the result of the last activate or deactivate call.
 */
public final class TailNode extends ModifierNode {
    public boolean active;

    @Override
    public final String toString() {
        return "<tail>";
    }

    @Override // unnamed.ModifierNode
    public final void activate() {
        this.active = true;
    }

    @Override // unnamed.ModifierNode
    public final void deactivate() {
        this.active = false;
    }
}
