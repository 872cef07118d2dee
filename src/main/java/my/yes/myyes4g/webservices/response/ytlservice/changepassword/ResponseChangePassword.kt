/*
 * Password change response that adds no fields of its own to BaseResponse.
 */
package my.yes.myyes4g.webservices.response.ytlservice.changepassword

import my.yes.myyes4g.webservices.response.BaseResponse

class ResponseChangePassword : BaseResponse()
