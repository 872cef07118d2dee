/*
 * Function that writes its argument into a MutableValueState. Kind 0 stores a SelectionState's
 * alternate when useAlternate is set, and its primary otherwise. Any other kind stores the list
 * itself.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ValueSetterAdapter implements Function1 {
    public final int kind;
    public final MutableValueState state;

    public ValueSetterAdapter(MutableValueState mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        MutableValueState state = this.state;
        switch (kind) {
            case 0: {
                SelectionState selection = (SelectionState) object;
                state.setValue(selection.useAlternate ? selection.alternate : selection.primary);
                return Unit.INSTANCE;
            }
            default: {
                List list = (List) object;
                // A null state makes this branch do nothing, yet it still returns Unit.
                if (state != null) {
                    state.setValue(list);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
