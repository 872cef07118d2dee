/*
 * Routes spinner selection callbacks from many screens through one listener, choosing the branch
 * by the screenId given at construction and casting target to the type that branch expects. Many
 * payment branches share one shape: position 0 is a placeholder row that hides a bank area and
 * clears the chosen bank, or only arms a flag on the first such callback, while any other position
 * takes the bank at the same index from a list, clears another adapter's selection and then
 * revalidates. Other branches fill URL fields, pick amounts, bills, countries, roaming passes or
 * rate details, or forward the event to a widget's own handler.
 */
package unnamed

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import androidx.appcompat.widget.ListPopupWindow
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat

import my.yes.myyes4g.R
import my.yes.myyes4g.activity.addon.UpgradePlanActivity
import my.yes.myyes4g.activity.billpayment.BillPaymentActivity
import my.yes.myyes4g.activity.buyplan.MultipleLinePaymentSelectionActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePaymentSelectionActivity
import my.yes.myyes4g.activity.common.AdminActivity
import my.yes.myyes4g.activity.digitalproducts.DigitalProductPaymentTypeSelectionActivity
import my.yes.myyes4g.activity.ebill.EBillsActivity
import my.yes.myyes4g.activity.icl.IncreaseCreditActivity
import my.yes.myyes4g.activity.icl.llBankContainer
import my.yes.myyes4g.activity.payforothers.QuickPayBillActivity
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanPaymentTypeActivity
import my.yes.myyes4g.activity.referralsandrewards.MyRewardsSeeHistoryActivity
import my.yes.myyes4g.activity.reload.AutoReloadActivity
import my.yes.myyes4g.activity.shop.ICLPopupActivity
import my.yes.myyes4g.activity.shop.IncreaseYesCreditPopupActivity
import my.yes.myyes4g.activity.simactivation.PassportCountryActivity
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity.Companion.bindPassDetails
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamPassAndActivateNowOrLaterActivity
import my.yes.myyes4g.activity.yesroam.RoamingDepositPaymentActivity
import my.yes.myyes4g.activity.yesroam.RoamingRateDetailsActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import my.yes.myyes4g.webservices.response.ytlservice.roamingrates.RateDetails

/**
 * Holds the screen or widget to update and the branch selector; target is checked only by the cast
 * inside the chosen branch, so a target whose type does not match screenId throws
 * ClassCastException on the first selection, not at construction.
 */
class SpinnerItemSelectedListener(
    val target: Any,
    val screenId: Int
) : AdapterView.OnItemSelectedListener {

    /**
     * Position is the adapter index, and most branches use it directly as an index into a list
     * kept by the target, so those lists must line up with the spinner rows, including row 0; an
     * index past the end throws, except in the branches that catch exceptions.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (screenId) {
            0 -> {
                // Writes text into the admin screen's URL fields only.
                val activity: AdminActivity = target as AdminActivity

                // These locals start empty on every call and are used only to give the preset
                // branches below one value per host.
                var urlScrm = ""
                var urlYos = ""
                var urlEkyc = ""
                var urlServer = ""

                when (position) {
                    0 -> {
                        // Position 0 restores the stored values, but only when the service URL key
                        // is non-empty; if it is empty, every field keeps whatever text it already
                        // had, even if the other keys hold values.
                        if (!TextUtils.isEmpty(PrefUtils.readString(activity, "ytl_new_service_url"))) {
                            activity.binding.etServiceUrl.setText(PrefUtils.readString(activity, "ytl_new_service_url"))
                            activity.binding.etDynamicWebPageUrl.setText(PrefUtils.readString(activity, "ytl_new_dynamic_web_page_url"))
                            activity.binding.etServerStatusUrl.setText(PrefUtils.readString(activity, "server_status_url"))

                            activity.binding.etScrmUrl.setText(PrefUtils.readString(activity, "ytl_new_scrm_url"))
                            activity.binding.etYosServiceUrl.setText(PrefUtils.readString(activity, "yos_new_service_url"))
                            activity.binding.etYosEkycUrl.setText(PrefUtils.readString(activity, "yos_new_ekyc_service_url"))
                        }
                    }
                    1 -> {
                        // Each preset writes the same server value into both the service and the
                        // dynamic web page fields.
                        urlServer = "https://iot-openapi.carrier.example/mobileapp"
                        urlScrm = "https://iot-openapi.carrier.example/scrm_api/api/mobile_app/"
                        urlYos = "https://iot-openapi.carrier.example/"
                        urlEkyc = "https://iot-openapi.carrier.example/ekyc"
                        activity.binding.etServiceUrl.setText(urlServer)
                        activity.binding.etDynamicWebPageUrl.setText(urlServer)
                        activity.binding.etServerStatusUrl.setText("https://updates.carrier.example/downloads/mobile4g_test")
                        activity.binding.etScrmUrl.setText(urlScrm)
                        activity.binding.etYosServiceUrl.setText(urlYos)
                        activity.binding.etYosEkycUrl.setText(urlEkyc)
                    }
                    2 -> {
                        urlServer = "https://iot-openapi.carrier.example/mobileapp"
                        urlScrm = "https://iot-openapi.carrier.example/scrm_api/api/mobile_app/"
                        urlYos = "https://iot-openapi.carrier.example/"
                        urlEkyc = "https://iot-openapi.carrier.example/ekyc"
                        activity.binding.etServiceUrl.setText(urlServer)
                        activity.binding.etDynamicWebPageUrl.setText(urlServer)
                        activity.binding.etServerStatusUrl.setText("https://updates.carrier.example/downloads/mobile4g_test")
                        activity.binding.etScrmUrl.setText(urlScrm)
                        activity.binding.etYosServiceUrl.setText(urlYos)
                        activity.binding.etYosEkycUrl.setText(urlEkyc)
                    }
                    3 -> {
                        // Positions 1, 2 and 4 write identical values; position 3 is the only
                        // preset with a different host and a different status path.
                        urlServer = "https://openapi.carrier.example/mobileapp"
                        urlScrm = "https://openapi.carrier.example/scrm_api/api/mobile_app/"
                        urlYos = "https://openapi.carrier.example/"
                        urlEkyc = "https://openapi.carrier.example/ekyc"
                        activity.binding.etServiceUrl.setText(urlServer)
                        activity.binding.etDynamicWebPageUrl.setText(urlServer)
                        activity.binding.etServerStatusUrl.setText("https://updates.carrier.example/downloads/mobile4g")
                        activity.binding.etScrmUrl.setText(urlScrm)
                        activity.binding.etYosServiceUrl.setText(urlYos)
                        activity.binding.etYosEkycUrl.setText(urlEkyc)

                    }
                    4 -> {
                        urlServer = "https://iot-openapi.carrier.example/mobileapp"
                        urlScrm = "https://iot-openapi.carrier.example/scrm_api/api/mobile_app/"
                        urlYos = "https://iot-openapi.carrier.example/"
                        urlEkyc = "https://iot-openapi.carrier.example/ekyc"
                        activity.binding.etServiceUrl.setText(urlServer)
                        activity.binding.etDynamicWebPageUrl.setText(urlServer)
                        activity.binding.etServerStatusUrl.setText("https://updates.carrier.example/downloads/mobile4g_test")
                        activity.binding.etScrmUrl.setText(urlScrm)
                        activity.binding.etYosServiceUrl.setText(urlYos)
                        activity.binding.etYosEkycUrl.setText(urlEkyc)
                    }
                }
            }
            1 -> {
                val activity: AutoReloadActivity = target as AutoReloadActivity
                // The amount is the item at the same index as the spinner row, so spinnerItems
                // must mirror the spinner's adapter exactly.
                activity.amount = activity.spinnerItems[position]
            }
            2 -> {
                val activity: BillPaymentActivity = target as BillPaymentActivity
                // Row 0 is the "no bank" choice. While ignoreBankSelection is still false, a row-0
                // callback only sets it to true and leaves selectedBank untouched, which absorbs
                // the selection callback a Spinner delivers when it is first laid out. Every later
                // row-0 callback clears selectedBank. For example, an initial callback at 0 arms
                // the flag, choosing row 3 selects bankList[3], and returning to row 0 then sets
                // selectedBank to null.
                if (position == 0) {
                    activity.binding.paymentContent.llBankContainer.visibility = View.GONE
                    if (activity.ignoreBankSelection) {
                        activity.selectedBank = null
                    } else {
                        activity.ignoreBankSelection = true
                    }
                } else {
                    activity.binding.paymentContent.llBankContainer.visibility = View.VISIBLE
                    // bankList is indexed by spinner row, so its entry 0 sits under the
                    // placeholder and is never picked here.
                    activity.selectedBank = activity.bankList[position]
                    // A real bank pick clears the selection held by listAdapter, if the adapter
                    // exists.
                    activity.listAdapter?.clearSelection()
                }

                // Runs after both outcomes, so the payment check always sees the updated
                // selectedBank.
                activity.checkPaymentSelection()
            }
            3 -> {
                val activity: CreditCardActivity = target as CreditCardActivity
                try {
                    // Any exception, such as an index past the end of countryCodeList, is printed
                    // and swallowed; countryCode then keeps its previous value and validateForm is
                    // skipped for this event.
                    activity.countryCode = AppConfig.countryCodeList[position].countryCode.toString()
                    activity.validateForm(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                val activity: DevicePlanPaymentTypeActivity = target as DevicePlanPaymentTypeActivity
                // Same placeholder pattern as the bill payment branch, gated by
                // suppressBankSelection and acting on selectedFpxBank and the fpxBankLayout area.
                if (position == 0) {
                    activity.binding.paymentOptions.fpxBankLayout.setVisibility(View.GONE)
                    if (activity.suppressBankSelection) {
                        activity.selectedFpxBank = null
                    } else {
                        activity.suppressBankSelection = true
                    }
                } else {
                    activity.binding.paymentOptions.fpxBankLayout.setVisibility(View.VISIBLE)

                    activity.selectedFpxBank = activity.fpxBankList[position]
                    activity.bankListAdapter?.clearSelection()
                }
                // Runs after both outcomes, so validation always sees the updated selectedFpxBank.
                activity.validatePaymentSelection()
            }
            5 -> {
                val activity: DigitalProductPaymentTypeSelectionActivity = target as DigitalProductPaymentTypeSelectionActivity
                // Same placeholder pattern, gated by ignoreBankSelection, with fpxBanks indexed by
                // spinner row.
                if (position == 0) {
                    activity.binding.paymentContent.llBankContainer.visibility = View.GONE
                    if (activity.ignoreBankSelection) {
                        activity.selectedFpxBank = null
                    } else {
                        activity.ignoreBankSelection = true
                    }
                } else {
                    activity.binding.paymentContent.llBankContainer.visibility = View.VISIBLE
                    activity.selectedFpxBank = activity.fpxBanks[position]
                    activity.recyclerAdapter?.clearSelection()
                }
                // Runs after both outcomes, so validation always sees the updated selectedFpxBank.
                activity.validateSelection(false)
            }
            6 -> {
                val activity: EBillsActivity = target as EBillsActivity
                if (position == 0) {
                    // Row 0 only resets the icon to the same resource used below for bills that
                    // are not downloaded; selectedBill and billIndex keep their previous values.
                    activity.binding.ivDownload.setImageResource(2131231137)
                } else {
                    // spinnerBills is indexed by spinner row, and billIndex stores that row
                    // number, not a separate bill count.
                    val bill = activity.spinnerBills[position]
                    activity.selectedBill = bill
                    activity.billIndex = position
                    // The icon follows the chosen bill's isBillDownloaded flag, using one of the
                    // two resource ids shared with row 0.
                    if (bill.isBillDownloaded) {
                        activity.binding.ivDownload.setImageResource(2131231138)
                    } else {
                        activity.binding.ivDownload.setImageResource(2131231137)
                    }
                }
            }
            7 -> {
                val activity = target as ICLPopupActivity
                // Same placeholder pattern, gated by ignoreSpinnerSelection, showing or hiding
                // bankNote instead of a bank container.
                if (position == 0) {
                    activity.binding.bankNote.setVisibility(View.GONE)
                    if (activity.ignoreSpinnerSelection) {
                        activity.selectedBank = null
                    } else {
                        activity.ignoreSpinnerSelection = true
                    }
                } else {
                    activity.binding.bankNote.setVisibility(View.VISIBLE)

                    activity.selectedBank = activity.bankList[position]
                    activity.paymentOptionAdapter?.clearSelection()
                }
                // Runs after both outcomes, so validation always sees the updated selectedBank.
                activity.validatePaymentSelection()
            }
            8 -> {
                val activity: IncreaseCreditActivity = target as IncreaseCreditActivity
                // Same placeholder pattern, gated by ignoreFpxSelection, for the container inside
                // layoutPaymentMethod.
                if (position == 0) {
                    activity.binding.layoutPaymentMethod.llBankContainer.visibility = View.GONE
                    if (activity.ignoreFpxSelection) {
                        activity.selectedFpxBank = null
                    } else {
                        activity.ignoreFpxSelection = true
                    }
                } else {
                    activity.binding.layoutPaymentMethod.llBankContainer.visibility = View.VISIBLE
                    activity.selectedFpxBank = activity.fpxBankList[position]
                    activity.recyclerAdapter?.clearSelection()
                }
                // Runs after both outcomes, so validation always sees the updated selectedFpxBank.
                activity.validatePayment()
            }
            9 -> {
                val activity: IncreaseYesCreditPopupActivity = target as IncreaseYesCreditPopupActivity
                if (position == 0) {
                    // Same flag pattern as the other payment branches, but with no visibility
                    // change; fpxSpinnerCallbackValid gates whether row 0 clears selectedFPX.
                    if (activity.fpxSpinnerCallbackValid) {
                        activity.selectedFPX = null
                    } else {
                        activity.fpxSpinnerCallbackValid = true
                    }
                } else {
                    activity.selectedFPX = activity.fpxBanksList[position]
                    activity.paymentOptionAdapter?.clearSelection()
                }
                activity.validatePayment(false)
                return
            }
            10 -> {
                // Minus one is AdapterView.INVALID_POSITION; only a real position gets the
                // drop-down list's selection un-hidden, by passing false.
                if (position != -1) {
                    // The served appcompat keeps ListPopupWindow's mDropDownList, its class DropDownListView and
                    // setListSelectionHidden package-private: they are reached by reflection.
                    val holder: ListPopupWindow = target as ListPopupWindow
                    // If fieldValue yields null, the let block is skipped and the event has no
                    // effect.
                    val dropDownList = fieldValue(ListPopupWindow::class.java, holder, "mDropDownList")
                    dropDownList?.let { callDeclared(Class.forName("androidx.appcompat.widget.DropDownListView"), it, "setListSelectionHidden", false) }
                }
            }

            11 -> {
                // Same flag pattern with ignoreSpinnerEvent and no visibility change; a real pick
                // clears ewalletAdapter's selection.
                val activity: MultipleLinePaymentSelectionActivity = target as MultipleLinePaymentSelectionActivity
                if (position == 0) {
                    if (activity.ignoreSpinnerEvent) {
                        activity.selectedBank = null
                    } else {
                        activity.ignoreSpinnerEvent = true
                    }
                } else {
                    activity.selectedBank = activity.bankList[position]
                    activity.ewalletAdapter?.clearSelection()
                }

                // Runs after both outcomes, so validation always sees the updated selectedBank.
                activity.validatePaymentSelection(false)
                return
            }

            12 -> {
                val activity: MyRewardsSeeHistoryActivity = target as MyRewardsSeeHistoryActivity
                // The filter is chosen by comparing the selected item's text, ignoring case, with
                // string resources rather than by position, so row order does not matter; text
                // that matches none of the four leaves the current filter applied.
                if (activity.binding.spinner.getSelectedItem().toString().equals(activity.getString(R.string.all), /* ignoreCase = */ true)) {
                    activity.applyFilter(activity.filterAll)
                } else if (activity.binding.spinner.getSelectedItem().toString().equals(activity.getString(R.string.collected), /* ignoreCase = */ true)) {
                    activity.applyFilter(activity.filterCollected)
                } else if (activity.binding.spinner.getSelectedItem().toString().equals(activity.getString(R.string.redeemed), /* ignoreCase = */ true)) {
                    activity.applyFilter(activity.filterRedeemed)
                } else if (activity.binding.spinner.getSelectedItem().toString().equals(activity.getString(R.string.cancelled), /* ignoreCase = */ true)) {
                    activity.applyFilter(activity.filterCancelled)
                }
            }

            13 -> {
                val activity: PassportCountryActivity = target as PassportCountryActivity
                // Row 0 greys the next button and the selected text and hides the second text
                // view; selectedCountry is not reset on this path.
                if (position == 0) {
                    activity.binding.nextButton.setBackgroundResource(R.drawable.border_grey)
                    (activity.binding.countrySpinner.selectedView as TextView?)?.setTextColor(ContextCompat.getColor(activity, R.color.dark_grey))
                    activity.binding.secondTextView.setVisibility(View.GONE)
                } else {
                    // Any real country switches the button to the purple border, the selected text
                    // to white, and shows the second text view.
                    activity.binding.nextButton.setBackgroundResource(R.drawable.border_purple_thick)
                    (activity.binding.countrySpinner.selectedView as TextView?)?.setTextColor(Color.WHITE)
                    activity.binding.secondTextView.setVisibility(View.VISIBLE)

                    // The country name is read from the selected row's own view, not from an
                    // adapter list.
                    activity.selectedCountry = view?.findViewById<TextView>(R.id.txtCountryName)?.text.let { it.toString() }
                }
            }

            14 -> {
                val activity: PurchaseYesRoamActivity = target as PurchaseYesRoamActivity
                try {
                    val countryList = activity.items
                    val hashMap = activity.lastFetchedCountryCodeWiseList
                    // Looks up the pass list keyed by the country item at this position and binds
                    // only its first element. For example, with items ["A", "B"] and a map holding
                    // only "B" -> [p1, p2], row 1 binds p1 and row 0 changes nothing; an empty map
                    // or empty item list also changes nothing.
                    if (!(hashMap.isEmpty()) && !countryList.isEmpty()) {
                        val isEmptyList = if (hashMap.get(countryList.get(position)) != null) {
                            hashMap.get(countryList.get(position)).isNullOrEmpty()
                        } else {
                            true
                        }
                        if (!isEmptyList) {
                            val passDetails = if (hashMap.get(countryList.get(position)) != null) {
                                // The first element is cast to PreBookRoamingPassDetails; a
                                // failing cast lands in the catch below.
                                hashMap.get(countryList.get(position))?.get(0) as PreBookRoamingPassDetails?
                            } else {
                                null
                            }

                            passDetails?.let {
                                // bindPassDetails is the extension imported from
                                // PurchaseYesRoamActivity's companion, called with the activity as
                                // its receiver.
                                activity.bindPassDetails(it)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // ignored: the selection is simply not applied
                }
            }

            15 -> {
                val activity: PurchaseYesRoamPassAndActivateNowOrLaterActivity = target as PurchaseYesRoamPassAndActivateNowOrLaterActivity
                try {
                    val countryList = activity.items
                    val hashMap = activity.countryMap
                    // Same lookup as the previous branch, using countryMap and handing the first
                    // pass to onPassDetailsLoaded; any exception leaves the screen unchanged.
                    if (!(hashMap.isEmpty()) && !countryList.isEmpty()) {
                        val isEmptyList = if (hashMap.get(countryList.get(position)) != null) {
                            hashMap.get(countryList.get(position)).isNullOrEmpty()
                        } else {
                            true
                        }

                        if (isEmptyList.not()) {
                            val passDetails = if (hashMap.get(countryList.get(position)) != null) {
                                hashMap.get(countryList.get(position))?.get(0) as PreBookRoamingPassDetails?
                            } else {
                                null
                            }
                            passDetails?.let {
                                activity.onPassDetailsLoaded(passDetails)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // ignored: the selection is simply not applied
                }
            }

            16 -> {
                val activity: QuickPayBillActivity = target as QuickPayBillActivity
                // Same placeholder pattern, gated by suppressBankSelection, for the container
                // inside contentBinding.
                if (position == 0) {
                    activity.binding.contentBinding.llBankContainer.visibility = View.GONE
                    if (activity.suppressBankSelection) {
                        activity.selectedFpxBank = null
                    } else {
                        activity.suppressBankSelection = true
                    }
                } else {
                    activity.binding.contentBinding.llBankContainer.setVisibility(View.VISIBLE)

                    activity.selectedFpxBank = activity.fpxBanks[position]
                    activity.paymentOptionsAdapter?.clearSelection()
                }
                // Runs after both outcomes, so the check always sees the updated selectedFpxBank.
                activity.isPaymentValid()
            }

            17 -> {
                val activity: RoamingDepositPaymentActivity = target as RoamingDepositPaymentActivity
                // Same placeholder pattern, gated by suppressBankSelect; a real pick clears
                // cardAdapter's selection.
                if (position == 0) {
                    activity.binding.paymentContent.llBankContainer.setVisibility(View.GONE)
                    if (activity.suppressBankSelect) {
                        activity.selectedFpxBank = null
                    } else {
                        activity.suppressBankSelect = true
                    }
                } else {
                    activity.binding.paymentContent.llBankContainer.setVisibility(View.VISIBLE)

                    activity.selectedFpxBank = activity.bankList[position]
                    activity.cardAdapter?.clearSelection()
                }
                // Runs after both outcomes, so validation always sees the updated selectedFpxBank.
                activity.validatePaymentSelection()
            }

            18 -> {
                val activity: RoamingRateDetailsActivity = target as RoamingRateDetailsActivity
                // Every position, including 0, takes the entry at the same index, and the value,
                // which may be null, is passed on as is.
                val rateDetails: RateDetails? = activity.rateDetailsList[position]
                activity.showRateDetails(rateDetails)
            }

            19 -> {
                // SearchView's onItemSelected(int), which the served appcompat keeps package-private.
                val widget: SearchView = target as SearchView
                // The spinner position is passed through unchanged as SearchView's own selection
                // index.
                callDeclared(SearchView::class.java, widget, "onItemSelected", position)
            }

            20 -> {
                val activity: SingleLinePaymentSelectionActivity = target as SingleLinePaymentSelectionActivity
                // Same flag pattern with ignoreBankSelection and no visibility change; a real pick
                // clears paymentMethodAdapter's selection.
                if (position == 0) {
                    if (activity.ignoreBankSelection) {
                        activity.selectedBank = null
                    } else {
                        activity.ignoreBankSelection = true
                    }
                } else {
                    activity.selectedBank = activity.bankList[position]
                    activity.paymentMethodAdapter?.clearSelection()
                }

                // Runs after both outcomes, so validation always sees the updated selectedBank.
                activity.validatePaymentSelection(false)
                return
            }

            else -> {
                // Every screenId not matched above, including negative ones, ends here, so any
                // unmatched id requires an UpgradePlanActivity target; this branch stores the bank
                // in fpxBank.
                val activity: UpgradePlanActivity = target as UpgradePlanActivity
                if (position == 0) {
                    activity.binding.content.llBankContainer.setVisibility(View.GONE)
                    if (activity.ignoreBankSelection) {
                        activity.fpxBank = null
                    } else {
                        activity.ignoreBankSelection = true
                    }
                } else {
                    activity.binding.content.llBankContainer.setVisibility(View.VISIBLE)

                    activity.fpxBank = activity.bankList[position]
                    activity.paymentMethodAdapter?.clearSelection()
                }
                // Runs after both outcomes, so the pay button always reflects the updated fpxBank.
                activity.updatePayButtonState()
            }
        }
    }

    /**
     * Left empty, so when the spinner loses its selection every bank, amount, filter or country
     * chosen earlier stays as it was.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

}
