/*
 * Three shared holders, each wrapping an ArrayStore that starts with a 16-slot node array.
 */
package unnamed;

public final class NodeSetHolder {
    public final ArrayStore nodes = new ArrayStore(new androidx.compose.ui.node.b[16]);

    public static final NodeSetHolder FIRST = new NodeSetHolder();
    public static final NodeSetHolder SECOND = new NodeSetHolder();
    public static final NodeSetHolder THIRD = new NodeSetHolder();
}
