/*
 * Inflates the base fragment view and, unless decoration is disabled, attaches an accessibility
 * delegate to it before returning it.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class DecoratedFragment2 : BaseViewFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        // A null view is returned as is, with nothing attached.
        if (!decorationDisabled) v?.let {
            CarrierCodes.attach(v, ViewAccessibilityDelegate(5))
        }

        return v
    }

}
