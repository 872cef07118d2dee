/*
 * Defers a state mutation selected by kind. Kind 0 copies the new store, key, config, value and
 * inputs into a StateHolder. Any other kind forwards the fields, cast to the shown types, to the
 * call in the else branch.
 */
package unnamed

import java.io.Serializable

class DeferredStateUpdate(val state: Any?, val config: Any?, val mode: Any?, val label: Serializable?, val extra: Any?, val values: Any?, val kind: Int) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0  -> {
                state as StateHolder
                config as StateConfig
                mode as ValueStore
                label as String
                values as Array<Any?>
                var isDirty = false
                // The store is compared by identity, while the key is compared by equality.
                if (state.store !== mode) {
                    state.store = mode
                    isDirty = true
                }
                if (state.key != label) {
                    state.key = label
                    isDirty = true
                }
                // Config, value and inputs are always overwritten but never mark the state dirty.
                state.config = config
                state.value = extra
                state.inputs = values
                // A changed store or key invalidates the current registration
                val entry = state.entry
                // Only a changed store or key drops an existing registration and notifies
                // listeners.
                if (entry != null && isDirty) {
                    (entry as RegistryEntryHandle).unregister()
                    state.entry = null
                    state.notifyChanged()
                }
                Unit
            }

            else -> (state as androidx.camera.camera2.internal.n).a(config as CameraSurfaceMode, mode as List<Nothing>, label as HashMap<Any?, Any?>,
                    extra as ArrayList<Any?>, values as ArrayList<Any?>)
        }
    }
}
