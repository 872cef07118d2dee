/*
 * Mutable holder for an account's number, package, base plan and eSIM flag.
 */
package my.yes.myyes4g.model

class AccountBillInfo(
    var accountNumber: String?,
    var packageName: String?,
    var basePlanName: String?,
    var eSimUser: Boolean
)
