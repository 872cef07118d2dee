/*
 * Builds the JSON body for creating a SugarCRM ticket. Callers fill the public case, customer,
 * location and description fields. The private fields carry fixed values, such as priority P2,
 * status Open and the app version, which callers cannot change. Ticket limits are read from
 * AppConfig when the object is constructed and sent as strings. Attachments reuse the Attachment
 * type, and the offline fields stay out of the JSON until they are set.
 */
package my.yes.myyes4g.webservices.request.sugarcrm.createticket

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.sugarcrm.BaseRequestSCRM
import my.yes.myyes4g.webservices.request.sugarcrm.addattachment.Attachment
import unnamed.AppConfig

class RequestCreateTicket : BaseRequestSCRM() {

    @SerializedName("account_number")               var accountNumber: String = ""
    @SerializedName("project_type")                 var projectType: String = ""
    @SerializedName("case_c")                       var caseC: String = ""
    @SerializedName("sub_case_c")                   var subCaseC: String = ""
    @SerializedName("name")                         var name: String = ""
    @SerializedName("type")                         var type: String = ""
    @SerializedName("level_1_c")                    var level1C: String = ""
    /**
     * Private with a fixed default, so every ticket sends NoValues for level 2.
     */
    @SerializedName("level_2_c")                    private var level2C: String = "NoValues"
    @SerializedName("customertype_c")               var customertypeC: String = ""
    @SerializedName("device_c")                     private var deviceC: String = "android"
    @SerializedName("priority")                     private var priority: String = "P2"
    @SerializedName("status")                       private var status: String = "Open"
    @SerializedName("supportgroup_c")               private var supportgroupC: String = "MyYes4G"
    @SerializedName("description")                  var description: String = ""
    @SerializedName("latitude_c")                   var latitudeC: String = ""
    @SerializedName("longitude_c")                  var longitudeC: String = ""
    /**
     * Concatenating with an empty string turns the AppConfig value into text. It is read once,
     * when this request object is constructed.
     */
    @SerializedName("max_ticket_allowed")           private var maxTicketAllowed: String = "" + AppConfig.maxOpenScrmTickets
    @SerializedName("duplicate_count")              private var duplicateCount: String = "" + AppConfig.maxOpenScrmTicketsForSubType
    @SerializedName("fault_location_c")             var faultLocation: String = ""
    /**
     * Holds the same version number as BaseRequestSCRM's build version, written out separately
     * here with a platform prefix.
     */
    @SerializedName("yes4g_version_c")              private var yes4gVersionC: String = "Android :: 2.0.533"
    @SerializedName("outage_notification_c")        var outageNotificationC: String = ""
    /**
     * Null by default, so Gson omits base64_attachments for tickets without attachments.
     */
    @SerializedName("base64_attachments")           var base64Attachments: List<Attachment>? = null
    /**
     * Both offline keys default to null, so they appear in the JSON only when a caller sets them;
     * other tickets omit them.
     */
    @SerializedName("isOfflineTicket")              var isOfflineTicket: Boolean? = null
    @SerializedName("uniqueOfflineId")              var uniqueOfflineId: String? = null
}
