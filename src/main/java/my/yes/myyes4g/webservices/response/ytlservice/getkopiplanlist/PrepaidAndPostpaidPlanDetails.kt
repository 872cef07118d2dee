package my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist

import unnamed.ko4

class PrepaidAndPostpaidPlanDetails {
    @ko4("bundlePlan")
    var bundlePlan: Boolean = false

    /**
     * Unlike the other fields, planDetails and formattedTotalAmount carry no ko4.
     */
    var planDetails: List<String>? = null

    @ko4("displayName")
    var displayName: String = ""

    @ko4("notes")
    var notes: String = ""

    @ko4("totalAmount")
    var totalAmount: String = ""

    @ko4("planType")
    var planType: String = ""

    @ko4("planName")
    var planName: String = ""

    @ko4("mobilePlanId")
    var mobilePlanId: String = ""

    @ko4("catalogImg")
    var catalogImg: String = ""

    @ko4("kopiSimData")
    var kopiSimData: String = ""

    @ko4("validity")
    var validity: String = ""

    /**
     * This is a nullable Boolean, so null must be handled apart from false.
     */
    @ko4("isMnpTemporaryNumberAllowed")
    var isMnpTemporaryNumberAllowed: Boolean? = false

    var formattedTotalAmount: String = ""


}
