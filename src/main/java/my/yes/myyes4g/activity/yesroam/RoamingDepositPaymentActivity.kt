/*
 * Lets the user choose how to pay a roaming deposit (e-wallet, credit card, M2U or an FPX bank)
 * and starts that payment. The deposit amount comes from the launching intent. Taps on the
 * payment-method radios go through onClick, which unchecks the other methods, swaps their detail
 * panels and calls validatePaymentSelection to color the deposit button. Bank lists, saved cards
 * and payment results are requested from repositories with callbacks that feed LiveData fields of
 * RoamingDepositPaymentViewModel, which onCreate observes. The submit tap sends FPX, M2U and
 * do-not-save cards to a signed payment page, sends other saved cards to a one-click eligibility
 * check and sends e-wallets to purchaseWithWallet. onActivityResult takes results from the card
 * editor, the wallet picker and the close request, and onResume polls payment status using
 * pendingOtp or paymentPending; onCreate must finish binding and ViewModel setup before anything
 * else touches them.
 */
package my.yes.myyes4g.activity.yesroam

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import unnamed.ActivityBinding2
import unnamed.BankSelectionListener
import unnamed.BaseActivity
import unnamed.Analytics as CleverTapHelper
import androidx.core.content.ContextCompat as ColorHelper
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.FeatureFlags
import unnamed.FunctionObserverAdapter
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.SingletonImageLoader as ImageLoaderProvider
import coil3.request.ImageRequest.Builder as ImageRequestBuilder
import unnamed.SpinnerListAdapter
import unnamed.PaymentCallback3
import unnamed.UpgradePlanContentBinding as PaymentMethodsBinding
import unnamed.PaymentOptionAdapter
import unnamed.RoamingDepositPaymentCallback
import unnamed.RoamingDepositPaymentViewModel
import unnamed.ActivityResultHandler as RoamingDepositStateHandler
import unnamed.RowViewBinding
import my.yes.myyes4g.activity.kyn.backButton
import my.yes.myyes4g.activity.kyn.titleText
import unnamed.CommonUtils
import unnamed.SessionManager
import unnamed.SpinnerItemSelectedListener
import unnamed.StringUtils
import unnamed.TextFormatter2
import unnamed.ViewFinder
import androidx.lifecycle.ViewModelProvider as ViewModelLoader
import unnamed.ViewBinder

class RoamingDepositPaymentActivity : BaseActivity(), View.OnClickListener, BankSelectionListener {

    /**
     * Assigned in onCreate only after every required view is found; if a view is missing it stays
     * uninitialized, and any later access throws.
     */
    lateinit var binding: ActivityBinding2

    /**
     * Card that the credit-card option will pay with. It is filled from the card editor's result
     * or from showCreditCardDetails, and null means no card is known yet.
     */
    var creditCard: ResponseGetCreditCard? = null
    /**
     * Three states: null means the saved card has never been fetched, so checking the credit-card
     * radio requests it. true means a saved card is on screen. false means there is none, and the
     * add-card layout is shown instead.
     */
    var creditCardSaved: Boolean? = null
    /**
     * While false, checking FPX requests the bank list and leaves the bank panel hidden, instead
     * of showing the panel.
     */
    var dataLoaded = false
    /**
     * Bank chosen through onBankSelected. The FPX option passes validation and submit only when
     * this is non-null.
     */
    var selectedFpxBank: FpxDataList? = null
    /**
     * Read from the "roaming_deposit_amount" extra. A value of 0.0 (also the default when the
     * extra is absent) makes validation fail and submit show an amount-required snackbar.
     */
    var depositAmount : Double = 0.0
    /**
     * When non-empty, onResume queries getPaymentStatus with this value, and that takes precedence
     * over paymentPending. It is cleared before each submit and each wallet-picker launch so an
     * old value is not polled again.
     */
    var pendingOtp = ""
    /**
     * Set by startDynamicPayment before the external page opens, so that onResume can fetch the
     * transaction details when the user returns. A credit-card editor result clears it.
     */
    var paymentPending: Boolean = false
    /**
     * Backing list handed to cardAdapter for the horizontal recycler; this activity is also passed
     * as the adapter's selection listener.
     */
    val cardList: ArrayList<FpxDataList> = ArrayList()
    var selectedEwallet: RmEwallet? = null
    lateinit var cardAdapter: PaymentOptionAdapter
    lateinit var bankAdapter: SpinnerListAdapter
    lateinit var roamingDepositPaymentViewModel: RoamingDepositPaymentViewModel
    /**
     * Copy of the starting intent. It is read for the deposit amount and the pre-booking flag.
     */
    var launchIntent: Intent? = null
    /**
     * The three request codes tell apart the results that arrive in onActivityResult: the card
     * editor, the close request and the wallet picker.
     */
    val REQUEST_CODE_CREDIT_CARD = 5455
    val REQUEST_CODE_CLOSE = 777
    val REQUEST_CODE_WALLET = 1034
    /**
     * Index 0 always holds the placeholder entry with an empty bankCode, added in onCreate. Any
     * real banks come after it.
     */
    val bankList = ArrayList<FpxDataList>()
    /**
     * Starts true. onBankSelected sets it to false immediately before it moves the spinner back to
     * the placeholder.
     */
    var suppressBankSelect = true

    /**
     * Gives the deposit button its gray disabled look. This is only visual: the click listener
     * stays attached, so the submit branch repeats its own checks.
     */
    fun resetDepositButton() {
        binding.submitButton.setTextColor(
            ColorHelper.getColor(
                this,
                R.color.text_disabled
            )
        )
        binding.submitButton.setBackgroundResource(R.drawable.shape_gray_d6dee3_corner1000)
    }

    /**
     * Red enabled look, applied whenever validatePaymentSelection finds a complete selection.
     */
    fun highlightDepositButton() {
        binding.submitButton.setTextColor(Color.WHITE)
        binding.submitButton.setBackgroundResource(R.drawable.shape_red_007d_corner1000)
    }

    /**
     * Runs after the FPX radio has already changed state. When it is now unchecked, only the FPX
     * panel, the icon and the radio's color are reset. When it is checked, the e-wallet, card and
     * M2U radios are cleared and grayed, their panels are hidden and the FPX logo is shown. The
     * bank panel appears only once the bank list has been loaded.
     */
    fun onFpxToggled() {
        val isChecked = binding.paymentContent.fpxRadio.isChecked
        if (!isChecked) {
            binding.iconView.visibility = View.GONE
            binding.paymentContent.fpxDetails.visibility = View.GONE
            binding.paymentContent.fpxRadio.setTextColor(
                ColorHelper.getColor(
                    this,
                    R.color.text_coolGray
                )
            )
            return
        }
        binding.paymentContent.ewalletRadio.isChecked = false
        binding.paymentContent.creditCardRadio.isChecked = false
        binding.paymentContent.m2uRadio.isChecked = false
        binding.paymentContent.ewalletRadio.setTextColor(
            ColorHelper.getColor(
                this,
                R.color.text_coolGray
            )
        )
        binding.paymentContent.creditCardRadio.setTextColor(
            ColorHelper.getColor(
                this,
                R.color.text_coolGray
            )
        )
        binding.paymentContent.m2uRadio.setTextColor(
            ColorHelper.getColor(
                this,
                R.color.text_coolGray
            )
        )
        binding.paymentContent.fpxRadio.setTextColor(Color.BLACK)
        binding.iconView.visibility = View.VISIBLE
        binding.paymentContent.cardExpiredWarning.visibility = View.GONE
        binding.paymentContent.addCardLayout.visibility = View.GONE
        binding.paymentContent.creditCardDetails.visibility = View.GONE
        binding.paymentContent.m2uDetails.visibility = View.GONE
        binding.paymentContent.ewalletLogo.visibility = View.GONE
        binding.iconView.setImageResource(R.drawable.ic_fpx_logo)
        // The bank list has not been loaded yet, so a request is started and fpxDetails is left
        // hidden here. Without a network connection, the no-internet dialog is shown instead.
        if (!dataLoaded) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                // Raising loadingState before the call lets its observer, registered in onCreate,
                // react while the request is in flight.
                roamingDepositPaymentViewModel.loadingState.value = true
                MyYes4G.instance.paymentProcessRepository
                    .callGetFPXBankListAPI(PaymentCallback3(roamingDepositPaymentViewModel, 1))
            } else {
                showNoInternetDialog()
            }
            return
        }
        binding.paymentContent.fpxDetails.visibility = View.VISIBLE
    }

    /**
     * Label for analytics. The first checked radio in this order wins. A credit card gives its
     * card type and an e-wallet gives its method name; if creditCard or selectedEwallet is null,
     * toString on the null yields the text "null". An empty string is returned when nothing is
     * checked.
     */
    fun getPaymentTypeLabel(): String {
        return when {
            binding.paymentContent.yesCreditRadio.isChecked -> "Yes Credit"
            binding.paymentContent.creditCardRadio.isChecked -> creditCard?.cardType.toString()
            binding.paymentContent.rewardsRadio.isChecked -> "Rewards Redeem"
            binding.paymentContent.m2uRadio.isChecked -> "M2U"
            binding.paymentContent.fpxRadio.isChecked -> "FPX"
            binding.paymentContent.ewalletRadio.isChecked -> selectedEwallet?.eWalletMethodName.toString()
            binding.paymentContent.chargeToBillRadio.isChecked -> "Charge to Bill"
            else -> ""
        }
    }

    /**
     * Returns true, and turns the button red, only when the amount is non-zero and one of these
     * holds: e-wallet is checked; credit card is checked with a card that is not expired; M2U is
     * checked; or FPX is checked with a bank chosen. The e-wallet case does not look at
     * selectedEwallet. Example: amount 50.0 with FPX checked and no bank gives false and a gray
     * button.
     */
    fun validatePaymentSelection(): Boolean {
        if (depositAmount != 0.0) {
            if (binding.paymentContent.ewalletRadio.isChecked) {
                highlightDepositButton()
                return true
            }
        }
        if (depositAmount != 0.0) {
            if (binding.paymentContent.creditCardRadio.isChecked) {
                if (creditCard != null && !creditCard!!.isCreditCardExpired) {
                    highlightDepositButton()
                    return true
                }
            }
        }
        if (depositAmount != 0.0) {
            if (binding.paymentContent.m2uRadio.isChecked) {
                highlightDepositButton()
                return true
            }
        }
        if (depositAmount != 0.0) {
            if (binding.paymentContent.fpxRadio.isChecked) {
                if (selectedFpxBank != null) {
                    highlightDepositButton()
                    return true
                }
            }
        }
        resetDepositButton()
        return false
    }

    /**
     * Marks a payment as pending, then fills a DynamicPaymentPageRequest. Every value goes through
     * encodeWithMessageKey, the whole request is passed to signPaymentRequest, and the result is
     * opened with openCustomTab under the secure-payment title. The submit branch calls this for
     * FPX, for M2U and for cards flagged isDoNotSaveCC.
     */
    fun startDynamicPayment() {
        paymentPending = true
        val dynamicPaymentPageRequest = DynamicPaymentPageRequest()
        // Only FPX, M2U and credit card add fields of their own. If none of them is checked, only
        // the common fields set below the branch are filled.
        if (binding.paymentContent.fpxRadio.isChecked) {
            dynamicPaymentPageRequest.bankName = encodeWithMessageKey(selectedFpxBank?.bankName)
            dynamicPaymentPageRequest.bankCode = encodeWithMessageKey(selectedFpxBank?.bankCode)
            dynamicPaymentPageRequest.paymentMethod = encodeWithMessageKey("FPX")
        } else {
            if (binding.paymentContent.m2uRadio.isChecked) {
                dynamicPaymentPageRequest.paymentMethod = encodeWithMessageKey("M2U")
            } else {
                if (binding.paymentContent.creditCardRadio.isChecked) {
                    dynamicPaymentPageRequest.paymentMethod =
                        encodeWithMessageKey("CREDIT_CARD")
                    // Card fields use the unmasked number together with the expiry, type, holder
                    // name and CVV carried by the current creditCard. A null card passes null into
                    // each encoding call.
                    dynamicPaymentPageRequest.cardNumber =
                        encodeWithMessageKey(creditCard?.creditCardNumberUnmasked)
                    dynamicPaymentPageRequest.cardExpiryYear =
                        encodeWithMessageKey(creditCard?.expiryYear)
                    dynamicPaymentPageRequest.cardExpiryMonth =
                        encodeWithMessageKey(creditCard?.expiryMonth)
                    dynamicPaymentPageRequest.cardType =
                        encodeWithMessageKey(creditCard?.cardType)
                    dynamicPaymentPageRequest.nameOnCard =
                        encodeWithMessageKey(creditCard?.nameOnCard)
                    dynamicPaymentPageRequest.cardCVV = encodeWithMessageKey(creditCard?.cvvNumber)
                }
            }
        }
        dynamicPaymentPageRequest.processName = encodeWithMessageKey("ROAMING_DEPOSIT")
        dynamicPaymentPageRequest.sst = encodeWithMessageKey("0.00")
        // Locale.US keeps a dot as the decimal separator whatever the device locale is, so 12.5
        // becomes "12.50" and 30.0 becomes "30.00".
        dynamicPaymentPageRequest.totalAmount = encodeWithMessageKey(
            String.format(
                Locale.US,
                "%.2f",
                depositAmount
            )
        )
        // Becomes "true" or "false" from the launch extra; a missing intent or a missing extra
        // gives "false".
        dynamicPaymentPageRequest.preBooking = encodeWithMessageKey(
            (launchIntent?.getBooleanExtra(
                "is_roaming_pass_booking_flow",
                false
            ) ?: false).toString()
        )
        openCustomTab(
            signPaymentRequest(dynamicPaymentPageRequest),
            getString(R.string.label_payment_secure),
            true
        )
    }

    /**
     * Treats a null card number, or the literal text "null", as no saved card: the add-card layout
     * is shown and creditCardSaved becomes false. Otherwise the card is stored and displayed.
     * Validation always runs at the end so the button matches the new state.
     */
    fun showCreditCardDetails(responseGetCreditCard: ResponseGetCreditCard) {
        if (responseGetCreditCard.creditCardNumber != null) {
            if (responseGetCreditCard.creditCardNumber != "null") {
                creditCardSaved = true
                binding.paymentContent.addCardLayout.visibility = View.GONE
                binding.paymentContent.creditCardDetails.visibility = View.VISIBLE
                creditCard = responseGetCreditCard
                // Shows the last four characters, for example "XXXXXXXXXXXX1234" gives "1234". The
                // step is skipped when the number is empty.
                if (!TextUtils.isEmpty(responseGetCreditCard.creditCardNumber)) binding.paymentContent.cardLastFour.text =
                    responseGetCreditCard.creditCardNumber.toString()
                        .substring(
                            responseGetCreditCard.creditCardNumber.toString().length - 4,
                            responseGetCreditCard.creditCardNumber.toString().length
                        )
                // Only VISA and MASTER card types change the brand icon; any other type leaves
                // whatever icon was already there.
                if (StringUtils.matches(
                        responseGetCreditCard.cardType,
                        "VISA",
                        true
                    )
                ) binding.paymentContent.cardBrandIcon.setImageResource(
                    R.drawable.ic_visa_logo
                ) else if (StringUtils.matches(
                        responseGetCreditCard.cardType,
                        "MASTER",
                        true
                    )
                ) binding.paymentContent.cardBrandIcon.setImageResource(
                    R.drawable.ic_mastercard_logo
                )
            } else {
                creditCardSaved = false
                binding.paymentContent.creditCardDetails.visibility = View.GONE
                binding.paymentContent.addCardLayout.visibility = View.VISIBLE
            }
        } else {
            creditCardSaved = false
            binding.paymentContent.creditCardDetails.visibility = View.GONE
            binding.paymentContent.addCardLayout.visibility = View.VISIBLE
        }
        validatePaymentSelection()
    }

    /**
     * Handles the e-wallet radio after its state has changed. When it is unchecked, only the
     * radio's color and the wallet logo are reset. When it is checked, the other three methods are
     * cleared and grayed and their panels are hidden. The logo of a previously chosen wallet is
     * shown, and the picker opens only if openPicker is set.
     */
    fun selectEwalletMethod(openPicker: Boolean) {
        val isChecked = binding.paymentContent.ewalletRadio.isChecked
        if (!isChecked) {
            binding.paymentContent.ewalletRadio.setTextColor(
                ColorHelper.getColor(
                    this,
                    R.color.text_coolGray
                )
            )
            binding.paymentContent.ewalletLogo.visibility = View.GONE
            return
        }
        binding.paymentContent.creditCardRadio.isChecked = false
        binding.paymentContent.m2uRadio.isChecked = false
        binding.paymentContent.fpxRadio.isChecked = false
        binding.paymentContent.ewalletRadio.setTextColor(Color.BLACK)
        binding.paymentContent.creditCardRadio.setTextColor(
            ColorHelper.getColor(
                this,
                R.color.text_coolGray
            )
        )
        binding.paymentContent.m2uRadio.setTextColor(
            ColorHelper.getColor(
                this,
                R.color.text_coolGray
            )
        )
        binding.paymentContent.fpxRadio.setTextColor(
            ColorHelper.getColor(
                this,
                R.color.text_coolGray
            )
        )
        binding.paymentContent.fpxDetails.visibility = View.GONE
        binding.paymentContent.addCardLayout.visibility = View.GONE
        binding.paymentContent.creditCardDetails.visibility = View.GONE
        binding.paymentContent.m2uDetails.visibility = View.GONE
        binding.paymentContent.cardExpiredWarning.visibility = View.GONE
        binding.iconView.visibility = View.GONE
        // The wallet logo URL is loaded asynchronously through the app-wide image loader. The
        // default picture is shown while loading and also on error.
        if (selectedEwallet != null) {
            binding.paymentContent.ewalletLogo.visibility = View.VISIBLE
            val ewalletLogo = binding.paymentContent.ewalletLogo
            val logoUrl = selectedEwallet?.eWalletLogoUrl
            val imageLoader = ImageLoaderProvider.get(ewalletLogo.context)
            val requestBuilder = ImageRequestBuilder(ewalletLogo.context)
            requestBuilder.data(logoUrl)
            requestBuilder.target(ewalletLogo)
            imageLoader.enqueue(
                requestBuilder.placeholder(
                    R.drawable.ic_default_picture
                ).error(
                    R.drawable.ic_default_picture
                ).build()
            )
        }
        // The radio click passes true. onActivityResult passes false, so coming back from the
        // picker does not open it again.
        if (openPicker) {
            pendingOtp = ""
            startActivityForResult(
                Intent(
                    this,
                    WalletsTypesPopupActivity::class.java
                ), REQUEST_CODE_WALLET
            )
        }
    }

    /**
     * Callback from the card list adapter. If the spinner shows anything other than the
     * placeholder, it is moved back to position 0, so the bank picked here becomes the selected
     * bank. Validation then updates the button.
     */
    override fun onBankSelected(bankData: FpxDataList) {
        if (binding.paymentContent.fpxBankSpinner.selectedItemPosition != 0) {
            suppressBankSelect = false
            binding.paymentContent.fpxBankSpinner.setSelection(0)
        }
        selectedFpxBank = bankData
        validatePaymentSelection()
    }

    /**
     * Handles three request codes. A card-editor result only counts with RESULT_OK and non-null
     * data. A close result ends this screen. A wallet-picker result is handled for any result
     * code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Clearing paymentPending stops onResume from querying a transaction after the user
        // returns from the card editor. A result without the "credit_card_details" extra changes
        // nothing else.
        if (requestCode == REQUEST_CODE_CREDIT_CARD && resultCode == RESULT_OK && data != null) {
            paymentPending = false
            if (data.hasExtra("credit_card_details")) {
                val responseGetCreditCard: ResponseGetCreditCard? =
                    data.getParcelableExtra("credit_card_details")
                creditCard = responseGetCreditCard
                // The expired warning is set before showCreditCardDetails. That method then
                // revalidates, and validation rejects an expired card, so the button stays gray.
                if (responseGetCreditCard != null) {
                    if (creditCard!!.isCreditCardExpired) binding.paymentContent.cardExpiredWarning.visibility =
                        View.VISIBLE else binding.paymentContent.cardExpiredWarning.visibility =
                        View.GONE
                    showCreditCardDetails(responseGetCreditCard)
                    return
                }
                // The extra was present but held no card, so the screen falls back to the add-card
                // state with nothing selected.
                creditCardSaved = false
                binding.paymentContent.cardExpiredWarning.visibility = View.GONE
                binding.paymentContent.creditCardDetails.visibility = View.GONE
                binding.paymentContent.addCardLayout.visibility = View.VISIBLE
                validatePaymentSelection()
                return
            }
        } else if (requestCode == REQUEST_CODE_CLOSE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
            return
        } else if (requestCode == REQUEST_CODE_WALLET) {
            // A returned wallet replaces selectedEwallet and is tracked with the user's msisdn. On
            // cancel or empty data, the radio is unchecked only if no wallet was chosen earlier;
            // an earlier choice stays selected. The method UI is then redrawn without reopening
            // the picker.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
                val rmEwallet: RmEwallet? = data.getParcelableExtra("selected_wallet_type_data")
                if (rmEwallet != null) {
                    selectedEwallet = rmEwallet
                    trackScreenWithUser(
                        String.format(
                            getString(R.string.hint_wallet_caps),
                            selectedEwallet?.eWalletMethodName
                        ), userSession.selectedAccount.msisdn
                    )
                }
            } else {
                if (selectedEwallet == null) binding.paymentContent.ewalletRadio.isChecked =
                    false
            }
            selectEwalletMethod(false)
            validatePaymentSelection()
        }
    }

    /**
     * Dispatches on view identity. Every handled branch returns, so at most one action runs per
     * tap.
     */
    override fun onClick(view: View) {
        if (view === binding.rowView.backButton) {
            finish()
            return
        }
        // The radio has already toggled before this handler runs. Unchecking it hides the card
        // panels and the icon. Checking it clears the other methods and decides which card panel
        // to show from creditCardSaved and creditCard.
        if (view === binding.paymentContent.creditCardRadio) {
            if (!binding.paymentContent.creditCardRadio.isChecked) {
                binding.paymentContent.cardExpiredWarning.visibility = View.GONE
                binding.iconView.visibility = View.GONE
                binding.paymentContent.addCardLayout.visibility = View.GONE
                binding.paymentContent.creditCardDetails.visibility = View.GONE
                binding.paymentContent.creditCardRadio.setTextColor(
                    ColorHelper.getColor(
                        this,
                        R.color.text_coolGray
                    )
                )
            } else {
                binding.paymentContent.ewalletRadio.isChecked = false
                binding.paymentContent.m2uRadio.isChecked = false
                binding.paymentContent.fpxRadio.isChecked = false
                binding.paymentContent.ewalletRadio.setTextColor(
                    ColorHelper.getColor(
                        this,
                        R.color.text_coolGray
                    )
                )
                binding.paymentContent.creditCardRadio.setTextColor(Color.BLACK)
                binding.paymentContent.m2uRadio.setTextColor(
                    ColorHelper.getColor(
                        this,
                        R.color.text_coolGray
                    )
                )
                binding.paymentContent.fpxRadio.setTextColor(
                    ColorHelper.getColor(
                        this,
                        R.color.text_coolGray
                    )
                )
                binding.iconView.visibility = View.VISIBLE
                binding.paymentContent.m2uDetails.visibility = View.GONE
                binding.paymentContent.fpxDetails.visibility = View.GONE
                binding.paymentContent.ewalletLogo.visibility = View.GONE
                binding.iconView.setImageResource(R.drawable.ic_cc_masterv_logo)
                // The saved card has never been fetched, so it is requested with the formatted
                // msisdn. The response comes back through the ViewModel rather than here.
                if (creditCardSaved == null) {
                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        val msisdn: String = ViewBinder.formatMsisdn(userSession)
                        roamingDepositPaymentViewModel.loadingState.value = true
                        MyYes4G.instance.mobileSelfCareRepository.getSavedCreditCard(
                            msisdn,
                            RoamingDepositPaymentCallback(roamingDepositPaymentViewModel, 3)
                        )
                    } else {
                        showNoInternetDialog()
                    }
                } else if (creditCard != null) {
                    binding.paymentContent.addCardLayout.visibility = View.GONE
                    binding.paymentContent.creditCardDetails.visibility = View.VISIBLE
                    if (creditCard!!.isCreditCardExpired) binding.paymentContent.cardExpiredWarning.visibility =
                        View.VISIBLE else binding.paymentContent.cardExpiredWarning.visibility =
                        View.GONE
                } else {
                    binding.paymentContent.cardExpiredWarning.visibility = View.GONE
                    binding.paymentContent.creditCardDetails.visibility = View.GONE
                    binding.paymentContent.addCardLayout.visibility = View.VISIBLE
                }
            }
            validatePaymentSelection()
            return
        }
        // Same toggle pattern as the card radio. M2U has no data to fetch, so checking it shows
        // m2uDetails at once.
        if (view === binding.paymentContent.m2uRadio) {
            if (!binding.paymentContent.m2uRadio.isChecked) {
                binding.iconView.visibility = View.GONE
                binding.paymentContent.m2uDetails.visibility = View.GONE
                binding.paymentContent.m2uRadio.setTextColor(
                    ColorHelper.getColor(
                        this,
                        R.color.text_coolGray
                    )
                )
            } else {
                binding.paymentContent.ewalletRadio.isChecked = false
                binding.paymentContent.creditCardRadio.isChecked = false
                binding.paymentContent.fpxRadio.isChecked = false
                binding.paymentContent.ewalletRadio.setTextColor(
                    ColorHelper.getColor(
                        this,
                        R.color.text_coolGray
                    )
                )
                binding.paymentContent.creditCardRadio.setTextColor(
                    ColorHelper.getColor(
                        this,
                        R.color.text_coolGray
                    )
                )
                binding.paymentContent.m2uRadio.setTextColor(Color.BLACK)
                binding.paymentContent.fpxRadio.setTextColor(
                    ColorHelper.getColor(
                        this,
                        R.color.text_coolGray
                    )
                )
                binding.iconView.visibility = View.VISIBLE
                binding.paymentContent.cardExpiredWarning.visibility = View.GONE
                binding.paymentContent.addCardLayout.visibility = View.GONE
                binding.paymentContent.creditCardDetails.visibility = View.GONE
                binding.paymentContent.m2uDetails.visibility = View.VISIBLE
                binding.paymentContent.fpxDetails.visibility = View.GONE
                binding.paymentContent.ewalletLogo.visibility = View.GONE
                binding.iconView.setImageResource(R.drawable.ic_m2u_logo)
            }
            validatePaymentSelection()
            return
        }
        if (view === binding.paymentContent.fpxRadio) {
            onFpxToggled()
            validatePaymentSelection()
            return
        }
        // The visible trigger row opens the dropdown of the hidden spinner.
        if (view === binding.paymentContent.bankSpinnerTrigger) {
            binding.paymentContent.fpxBankSpinner.performClick()
            return
        }
        if (view === binding.paymentContent.addCardLayout) {
            // The card editor opens only when isClickAllowed returns true. Its result comes back
            // under REQUEST_CODE_CREDIT_CARD.
            if (isClickAllowed()) startActivityForResult(
                Intent(
                    this,
                    CreditCardActivity::class.java
                ), REQUEST_CODE_CREDIT_CARD
            )
            return
        }
        if (view === binding.paymentContent.editCardButton) {
            if (isClickAllowed()) {
                // The "is_credit_card_added" extra tells the card editor that a card already
                // exists.
                val editIntent = Intent(this, CreditCardActivity::class.java)
                    .putExtra("is_credit_card_added", true)
                startActivityForResult(editIntent, REQUEST_CODE_CREDIT_CARD)
            }
            return
        }
        // Checks run in this order: click allowed, non-zero amount, a method checked, a card
        // present, the card not expired, and a bank chosen for FPX. The first failure shows its
        // snackbar and stops.
        if (view === binding.submitButton) {
            if (!isClickAllowed()) return
            if (depositAmount == 0.0) {
                CommonUtils.showLimitedSnackbar(
                    binding.snackbarHost as LinearLayout,
                    getString(R.string.error_deposit_amount_required)
                )
                return
            }
            if (!binding.paymentContent.ewalletRadio.isChecked) {
                if (!binding.paymentContent.creditCardRadio.isChecked) {
                    if (!binding.paymentContent.m2uRadio.isChecked) {
                        if (!binding.paymentContent.fpxRadio.isChecked) {
                            CommonUtils.showLimitedSnackbar(
                                binding.snackbarHost as LinearLayout,
                                getString(R.string.error_select_payment_method)
                            )
                            return
                        }
                    }
                }
            }
            if (binding.paymentContent.creditCardRadio.isChecked && creditCard == null) {
                CommonUtils.showLimitedSnackbar(
                    binding.snackbarHost as LinearLayout,
                    getString(R.string.error_credit_card_required)
                )
                return
            }
            if (binding.paymentContent.creditCardRadio.isChecked && creditCard != null && creditCard!!.isCreditCardExpired) {
                CommonUtils.showLimitedSnackbar(
                    binding.snackbarHost as LinearLayout,
                    getString(R.string.error_credit_card_expired)
                )
                return
            }
            if (binding.paymentContent.fpxRadio.isChecked && selectedFpxBank == null) {
                CommonUtils.showLimitedSnackbar(
                    binding.snackbarHost as LinearLayout,
                    getString(R.string.error_fpx_bank)
                )
                return
            }
            pendingOtp = ""
            val cleverTapPaymentMap = HashMap<String, Any>()
            // The e-wallet label is stored under "ewallet_type" and every other label under
            // "payment_type". Any exception while building the map is swallowed, so analytics
            // cannot stop the payment.
            try {
                cleverTapPaymentMap["total_payment"] = depositAmount
                if (binding.paymentContent.ewalletRadio.isChecked) cleverTapPaymentMap["ewallet_type"] =
                    getPaymentTypeLabel() else cleverTapPaymentMap["payment_type"] =
                    getPaymentTypeLabel()
            } catch (ignored: java.lang.Exception) {
            }
            CleverTapHelper.pushEvent("myyes-roaming-deposit-payment", cleverTapPaymentMap)
            val depositCartName = getString(R.string.label_payment_cart_name)
            // Logs the add-to-cart event and then checkout steps 1 and 2. The item name uses
            // Kotlin's Double formatting, so an amount of 50 appears as "Roaming Activation
            // Deposit RM 50.0".
            logAddToCartEvent(
                "Roaming Activation Deposit RM $depositAmount",
                depositAmount.toDouble()
            )
            val depositCheckoutName = getString(R.string.label_payment_cart_name)
            logBeginCheckoutEvent(
                1,
                "Roaming Activation Deposit RM $depositAmount",
                depositAmount.toDouble(),
                getPaymentTypeLabel()
            )
            val depositCheckoutPayment = getString(R.string.label_payment_cart_name)
            logBeginCheckoutEvent(
                2,
                "Roaming Activation Deposit RM $depositAmount",
                depositAmount.toDouble(),
                getPaymentTypeLabel()
            )
            // FPX and M2U both go straight to the signed payment page.
            if (validatePaymentSelection()) {
                if (binding.paymentContent.fpxRadio.isChecked) {
                    startDynamicPayment()
                    return
                }
                if (binding.paymentContent.m2uRadio.isChecked) {
                    startDynamicPayment()
                    return
                }
            }
            // Validation passes for a credit card only when creditCard is non-null, so the
            // non-null assertion holds here. Cards flagged isDoNotSaveCC use the payment page.
            // Other cards ask the server about one-click eligibility, sending the unmasked number,
            // the amount formatted with two decimals and the msisdn.
            if (validatePaymentSelection() && binding.paymentContent.creditCardRadio.isChecked) {
                if (creditCard!!.isDoNotSaveCC) {
                    startDynamicPayment()
                    return
                }
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    val cardNumber = creditCard?.creditCardNumberUnmasked
                    val amount = String.format(Locale.US, "%.2f", depositAmount)
                    val msisdn = userSession.selectedAccount.msisdn
                    roamingDepositPaymentViewModel.loadingState.value = true
                    MyYes4G.instance.mobileSelfCareRepository.checkEligibilityForOneClickTransaction(
                        cardNumber.toString(),
                        amount,
                        msisdn,
                        RoamingDepositPaymentCallback(roamingDepositPaymentViewModel, 0)
                    )
                } else {
                    showNoInternetDialog()
                }
                return
            }
            // E-wallet purchase: the request carries activateRoaming true, the deposit amount and
            // the chosen wallet's method code. The result arrives through the ViewModel.
            if (validatePaymentSelection()) {
                if (binding.paymentContent.ewalletRadio.isChecked) {
                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        val walletData = PurchaseWithWalletContentData()
                        walletData.activateRoaming = true
                        walletData.depositAmount = depositAmount
                        walletData.eWalletType = selectedEwallet?.eWalletMethodCode
                        roamingDepositPaymentViewModel.loadingState.value = true
                        MyYes4G.instance.mobileSelfCareRepository.purchaseWithWallet(
                            walletData,
                            PaymentCallback3(roamingDepositPaymentViewModel, 0)
                        )
                    } else {
                        showNoInternetDialog()
                    }
                    return
                }
            }
            // Reached when no branch above applies, so nothing is sent.
            return
        }
        // Checking the e-wallet radio always opens the picker, even when a wallet is already
        // chosen.
        if (view === binding.paymentContent.ewalletRadio) {
            selectEwalletMethod(true)
            validatePaymentSelection()
            return
        }
        // Tapping the logo reopens the picker without changing the radio states, and clears
        // pendingOtp first, as the radio path does.
        if (view === binding.paymentContent.ewalletLogo) {
            pendingOtp = ""
            startActivityForResult(
                Intent(
                    this,
                    WalletsTypesPopupActivity::class.java
                ), REQUEST_CODE_WALLET
            )
        }
    }

    /**
     * Inflates the layout and looks up each required view in turn, then builds the binding, wires
     * the listeners, reads the amount, prepares the adapters and registers the ViewModel
     * observers. Any missing view ends the run block early and falls through to the failure report
     * at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_roaming_deposit_payment, null, false)
        // Holds the ID being checked at each moment, so the failure message names the first
        // missing view.
        var missingId = R.id.bottom_layout
        // Leaving this block early means a required view is missing from the layout
        run bind@{
            if (ViewFinder.findView(view, R.id.bottom_layout) as LinearLayout? == null) return@bind
            missingId = R.id.coordinator_layout
            if (ViewFinder.findView(view, R.id.coordinator_layout) as CoordinatorLayout? == null) return@bind
            missingId = R.id.footer_layout
            if (ViewFinder.findView(view, R.id.footer_layout) as LinearLayout? == null) return@bind
            missingId = R.id.iv_payment_method
            val iconView = ViewFinder.findView(view, R.id.iv_payment_method) as AppCompatImageView?
                ?: return@bind
            // The inflated root must be a LinearLayout. It is passed twice to ActivityBinding2,
            // once as the root and once as the snackbar host cast in onClick.
            val rootLayout = view as LinearLayout
            missingId = R.id.layout_payment_methods
            val paymentContentView = ViewFinder.findView(view, R.id.layout_payment_methods) ?: return@bind
            val paymentContent = PaymentMethodsBinding.bind(paymentContentView)
            missingId = R.id.payment_toolbar
            val rowViewView = ViewFinder.findView(view, R.id.payment_toolbar) ?: return@bind
            val rowView = RowViewBinding.bind(rowViewView)
            missingId = R.id.rl_amount
            if (ViewFinder.findView(view, R.id.rl_amount) as RelativeLayout? == null) return@bind
            missingId = R.id.tv_amount
            val amountText = ViewFinder.findView(view, R.id.tv_amount) as AppCompatTextView?
                ?: return@bind
            missingId = R.id.tv_deposit
            val submitButton = ViewFinder.findView(view, R.id.tv_deposit) as AppCompatTextView?
                ?: return@bind
            binding = ActivityBinding2(
                rootLayout,
                iconView,
                rootLayout,
                paymentContent,
                rowView,
                amountText,
                submitButton
            )
            // The content view is set only after every view has been found.
            setContentView(rootLayout)
            resetDepositButton()
            binding.rowView.backButton.visibility = View.VISIBLE
            binding.rowView.titleText.text = getString(R.string.label_yes_payment_method)
            binding.rowView.backButton.setOnClickListener(this)
            binding.paymentContent.creditCardRadio.setOnClickListener(this)
            binding.paymentContent.m2uRadio.setOnClickListener(this)
            binding.paymentContent.fpxRadio.setOnClickListener(this)
            binding.paymentContent.bankSpinnerTrigger.setOnClickListener(this)
            binding.paymentContent.addCardLayout.setOnClickListener(this)
            binding.paymentContent.editCardButton.setOnClickListener(this)
            binding.submitButton.setOnClickListener(this)
            binding.paymentContent.ewalletRadio.setOnClickListener(this)
            binding.paymentContent.ewalletLogo.setOnClickListener(this)
            if (SessionManager.isFeatureEnabled())
                binding.paymentContent.featureFlagView.visibility = View.VISIBLE
            else
                binding.paymentContent.featureFlagView.visibility = View.GONE
            launchIntent = intent
            // When the extra is absent, depositAmount stays 0.0 and the amount text is not
            // updated.
            if (launchIntent != null && launchIntent!!.hasExtra("roaming_deposit_amount")) {
                depositAmount = launchIntent!!.getDoubleExtra("roaming_deposit_amount", 0.0)
                // Receives the amount, Locale.US and "%.2f", so 25.0 is displayed as "25.00"
                // whatever the device locale is.
                TextFormatter2.setFormattedText(
                    arrayOf<Any?>(depositAmount), 1, Locale.US, "%.2f", binding.amountText
                )
            }
            binding.paymentContent.cardRecycler.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            cardAdapter = PaymentOptionAdapter(this, cardList, this)
            binding.paymentContent.cardRecycler.adapter = cardAdapter
            // Placeholder for position 0 of the spinner: it is marked available, has an empty
            // bankCode and is labelled with the hint string.
            val placeholderBank = FpxDataList()
            placeholderBank.available = true
            placeholderBank.bankCode = ""
            placeholderBank.bankName = getString(R.string.hint_wallet_select_wallet_wallet)
            bankList.add(placeholderBank)
            bankAdapter = SpinnerListAdapter(this, bankList, 2)
            binding.paymentContent.fpxBankSpinner.adapter = bankAdapter
            val viewModelLoader = ViewModelLoader(
                viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras
            )
            val paymentProcessReference =
                RoamingDepositPaymentViewModel::class
            val paymentProcessCanonicalName = paymentProcessReference.qualifiedName
            // qualifiedName is null only for local or anonymous classes. The early return leaves
            // the binding set up but registers no observers and no spinner listener.
            if (paymentProcessCanonicalName == null) {
                ErrorLogger.report("Local and anonymous classes can not be ViewModels")
                return
            }
            // The key has the same form as the default key of androidx ViewModelProvider, so this
            // returns the same RoamingDepositPaymentViewModel instance that a default provider lookup would,
            // and the instance survives configuration changes.
            roamingDepositPaymentViewModel = viewModelLoader.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + paymentProcessCanonicalName,
                paymentProcessReference.java
            )
            // Each LiveData is observed with this activity as lifecycle owner, so updates are
            // delivered only while it is at least started and the observers are removed on
            // destroy. Each field gets its own handler index.
            roamingDepositPaymentViewModel.loadingState.observe(
                this, FunctionObserverAdapter(12, RoamingDepositStateHandler(this, 0))
            )
            roamingDepositPaymentViewModel.dataState.observe(
                this, FunctionObserverAdapter(12, RoamingDepositStateHandler(this, 5))
            )
            roamingDepositPaymentViewModel.ewalletState.observe(
                this, FunctionObserverAdapter(12, RoamingDepositStateHandler(this, 6))
            )
            roamingDepositPaymentViewModel.paymentState.observe(
                this, FunctionObserverAdapter(12, RoamingDepositStateHandler(this, 7))
            )
            roamingDepositPaymentViewModel.depositState.observe(
                this, FunctionObserverAdapter(12, RoamingDepositStateHandler(this, 8))
            )
            roamingDepositPaymentViewModel.otpState.observe(
                this, FunctionObserverAdapter(12, RoamingDepositStateHandler(this, 9))
            )
            roamingDepositPaymentViewModel.roamingState.observe(
                this, FunctionObserverAdapter(12, RoamingDepositStateHandler(this, 10))
            )
            roamingDepositPaymentViewModel.cardState.observe(
                this, FunctionObserverAdapter(12, RoamingDepositStateHandler(this, 11))
            )
            roamingDepositPaymentViewModel.pendingState.observe(
                this, FunctionObserverAdapter(12, RoamingDepositStateHandler(this, 1))
            )
            roamingDepositPaymentViewModel.fpxState.observe(
                this, FunctionObserverAdapter(12, RoamingDepositStateHandler(this, 2))
            )
            roamingDepositPaymentViewModel.m2uState.observe(
                this, FunctionObserverAdapter(12, RoamingDepositStateHandler(this, 3))
            )
            roamingDepositPaymentViewModel.walletState.observe(
                this, FunctionObserverAdapter(12, RoamingDepositStateHandler(this, 4))
            )
            // Set after the adapter and the placeholder are in place, so the listener sees the
            // populated list.
            binding.paymentContent.fpxBankSpinner.onItemSelectedListener = SpinnerItemSelectedListener(this, 17)
            return
        }
        // Reached only when a lookup above returned null. It reports the resource name of
        // missingId.
        ErrorLogger.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Runs after every return to this screen, including the return from the external payment page
     * opened by startDynamicPayment.
     */
    override fun onResume() {
        super.onResume()
        // Insets are applied to the toolbar root on each resume.
        EdgeToEdgeHelper.applyInsets(this, binding.rowView.toolbarRoot as View)
        // A non-empty pendingOtp takes precedence: the payment status is fetched with it, and the
        // paymentPending path is not taken on this resume.
        if (!TextUtils.isEmpty(pendingOtp)) {
            if (!TextUtils.isEmpty(pendingOtp)) {
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    val otp = "$pendingOtp"
                    roamingDepositPaymentViewModel.loadingState.value = true
                    MyYes4G.instance.mobileSelfCareRepository.getPaymentStatus(
                        otp,
                        RoamingDepositPaymentCallback(roamingDepositPaymentViewModel, 2)
                    )
                } else {
                    showNoInternetDialog()
                }
            }
        } else if (paymentPending) {
            // Fetches the transaction details for the formatted msisdn and lastRequestId. The flag
            // itself is not cleared here, so every resume repeats this query while it stays true.
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val msisdn = ViewBinder.formatMsisdn(userSession)
                val requestId = lastRequestId
                roamingDepositPaymentViewModel.loadingState.value = true
                MyYes4G.instance.mobileSelfCareRepository.getPaymentTransactionDetails(
                    msisdn,
                    requestId,
                    PaymentCallback3(roamingDepositPaymentViewModel, 2)
                )
            } else {
                showNoInternetDialog()
            }
        }
    }
}
