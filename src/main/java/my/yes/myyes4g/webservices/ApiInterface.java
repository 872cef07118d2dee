/*
 * Declares, as Retrofit service interfaces, every HTTP endpoint this part of the app calls, with
 * the request type each one serializes and the response type it is converted to. Retrofit
 * generates the implementations at run time, and each nested interface needs its own
 * Retrofit.create call. The relative path on each method is resolved against the base URL of the
 * Retrofit instance that created it, so one interface can reach different hosts depending on how
 * it was built. Every method returns a Call, which sends nothing until the caller runs execute or
 * enqueue. Paths appear more than once, either under different prefixes or with different body
 * types.
 */
package my.yes.myyes4g.webservices;

import java.util.List;

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService;
import my.yes.myyes4g.webservices.request.ytlservice.activateroaming.RequestActivateRoaming;
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.RequestActivateSim;
import my.yes.myyes4g.webservices.request.ytlservice.addressvalidation.RequestAddressValidation;
import my.yes.myyes4g.webservices.request.ytlservice.autorenewal.RequestGetAutoRenewalStatus;
import my.yes.myyes4g.webservices.request.ytlservice.baseauth.RequestEKycBaseAuth;
import my.yes.myyes4g.webservices.request.ytlservice.baseauth.RequestYOSBaseAuth;
import my.yes.myyes4g.webservices.request.ytlservice.billsummary.RequestGetGeneratedBills;
import my.yes.myyes4g.webservices.request.ytlservice.buyroamingpass.RequestBuyRoamingPass;
import my.yes.myyes4g.webservices.request.ytlservice.cancelprebookedpass.RequestCancelPreBookedPass;
import my.yes.myyes4g.webservices.request.ytlservice.cashouttransaction.RequestPreviousCashOutInfoWithRewardsBalance;
import my.yes.myyes4g.webservices.request.ytlservice.cconeclickeligibilty.RequestEligibilityCheckForOneClickTransaction;
import my.yes.myyes4g.webservices.request.ytlservice.changepassword.RequestChangePassword;
import my.yes.myyes4g.webservices.request.ytlservice.changeprebookedroamingpass.RequestChangePreBookedRoamingPassDate;
import my.yes.myyes4g.webservices.request.ytlservice.chargetobill.RequestPurchaseAddonChargeToBill;
import my.yes.myyes4g.webservices.request.ytlservice.checkaddonpurchase.RequestCheckAlreadyPurchasedAddOn;
import my.yes.myyes4g.webservices.request.ytlservice.checkeverifystatus.RequestCheckEVerifyStatus;
import my.yes.myyes4g.webservices.request.ytlservice.checkrecontracteligibility.RequestCheckRecontractEligibility;
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.RequestCreateOrder;
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsimreplacement.RequestCreateOrderForSimReplacement;
import my.yes.myyes4g.webservices.request.ytlservice.createorderwithpayment.RequestCreateEsimOrderWithPayment;
import my.yes.myyes4g.webservices.request.ytlservice.createorderwithpayment.RequestCreateOrderWithPayment;
import my.yes.myyes4g.webservices.request.ytlservice.createpurchaseorderwithsavedcard.RequestCreatePurchaseOrderWithSavedCreditCard;
import my.yes.myyes4g.webservices.request.ytlservice.createsupplementaryplanorder.RequestCreateSupplementaryPlanOrder;
import my.yes.myyes4g.webservices.request.ytlservice.creditcard.RequestGetCountry;
import my.yes.myyes4g.webservices.request.ytlservice.creditcard.RequestGetCreditCard;
import my.yes.myyes4g.webservices.request.ytlservice.creditcard.RequestUpdateCreditCard;
import my.yes.myyes4g.webservices.request.ytlservice.customervalidation.RequestCustomerValidation;
import my.yes.myyes4g.webservices.request.ytlservice.dashboard.RequestGetDashboardDetails;
import my.yes.myyes4g.webservices.request.ytlservice.everify.RequestEVerify;
import my.yes.myyes4g.webservices.request.ytlservice.fetchOcrFrStatus.RequestFetchOcrFrStatus;
import my.yes.myyes4g.webservices.request.ytlservice.generateotp.RequestDoGenerateOtp;
import my.yes.myyes4g.webservices.request.ytlservice.generateotp.RequestGenerateOtpForCashOut;
import my.yes.myyes4g.webservices.request.ytlservice.getPaymentStatusByOrderId.RequestGetPaymentStatusByOrderId;
import my.yes.myyes4g.webservices.request.ytlservice.getPaymentStatusByOrderId.RequestGetPaymentStatusByOrderIdForReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.getRecurringPaymentChannel.RequestGetRecurringPaymentChannel;
import my.yes.myyes4g.webservices.request.ytlservice.getactiveroamingaddon.RequestGetActiveRoamingAddOn;
import my.yes.myyes4g.webservices.request.ytlservice.getaddonslist.RequestGetAddOnsListDetails;
import my.yes.myyes4g.webservices.request.ytlservice.getaddonslist.RequestGetAddOnsListDetailsOfReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.getajakreferralcode.RequestGetAjakReferralCode;
import my.yes.myyes4g.webservices.request.ytlservice.getappcategory.RequestGetAppCategory;
import my.yes.myyes4g.webservices.request.ytlservice.getbillpaymentdetailsofreceiver.RequestGetBillPaymentDetailsOfReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.getcallforwardingdetails.RequestGetCallForwardDetails;
import my.yes.myyes4g.webservices.request.ytlservice.getcashoutbanks.RequestGetCashOutBankList;
import my.yes.myyes4g.webservices.request.ytlservice.getipayippinstallment.RequestGetIpayIppInstallment;
import my.yes.myyes4g.webservices.request.ytlservice.getkopiplanlist.RequestGetKopiPlanNameList;
import my.yes.myyes4g.webservices.request.ytlservice.getmasterdataforaddress.RequestGetAllMasterData;
import my.yes.myyes4g.webservices.request.ytlservice.getmnpstatus.RequestGetMnpStatus;
import my.yes.myyes4g.webservices.request.ytlservice.getmsisdnlist.RequestGetMsisdnNumbersList;
import my.yes.myyes4g.webservices.request.ytlservice.getprepaidstatement.RequestGetPrepaidStatement;
import my.yes.myyes4g.webservices.request.ytlservice.getpricedetailswitheligiblecheck.RequestGetPriceDetailsWithEligibleCheck;
import my.yes.myyes4g.webservices.request.ytlservice.getproducts.RequestGetProductsByPlanType;
import my.yes.myyes4g.webservices.request.ytlservice.getroamingdetails.RequestGetRoamingDetails;
import my.yes.myyes4g.webservices.request.ytlservice.getroamingpasseslist.RequestGetRoamingPassesList;
import my.yes.myyes4g.webservices.request.ytlservice.getroamingprebookpass.RequestGetRoamingPreBookPass;
import my.yes.myyes4g.webservices.request.ytlservice.getsupplementaryplanlist.RequestGetSupplementaryPlanList;
import my.yes.myyes4g.webservices.request.ytlservice.gettargetbundleplanconversionlist.RequestGetTargetBundlePlanConversionList;
import my.yes.myyes4g.webservices.request.ytlservice.gettargetconversionplan.RequestGetTargetConversionPlanList;
import my.yes.myyes4g.webservices.request.ytlservice.gettargetconversionplanlistdetails.RequestGetTargetConversionPlanListDetails;
import my.yes.myyes4g.webservices.request.ytlservice.getuniversitylist.RequestGetUniversityList;
import my.yes.myyes4g.webservices.request.ytlservice.getyesaccountdetails.RequestGetYesAccountDetailsBySimNumber;
import my.yes.myyes4g.webservices.request.ytlservice.gowithyesnumber.RequestGoWithYesNumber;
import my.yes.myyes4g.webservices.request.ytlservice.ilmusso.RequestGetIlmuSsoDetails;
import my.yes.myyes4g.webservices.request.ytlservice.ippmonthlyinstalmentdetail.RequestGetIppMonthlyInstalment;
import my.yes.myyes4g.webservices.request.ytlservice.ipptenuredetails.RequestGetIppTenureDetails;
import my.yes.myyes4g.webservices.request.ytlservice.login.RequestLogin;
import my.yes.myyes4g.webservices.request.ytlservice.mnpesimsupport.RequestEsimAllowedToDisplay;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.RequestPaymentWithEwallet;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.RequestPaymentWithEwalletForReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.pendingpaymenttransaction.RequestPaymentPendingTransactionDetails;
import my.yes.myyes4g.webservices.request.ytlservice.pendingpaymenttransaction.RequestPaymentPendingTransactionDetailsOfReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.billinginfo.RequestBillingInfo;
import my.yes.myyes4g.webservices.request.ytlservice.planconversionorder.RequestCreatePlanConversionOrder;
import my.yes.myyes4g.webservices.request.ytlservice.postpaidplanupgradestatus.RequestPlanUpgradeStatus;
import my.yes.myyes4g.webservices.request.ytlservice.processmnpyesnumber.RequestProcessMnpYesNumber;
import my.yes.myyes4g.webservices.request.ytlservice.pukcode.RequestPukCode;
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonsusingyescredit.RequestAddOnPurchaseWithYesCredit;
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithoutpayment.RequestAddOnPurchaseWithoutPayment;
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithrewardbalance.RequestAddonPurchaseUsingRewards;
import my.yes.myyes4g.webservices.request.ytlservice.purchasebillpaymentusingrewardsbalance.RequestBillPaymentPurchaseUsingRewards;
import my.yes.myyes4g.webservices.request.ytlservice.purchasehistory.RequestGetPurchaseHistory;
import my.yes.myyes4g.webservices.request.ytlservice.purchasereloadcard.RequestPurchaseReloadCard;
import my.yes.myyes4g.webservices.request.ytlservice.purchasereloadusingrewardsbalance.RequestReloadPurchaseUsingRewards;
import my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon.RequestPurchaseSookaAddon;
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.RequestPurchaseWithWallet;
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.RequestPurchaseWithWalletOfReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.redeemvoucher.RequestRedeemVoucher;
import my.yes.myyes4g.webservices.request.ytlservice.referalldetail.RequestGetReferralDetails;
import my.yes.myyes4g.webservices.request.ytlservice.referralcode.RequestVerifyReferralCode;
import my.yes.myyes4g.webservices.request.ytlservice.reloadplannamelist.RequestGetReloadPlanNameList;
import my.yes.myyes4g.webservices.request.ytlservice.reloadplannamelist.RequestGetReloadPlanNameListOfReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.reloadpurchasecheck.RequestCheckReloadPurchase;
import my.yes.myyes4g.webservices.request.ytlservice.reloadpurchasecheck.RequestCheckReloadPurchaseOfReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.reserveselectedmsisdn.RequestReserveSelectedMsisdn;
import my.yes.myyes4g.webservices.request.ytlservice.resubmitmnp.RequestResubmitMnp;
import my.yes.myyes4g.webservices.request.ytlservice.rewardshistory.RequestGetRewardsHistory;
import my.yes.myyes4g.webservices.request.ytlservice.rewardsredeemhistory.RequestGetRewardsRedeemHistory;
import my.yes.myyes4g.webservices.request.ytlservice.rmwalletlist.RequestGetRMEwalletList;
import my.yes.myyes4g.webservices.request.ytlservice.saveajakcustomreferralcode.RequestSaveAjakCustomReferralCode;
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.RequestSaveCashOutDetails;
import my.yes.myyes4g.webservices.request.ytlservice.saveprebookroamingpass.RequestSavePreBookRoamingPassDetails;
import my.yes.myyes4g.webservices.request.ytlservice.sendemailforesim.RequestSendEmailForESim;
import my.yes.myyes4g.webservices.request.ytlservice.sendreminder.RequestSendReminder;
import my.yes.myyes4g.webservices.request.ytlservice.simreplacementfulfilment.RequestSimReplacementFulfilmentWithoutPayment;
import my.yes.myyes4g.webservices.request.ytlservice.sookaorder.RequestCreateSookaOrderWithPayment;
import my.yes.myyes4g.webservices.request.ytlservice.updateautobilling.RequestUpdateAutoBillingStatus;
import my.yes.myyes4g.webservices.request.ytlservice.updateautoreload.RequestUpdateAutoReloadStatus;
import my.yes.myyes4g.webservices.request.ytlservice.updateautorenewal.RequestUpdateAutoRenewalStatus;
import my.yes.myyes4g.webservices.request.ytlservice.updatebillinginfo.RequestUpdateBillingInformation;
import my.yes.myyes4g.webservices.request.ytlservice.updatecallforwarddetails.RequestUpdateCallForwardDetails;
import my.yes.myyes4g.webservices.request.ytlservice.updatecustomertindetails.RequestUpdateCustomerTINDetails;
import my.yes.myyes4g.webservices.request.ytlservice.updatepreferredlanguage.RequestPreferredLanguage;
import my.yes.myyes4g.webservices.request.ytlservice.updatesubscriberinfo.RequestUpdateSubscriberInfo;
import my.yes.myyes4g.webservices.request.ytlservice.uploadmykadimage.RequestUploadMyKadImage;
import my.yes.myyes4g.webservices.request.ytlservice.uploadpassportimage.RequestUploadPassportImage;
import my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress.RequestValidateCustomerAndBillingAddress;
import my.yes.myyes4g.webservices.request.ytlservice.validatesupportingdocforplan.RequestValidateSupportingDocRequiredForPlan;
import my.yes.myyes4g.webservices.request.ytlservice.validateusereligibilitycheck.RequestValidateEligibilityCheck;
import my.yes.myyes4g.webservices.request.ytlservice.validsimserialnoforroaming.RequestValidSimSerialNoForRoaming;
import my.yes.myyes4g.webservices.request.ytlservice.verifyidforsimreplacement.RequestVerifyIdForSimReplacement;
import my.yes.myyes4g.webservices.request.ytlservice.verifyimagewithvideo.RequestVerifyImageWithVideo;
import my.yes.myyes4g.webservices.request.ytlservice.verifymnpnumber.RequestVerifyMnpNumber;
import my.yes.myyes4g.webservices.request.ytlservice.verifysecurityidofreceiver.RequestVerifySecurityIdOfReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.verifysim.RequestVerifySim;
import my.yes.myyes4g.webservices.request.ytlservice.verifysim.RequestVerifySimForExistingUser;
import my.yes.myyes4g.webservices.request.ytlservice.verifyyesidofreceiver.RequestVerifyYesIdOfReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.voucherredemptioneligibility.RequestCheckVoucherRedemptionEligibility;
import my.yes.myyes4g.webservices.request.ytlservice.yosorderstatus.RequestOrderPaymentStatus;
import my.yes.myyes4g.webservices.response.BaseResponse;
import my.yes.myyes4g.webservices.response.sugarcrm.category.ResponseCategory;
import my.yes.myyes4g.webservices.response.ytlservice.addressvalidation.ResponseAddressValidation;
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim;
import my.yes.myyes4g.webservices.response.ytlservice.autoreloadstatus.ResponseGetAutoReloadStatus;
import my.yes.myyes4g.webservices.response.ytlservice.autorenewalstatus.ResponseGetAutoRenewalStatus;
import my.yes.myyes4g.webservices.response.ytlservice.baseauth.ResponseBaseAuthAPI;
import my.yes.myyes4g.webservices.response.ytlservice.baseauth.ResponseEKycBasicAuth;
import my.yes.myyes4g.webservices.response.ytlservice.billinginfo.ResponseBillingInfo;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.ResponseGetGeneratedBills;
import my.yes.myyes4g.webservices.response.ytlservice.cancelprebookedpass.ResponseCancelPreBookedPass;
import my.yes.myyes4g.webservices.response.ytlservice.cashouttransaction.ResponsePreviousCashOutDetails;
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction;
import my.yes.myyes4g.webservices.response.ytlservice.changepassword.ResponseChangePassword;
import my.yes.myyes4g.webservices.response.ytlservice.changeprebookedroamingpass.ResponseChangePreBookedRoamingPassDate;
import my.yes.myyes4g.webservices.response.ytlservice.checkeverifystatus.ResponseCheckEVerifyStatus;
import my.yes.myyes4g.webservices.response.ytlservice.checkrecontracteligibility.ResponseCheckRecontractEligibility;
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder;
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment;
import my.yes.myyes4g.webservices.response.ytlservice.createsupplementaryplanorder.ResponseCreateSupplementaryPlanOrder;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCountry;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseUpdateCreditCard;
import my.yes.myyes4g.webservices.response.ytlservice.customervalidation.ResponseCustomerValidation;
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails;
import my.yes.myyes4g.webservices.response.ytlservice.everify.ResponseEVerify;
import my.yes.myyes4g.webservices.response.ytlservice.fetchOcrFrStatus.ResponseFetchOcrFrStatus;
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList;
import my.yes.myyes4g.webservices.response.ytlservice.generateotp.ResponseDoGenerateOtp;
import my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel.ResponseGetRecurringPaymentChannel;
import my.yes.myyes4g.webservices.response.ytlservice.getactiveroamingaddon.ResponseGetActiveRoamingAddOn;
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails;
import my.yes.myyes4g.webservices.response.ytlservice.getajakreferralcode.ResponseGetAjakReferralCode;
import my.yes.myyes4g.webservices.response.ytlservice.getcallforwardingdetails.ResponseGetCallForwardDetails;
import my.yes.myyes4g.webservices.response.ytlservice.getcashoutbanks.ResponseCashOutBankList;
import my.yes.myyes4g.webservices.response.ytlservice.getipayippinstallment.ResponseGetIpayIppInstallment;
import my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist.ResponseKopiPlanNameList;
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData;
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus;
import my.yes.myyes4g.webservices.response.ytlservice.getmsisdnlist.ResponseGetMsisdnList;
import my.yes.myyes4g.webservices.response.ytlservice.getprepaidstatement.ResponseGetPrepaidStatement;
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck;
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.ResponsePlanList;
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails;
import my.yes.myyes4g.webservices.response.ytlservice.getroamingpasseslist.ResponseGetRoamingPassList;
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.ResponseGetRoamingPreBookPass;
import my.yes.myyes4g.webservices.response.ytlservice.getsecurityid.ResponseSecurityID;
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.ResponseGetSupplementaryPlanList;
import my.yes.myyes4g.webservices.response.ytlservice.gettargetbundleplanconversionlist.ResponseGetTargetBundlePlanConversionList;
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.ResponseGetTargetConversionPlanList;
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplanlistdetails.ResponseGetTargetConversionPlanListDetails;
import my.yes.myyes4g.webservices.response.ytlservice.getuniversitylist.ResponseGetUniversityList;
import my.yes.myyes4g.webservices.response.ytlservice.getyesaccountdetails.ResponseGetYesAccountDetailsBySimNumber;
import my.yes.myyes4g.webservices.response.ytlservice.gowithyesnumber.ResponseGoWithYesNumber;
import my.yes.myyes4g.webservices.response.ytlservice.iddrate.ResponseIddRate;
import my.yes.myyes4g.webservices.response.ytlservice.ilmusso.ResponseGetIlmuSsoDetails;
import my.yes.myyes4g.webservices.response.ytlservice.ippmonthlyinstalmentdetail.ResponseGetIppMonthlyInstalment;
import my.yes.myyes4g.webservices.response.ytlservice.ipptenuredetails.ResponseIppTenureDetails;
import my.yes.myyes4g.webservices.response.ytlservice.login.ResponseLogin;
import my.yes.myyes4g.webservices.response.ytlservice.mnpesimsupport.ResponseEsimAllowedToDisplay;
import my.yes.myyes4g.webservices.response.ytlservice.passportcountry.ResponsePassportCountry;
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet;
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails;
import my.yes.myyes4g.webservices.response.ytlservice.planconversionorder.ResponseCreatePlanConversionOrder;
import my.yes.myyes4g.webservices.response.ytlservice.processmnpyesnumber.ResponseProcessMnpYesNumber;
import my.yes.myyes4g.webservices.response.ytlservice.pukcode.ResponsePukCode;
import my.yes.myyes4g.webservices.response.ytlservice.purchasehistory.ResponseGetPurchaseHistory;
import my.yes.myyes4g.webservices.response.ytlservice.purchasereloadcard.ResponsePurchaseReloadCard;
import my.yes.myyes4g.webservices.response.ytlservice.purchasesookaaddon.ResponsePurchaseSookaAddon;
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet;
import my.yes.myyes4g.webservices.response.ytlservice.redeemvoucher.ResponseRedeemVoucher;
import my.yes.myyes4g.webservices.response.ytlservice.referralcode.ResponseVerifyReferralCode;
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ResponseReferralDetails;
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList;
import my.yes.myyes4g.webservices.response.ytlservice.reloadpurchasecheck.ResponseCheckReloadPurchase;
import my.yes.myyes4g.webservices.response.ytlservice.reserveselectedmsisdn.ResponseReserveSelectedMsisdn;
import my.yes.myyes4g.webservices.response.ytlservice.resubmitmnp.ResponseResubmitMnp;
import my.yes.myyes4g.webservices.response.ytlservice.rewards.ResponseRewards;
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.ResponseRewardsHistoryDetails;
import my.yes.myyes4g.webservices.response.ytlservice.rewardsredeemhistory.ResponseRewardsRedeemHistory;
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.ResponseGetRMEwalletList;
import my.yes.myyes4g.webservices.response.ytlservice.roamingrates.ResponseRoamingRates;
import my.yes.myyes4g.webservices.response.ytlservice.saveajakcustomreferralcode.ResponseSaveAjakCustomReferralCode;
import my.yes.myyes4g.webservices.response.ytlservice.savecashout.ResponseSaveCashOutDetails;
import my.yes.myyes4g.webservices.response.ytlservice.saveprebookroamingpass.ResponseSavePreBookRoamingPassDetails;
import my.yes.myyes4g.webservices.response.ytlservice.schoolcode.ResponseSchoolCode;
import my.yes.myyes4g.webservices.response.ytlservice.sendemailforesim.ResponseSendEmailForESim;
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.ResponseServerStatus;
import my.yes.myyes4g.webservices.response.ytlservice.simreplacementfulfilment.ResponseSimReplacementFulfilmentWithoutPayment;
import my.yes.myyes4g.webservices.response.ytlservice.updateautobilling.ResponseUpdateAutoBillingStatus;
import my.yes.myyes4g.webservices.response.ytlservice.updateautoreload.ResponseUpdateAutoReloadStatus;
import my.yes.myyes4g.webservices.response.ytlservice.updateautorenewal.ResponseUpdateAutoRenewalStatus;
import my.yes.myyes4g.webservices.response.ytlservice.updatebillinginfo.ResponseUpdateBillingInfo;
import my.yes.myyes4g.webservices.response.ytlservice.updatecallforwarddetails.ResponseUpdateCallForwardDetails;
import my.yes.myyes4g.webservices.response.ytlservice.updatepreferredlanguage.ResponseUpdatePreferredLanguage;
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage;
import my.yes.myyes4g.webservices.response.ytlservice.uploadsupportingdoc.ResponseUploadSupportingDocuments;
import my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress.ResponseValidateCustomerAndBillingAddress;
import my.yes.myyes4g.webservices.response.ytlservice.validatesupportingdocforplan.ResponseValidateSupportingDocRequiredForPlan;
import my.yes.myyes4g.webservices.response.ytlservice.validateusereligibilitycheck.ResponseValidateEligibilityCheck;
import my.yes.myyes4g.webservices.response.ytlservice.validsimserialnoforroaming.ResponseValidSimSerialNoForRoaming;
import my.yes.myyes4g.webservices.response.ytlservice.verifyidforsimreplacement.ResponseVerifyIdForSimReplacement;
import my.yes.myyes4g.webservices.response.ytlservice.verifyimagewithvideo.ResponseVerifyImageWithVideo;
import my.yes.myyes4g.webservices.response.ytlservice.verifymnpnumber.ResponseVerifyMnpNumber;
import my.yes.myyes4g.webservices.response.ytlservice.verifysecurityidofreceiver.ResponseVerifySecurityIdOfReceiver;
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim;
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver;
import my.yes.myyes4g.webservices.response.ytlservice.voucherredemptioneligibility.ResponseCheckVoucherRedemptionEligibility;
import my.yes.myyes4g.webservices.response.ytlservice.yosorderstatus.ResponseOrderPaymentStatus;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import com.google.gson.JsonElement;

/**
 * Only a container: it declares no endpoints of its own, and the nested interfaces are implicitly
 * public and static, so each is used through Retrofit.create on its own. A non-2xx status still
 * completes a Call normally. In that case body() is null and errorBody() holds the payload, so
 * callers check isSuccessful before reading the mapped response. A Call can be executed or
 * enqueued only once; to resend the same request, clone it.
 */
public interface ApiInterface {

    /**
     * Its own methods use paths under "mobile/ws/v1/json/" or "mobile/yrrs/json/". The two nested
     * interfaces are separate types and inherit none of these methods, so a proxy made for this
     * interface cannot reach the nested interfaces' endpoints, and the reverse holds too. Several
     * routes also exist in the nested interface under another prefix. Which server route a caller
     * hits therefore depends on which proxy they used, even when the request and response types
     * match.
     */
    interface YTLServiceAPI {

        /**
         * Its paths start with "yos/mobile/ws/v1/json/", except for two that start with
         * "yes-mydigitalid/ws/v1/". Nine of its route names (MNP status, port-in verification,
         * MSISDN listing and reservation, keeping a number, plan-name list, bank list, e-wallet
         * list, MNP resubmission) also appear in the outer interface under "mobile/ws/v1/json/",
         * with the same request and response types. Changing one copy does not change the other.
         */
        interface YOSServiceAPI{

            /**
             * This path and eVerify below are rooted at "yes-mydigitalid/" rather than
             * "yos/mobile/". Both still resolve against the same base URL as the rest of this
             * interface, so they only reach that service if the host behind the base URL serves
             * both roots.
             */
            @POST("yes-mydigitalid/ws/v1/checkEVerifyStatus")
            Call<ResponseCheckEVerifyStatus> checkEVerifyStatus(@Body RequestCheckEVerifyStatus requestCheckEVerifyStatus);

            /**
             * The request object is sent as the JSON body. Only its serialized fields reach the
             * server, and the Java parameter name plays no part in the request.
             */
            @POST("yos/mobile/ws/v1/json/customerValidationOfKYCOrder")
            Call<ResponseCustomerValidation> doCustomerValidation(@Body RequestCustomerValidation requestCustomerValidation);

            /**
             * This auth route is separate from getEKycBasicAuth in the eKYC interface. That one
             * uses a different prefix, request type and response type, so the two results cannot
             * be swapped for one another.
             */
            @POST("yos/mobile/ws/v1/json/auth/getBasicAuth")
            Call<ResponseBaseAuthAPI> getYosBasicAuth(@Body RequestYOSBaseAuth requestYOSBaseAuth);

            @POST("yes-mydigitalid/ws/v1/everify")
            Call<ResponseEVerify> eVerify(@Body RequestEVerify requestEVerify);

            /**
             * Uses the same request and response types as getAllMasterData in the outer interface,
             * but posts under the "yos/mobile/" prefix. The Java method name is the only thing
             * that tells the two apart at the call site.
             */
            @POST("yos/mobile/ws/v1/json/getMasterData")
            Call<ResponseMasterData> getAllMasterDataForAddress(@Body RequestGetAllMasterData requestGetAllMasterData);

            /**
             * Shares its request and response types with the method after it, so one populated
             * request object can be sent to either route. Only the path differs, and it decides
             * which validation the server runs.
             */
            @POST("yos/mobile/ws/v1/json/validateCustomerAndBillingAddress")
            Call<ResponseValidateCustomerAndBillingAddress> validateCustomerAndBillingAddress(@Body RequestValidateCustomerAndBillingAddress requestValidateCustomerAndBillingAddress);

            @POST("yos/mobile/ws/v1/json/validateCustomerAndBillingAddressForKopi")
            Call<ResponseValidateCustomerAndBillingAddress> validateCustomerAndBillingAddressForKopi(@Body RequestValidateCustomerAndBillingAddress requestValidateCustomerAndBillingAddress);

            /**
             * Takes the plain base request type rather than an endpoint-specific subclass, so the
             * body carries only the fields BaseRequestYTLService declares. The outer interface has
             * the same route under "mobile/ws/v1/json/".
             */
            @POST("yos/mobile/ws/v1/json/getFpxBankList")
            Call<ResponseFPXBankList> getFPXBankList(@Body BaseRequestYTLService baseRequestYTLService);

            @POST("yos/mobile/ws/v1/json/getRMEwalletList")
            Call<ResponseGetRMEwalletList> getRmEWalletList(@Body RequestGetRMEwalletList requestGetRMEwalletList);

            @POST("yos/mobile/ws/v1/json/getMNPStatus")
            Call<ResponseGetMnpStatus> getMnpStatus(@Body RequestGetMnpStatus requestGetMnpStatus);

            /**
             * Both this method and its counterpart in the outer interface return
             * ResponseVerifyMnpNumber, so response-handling code can be shared between the two
             * prefixes.
             */
            @POST("yos/mobile/ws/v1/json/verifyPortInMobileNumber")
            Call<ResponseVerifyMnpNumber> verifyPortInMobileNumber(@Body RequestVerifyMnpNumber requestVerifyMnpNumber);

            @POST("yos/mobile/ws/v1/json/reserveSelectedMsisdn")
            Call<ResponseReserveSelectedMsisdn> reserveSelectedMsisdn(@Body RequestReserveSelectedMsisdn requestReserveSelectedMsisdn);

            /**
             * This one, reserveSelectedMsisdn above and goWithYesNumber below also exist in the
             * outer interface with identical types, differing only in the path prefix.
             */
            @POST("yos/mobile/ws/v1/json/getMsisdnNumbersList")
            Call<ResponseGetMsisdnList> getMsisdnNumbersList(@Body RequestGetMsisdnNumbersList requestGetMsisdnNumbersList);

            @POST("yos/mobile/ws/v1/json/goWithYesNumber")
            Call<ResponseGoWithYesNumber> goWithYesNumber(@Body RequestGoWithYesNumber requestGoWithYesNumber);

            @POST("yos/mobile/ws/v1/json/getKopiPlanNamelist")
            Call<ResponseKopiPlanNameList> getKopiPlanNameList(@Body RequestGetKopiPlanNameList requestGetKopiPlanNameList);

            /**
             * The Java name says products while the path says plans. Only the path string is sent,
             * so renaming the method changes nothing on the wire, but editing the string changes
             * the route.
             */
            @POST("yos/mobile/ws/v1/json/getPlansByPlanType")
            Call<ResponsePlanList> getProductsByPlanType(@Body RequestGetProductsByPlanType requestGetProductsByPlanType);

            /**
             * The path text is sent exactly as written and has to match the server route character
             * for character. The response type ResponseCreateOrder is also returned by
             * createKopiOrder and createOrderForSimReplacement in the outer interface.
             */
            @POST("yos/mobile/ws/v1/json/createeKYCOrder")
            Call<ResponseCreateOrder> createOrder(@Body RequestCreateOrder requestCreateOrder);

            /**
             * Returns a YOS-specific ResponseOrderPaymentStatus, not the ResponsePaymentSuccess
             * that the outer getPaymentStatusByOrderId returns. Code that polls order status
             * cannot treat the two results as the same type.
             */
            @POST("yos/mobile/ws/v1/json/orderPaymentStatus")
            Call<ResponseOrderPaymentStatus> getOrderPaymentStatus(@Body RequestOrderPaymentStatus requestOrderPaymentStatus);

            @POST("yos/mobile/ws/v1/json/getUniversityList")
            Call<ResponseGetUniversityList> getUniversityList(@Body RequestGetUniversityList requestAllFRMasterProgrammanagerDetails);

            @POST("yos/mobile/ws/v1/json/verifyReferralCode")
            Call<ResponseVerifyReferralCode> verifyReferralCode(@Body RequestVerifyReferralCode requestVerifyReferralCode);

            @POST("yos/mobile/ws/v1/json/getYesAccountDetailsBySimSerialNumber")
            Call<ResponseGetYesAccountDetailsBySimNumber> getYesAccountDetailsBySimNumber(@Body RequestGetYesAccountDetailsBySimNumber requestGetYesAccountDetailsBySimNumber);

            @POST("yos/mobile/ws/v1/json/verifySim")
            Call<ResponseVerifySim> verifySIM(@Body RequestVerifySim requestVerifySim);

            /**
             * This method and the two after it all map their reply to
             * ResponseCreateOrderWithPayment. Each sends a different request type to its own
             * route, so one handler can process the result of any of the three order flows.
             */
            @POST("yos/mobile/ws/v1/json/createOrderWithPayment")
            Call<ResponseCreateOrderWithPayment> createOrderWithPayment(@Body RequestCreateOrderWithPayment requestCreateOrderWithPayment);

            @POST("yos/mobile/ws/v1/json/createEsimOrderWithPayment")
            Call<ResponseCreateOrderWithPayment> createEsimOrderWithPayment(@Body RequestCreateEsimOrderWithPayment requestCreateEsimOrderWithPayment);

            @POST("yos/mobile/ws/v1/json/createSookaOrderWithPayment")
            Call<ResponseCreateOrderWithPayment> createSookaOrderWithPayment(@Body RequestCreateSookaOrderWithPayment requestCreateSookaOrderWithPayment);

            /**
             * Shares RequestActivateSim and ResponseActivateSim with activateSIMForExistingUser in
             * the outer interface. The route and prefix decide which activation flow the server
             * runs.
             */
            @POST("yos/mobile/ws/v1/json/activateSimForEkyc")
            Call<ResponseActivateSim> activateSIMForEKyc(@Body RequestActivateSim requestActivateSim);

            @Multipart
            @POST("yos/mobile/ws/v1/json/uploadSupportingDocuments")
            Call<ResponseUploadSupportingDocuments> uploadSupportingDocuments(@Part("supportingDocRequest") RequestBody supportingDocRequest, @Part MultipartBody.Part file);

            /**
             * The Java name begins with "validate", but the route is
             * "isSupportingDocumentRequired". Callers can use this result to decide whether to
             * call the multipart upload above.
             */
            @POST("yos/mobile/ws/v1/json/isSupportingDocumentRequired")
            Call<ResponseValidateSupportingDocRequiredForPlan> validateIsSupportingDocRequired(@Body RequestValidateSupportingDocRequiredForPlan requestValidateSupportingDocRequiredForPlan);

            @POST("yos/mobile/ws/v1/json/resubmitMNP")
            Call<ResponseResubmitMnp> resubmitMnp(@Body RequestResubmitMnp requestResubmitMnp);

            /**
             * The reply is returned as an untyped JSON tree, not a mapped response class. Callers
             * read its members themselves and must deal with absent or differently shaped fields.
             */
            @POST("yos/mobile/ws/v1/json/getAppCategory")
            Call<JsonElement> getAppCategory(@Body RequestGetAppCategory requestGetAppCategory);
        }

        /**
         * Paths here start with "ws/v1/json/" and have no service prefix. This interface therefore
         * needs a Retrofit instance whose base URL already points at the eKYC service. Built on
         * the same base URL as the interfaces above, it would send every call to a different URL.
         */
        interface YOSEKycServiceAPI {
            /**
             * Mapped to the shared BaseResponse, so the caller only gets whatever fields that base
             * type declares. No endpoint-specific data is read from the reply.
             */
            @POST("ws/v1/json/updateSubscriberInfo")
            Call<BaseResponse> updateSubscriberInfo(@Body RequestUpdateSubscriberInfo requestUpdateSubscriberInfo);

            @POST("ws/v1/json/uploadPassportImage")
            Call<ResponseUploadMyKadOrPassportImage> uploadPassportAndValidate(@Body RequestUploadPassportImage requestUploadPassportImage);

            /**
             * Sends a RequestVerifyImageWithVideo as JSON and maps the reply to
             * ResponseVerifyImageWithVideo. Like the other eKYC calls, it resolves under the
             * "ws/v1/json/" path.
             */
            @POST("ws/v1/json/verifyImageWithVideo")
            Call<ResponseVerifyImageWithVideo> verifyImageWithVideo(@Body RequestVerifyImageWithVideo requestVerifyImageWithVideo);

            /**
             * Same response type as the passport upload. A caller can handle both document types
             * with one result path while sending different request classes.
             */
            @POST("ws/v1/json/uploadMyKadImage")
            Call<ResponseUploadMyKadOrPassportImage> uploadMyKadAndValidate(@Body RequestUploadMyKadImage requestUploadPassportImage);

            /**
             * Posts a RequestFetchOcrFrStatus and returns ResponseFetchOcrFrStatus. The route has
             * the same "ws/v1/json/" root as every other method in this interface.
             */
            @POST("ws/v1/json/fetchOcrFrStatus")
            Call<ResponseFetchOcrFrStatus> fetchOcrFrStatus(@Body RequestFetchOcrFrStatus requestFetchOcrFrStatus);

            /**
             * Has the same route tail, "auth/getBasicAuth", as getYosBasicAuth but no
             * "yos/mobile/" prefix. Its request and response types are eKYC-specific, so the
             * results of the two auth calls are not interchangeable.
             */
            @POST("ws/v1/json/auth/getBasicAuth")
            Call<ResponseEKycBasicAuth> getEKycBasicAuth(@Body RequestEKycBaseAuth requestEKycBaseAuth);
        }

        /**
         * doPaymentWithEwalletForReceiver posts to this same route with a different request type.
         * The server tells the two cases apart only by which fields are present in the body.
         */
        @POST("mobile/ws/v1/json/paymentWithEwallet")
        Call<ResponsePaymentWithEwallet> doPaymentWithEwallet(@Body RequestPaymentWithEwallet requestPaymentWithEwallet);

        /**
         * Shares its route and ResponsePaymentSuccess with getPaymentStatusByOrderIdForReceiver.
         * The two differ only in the request class they serialize.
         */
        @POST("mobile/ws/v1/json/getPaymentStatusByOrderId")
        Call<ResponsePaymentSuccess> getPaymentStatusByOrderId(@Body RequestGetPaymentStatusByOrderId requestGetPaymentStatusByOrderId);

        /**
         * Identical types to getKopiPlanNameList in the YOS interface, but under
         * "mobile/ws/v1/json/". The interface the caller holds decides which copy of the route is
         * reached.
         */
        @POST("mobile/ws/v1/json/getKopiPlanNamelist")
        Call<ResponseKopiPlanNameList> getKopiPlanNameList(@Body RequestGetKopiPlanNameList requestGetKopiPlanNameList);

        @POST("mobile/ws/v1/json/redeemVoucher")
        Call<ResponseRedeemVoucher> redeemVoucher(@Body RequestRedeemVoucher requestRedeemVoucher);

        @POST("mobile/ws/v1/json/processMNPYesNumber")
        Call<ResponseProcessMnpYesNumber> doProcessMNPYesNumber(@Body RequestProcessMnpYesNumber requestProcessMnpYesNumber);

        /**
         * Sends a dedicated request type. getAutoReloadStatus below sends only the base request
         * type, so the two status lookups are built differently even though they sit side by side.
         */
        @POST("mobile/ws/v1/json/getAutoRenewalStatus")
        Call<ResponseGetAutoRenewalStatus> getAutoRenewalStatus(@Body RequestGetAutoRenewalStatus requestGetAutoRenewalStatus);

        @POST("mobile/ws/v1/json/validSimSerialNoForRoaming")
        Call<ResponseValidSimSerialNoForRoaming> validSimSerialNoForRoaming(@Body RequestValidSimSerialNoForRoaming requestValidSimSerialNoForRoaming);

        @POST("mobile/ws/v1/json/goWithYesNumber")
        Call<ResponseGoWithYesNumber> goWithYesNumber(@Body RequestGoWithYesNumber requestGoWithYesNumber);

        /**
         * The "V1" suffix exists only in the Java name. The route has no version suffix beyond the
         * "ws/v1" already in the prefix.
         */
        @POST("mobile/ws/v1/json/getTargetConversionPlanList")
        Call<ResponseGetTargetConversionPlanList> getTargetConversionPlanListV1(@Body RequestGetTargetConversionPlanList requestGetTargetConversionPlanList);

        @POST("mobile/ws/v1/json/reserveSelectedMsisdn")
        Call<ResponseReserveSelectedMsisdn> reserveSelectedMsisdn(@Body RequestReserveSelectedMsisdn requestReserveSelectedMsisdn);

        /**
         * Takes BaseRequestYTLService directly, so only the base fields are serialized. There is
         * no endpoint-specific request subclass to populate.
         */
        @POST("mobile/ws/v1/json/getAutoReloadStatus")
        Call<ResponseGetAutoReloadStatus> getAutoReloadStatus(@Body BaseRequestYTLService baseRequestYTLService);

        @POST("mobile/ws/v1/json/getTargetBundlePlanConversionList")
        Call<ResponseGetTargetBundlePlanConversionList> getTargetBundlePlanConversionList(@Body RequestGetTargetBundlePlanConversionList requestVerifyIdForReserveMsisdn);

        /**
         * getReloadPlanNameListOfReceiver posts to this same route with
         * RequestGetReloadPlanNameListOfReceiver. Both return ResponseGetReloadPlanNameList.
         */
        @POST("mobile/ws/v1/json/getReloadPlanNameList")
        Call<ResponseGetReloadPlanNameList> getReloadPlanNameList(@Body RequestGetReloadPlanNameList requestGetReloadPlanNameList);

        /**
         * Paired with checkAlreadyPurchasedReloadOfReceiver on the same route and response type.
         * Only the request class differs between the two.
         */
        @POST("mobile/ws/v1/json/checkAlreadyPurchasedReload")
        Call<ResponseCheckReloadPurchase> checkAlreadyPurchasedReload(@Body RequestCheckReloadPurchase requestCheckReloadPurchase);

        /**
         * This method, the reload purchase below and makeBillPaymentWithRewardsBalance all pay
         * from the reward balance and all return ResponsePaymentSuccess. Their parameter names do
         * not match their types, and that has no effect on the request.
         */
        @POST("mobile/ws/v1/json/purchaseAddonWithRewardBalance")
        Call<ResponsePaymentSuccess> purchaseAddonWithRewardsBalance(@Body RequestAddonPurchaseUsingRewards requestPurchaseAddonWithYesCredit);

        @POST("mobile/ws/v1/json/purchaseReloadWithRewardBalance")
        Call<ResponsePaymentSuccess> purchaseReloadWithRewardsBalance(@Body RequestReloadPurchaseUsingRewards requestPurchaseReloadUsingRewards);

        /**
         * Returns its own ResponsePurchaseReloadCard, unlike the many purchase routes that share
         * ResponsePaymentSuccess. A handler written for the shared type cannot take this result.
         */
        @POST("mobile/ws/v1/json/purchaseReloadCard")
        Call<ResponsePurchaseReloadCard> purchaseReloadCard(@Body RequestPurchaseReloadCard requestPurchaseReloadCard);

        @POST("mobile/ws/v1/json/changePassword")
        Call<ResponseChangePassword> changePassword(@Body RequestChangePassword requestChangePassword);

        /**
         * This call and the save, change and cancel pre-booking calls further down each use their
         * own request and response types. Only the cancel calls share a reply type.
         */
        @POST("mobile/ws/v1/json/getPreBookRoamingPassesList")
        Call<ResponseGetRoamingPreBookPass> getPreBookRoamingPassesList(@Body RequestGetRoamingPreBookPass requestGetRoamingPreBookPass);

        @POST("mobile/ws/v1/json/savePreBookRoamingPassDetails")
        Call<ResponseSavePreBookRoamingPassDetails> savePreBookRoamingPassDetails(@Body RequestSavePreBookRoamingPassDetails requestSavePreBookRoamingPassDetails);

        @POST("mobile/ws/v1/json/getActiveRoamingAddOn")
        Call<ResponseGetActiveRoamingAddOn> getActiveRoamingAddOn(@Body RequestGetActiveRoamingAddOn requestGetActiveRoamingAddOn);

        @POST("mobile/ws/v1/json/getRoamingPassesList")
        Call<ResponseGetRoamingPassList> getRoamingPassesList(@Body RequestGetRoamingPassesList requestGetRoamingPassesList);

        /**
         * Lives under the "auth/" segment of the ws route. generateOTPForCashOut below uses the
         * "mobile/yrrs/json/" root, yet both map to ResponseDoGenerateOtp, so one OTP result
         * handler fits either.
         */
        @POST("mobile/ws/v1/json/auth/doGenerateOTP")
        Call<ResponseDoGenerateOtp> doGenerateOTP(@Body RequestDoGenerateOtp requestDoGenerateOtp);

        @POST("mobile/yrrs/json/generateCashOutOTP")
        Call<ResponseDoGenerateOtp> generateOTPForCashOut(@Body RequestGenerateOtpForCashOut requestDoGenerateOtp);
        /**
         * Posts a RequestGetPurchaseHistory and maps the reply to ResponseGetPurchaseHistory. Both
         * share the "mobile/ws/v1/json/" root with most routes in this interface.
         */
        @POST("mobile/ws/v1/json/getPurchaseHistory")
        Call<ResponseGetPurchaseHistory> getPurchaseHistory(@Body RequestGetPurchaseHistory requestGetPurchaseHistory);

        /**
         * Both the request and the response are base types. Only the base fields go out, and only
         * the base fields are read back.
         */
        @POST("mobile/ws/v1/json/auth/notifyResetPassword")
        Call<BaseResponse> notifyResetPassword(@Body BaseRequestYTLService baseRequestYTLService);

        @POST("mobile/ws/v1/json/getCallForwardDetails")
        Call<ResponseGetCallForwardDetails> getCallForwardDetails(@Body RequestGetCallForwardDetails requestGetCallForwardDetails);

        @POST("mobile/ws/v1/json/updateCallForwardDetails")
        Call<ResponseUpdateCallForwardDetails> updateCallForwardDetails(@Body RequestUpdateCallForwardDetails requestUpdateCallForwardDetails);

        /**
         * updateBillingInfo further down posts to a separate route with
         * RequestUpdateBillingInformation and returns ResponseUpdateBillingInfo, not this method's
         * ResponseBillingInfo.
         */
        @POST("mobile/ws/v1/json/getBillingInfo")
        Call<ResponseBillingInfo> getBillingInfo(@Body RequestBillingInfo requestBillingInfo);

        /**
         * This method and the next post to the same route and return the same type. This one sends
         * only the base request; the receiver variant sends
         * RequestGetBillPaymentDetailsOfReceiver, so the chosen method decides which fields the
         * server sees.
         */
        @POST("mobile/ws/v1/json/getBillPaymentDetail")
        Call<ResponseBillPaymentDetails> getBillPaymentDetails(@Body BaseRequestYTLService baseRequestYTLService);

        @POST("mobile/ws/v1/json/getBillPaymentDetail")
        Call<ResponseBillPaymentDetails> getBillPaymentDetailsOfReceiver(@Body RequestGetBillPaymentDetailsOfReceiver requestGetBillPaymentDetailsOfReceiver);

        /**
         * Shares its route and ResponseGetAddOnsListDetails with getAddonListDetailsOfReceiver.
         * The two differ only in the request class.
         */
        @POST("mobile/ws/v1/json/getAddonListDetail")
        Call<ResponseGetAddOnsListDetails> getAddonListDetails(@Body RequestGetAddOnsListDetails requestGetAddOnsListDetails);

        @POST("mobile/ws/v1/json/getAddonListDetail")
        Call<ResponseGetAddOnsListDetails> getAddonListDetailsOfReceiver(@Body RequestGetAddOnsListDetailsOfReceiver requestGetAddonListDetailsOfReceiver);

        @POST("mobile/ws/v1/json/getSavedCreditCardInfo")
        Call<ResponseGetCreditCard> getSavedCreditCard(@Body RequestGetCreditCard requestGetCreditCard);

        @POST("mobile/ws/v1/json/getRoamingDetail")
        Call<ResponseRoamingDetails> getRoamingDetails(@Body RequestGetRoamingDetails requestGetRoamingDetails);

        @POST("mobile/ws/v1/json/getRMEwalletList")
        Call<ResponseGetRMEwalletList> getRmEWalletList(@Body RequestGetRMEwalletList requestGetRMEwalletList);

        @POST("mobile/ws/v1/json/getGeneratedBills")
        Call<ResponseGetGeneratedBills> getGeneratedBills(@Body RequestGetGeneratedBills requestGetGeneratedBills);

        @POST("mobile/ws/v1/json/getPrepaidStatement")
        Call<ResponseGetPrepaidStatement> getPrepaidStatement(@Body RequestGetPrepaidStatement requestGetPrepaidStatement);

        /**
         * Posts a RequestGetIpayIppInstallment and returns ResponseGetIpayIppInstallment.
         * getIPPMonthlyInstalment and getIPPTenureDetails below each use separate routes and
         * types.
         */
        @POST("mobile/ws/v1/json/getIpay88IPPInstallmentList")
        Call<ResponseGetIpayIppInstallment> getIpay88IPPInstallmentList(@Body RequestGetIpayIppInstallment requestGetIpayIppInstallment);

        /**
         * Maps the reply to BaseResponse only. Any upgrade-specific fields in the reply are
         * dropped during conversion unless BaseResponse declares them.
         */
        @POST("mobile/ws/v1/json/getPlanUpgradeStatus")
        Call<BaseResponse> getPlanUpgradeStatus(@Body RequestPlanUpgradeStatus requestPlanUpgradeStatus);

        /**
         * getPendingPaymentTransactionDetailOfReceiver targets this same route with its own
         * request class. The two method names are built differently, but the response type is the
         * same.
         */
        @POST("mobile/ws/v1/json/getPendingPaymentTransactionDetail")
        Call<ResponsePaymentPendingTransactionDetails> getPaymentTransactionDetails(@Body RequestPaymentPendingTransactionDetails requestGetBillPaymentDetails);

        @POST("mobile/ws/v1/json/getSupplementaryPlanList")
        Call<ResponseGetSupplementaryPlanList> getSupplementaryPlanList(@Body RequestGetSupplementaryPlanList requestGetSupplementaryPlanList);

        @POST("mobile/ws/v1/json/getIPPMonthlyInstalment")
        Call<ResponseGetIppMonthlyInstalment> getIPPMonthlyInstalment(@Body RequestGetIppMonthlyInstalment requestGetIppMonthlyInstalment);

        /**
         * Same route tail and types as getFPXBankList in the YOS interface. This copy resolves
         * under "mobile/ws/v1/json/".
         */
        @POST("mobile/ws/v1/json/getFpxBankList")
        Call<ResponseFPXBankList> getFPXBankList(@Body BaseRequestYTLService baseRequestYTLService);

        /**
         * The path string must match the server route character for character. The Java method
         * name is spelled differently from it, and renaming the method does not change the
         * request.
         */
        @POST("mobile/ws/v1/json/createSupplemenataryPlanOrder")
        Call<ResponseCreateSupplementaryPlanOrder> createSupplementaryPlanOrder(@Body RequestCreateSupplementaryPlanOrder requestCreateSupplementaryPlanOrder);

        /**
         * Same request and response types as getAllMasterDataForAddress in the YOS interface, but
         * under this interface's prefix.
         */
        @POST("mobile/ws/v1/json/getMasterData")
        Call<ResponseMasterData> getAllMasterData(@Body RequestGetAllMasterData requestGetAllMasterData);

        /**
         * Takes only the base request. Its ResponseSecurityID result can be compared with
         * verifySecurityIdOfReceiver further down, which posts a separate request type to its own
         * route.
         */
        @POST("mobile/ws/v1/json/getSecurityID")
        Call<ResponseSecurityID> getSecurityID(@Body BaseRequestYTLService baseRequestYTLService);

        /**
         * The parameter name does not describe its type, and Retrofit ignores it. The serialized
         * RequestCreatePurchaseOrderWithSavedCreditCard is what is sent, and the reply joins the
         * shared ResponsePaymentSuccess group.
         */
        @POST("mobile/ws/v1/json/createPurchaseOrderWithSavedCreditCard")
        Call<ResponsePaymentSuccess> createPurchaseOrderWithSavedCreditCard(@Body RequestCreatePurchaseOrderWithSavedCreditCard requestPurchaseKopiPlanWithYesCredit);

        /**
         * Returns ResponsePaymentSuccess like the paid purchase routes. A purchase completed
         * without payment can therefore go through the same success handling.
         */
        @POST("mobile/ws/v1/json/purchaseAddonWithoutPayment")
        Call<ResponsePaymentSuccess> purchaseAddonWithoutPayment(@Body RequestAddOnPurchaseWithoutPayment requestAddOnPurchaseWithoutPayment);

        @POST("mobile/ws/v1/json/getTargetConversionPlanListDetails")
        Call<ResponseGetTargetConversionPlanListDetails> getTargetConversionPlanListDetails(@Body RequestGetTargetConversionPlanListDetails requestGetTargetConversionPlanListDetails);

        @POST("mobile/ws/v1/json/makeBillPaymentWithRewards")
        Call<ResponsePaymentSuccess> makeBillPaymentWithRewardsBalance(@Body RequestBillPaymentPurchaseUsingRewards requestBillPaymentPurchaseUsingRewards);

        /**
         * Also returns ResponsePaymentSuccess. This method, purchaseAddonUsingYesCredit,
         * activateRoaming and buyRoamingPass share that reply type despite different request
         * classes.
         */
        @POST("mobile/ws/v1/json/purchaseAddonChargeToBill")
        Call<ResponsePaymentSuccess> purchaseAddonChargeToBill(@Body RequestPurchaseAddonChargeToBill requestPurchaseAddonChargeToBill);

        @POST("mobile/ws/v1/json/createPlanConversionOrder")
        Call<ResponseCreatePlanConversionOrder> createPlanConversionOrder(@Body RequestCreatePlanConversionOrder requestCreatePlanConversionOrder);

        @POST("mobile/ws/v1/json/getRecurringPaymentChannel")
        Call<ResponseGetRecurringPaymentChannel> getRecurringPaymentChannel(@Body RequestGetRecurringPaymentChannel requestGetRecurringPaymentChannel);

        /**
         * As with the other routes here, the path text is matched exactly by the server. The Java
         * name is spelled differently, and renaming it does not affect the request.
         */
        @POST("mobile/ws/v1/json/checkVoucherRedemptionEligiblility")
        Call<ResponseCheckVoucherRedemptionEligibility> checkVoucherRedemptionEligibility(@Body RequestCheckVoucherRedemptionEligibility requestCheckVoucherRedemptionEligibility);

        @POST("mobile/ws/v1/json/validateUserEligibilityCheck")
        Call<ResponseValidateEligibilityCheck> validateUserEligibilityCheck(@Body RequestValidateEligibilityCheck requestValidateEligibilityCheck);

        @POST("mobile/ws/v1/json/dashboard")
        Call<ResponseGetDashboardDetails> getDashboardDetails(@Body RequestGetDashboardDetails requestGetDashboardDetails);

        @POST("mobile/ws/v1/json/getIlmuSsoDetails")
        Call<ResponseGetIlmuSsoDetails> getIlmuSsoDetails(@Body RequestGetIlmuSsoDetails requestGetIlmuSsoDetails);

        @POST("mobile/ws/v1/json/getPriceDetailsWithEligibleCheck")
        Call<ResponseGetPriceDetailsWithEligibleCheck> getPriceDetailsWithEligibleCheck(@Body RequestGetPriceDetailsWithEligibleCheck requestGetPriceDetailsWithEligibleCheck);

        /**
         * Routes under "mobile/yrrs/json/" (rewards history, reminders, referrals, referral codes,
         * cash-out) share this interface and base URL with the "ws/v1" routes. They differ only by
         * path root.
         */
        @POST("mobile/yrrs/json/getRedeemHistory")
        Call<ResponseRewardsRedeemHistory> getRewardsRedeemHistory(@Body RequestGetRewardsRedeemHistory requestGetRewardsRedeemHistory);

        @POST("mobile/ws/v1/json/sendEmailWithActivationQRCodeForESim")
        Call<ResponseSendEmailForESim> sendEmailForESim(@Body RequestSendEmailForESim requestSendEmailForESim);

        @POST("mobile/ws/v1/json/getPUKCodeList")
        Call<ResponsePukCode> getPukCode(@Body RequestPukCode requestPukCode);

        @POST("mobile/ws/v1/json/updateCreditCardInfo")
        Call<ResponseUpdateCreditCard> updateCreditCard(@Body RequestUpdateCreditCard requestUpdateCreditCard);

        /**
         * Sits under "auth/" like login and the OTP call. The route text is sent exactly as
         * written, independent of the Java method name.
         */
        @POST("mobile/ws/v1/json/auth/eligibiltyCheckForOneClickTransaction")
        Call<ResponseEligibilityCheckForOneClickTransaction> checkEligibilityForOneClickTransaction(@Body RequestEligibilityCheckForOneClickTransaction requestEligibilityCheckForOneClickTransaction);

        @POST("mobile/ws/v1/json/updateAutoRenewalStatus")
        Call<ResponseUpdateAutoRenewalStatus> updateAutoRenewalStatus(@Body RequestUpdateAutoRenewalStatus requestUpdateAutoRenewalStatus);

        @POST("mobile/ws/v1/json/updateAutoReloadStatus")
        Call<ResponseUpdateAutoReloadStatus> updateAutoReloadStatus(@Body RequestUpdateAutoReloadStatus requestUpdateAutoReloadStatus);

        @POST("mobile/ws/v1/json/updateAutoBillingStatus")
        Call<ResponseUpdateAutoBillingStatus> updateAutoBillingStatus(@Body RequestUpdateAutoBillingStatus requestUpdateAutoBillingStatus);

        /**
         * The reply is reduced to BaseResponse. The same holds for updateCustomerTINDetails and
         * checkAlreadyPurchasedAddOn below.
         */
        @POST("mobile/yrrs/json/sendReminder")
        Call<BaseResponse> sendReminder(@Body RequestSendReminder requestSendReminder);

        @POST("mobile/ws/v1/json/updateCustomerTINDetails")
        Call<BaseResponse> updateCustomerTINDetails(@Body RequestUpdateCustomerTINDetails requestUpdateCustomerTINDetails);

        /**
         * Reuses RequestCreateOrder and ResponseCreateOrder from createOrder in the YOS interface
         * but posts to a different route. One request object can therefore feed either call.
         */
        @POST("mobile/ws/v1/json/createKopiOrder")
        Call<ResponseCreateOrder> createKopiOrder(@Body RequestCreateOrder requestCreateOrder);

        @POST("mobile/yrrs/json/getReferralDetails")
        Call<ResponseReferralDetails> getReferralDetails(@Body RequestGetReferralDetails requestGetReferralDetails);

        /**
         * Only BaseResponse fields are read back. Any flag saying whether the add-on was already
         * bought has to come from those fields.
         */
        @POST("mobile/ws/v1/json/checkAlreadyPurchasedAddOn")
        Call<BaseResponse> checkAlreadyPurchasedAddOn(@Body RequestCheckAlreadyPurchasedAddOn requestCheckAlreadyPurchasedAddOn);

        @POST("mobile/ws/v1/json/purchaseAddonWithYesCredit")
        Call<ResponsePaymentSuccess> purchaseAddonUsingYesCredit(@Body RequestAddOnPurchaseWithYesCredit requestAddOnPurchaseWithYesCredit);

        /**
         * createOrderIdForEWalletOfReceiver posts to this same route with
         * RequestPurchaseWithWalletOfReceiver. Both map the reply to ResponsePurchaseWithWallet.
         */
        @POST("mobile/ws/v1/json/createOrderIdForEwallet")
        Call<ResponsePurchaseWithWallet> createOrderIdForEWallet(@Body RequestPurchaseWithWallet requestPurchaseWithWallet);

        /**
         * Sends RequestCreateOrderForSimReplacement but returns the same ResponseCreateOrder as
         * the order-creation calls, so their order results share one type.
         */
        @POST("mobile/ws/v1/json/createOrderForSIMReplacement")
        Call<ResponseCreateOrder> createOrderForSimReplacement(@Body RequestCreateOrderForSimReplacement requestCreateKopiOrder);

        @POST("mobile/ws/v1/json/getMNPStatus")
        Call<ResponseGetMnpStatus> getMnpStatus(@Body RequestGetMnpStatus requestGetMnpStatus);

        @POST("mobile/ws/v1/json/verifyPortInMobileNumber")
        Call<ResponseVerifyMnpNumber> verifyPortInMobileNumber(@Body RequestVerifyMnpNumber requestVerifyMnpNumber);

        /**
         * ServerStatusAPI also has a getCountryList. That one is a GET of a static file returning
         * ResponsePassportCountry; this one is a POST under "auth/" returning ResponseGetCountry.
         * The two are separate and not interchangeable.
         */
        @POST("mobile/ws/v1/json/auth/getCountryCodeList")
        Call<ResponseGetCountry> getCountryList(@Body RequestGetCountry requestGetCountry);

        /**
         * The route is "doLoginFetchInfo" under "auth/". The reply is mapped to ResponseLogin, and
         * a non-2xx status leaves body() null.
         */
        @POST("mobile/ws/v1/json/auth/doLoginFetchInfo")
        Call<ResponseLogin> login(@Body RequestLogin requestLogin);

        /**
         * Returns the same ResponseVerifySim as verifySIM in the YOS interface, but with
         * RequestVerifySimForExistingUser as the body.
         */
        @POST("mobile/ws/v1/json/verifySimForExistingUser")
        Call<ResponseVerifySim> verifySimForExistingUser(@Body RequestVerifySimForExistingUser requestVerifySim);

        @POST("mobile/ws/v1/json/getMsisdnNumbersList")
        Call<ResponseGetMsisdnList> getMsisdnNumbersList(@Body RequestGetMsisdnNumbersList requestGetMsisdnNumbersList);

        @POST("mobile/ws/v1/json/createOrderIdForEwallet")
        Call<ResponsePurchaseWithWallet> createOrderIdForEWalletOfReceiver(@Body RequestPurchaseWithWalletOfReceiver requestPurchaseWithWalletOfReceiver);

        @POST("mobile/ws/v1/json/checkAlreadyPurchasedReload")
        Call<ResponseCheckReloadPurchase> checkAlreadyPurchasedReloadOfReceiver(@Body RequestCheckReloadPurchaseOfReceiver requestCheckReloadPurchaseOfReceiver);

        @POST("mobile/ws/v1/json/getReloadPlanNameList")
        Call<ResponseGetReloadPlanNameList> getReloadPlanNameListOfReceiver(@Body RequestGetReloadPlanNameListOfReceiver requestGetReloadPlanNameListOfReceiver);

        @POST("mobile/ws/v1/json/getPendingPaymentTransactionDetail")
        Call<ResponsePaymentPendingTransactionDetails> getPendingPaymentTransactionDetailOfReceiver(@Body RequestPaymentPendingTransactionDetailsOfReceiver requestPaymentPendingTransactionDetails);

        @POST("mobile/ws/v1/json/getPaymentStatusByOrderId")
        Call<ResponsePaymentSuccess> getPaymentStatusByOrderIdForReceiver(@Body RequestGetPaymentStatusByOrderIdForReceiver requestGetPaymentStatusByOrderId);

        @POST("mobile/ws/v1/json/paymentWithEwallet")
        Call<ResponsePaymentWithEwallet> doPaymentWithEwalletForReceiver(@Body RequestPaymentWithEwalletForReceiver requestPaymentWithEwallet);

        @POST("mobile/yrrs/json/saveAjakCustomReferralCode")
        Call<ResponseSaveAjakCustomReferralCode> saveAjakCustomReferralCode(@Body RequestSaveAjakCustomReferralCode requestSaveAjakCustomReferralCode);

        @POST("mobile/yrrs/json/getAjakReferralCode")
        Call<ResponseGetAjakReferralCode> getAjakReferralCode(@Body RequestGetAjakReferralCode requestGetAjakReferralCode);

        @POST("mobile/yrrs/json/getRewardsHistory")
        Call<ResponseRewardsHistoryDetails> getRewardsHistory(@Body RequestGetRewardsHistory requestGetRewardsHistory);

        /**
         * The Java name and the route name differ. Only the route string reaches the server, so
         * callers use the Java name and the server sees "getPreviousCashOutInfoWithRewardBalance".
         */
        @POST("mobile/yrrs/json/getPreviousCashOutInfoWithRewardBalance")
        Call<ResponsePreviousCashOutDetails> getPreciousCashOutInfoWithRewardsBalance(@Body RequestPreviousCashOutInfoWithRewardsBalance requestPreciousCashOutInfoWithRewardsBalance);

        @POST("mobile/yrrs/json/getRewardCashOutBankList")
        Call<ResponseCashOutBankList> getCashOutBankList(@Body RequestGetCashOutBankList requestGetCashOutBankList);

        @POST("mobile/yrrs/json/saveCashOutDetails")
        Call<ResponseSaveCashOutDetails> saveCashOutDetails(@Body RequestSaveCashOutDetails requestSaveCashOutDetails);

        /**
         * A single route whose reply type is ResponseUpdatePreferredLanguage. Whatever the server
         * does is driven entirely by the fields of the RequestPreferredLanguage sent.
         */
        @POST("mobile/ws/v1/json/getAndUpdatePreferredLanguage")
        Call<ResponseUpdatePreferredLanguage> getAndUpdatePreferredLanguage(@Body RequestPreferredLanguage requestPreferredLanguage);

        @POST("mobile/ws/v1/json/simReplacementFulfilmentWithoutPayment")
        Call<ResponseSimReplacementFulfilmentWithoutPayment> simReplacementFulfilmentWithoutPayment(@Body RequestSimReplacementFulfilmentWithoutPayment requestSimReplacementFulfilmentWithoutPayment);

        @POST("mobile/ws/v1/json/verifyIdForSIMReplacementRegistration")
        Call<ResponseVerifyIdForSimReplacement> verifyIdForSimReplacementRegistration(@Body RequestVerifyIdForSimReplacement requestVerifyIdForSimReplacement);

        /**
         * The parameter name mentions a serial number, but the body is a
         * RequestEsimAllowedToDisplay. Only its serialized fields are sent.
         */
        @POST("mobile/ws/v1/json/esimAllowedToDisplay")
        Call<ResponseEsimAllowedToDisplay> checkEsimAllowedToDisplay(@Body RequestEsimAllowedToDisplay requestValidSimSerialNoForESim);

        @POST("mobile/ws/v1/json/resubmitMNP")
        Call<ResponseResubmitMnp> resubmitMnp(@Body RequestResubmitMnp requestResubmitMnp);

        @POST("mobile/ws/v1/json/activateRoaming")
        Call<ResponsePaymentSuccess> activateRoaming(@Body RequestActivateRoaming requestActivateRoaming);

        /**
         * Shares RequestActivateSim and ResponseActivateSim with activateSIMForEKyc in the YOS
         * interface. The two route names and prefixes differ.
         */
        @POST("mobile/ws/v1/json/activateSimForExistingUser")
        Call<ResponseActivateSim> activateSIMForExistingUser(@Body RequestActivateSim requestActivateSim);

        @POST("mobile/ws/v1/json/checkRecontractEligibility")
        Call<ResponseCheckRecontractEligibility> checkRecontractEligibility(@Body RequestCheckRecontractEligibility requestCheckRecontractEligibilityEligibility);

        /**
         * cancelRoamingPass below also maps its reply to ResponseCancelPreBookedPass, so either
         * cancellation can go through one result handler.
         */
        @POST("mobile/ws/v1/json/cancelPreBookedRoamingPass")
        Call<ResponseCancelPreBookedPass> cancelPreBookedRoamingPass(@Body RequestCancelPreBookedPass requestCancelPreBookedPass);

        /**
         * The request type is written fully qualified because it is not among the imports. It is
         * the only body type here named that way.
         */
        @POST("mobile/ws/v1/json/cancelRoamingPass")
        Call<ResponseCancelPreBookedPass> cancelRoamingPass(@Body my.yes.myyes4g.webservices.request.ytlservice.cancelroamingpass.RequestCancelRoamingPass requestCancelRoamingPass);

        @POST("mobile/ws/v1/json/changePreBookedRoamingPass")
        Call<ResponseChangePreBookedRoamingPassDate> changePreBookedRoamingPassDate(@Body RequestChangePreBookedRoamingPassDate requestChangePreBookedRoamingPassDate);

        @POST("mobile/ws/v1/json/verifySecurityIdOfReceiver")
        Call<ResponseVerifySecurityIdOfReceiver> verifySecurityIdOfReceiver(@Body RequestVerifySecurityIdOfReceiver requestGetPaymentPendingTransactionDetails);

        @POST("mobile/ws/v1/json/updateBillingInfo")
        Call<ResponseUpdateBillingInfo> updateBillingInfo(@Body RequestUpdateBillingInformation requestUpdateBillingInfo);

        @POST("mobile/ws/v1/json/getIPPTenureDetails")
        Call<ResponseIppTenureDetails> getIPPTenureDetails(@Body RequestGetIppTenureDetails ipptenuredetail);

        /**
         * Part of the ResponsePaymentSuccess group, even though it buys a pass rather than paying
         * a bill or reload.
         */
        @POST("mobile/ws/v1/json/buyRoamingPass")
        Call<ResponsePaymentSuccess> buyRoamingPass(@Body RequestBuyRoamingPass requestBuyRoamingPass);

        @POST("mobile/ws/v1/json/verifyYesIdOfReceiver")
        Call<ResponseVerifyYesIdOfReceiver> verifyYesIdOfReceiver(@Body RequestVerifyYesIdOfReceiver requestGetBillingInformation);

        /**
         * Like purchaseReloadCard, it returns its own response type rather than the shared
         * ResponsePaymentSuccess.
         */
        @POST("mobile/ws/v1/json/purchaseSookaAddon")
        Call<ResponsePurchaseSookaAddon> purchaseSookaAddon(@Body RequestPurchaseSookaAddon requestPurchaseSookaAddon);

    }

    /**
     * Has no fixed route. Every call supplies its own target URL, so this interface works without
     * any shared path prefix.
     */
    interface GoogleApi {
        @POST
        Call<ResponseAddressValidation> validateAddress(@Url String url, @Body RequestAddressValidation requestValidateAddress);
    }

    /**
     * Each method is a GET of a static JSON file with no parameters or body. The result depends
     * only on the base URL the interface was built with and on the file's current contents.
     */
    interface ServerStatusAPI {
        /**
         * Fetches serverstatus.json and maps it to ResponseServerStatus. This is a plain GET, so
         * it can be called before any auth route.
         */
        @GET("serverstatus.json")
        Call<ResponseServerStatus> checkServerStatus();

        /**
         * Has the same Java name as the POST in the outer interface, but returns
         * ResponsePassportCountry from a static file.
         */
        @GET("country.json")
        Call<ResponsePassportCountry> getCountryList();

        /**
         * The response is a List, so the file must hold a top-level JSON array. An object at the
         * root would fail conversion.
         */
        @GET("sr_crm.json")
        Call<List<ResponseCategory>> getServiceTypes();

        /**
         * Fetches idd.json and maps it to ResponseIddRate, with no request data.
         */
        @GET("idd.json")
        Call<ResponseIddRate> getIddRates();

        /**
         * Fetches rewards.json and maps it to ResponseRewards. This is separate from the reward
         * balance and history routes, which POST under "mobile/yrrs/json/".
         */
        @GET("rewards.json")
        Call<ResponseRewards> getRewards();

        /**
         * Fetches roaming_new.json and maps it to ResponseRoamingRates. The file name is the only
         * link between this method and the file.
         */
        @GET("roaming_new.json")
        Call<ResponseRoamingRates> getRoamingRates();

        /**
         * Fetches school_code.json and maps it to ResponseSchoolCode. As with every method in this
         * interface, changing the file name string changes which file is fetched.
         */
        @GET("school_code.json")
        Call<ResponseSchoolCode> getSchoolCode();
    }
}
