package my.yes.myyes4g.webservices.response.ytlservice.addressvalidation

import unnamed.ko4

/**
 * Both values start as empty strings but stay nullable, so null can still appear.
 */
class AddressComponent {

    @ko4("componentType")
    var componentType: String? = ""

    @ko4("confirmationLevel")
    var confirmationLevel: String? = ""

}
