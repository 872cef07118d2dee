/*
 * Cancel-pre-booked-pass response that adds no fields to those inherited from BaseResponse.
 */
package my.yes.myyes4g.webservices.response.ytlservice.cancelprebookedpass

import my.yes.myyes4g.webservices.response.BaseResponse

class ResponseCancelPreBookedPass : BaseResponse()
