package my.yes.myyes4g.webservices.request.ytlservice.saveprebookroamingpass

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

/**
 * All fields start as empty strings rather than null. Amounts and dates travel as plain strings,
 * so nothing here checks their number or date format.
 */
class RequestSavePreBookRoamingPassDetails : BaseRequestYTLService() {


    @ko4("appVersion")
    var appVersion: String? = ""

    @ko4("roamingPassAddonName")
    var roamingPassAddonName: String? = ""

    @ko4("serviceStartDate")
    var serviceStartDate: String? = ""

    @ko4("serviceEndDate")
    var serviceEndDate: String? = ""

    @ko4("amount")
    var amount: String? = ""

    @ko4("totalAmount")
    var totalAmount: String? = ""

    @ko4("preBooked")
    var preBooked: String? = ""

    @ko4("sourceMsisdn")
    var sourceMsisdn: String? = ""

    @ko4("addonOfferCode")
    var addonOfferCode: String? = ""
}
