/*
 * Holds the reward and referral settings that Gson fills from a JSON object. It has four suffixed
 * variants each of the step lists, header image, popup image and popup note, plus switch and rule
 * fields, and it nests RrCashback and Rr5gReferralDetail. Keys missing from the JSON keep the
 * defaults set here: null for lists and nested objects, an empty string for text, and false for
 * rrEnabled. A key sent as an explicit null sets the nullable fields to null.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class RewardAndRefferalCampaign {
    /**
     * The four step lists default to null rather than to an empty list, so readers must handle a
     * missing key apart from an empty array.
     */
    @SerializedName("ajak_earn_step_bm")
    var ajakEarnStepBm: MutableList<String>? = null

    @SerializedName("ajak_earn_step_bn")
    var ajakEarnStepBn: MutableList<String>? = null

    @SerializedName("ajak_earn_step_ch")
    var ajakEarnStepCh: MutableList<String>? = null

    @SerializedName("ajak_earn_step_en")
    var ajakEarnStepEn: MutableList<String>? = null

    @SerializedName("ajak_and_earn_header_image_ch")
    var ajakAndEarnHeaderImageCh: String? = ""

    @SerializedName("ajak_and_earn_header_image_bn")
    var ajakAndEarnHeaderImageBn: String? = ""

    @SerializedName("ajak_and_earn_header_image_bm")
    var ajakAndEarnHeaderImageBm: String? = ""

    @SerializedName("ajak_and_earn_header_image_en")
    var ajakAndEarnHeaderImageEn: String? = ""

    @SerializedName("ajak_and_earn_popup_image_ch")
    var ajakAndEarnPopupImageCh: String? = ""

    @SerializedName("ajak_and_earn_popup_image_bn")
    var ajakAndEarnPopupImageBn: String? = ""

    @SerializedName("ajak_and_earn_popup_image_bm")
    var ajakAndEarnPopupImageBm: String? = ""

    @SerializedName("ajak_and_earn_popup_image_en")
    var ajakAndEarnPopupImageEn: String? = ""

    @SerializedName("ajak_and_earn_popup_note_ch")
    var ajakAndEarnPopupNoteCh: String? = ""

    @SerializedName("ajak_and_earn_popup_note_bn")
    var ajakAndEarnPopupNoteBn: String? = ""

    @SerializedName("ajak_and_earn_popup_note_bm")
    var ajakAndEarnPopupNoteBm: String? = ""

    @SerializedName("ajak_and_earn_popup_note_en")
    var ajakAndEarnPopupNoteEn: String? = ""

    /**
     * This is a primitive Boolean, so it reads false whenever the key is absent.
     */
    @SerializedName("rr_enabled")
    var rrEnabled: Boolean = false

    /**
     * rrRollout and the three rr_enable fields below are plain strings, and nothing here parses or
     * validates them.
     */
    @SerializedName("rr_rollout")
    var rrRollout: String? = ""

    @SerializedName("rr_enable_credit_class")
    var rrEnableCreditClass: String? = ""

    @SerializedName("rr_enable_plan_type")
    var rrEnablePlanType: String? = ""

    @SerializedName("rr_enable_billing_type")
    var rrEnableBillingType: String? = ""

    /**
     * The version is kept as text, so any comparison with the app version has to parse it first.
     */
    @SerializedName("rr_min_version_android")
    var rrMinVersionAndroid: String? = ""

    @SerializedName("cashback_tnc")
    var cashbackTnc: String? = ""

    /**
     * The nested object is null when the key is absent, and so is rr5gReferralDetail below.
     */
    @SerializedName("rr_cashback")
    var rrCashback: RrCashback? = null

    @SerializedName("rr_5g_referral_detail")
    var rr5gReferralDetail: Rr5gReferralDetail? = null

    @SerializedName("rr_cashout_inprogress_image")
    var rrCashoutInprogressImage: String? = ""

    @SerializedName("rr_rewards_amount_pdf")
    var rrRewardsAmountPdf: String? = ""

    @SerializedName("ajak_and_earn_tnc")
    var ajakAndEarnTnc: String? = ""

}
