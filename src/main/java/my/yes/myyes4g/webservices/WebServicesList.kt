/*
 * Groups Retrofit service declarations as nested interfaces, one per backend; the outer interface
 * declares nothing itself and only serves as a namespace. Retrofit turns each annotated method
 * into a request. The verb annotation gives a relative path that is resolved against that
 * service's base URL, and the parameter annotations place arguments in headers, the query, the
 * path or the body. A method returning Call gives back an unsent request that the caller must
 * enqueue or execute, while a suspend method sends the request itself and returns the Response.
 * The shop, product and test-drive calls also carry a timestamp header supplied by the caller.
 */
package my.yes.myyes4g.webservices

import my.yes.myyes4g.webservices.request.crmrnr.voucher.RequestVoucherRedeem
import my.yes.myyes4g.webservices.response.crmrnr.voucher.ResponseVoucherRedeem
import my.yes.myyes4g.webservices.request.crmrnr.merchant.RequestGetMerchantList
import my.yes.myyes4g.webservices.response.crmrnr.merchant.ResponseGetMerchantList
import my.yes.myyes4g.webservices.request.crmrnr.banner.RequestGetBannerList
import my.yes.myyes4g.webservices.request.dpms.assignvouchercode.RequestAssignVoucherCode
import my.yes.myyes4g.webservices.response.crmrnr.banner.ResponseGetBannerList
import my.yes.myyes4g.webservices.request.dpms.checkeligibility.RequestCheckEligibility
import my.yes.myyes4g.webservices.request.dpms.checkpurchasecycle.RequestCheckPurchaseCycle
import my.yes.myyes4g.webservices.request.dpms.digitalproducts.RequestGetDigitalProductList
import my.yes.myyes4g.webservices.request.dpms.resendvouchercode.RequestResendVoucherCode
import my.yes.myyes4g.webservices.request.networktestdrive.eligiblecheck.RequestDoEligibilityCheck
import my.yes.myyes4g.webservices.request.networktestdrive.simtagging.RequestDoSimTagging
import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop
import my.yes.myyes4g.webservices.request.yesshop.addonlist.RequestGetAddOnList
import my.yes.myyes4g.webservices.request.yesshop.broadbandlist.RequestGetBroadbandListByPartNo
import my.yes.myyes4g.webservices.request.yesshop.broadbandviewbundle.RequestBroadbandViewByBundles
import my.yes.myyes4g.webservices.request.yesshop.preloginbg.RequestPreLoginBg
import my.yes.myyes4g.webservices.request.yesshop.preloginpagedetails.RequestPreLoginPageDetails
import my.yes.myyes4g.webservices.request.yesshop.productaccessories.RequestGetProductAccessories
import my.yes.myyes4g.webservices.request.yesshop.productlist.RequestGetProductList
import my.yes.myyes4g.webservices.request.yesshop.productviewbybundles.RequestGetProductViewByBundles
import my.yes.myyes4g.webservices.request.yesshop.stockdetails.RequestGetStockDetails
import my.yes.myyes4g.webservices.request.yesshop.storeorderdetails.RequestStoreOrderDetails
import my.yes.myyes4g.webservices.request.sugarcrm.addattachment.RequestAddAttachment
import my.yes.myyes4g.webservices.request.sugarcrm.addcomment.RequestAddComment
import my.yes.myyes4g.webservices.request.sugarcrm.createticket.RequestCreateTicket
import my.yes.myyes4g.webservices.request.sugarcrm.deleteattachment.RequestDeleteAttachment
import my.yes.myyes4g.webservices.request.sugarcrm.ticketcancelreopen.RequestTicketCancelReopen
import my.yes.myyes4g.webservices.request.sugarcrm.updateflag.RequestUpdateFlagInstalled
import my.yes.myyes4g.webservices.request.sugarcrm.updateticketrating.RequestUpdateTicketRating
import my.yes.myyes4g.webservices.response.dpms.assignvouchercode.ResponseAssignVoucherCode
import my.yes.myyes4g.webservices.response.dpms.checkeligibility.ResponseCheckEligibility
import my.yes.myyes4g.webservices.response.dpms.checkpurchasecycle.ResponseCheckPurchaseCycle
import my.yes.myyes4g.webservices.response.dpms.digitalproducts.ResponseDigitalProductsList
import my.yes.myyes4g.webservices.response.dpms.resendvouchercode.ResponseResendVoucherCode
import my.yes.myyes4g.webservices.response.networktestdrive.eligiblecheck.ResponseDoEligibilityCheck
import my.yes.myyes4g.webservices.response.networktestdrive.simtagging.ResponseDoSimTagging
import my.yes.myyes4g.webservices.response.networkoutage.getoutagedetails.ResponseOutageDetails
import my.yes.myyes4g.webservices.response.networkoutage.gettoken.ResponseGetToken
import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM
import my.yes.myyes4g.webservices.response.sugarcrm.createticket.ResponseCreateTicket
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails
import my.yes.myyes4g.webservices.response.token.ResponseToken
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The Retrofit services other than the YTL ones of ApiInterface, each with its own base URL
 * (see MyYes4G). Each declares only the calls that the app makes on it.
 */
interface WebServicesList {

    /** API gateway token (client credentials), for the SCRM and YTL gateway calls. */
    interface TokenApi {
        /**
         * Form-encoded: each entry of the body map becomes one form field and each entry of the
         * header map one header, so the caller supplies every field and header. The path has no
         * leading slash, so it resolves under the base URL's own path; a leading slash would drop
         * that path.
         */
        @FormUrlEncoded
        @POST("oauth/token")
        fun getToken(@HeaderMap headers: Map<String, String>, @FieldMap body: Map<String, String>): Call<ResponseToken>

        /**
         * This is the same request as getToken, as a suspend call. It returns the Response without
         * throwing on a non-2xx status, so callers must check isSuccessful, while transport
         * failures are thrown.
         */
        @FormUrlEncoded
        @POST("oauth/token")
        suspend fun getTokenForSCRM(@HeaderMap headers: Map<String, String>, @FieldMap body: Map<String, String>): Response<ResponseToken>
    }

    /** Support tickets (SCRM). */
    interface YtlCrmApi {
        /**
         * Each Call can be executed or enqueued only once; clone() makes a new one for a retry.
         */
        @POST("createTicket")
        fun createTicket(@Body request: RequestCreateTicket): Call<ResponseCreateTicket>

        /**
         * This is the only suspend method of this service. Each query map entry becomes one
         * URL-encoded query parameter, and Retrofit rejects a map that holds a null value.
         */
        @GET("getTicketList")
        suspend fun getTicketList(@QueryMap query: Map<String, String>): retrofit2.Response<my.yes.myyes4g.webservices.response.sugarcrm.getticketlist.ResponseGetTicketList>

        /**
         * Takes its filters the same way as getTicketList, but returns a Call.
         */
        @GET("getTicketDetails")
        fun getTicketDetails(@QueryMap query: Map<String, String>): Call<ResponseGetTicketDetails>

        /**
         * From here to updateTicketRating, each update answers with the shared BaseResponseSCRM
         * shape, so one handler can read any of them.
         */
        @POST("addComment")
        fun addComment(@Body request: RequestAddComment): Call<BaseResponseSCRM>

        @POST("addAttachment")
        fun addAttachment(@Body request: RequestAddAttachment): Call<BaseResponseSCRM>

        @POST("deleteAttachment")
        fun deleteAttachment(@Body request: RequestDeleteAttachment): Call<BaseResponseSCRM>

        @POST("doTicketCancelReopen")
        fun doTicketCancelReopen(@Body request: RequestTicketCancelReopen): Call<BaseResponseSCRM>

        @POST("updateFlagInstalled")
        fun updateFlagInstalled(@Body request: RequestUpdateFlagInstalled): Call<BaseResponseSCRM>

        @POST("updateTicketRating")
        fun updateTicketRating(@Body request: RequestUpdateTicketRating): Call<BaseResponseSCRM>
    }

    /** Rewards and redemption (merchant deals). */
    interface YtlCrmRnrApi {
        /**
         * All three rewards calls are POSTs that carry a request object, even the two list reads.
         */
        @POST("getBannerList")
        fun getBannerList(@Body request: RequestGetBannerList): Call<ResponseGetBannerList>

        @POST("getMerchantList")
        fun getMerchantList(@Body request: RequestGetMerchantList): Call<ResponseGetMerchantList>

        @POST("voucherRedeem")
        fun voucherRedeem(@Body request: RequestVoucherRedeem): Call<ResponseVoucherRedeem>
    }

    /** Chat transcripts of the chat bot's agents: the user's contact, its chats, a chat's public link. */
    interface YMTranscriptApi {
        /**
         * {botId} in the path is filled from botId and URL-encoded, so a slash inside the id is
         * escaped instead of adding a path segment.
         */
        @POST("ymtranscript/bots/{botId}/contacts/search")
        fun fetchContactDetails(@Path("botId") botId: String, @Body request: my.yes.myyes4g.webservices.request.ymtranscript.searchcontact.RequestSearchContacts): Call<my.yes.myyes4g.webservices.response.ymtranscript.searchcontact.ResponseSearchContacts>

        /**
         * The caller passes the x-api-key header value on each call.
         */
        @POST("ymtranscript/tickets")
        fun getTicketsByContact(@Header("x-api-key") apiKey: String, @Body request: my.yes.myyes4g.webservices.request.ymtranscript.fetchticket.RequestFetchTickets): Call<my.yes.myyes4g.webservices.response.ymtranscript.fetchticket.ResponseFetchTickets>

        /**
         * These paths carry the ymtranscript prefix themselves, and the two call-back calls below
         * use ymcallback under the same base URL.
         */
        @POST("ymtranscript/chats/publicLink")
        fun getPublicChatLink(@Body request: my.yes.myyes4g.webservices.request.ymtranscript.chathistory.RequestGetPublicChatLink): Call<my.yes.myyes4g.webservices.response.ymtranscript.chathistory.ResponseGetPublicChatLink>

        /** The agents' free call-back slots from a day on: a JSON object keyed by each slot's ISO start. */
        @GET("ymcallback/timeslots")
        fun getCallbackTimeSlots(@Query("from") from: String): Call<okhttp3.ResponseBody>

        /** Books a call-back slot for a number. */
        @POST("ymcallback/bookings")
        fun bookCallback(@Body request: Map<String, String>): Call<my.yes.myyes4g.webservices.response.chatbot.schedulecallback.ResponseScheduleCallback>
    }

    /** Digital products (DPMS). */
    interface DPMSApi {
        /**
         * Each DPMS call sends the caller's timestamp string as a header along with its typed
         * request body.
         */
        @POST("getDigitalProductsList")
        fun getDigitalProductsList(@Header("timestamp") timestamp: String, @Body request: RequestGetDigitalProductList): Call<ResponseDigitalProductsList>

        @POST("resendVoucherCode")
        fun resendVoucherCode(@Header("timestamp") timestamp: String, @Body request: RequestResendVoucherCode): Call<ResponseResendVoucherCode>

        @POST("assignVoucherCode")
        fun assignVoucherCode(@Header("timestamp") timestamp: String, @Body request: RequestAssignVoucherCode): Call<ResponseAssignVoucherCode>

        /**
         * Like every method of this service, this is a POST with the timestamp header and typed
         * request and response types.
         */
        @POST("checkEligibility")
        fun checkEligibility(@Header("timestamp") timestamp: String, @Body request: RequestCheckEligibility): Call<ResponseCheckEligibility>

        @POST("checkPurchaseCycle")
        fun checkPurchaseCycle(@Header("timestamp") timestamp: String, @Body request: RequestCheckPurchaseCycle): Call<ResponseCheckPurchaseCycle>
    }

    /** Yes shop devices with plans (phones). */
    interface YtlYesShopPlanPlusDeviceUpgradeApi {
        /**
         * Call<Any> leaves the reply untyped: the converter picks its shape and callers must cast
         * it. With Gson, that means maps for objects, lists for arrays and Double for every
         * number.
         */
        @POST("getAddonList")
        fun getAddonList(@Header("timestamp") timestamp: String, @Body request: RequestGetAddOnList): Call<Any>

        /**
         * getDeviceFilter and getTermsAndConditions send only the base request, with no
         * call-specific fields.
         */
        @POST("getDeviceFilter")
        fun getDeviceFilter(@Header("timestamp") timestamp: String, @Body request: BaseRequestYesShop): Call<Any>

        @POST("getProductAccessories")
        fun getProductAccessories(@Header("timestamp") timestamp: String, @Body request: RequestGetProductAccessories): Call<Any>

        @POST("getProductViewByBundles")
        fun getProductViewByBundles(@Header("timestamp") timestamp: String, @Body request: RequestGetProductViewByBundles): Call<Any>

        @POST("getProductWithBundleList")
        fun getProductWithBundleList(@Header("timestamp") timestamp: String, @Body request: RequestGetProductList): Call<Any>

        @POST("getTermsAndConditions")
        fun getTermsAndConditions(@Header("timestamp") timestamp: String, @Body request: BaseRequestYesShop): Call<Any>

        /**
         * Uses the same request type as getStockDetails of the banner service.
         */
        @POST("getDeviceConfiguration")
        fun getDeviceConfiguration(@Header("timestamp") timestamp: String, @Body request: my.yes.myyes4g.webservices.request.yesshop.stockdetails.RequestGetStockDetails): Call<Any>
    }

    /** Yes shop broadband devices with plans. */
    interface YtlYesShopPlanPlusBBDeviceUpgradeApi {
        /**
         * Mirrors the device service's accessory and add-on calls, with the same request types,
         * under broadband paths.
         */
        @POST("getBroadbandAccessories")
        fun getBroadbandAccessories(@Header("timestamp") timestamp: String, @Body request: RequestGetProductAccessories): Call<Any>

        @POST("getBroadbandAddonList")
        fun getBroadbandAddonList(@Header("timestamp") timestamp: String, @Body request: RequestGetAddOnList): Call<Any>

        @POST("getBroadbandListByPartNo")
        fun getBroadbandListByPartNo(@Header("timestamp") timestamp: String, @Body request: RequestGetBroadbandListByPartNo): Call<Any>

        @POST("getBroadbandViewByBundles")
        fun getBroadbandViewByBundles(@Header("timestamp") timestamp: String, @Body request: RequestBroadbandViewByBundles): Call<Any>
    }

    /** Yes shop pre-login banners, store stock and store orders. */
    interface YtlYesShopBannerAndDARSApi {
        /**
         * The pre-login reads are POSTs too; only getPreLoginPageDetails and storeOrderDetails
         * have typed responses in this service.
         */
        @POST("getPreLoginBackground")
        fun getPreLoginBackground(@Header("timestamp") timestamp: String, @Body request: RequestPreLoginBg): Call<Any>

        @POST("getPreLoginPageDetails")
        fun getPreLoginPageDetails(@Header("timestamp") timestamp: String, @Body request: RequestPreLoginPageDetails): Call<my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails.ResponsePreLoginPageDetails>

        @POST("getStockDetails")
        fun getStockDetails(@Header("timestamp") timestamp: String, @Body request: RequestGetStockDetails): Call<Any>

        @POST("storeOrderDetails")
        fun storeOrderDetails(@Header("timestamp") timestamp: String, @Body request: RequestStoreOrderDetails): Call<my.yes.myyes4g.webservices.response.yesshop.storeorderdetails.ResponseStoreOrderDetails>
    }

    /** Network test drive (eligibility and SIM tagging). */
    interface YtlYesNetworkTestDriveApi {
        /**
         * Both test-drive calls take the timestamp header plus a typed request and response.
         */
        @POST("doEligibilityCheck")
        fun doEligibilityCheck(@Header("timestamp") timestamp: String, @Body request: RequestDoEligibilityCheck): Call<ResponseDoEligibilityCheck>

        @POST("doSimTagging")
        fun doSimTagging(@Header("timestamp") timestamp: String, @Body request: RequestDoSimTagging): Call<ResponseDoSimTagging>
    }

    /** Network outage reports near a location. */
    interface YtlYesNetworkOutageApi {
        /**
         * user and password travel as query parameters of a GET, URL-encoded into the request URL.
         */
        @GET("getToken")
        fun getToken(@Query("user") user: String, @Query("password") password: String): Call<ResponseGetToken>

        /**
         * Retrofit omits a query parameter whose value is null, so a missing latitude or longitude
         * drops that parameter from the URL instead of sending "null".
         */
        @GET("getOutageDetails")
        fun getOutageDetails(
            @Query("sessionId") sessionId: String,
            @Query("latitude") latitude: String?,
            @Query("longitude") longitude: String?
        ): Call<ResponseOutageDetails>
    }
}
