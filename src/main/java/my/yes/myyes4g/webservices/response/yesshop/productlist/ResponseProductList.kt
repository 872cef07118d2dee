package my.yes.myyes4g.webservices.response.yesshop.productlist

import unnamed.ko4

class ResponseProductList {

    /**
     * Null until filled from the "data" key, so callers must handle a missing list.
     */
    @ko4("data")
    var data: MutableList<ProductDetails>? = null
}
