/*
 * Gson request body holding a single contact id, defaulting to an empty string.
 */
package my.yes.myyes4g.webservices.request.ymtranscript.fetchticket

import com.google.gson.annotations.SerializedName

class RequestFetchTickets {
	@SerializedName("contactId")
	var contactId: String? = ""
}
