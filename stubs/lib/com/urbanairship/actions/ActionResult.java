// Stand-in for Urban Airship's action result (urbanairship-core): only the empty result the app returns.
package com.urbanairship.actions;

public class ActionResult {
    public static ActionResult newEmptyResult() {
        return new ActionResult();
    }
}
