/*
 * Auto-renewal status request that adds no fields, so it sends only what BaseRequestYTLService
 * carries.
 */
package my.yes.myyes4g.webservices.request.ytlservice.autorenewal

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

class RequestGetAutoRenewalStatus : BaseRequestYTLService()
