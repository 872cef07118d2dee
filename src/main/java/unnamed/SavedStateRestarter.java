/*
 * Provides saved state in one of two modes, chosen by constructor. Kind 1 registers itself under
 * "androidx.savedstate.Restarter" and saves its LinkedHashSet payload as the string list
 * "classes_to_restore". Kind 0 wraps a ComponentHolder and saves an empty Bundle after reaching
 * the holder's delegate.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class SavedStateRestarter implements StateProvider {
    public final int kind;
    public final Object payload;

    public SavedStateRestarter(StateRegistry stateRegistry) {
        this.kind = 1;
        // A LinkedHashSet, so the saved list keeps insertion order and holds no duplicates.
        this.payload = new LinkedHashSet();
        stateRegistry.registerProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        int kind = this.kind;
        Object obj = this.payload;
        switch (kind) {
            case 0:
                Bundle bundle = new Bundle();
                ((ComponentHolder) obj).getDelegate().getClass();
                return bundle;
            default:
                MapsKt.Q();
                Bundle state = ContainerUtils.bundleOf(Arrays.copyOf(new Pair[0], 0));
                List classes = CollectionUtils.toList((LinkedHashSet) obj);
                classes.getClass();
                Collection<?> collection = classes;
                // An ArrayList from toList is reused as is and any other collection is copied,
                // because putStringArrayList accepts only an ArrayList.
                state.putStringArrayList("classes_to_restore", collection instanceof ArrayList ? (ArrayList) collection : new ArrayList(collection));
                return state;
        }
    }

    public SavedStateRestarter(ComponentHolder componentHolder) {
        this.kind = 0;
        this.payload = componentHolder;
    }
}
