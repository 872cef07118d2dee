package my.yes.myyes4g.webservices.response.ytlservice.billsummary

import unnamed.ko4

/**
 * Pairs a key with its display text; both start empty, not null.
 */
class MonthYear {
    @ko4("key")
    var key: String? = ""

    @ko4("displayValue")
    var displayValue: String? = ""
}
