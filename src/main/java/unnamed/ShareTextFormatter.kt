package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R

/** The text shared with the account's referral code (invite and earn's Refer now). */
object ShareTextFormatter {
    @JvmStatic
    fun format(referralCode: String?): String = MyYes4G.instance.getString(R.string.ajak_share_text, referralCode)
}
