/*
 * Builds the request objects sent for SIM activation, add-on purchase paid with rewards, and
 * purchase with wallet, plus a minimal base request. Each builder creates a fresh object, stamps
 * it with getRequestId() and getLocale() from BaseRepository, and fills session and security
 * values read from PrefUtils under fixed keys. Account numbers come from getStore(): the
 * registration account for activation and the selected account for purchases. The two purchase
 * builders serialize their content data to JSON with the app's JSON converter and encrypt that
 * text with the key stored under "message_key". The class keeps no state of its own, so the
 * builders can be called in any order.
 */
package my.yes.myyes4g.repository

import android.os.Build
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import crypto.ContentCipher
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.CardDetailRequest
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.IdentityCardAddress
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.MultiLineOrder
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.OrderDetail
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.PrimaryBundleMapIdDetails
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.QuickSellDto
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.RequestActivateSim
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.SupplementaryBundleMapId
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithrewardbalance.ContentDataForAddonPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithrewardbalance.RequestAddonPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.RequestPurchaseWithWallet
import my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress.BillingAddress
import my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress.CustomerDetail

class MobileSelfCareRepository : BaseRepository() {

    /**
     * Maps a SIMRegistrationData into a RequestActivateSim. Every read from verifySimDetails goes
     * through a safe call, so a null verifySimDetails leaves those fields null instead of
     * throwing. The quick-sell block is the only place that uses !!, and its null check comes
     * first.
     */
    private fun createActivateSimRequest(simRegistrationData: SIMRegistrationData): RequestActivateSim {
        val activateSim = RequestActivateSim()
        activateSim.requestId = getRequestId()
        // The top-level msisdn comes from the registration account, whereas the purchase builders
        // below read the selected account.
        activateSim.msisdn = getStore().getRegistrationAccount().msisdn
        activateSim.sessionId = PrefUtils.getString(MyYes4G.getInstance(), "session_id")
        activateSim.locale = getLocale()
        activateSim.appVersion = "1.0"
        activateSim.password = simRegistrationData.password
        // The billing address and the identity card address below are both copied from the same
        // verifySimDetails.address, so the two always carry identical values.
        val billingAddress = BillingAddress()
        billingAddress.addressLine = simRegistrationData.verifySimDetails?.address?.addressLine
        billingAddress.cityCode = simRegistrationData.verifySimDetails?.address?.cityCode
        billingAddress.city = simRegistrationData.verifySimDetails?.address?.city
        billingAddress.stateCode = simRegistrationData.verifySimDetails?.address?.stateCode
        billingAddress.state = simRegistrationData.verifySimDetails?.address?.state
        billingAddress.country = simRegistrationData.verifySimDetails?.address?.country
        billingAddress.postalCode = simRegistrationData.verifySimDetails?.address?.postalCode
        activateSim.billingAddress = billingAddress
        val identityCardAddress = IdentityCardAddress()
        identityCardAddress.addressLine =
            simRegistrationData.verifySimDetails?.address?.addressLine
        identityCardAddress.cityCode = simRegistrationData.verifySimDetails?.address?.cityCode
        identityCardAddress.city = simRegistrationData.verifySimDetails?.address?.city
        identityCardAddress.stateCode = simRegistrationData.verifySimDetails?.address?.stateCode
        identityCardAddress.state = simRegistrationData.verifySimDetails?.address?.state
        identityCardAddress.country = simRegistrationData.verifySimDetails?.address?.country
        identityCardAddress.postalCode = simRegistrationData.verifySimDetails?.address?.postalCode
        activateSim.identityCardAddress = identityCardAddress
        val customerDetail = CustomerDetail()
        customerDetail.salutation = simRegistrationData.verifySimDetails?.personalInfo?.salutation
        // Security id and type for the customer come from preferences, while the quick-sell block
        // further down takes them from verifySimDetails, so the two can differ in one request.
        customerDetail.securityId = PrefUtils.getString(MyYes4G.getInstance(), "security_id")
        customerDetail.securityType = PrefUtils.getString(MyYes4G.getInstance(), "security_type")
        customerDetail.gender = simRegistrationData.verifySimDetails?.personalInfo?.gender
        customerDetail.customerFullName =
            simRegistrationData.verifySimDetails?.personalInfo?.customerName
        customerDetail.dob = simRegistrationData.verifySimDetails?.personalInfo?.dateOfBirth
        customerDetail.email = simRegistrationData.verifySimDetails?.personalInfo?.email
        customerDetail.alternatePhoneNumber =
            simRegistrationData.verifySimDetails?.personalInfo?.mobileNumber
        customerDetail.planType = simRegistrationData.verifySimDetails?.planType
        customerDetail.planName = simRegistrationData.verifySimDetails?.planName
        customerDetail.loginYesId = ""
        activateSim.customerDetail = customerDetail
        val orderDetail = OrderDetail()
        orderDetail.orderType = simRegistrationData.verifySimDetails?.orderType
        orderDetail.orderNumber = simRegistrationData.verifySimDetails?.orderNumber
        // Brand and model come from android.os.Build for the device running the app.
        orderDetail.brandName = Build.BRAND
        orderDetail.longitude = "0.0"
        orderDetail.latitude = "0.0"
        orderDetail.mnpOperatorName = simRegistrationData.portOperatorName
        orderDetail.mnpPortInNumber = simRegistrationData.portingMobileNumber
        orderDetail.modelName = Build.MODEL
        // The order's msisdn is the auto-assigned number from registration, not the account msisdn
        // set on the request itself.
        orderDetail.msisdn = simRegistrationData.autoAssignedYesMobileNumber
        orderDetail.planName = simRegistrationData.verifySimDetails?.planName
        orderDetail.planType = simRegistrationData.verifySimDetails?.planType
        orderDetail.productCode = simRegistrationData.verifySimDetails?.productCode
        orderDetail.referralCode = simRegistrationData.verifySimDetails?.referralCode
        orderDetail.simSerialNumber = simRegistrationData.simSerialNumber
        // Multi-line data is added only when the flag is set and verifySimDetails has a non-empty
        // multilineOrderDetails list. If the flag is true but the list is empty, multiLineOrder
        // and multiLineOrderList are never assigned on orderDetail.
        if (simRegistrationData.multiLineOrder) {
            if (simRegistrationData.verifySimDetails != null && !simRegistrationData.verifySimDetails?.multilineOrderDetails.isNullOrEmpty()) {
                orderDetail.multiLineOrder = true
                val multiLineOrderList: MutableList<MultiLineOrder> = ArrayList()
                // Each multiline detail becomes one MultiLineOrder, kept in the same order. For
                // example, three details produce a list of three entries, each with its own
                // primary bundle.
                for (multilineOrderDetail in simRegistrationData.verifySimDetails?.multilineOrderDetails.orEmpty()) {
                    val multiLineOrder = MultiLineOrder()
                    val primaryBundleMapIdDetails = PrimaryBundleMapIdDetails()
                    primaryBundleMapIdDetails.planName = multilineOrderDetail.planName
                    primaryBundleMapIdDetails.planType = multilineOrderDetail.planType
                    primaryBundleMapIdDetails.productCode = multilineOrderDetail.productCode
                    primaryBundleMapIdDetails.simSerialNo = multilineOrderDetail.simSerialNumber
                    primaryBundleMapIdDetails.msisdn = multilineOrderDetail.assignedMsisdn
                    primaryBundleMapIdDetails.mnpOrder = multilineOrderDetail.isMnp
                    primaryBundleMapIdDetails.familyMnpOrder = multilineOrderDetail.familyMnpOrder
                    primaryBundleMapIdDetails.mnpPortInNumber = multilineOrderDetail.portInNumber
                    primaryBundleMapIdDetails.mnpOperatorName = multilineOrderDetail.portOperatorName
                    multiLineOrder.primaryBundleMapIdDetails = primaryBundleMapIdDetails
                    // This list is created for every multiline entry and assigned even when it
                    // stays empty, so each MultiLineOrder gets a non-null supplementary list. A
                    // null or empty supplementaryDtoList yields an empty list.
                    val supplementaryBundleMapIds: MutableList<SupplementaryBundleMapId> =
                        ArrayList()
                    if (multilineOrderDetail.supplementaryDtoList != null && multilineOrderDetail.supplementaryDtoList!!
                            .isNotEmpty()
                    ) {
                        if (multilineOrderDetail.supplementaryDtoList != null) {
                            // Each supplementary DTO is copied field by field into one
                            // SupplementaryBundleMapId, using the same mapping as the primary
                            // bundle above.
                            for (supplementaryDto in multilineOrderDetail.supplementaryDtoList!!) {
                                val supplementaryBundleMapId =
                                    SupplementaryBundleMapId()
                                supplementaryBundleMapId.planName = supplementaryDto.planName
                                supplementaryBundleMapId.planType = supplementaryDto.planType
                                supplementaryBundleMapId.productCode =
                                    supplementaryDto.productCode
                                supplementaryBundleMapId.simSerialNo =
                                    supplementaryDto.simSerialNumber
                                supplementaryBundleMapId.msisdn = supplementaryDto.assignedMsisdn
                                supplementaryBundleMapId.mnpOrder = supplementaryDto.isMnp
                                supplementaryBundleMapId.familyMnpOrder =
                                    supplementaryDto.familyMnpOrder
                                supplementaryBundleMapId.mnpPortInNumber =
                                    supplementaryDto.portInNumber
                                supplementaryBundleMapId.mnpOperatorName =
                                    supplementaryDto.portOperatorName
                                supplementaryBundleMapIds.add(supplementaryBundleMapId)
                            }
                        }
                    }
                    multiLineOrder.supplementaryBundleMapIdList = supplementaryBundleMapIds
                    multiLineOrderList.add(multiLineOrder)
                }
                orderDetail.multiLineOrderList = multiLineOrderList
            }
        }
        activateSim.orderDetail = orderDetail
        // The supplementary info list is passed through as the same reference, with no copy or
        // filtering.
        activateSim.supplementaryInfoList = simRegistrationData.verifySimDetails?.supplementaryInfoList
        // Card details are attached only when the free-trial flag is set and creditCardDetails is
        // non-null. The unmasked card number is sent, and saveCreditCard is set to "Y" only inside
        // this branch.
        if (simRegistrationData.isShopeeFreeTrialSim && simRegistrationData.creditCardDetails != null) {
            val cardDetailRequest = CardDetailRequest()
            cardDetailRequest.cardNumber =
                simRegistrationData.creditCardDetails?.creditCardNumberUnmasked
            cardDetailRequest.cardName = simRegistrationData.creditCardDetails?.nameOnCard
            cardDetailRequest.cardExpMonth = simRegistrationData.creditCardDetails?.expiryMonth
            cardDetailRequest.cardExpYear = simRegistrationData.creditCardDetails?.expiryYear
            cardDetailRequest.cardType = simRegistrationData.creditCardDetails?.cardType
            cardDetailRequest.cardCountry = simRegistrationData.creditCardDetails?.countryCode
            activateSim.cardDetailRequest = cardDetailRequest
            activateSim.saveCreditCard = "Y"
        }
        // The quick-sell DTO and the quickSell flag are set only when verifySimDetails is present
        // and its quickSell is true. Otherwise both keep their defaults. The DTO mixes
        // verifySimDetails fields with the serial number and password taken from the registration
        // data itself.
        if (simRegistrationData.verifySimDetails != null && simRegistrationData.verifySimDetails!!.quickSell) {
            val quickSellDto = QuickSellDto()
            quickSellDto.setMsisdn(simRegistrationData.verifySimDetails!!.msisdn)
            quickSellDto.setYesId(simRegistrationData.verifySimDetails!!.yesId)
            quickSellDto.setOrderNumber(simRegistrationData.verifySimDetails!!.orderNumber)
            quickSellDto.setDisplayOrderNumber(simRegistrationData.verifySimDetails!!.displayOrderNumber)
            quickSellDto.setPlanName(simRegistrationData.verifySimDetails!!.planName)
            quickSellDto.setPlanType(simRegistrationData.verifySimDetails!!.planType)
            quickSellDto.setProductBundleId(simRegistrationData.verifySimDetails!!.productCode)
            quickSellDto.setSimSerialNumber(simRegistrationData.simSerialNumber)
            quickSellDto.setPassword(simRegistrationData.password)
            quickSellDto.setSecurityId(simRegistrationData.verifySimDetails!!.securityId)
            quickSellDto.setSecurityType(simRegistrationData.verifySimDetails!!.securityType)
            activateSim.quickSellDto = quickSellDto
            activateSim.quickSell = simRegistrationData.verifySimDetails!!.quickSell
        }
        return activateSim
    }

    /**
     * Fills only request id, locale and the given msisdn. A null msisdn is stored as null, and no
     * session or app version is set.
     */
    private fun createBaseRequest(msisdn: String?): BaseRequestYTLService {
        val baseRequest = BaseRequestYTLService()
        baseRequest.requestId = getRequestId()
        baseRequest.locale = getLocale()
        baseRequest.msisdn = msisdn
        return baseRequest
    }

    /**
     * Builds a rewards-funded add-on purchase. Session, security and account fields go in the
     * clear on the outer request, while the five parameters go into content data that is sent only
     * in encrypted form.
     */
    private fun createAddonPurchaseRequest(
        addOnServiceCode: String?,
        roamingAddOnPurchase: Boolean?,
        calledFromTwoFAFor: String?,
        addonAmount: String?,
        addOnOfferCode: String?
    ): RequestAddonPurchaseUsingRewards {
        val addonPurchaseUsingRewards = RequestAddonPurchaseUsingRewards()
        addonPurchaseUsingRewards.requestId = getRequestId()
        addonPurchaseUsingRewards.locale = getLocale()
        addonPurchaseUsingRewards.sessionId = PrefUtils.getString(MyYes4G.getInstance(), "session_id")
        addonPurchaseUsingRewards.securityType = PrefUtils.getString(MyYes4G.getInstance(), "security_type")
        addonPurchaseUsingRewards.securityId = PrefUtils.getString(MyYes4G.getInstance(), "security_id")
        // Both msisdn and serviceAccountNo come from getStore().getSelectedAccount(), so they
        // describe whichever account is selected when this runs.
        addonPurchaseUsingRewards.msisdn = getStore().getSelectedAccount().msisdn
        addonPurchaseUsingRewards.serviceAccountNo = getStore().getSelectedAccount().accountNumber
        addonPurchaseUsingRewards.appVersion = "1.0"
        // sourceMsisdn is filled from the "yesid" preference, not from an msisdn.
        addonPurchaseUsingRewards.sourceMsisdn = PrefUtils.getString(MyYes4G.getInstance(), "yesid")
        val addonPurchaseUsingR = ContentDataForAddonPurchaseUsingRewards()
        addonPurchaseUsingR.addonName = addOnServiceCode
        addonPurchaseUsingR.roamingAddOnPurchase = roamingAddOnPurchase
        // The parameter calledFromTwoFAFor is stored as the roaming pass name.
        addonPurchaseUsingR.roamingPassName = calledFromTwoFAFor
        addonPurchaseUsingR.addonAmount = addonAmount
        addonPurchaseUsingR.addonOfferCode = addOnOfferCode
        // The content object is serialized twice, once for this log line and once for encryption,
        // so the logged JSON matches what gets encrypted.
        AppLogger.log(
            "AddOns Purchase Data----" + MyYes4G.getInstance().getJsonConverter().toJson(addonPurchaseUsingR)
        )
        // Content data is sent encrypted with the stored message key
        addonPurchaseUsingRewards.contentData =
            ContentCipher.encrypt(
                MyYes4G.getInstance().getJsonConverter().toJson(addonPurchaseUsingR),
                PrefUtils.getString(MyYes4G.getInstance(), "message_key")
            )
        return addonPurchaseUsingRewards
    }

    /**
     * Encrypts caller-supplied wallet content data the same way as the add-on request, with the
     * "message_key" preference. Unlike that request, it sets no security id, security type or
     * service account number.
     */
    private fun createPurchaseWithWalletRequest(purchaseWithWallet: PurchaseWithWalletContentData): RequestPurchaseWithWallet {
        val requestPurchaseWithWallet = RequestPurchaseWithWallet()
        requestPurchaseWithWallet.requestId = getRequestId()
        requestPurchaseWithWallet.msisdn = getStore().getSelectedAccount().msisdn
        requestPurchaseWithWallet.sessionId = PrefUtils.getString(MyYes4G.getInstance(), "session_id")
        requestPurchaseWithWallet.locale = getLocale()
        requestPurchaseWithWallet.appVersion = "1.0"
        // The JSON is encrypted before sourceMsisdn is set, but that order doesn't matter because
        // sourceMsisdn is an outer field and not part of the encrypted content.
        requestPurchaseWithWallet.contentData =
            ContentCipher.encrypt(
                MyYes4G.getInstance().getJsonConverter().toJson(purchaseWithWallet),
                PrefUtils.getString(MyYes4G.getInstance(), "message_key")
            )
        requestPurchaseWithWallet.sourceMsisdn = PrefUtils.getString(MyYes4G.getInstance(), "yesid")
        AppLogger.log("Content Data ::: " + MyYes4G.getInstance().getJsonConverter().toJson(purchaseWithWallet))
        return requestPurchaseWithWallet
    }
}
