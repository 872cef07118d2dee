package my.yes.myyes4g.webservices.response.sugarcrm.category

import unnamed.ko4

class ResponseCategory {
    /**
     * Null, not empty, when unset, so check for null before iterating.
     */
    @ko4("data")
    var categoryList: List<Category>? = null

    @ko4("category")
    var category: String? = ""
}
