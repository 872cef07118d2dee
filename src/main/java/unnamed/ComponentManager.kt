package unnamed

import androidx.activity.ComponentActivity

/**
 * Builds and keeps the component of one activity, and the holder of its retained (configuration
 * surviving) state.
 */
class ComponentManager(val activity: ComponentActivity) {
    val viewModelHolder: ViewModelHolder = ViewModelHolder(activity, activity)
    var savedHolder: SavedStateHolder? = null
    private var component: ComponentLookupImpl? = null

    fun componentInstance(): Any? {
        if (component == null) {
            component = ComponentLookupImpl(activity)
        }
        return component
    }

    class ViewModelHolder(val storeOwner: ComponentActivity, val hostActivity: ComponentActivity)
}
