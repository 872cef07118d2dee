package unnamed

import android.view.View
import android.view.ViewGroup

class MarginInsetsListener(val listener: (InsetValues, ViewGroup.MarginLayoutParams) -> Unit) : InsetsListener {

    // Hands the insets for type mask 647 and the view's margins to the listener, then consumes the insets
    override fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat {
        // The cast throws if the view's layout params do not support margins.
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams

        listener(
            insets.impl.getInsets(647),
            lp
        )
        // Setting the params again makes the view apply the margins the listener changed.
        view.layoutParams = lp

        // Consumed insets are not passed on to child views.
        return InsetsCompat.CONSUMED
    }

    // Drops the first registration of this listener from the shared list
    fun removeListener() {
        synchronized(ListenerRegistry.lock) {
            ListenerRegistry.listeners = ListenerRegistry.listeners - listener
        }
    }
}
