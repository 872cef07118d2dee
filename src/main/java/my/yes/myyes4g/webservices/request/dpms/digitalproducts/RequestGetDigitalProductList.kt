/*
 * Request with no fields of its own; everything serialized comes from BaseRequestDpms.
 */
package my.yes.myyes4g.webservices.request.dpms.digitalproducts

import my.yes.myyes4g.webservices.request.dpms.BaseRequestDpms

class RequestGetDigitalProductList : BaseRequestDpms()
