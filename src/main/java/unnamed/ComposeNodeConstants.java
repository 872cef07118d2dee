package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

public interface ComposeNodeConstants {
   /**
    * Exposes ComposeUiNode.Companion as a constant for implementers.
    */
   ComposeUiNode.Companion NODE_FACTORY = ComposeUiNode.Companion;
}
