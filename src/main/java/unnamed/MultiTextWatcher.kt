/*
 * One TextWatcher serves many input screens. The integer id fixed at construction picks a branch
 * in each callback, and host is cast to the screen, view or binding that branch expects. Android
 * calls beforeTextChanged, then onTextChanged, then afterTextChanged for each edit. Branches that
 * split their work therefore parse and store a value such as an amount in onTextChanged, and act
 * on that stored value in afterTextChanged. Other branches check amount ranges or multiples of 50,
 * reformat the Editable in place, filter lists by a query, update character counters or reset form
 * state. beforeTextChanged does nothing for any id.
 */
package unnamed

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat as mu0

import java.util.Locale

import my.yes.myyes4g.activity.billpayment.BillPaymentActivity
import my.yes.myyes4g.activity.billpayment.BillPaymentPopupActivity
import my.yes.myyes4g.activity.buyplan.MultipleLinePaymentSelectionActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePaymentSelectionActivity
import my.yes.myyes4g.activity.buyplan.applyButton
import my.yes.myyes4g.activity.buyplan.cardNumberField
import my.yes.myyes4g.activity.buyplan.clearButton
import my.yes.myyes4g.activity.einvoice.TINPopupActivity
import my.yes.myyes4g.activity.esim.EsimInstallationProgressActivity
import my.yes.myyes4g.activity.icl.IncreaseCreditActivity
import my.yes.myyes4g.activity.idd.IddRatesActivity
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.activity.payforothers.ExpressReloadEntryActivity
import my.yes.myyes4g.activity.payforothers.QuickPayBillActivity
import my.yes.myyes4g.activity.profile.ChangePasswordActivity
import my.yes.myyes4g.activity.rewards.MerchantListActivity
import my.yes.myyes4g.activity.shop.ICLPopupActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionListActivity
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineNumberSelectionListActivity
import my.yes.myyes4g.activity.yescare.AddLocationActivity
import my.yes.myyes4g.activity.yescare.AddLocationHmsActivity
import my.yes.myyes4g.activity.yescare.CRMFeedbackActivity
import my.yes.myyes4g.activity.yescare.DraftTicketDetailsActivity
import my.yes.myyes4g.activity.yescare.EditORReopenEnquiryActivity
import my.yes.myyes4g.activity.yescare.custom
import my.yes.myyes4g.customview.CommonCardNumberInputField
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.tac.TACTextView
import my.yes.myyes4g.webservices.response.crmrnr.merchant.MerchantDetails
import my.yes.myyes4g.webservices.response.ytlservice.iddrate.IddRate
import unnamed.CommonUtils as AppUtils3

/**
 * Shared text watcher; [id] selects which screen or view [host] is and how it reacts.
 */
class MultiTextWatcher : TextWatcher {
    /**
     * Branch selector read by afterTextChanged and onTextChanged. It is set once in a constructor
     * and cannot change, so an instance keeps one behaviour for its whole life.
     */
    val id: Int
    /**
     * Object the current branch works on, cast with as to the type that branch expects. A host of
     * any other type makes the cast throw ClassCastException inside the text callback. It is a
     * var, so it can be reassigned after construction.
     */
    var host: Any? = null

    /**
     * Main constructor: pairs the host with the branch id it must match, for example an
     * IddRatesActivity with 14 or a TACTextView with 25.
     */
    constructor(
        host: Any?,
        receivedId: Int
    ) {
        this.id = receivedId
        this.host = host
    }

    /**
     * Selects branch 12 and leaves host null, so host has to be assigned before text changes reach
     * that branch's cast to ExpressReloadEntryActivity.
     */
    constructor() {
        this.id = 12
    }

    private fun onSegmentStartA(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartB(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartC(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartD(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    /**
     * Handles the QuickPayBillActivity amount for branch 20 of onTextChanged and sets
     * payableAmount, the total label, the error view and the text colour. Valid input is numeric,
     * non-zero, does not end in a dot and lies from 1 to 5000. For example, "12.5" gives
     * payableAmount 12.5 and total "12.50". The start, before and count arguments are not read.
     */
    private fun applyAmountInput(start: Int, before: Int, count: Int, amountText: CharSequence?) {
        val quickPayBillActivity = host as QuickPayBillActivity
        try {
            // Empty, blank, non-numeric or zero text goes to the final else, which resets to 0.00
            // without an error. "0.00" counts as zero here because its parsed value equals 0.0.
            if (!TextUtils.isEmpty(
                    amountText?.let {
                        it.trim()
                    }) && AppUtils.isNumeric(amountText.toString()) && amountText.toString().toDouble() != 0.0
            ) {
                // A trailing dot fails this test, and "12." also fails the next one (12 is neither
                // below 1 nor above 5000). So while a decimal is half typed, the previous amount,
                // label and colour are left as they were.
                if (!amountText.toString().endsWith(".", true) && amountText.toString().toDouble() >= 1.0 && amountText.toString().toDouble() <= 5000.0
                ) {
                    quickPayBillActivity.binding.errorView.visibility = View.GONE
                    quickPayBillActivity.payableAmount = String.format(
                        Locale.US, "%.2f",
                        AppUtils3.round2(
                            (quickPayBillActivity.binding.amountEditText as AppCompatEditText).text.toString().toDouble()
                        )
                    ).toDouble()
                    // The label shows the same two-decimal string that was parsed into
                    // payableAmount, so the shown and stored amounts agree.
                    quickPayBillActivity.binding.totalAmountText.text = String.format(
                        Locale.US, "%.2f",
                        AppUtils3.round2((quickPayBillActivity.binding.amountEditText as AppCompatEditText).text.toString().toDouble())
                    )
                    (quickPayBillActivity.binding.amountEditText as AppCompatEditText).setTextColor(
                        mu0.getColor(
                            quickPayBillActivity, 2131100725
                        )
                    )
                } else if (amountText.toString().toDouble() > 0.0 && amountText.toString()
                        .toDouble() < 1.0 || amountText.toString().toDouble() > 5000.0
                ) {
                    // Reached for values below 1 such as 0.5, or above 5000 such as 5000.01. The
                    // error is shown, the amount is zeroed and the text takes colour resource
                    // 2131099708 instead of 2131100725.
                    quickPayBillActivity.binding.errorView.visibility = View.VISIBLE
                    quickPayBillActivity.payableAmount = 0.0
                    (quickPayBillActivity.binding.amountEditText as AppCompatEditText).setTextColor(
                        mu0.getColor(
                            quickPayBillActivity, 2131099708
                        )
                    )
                    quickPayBillActivity.binding.totalAmountText.text = "0.00"
                }
            } else {
                // Clearing the field or typing 0 resets everything without showing the error, so
                // an empty field is not treated as out of range.
                quickPayBillActivity.binding.errorView.visibility = View.GONE
                (quickPayBillActivity.binding.amountEditText as AppCompatEditText).setTextColor(
                    mu0.getColor(
                        quickPayBillActivity, 2131100725
                    )
                )
                quickPayBillActivity.payableAmount = 0.0
                quickPayBillActivity.binding.totalAmountText.text = "0.00"
            }
        } catch (e: Exception) {
            // Any exception from parsing or view access is printed and swallowed. Fields already
            // set earlier in this call keep their new values.
            e.printStackTrace()
        }
    }

    private fun onSegmentStartF(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartG(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun checkEditableFirst(p0: Editable?) {
    }

    private fun checkEditableSecond(p0: Editable?) {
    }

    private fun checkEditableThird(p0: Editable?) {
    }

    private fun checkEditableFourth(p0: Editable?) {
    }

    private fun checkEditableFifth(p0: Editable?) {
    }

    private fun onSegmentStartLowerF(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerG(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerH(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerI(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerJ(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerK(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerL(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerM(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerN(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerO(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerP(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerQ(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerR(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerS(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerT(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerU(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerV(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerW(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerX(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerY(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    private fun onSegmentStartLowerZ(p0: Int, p1: Int, p2: Int, p3: CharSequence?) {
    }

    /**
     * Runs after onTextChanged for the same edit. Branches here act on values onTextChanged
     * stored, or rewrite the Editable itself. Each insert or delete on the Editable notifies the
     * watchers again, so the formatting branches re-enter this method with the changed text before
     * the outer call continues.
     */
    override fun afterTextChanged(newText: Editable?) {
        when (id) {
            0 -> {
                val addLocationActivity = host as AddLocationActivity
                // A lookup starts only when one of the four address inputs has focus. Text that
                // changes while focus is on another view does not request coordinates.
                if (addLocationActivity.currentFocus == addLocationActivity.binding.addressInput || addLocationActivity.currentFocus == addLocationActivity.binding.stateInput || addLocationActivity.currentFocus == addLocationActivity.binding.cityInput || addLocationActivity.currentFocus == addLocationActivity.binding.zipCodeInput) {
                    // An empty combined address skips the request. getFullAddress is called a
                    // second time to build the argument.
                    if (!TextUtils.isEmpty(AddLocationActivity.getFullAddress(addLocationActivity))) {
                        addLocationActivity.addLocationViewModel.fetchLatLong(AddLocationActivity.getFullAddress(addLocationActivity))
                    }
                }
            }

            1 -> {
                val addLocationHmsActivity = host as AddLocationHmsActivity
                // Same rule as branch 0 for the HMS screen, with the four focus targets taken from
                // that screen's binding and the address built by buildFullAddress.
                if (with(addLocationHmsActivity) { currentFocus == binding.imageA || currentFocus == binding.radio || currentFocus == binding.imageB || currentFocus == binding.subtitleA }) {
                    if (!TextUtils.isEmpty(AddLocationHmsActivity.buildFullAddress(addLocationHmsActivity))) {
                        addLocationHmsActivity.addLocationViewModel.fetchLatLongForHms(AddLocationHmsActivity.buildFullAddress(addLocationHmsActivity))
                    }
                }
            }

            2 -> {
                val billPayment = host as BillPaymentActivity
                // onTextChanged branch 2 has already set totalPayment for this edit, so rewards
                // visibility and the payment check see the new amount.
                billPayment.updateRewardsVisibility(billPayment.totalPayment)
                billPayment.checkPaymentSelection()
            }

            3 -> {
                val billPayment = host as BillPaymentPopupActivity
                // Runs after onTextChanged branch 3 has stored the amount for this edit.
                billPayment.selectPaymentMethod()
            }

            4 -> {}

            5 -> {}

            6 -> {}

            7 -> {
                val commonCardNumberInputField = host as CommonCardNumberInputField
                val s = newText
                // A null or empty field turns the clear icon off; any text turns it on.
                val enabled = s != null && s.length != 0
                commonCardNumberInputField.updateClearIcon(enabled)

                // Errors are cleared only when the field becomes empty; typing more characters
                // leaves an existing error in place.
                if (s == null || s.length == 0) commonCardNumberInputField.clearError()
            }

            8 -> {
                // Card expiry as MM/YY: pad single-digit months and insert the slash
                val editable = newText!!
                // A single digit from 2 to 9 cannot begin a two-digit month, so a 0 is put in
                // front: "3" becomes "03". "0" and "1" are left alone to wait for a second digit.
                if (editable.length == 1) {
                    if (TextUtils.isDigitsOnly(editable)
                        && editable.toString().toInt() > 1 && editable.toString().toInt() < 10
                    ) editable.insert(editable.length - 1, 0.toString())
                } else if (editable.length == 2) {
                    // Two digits above 12 get a leading 0: "13" becomes "013", and the nested call
                    // then inserts the slash, giving "01/3".
                    if (TextUtils.isDigitsOnly(editable) && editable.toString().toInt() > 12)
                        editable.insert(0, 0.toString())
                } else if (editable.length == 4 && editable[1] == '/') {
                    // A one-digit month followed by a slash gets its leading 0, e.g. "1/25"
                    // becomes "01/25".
                    editable.insert(0, 0.toString())
                }


                // Text of length 3 or 6 that ends in a slash loses the slash. Deleting the last
                // digit of "03/1" leaves "03/", which becomes "03", so backspace removes the
                // separator together with the digit.
                if (editable.isNotEmpty() && editable.length.rem(3) == 0 && '/' == editable[editable.length - 1]) {
                    editable.delete(editable.length - 1, editable.length)
                }
                // A digit at length 3 or 6 gets a slash inserted before it, e.g. "031" becomes
                // "03/1". This happens only while the text holds at most one slash, because
                // splitting on "/" must give no more than two parts.
                if (editable.isNotEmpty() && editable.length.rem(3) == 0 && editable[editable.length - 1].isDigit() && TextUtils.split(
                        editable.toString(), "/"
                    ).size <= 2
                ) editable.insert(editable.length - 1, "/")

                // Both branches notify the host, so onCompleted runs after every change, including
                // when the field is cleared. The host must implement ExpiryInputListener (the SIM
                // replacement payment is a PaymentInputListener: every change revalidates it).
                if (host is PaymentInputListener) {
                    (host as PaymentInputListener).onInputChanged()
                } else if (TextUtils.isEmpty(editable)) {
                    (host as Completable).onCompleted()
                } else {
                    (host as Completable).onCompleted()
                }
            }

            9 -> {
            }

            10 -> {
            }

            11 -> {
                val eSimActivity = host as EsimInstallationProgressActivity
                eSimActivity.validateEmail(false)
            }

            12 -> {
                // Group the 16 digits in blocks of four separated by spaces
                val editable = newText!!
                // A trailing space at length 5, 10 or 15 is removed, so deleting the first digit
                // of a group also removes the space before it: "1234 5" minus "5" gives "1234 ",
                // which becomes "1234".
                if (editable.isNotEmpty() && editable.length % 5 == 0 && ' ' == editable[editable.length - 1]) {
                    editable.delete(editable.length - 1, editable.length)
                }
                // A digit at length 5, 10 or 15 gets a space inserted before it: "12345" becomes
                // "1234 5". Once three spaces are present, splitting gives four parts and no
                // further space is added, so grouping ends at "1234 5678 9012 3456".
                if (editable.isNotEmpty() && editable.length % 5 == 0 && editable[editable.length - 1].isDigit() && TextUtils.split(
                        editable.toString(), " "
                    ).size <= 3
                ) editable.insert(editable.length - 1, " ")

                // The formatting above runs before this cast, so the text is already regrouped
                // when the submit state is decided.
                val expressReloadActivity = host as ExpressReloadEntryActivity

                val s = editable.toString()
                // Spaces are stripped before counting, so only the non-space characters decide the
                // submit state.
                val cleanValue = if (s.contains(" ")) s.replace(" ".toRegex(), "") else s

                // Exactly 16 characters without spaces enable submit, set its background resource
                // and make its text white. Any other count calls disableSubmitButton.
                if (cleanValue.length == 16) {
                    expressReloadActivity.binding.submitButton.isEnabled = true
                    expressReloadActivity.binding.submitButton.setBackgroundResource(2131231590)
                    expressReloadActivity.binding.submitButtonText.setTextColor(Color.WHITE)
                } else {
                    expressReloadActivity.disableSubmitButton()
                }
            }

            13 -> {
                val iclPopupActivity = host as ICLPopupActivity
                // Runs after onTextChanged branch 13 has set the amount for this edit.
                iclPopupActivity.validatePaymentSelection()
            }

            14 -> {
                // The query is lower-cased with Locale.ROOT so matching does not depend on the
                // device locale. An empty query matches every rate, since contains("") is true.
                val query = newText!!.toString().lowercase(Locale.ROOT)
                val iddRatesActivity = host as IddRatesActivity
                val displayedRates = iddRatesActivity.snapshotList
                val matchingRates = ArrayList<IddRate>()
                // The source is filteredRates, while snapshotList is cleared and refilled with the
                // matches, so it holds only the latest result. A null country name is compared as
                // an empty string and matches only an empty query.
                for (rate in iddRatesActivity.filteredRates) {
                    if (rate.countryName.orEmpty().lowercase(Locale.ROOT).contains(query)) {
                        matchingRates.add(rate)
                    }
                }
                displayedRates.clear()
                displayedRates.addAll(matchingRates)
            }

            15 -> {
                val increaseCreditActivity = host as IncreaseCreditActivity
                increaseCreditActivity.validatePayment()
            }

            16 -> {
                val query = newText!!.toString()
                val activity = host as MerchantListActivity
                val lowerCaseQuery = query.lowercase(Locale.ROOT)
                // The query is trimmed, so blank input behaves as an empty query and matches every
                // merchant whose name is not null.
                val searchQuery = lowerCaseQuery.trim()

                val filteredList = ArrayList<Any>()

                for (merchant in activity.merchants) {
                    // Each entry must be a MerchantDetails; this cast sits outside the try, so
                    // another type is not caught by it.
                    merchant as MerchantDetails
                    try {
                        // Name, then description, then address are checked in turn, and a name
                        // match never reads the later fields. When a field that is reached is
                        // null, !! throws and the catch skips that merchant.
                        if (merchant.merchantName?.lowercase(Locale.ROOT)?.contains(searchQuery)!! || merchant.description?.lowercase(Locale.ROOT)
                                ?.contains(searchQuery)!! || merchant.address?.lowercase(Locale.ROOT)
                                ?.contains(searchQuery)!!
                        ) {
                            filteredList.add(merchant)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The adapter's items are replaced with a new list on every edit, then a full
                // refresh is requested.
                activity.adapter.apply {
                    items = filteredList
                    notifyDataSetChanged()
                }

                // At least one match shows viewFour, hides viewThree and sets viewThree's text to
                // a string resource.
                if (filteredList.isNotEmpty()) {
                    // Show results
                    (activity.binding.viewFour as View).visibility = View.VISIBLE
                    (activity.binding.viewThree as View).visibility = View.GONE
                    (activity.binding.viewThree as AppCompatTextView).text =
                        activity.getString(2131886415)
                } else {
                    // An empty result is reported through trackScreenWithUser with the selected
                    // account's msisdn. The list is then hidden and viewThree shows a different
                    // string resource.
                    activity.trackScreenWithUser(
                        activity.getString(2131887328),
                        activity.userSession.getSelectedAccount().msisdn
                    )

                    // Hide list and show "no result" message
                    (activity.binding.viewFour as View).visibility = View.GONE
                    (activity.binding.viewThree as View).visibility = View.VISIBLE
                    (activity.binding.viewThree as AppCompatTextView).text =
                        activity.getString(2131886335)
                }
            }

            17 -> {}

            18 -> {
                val newLoginActivity = host as NewLoginActivity
                newLoginActivity.binding.etLoginId.text.toString().trim()
            }

            19 -> {
                val noListActivity = host as NumberSelectionListActivity
                // The clear control is visible while InputFieldUtils.textLength reports more than
                // zero for the input field, and hidden otherwise.
                val length = with(noListActivity) { InputFieldUtils.textLength(binding.inputField) }
                if (length > 0) {
                    with(noListActivity) { binding.clearLayout }.visibility = View.VISIBLE
                } else {
                    with(noListActivity) { binding.clearLayout }.visibility = View.GONE
                }
                val adapter = noListActivity.adapter
                // When the adapter is null, only the clear control is updated.
                if (adapter != null) {
                    // The trimmed text becomes the adapter's searchQuery, and a full refresh
                    // applies it.
                    adapter.searchQuery =
                        with(noListActivity) { binding.inputField }.editText.text.toString().trim()
                    adapter.notifyDataSetChanged()
                }
            }

            20 -> {
                val quickPayBillActivity = host as QuickPayBillActivity
                // Uses the payableAmount that applyAmountInput stored during onTextChanged for
                // this same edit, then rechecks the payment.
                quickPayBillActivity.updateRewardsVisibility(quickPayBillActivity.payableAmount)
                quickPayBillActivity.isPaymentValid()
            }

            21 -> {}

            22 -> {}

            23 -> {}

            24 -> {
                val supplementaryLineNumberSelectionListActivity =
                    host as SupplementaryLineNumberSelectionListActivity
                val isEmpty =
                    EditTextUtils.isEmpty(supplementaryLineNumberSelectionListActivity.binding.searchInput)
                // Text present shows the clear button and alternateCard and hides searchCard.
                // Empty text hides only the clear button and leaves both cards as they were.
                if (isEmpty.not()) {
                    supplementaryLineNumberSelectionListActivity.binding.clearButton.visibility = View.VISIBLE
                    supplementaryLineNumberSelectionListActivity.binding.alternateCard.visibility = View.VISIBLE
                    supplementaryLineNumberSelectionListActivity.binding.searchCard.visibility = View.GONE
                } else {
                    supplementaryLineNumberSelectionListActivity.binding.clearButton.visibility = View.GONE
                }
            }

            25 -> {}

            else -> {
                // Any id not matched above, including ids over 25, treats host as
                // TINPopupActivity: every edit hides the subtitle and calls
                // updateSubmitState(false).
                val tinPopupActivity = host as TINPopupActivity
                tinPopupActivity.binding.subtitleView.visibility = View.GONE
                tinPopupActivity.updateSubmitState(false)
            }
        }
    }

    override fun beforeTextChanged(oldText: CharSequence?, start: Int, count: Int, after: Int) {
        when (id) {
            0 -> {
            }

            1 -> {
            }

            2 -> {
            }

            3 -> {
            }

            4 -> {
            }

            else -> {
            }
        }
    }

    /**
     * newText is the whole current text, not only the changed span. start, before and count are
     * passed on only for id 20.
     */
    override fun onTextChanged(newText: CharSequence?, start: Int, before: Int, count: Int) {
        when (id) {
            0 -> {
                val addLocationActivity = host as AddLocationActivity
                // Every change restyles the button right away; the address lookup waits for
                // afterTextChanged and the focus check there.
                addLocationActivity.setButtonStyle()
            }

            1 -> {
                val addLocationActivity = host as AddLocationHmsActivity
                // Every change on the HMS screen highlights the submit button; the lookup happens
                // in afterTextChanged.
                addLocationActivity.highlightSubmitButton()
            }

            2 -> {
                val billPayment = host as BillPaymentActivity
                try {
                    // Same validation as applyAmountInput, applied to BillPaymentActivity. For
                    // example, "250" gives totalPayment 250.0 and amount text "250.00", while
                    // "7000" shows the error, sets totalPayment to 0.0 and shows "0.00".
                    if (!TextUtils.isEmpty(newText?.let {
                            it.trim()
                        }) && AppUtils.isNumeric(newText.toString()) && newText.toString().toDouble() != 0.0
                    ) {
                        // Text ending in a dot matches neither branch, so "99." keeps the last
                        // totalPayment until another digit is typed.
                        if (!newText.toString().endsWith(".", true) && newText.toString().toDouble() >= 1.0 && newText.toString().toDouble() <= 5000.0
                        ) {
                            billPayment.binding.errorView.visibility = View.GONE
                            // The value is read again from amountInput and formatted with
                            // Locale.US, so the dot-separated string parses back into a Double.
                            billPayment.totalPayment = String.format(
                                Locale.US, "%.2f",
                                AppUtils3.round2(
                                    billPayment.binding.amountInput.text.toString().toDouble()
                                )
                            ).toDouble()
                            billPayment.setAmountText(
                                String.format(
                                    Locale.US, "%.2f",
                                    AppUtils3.round2(
                                        billPayment.binding.amountInput.text.toString().toDouble()
                                    )
                                )
                            )
                            billPayment.binding.amountInput.setTextColor(
                                mu0.getColor(billPayment, 2131100725)
                            )
                        } else if (newText.toString().toDouble() > 0.0 && newText.toString()
                                .toDouble() < 1.0 || newText.toString().toDouble() > 5000.0
                        ) {
                            // Reached for amounts above zero but below 1, or above 5000, e.g. 0.75
                            // or 6000.
                            billPayment.binding.errorView.visibility = View.VISIBLE
                            billPayment.totalPayment = 0.0
                            billPayment.binding.amountInput.setTextColor(
                                mu0.getColor(billPayment, 2131099708)
                            )
                            billPayment.setAmountText("0.00")
                        }
                    } else {
                        // Empty, non-numeric or zero input shows no error and sets the payment to
                        // 0.0.
                        billPayment.binding.errorView.visibility = View.GONE
                        billPayment.binding.amountInput.setTextColor(
                            mu0.getColor(billPayment, 2131100725)
                        )
                        billPayment.totalPayment = 0.0
                        billPayment.setAmountText("0.00")
                    }
                } catch (e: Exception) {
                    // Parse or view errors are printed and swallowed, keeping whatever this call
                    // had already set.
                    e.printStackTrace()
                }
            }

            3 -> {
                val billPayment = host as BillPaymentPopupActivity
                try {
                    // Same rules as branch 2, storing into amount and setTotalAmountText;
                    // afterTextChanged branch 3 then calls selectPaymentMethod with the stored
                    // value.
                    if (!TextUtils.isEmpty(newText?.let {
                            it.trim()
                        }) && AppUtils.isNumeric(newText.toString()) && newText.toString().toDouble() != 0.0
                    ) {
                        // A trailing dot or an amount outside 1 to 5000 skips this branch; only
                        // values below 1 or above 5000 reach the error branch.
                        if (!newText.toString().endsWith(".", true) && newText.toString().toDouble() >= 1.0 && newText.toString().toDouble() <= 5000.0
                        ) {
                            billPayment.binding.errorView.visibility = View.GONE
                            billPayment.amount = String.format(
                                Locale.US, "%.2f",
                                AppUtils3.round2(billPayment.binding.amountInput.text.toString().toDouble())
                            ).toDouble()
                            billPayment.setTotalAmountText(
                                String.format(
                                    Locale.US, "%.2f",
                                    AppUtils3.round2(billPayment.binding.amountInput.text.toString().toDouble())
                                )
                            )
                            billPayment.binding.amountInput.setTextColor(
                                mu0.getColor(billPayment, 2131100725)
                            )
                        } else if (newText.toString().toDouble() > 0.0 && newText.toString()
                                .toDouble() < 1.0 || newText.toString().toDouble() > 5000.0
                        ) {
                            // Out-of-range amounts show the error, zero amount and total, and
                            // colour the input with resource 2131099708.
                            billPayment.binding.errorView.visibility = View.VISIBLE
                            billPayment.amount = 0.0
                            billPayment.binding.amountInput.setTextColor(
                                mu0.getColor(billPayment, 2131099708)
                            )
                            billPayment.setTotalAmountText("0.00")
                        }
                    } else {
                        // Empty, non-numeric or zero input resets amount and total without an
                        // error.
                        billPayment.binding.errorView.visibility = View.GONE
                        billPayment.binding.amountInput.setTextColor(
                            mu0.getColor(billPayment, 2131100725)
                        )
                        billPayment.amount = 0.0
                        billPayment.setTotalAmountText("0.00")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            4 -> {
                // The counter shows the current length out of 1000; 250 characters display "250 /
                // 1000".
                val length = newText!!.length
                val crmContactUsFragment = host as CRMContactUsFragment
                // validateAll(false) runs on every change, before the counter is refreshed.
                crmContactUsFragment.validateAll(false)
                // binding is nullable on the fragment, so counter updates are skipped while it is
                // null. String.format here has no locale, so %d uses the device default.
                crmContactUsFragment.binding?.valueText?.text = String.format("%d / 1000", length)
                // Only a length of exactly 1000 selects resource 2131099708; any other length,
                // e.g. 999, uses 2131101175.
                if (newText.length == 1000) {
                    crmContactUsFragment.binding?.valueText?.setTextColor(
                        mu0.getColor(
                            crmContactUsFragment.hostActivity!!,
                            2131099708
                        )
                    )
                } else {
                    crmContactUsFragment.binding?.valueText?.setTextColor(
                        mu0.getColor(
                            crmContactUsFragment.hostActivity!!,
                            2131101175
                        )
                    )
                }
            }

            5 -> {
                val length = newText!!.length
                val crmFeedback = host as CRMFeedbackActivity
                // Same counter as branch 4, written to wordCounter on the feedback screen, without
                // a validation call.
                crmFeedback.binding.wordCounter.text = String.format("%d / 1000", length)
                // Exactly 1000 characters switch the counter to resource 2131099708; any shorter
                // length uses 2131101175.
                if (newText.length == 1000) {
                    crmFeedback.binding.wordCounter.setTextColor(
                        mu0.getColor(
                            crmFeedback, 2131099708
                        )
                    )
                } else {
                    crmFeedback.binding.wordCounter.setTextColor(
                        mu0.getColor(
                            crmFeedback, 2131101175
                        )
                    )
                }
            }

            6 -> {
                val changePasswordActivity = host as ChangePasswordActivity
                // Every change rechecks the password form through updateSubmitButton.
                changePasswordActivity.updateSubmitButton()
            }

            7 -> {
            }

            8 -> {
            }

            9 -> {
                val length = newText!!.length
                val draftTicketDetailsActivity = host as DraftTicketDetailsActivity
                // Input validation runs before the description counter is refreshed.
                draftTicketDetailsActivity.validateInput()
                draftTicketDetailsActivity.binding.custom.tvDescriptionCount.text =
                    String.format("%d / 1000", length)
                // Same 1000-character colour switch as branches 4 and 5, on the ticket description
                // counter.
                if (newText.length == 1000) {
                    draftTicketDetailsActivity.binding.custom.tvDescriptionCount.setTextColor(
                        mu0.getColor(
                            draftTicketDetailsActivity, 2131099708
                        )
                    )
                } else {
                    draftTicketDetailsActivity.binding.custom.tvDescriptionCount.setTextColor(
                        mu0.getColor(
                            draftTicketDetailsActivity, 2131101175
                        )
                    )
                }

            }

            10 -> {
                val text = newText!!
                val editORReopenEnquiryActivity = host as EditORReopenEnquiryActivity
                // The submit state is updated before the counter, so it reflects the new text.
                editORReopenEnquiryActivity.updateSubmitButtonState()

                val totalLength = text.length
                editORReopenEnquiryActivity.form.valueText.text =
                    String.format("%d / 1000", totalLength)
                // Exactly 1000 characters select resource 2131099708 for the counter; anything
                // else selects 2131101175.
                if (totalLength == 1000) {
                    editORReopenEnquiryActivity.form.valueText.setTextColor(
                        mu0.getColor(
                            editORReopenEnquiryActivity, 2131099708
                        )
                    )
                } else {
                    editORReopenEnquiryActivity.form.valueText.setTextColor(
                        mu0.getColor(
                            editORReopenEnquiryActivity, 2131101175
                        )
                    )
                }
            }

            11 -> {
            }

            12 -> {
            }

            13 -> {
                val iclPopupActivity = host as ICLPopupActivity
                if (TextUtils.isEmpty(newText?.let {
                        it.trim()
                    })) {
                    // Empty input zeroes the amount, clears the error and shows a 0.00 total.
                    iclPopupActivity.amount = 0.0
                    (iclPopupActivity.binding.amountField as CommonInputField).clearError()
                    (iclPopupActivity.binding.totalText as AppCompatTextView).text = "0.00"
                } else {
                    // toInt parses the whole text as an integer. Above 5000, e.g. 5050, the error
                    // message string is shown and amount is zeroed.
                    if (newText.toString().toInt() > 5000) {
                        iclPopupActivity.amount = 0.0
                        (iclPopupActivity.binding.amountField as CommonInputField).showError(iclPopupActivity.getString(2131886183))
                    } else if (newText.toString().toInt() % 50 != 0) {
                        // A value that is not a multiple of 50, e.g. 120, zeroes amount and clears
                        // the error without a message. The total is then reset to 0.00 by the
                        // check below.
                        iclPopupActivity.amount = 0.0
                        (iclPopupActivity.binding.amountField as CommonInputField).clearError()
                    } else if (newText.toString().toInt() <= 5000) {
                        (iclPopupActivity.binding.amountField as CommonInputField).clearError()

                        // A valid amount such as 150 shows "150.00" as the total. amount becomes
                        // 150.0 through the same Locale.US formatting.
                        val totalAmount = AppUtils3.round2((iclPopupActivity.binding.amountField as CommonInputField).editText.text.toString().toDouble())
                        (iclPopupActivity.binding.totalText as AppCompatTextView).text = String.format(Locale.US, "%.2f", totalAmount)
                        val amountString = String.format(Locale.US, "%.2f", AppUtils3.round2((iclPopupActivity.binding.amountField as CommonInputField).editText.text.toString().toDouble()))
                        iclPopupActivity.amount = amountString.toDouble()
                    } else {
                        iclPopupActivity.amount = 0.0
                        (iclPopupActivity.binding.amountField as CommonInputField).clearError()
                        (iclPopupActivity.binding.totalText as AppCompatTextView).text = "0.00"
                    }

                    // Any branch that left amount at 0.0 has its total reset to "0.00" here, which
                    // covers the over-5000 and non-multiple cases that do not touch the total. "0"
                    // also ends as 0.00, because 0 % 50 is 0 and it passes as valid.
                    val amount = iclPopupActivity.amount
                    if (amount == 0.0) {
                        (iclPopupActivity.binding.totalText as AppCompatTextView).text = String.format(Locale.US, "%.2f", amount)
                    }
                }
            }

            14 -> {
            }

            15 -> {
                val increaseCreditActivity = host as IncreaseCreditActivity
                if (TextUtils.isEmpty(newText?.let {
                        it.trim()
                    })) {
                    increaseCreditActivity.creditAmount = 0.0
                    increaseCreditActivity.binding.errorView.visibility = View.GONE
                    (increaseCreditActivity.binding.summaryView as AppCompatTextView).text = "0.00"
                } else {
                    // Same rules as branch 13. Above 5000, e.g. 6000, the error view is shown and
                    // the input takes colour resource 2131099708.
                    if (newText.toString().toInt() > 5000) {
                        increaseCreditActivity.creditAmount = 0.0

                        increaseCreditActivity.binding.errorView.visibility = View.VISIBLE
                        (increaseCreditActivity.binding.inputEdit as AppCompatEditText).setTextColor(
                            mu0.getColor(
                                increaseCreditActivity, 2131099708
                            )
                        )

                    } else if (newText.toString().toInt() % 50 != 0) {
                        // Not a multiple of 50, e.g. 75: creditAmount is zeroed and the error view
                        // hidden, but the input takes the same colour resource as the over-5000
                        // case.
                        increaseCreditActivity.creditAmount = 0.0
                        increaseCreditActivity.binding.errorView.visibility = View.GONE
                        (increaseCreditActivity.binding.inputEdit as AppCompatEditText).setTextColor(
                            mu0.getColor(
                                increaseCreditActivity, 2131099708
                            )
                        )
                    } else if (newText.toString().toInt() <= 5000) {
                        // A valid amount such as 200 sets the summary to "200.00", restores colour
                        // resource 2131100725 and sets creditAmount to 200.0.
                        increaseCreditActivity.binding.errorView.visibility = View.GONE

                        (increaseCreditActivity.binding.summaryView as AppCompatTextView).text =
                            String.format(
                                Locale.US,
                                "%.2f",
                                AppUtils3.round2(
                                    (increaseCreditActivity.binding.inputEdit as AppCompatEditText).text.toString().toDouble()
                                )
                            )

                        (increaseCreditActivity.binding.inputEdit as AppCompatEditText).setTextColor(
                            mu0.getColor(
                                increaseCreditActivity, 2131100725
                            )
                        )
                        increaseCreditActivity.creditAmount = String.format(
                            Locale.US,
                            "%.2f",
                            AppUtils3.round2(
                                (increaseCreditActivity.binding.inputEdit as AppCompatEditText).text.toString().toDouble()
                            )
                        ).toDouble()
                    } else {
                        increaseCreditActivity.creditAmount = 0.0
                        increaseCreditActivity.binding.errorView.visibility = View.GONE
                        (increaseCreditActivity.binding.inputEdit as AppCompatEditText).setTextColor(
                            mu0.getColor(
                                increaseCreditActivity, 2131100725
                            )
                        )
                        (increaseCreditActivity.binding.summaryView as AppCompatTextView).text = "0.00"
                    }

                    // Zero credit from any rejecting branch forces the summary to "0.00", covering
                    // branches that left it unchanged.
                    val creditAmount = increaseCreditActivity.creditAmount
                    if (creditAmount == 0.0) {
                        (increaseCreditActivity.binding.summaryView as AppCompatTextView).text =
                            String.format(Locale.US, "%.2f", creditAmount)
                    }
                }
            }

            16 -> {
            }

            17 -> {
                val multipleLinePaymentSelectionActivity =
                    host as MultipleLinePaymentSelectionActivity
                // Editing the code discards any applied referral code. The apply button then gets
                // back its label, visibility and enabled state, and the clear button is hidden.
                multipleLinePaymentSelectionActivity.registrationData.selectedReferralCode = ""
                multipleLinePaymentSelectionActivity.binding.applyButton.text =
                    multipleLinePaymentSelectionActivity.getString(2131888725)

                multipleLinePaymentSelectionActivity.binding.clearButton.visibility = View.GONE
                multipleLinePaymentSelectionActivity.binding.applyButton.visibility = View.VISIBLE
                multipleLinePaymentSelectionActivity.binding.cardNumberField.clearError()
                multipleLinePaymentSelectionActivity.binding.applyButton.isEnabled = true
                // Card validation runs with false after the reset, so the form state matches the
                // emptied referral code.
                multipleLinePaymentSelectionActivity.validateCardNumber(false)
            }

            18 -> {
                val newLoginActivity = host as NewLoginActivity
                // Any edit to the login id resets the failed attempt count to 0.
                newLoginActivity.failedLoginAttempts = 0
            }

            19 -> {
            }

            20 -> {
                // The amount logic lives in applyAmountInput; afterTextChanged branch 20 then
                // reads the stored payableAmount.
                applyAmountInput(start, before, count, newText)
            }

            21 -> {
                val textView = host as SearchView
                // Copies the text into the SearchView query; passing false leaves the query
                // unsubmitted.
                textView.setQuery(newText, false)
            }

            22 -> {
                // Here host is a view binding rather than a screen.
                val simEntry = host as ItemSimCardManualEntryBinding
                // Submit is shown only when the text is non-empty and InputFieldUtils.textLength
                // reports exactly 19 for textInput; any other length hides it.
                if (newText != null && newText.length != 0 && InputFieldUtils.textLength(simEntry.textInput) == 19) {
                    simEntry.submitButton.visibility = View.VISIBLE
                } else {
                    simEntry.submitButton.visibility = View.GONE
                }
            }

            23 -> {
                val singleLinePaymentSelectionActivity =
                    host as SingleLinePaymentSelectionActivity
                // Same reset as branch 17 on the single-line screen: the referral code is emptied,
                // titleView gets its label back and is shown and enabled, and secondOptionView is
                // hidden.
                singleLinePaymentSelectionActivity.registrationData.selectedReferralCode = ""
                singleLinePaymentSelectionActivity.binding.titleView.text =
                    singleLinePaymentSelectionActivity.getString(2131888725)
                singleLinePaymentSelectionActivity.binding.secondOptionView.visibility = View.GONE
                singleLinePaymentSelectionActivity.binding.titleView.visibility = View.VISIBLE
                (singleLinePaymentSelectionActivity.binding.contentView as CommonInputField).clearError()
                singleLinePaymentSelectionActivity.binding.titleView.isEnabled = true
                // Mobile number validation runs with false after the reset.
                singleLinePaymentSelectionActivity.validateMobileNumber(false)
            }

            24 -> {
            }

            25 -> {
                val tacTextView = host as TACTextView
                // The listener hears notifyCleared on every change. It also receives the full text
                // through showMessage once the length equals tacLength, e.g. after the sixth digit
                // when tacLength is 6.
                val tACTextViewListener = tacTextView.dismissCallback
                // With no listener set, only setOTP and the filters run.
                if (tACTextViewListener != null) {
                    tACTextViewListener.notifyCleared()

                    if (newText!!.length == tacTextView.tacLength) {
                        tacTextView.dismissCallback!!.showMessage(newText.toString())
                    }
                }
                // setOTP and applyCustomFilters receive the text and its length on every change,
                // whether or not a listener is set.
                tacTextView.setOTP(newText)
                TACTextView.applyCustomFilters(tacTextView, newText!!.length)
            }
        }
    }
}
