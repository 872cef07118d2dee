package unnamed;

/**
 * active holds only the result of the last onAttach or onDetach call.
 */
public final class TailNode extends androidx.compose.ui.Modifier.Node {
    public boolean active;

    @Override
    public final String toString() {
        return "<tail>";
    }

    @Override // androidx.compose.ui.Modifier.Node
    public final void onAttach() {
        this.active = true;
    }

    @Override // androidx.compose.ui.Modifier.Node
    public final void onDetach() {
        this.active = false;
    }
}
