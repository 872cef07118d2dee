/*
 * Suspends on CoroutineDelay.delay(), then calls redeemVoucher2 with the voucher code, msisdn, pin
 * and callback unchanged.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

internal suspend fun MobileSelfCareRepository.redeemVoucherAfterDelay(
    voucherCode: String,
    msisdn: String,
    pin: String,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    redeemVoucher2(voucherCode, msisdn, pin, callback)
}
