/*
 * Adapts a font state object to the load-result interfaces, reading its loaded flag and current
 * value on every call rather than caching them.
 */
package unnamed;

public final class FontStateHolder implements FontLoadResult, zy4 {
   public final androidx.compose.ui.text.font.a state;

   public FontStateHolder(androidx.compose.ui.text.font.a state) {
      this.state = state;
   }

   @Override
   public final boolean isLoaded() {
      return this.state.e;
   }

   @Override
   public final Object getValue() {
      return ((kw4)this.state.d).getValue();
   }
}
