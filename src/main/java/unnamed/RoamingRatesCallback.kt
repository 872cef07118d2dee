/*
 * Runs one handler per mode against a RoamingRatesActivity. Mode 0 toggles the loading dialog and
 * session timer, and modes 1 and 2 pass errors on. Mode 3 rebuilds the per-country rate map and
 * may open a preselected country's details. Any other mode checks a SIM response and either starts
 * the pass list screen for a result or shows an alert. Every branch ignores a null argument and
 * returns Unit.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.activity.yesroam.RoamingPassListActivity
import my.yes.myyes4g.activity.yesroam.RoamingRatesActivity
import my.yes.myyes4g.webservices.response.ytlservice.roamingrates.ResponseRoamingRates
import my.yes.myyes4g.webservices.response.ytlservice.validsimserialnoforroaming.ResponseValidSimSerialNoForRoaming

/**
 * mode is fixed per instance, so each instance acts as one dedicated callback.
 */
class RoamingRatesCallback(val activity: RoamingRatesActivity, val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // Null means no state change, so the dialog and timer are left as they are.
                val isLoading = p1 as Boolean?
                if (isLoading != null) {
                    if (isLoading) {
                        activity.showLoadingDialog()
                        activity.startSessionTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()
                    }
                }
                return Unit
            }
            1 -> {
                val ex = p1 as Throwable?
                if (ex != null) {
                    activity.handleNetworkError(ex)
                }
                return Unit
            }
            2 -> {
                val error = p1 as ErrorInfo?
                if (error != null) {
                    // Reports under the fixed tag "RoamingRatesActivity" with the error's own
                    // message.
                    activity.reportException(error.exception, "RoamingRatesActivity", error.message)
                }
                return Unit
            }
            3 -> {
                val responseRoamingRates = p1 as ResponseRoamingRates?
                if (responseRoamingRates != null) {
                    val ratesByCountry = activity.ratesByCountry

                    // Only a logged-in user gets the screen tracked with the selected account's
                    // number and the card shown.
                    if (SessionManager.isLoggedIn()) {
                        val activeLine = activity.userSession.getSelectedAccount().msisdn
                        activity.trackScreenWithUser(
                            activity.getString(2131888885),
                            activeLine
                        )
                        (activity.binding.cardView as MaterialCardView).setVisibility(View.VISIBLE)
                    }

                    val rates = responseRoamingRates.rates
                    // A null or empty rate list leaves the previous map and visible list
                    // untouched.
                    if (rates != null && !rates.isEmpty()) {
                        // Clearing first keeps countries from an earlier response from lingering
                        // after putAll.
                        ratesByCountry.clear()

                        // A LinkedHashMap keeps countries in order of first appearance, and a null
                        // name groups under "". For example, rates for Japan, Thailand, Japan give
                        // keys Japan then Thailand, with Japan holding two rates.
                        val grouped = responseRoamingRates.rates!!
                            .groupByTo(LinkedHashMap()) { it.countryName ?: "" }

                        ratesByCountry.putAll(grouped)

                        activity.filteredRates.value = ratesByCountry

                        // Show list
                        (activity.binding.ratesContainer as FrameLayout).setVisibility(View.VISIBLE)
                        // A country passed in the launching intent opens details for each matching
                        // key. The loop does not stop at the first match, so several matches each
                        // open.
                        activity.intent?.let { intent ->
                            if (intent.hasExtra("select_country_for_roaming_rate") &&
                                !intent.getStringExtra("select_country_for_roaming_rate").isNullOrEmpty()
                            ) {
                                for (entry in ratesByCountry.entries) {
                                    if (StringUtils.matches(
                                            entry.key,
                                            intent.getStringExtra("select_country_for_roaming_rate"),
                                            true
                                        )
                                    ) {
                                        activity.openRateDetails(entry.value)
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            else -> {
                val response = p1 as ResponseValidSimSerialNoForRoaming?
                if (response != null) {
                    // Starts the pass list with the activity's requestCode so the result comes
                    // back to it.
                    if (response.javaSim) {
                        activity.startActivityForResult(
                            Intent(activity, RoamingPassListActivity::class.java), activity.requestCode
                        )
                    } else {
                        val builder = AlertDialogBuilder(activity)
                        builder.title = (activity.getString(2131886460))
                        // The alert text is chosen by locale: Chinese, Malay, Bengali, otherwise
                        // English. It is empty when the feature config is absent, and null when
                        // the chosen language's field is null.
                        builder.message = (if (AppConfig.serverStatus.yesRoamFeature != null) (if (LocaleUtils.isChinese()) (AppConfig.serverStatus.yesRoamFeature?.javaNativeSimAlertCh) else (if (LocaleUtils.isMalay()) (AppConfig.serverStatus.yesRoamFeature?.javaNativeSimAlertBm) else (if (LocaleUtils.isBengali()) (AppConfig.serverStatus.yesRoamFeature?.javaNativeSimAlertBn) else (AppConfig.serverStatus.yesRoamFeature
                            ?.javaNativeSimAlertEn)))) else (""))
                        builder.cancelable = true
                        builder.positiveText = (activity.getString(2131888174))
                        builder.negativeText = (activity.getString(2131887637))
                        // The positive button is wired to ActivityClickListener with code 9.
                        builder.positiveListener = (ActivityClickListener(activity, 9))
                        builder.show()
                    }
                }
                return Unit
            }
        }
    }
}
