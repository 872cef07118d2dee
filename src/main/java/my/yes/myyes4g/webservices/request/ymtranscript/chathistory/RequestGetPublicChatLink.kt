/*
 * Gson request body carrying ticket, user and source strings, each defaulting to an empty string
 * rather than null.
 */
package my.yes.myyes4g.webservices.request.ymtranscript.chathistory

import com.google.gson.annotations.SerializedName

class RequestGetPublicChatLink {
	@SerializedName("ticketId")
	var ticketId: String? = ""

	@SerializedName("userId")
	var userId: String? = ""

	@SerializedName("source")
	var source: String? = ""
}
