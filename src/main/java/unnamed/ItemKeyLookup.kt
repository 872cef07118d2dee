package unnamed

import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ReferralsUserList

/**
 * A lazy list's item keys (kind 5, the send-reminder list): a reminder's referral and whether it may still be
 * reminded, so a reminded row is composed, and bound, anew.
 */
class ItemKeyLookup(val list: List<*>, val kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        (list[index] as ReferralsUserList).yrrsReferralTxnNo + "/" + (list[index] as ReferralsUserList).remindFlag
}
