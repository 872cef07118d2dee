/*
 * Operation whose one object argument is a ComposeScope. If that scope has an entry in the sink's
 * scopeMap, the operation pops the last store from storeStack and makes it currentStore when it is
 * non-null. It then removes the scope. With no map or no entry, nothing changes.
 */
package unnamed;

import java.util.ArrayList;

public final class StackPopOp extends BaseOperation {
   public static final StackPopOp instance = new StackPopOp(0, 1, 1);

   public StackPopOp(int a, int b, int c) {
      super(a, b, c);
   }

   @Override
   public final void execute(ExecutionContext context, Callback2 callback, RingBuffer buffer, Sink2 sink, Gate gate) {
      int opIndex = 0;
      ComposeScope scope = (ComposeScope)context.getObject(opIndex);
      SwissHashMap map = (SwissHashMap)sink.scopeMap;
      if (map != null) {
         if ((ScopeValue)map.get(scope) != null) {
            ArrayList parentStack = (ArrayList)sink.storeStack;
            if (parentStack != null) {
               ArrayStore stack = (ArrayStore)parentStack.remove(parentStack.size() - 1);
               if (stack != null) {
                  sink.currentStore = stack;
               }
            }

            map.remove(scope);
         }
      }
   }
}
