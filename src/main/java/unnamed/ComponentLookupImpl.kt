package unnamed

import androidx.activity.ComponentActivity

/**
 * The component of one activity: what its screens look up by the activity.
 */
class ComponentLookupImpl(val activity: ComponentActivity)
