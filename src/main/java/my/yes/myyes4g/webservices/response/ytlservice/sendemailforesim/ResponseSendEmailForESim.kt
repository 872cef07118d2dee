/*
 * Reply to the send-email-for-eSIM call, carrying only BaseResponse's fields.
 */
package my.yes.myyes4g.webservices.response.ytlservice.sendemailforesim

import my.yes.myyes4g.webservices.response.BaseResponse

class ResponseSendEmailForESim : BaseResponse()
