package unnamed

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The creation extras of the activity that currently owns a retained view model.
 */
class SavedStateHolder(val supportsExtras: Boolean) {
    var extras: CreationExtras? = null
}
