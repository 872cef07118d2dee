/*
 * Gson filter for a contact search, with settable primary email, primary phone and external id
 * strings.
 */
package my.yes.myyes4g.webservices.request.ymtranscript.searchcontact

import com.google.gson.annotations.SerializedName

class FilterData {
	/**
	 * Private vals with no setter, so every filter asks for page 1 with 10 results.
	 */
	@SerializedName("pageSize")
	private val pageSize: Long = 10

	@SerializedName("page")
	private val page: Long = 1

	@SerializedName("primaryEmail")
	var primaryEmail: String? = ""

	@SerializedName("primaryPhone")
	var primaryPhone: String? = ""

	@SerializedName("externalId")
	var externalId: String? = ""
}
