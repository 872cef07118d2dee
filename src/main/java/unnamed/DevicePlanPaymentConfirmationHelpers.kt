/*
 * Thin wrappers over androidx and Coil calls that the order confirmation screen uses: child view
 * lookup, helpers that throw, back handling, the rounding note, image requests and keyed ViewModel
 * lookup. An image request is built in steps: set data, attach the target view through
 * ImageRequestTargets, then call build.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBindings
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import kotlin.reflect.KClass

// The device plan's order confirmation's helpers, under the names the screen gives them.
typealias HostActivity = BaseActivity

object BindingViews {
    @JvmStatic
    fun <T : View> findChildViewById(root: View, id: Int): T? = ViewBindings.findChildViewById(root, id)
}

object Errors {
    @JvmStatic
    fun nullPointer(message: String): Nothing = throw NullPointerException(message)
}

object ArgumentErrors {
    @JvmStatic
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}

object ErrorConfig {
    /** Back on the screen hands null to the screen's handler. */
    @JvmStatic
    fun registerBackHandler(dispatcher: androidx.activity.OnBackPressedDispatcher, owner: androidx.lifecycle.LifecycleOwner, handler: (Any?) -> Unit) {
        dispatcher.addCallback(owner, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back carries no value, so the handler has to accept null;
                // DevicePlanIdVerificationCallback, for example, returns early on null in every
                // kind except 3.
                handler(null)
            }
        })
    }

    /** The note under the totals: amounts are rounded to the nearest 5 sen. */
    @JvmStatic
    fun updateRoundingNoteView(view: TextView) {
        view.setText(my.yes.myyes4g.R.string.rounding_note)
    }
}

object ImageLoaderProvider {
    @JvmStatic
    fun get(context: Context) = SingletonImageLoader.get(context)
}

class ImageRequestBuilder(context: Context) {
    val builder = ImageRequest.Builder(context)
    var data: Any? = null

    /**
     * The data field is read only here, so it may be set at any point before build; if it is left
     * null, the request carries no data.
     */
    fun build(): ImageRequest = builder.data(data).build()
}

object ImageRequestTargets {
    @JvmStatic
    fun target(request: ImageRequestBuilder, view: ImageView) {
        request.builder.target(view)
    }
}

class ViewModelResolver(val store: ViewModelStore, val factory: ViewModelProvider.Factory, val extras: CreationExtras) {
    /**
     * The same store and key return the same instance each time; a different key gives a separate
     * ViewModel of the same class.
     */
    fun <T : ViewModel> getViewModel(type: KClass<T>, key: String): T = ViewModelProvider.create(store, factory, extras)[key, type]
}

/**
 * No formatting is done: null becomes "" and any other string comes back unchanged, so "12.50"
 * stays "12.50".
 */
fun String?.toAmount(): String = this ?: ""
