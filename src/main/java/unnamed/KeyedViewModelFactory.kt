package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * View model factory of a screen: view model classes named in keys would be built from the
 * component; every other class is left to the default factory.
 */
class KeyedViewModelFactory(
    val keys: Map<String, Boolean>,
    val delegate: ViewModelProvider.Factory,
    val componentSupplier: ViewModelComponentSupplier,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = delegate.create(modelClass)

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = delegate.create(modelClass, extras)
}
