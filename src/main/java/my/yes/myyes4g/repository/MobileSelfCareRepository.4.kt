/*
 * Builds the request for ordering a SIM from a user's registration details. The single private
 * method copies customer, address and plan fields out of SIMRegistrationData into three parts. It
 * adds session and security values read from preferences, and request id, locale and account
 * msisdn from helpers inherited from BaseRepository. It then nests the three parts into one
 * RequestCreateOrder, which it returns without sending.
 */
package my.yes.myyes4g.repository

import android.os.Build
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.DeliveryAddress
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.EKYCCustomerDetail
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.OrderDetail
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.RequestCreateOrder

class MobileSelfCareRepository : BaseRepository() {

    // Builds the create-order request for a SIM from the registration data, filling in the
    // customer, delivery address and order detail.
    private fun buildCreateOrderRequest(data: SIMRegistrationData?): RequestCreateOrder {
        val ekycCustomerDetail = EKYCCustomerDetail()
        // Security id and type are read from preferences under fixed keys rather than taken from
        // data, so they depend on what was stored earlier.
        ekycCustomerDetail.securityId =
            PrefUtils.getString2(MyYes4G.Companion.appContext(), "security_id")
        ekycCustomerDetail.securityType =
            PrefUtils.getString2(MyYes4G.Companion.appContext(), "security_type")
        // Every field drawn from data uses safe calls, so a null data or a null verifySimDetails
        // leaves these fields null instead of throwing.
        ekycCustomerDetail.customerFullName =
            data?.verifySimDetails?.personalInfo?.customerName
        ekycCustomerDetail.email = data?.verifySimDetails?.personalInfo?.email
        ekycCustomerDetail.alternatePhoneNumber =
            data?.verifySimDetails?.personalInfo?.mobileNumber
        ekycCustomerDetail.planType = data?.verifySimDetails?.planType
        ekycCustomerDetail.planName = data?.verifySimDetails?.planName
        ekycCustomerDetail.loginYesId = ""
        ekycCustomerDetail.schoolName = null
        ekycCustomerDetail.universityName = null
        ekycCustomerDetail.supportingDocUniqueId = null
        ekycCustomerDetail.schoolCode = null
        ekycCustomerDetail.password = data?.password
        ekycCustomerDetail.gender = data?.verifySimDetails?.personalInfo?.gender
        ekycCustomerDetail.dob = data?.verifySimDetails?.personalInfo?.dateOfBirth
        ekycCustomerDetail.dealerCode = data?.verifySimDetails?.dealerAccountCode

        val address = DeliveryAddress()
        // The street line goes only into addressLine1KopiOrder. Line, city and state codes are
        // sent as null, so only city and state names reach the request.
        address.addressLine1KopiOrder = data?.verifySimDetails?.address?.addressLine
        address.addressLine = null
        address.cityCode = null
        address.city = data?.verifySimDetails?.address?.city
        address.stateCode = null
        address.state = data?.verifySimDetails?.address?.state
        address.country = data?.verifySimDetails?.address?.country
        address.postalCode = data?.verifySimDetails?.address?.postalCode


        val orderDetail = OrderDetail()
        orderDetail.productCode = data?.verifySimDetails?.productCode
        orderDetail.planName = data?.verifySimDetails?.planName
        orderDetail.planType = data?.verifySimDetails?.planType
        orderDetail.referralCode = data?.verifySimDetails?.referralCode
        // Coordinates are fixed strings, while brand and model come from android.os.Build for the
        // running device.
        orderDetail.longitude = "0.0"
        orderDetail.latitude = "0.0"
        orderDetail.brandName = Build.BRAND
        orderDetail.modelName = Build.MODEL
        // The order msisdn is the number assigned in data, separate from the request-level msisdn
        // set below from stored user info.
        orderDetail.msisdn = data?.autoAssignedYesMobileNumber
        orderDetail.simSerialNumber = data?.simSerialNumber
        orderDetail.mnpOperatorName = data?.portOperatorName
        orderDetail.mnpPortInNumber = data?.portingMobileNumber


        var createOrderRequest = RequestCreateOrder()
        createOrderRequest.requestId = getRequestId()
        createOrderRequest.sessionId =
            PrefUtils.getString2(MyYes4G.Companion.appContext(), "session_id")
        createOrderRequest.locale = getLocale()
        createOrderRequest.appVersion = "1.0"
        createOrderRequest.source = "MSELFCARE"
        // Unlike the data fields, this chain has no safe calls.
        createOrderRequest.msisdn = getStore().userInfo.msisdn
        createOrderRequest.ekycCustomerDetailKopiOrder = ekycCustomerDetail
        createOrderRequest.deliveryAddress = address
        createOrderRequest.orderDetail = orderDetail

        return createOrderRequest

    }


}
