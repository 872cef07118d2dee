/*
 * Wraps the base fragment's view creation and, only when isAccessibilityEnabled is false, attaches
 * a ViewAccessibilityDelegate to the returned root view.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A [BaseViewFragment] that sets an accessibility delegate on its root view
 */

class DecoratedFragment : BaseViewFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null root from the base class is returned unchanged, so no delegate is set.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            if ( !isAccessibilityEnabled )
                CommonHelper.setAccessibilityDelegate(it, ViewAccessibilityDelegate(3))
        }
    }
}
