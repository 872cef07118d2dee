package my.yes.myyes4g.webservices.response.yesshop.productaccessories

import unnamed.ko4

class ResponseProductAccessories {
    /**
     * Null until filled from the "data" key, so callers must handle a missing list.
     */
    @ko4("data")
    var productAccessoriesList: MutableList<ProductAccessoriesDetails>? = null
}
