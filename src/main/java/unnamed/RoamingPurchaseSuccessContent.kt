/*
 * Runs one stage of the roaming purchase success screen as a function of an xn0 value and an Int;
 * caseIndex picks the stage. Case 1 builds a new stage-0 instance, and case 0 builds a new stage-2
 * instance, each passed on with the same p1. Stage 2 refills the activity's paymentDetailsList
 * from the pass in the launching intent and then calls renderContent. Each numbered case first
 * tests p1.O with bits of p2 and calls p1.R when that is false. The default case calls
 * renderContent with no test.
 */
package unnamed

import my.yes.myyes4g.activity.yesroam.RoamingPurchaseSuccessActivity
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails

class RoamingPurchaseSuccessContent : (xn0, Int) -> Unit {
    val caseIndex: Int
    val activity: RoamingPurchaseSuccessActivity

    // Always runs the default branch; the index argument is not used.
    constructor(activity: RoamingPurchaseSuccessActivity, caseIndex: Int) {
        this.caseIndex = 3
        this.activity = activity
    }

    /**
     * The marker byte only selects this overload, which keeps caseIndex as given.
     */
    constructor(activity: RoamingPurchaseSuccessActivity, caseIndex: Int, marker: Byte) {
        this.caseIndex = caseIndex
        this.activity = activity
    }

    override fun invoke(p1: xn0, p2: Int) {
        when (caseIndex) {
            0 -> {
                // The first argument is the lowest bit of p2, and the second is true unless the
                // low two bits equal 2; e.g. p2 = 2 passes 0 and false, and p2 = 3 passes 1 and
                // true.
                if (p1.O(p2 and 1, (p2 and 3) != 2)) {
                    // Stage 2 is built with the three-argument constructor, so it keeps index 2.
                    n35.a(
                        ru4.c, null, jk0.a, 0L, 0.0f,
                        b23.I(-453971514, RoamingPurchaseSuccessContent(activity, 2, 0), p1), p1,
                        12583302, 122
                    )
                } else {
                    p1.R()
                }
            }
            1 -> {
                if (p1.O(p2 and 1, (p2 and 3) != 2)) {
                    // Builds stage 0, which in turn builds stage 2.
                    i95.a(false, false, b23.I(1943695169, RoamingPurchaseSuccessContent(activity, 0, 0), p1), p1, 384)
                } else {
                    p1.R()
                }
            }
            2 -> {
                if (p1.O(p2 and 1, (p2 and 3) != 2)) {
                    // The screen view is logged with the current user's msisdn each time this
                    // branch passes its check.
                    activity.logScreenView(activity.getString(2131888901), activity.userSession.currentUser().msisdn)
                    val list = activity.paymentDetailsList
                    val intent = activity.intent
                    // Without the extra, or when the parcel is null, the list is left unchanged
                    // but content still renders below.
                    if (intent != null && intent.hasExtra("roaming_pass_details")) {
                        val passDetails = intent.getParcelableExtra<PreBookRoamingPassDetails>("roaming_pass_details")
                        if (passDetails != null) {
                            AnalyticsLogger.logEvent(
                                "myyes-yesroam-prebook-success",
                                mapOf(
                                    "yesroam_package_name" to passDetails.roamingPass.toString(),
                                    "yesroam_pass_validity" to passDetails.validityDays.toString()
                                )
                            )
                            // Clearing first stops repeated runs from duplicating rows; rows are
                            // always added in the same fixed order.
                            list.clear()
                            // The first row's label depends on isPassActivateNowFlow, but both
                            // labels show preBookedID.
                            if (passDetails.isPassActivateNowFlow) {
                                list.add(PaymentDetails(activity.getString(2131888193), passDetails.preBookedID))
                            } else {
                                list.add(PaymentDetails(activity.getString(2131888320), passDetails.preBookedID))
                            }
                            list.add(PaymentDetails(activity.getString(2131888451), passDetails.roamingPass))
                            // Exactly 1 day uses one unit string and any other count, including 0,
                            // uses the other; e.g. 7 gives "7 " followed by the second unit
                            // string.
                            if (passDetails.validityDays == 1) {
                                list.add(
                                    PaymentDetails(
                                        activity.getString(2131888723),
                                        "${passDetails.validityDays} ${activity.getString(2131887795)}"
                                    )
                                )
                            } else {
                                list.add(
                                    PaymentDetails(
                                        activity.getString(2131888723),
                                        "${passDetails.validityDays} ${activity.getString(2131887796)}"
                                    )
                                )
                            }
                            list.add(
                                PaymentDetails(
                                    activity.getString(2131887783),
                                    "${passDetails.tonnageDetail} ${passDetails.tonnageDetailType}"
                                )
                            )
                            list.add(PaymentDetails(activity.getString(2131887729), passDetails.displayCountries))
                            // The service-period row appears only outside the activate-now flow
                            // and is formatted from the display start and end dates.
                            if (!passDetails.isPassActivateNowFlow) {
                                val servicePeriod = String.format(
                                    activity.getString(2131888453),
                                    passDetails.displayServiceStartDate,
                                    passDetails.displayServiceEndDate
                                )
                                list.add(PaymentDetails(activity.getString(2131887788), servicePeriod))
                            }
                            // The total is shown with "RM " in front of the amount.
                            list.add(PaymentDetails(activity.getString(2131888669), "RM ${passDetails.totalAmount}"))
                        }
                    }
                    activity.renderContent(0, p1)
                } else {
                    p1.R()
                }
            }
            else -> {
                activity.renderContent(r21.z0(1), p1)
            }
        }
    }
}
