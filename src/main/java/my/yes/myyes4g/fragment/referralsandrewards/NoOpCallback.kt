/*
 * A singleton whose invoke ignores its argument and always returns null.
 */
package my.yes.myyes4g.fragment.referralsandrewards

import oi.l_2

object NoOpCallback : l_2 {
    override fun invoke(o: Any?): Nothing? = null
}
