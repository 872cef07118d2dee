/*
 * Exposes ItemMyRewardsSubscribersBinding.inflate as a three-argument function object, so Compose
 * code can remember it and call it generically. invoke casts the LayoutInflater, the optional
 * parent ViewGroup and the attach flag, then delegates to inflate.
 */
package my.yes.myyes4g.fragment.referralsandrewards

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.internal.FunctionReferenceImpl
import my.yes.myyes4g.databinding.ItemMyRewardsSubscribersBinding

/**
 * Function reference to the "inflate" member of the generated binding class
 * for the rewards subscriber row item.
 */
internal object RewardsDetailsBindingInflater :
    FunctionReferenceImpl(
        3,
        ItemMyRewardsSubscribersBinding::class.java,
        "inflate",
        "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmy/yes/myyes4g/databinding/ItemMyRewardsSubscribersBinding;",
        0,
    ),
    (Any?, Any?, Any?) -> Any? {
    fun inflate(
        inflater: LayoutInflater,
        group: ViewGroup?,
        attachToParent: Boolean,
    ): ItemMyRewardsSubscribersBinding = ItemMyRewardsSubscribersBinding.inflate(inflater, group, attachToParent)

    /**
     * A null second argument is accepted and passed on as no parent. A non-Boolean third argument
     * throws on the cast.
     */
    override fun invoke(
        o: Any?,
        o1: Any?,
        o2: Any?,
    ): Any? = inflate(o as LayoutInflater, o1 as ViewGroup?, o2 as Boolean)
}
