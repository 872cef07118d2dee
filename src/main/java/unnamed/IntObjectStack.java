/*
 * Queues operations with their int and object arguments in three growable arrays, then runs them
 * in order. push appends an operation and reserves intCount and objectCount slots on the two
 * argument stacks. execute walks the operations through one ExecutionContext whose offsets advance
 * by each operation's counts, so each operation reads its own slice. reset then empties everything
 * for reuse.
 */
package unnamed;

import java.util.Arrays;

public final class IntObjectStack extends StackBase {
    public BaseOperation[] ops;
    public int[] intStack;
    public Object[] objStack;
    public int opCount;
    public int intTop;
    public int objTop;

    public IntObjectStack() {
        ops = new BaseOperation[16];
        intStack = new int[16];
        objStack = new Object[16];
    }

    public final boolean isEmpty() {
        return opCount == 0;
    }

    public final boolean isNotEmpty() {
        return opCount != 0;
    }

    /**
     * If an operation throws and gate is non-null, a trace naming the failing operation is
     * attached before rethrowing. reset is then skipped, so the queued state remains.
     */
    public final void execute(Callback2 callback, RingBuffer buffer, Sink2 sink, Gate gate) {
        if (isNotEmpty()) {
            ExecutionContext context = new ExecutionContext();
            context.stack = this;
            IntObjectStack stack = (IntObjectStack) context.stack;
            do {
                BaseOperation op = stack.ops[context.opIndex];
                // Taken before the operation runs so it is still available for the trace if
                // execution throws.
                Item2 invoker = op.errorContext(context);
                try {
                    op.execute(context, callback, buffer, sink, gate);
                } catch(Throwable e) {
                    if(gate != null) {
                        TraceUtils.attachTrace(e, new TraceContext(invoker, buffer, gate, 9));
                    }
                    throw e;
                }
                int index = context.opIndex;
                int count = stack.opCount;
                if(index >= count) {
                    break;
                }
                // advance the argument offsets past the operation just run
                BaseOperation current = stack.ops[index];
                context.intOffset += current.intCount;
                context.objectOffset += current.objectCount;
                index++;
                context.opIndex = index;
                if(index >= count) {
                    break;
                }
            } while(true);
        }
        reset();
    }

    public final void push(BaseOperation op) {
        int n2 = 1024;
        // A full array grows by its length capped at 1024: 16 becomes 32, and 2048 becomes 3072.
        if (opCount == ops.length) {
            int n = opCount;
            if (n > n2) {
                n = n2;
            }
            n = n + opCount;
            BaseOperation[] stackOp = new BaseOperation[n];
            System.arraycopy(ops, 0, stackOp, 0, opCount);
            ops = stackOp;
        }
        int intTop = this.intTop;
        int n3 = op.intCount;
        int n4 = op.objectCount;
        int[] intStack;
        if ((intTop += n3) > (intStack = this.intStack).length) {
            int copy = intStack.length;
            if(copy > n2) {
                copy = n2;
            }
            copy = (int)copy + intStack.length;
            // Capped growth may fall short for a large intCount, so the needed size wins. With
            // length 16 and 14 used, a request of 4 grows the array to 32, and a request of 40
            // grows it to 54.
            if(copy < intTop) {
                copy = intTop;
            }
            int[] n5 = new int[copy];
            AppUtils3.copyInts(0, 0, intStack, n5, intStack.length);
            this.intStack = n5;
        }
        int objTop = this.objTop;
        int n6 = n4;
        Object[] objStack;
        if ((objStack = this.objStack).length < (n6 += objTop)) {
            int copy = objStack.length;
            if (copy <= n2) {
                n2 = copy;
            }
            n2 = n2 + objStack.length;
            copy = n2;
            if (n2 < n6) {
                copy = n6;
            }
            Object[] n7 = new Object[copy];
            System.arraycopy(objStack, 0, n7, 0, objStack.length);
            this.objStack = n7;
        }
        BaseOperation[] stackOp = ops;
        // Post-increment stores the operation at the old count; the tops advance only after both
        // argument arrays are big enough.
        n6 = opCount++;
        stackOp[n6] = op;
        intTop = this.intTop + op.intCount;
        this.intTop = intTop;
        this.objTop += op.objectCount;
    }

    public final void reset() {
        opCount = 0;
        intTop = 0;
        // Only object slots are nulled, which drops their references; int values stay and are
        // overwritten later.
        Arrays.fill(objStack, 0,objTop, null);
        objTop = 0;
    }
}
