package unnamed

import androidx.activity.OnBackPressedCallback

/** The TIN popup's back (kind 0): it holds no screen, so back is taken and the popup stays until it is answered. */
class BackPressedCallback(val kind: Int) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {}
}
