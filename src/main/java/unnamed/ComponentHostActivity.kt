/*
 * Lazily creates one ComponentManager per activity and exposes its component instance. onCreate
 * looks up a RetainedViewModel in the manager's store owner, keeps its saved-state holder on the
 * manager, and gives that holder the activity's default creation extras if it has none yet.
 * onDestroy clears those extras again. The default view-model factory is wrapped in a
 * KeyedViewModelFactory that has an empty map.
 */
package unnamed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.common.collect.ImmutableMap
import java.util.Objects

abstract class ComponentHostActivity : AppCompatActivity(), ComponentContract {
    /**
     * Marked volatile so the unlocked first read in obtainComponentManager sees a fully built
     * manager that another thread published.
     */
    @Volatile
    var componentManager: ComponentManager? = null
    var injected: Boolean = false

    val componentLock = Any()

    init {
        // The listener is registered in the constructor, so it is in place before the activity's
        // context becomes available.
        addOnContextAvailableListener(ContextReadyListener(this, 1))
    }

    /**
     * This is double-checked creation. The outer check skips the lock once the manager exists, and
     * the inner check stops two racing threads from each creating a manager.
     */
    fun obtainComponentManager(): ComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    final override fun componentInstance(): Any? {
        return obtainComponentManager().componentInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetches the retained view model and hands its saved-state holder the creation extras
        val componentManager = obtainComponentManager()
        val viewModelHolder = componentManager.viewModelHolder
        val storeOwner = viewModelHolder.storeOwner
        val hostActivity = viewModelHolder.hostActivity
        val factory = RetainedViewModelFactory(hostActivity, 0)
        val viewModelStore = storeOwner.viewModelStore
        val defaultViewModelCreationExtras = storeOwner.defaultViewModelCreationExtras
        val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        val reference = RetainedViewModel::class
        val qualifiedName = reference.qualifiedName
        if (qualifiedName != null) {
            // The key is built the way ViewModelProvider builds its default key, so this returns
            // the same instance a plain class lookup would.
            val savedHolder = (provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, reference.java) as RetainedViewModel).savedState
            componentManager.savedHolder = savedHolder
            // Extras are only assigned while the holder has none. onDestroy resets them, so each
            // new onCreate supplies the current activity's extras.
            if (savedHolder.extras == null) {
                val activityExtras = componentManager.activity.defaultViewModelCreationExtras
                if (savedHolder.supportsExtras) {
                    savedHolder.extras = activityExtras
                    return
                }
                StateChecks.illegalState("setExtras should only be called for an Activity that extends ComponentActivity")
            }
            return
        }
        // Reached only when the class has no qualified name.
        ArgumentChecks.illegalArgument("Local and anonymous classes can not be ViewModels")
    }

    override fun onDestroy() {
        super.onDestroy()
        val componentManager = obtainComponentManager()
        // Drops the destroyed activity's extras from the retained holder so they do not outlive
        // it.
        componentManager.savedHolder?.extras = null
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val ret = super.defaultViewModelProviderFactory
        // The cast result is discarded. It fails with ClassCastException if the component instance
        // is not a ComponentLookupImpl.
        componentInstance() as ComponentLookupImpl
        val componentSupplier = ViewModelComponentSupplier(15)
        return KeyedViewModelFactory(ImmutableMap.of(), Objects.requireNonNull(ret), componentSupplier)
    }
}
