/*
 * Gson request wrapping one FilterData, which stays null until the caller assigns it.
 */
package my.yes.myyes4g.webservices.request.ymtranscript.searchcontact

import com.google.gson.annotations.SerializedName

class RequestSearchContacts {
	@SerializedName("filterData")
	var filterData: FilterData? = null
}
