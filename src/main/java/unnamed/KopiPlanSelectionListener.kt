/*
 * Handles item selection for two spinners on the payment screen, where kind 0 means bank and any
 * other kind means country. Each selection updates the activity's chosen item, then revalidates
 * the form with false.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import my.yes.myyes4g.activity.simactivation.KopiSimPlanPaymentActivity
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.CountryCodeList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList

class KopiPlanSelectionListener(
    private val activity: KopiSimPlanPaymentActivity,
    private val kind: Int,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(view: AdapterView<*>?, p1: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                // The first position-0 event only sets skipBankSelection and keeps the current
                // bank, and later ones clear selectedBank.
                if (position == 0) {
                    activity.binding.layoutSelectedBank.visibility = View.GONE
                    if (activity.skipBankSelection) {
                        activity.selectedBank = null
                    } else
                        activity.skipBankSelection = true
                } else {
                    activity.binding.layoutSelectedBank.visibility = View.VISIBLE
                    // bankList is indexed directly by spinner position, and the adapter's own
                    // selection is cleared so only this choice stands.
                    activity.selectedBank =
                        activity.bankList.get(position) as FpxDataList
                    activity.bankOptionAdapter.clearSelection()
                }
                activity.validatePaymentForm(false)
            }
            else -> {
                // countryCodeList is likewise indexed directly by spinner position.
                activity.selectedCountry = AppConfig.countryCodeList.get(position) as CountryCodeList
                activity.validatePaymentForm(false)
            }
        }
    }

    /**
     * Both kinds ignore an empty selection, so the previous bank or country stays chosen.
     */
    override fun onNothingSelected(view: AdapterView<*>?) {
        when (kind) {
            0 -> run {  }
            else -> run {  }
        }
    }
}
