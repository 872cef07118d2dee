/*
 * Response to a reload purchase check that adds nothing beyond BaseResponse.
 */
package my.yes.myyes4g.webservices.response.ytlservice.reloadpurchasecheck

import my.yes.myyes4g.webservices.response.BaseResponse

class ResponseCheckReloadPurchase : BaseResponse()
