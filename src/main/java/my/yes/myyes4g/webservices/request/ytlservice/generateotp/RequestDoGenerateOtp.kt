/*
 * Request body that adds no fields to those of BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.generateotp

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

class RequestDoGenerateOtp : BaseRequestYTLService()
