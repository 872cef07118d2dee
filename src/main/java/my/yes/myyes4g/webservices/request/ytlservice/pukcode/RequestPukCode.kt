/*
 * Declares no fields, so its body holds only BaseRequestYTLService's fields.
 */
package my.yes.myyes4g.webservices.request.ytlservice.pukcode

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

class RequestPukCode: BaseRequestYTLService()
