/*
 * Gson request body of four optional strings (lang, order, query, sorting), with no base service
 * fields.
 */
package my.yes.myyes4g.webservices.request.ytlservice.offerbanner

import com.google.gson.annotations.SerializedName

class RequestOfferBanner {

	@field:SerializedName("lang")
	var lang: String? = null

	@field:SerializedName("order")
	var order: String? = null

	@field:SerializedName("query")
	var query: String? = null

	@field:SerializedName("sorting")
	var sorting: String? = null
}
