package unnamed

import androidx.lifecycle.ViewModel

/**
 * View model kept across configuration changes; holds the activity's saved-state holder.
 */
class RetainedViewModel(val savedState: SavedStateHolder) : ViewModel()
