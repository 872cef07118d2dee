/*
 * Adapts the generated toolbar binding's three-argument inflate call to a Kotlin function value.
 * It passes the inflater, the optional parent and the attach flag straight through.
 */
package my.yes.myyes4g.activity.simactivation

import android.view.LayoutInflater
import android.view.ViewGroup
import unnamed.BaseToolbarBinding

internal object ManualEnterCodeViewInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, BaseToolbarBinding> {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): BaseToolbarBinding {
        return BaseToolbarBinding.inflate(p1, p2, p3)
    }
}
