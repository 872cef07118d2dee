/*
 * Error holder built from an explicit code and message rather than JSON.
 */
package my.yes.myyes4g.webservices.response.sugarcrm

class ResponseErrorBodySCRM(
    var errorCode: String?,
    var errorMessage: String?
) {
    /**
     * Mutable flag, false until a caller sets it.
     */
    var isTicketCancelReopenError = false
}
