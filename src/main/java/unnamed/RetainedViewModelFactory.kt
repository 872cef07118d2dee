/*
 * Builds a RetainedViewModel over a new SavedStateHolder(true) on every call, whatever modelClass,
 * kind or hostActivity hold.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Kind 0: creates the RetainedViewModel of an activity.
 */
class RetainedViewModelFactory(val hostActivity: ComponentActivity, val kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The cast to T is unchecked, so a request for another class still returns a
        // RetainedViewModel.
        return RetainedViewModel(SavedStateHolder(true)) as T
    }
}
