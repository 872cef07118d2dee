package unnamed

import android.os.Build
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.repository.ApiCallback
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.CardDetailRequest
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.IdentityCardAddress
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.MultiLineOrder
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.OrderDetail
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.PrimaryBundleMapIdDetails
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.QuickSellDto
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.RequestActivateSim
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.SupplementaryBundleMapId
import my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress.BillingAddress
import my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress.CustomerDetail

class YtlServiceRepository2: BaseRepository() {

    /**
     * Builds one RequestActivateSim from the registration data plus the stored session and account
     * values, then sends it. When verifySimDetails is null, nothing throws: the address, personal,
     * plan and order fields that depend on it are sent as null.
     */
    fun activateSim(simRegistrationData: SIMRegistrationData, callback: ResultCallback) {

        val ytlServiceAPI = MyYes4G.instance.getYTLServiceAPIList()

        val requestActivateSim = RequestActivateSim()
        requestActivateSim.requestId = generateRequestId()
        // This is the logged-in account's number. The order's own msisdn below is the newly
        // assigned number, which is a different value.
        requestActivateSim.msisdn = CurrentAccount.getAccount().msisdn
        requestActivateSim.sessionId = PrefUtils.readString(MyYes4G.instance, "session_id")
        requestActivateSim.locale = locale
        requestActivateSim.appVersion = "1.0"
        requestActivateSim.password = simRegistrationData.password
        requestActivateSim.yesMdiVerifyDetails = simRegistrationData.yesMdiVerifyDetails

        // Billing and identity-card addresses are filled from the same verified address, so both
        // always carry identical values.
        val billingAddress = BillingAddress()
        billingAddress.addressLine = simRegistrationData.verifySimDetails?.address?.addressLine
        billingAddress.cityCode = simRegistrationData.verifySimDetails?.address?.cityCode
        billingAddress.city = simRegistrationData.verifySimDetails?.address?.city
        billingAddress.stateCode = simRegistrationData.verifySimDetails?.address?.stateCode
        billingAddress.state = simRegistrationData.verifySimDetails?.address?.state
        billingAddress.country = simRegistrationData.verifySimDetails?.address?.country
        billingAddress.postalCode = simRegistrationData.verifySimDetails?.address?.postalCode
        requestActivateSim.billingAddress = billingAddress

        val identityCardAddress = IdentityCardAddress()
        identityCardAddress.addressLine = simRegistrationData.verifySimDetails?.address?.addressLine
        identityCardAddress.cityCode = simRegistrationData.verifySimDetails?.address?.cityCode
        identityCardAddress.city = simRegistrationData.verifySimDetails?.address?.city
        identityCardAddress.stateCode = simRegistrationData.verifySimDetails?.address?.stateCode
        identityCardAddress.state = simRegistrationData.verifySimDetails?.address?.state
        identityCardAddress.country = simRegistrationData.verifySimDetails?.address?.country
        identityCardAddress.postalCode = simRegistrationData.verifySimDetails?.address?.postalCode
        requestActivateSim.identityCardAddress = identityCardAddress

        val customerDetail = CustomerDetail()
        customerDetail.salutation = simRegistrationData.verifySimDetails?.personalInfo?.salutation
        customerDetail.securityId = PrefUtils.readString(MyYes4G.instance, "security_id")
        customerDetail.securityType = PrefUtils.readString(MyYes4G.instance, "security_type")
        customerDetail.gender = simRegistrationData.verifySimDetails?.personalInfo?.gender
        customerDetail.customerFullName = simRegistrationData.verifySimDetails?.personalInfo?.customerName
        customerDetail.dob = simRegistrationData.verifySimDetails?.personalInfo?.dateOfBirth
        customerDetail.email = simRegistrationData.verifySimDetails?.personalInfo?.email
        customerDetail.alternatePhoneNumber = simRegistrationData.verifySimDetails?.personalInfo?.mobileNumber
        customerDetail.planType = simRegistrationData.verifySimDetails?.planType
        customerDetail.planName = simRegistrationData.verifySimDetails?.planName
        customerDetail.loginYesId = ""
        requestActivateSim.customerDetail = customerDetail

        val orderDetail = OrderDetail()
        orderDetail.orderType = simRegistrationData.verifySimDetails?.orderType
        orderDetail.orderNumber = simRegistrationData.verifySimDetails?.orderNumber
        // Brand and model identify the device that submits the activation.
        orderDetail.brandName = Build.BRAND
        orderDetail.longitude = "0.0"
        orderDetail.latitude = "0.0"
        // Port-in values come from the top-level registration data. Per-line port-in values in the
        // multi-line list come from each item instead.
        orderDetail.mnpOperatorName = simRegistrationData.portOperatorName
        orderDetail.mnpPortInNumber = simRegistrationData.portingMobileNumber
        orderDetail.modelName = Build.MODEL
        // This is the number assigned to the new SIM, not the current account's msisdn set on the
        // request.
        orderDetail.msisdn = simRegistrationData.autoAssignedYesMobileNumber
        orderDetail.planName = simRegistrationData.verifySimDetails?.planName
        orderDetail.planType = simRegistrationData.verifySimDetails?.planType
        orderDetail.productCode = simRegistrationData.verifySimDetails?.productCode
        orderDetail.referralCode = simRegistrationData.verifySimDetails?.referralCode
        orderDetail.simSerialNumber = simRegistrationData.simSerialNumber

        // Multi-line entries are built only when the flag is set and verification returned at
        // least one line. Otherwise multiLineOrder and multiLineOrderList are never assigned here
        // and keep whatever defaults OrderDetail has.
        if (simRegistrationData.multiLineOrder && simRegistrationData.verifySimDetails != null && !simRegistrationData.verifySimDetails?.multilineOrderDetails.isNullOrEmpty()) {
            orderDetail.multiLineOrder = true
            val multiLineOrderList = arrayListOf<MultiLineOrder>()

            // orEmpty only satisfies nullability on the property chain. The guard above already
            // ensures this list is non-null and non-empty.
            for (item in simRegistrationData.verifySimDetails?.multilineOrderDetails.orEmpty()) {

                val multiLineOrder = MultiLineOrder()
                val primaryBundleMapIdDetails = PrimaryBundleMapIdDetails()
                primaryBundleMapIdDetails.planName = item.planName
                primaryBundleMapIdDetails.planType = item.planType
                primaryBundleMapIdDetails.productCode = item.productCode
                primaryBundleMapIdDetails.simSerialNo = item.simSerialNumber
                primaryBundleMapIdDetails.msisdn = item.assignedMsisdn
                primaryBundleMapIdDetails.mnpOrder = item.isMnp
                primaryBundleMapIdDetails.familyMnpOrder = item.familyMnpOrder
                primaryBundleMapIdDetails.mnpPortInNumber = item.portInNumber
                primaryBundleMapIdDetails.mnpOperatorName = item.portOperatorName
                multiLineOrder.primaryBundleMapIdDetails = primaryBundleMapIdDetails
                // Every MultiLineOrder gets a list, even an empty one when the line has no
                // supplementary entries, so supplementaryBundleMapIdList is always set for each
                // line.
                val supplementaryBundleMapIdList = arrayListOf<SupplementaryBundleMapId>()

                if (!item.supplementaryDtoList.isNullOrEmpty()) {
                    for (supplementaryBundleMap in item.supplementaryDtoList.orEmpty()) {
                        val supplementaryBundleMapId = SupplementaryBundleMapId()
                        supplementaryBundleMapId.planName = supplementaryBundleMap.planName
                        supplementaryBundleMapId.planType = supplementaryBundleMap.planType
                        supplementaryBundleMapId.productCode = supplementaryBundleMap.productCode
                        supplementaryBundleMapId.simSerialNo = supplementaryBundleMap.simSerialNumber
                        supplementaryBundleMapId.msisdn = supplementaryBundleMap.assignedMsisdn
                        supplementaryBundleMapId.mnpOrder = supplementaryBundleMap.isMnp
                        supplementaryBundleMapId.familyMnpOrder = supplementaryBundleMap.familyMnpOrder
                        supplementaryBundleMapId.mnpPortInNumber = supplementaryBundleMap.portInNumber
                        supplementaryBundleMapId.mnpOperatorName = supplementaryBundleMap.portOperatorName

                        supplementaryBundleMapIdList.add(supplementaryBundleMapId)
                    }
                }

                multiLineOrder.supplementaryBundleMapIdList = supplementaryBundleMapIdList
                multiLineOrderList.add(multiLineOrder)
            }
            orderDetail.multiLineOrderList = multiLineOrderList
        }
        requestActivateSim.orderDetail = orderDetail
        requestActivateSim.supplementaryInfoList = simRegistrationData.verifySimDetails?.supplementaryInfoList

        // Card details are attached only for a free-trial SIM that has card details.
        // saveCreditCard is set only together with them, so requests without a card never carry
        // it.
        if (simRegistrationData.isShopeeFreeTrialSim && simRegistrationData.creditCardDetails != null) {

            val cardDetailRequest = CardDetailRequest()
            cardDetailRequest.cardNumber = simRegistrationData.creditCardDetails?.creditCardNumberUnmasked
            cardDetailRequest.cardName = simRegistrationData.creditCardDetails?.nameOnCard
            cardDetailRequest.cardExpMonth = simRegistrationData.creditCardDetails?.expiryMonth
            cardDetailRequest.cardExpYear = simRegistrationData.creditCardDetails?.expiryYear
            cardDetailRequest.cardType = simRegistrationData.creditCardDetails?.cardType
            cardDetailRequest.cardCountry = simRegistrationData.creditCardDetails?.countryCode

            requestActivateSim.cardDetailRequest = cardDetailRequest
            requestActivateSim.saveCreditCard = "Y"
        }

        if (simRegistrationData.verifySimDetails != null) {

            // The quick-sell block needs both a non-null verifySimDetails and quickSell true. In
            // every other case quickSellDto and quickSell are left unset on the request.
            if (simRegistrationData.verifySimDetails!!.quickSell) {

                val quickSellDto = QuickSellDto()
                quickSellDto.msisdn = simRegistrationData.verifySimDetails?.msisdn
                quickSellDto.yesId = simRegistrationData.verifySimDetails?.yesId
                quickSellDto.orderNumber = simRegistrationData.verifySimDetails?.orderNumber
                quickSellDto.displayOrderNumber = simRegistrationData.verifySimDetails?.displayOrderNumber
                quickSellDto.planName = simRegistrationData.verifySimDetails?.planName
                quickSellDto.planType = simRegistrationData.verifySimDetails?.planType
                // This field takes the plan's productCode; there is no separate bundle id in the
                // source data.
                quickSellDto.productBundleId = simRegistrationData.verifySimDetails?.productCode
                quickSellDto.simSerialNumber = simRegistrationData.simSerialNumber
                quickSellDto.password = simRegistrationData.password
                // These come from the verification result. customerDetail instead reads securityId
                // and securityType from preferences, so the two can differ.
                quickSellDto.securityId = simRegistrationData.verifySimDetails?.securityId
                quickSellDto.securityType = simRegistrationData.verifySimDetails?.securityType
                requestActivateSim.quickSellDto = quickSellDto
                // Always true at this point, because this line runs only inside the quickSell
                // branch.
                requestActivateSim.quickSell = simRegistrationData.verifySimDetails!!.quickSell

            }
        }

        val activateSimForExistingUser = ytlServiceAPI.activateSIMForExistingUser(requestActivateSim)
        // The result reaches the caller only through callback, wrapped together with this
        // repository and the same registration data. activateSim itself returns nothing.
        activateSimForExistingUser.enqueue(ApiCallback(this@YtlServiceRepository2, callback, simRegistrationData, 1))
    }
}
