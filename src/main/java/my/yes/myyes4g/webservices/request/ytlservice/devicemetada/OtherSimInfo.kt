package my.yes.myyes4g.webservices.request.ytlservice.devicemetada

import ve.a_2
import ve.c_2

/**
 * Every field defaults to an empty string, so a field that is never set holds "" rather than null.
 */
class OtherSimInfo {
    @a_2
    @c_2("phone_number")
    var phoneNumber: String = ""

    @a_2
    @c_2("mcc_mnc")
    var mccMnc: String = ""

    @a_2
    @c_2("carrier_name")
    var carrierName: String = ""

    @a_2
    @c_2("display_name")
    var displayName: String = ""

    @a_2
    @c_2("roaming_status")
    var roamingStatus: String = ""

    @a_2
    @c_2("device_id_imei_meid_no")
    var deviceIdImeiMeidNo: String = ""

    @a_2
    @c_2("subscriber_id")
    var subscriberId: String = ""

    @a_2
    @c_2("sim_state")
    var simState: String = ""

    @a_2
    @c_2("sim_slot")
    var simSlot: String = ""

    @a_2
    @c_2("country")
    var country: String = ""
}
