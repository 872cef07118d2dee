package unnamed;

public interface ComposeNodeConstants {
   /**
    * Exposes the static field a of d as a constant for implementers.
    */
   androidx.compose.ui.node.d NODE_FACTORY = androidx.compose.ui.node.d.a;
}
