/*
 * Four-argument Kotlin callback that casts its arguments and forwards them, together with the
 * stored operation, to profileManager.traverseProfile, then returns Unit.
 */
package unnamed;


import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import org.json.JSONObject;

public final class ProfileOperationHandler implements Function4 {
    public final MultiTypeWrapper profileManager;
    public final ProfileOperation operation;

    public ProfileOperationHandler(MultiTypeWrapper profileManager, ProfileOperation operation) {
        this.profileManager = profileManager;
        this.operation = operation;
    }

    @Override
    public final Object invoke(Object p1, Object newTarget, Object suffix, Object result) {
        JSONObject newObject = (JSONObject) p1;
        JSONObject oldObject = (JSONObject) newTarget;
        String newSuffix = (String) suffix;
        Map changes = (Map) result;

        // Each getClass() call throws NullPointerException when the new object, suffix or changes
        // map is null; the old object is not checked and may be null.
        newObject.getClass();
        newSuffix.getClass();
        changes.getClass();

        profileManager.traverseProfile(newObject, oldObject, newSuffix, changes, operation);

        return Unit.INSTANCE;
    }
}
