/*
 * Response to an MNP resubmission that adds nothing beyond BaseResponse.
 */
package my.yes.myyes4g.webservices.response.ytlservice.resubmitmnp

import my.yes.myyes4g.webservices.response.BaseResponse

class ResponseResubmitMnp : BaseResponse()
