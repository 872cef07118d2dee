/*
 * Shows a dialog-style screen for paying a credit-limit increase: it holds an amount and lets the
 * user pick one of three payment options, namely a saved credit card, a bank from the fpxCheckBox
 * group, or an e-wallet, then signs and opens the payment request. onCreate binds the views, hosts
 * a Compose button row, and wires click listeners, adapters and thirteen view-model observers.
 * After each change, the click and activity-result handlers leave at most one option checkbox
 * ticked, show the matching sub-views and call validatePaymentSelection. That method writes the
 * isSubmitEnabled state that the Compose row reads. onResume uses isPaymentInProgress and
 * pendingTransactionId to ask the view model for the outcome after the user comes back from
 * openCustomTab. binding and increaseCreditViewModel are assigned only at the end of a successful
 * onCreate, and every other method relies on that.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package my.yes.myyes4g.activity.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.customview.CommonSpinnerView
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import unnamed.ActivityAction
import unnamed.CommonUtils as AccountTypeFormatter
import unnamed.Alignments
import unnamed.IncreaseCreditTask
import unnamed.ArgumentErrors
import unnamed.BankSelectionListener
import unnamed.DimenResources
import unnamed.ErrorLogger
import unnamed.EwalletAdapter
import unnamed.EwalletSelectionListener
import unnamed.FeatureFlags
import unnamed.FontResources
import unnamed.Arrangements as HorizontalArrangements
import unnamed.HostActivity
import unnamed.ICLPopupClickAction
import unnamed.ActivityContentLambda as ICLPopupContent
import unnamed.ICLPopupResponseHandler
import unnamed.IncreaseCreditViewModel
import unnamed.NO_NODE_STEP
import unnamed.MutableUiState
import unnamed.NodeUpdater
import unnamed.ObserverAdapter
import unnamed.Paddings
import unnamed.PaymentOptionsBinding as PaymentMethodsBinding
import unnamed.PaymentOptionAdapter
import unnamed.PopupBinding
import unnamed.PopupButtons
import unnamed.StringResources as ResourceStringHelper
import unnamed.RowLayout as RowLayouts
import unnamed.RowScopes
import androidx.compose.runtime.Composer as RuntimeComposer
import unnamed.SnapshotUiState
import unnamed.Spacers
import unnamed.SpinnerListAdapter
import unnamed.all
import unnamed.bankNote
import unnamed.cast
import unnamed.cardExpiredLabel
import unnamed.ewalletRecyclerView
import unnamed.extraOptionLayout
import unnamed.font
import unnamed.fpxBankGroup
import unnamed.SpinnerItemSelectedListener
import unnamed.TextHelpers
import unnamed.TextUnits
import unnamed.ViewBinder as UserInfoHelper
import unnamed.ViewFinder as ViewLookup
import unnamed.EdgeToEdgeHelper
import unnamed.MultiTextWatcher
import unnamed.ViewModelResolver

class ICLPopupActivity : HostActivity(), View.OnClickListener, BankSelectionListener, EwalletSelectionListener {
    /**
     * Three-state card lookup flag: null means the saved card has not been fetched yet, which
     * makes the card checkbox call fetchCreditCards. TRUE or FALSE records whether
     * populateSavedCard or a card-screen result found a stored card.
     */
    var isCardSaved: Boolean? = null
    /**
     * Assigned in onCreate and set as the bank spinner's adapter there; its list is bankList.
     */
    lateinit var spinnerAdapterHolder: SpinnerListAdapter
    /**
     * A value of 0.0 makes validatePaymentSelection reject every option. It is also formatted into
     * the amount and totalAmount fields of the payment request.
     */
    var amount: Double = 0.0
    /**
     * Starts true and is cleared only by onBankSelected before it resets the spinner. The
     * spinner's item-selected listener, attached at the end of onCreate, can read it.
     */
    var ignoreSpinnerSelection = true
    /**
     * Handed to EwalletAdapter in onCreate. onActivityResult refills it in place from the wallet
     * screen and then notifies that adapter. While it is empty, ticking the e-wallet option opens
     * the wallet screen instead of showing the list.
     */
    val walletList = ArrayList<RmEwallet>()
    /**
     * Used by the credit-card branch of submitIncreaseCredit, by resolvePaymentMethod and by
     * validatePaymentSelection; the last of these rejects it when null or expired.
     */
    var savedCard: ResponseGetCreditCard? = null
    /**
     * When true, ticking the fpxCheckBox only reveals the bank group and skips the network task
     * that onFpxCheckChanged otherwise starts.
     */
    var isPrimaryFlow = false
    /**
     * Index 0 always holds the placeholder entry with an empty bankCode that onCreate adds before
     * the adapter is built.
     */
    val bankList = ArrayList<FpxDataList>()
    /**
     * Set by onBankSelected. validatePaymentSelection requires it to be non-null, and
     * submitIncreaseCredit reads its name and code.
     */
    var selectedBank: FpxDataList? = null
    /**
     * Set by onEwalletSelected and required by validatePaymentSelection for the e-wallet option.
     * It is never cleared in this class, so it can outlive unticking the option.
     */
    var selectedEwallet: RmEwallet? = null
    /**
     * Set true just before the payment page is opened, so the next onResume asks for the payment
     * result. The card and wallet result branches set it back to false.
     */
    var isPaymentInProgress = false

    /**
     * Backs bankRecyclerView, a horizontal list. onCreate creates it with paymentOptions as its
     * list and layoutType 1.
     */
    var paymentOptionAdapter: PaymentOptionAdapter? = null
    val paymentOptions = ArrayList<FpxDataList>()
    lateinit var binding: PopupBinding
    lateinit var increaseCreditViewModel: IncreaseCreditViewModel
    var eWalletAdapter: EwalletAdapter? = null
    /**
     * An empty string means there is no pending purchase. onResume checks purchase status only
     * when it is non-empty, and that check takes priority over isPaymentInProgress.
     */
    var pendingTransactionId = ""
    /**
     * Compose snapshot state read by renderContent for the submit button. Because the read happens
     * during composition, each write from validatePaymentSelection or onCreate makes that row
     * recompose.
     */
    val isSubmitEnabled: MutableUiState = mutableStateOf<Any?>(false)
    /**
     * The three request codes are distinct, and onActivityResult tells the card, close and wallet
     * screens apart by these values.
     */
    val REQUEST_CREDIT_CARD = 6546
    val REQUEST_CLOSE = 875

    val REQUEST_WALLETS = 4

    // Button row of the popup: back and submit.
    fun renderContent(changed: Int, composer: RuntimeComposer) {
        // Restart group for this composable. When the group ends, the returned scope lets Compose
        // rerun only this function.
        composer.startRestartGroup(-1967415755)
        // Dirty flags: 4 if this activity instance differs from the one remembered in the slot
        // table, otherwise 2, combined with the caller's bits.
        val dirty = (if (composer.changedInstance(this)) 4 else 2) or changed
        // The body runs unless the low two bits equal 2 and the composer is skipping. For example,
        // with changed = 0 and the same instance, dirty = 2, so a skipping composer jumps to the
        // group end. With a new instance, dirty = 4 and 4 and 3 = 0, so the body runs.
        if ((dirty and 3) != 2 || !composer.skipping) {
            // Row measure policy with start arrangement and top alignment; the two buttons and the
            // spacer between them are laid out through it.
            val rowPolicy = RowLayouts.measurePolicy(HorizontalArrangements.start, Alignments.top, composer, 0)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val modifierCompanion = Modifier
            val rowModifier = composer.materialize(modifierCompanion)
            val nodeFactory = ComposeUiNode.Constructor
            // Emits the row's layout node. On first insertion a new node is created; on
            // recomposition the existing node is reused, and the setters below update only what
            // changed.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Each NodeUpdater call pushes one property into the node: measure policy, resolved
            // composition locals, then the compound key hash. After an apply step the materialized
            // modifier is set. endNode closes the node after both buttons are emitted.
            NodeUpdater.set(composer, rowPolicy, ComposeUiNode.SetMeasurePolicy)
            NodeUpdater.set(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            NodeUpdater.setKeyHash(composer, keyHash, ComposeUiNode.SetCompositeKeyHash)
            NodeUpdater.apply(composer, NO_NODE_STEP)
            NodeUpdater.set(composer, rowModifier, ComposeUiNode.SetModifier)
            // Both buttons get weight 1, so with equal weights they share the row width evenly
            // after the spacer takes its fixed width. Both use the same padding dimension.
            val backModifier = Paddings.all(
                RowScopes.weight(modifierCompanion, 1.0f),
                DimenResources.dimen(2131166062, composer)
            )
            val backLabel = ResourceStringHelper.string(2131887637, composer)
            val locale = Locale.ROOT
            // Locale.ROOT keeps the uppercasing independent of the device language.
            val backText = backLabel.uppercase(locale)
            val backTextSize = TextHelpers.spSize(backText, 2131165196, composer, 4294967296L)
            val backChanged = composer.changedInstance(this)
            // Remember slots are read in order, so this first rememberedValue belongs to the back
            // action and the second one, further down, to the submit action. Reordering the two
            // would swap the stored lambdas.
            var backAction = composer.rememberedValue()
            val empty = Composer.Empty
            // Composer.Empty marks a slot that has never been filled. The action is rebuilt on
            // first composition and whenever this activity instance changes; otherwise the stored
            // action is reused.
            if (backChanged || backAction === empty) {
                // Selector 0 builds the back button's action and selector 1 builds the submit
                // action. Both wrap this activity.
                backAction = ICLPopupClickAction(this, 0)
                composer.updateRememberedValue(backAction)
            }
            @Suppress("UNCHECKED_CAST")
            PopupButtons.outlined(backModifier, backText, backTextSize, backAction as Function0<Unit>, composer, 0)
            Spacers.spacer(composer, Modifier.width(Dp(DimenResources.dimen(2131165882, composer))))
            val submitModifier = Paddings.all(
                RowScopes.weight(modifierCompanion, 1.0f),
                DimenResources.dimen(2131166062, composer)
            )
            // Uppercased with Locale.ROOT like the back label. Its size is packed from the same
            // dimension resource as the back button.
            val submitText = ResourceStringHelper.string(2131888226, composer).uppercase(locale)
            val submitTextSize = TextUnits.pack(4294967296L, DimenResources.dimen(2131165196, composer))
            // Reading the snapshot value here subscribes this restart scope, so each write to
            // isSubmitEnabled recomposes the button row.
            val submitState = (isSubmitEnabled as SnapshotUiState).value as Boolean
            val submitChanged = composer.changedInstance(this)
            var submitAction = composer.rememberedValue()
            if (submitChanged || submitAction === empty) {
                submitAction = ICLPopupClickAction(this, 1)
                composer.updateRememberedValue(submitAction)
            }
            @Suppress("UNCHECKED_CAST")
            PopupButtons.filled(
                submitModifier,
                submitText,
                submitTextSize,
                submitState,
                false,
                submitAction as Function0<Unit>,
                composer,
                0,
                48
            )
            composer.endNode()
        } else {
            // Nothing this row depends on has changed, so the previously emitted nodes are kept.
            composer.skipToGroupEnd()
        }
        // The scope is null when nothing in the group can trigger a restart. Otherwise it is given
        // a lambda that calls this function again with the same changed bits.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(cast(ICLPopupContent(this, changed)))
        }
    }

    /**
     * Handles a click on the fpxCheckBox, whose checked state has already toggled by the time the
     * click listener runs.
     */
    fun onFpxCheckChanged() {
        // Unticking only restyles the labels and hides the bank group; other options and sub-views
        // are left as they are.
        if (!((binding.paymentSection as PaymentMethodsBinding).fpxCheckBox as AppCompatCheckBox).isChecked) {
            updateTypefaces()
            (binding.paymentSection as PaymentMethodsBinding).fpxBankGroup.visibility = View.GONE
            return
        }
        ((binding.paymentSection as PaymentMethodsBinding).ewalletCheckBox as AppCompatCheckBox).isChecked = false
        ((binding.paymentSection as PaymentMethodsBinding).creditCardCheckBox as AppCompatCheckBox).isChecked = false
        (binding.paymentSection as PaymentMethodsBinding).cardExpiredLabel.visibility = View.GONE
        (binding.paymentSection as PaymentMethodsBinding).addCardLayout.visibility = View.GONE
        (binding.paymentSection as PaymentMethodsBinding).savedCardLayout.visibility = View.GONE
        ((binding.paymentSection as PaymentMethodsBinding).ewalletRecyclerView as RecyclerView).visibility = View.GONE
        updateTypefaces()
        // In the primary flow the bank group is shown at once. Otherwise the group is not shown
        // here, and the method starts a background task on the application executors.
        if (isPrimaryFlow) {
            (binding.paymentSection as PaymentMethodsBinding).fpxBankGroup.visibility = View.VISIBLE
            return
        }
        if (AccountTypeFormatter.isNetworkConnected(this)) {
            val viewModel = increaseCreditViewModel
            // postValue is used so the loading flag can be set safely off the main thread. Its
            // observer (selector 8) is attached in onCreate.
            viewModel.isLoading.postValue(java.lang.Boolean.TRUE)
            MyYes4G.instance.getAppExecutors().execute(IncreaseCreditTask(viewModel, 1))
            return
        }
        // With no network connection, an alert dialog is shown and no task starts.
        AccountTypeFormatter.showAlertDialog(this, false)
    }

    /**
     * Returns a payment method label, checking options in the order card, FPX, e-wallet. If the
     * card option is ticked while savedCard is null, the safe call yields null and toString()
     * turns it into the string "null". The same holds for an e-wallet with no selection. If no
     * option is ticked, the result is the empty string.
     */
    fun resolvePaymentMethod(): String {
        if (((binding.paymentSection as PaymentMethodsBinding).creditCardCheckBox as AppCompatCheckBox).isChecked) {
            val card = savedCard
            return card?.cardType.toString()
        }
        if (((binding.paymentSection as PaymentMethodsBinding).fpxCheckBox as AppCompatCheckBox).isChecked) {
            return "FPX"
        }
        if (((binding.paymentSection as PaymentMethodsBinding).ewalletCheckBox as AppCompatCheckBox).isChecked) {
            val ewallet = selectedEwallet
            return ewallet?.eWalletMethodName.toString()
        }
        return ""
    }

    /**
     * Returns true only if amount is non-zero and the ticked option has a usable selection: a
     * chosen e-wallet, a non-expired saved card, or a chosen bank. A matching case writes FALSE
     * into isSubmitEnabled; all other cases write TRUE and return false. For example, amount 50.0
     * with the card option ticked and an expired card skips the card branch, finds the fpxCheckBox
     * unticked, writes TRUE and returns false.
     */
    fun validatePaymentSelection(): Boolean {
        if (amount != 0.0) {
            if (((binding.paymentSection as PaymentMethodsBinding).ewalletCheckBox as AppCompatCheckBox).isChecked && selectedEwallet != null) {
                (isSubmitEnabled as SnapshotUiState).value = java.lang.Boolean.FALSE
                return true
            }
        }
        if (amount != 0.0) {
            if (((binding.paymentSection as PaymentMethodsBinding).creditCardCheckBox as AppCompatCheckBox).isChecked) {
                val card = savedCard
                if (card != null && !card.isCreditCardExpired) {
                    (isSubmitEnabled as SnapshotUiState).value = java.lang.Boolean.FALSE
                    return true
                }
            }
        }
        if (amount != 0.0) {
            if (((binding.paymentSection as PaymentMethodsBinding).fpxCheckBox as AppCompatCheckBox).isChecked && selectedBank != null) {
                (isSubmitEnabled as SnapshotUiState).value = java.lang.Boolean.FALSE
                return true
            }
        }
        (isSubmitEnabled as SnapshotUiState).value = java.lang.Boolean.TRUE
        return false
    }

    /**
     * The ticked option's label gets font resource 2131296256 and the other two get 2131296260;
     * with nothing ticked, all three get 2131296260. If several boxes were ticked, the e-wallet
     * check comes first, then card, then FPX.
     */
    fun updateTypefaces() {
        if (((binding.paymentSection as PaymentMethodsBinding).ewalletCheckBox as AppCompatCheckBox).isChecked) {
            ((binding.paymentSection as PaymentMethodsBinding).ewalletCheckBox as AppCompatCheckBox).setTypeface(FontResources.font(this, 2131296256))
            ((binding.paymentSection as PaymentMethodsBinding).creditCardCheckBox as AppCompatCheckBox).setTypeface(FontResources.font(this, 2131296260))
            ((binding.paymentSection as PaymentMethodsBinding).fpxCheckBox as AppCompatCheckBox).setTypeface(FontResources.font(this, 2131296260))
            return
        }
        if (((binding.paymentSection as PaymentMethodsBinding).creditCardCheckBox as AppCompatCheckBox).isChecked) {
            ((binding.paymentSection as PaymentMethodsBinding).ewalletCheckBox as AppCompatCheckBox).setTypeface(FontResources.font(this, 2131296260))
            ((binding.paymentSection as PaymentMethodsBinding).creditCardCheckBox as AppCompatCheckBox).setTypeface(FontResources.font(this, 2131296256))
            ((binding.paymentSection as PaymentMethodsBinding).fpxCheckBox as AppCompatCheckBox).setTypeface(FontResources.font(this, 2131296260))
            return
        }
        if (((binding.paymentSection as PaymentMethodsBinding).fpxCheckBox as AppCompatCheckBox).isChecked) {
            ((binding.paymentSection as PaymentMethodsBinding).ewalletCheckBox as AppCompatCheckBox).setTypeface(FontResources.font(this, 2131296260))
            ((binding.paymentSection as PaymentMethodsBinding).creditCardCheckBox as AppCompatCheckBox).setTypeface(FontResources.font(this, 2131296260))
            ((binding.paymentSection as PaymentMethodsBinding).fpxCheckBox as AppCompatCheckBox).setTypeface(FontResources.font(this, 2131296256))
            return
        }
        ((binding.paymentSection as PaymentMethodsBinding).ewalletCheckBox as AppCompatCheckBox).setTypeface(FontResources.font(this, 2131296260))
        ((binding.paymentSection as PaymentMethodsBinding).creditCardCheckBox as AppCompatCheckBox).setTypeface(FontResources.font(this, 2131296260))
        ((binding.paymentSection as PaymentMethodsBinding).fpxCheckBox as AppCompatCheckBox).setTypeface(FontResources.font(this, 2131296260))
    }

    /**
     * Builds and opens the payment request for the increase. Every field is passed through
     * encodeWithMessageKey before it is stored.
     */
    fun submitIncreaseCredit() {
        // Set before the page opens so that onResume, which runs when the user returns, calls
        // checkPaymentResult.
        isPaymentInProgress = true
        val request = DynamicPaymentPageRequest()
        // Only the FPX and card options add method-specific fields. With the e-wallet option
        // ticked, the request carries just the common fields below.
        if (((binding.paymentSection as PaymentMethodsBinding).fpxCheckBox as AppCompatCheckBox).isChecked) {
            request.bankName = encodeWithMessageKey(selectedBank?.bankName)
            request.bankCode = encodeWithMessageKey(selectedBank?.bankCode)
            request.paymentMethod = encodeWithMessageKey("FPX")
        } else if (((binding.paymentSection as PaymentMethodsBinding).creditCardCheckBox as AppCompatCheckBox).isChecked) {
            request.paymentMethod = encodeWithMessageKey("CREDIT_CARD")
            request.cardNumber = encodeWithMessageKey(savedCard?.creditCardNumberUnmasked)
            request.cardExpiryYear = encodeWithMessageKey(savedCard?.expiryYear)
            request.cardExpiryMonth = encodeWithMessageKey(savedCard?.expiryMonth)
            request.cardType = encodeWithMessageKey(savedCard?.cardType)
            request.nameOnCard = encodeWithMessageKey(savedCard?.nameOnCard)
            request.cardCVV = encodeWithMessageKey(savedCard?.cvvNumber)
        }
        request.processName = encodeWithMessageKey("INCREASE_CREDIT_LIMIT")
        // Locale.US fixes the decimal separator to a point, so 12.5 always becomes "12.50". A
        // default locale that uses a comma would give "12,50" instead.
        val locale = Locale.US
        request.amount = encodeWithMessageKey(String.format(locale, "%.2f", amount))
        request.sst = encodeWithMessageKey("0.00")
        request.totalAmount = encodeWithMessageKey(String.format(locale, "%.2f", amount))
        // The request is signed by signPaymentRequest and then opened with openCustomTab, together
        // with a title string and a true flag.
        openCustomTab(signPaymentRequest(request), getString(2131886460), true)
    }

    /**
     * A missing card number, or the literal text "null", counts as no stored card: isCardSaved
     * becomes FALSE and the add-card layout is shown instead of the saved one.
     */
    fun populateSavedCard(card: ResponseGetCreditCard) {
        if (card.creditCardNumber != null) {
            if (card.creditCardNumber != "null") {
                isCardSaved = java.lang.Boolean.TRUE
                (binding.paymentSection as PaymentMethodsBinding).addCardLayout.visibility = View.GONE
                (binding.paymentSection as PaymentMethodsBinding).savedCardLayout.visibility = View.VISIBLE
                savedCard = card
                // Shows only the last four characters, for example "4111111111111111" gives
                // "1111". A label and a space are put in front unless isDoNotSaveCC is set. The
                // substring assumes the number has at least four characters.
                if (!TextUtils.isEmpty(card.creditCardNumber)) {
                    val prefix = if (!card.isDoNotSaveCC) TextHelpers.join(getString(2131888464), " ") else ""
                    ((binding.paymentSection as PaymentMethodsBinding).cardNumberText as AppCompatTextView).text =
                        prefix + card.creditCardNumber.toString().substring(
                            card.creditCardNumber.toString().length - 4,
                            card.creditCardNumber.toString().length
                        )
                }
                // The type is matched without regard to case, so "visa" and "VISA" pick the same
                // icon. Types other than VISA and MASTER leave the icon unchanged.
                if (card.cardType.equals("VISA", ignoreCase = true)) {
                    (binding.paymentSection as PaymentMethodsBinding).cardTypeIcon.setImageResource(2131231468)
                } else if (card.cardType.equals("MASTER", ignoreCase = true)) {
                    (binding.paymentSection as PaymentMethodsBinding).cardTypeIcon.setImageResource(2131231224)
                }
            } else {
                isCardSaved = java.lang.Boolean.FALSE
                (binding.paymentSection as PaymentMethodsBinding).savedCardLayout.visibility = View.GONE
                (binding.paymentSection as PaymentMethodsBinding).addCardLayout.visibility = View.VISIBLE
            }
        } else {
            isCardSaved = java.lang.Boolean.FALSE
            (binding.paymentSection as PaymentMethodsBinding).savedCardLayout.visibility = View.GONE
            (binding.paymentSection as PaymentMethodsBinding).addCardLayout.visibility = View.VISIBLE
        }
        // Revalidates because savedCard may have changed, and the card branch of
        // validatePaymentSelection depends on it.
        validatePaymentSelection()
    }

    /**
     * Handles a click on the e-wallet checkbox, following the same pattern as onFpxCheckChanged:
     * unticking hides the wallet list, and ticking clears the other two options and hides their
     * views.
     */
    fun updateEwalletSelection() {
        if (!((binding.paymentSection as PaymentMethodsBinding).ewalletCheckBox as AppCompatCheckBox).isChecked) {
            updateTypefaces()
            ((binding.paymentSection as PaymentMethodsBinding).ewalletRecyclerView as RecyclerView).visibility = View.GONE
            return
        }
        ((binding.paymentSection as PaymentMethodsBinding).creditCardCheckBox as AppCompatCheckBox).isChecked = false
        ((binding.paymentSection as PaymentMethodsBinding).fpxCheckBox as AppCompatCheckBox).isChecked = false
        (binding.paymentSection as PaymentMethodsBinding).fpxBankGroup.visibility = View.GONE
        (binding.paymentSection as PaymentMethodsBinding).cardExpiredLabel.visibility = View.GONE
        (binding.paymentSection as PaymentMethodsBinding).addCardLayout.visibility = View.GONE
        (binding.paymentSection as PaymentMethodsBinding).savedCardLayout.visibility = View.GONE
        updateTypefaces()
        // Wallets already loaded are shown straight away. Otherwise the wallet screen is opened,
        // asked to return its list, and its result is handled under REQUEST_WALLETS.
        if (!walletList.isEmpty()) {
            ((binding.paymentSection as PaymentMethodsBinding).ewalletRecyclerView as RecyclerView).visibility = View.VISIBLE
            return
        }
        val intent = Intent(this, WalletsTypesPopupActivity::class.java)
            .putExtra("is_need_to_return_wallet_list", true)
        startActivityForResult(intent, REQUEST_WALLETS)
    }

    /**
     * Called by PaymentOptionAdapter, which receives this activity as its listener in onCreate,
     * when a bank in the horizontal list is picked.
     */
    override fun onBankSelected(bank: FpxDataList) {
        // If the spinner shows anything but its first entry, ignoreSpinnerSelection is cleared
        // first and the spinner is moved back to index 0. The flag therefore already holds the new
        // value when the spinner's item-selected listener is called.
        if (((binding.paymentSection as PaymentMethodsBinding).bankSpinner as CommonSpinnerView).spinnerView.selectedItemPosition != 0) {
            ignoreSpinnerSelection = false
            ((binding.paymentSection as PaymentMethodsBinding).bankSpinner as CommonSpinnerView).spinnerView.setSelection(0)
        }
        selectedBank = bank
        // Revalidates because the FPX branch of validatePaymentSelection requires selectedBank to
        // be non-null.
        validatePaymentSelection()
    }

    /**
     * Dispatches results by request code. A card result that is not RESULT_OK, or that has no
     * data, falls into the else branch, matches neither 875 nor 4, and is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A card-screen result without the credit_card_details extra
        // changes nothing here.
        if (requestCode == REQUEST_CREDIT_CARD && resultCode == Activity.RESULT_OK && intent != null) {
            isPaymentInProgress = false
            if (intent.hasExtra("credit_card_details")) {
                // The card extra is stored in savedCard even when it parses to null. The null case
                // is then treated as no stored card.
                val cardDetails = intent.getParcelableExtra<ResponseGetCreditCard>("credit_card_details")
                savedCard = cardDetails
                if (cardDetails != null) {
                    // The expired label is set here; populateSavedCard then fills the saved-card
                    // layout from the same object.
                    if (cardDetails.isCreditCardExpired) {
                        (binding.paymentSection as PaymentMethodsBinding).cardExpiredLabel.visibility = View.VISIBLE
                    } else {
                        (binding.paymentSection as PaymentMethodsBinding).cardExpiredLabel.visibility = View.GONE
                    }
                    populateSavedCard(savedCard!!)
                    return
                }
                isCardSaved = java.lang.Boolean.FALSE
                (binding.paymentSection as PaymentMethodsBinding).savedCardLayout.visibility = View.GONE
                (binding.paymentSection as PaymentMethodsBinding).addCardLayout.visibility = View.VISIBLE
                (binding.paymentSection as PaymentMethodsBinding).cardExpiredLabel.visibility = View.GONE
                validatePaymentSelection()
                return
            }
        } else {
            // A successful close result is passed on to this activity's caller before finishing.
            if (requestCode == REQUEST_CLOSE && resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
            // Wallet results arrive after the e-wallet option was ticked with an empty walletList,
            // so the checkbox is still ticked at this point.
            if (requestCode == REQUEST_WALLETS) {
                isPaymentInProgress = false
                if (resultCode == Activity.RESULT_OK && intent != null && intent.hasExtra("wallet_list")) {
                    val wallets = intent.getParcelableArrayListExtra<RmEwallet>("wallet_list")
                    wallets?.size
                    // A non-empty list replaces walletList. An empty or missing list unticks the
                    // option only if nothing was loaded before. A cancelled or extra-less result
                    // unticks it only if no wallet has been chosen. Calling updateEwalletSelection
                    // afterwards then either shows the list or hides it.
                    if (wallets != null && !wallets.isEmpty()) {
                        walletList.clear()
                        walletList.addAll(wallets)
                        eWalletAdapter?.notifyDataSetChanged()
                    } else if (walletList.isEmpty()) {
                        ((binding.paymentSection as PaymentMethodsBinding).ewalletCheckBox as AppCompatCheckBox).isChecked = false
                    }
                } else if (selectedEwallet == null) {
                    ((binding.paymentSection as PaymentMethodsBinding).ewalletCheckBox as AppCompatCheckBox).isChecked = false
                }
                updateEwalletSelection()
                validatePaymentSelection()
            }
        }
    }

    /**
     * Routes clicks by view identity. Each checkbox branch updates visibility and then
     * revalidates.
     */
    override fun onClick(view: View) {
        if (view == ((binding.paymentSection as PaymentMethodsBinding).ewalletCheckBox as AppCompatCheckBox)) {
            updateEwalletSelection()
            validatePaymentSelection()
            return
        }
        val isCardOption = view == ((binding.paymentSection as PaymentMethodsBinding).creditCardCheckBox as AppCompatCheckBox)
        if (isCardOption) {
            // Unticking the card option hides all three card views and does not fetch anything.
            if (!((binding.paymentSection as PaymentMethodsBinding).creditCardCheckBox as AppCompatCheckBox).isChecked) {
                updateTypefaces()
                (binding.paymentSection as PaymentMethodsBinding).cardExpiredLabel.visibility = View.GONE
                (binding.paymentSection as PaymentMethodsBinding).addCardLayout.visibility = View.GONE
                (binding.paymentSection as PaymentMethodsBinding).savedCardLayout.visibility = View.GONE
            } else {
                ((binding.paymentSection as PaymentMethodsBinding).ewalletCheckBox as AppCompatCheckBox).isChecked = false
                ((binding.paymentSection as PaymentMethodsBinding).fpxCheckBox as AppCompatCheckBox).isChecked = false
                (binding.paymentSection as PaymentMethodsBinding).fpxBankGroup.visibility = View.GONE
                ((binding.paymentSection as PaymentMethodsBinding).ewalletRecyclerView as RecyclerView).visibility = View.GONE
                updateTypefaces()
                // A null isCardSaved means no fetch has happened yet, so the cards are requested
                // for the selected account's msisdn. The result arrives through the
                // creditCardState observer (selector 0) attached in onCreate.
                if (isCardSaved == null) {
                    if (AccountTypeFormatter.isNetworkConnected(this)) {
                        increaseCreditViewModel.fetchCreditCards(userSession.getSelectedAccount().msisdn.toString())
                    } else {
                        AccountTypeFormatter.showAlertDialog(this, false)
                    }
                } else {
                    // After a fetch, the saved-card layout with its expired label is shown if
                    // savedCard is set; otherwise the add-card layout is shown.
                    val card = savedCard
                    if (card != null) {
                        (binding.paymentSection as PaymentMethodsBinding).addCardLayout.visibility = View.GONE
                        (binding.paymentSection as PaymentMethodsBinding).savedCardLayout.visibility = View.VISIBLE
                        if (savedCard!!.isCreditCardExpired) {
                            (binding.paymentSection as PaymentMethodsBinding).cardExpiredLabel.visibility = View.VISIBLE
                        } else {
                            (binding.paymentSection as PaymentMethodsBinding).cardExpiredLabel.visibility = View.GONE
                        }
                    } else {
                        (binding.paymentSection as PaymentMethodsBinding).cardExpiredLabel.visibility = View.GONE
                        (binding.paymentSection as PaymentMethodsBinding).savedCardLayout.visibility = View.GONE
                        (binding.paymentSection as PaymentMethodsBinding).addCardLayout.visibility = View.VISIBLE
                    }
                }
            }
            validatePaymentSelection()
            return
        }
        // The add-card and saved-card layouts both open the card screen under REQUEST_CREDIT_CARD,
        // but only when isClickAllowed returns true; otherwise the click does nothing. The
        // saved-card path also marks that a card is already added.
        val isAddCard = view == (binding.paymentSection as PaymentMethodsBinding).addCardLayout
        val requestCode = REQUEST_CREDIT_CARD
        if (isAddCard) {
            if (isClickAllowed()) {
                startActivityForResult(Intent(this, CreditCardActivity::class.java), requestCode)
                return
            }
        } else if (view == (binding.paymentSection as PaymentMethodsBinding).savedCardLayout) {
            if (isClickAllowed()) {
                val intent = Intent(this, CreditCardActivity::class.java).putExtra("is_credit_card_added", true)
                startActivityForResult(intent, requestCode)
                return
            }
        } else if (view == ((binding.paymentSection as PaymentMethodsBinding).fpxCheckBox as AppCompatCheckBox)) {
            onFpxCheckChanged()
            validatePaymentSelection()
            return
        } else if (view == ((binding.paymentSection as PaymentMethodsBinding).bankSpinner as CommonSpinnerView).spinnerGroupLayout) {
            ((binding.paymentSection as PaymentMethodsBinding).bankSpinner as CommonSpinnerView).spinnerView.performClick()
            return
        } else if (view == (binding.closeButton as AppCompatImageView)) {
            finish()
        }
    }

    /**
     * Inflates the layout and looks up each required view in turn. Before each lookup, missingId
     * is set to that view's ID, so if any lookup returns null, the log at the end names the first
     * view that was not found. Only when every view is present is the binding built and the rest
     * of the setup run. On the missing-view path binding stays unassigned.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = layoutInflater.inflate(2131558487, null, false)
        var missingId = 2131361983
        if (ViewLookup.findView(view, 2131361983) as LinearLayout? != null) {
            missingId = 2131362157
            val inputField = ViewLookup.findView(view, 2131362157) as CommonInputField?
            if (inputField != null) {
                missingId = 2131362187
                val composeHost = ViewLookup.findView(view, 2131362187) as ComposeView?
                if (composeHost != null) {
                    missingId = 2131362591
                    if (ViewLookup.findView(view, 2131362591) as LinearLayout? != null) {
                        missingId = 2131362684
                        val closeButton = ViewLookup.findView(view, 2131362684) as AppCompatImageView?
                        if (closeButton != null) {
                            missingId = 2131362714
                            if (ViewLookup.findView(view, 2131362714) as AppCompatImageView? != null) {
                                // The root view is used as the ConstraintLayout content view; the
                                // views looked up after this point belong to its hierarchy.
                                val layout = view as ConstraintLayout
                                missingId = 2131363085
                                if (ViewLookup.findView(view, 2131363085) as LinearLayout? != null) {
                                    missingId = 2131363088
                                    val paymentView = ViewLookup.findView(view, 2131363088)
                                    if (paymentView != null) {
                                        // The payment view is bound separately as the nested
                                        // payment section. All option checkboxes, card layouts,
                                        // lists and the bank spinner are reached through it.
                                        val paymentSection = PaymentMethodsBinding.bind(paymentView)
                                        missingId = 2131363127
                                        if (ViewLookup.findView(view, 2131363127) as LinearLayout? != null) {
                                            missingId = 2131363341
                                            if (ViewLookup.findView(view, 2131363341) as ScrollView? != null) {
                                                missingId = 2131363503
                                                if (ViewLookup.findView(view, 2131363503) as ScrollView? != null) {
                                                    missingId = 2131363625
                                                    if (ViewLookup.findView(view, 2131363625) as LinearLayout? != null) {
                                                        missingId = 2131363944
                                                        val tvInfo = ViewLookup.findView(view, 2131363944) as AppCompatTextView?
                                                        if (tvInfo != null) {
                                                            missingId = 2131364084
                                                            if (ViewLookup.findView(view, 2131364084) as AppCompatTextView? != null) {
                                                                missingId = 2131364230
                                                                val tvTerms = ViewLookup.findView(view, 2131364230) as AppCompatTextView?
                                                                if (tvTerms != null) {
                                                                    binding = PopupBinding(
                                                                        layout,
                                                                        inputField,
                                                                        composeHost,
                                                                        closeButton,
                                                                        paymentSection,
                                                                        tvInfo,
                                                                        tvTerms
                                                                    )
                                                                    setContentView(layout)
                                                                    // Full width with wrapped height, a transparent
                                                                    // window background, and no dismissal on an outside
                                                                    // touch give the popup its dialog look. Only the
                                                                    // close button or a result finishes it.
                                                                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                                                    window.setBackgroundDrawableResource(android.R.color.transparent)
                                                                    setFinishOnTouchOutside(false)
                                                                    val composeView = binding.composeView as ComposeView
                                                                    // The composition is disposed when the view tree's
                                                                    // lifecycle is destroyed instead of when the view is
                                                                    // detached.
                                                                    composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                                                                    val content = ICLPopupContent(this, 0, 0.toByte())
                                                                    // Hosts the button row; the composable lambda is
                                                                    // keyed and tracked, with content built from this
                                                                    // activity.
                                                                    composeView.setContent(cast(composableLambdaInstance(996963783, true, content)))
                                                                    (binding.descriptionText as AppCompatTextView).text =
                                                                        getString(2131887986) + " " +
                                                                            getString(2131887987) + " " +
                                                                            getString(2131887988)
                                                                    (isSubmitEnabled as SnapshotUiState).value = java.lang.Boolean.TRUE
                                                                    (binding.closeButton as AppCompatImageView).setOnClickListener(this)
                                                                    ((binding.paymentSection as PaymentMethodsBinding).creditCardCheckBox as AppCompatCheckBox)
                                                                        .setOnClickListener(this)
                                                                    ((binding.paymentSection as PaymentMethodsBinding).fpxCheckBox as AppCompatCheckBox)
                                                                        .setOnClickListener(this)
                                                                    ((binding.paymentSection as PaymentMethodsBinding).bankSpinner as CommonSpinnerView)
                                                                        .spinnerGroupLayout
                                                                        .setOnClickListener(this)
                                                                    (binding.paymentSection as PaymentMethodsBinding).addCardLayout.setOnClickListener(this)
                                                                    (binding.paymentSection as PaymentMethodsBinding).savedCardLayout.setOnClickListener(this)
                                                                    ((binding.paymentSection as PaymentMethodsBinding).ewalletCheckBox as AppCompatCheckBox)
                                                                        .setOnClickListener(this)
                                                                    // The extra option layout is shown only when the
                                                                    // e-wallet feature flag is on.
                                                                    if (FeatureFlags.isEwalletEnabled()) {
                                                                        (binding.paymentSection as PaymentMethodsBinding).extraOptionLayout.visibility = View.VISIBLE
                                                                    } else {
                                                                        (binding.paymentSection as PaymentMethodsBinding).extraOptionLayout.visibility = View.GONE
                                                                    }
                                                                    ((binding.paymentSection as PaymentMethodsBinding).ewalletRecyclerView as RecyclerView)
                                                                        .setLayoutManager(GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false))
                                                                    val walletAdapter = EwalletAdapter(this, walletList, this)
                                                                    eWalletAdapter = walletAdapter
                                                                    ((binding.paymentSection as PaymentMethodsBinding).ewalletRecyclerView as RecyclerView)
                                                                        .setAdapter(walletAdapter)
                                                                    ((binding.paymentSection as PaymentMethodsBinding).bankRecyclerView as RecyclerView)
                                                                        .setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
                                                                    val optionAdapter = PaymentOptionAdapter(this, paymentOptions, this)
                                                                    paymentOptionAdapter = optionAdapter
                                                                    // Layout type 1 is set before the adapter is
                                                                    // attached, and notifyDataSetChanged makes it take
                                                                    // effect.
                                                                    optionAdapter.layoutType = 1
                                                                    optionAdapter.notifyDataSetChanged()
                                                                    ((binding.paymentSection as PaymentMethodsBinding).bankRecyclerView as RecyclerView)
                                                                        .setAdapter(paymentOptionAdapter)
                                                                    // A placeholder entry with an empty bankCode is
                                                                    // added so the spinner has a first row;
                                                                    // onBankSelected resets the spinner to this index 0.
                                                                    val fpxDataList = FpxDataList()
                                                                    fpxDataList.available = true
                                                                    fpxDataList.bankCode = ""
                                                                    fpxDataList.bankName = getString(2131888508)
                                                                    bankList.add(fpxDataList)
                                                                    val listAdapter = SpinnerListAdapter(this, bankList, 2)
                                                                    spinnerAdapterHolder = listAdapter
                                                                    // The adapter's own selectedPosition is set to 1,
                                                                    // which differs from the spinner's initial position
                                                                    // of 0.
                                                                    listAdapter.selectedPosition = 1
                                                                    listAdapter.notifyDataSetChanged()
                                                                    ((binding.paymentSection as PaymentMethodsBinding).bankSpinner as CommonSpinnerView)
                                                                        .spinnerView.adapter = spinnerAdapterHolder
                                                                    (binding.inputField as CommonInputField).editText
                                                                        .requestFocus()
                                                                    (binding.inputField as CommonInputField).editText
                                                                        .postDelayed(ActivityAction(this, 20), 300L)
                                                                    // Resolves the view model from this activity's store
                                                                    // and default factory. The key uses the same
                                                                    // DefaultKey prefix that ViewModelProvider uses, so
                                                                    // the instance is shared with a plain provider
                                                                    // lookup and kept across configuration changes.
                                                                    val provider = ViewModelResolver(
                                                                        viewModelStore,
                                                                        defaultViewModelProviderFactory,
                                                                        defaultViewModelCreationExtras
                                                                    )
                                                                    val reference = IncreaseCreditViewModel::class
                                                                    val qualifiedName = reference.qualifiedName
                                                                    // qualifiedName is null for local and anonymous
                                                                    // classes, which cannot be keyed this way. In that
                                                                    // case the method raises an illegal-argument error
                                                                    // instead of binding observers.
                                                                    if (qualifiedName != null) {
                                                                        increaseCreditViewModel = provider.getViewModel(
                                                                            reference,
                                                                            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName
                                                                        ) as IncreaseCreditViewModel
                                                                        // Thirteen LiveData streams are observed with this
                                                                        // activity as lifecycle owner. Each handler gets a
                                                                        // distinct selector from 0 to 12 that chooses how
                                                                        // the response is applied to this screen.
                                                                        increaseCreditViewModel.isLoading
                                                                            .observe(this, ObserverAdapter(17, ICLPopupResponseHandler(this, 8)))
                                                                        increaseCreditViewModel.errorEvent
                                                                            .observe(this, ObserverAdapter(17, ICLPopupResponseHandler(this, 12)))
                                                                        increaseCreditViewModel.creditCardState
                                                                            .observe(this, ObserverAdapter(17, ICLPopupResponseHandler(this, 0)))
                                                                        increaseCreditViewModel.walletState
                                                                            .observe(this, ObserverAdapter(17, ICLPopupResponseHandler(this, 1)))
                                                                        increaseCreditViewModel.paymentState
                                                                            .observe(this, ObserverAdapter(17, ICLPopupResponseHandler(this, 2)))
                                                                        increaseCreditViewModel.pollingState
                                                                            .observe(this, ObserverAdapter(17, ICLPopupResponseHandler(this, 3)))
                                                                        increaseCreditViewModel.fpxBanksState
                                                                            .observe(this, ObserverAdapter(17, ICLPopupResponseHandler(this, 4)))
                                                                        increaseCreditViewModel.creditLimitState
                                                                            .observe(this, ObserverAdapter(17, ICLPopupResponseHandler(this, 5)))
                                                                        increaseCreditViewModel.eWalletState
                                                                            .observe(this, ObserverAdapter(17, ICLPopupResponseHandler(this, 6)))
                                                                        increaseCreditViewModel.pendingPaymentState
                                                                            .observe(this, ObserverAdapter(17, ICLPopupResponseHandler(this, 7)))
                                                                        increaseCreditViewModel.paymentRequestState
                                                                            .observe(this, ObserverAdapter(17, ICLPopupResponseHandler(this, 9)))
                                                                        increaseCreditViewModel.successState
                                                                            .observe(this, ObserverAdapter(17, ICLPopupResponseHandler(this, 10)))
                                                                        increaseCreditViewModel.iclPaymentState
                                                                            .observe(this, ObserverAdapter(17, ICLPopupResponseHandler(this, 11)))
                                                                        ((binding.paymentSection as PaymentMethodsBinding).bankSpinner as CommonSpinnerView)
                                                                            .spinnerView
                                                                            .setOnItemSelectedListener(SpinnerItemSelectedListener(this, 7))
                                                                        (binding.inputField as CommonInputField).editText
                                                                            .addTextChangedListener(MultiTextWatcher(this, 13))
                                                                        return
                                                                    }
                                                                    ArgumentErrors.illegalArgument("Local and anonymous classes can not be ViewModels")
                                                                    return
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; the activity keeps no content view and binding stays
        // unassigned.
        ErrorLogger.logError("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Logs the screen for the selected account each time the activity resumes. The activity also
     * resumes when the user comes back from the page opened by submitIncreaseCredit, and that is
     * when outcomes are checked here.
     */
    override fun onResume() {
        super.onResume()
        val screenName = getString(2131887413)
        val session = userSession
        trackScreenWithUser(screenName, session.getSelectedAccount().msisdn)
        // A pending transaction ID takes priority: its purchase status is checked, and the
        // isPaymentInProgress path is skipped. Both paths show an alert instead when there is no
        // network connection.
        if (!TextUtils.isEmpty(pendingTransactionId)) {
            if (!TextUtils.isEmpty(pendingTransactionId)) {
                if (AccountTypeFormatter.isNetworkConnected(this)) {
                    increaseCreditViewModel.checkPurchaseStatus("" + pendingTransactionId)
                    return
                }
                AccountTypeFormatter.showAlertDialog(this, false)
                return
            }
        } else if (isPaymentInProgress) {
            if (AccountTypeFormatter.isNetworkConnected(this)) {
                // The payment result is looked up with the formatted msisdn and lastRequestId.
                increaseCreditViewModel.checkPaymentResult(UserInfoHelper.formatMsisdn(session), lastRequestId)
                return
            }
            AccountTypeFormatter.showAlertDialog(this, false)
            return
        }
    }

    /**
     * Called by EwalletAdapter when a wallet is picked. The wallet's method name is formatted into
     * a string resource and logged as a screen view; a null name is formatted as "null".
     */
    override fun onEwalletSelected(ewallet: RmEwallet) {
        selectedEwallet = ewallet
        val format = getString(2131886830)
        trackScreenWithUser(
            String.format(format, selectedEwallet?.eWalletMethodName),
            userSession.getSelectedAccount().msisdn
        )
        // Revalidates because the e-wallet branch of validatePaymentSelection requires
        // selectedEwallet to be non-null.
        validatePaymentSelection()
    }
}
