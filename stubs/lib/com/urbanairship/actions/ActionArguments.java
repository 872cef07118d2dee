// Stand-in for Urban Airship's action arguments (urbanairship-core): the value an action runs on.
package com.urbanairship.actions;

public class ActionArguments {
    private final ActionValue value;

    public ActionArguments(ActionValue value) {
        this.value = value;
    }

    public ActionValue getValue() {
        return value;
    }
}
