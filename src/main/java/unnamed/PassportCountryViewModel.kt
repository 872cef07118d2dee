package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ytlservice.passportcountry.ResponsePassportCountry

/**
 * The passport country picker's state: loading while the countries (ServerStatusAPI country.json) are fetched,
 * then countryCodes with the list (kept in AppConfig.passportCountry for the next picker), or errorMessage and
 * spinnerReset (the placeholder chosen again) when the fetch fails.
 */
class PassportCountryViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val countryCodes = MutableLiveData<ResponsePassportCountry>()
    val spinnerReset = MutableLiveData<Boolean>()

    fun onCountries(response: ResponsePassportCountry) {
        loading.value = false
        AppConfig.passportCountry = response
        countryCodes.value = response
    }

    fun onError(message: String?) {
        loading.value = false
        errorMessage.value = message.orEmpty()
        spinnerReset.value = true
    }
}
