// Stand-in for Urban Airship's actions (com.urbanairship.android:urbanairship-core), which no registry
// here serves: an action performs on its arguments and gives a result.
package com.urbanairship.actions;

public abstract class Action {
    public abstract ActionResult perform(ActionArguments arguments);
}
