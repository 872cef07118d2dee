package my.yes.myyes4g.viewmodel

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.viewmodel.GMSHMSPlacesViewModel.ConfirmationLevel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.addressvalidation.AddressComponent
import my.yes.myyes4g.webservices.response.ytlservice.addressvalidation.ResponseAddressValidation
import unnamed.ErrorInfo
import unnamed.ResultCallback

/**
 * Callback handling the address validation response for [GMSHMSPlacesViewModel].
 */
class AddressValidationCallback(val viewModel: GMSHMSPlacesViewModel) : ResultCallback {
    companion object {
        /**
         * Resolve the confirmation level of the address component matching the
         * specified [componentType] in [addressComponents].
         *
         * If [requiresConfirmed] is `true`, a `CONFIRMED` match takes precedence over an
         * `UNCONFIRMED_BUT_PLAUSIBLE` one; if `false`, the plausible match takes precedence.
         *
         * Returns [ConfirmationLevel.NOTFOUND] if [addressComponents] is `null` or no
         * component of that type exists.
         * Returns [ConfirmationLevel.INVALID] if a component of that type exists but is
         * neither confirmed nor plausible.
         */
        @JvmStatic
        fun resolveConfirmationLevel(
            addressComponents: List<AddressComponent>?, requiresConfirmed: Boolean, componentType: String
        ) : ConfirmationLevel {
            // A null list can have no match, so it counts as NOTFOUND and never INVALID.
            if (addressComponents == null) return ConfirmationLevel.NOTFOUND
            // The inner when gives null when no component of the type is confirmed or plausible.
            // The elvis fallback then separates a present but unrecognised component (INVALID)
            // from an absent one (NOTFOUND).
            return (if (requiresConfirmed) {
                when {
                    // Both the type and the level are compared ignoring case, so "Route" and
                    // "confirmed" still match.
                    addressComponents.any { component -> component.componentType.equals(componentType, ignoreCase = true) && component.confirmationLevel.equals("CONFIRMED", ignoreCase = true) } ->
                        ConfirmationLevel.CONFIRMED
                    addressComponents.any { component -> component.componentType.equals(componentType, ignoreCase = true) && component.confirmationLevel.equals("UNCONFIRMED_BUT_PLAUSIBLE", ignoreCase = true) } ->
                        ConfirmationLevel.PLAUSIBLE
                    else -> null
                }
            } else {
                when {
                    addressComponents.any { component -> component.componentType.equals(componentType, ignoreCase = true) && component.confirmationLevel.equals("UNCONFIRMED_BUT_PLAUSIBLE", ignoreCase = true) } ->
                        ConfirmationLevel.PLAUSIBLE
                    addressComponents.any { component -> component.componentType.equals(componentType, ignoreCase = true) && component.confirmationLevel.equals("CONFIRMED", ignoreCase = true) } ->
                        ConfirmationLevel.CONFIRMED
                    else -> null
                }
            }) ?: if (addressComponents.any { component -> component.componentType.equals(componentType, ignoreCase = true) })
                ConfirmationLevel.INVALID
            else
                ConfirmationLevel.NOTFOUND
        }
    }

    /**
     * Function to process an API error response.
     */
    override fun onError(body: ResponseErrorBody) {
        with(viewModel) {
            // reset processing flag
            selector.postValue(false)
            // raise the error body through [owner]
            owner.postValue(body)
        }
    }

    /**
     * Function to process a failed call.
     */
    override fun onFailure(throwable: Throwable) {
        with(viewModel) {
            // reset processing flag
            selector.postValue(false)
            // raise the exception through [callback]
            callback.postValue(throwable)
        }
    }

    /**
     * Function to handle a response without content.
     */
    override fun onNoResults() {
        with(viewModel) {
            // reset processing flag
            selector.postValue(false)
            // set [noResults] flag
            noResults.postValue(true)
        }
    }

    /**
     * Function to handle a fault reported by the call.
     */
    override fun onFault(errorInfo: ErrorInfo) {
        with(viewModel) {
            // reset processing flag
            selector.postValue(false)
            // set [fault] field to signal error
            fault.postValue(errorInfo)
        }
    }

    /**
     * Respond to address validation result.
     */
    override fun success(obj: Any?) {
        // A null obj gives a null result, which falls into the empty-components error below. An
        // object of another type throws ClassCastException.
        val result = obj as ResponseAddressValidation?
        val error = viewModel.owner

        // reset processing flag first
        viewModel.selector.postValue(false)

        // retrieve the good bits
        val addressComponents = result?.result?.address?.addressComponents

        // set error if address component is not found
        if (addressComponents.isNullOrEmpty()) {
            // Null and empty component lists both end here with code "-1", before any level is
            // resolved.
            error.postValue(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.err_1)))
            return
        }

        // at least one of these must be CONFIRMED
        val routeResult = resolveConfirmationLevel(addressComponents, true, "route")
        val premiseResult = resolveConfirmationLevel(addressComponents, true, "premise")
        val subPremiseResult = resolveConfirmationLevel(addressComponents, true, "sub_premise")
        val poiResult = resolveConfirmationLevel(addressComponents, true, "point_of_interest")
        // Passing false lets a plausible match outrank a confirmed one. If locality appears once
        // as CONFIRMED and once as UNCONFIRMED_BUT_PLAUSIBLE, this yields PLAUSIBLE and the
        // address is rejected.
        val localityResult = resolveConfirmationLevel(addressComponents, false, "locality")     // must be CONFIRMED
        val admLvl1Result = resolveConfirmationLevel(addressComponents, false, "administrative_area_level_1") // must be CONFIRMED
        val postalCodeResult = resolveConfirmationLevel(addressComponents, false, "postal_code") // must be CONFIRMED
        val addrConfirm = ConfirmationLevel.CONFIRMED
        val addrInvalid = ConfirmationLevel.INVALID

        // proceed only if address component matches component requirement
        if (!(routeResult == addrConfirm || premiseResult == addrConfirm || subPremiseResult == addrConfirm || poiResult == addrConfirm) ||
            localityResult != addrConfirm ||
            admLvl1Result != addrConfirm ||
            postalCodeResult != addrConfirm) {
            // collect the labels of the fields that are not confirmed
            val plausibleFields = ArrayList<String>().apply {
                // Labels are added in check order, so the message lists the street-level group
                // first, then the other fields.
                if (!(routeResult == addrConfirm || premiseResult == addrConfirm || subPremiseResult == addrConfirm || poiResult == addrConfirm)) add(MyYes4G.instance.getString(R.string.message_3))
                if (localityResult != addrConfirm) add(MyYes4G.instance.getString(R.string.message_0))
                if (admLvl1Result != addrConfirm) add(MyYes4G.instance.getString(R.string.message_1))
                if (postalCodeResult != addrConfirm) add(MyYes4G.instance.getString(R.string.message_2))
            }
            // count the attempt only if no address component is INVALID
            if (!(routeResult == addrInvalid || premiseResult == addrInvalid || subPremiseResult == addrInvalid || poiResult == addrInvalid ||
                        localityResult == addrInvalid || admLvl1Result == addrInvalid || postalCodeResult == addrInvalid)) {
                // Pre-increment, so the first counted attempt reaches 1 and still gets ADD_001;
                // the second reaches 2 and ends with ADD_002 instead. The count is never reset
                // here, and a result with any INVALID component is not counted.
                if (++viewModel.attemptCount >= 2) {
                    val message = MyYes4G.instance.getString(R.string.message_9)
                    error.postValue(ResponseErrorBody("ADD_002", message))
                    return
                }
            }
            // The labels are joined with ", ", so two unconfirmed fields give one message naming
            // both, for example "A, B".
            val message = String.format(
                MyYes4G.instance.getString(R.string.message_10),
                plausibleFields.joinToString()
            )
            // resume address edit UI if field value not recognized
            error.postValue(ResponseErrorBody("ADD_001", message))
        }
        // set completion flag if all required address components are confirmed
        else viewModel.networkOutageData.postValue(true)
    }
}
