package my.yes.myyes4g.webservices.response.dpms.digitalproducts

import unnamed.JsonKey

class ResponseDigitalProductsList {
    /**
     * Starts null rather than empty, so callers must check for null.
     */
    @JsonKey("product_list")
    var productList: List<Product>? = null


    @JsonKey("success")
    var success = false

    @JsonKey("message")
    var message: String? = ""
}
