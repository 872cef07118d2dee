/*
 * Shop request for the product list that sends only the base fields and a fixed page size.
 */
package my.yes.myyes4g.webservices.request.yesshop.productlist

import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import com.google.gson.annotations.SerializedName

class RequestGetProductList :
    BaseRequestYesShop() {

    @SerializedName("per_page")
    private val perPage: String = "5000"
}
