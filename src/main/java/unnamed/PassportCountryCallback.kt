/*
 * Routes observed values into PassportCountryActivity, and mode decides how each value is read.
 * Mode 0 reads it as a loading flag, 1 as a network error, 2 as an error report, and any other
 * mode as the country list response. Null values are ignored in every mode, and each call returns
 * Unit.
 */
package unnamed

import android.widget.Spinner

import my.yes.myyes4g.activity.simactivation.PassportCountryActivity
import my.yes.myyes4g.webservices.response.ytlservice.passportcountry.ResponsePassportCountry

class PassportCountryCallback(val activity: PassportCountryActivity, val mode: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (this.mode) {
            0 -> {
                val isLoading = obj as Boolean?
                val i = PassportCountryActivity.INITIAL_INDEX
                // True shows the loading dialog and starts the logout timer, and false dismisses
                // the dialog and cancels the timer, so the two calls stay paired.
                if (isLoading != null) {
                    if (isLoading) {
                        this.activity.showLoadingDialog()
                        this.activity.startLogoutTimer()
                    } else {
                        this.activity.dismissLoadingDialog()
                        this.activity.cancelLogoutTimer()
                    }
                }
            }

            1 -> {
                val error = obj as Throwable?
                val i2 = PassportCountryActivity.INITIAL_INDEX
                if (error != null) {
                    this.activity.handleNetworkError(error)
                }
            }

            2 -> {
                val errorInfo = obj as EventProcessor?
                val i3 = PassportCountryActivity.INITIAL_INDEX
                if (errorInfo != null) {
                    // The exception and message are reported under the fixed tag
                    // "PassportCountryActivity".
                    this.activity.reportNonFatalError(errorInfo.exception, "PassportCountryActivity", errorInfo.message)
                }
            }

            else -> {
                val responsePassportCountry = obj as ResponsePassportCountry?
                val i4 = PassportCountryActivity.INITIAL_INDEX
                if (responsePassportCountry != null) {
                    // The response is stored in AppConfig before the spinner gets its adapter of
                    // countries built from it. performClick then opens the spinner so a country
                    // can be picked right away.
                    AppConfig.ridReqValentinePlanResp = responsePassportCountry
                    (this.activity.binding.spinner as Spinner).setAdapter(IppTenureAdapter(this.activity, this.activity.buildCountryList(responsePassportCountry)))
                    (this.activity.binding.spinner as Spinner).performClick()
                }
            }
        }
        return Unit
    }
}
