/*
 * Lazily fetches the component held by a RetainedComponentViewModel in the activity's
 * ViewModelStore and caches it. Double-checked locking on the volatile field means that, once a
 * non-null component is cached, later calls return it without taking the lock.
 */
package unnamed

class LazyViewModelHolder(
    val storeOwner: ViewModelHostActivity,
) : ComponentHolder {
    @Volatile
    var cached: RetainedComponent? = null
    val lock = Any()
    val factoryOwner: ViewModelHostActivity = storeOwner

    override fun component(): Any? {
        if (cached == null) {
            synchronized(lock) {
                if (cached == null) {
                    val factory = RetainedViewModelFactory(factoryOwner, 0)
                    val viewModelStore = storeOwner.viewModelStore
                    val extras = storeOwner.defaultViewModelCreationExtras
                    val provider = ViewModelProviderCore(viewModelStore, factory, extras)
                    val reference = RetainedComponentViewModel::class
                    val qualifiedName = reference.qualifiedName
                        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    // The key follows ViewModelProvider's default-key format, so this lookup
                    // returns the same view model instance as any default lookup of this class in
                    // the same store.
                    cached = (provider.getViewModel(reference, "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName") as RetainedComponentViewModel).component
                }
            }
        }
        return cached
    }
}
