package my.yes.myyes4g.webservices.request.ytlservice.devicemetada

import unnamed.CellParamMap
import unnamed.ko4

/**
 * The four CellParamMap groups stay null until assigned, unlike the string fields below.
 */
class RequestDeviceInformation {

    @ko4("LTE_SIM_Network_Details")
    var LteSimNetworkDetails: CellParamMap? = null

    @ko4("Mobile_Meta_Data_Details")
    var MobileMetaDataDetails: CellParamMap? = null

    @ko4("Neighboring_Cell_Info")
    var NeighboringCellInfo: CellParamMap? = null

    @ko4("Network_Speed_Test_Details")
    var NetworkSpeedTestDetails: CellParamMap? = null

    /**
     * These five fields are transient, so field-based serialization skips them even though each
     * has a key.
     */
    @ko4("MCC_MNC")
    @Transient
    var mccMnc: String = ""

    @ko4("device_model")
    @Transient
    var deviceModel: String = ""

    @ko4("device_manufacturer")
    @Transient
    var deviceManufacturer: String = ""

    @ko4("roaming_status")
    @Transient
    var roamingStatus: String = ""

    @ko4("ip_address")
    @Transient
    var ipAddress: String = ""

}
