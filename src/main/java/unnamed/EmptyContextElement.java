/*
 * Singleton coroutine context element whose getDefaultFloat is 0.0. Its fold, get, minusKey and
 * plus delegate to the standard Element default implementations.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class EmptyContextElement implements FloatContextElement {
   public static final EmptyContextElement INSTANCE = new EmptyContextElement();

   @Override
   public Object fold(Object initial, Function2 operation) {
      // Fold applies the operation once, with this element as the only entry.
      return operation.invoke(initial, this);
   }

   @Override
   public CoroutineContext.Element get(CoroutineContext.Key key) {
      return CoroutineContext.Element.DefaultImpls.get(this, key);
   }

   @Override
   public CoroutineContext minusKey(CoroutineContext.Key key) {
      return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
   }

   @Override
   public CoroutineContext plus(CoroutineContext context) {
      return CoroutineContext.Element.DefaultImpls.plus(this, context);
   }

   @Override
   public float getDefaultFloat() {
      return 0.0F;
   }
}
