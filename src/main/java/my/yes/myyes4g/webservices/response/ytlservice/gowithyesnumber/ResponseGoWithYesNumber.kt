/*
 * Gson target for this reply; it adds nothing to BaseResponse.
 */
package my.yes.myyes4g.webservices.response.ytlservice.gowithyesnumber

import my.yes.myyes4g.webservices.response.BaseResponse

class ResponseGoWithYesNumber : BaseResponse()
