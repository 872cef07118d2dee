/*
 * Lets the user gift add-ons or a reload to another subscriber in two steps: enter or pick the
 * receiver's number or email and look it up through GiftAddonsViewModel, then choose a gift type
 * and open the matching screen. The text field drives two buttons. The lookup button is styled by
 * whether the input passes isNumberValid, and the final button is enabled only once a gift type
 * card is tapped. Every view-model result flows through observers that store or clear
 * addOnsDetails and then call bindReceiverInfo, which shows the cards allowed for the receiver's
 * account type. detailsPending ties that binding to the TextWatcher, so the first edit after any
 * result resets the receiver views.
 */
package my.yes.myyes4g

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.activity.payforothers.ExpressReloadEntryActivity
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.KeyboardVisibilityHelper
import my.yes.myyes4g.viewmodel.GiftAddonsViewModel
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import unnamed.ActivityGiftAwayBinding
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.UiUtils

/**
 * Registers itself as the click, focus and text listener, so onClick, onFocusChange and the
 * TextWatcher methods below receive the events from the views wired in setupViews.
 */
class GiftAwayActivity : BaseActivity(), View.OnClickListener,
    View.OnFocusChangeListener, TextWatcher {

    private lateinit var binding: ActivityGiftAwayBinding
    private lateinit var viewModel: GiftAddonsViewModel

    /**
     * Receiver lookup result. Only the success observer sets it. The error, network, no-add-ons
     * and success events all set it back to null, so the final button cannot navigate without a
     * fresh result.
     */
    private var addOnsDetails: ResponseGetAddOnsListDetails? = null
    /**
     * Holds either an empty string, "gift_addons" or "gift_reload". Tapping a card sets it, and
     * bindReceiverInfo and resetReceiverViews clear it. Whether it is empty alone decides if the
     * final button is enabled.
     */
    private var selectedGiftType = ""
    private var detailsPending = false  // set once receiver info is shown; the next text edit resets the views

    /**
     * Request codes that onActivityResult uses to tell the contact picker apart from the gift
     * screens. Both the add-ons and reload screens share REQUEST_ADD_ONS.
     */
    private val REQUEST_CONTACT = 457
    private val REQUEST_ADD_ONS = 459

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGiftAwayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        trackScreenWithUser(getString(R.string.gift_away_initialize_event), userSession.getSelectedAccount().msisdn)
        // Each time the keyboard is reported hidden, handleFocusLost may drop focus from the
        // number field.
        KeyboardVisibilityHelper.setKeyboardVisibilityListener(this) { isKeyboardVisible ->
            handleFocusLost(isKeyboardVisible)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the contact picker or a gift screen, not
        // only after onCreate.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbarLayout.toolbar)
    }


    private fun setupViews() {
        binding.toolbarLayout.imageBack.visibility = View.VISIBLE
        binding.toolbarLayout.menuTitle.visibility = View.VISIBLE
        binding.toolbarLayout.toolBarImage.setImageResource(R.drawable.icon_gift)
        binding.toolbarLayout.menuTitle.text = getString(R.string.gift_away_title)

        // These are two separate buttons. submitButtonLayout runs the receiver lookup, and
        // baseSubmitButtonLayout opens the chosen gift screen.
        binding.baseSubmitButtonLayout.setOnClickListener(this)
        binding.submitButtonLayout.setOnClickListener(this)
        binding.toolbarLayout.imageBack.setOnClickListener(this)
        binding.fetchContactButtonLayout.setOnClickListener(this)
        binding.addOnsTypeLayout.setOnClickListener(this)
        binding.reloadTypeLayout.setOnClickListener(this)

        binding.activityGiftAwayEnterNumberEtNumber.onFocusChangeListener = this
        binding.activityGiftAwayEnterNumberEtNumber.addTextChangedListener(this)

        // The final button starts disabled because selectedGiftType is still empty.
        disableSubmitButton()

        // The view model must exist before observeViewModel attaches to its live data.
        viewModel = createViewModel()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.isLoading().observe(this) { isLoading ->
            if (isLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        // Handles a server-side error. The message is shown under the field, and any receiver name
        // carried in the error body is still displayed. The error code only chooses which
        // analytics event is recorded.
        viewModel.errorResponse().observe(this) { errorBody ->
            addOnsDetails = null
            binding.activityGiftAwayEnterNumberTvSubmitDescError.text = errorBody.getDisplayErrorMessage()
            binding.activityGiftAwayEnterNumberTvSubmitDescError.visibility = View.VISIBLE
            updateSubmitEnabled()
            bindReceiverInfo(null, errorBody.getGiftReceiverName())
            if (errorBody.getErrorCode().equals("MSCARE105", ignoreCase = true)) {
                trackScreenWithUser(getString(R.string.gift_away_gift_away_lookup_pending_event), userSession.getSelectedAccount().msisdn)
            } else {
                trackScreenWithUser(getString(R.string.gift_away_gift_away_eligibility_failed_event), userSession.getSelectedAccount().msisdn)
            }
        }

        // Handles a network failure. The error is handed to handleNetworkError, and passing an
        // empty name hides the receiver name view.
        viewModel.throwable().observe(this) { throwable ->
            addOnsDetails = null
            handleNetworkError(throwable)
            updateSubmitEnabled()
            bindReceiverInfo(null, "")
        }

        viewModel.errorEvent().observe(this) { errorEvent ->
            addOnsDetails = null
            showMessageDialog(getString(R.string.app_name), errorEvent.message)
            updateSubmitEnabled()
            bindReceiverInfo(null, "")
        }

        // Handles a successful lookup. It stores the details for the final button and hides any
        // earlier error text before the cards are bound.
        viewModel.addOnsDetailsResult().observe(this) { details ->
            addOnsDetails = details
            binding.activityGiftAwayEnterNumberTvSubmitDescError.visibility = View.GONE
            updateSubmitEnabled()
            bindReceiverInfo(details, details.receiverDisplayName)

            trackScreenWithUser(getString(R.string.gift_away_gift_away_eligibility_passed_event), userSession.getSelectedAccount().msisdn)
        }

        // Null values are ignored. Only a delivered value clears the lookup, shows the no-add-ons
        // dialog and rebinds the views empty.
        viewModel.noAddOnsEvent().observe(this) { isEmpty ->
            if (isEmpty != null) {
                addOnsDetails = null
                showInfoDialog(getString(R.string.gift_away_no_add_ons))
                updateSubmitEnabled()
                bindReceiverInfo(null, "")
            }
        }

        // As with noAddOnsEvent, a null value does nothing. A delivered value dismisses the
        // message dialog and clears the lookup state.
        viewModel.successEvent().observe(this) { isSuccess ->
            if (isSuccess != null) {
                addOnsDetails = null
                dismissMessageDialog()
                updateSubmitEnabled()
                bindReceiverInfo(null, "")
            }
        }
    }

    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    //  STEP 1 — Submit Number to API
    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    private fun submitNumber() {
        // The lookup starts only when a network is available. The input is trimmed, so leading or
        // trailing spaces never reach the request.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            viewModel.lookupReceiver(true,binding.activityGiftAwayEnterNumberEtNumber.text.toString().trim())
        } else {
            showNoInternetDialog()
        }
    }

    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    //  SHARED: Validation
    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    private fun isNumberValid(): Boolean {
        return when {
            TextUtils.isEmpty(binding.activityGiftAwayEnterNumberEtNumber.text.toString().trim()) -> false
            binding.activityGiftAwayEnterNumberEtNumber.text.toString().trim().contains("@") -> {
                AppUtils.isValidEmail(binding.activityGiftAwayEnterNumberEtNumber.text.toString().trim())
            }
            TextUtils.isDigitsOnly(binding.activityGiftAwayEnterNumberEtNumber.text.toString().trim()) -> {
                AppUtils.isValidMobileNumber(binding.activityGiftAwayEnterNumberEtNumber.text.toString().trim())
            }
            else -> false
        }
    }

    /**
     * The field loses focus, and the container is made focusable, including in touch mode.
     */
    private fun clearNumberFocus() {
        binding.activityGiftAwayEnterNumberEtNumber.clearFocus()
        binding.activityGiftAwayEnterNumberContainer.isFocusable = true
        binding.activityGiftAwayEnterNumberContainer.isFocusableInTouchMode = true
    }

    private fun createViewModel(): GiftAddonsViewModel {
        return ViewModelProvider(this).get(GiftAddonsViewModel::class.java)
    }

    /**
     * Only styling and the text view's enabled flag change. The layout keeps its click listener,
     * so onClick separately checks addOnsDetails and selectedGiftType before navigating.
     */
    private fun disableSubmitButton() {
        binding.baseSubmitButtonLayout.setBackgroundResource(R.drawable.track_usage_button_deactivated)
        binding.baseSubmitButtonLimitTextView.setTextColor(ContextCompat.getColor(this, R.color.gift_away_button_disabled_text))
        binding.baseSubmitButtonLimitTextView.setEnabled(false)
    }

    private fun enableSubmitButton() {
        binding.baseSubmitButtonLayout.setBackgroundResource(R.drawable.volume_button_bg)
        binding.baseSubmitButtonLimitTextView.setTextColor(Color.WHITE)
        binding.baseSubmitButtonLimitTextView.setEnabled(true)
    }

    // ─────────────────────────────────────────────
    //  Show/hide views based on receiver account type
    // ─────────────────────────────────────────────
    private fun bindReceiverInfo(details: ResponseGetAddOnsListDetails?, receiverDisplayName: String?) {
        // Set first, so the next text change after any lookup result, including an error, calls
        // resetReceiverViews.
        detailsPending=true
        // When details is null or has an empty account type, the two cards keep whatever
        // visibility they already had.
        if (details != null && !TextUtils.isEmpty(details.receiverAccountType)) {
            when {
                // A postpaid receiver gets only the add-ons card, without the express reload
                // badge.
                details.receiverAccountType.equals("POSTPAID", ignoreCase = true) -> {
                    binding.addOnsTypeLayout.visibility = View.VISIBLE
                    binding.reloadTypeLayout.visibility = View.GONE
                    binding.addOnsTypeExpressReloadBadge.visibility = View.GONE
                }
                // A prepaid receiver always gets the reload card. The add-ons card and its badge
                // are shown only when addonListServiceTypes is non-empty. Any other account type
                // leaves all the cards unchanged.
                details.receiverAccountType.equals("PREPAID", ignoreCase = true) -> {
                    val addonListServiceTypes = details.addonListServiceTypes
                    if (addonListServiceTypes != null && !addonListServiceTypes.isEmpty()) {
                        binding.addOnsTypeLayout.visibility = View.VISIBLE
                        binding.addOnsTypeExpressReloadBadge.visibility = View.VISIBLE
                    }
                    binding.reloadTypeLayout.visibility = View.VISIBLE
                }
            }
        }





        // A null or empty name hides the name view.
        if (!TextUtils.isEmpty(receiverDisplayName)) {
            binding.receiverNameTextView.visibility = View.VISIBLE
            binding.receiverNameTextView.text = receiverDisplayName
        } else {
            binding.receiverNameTextView.visibility = View.GONE
        }

        // Show the submit button only when at least one gift type is available
        if (binding.addOnsTypeLayout.visibility == View.VISIBLE ||
            binding.reloadTypeLayout.visibility == View.VISIBLE
        ) {
            // At least one card is showing, so the label is hidden and the final button is shown.
            // It stays disabled until a card is tapped, because selectedGiftType is cleared below.
            binding.giftTypeLabelLayout.visibility = View.GONE
            binding.baseSubmitButtonLayout.visibility = View.VISIBLE
            selectedGiftType = ""
            updateSubmitEnabled()
        } else {
            // No card is showing, for example after an error on a fresh screen. The label returns
            // and the final button is hidden.
            binding.giftTypeLabelLayout.visibility = View.VISIBLE
            binding.baseSubmitButtonLayout.visibility = View.GONE
            selectedGiftType = ""
            updateSubmitEnabled()
        }
    }

    // ─────────────────────────────────────────────
    //  STEP 2 — Handle Contact Picker Result
    // ─────────────────────────────────────────────
    private fun handleContactUri(mLoadedContactUri: Uri?) {
        // Reads the single phone number from the picked contact row and puts it into the field. A
        // null URI, an empty cursor or any exception ends with the same failure snackbar.
        if (mLoadedContactUri != null) {
            try {
                // The picker opens with the Phone content type, so the returned URI points at a
                // phone data row whose DATA1 column is the number.
                val NUMBER = arrayOf(ContactsContract.Data.DATA1)
                val cursor = contentResolver.query(mLoadedContactUri, NUMBER, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1))
                    AppLogger.debug("Selected Number----(${AppUtils.formatNumber(contactNumber)}")
                    // setText fires onTextChanged, so a picked number resets any shown receiver
                    // views and restyles the lookup button just as typing does.
                    binding.activityGiftAwayEnterNumberEtNumber.setText(AppUtils.formatNumber(contactNumber))
                    if (!TextUtils.isEmpty(binding.activityGiftAwayEnterNumberEtNumber.text.toString())) {
                        // Puts the cursor at the end of the inserted number.
                        binding.activityGiftAwayEnterNumberEtNumber.setSelection(
                            binding.activityGiftAwayEnterNumberEtNumber.text.toString().length
                        )
                    }
                    // After 300 ms, focus and a forced soft keyboard are requested. The runnable
                    // then removes itself from the field's callback queue.
                    binding.activityGiftAwayEnterNumberEtNumber.postDelayed(object : Runnable {
                        override fun run() {
                            binding.activityGiftAwayEnterNumberEtNumber.requestFocus()
                            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                            binding.activityGiftAwayEnterNumberEtNumber.removeCallbacks(this)
                        }
                    }, 300)
                } else {
                    // The query returned no cursor or no row.
                    UiUtils.showSnackbar(binding.rootLayout, getString(R.string.mobile_contacts_failure))
                }
                // The cursor is closed here on the normal path, whether or not a row was found.
                cursor?.close()
            } catch (e: Exception) {
                e.printStackTrace()
                UiUtils.showSnackbar(binding.rootLayout, getString(R.string.mobile_contacts_failure))
            }
        } else {
            UiUtils.showSnackbar(binding.rootLayout, getString(R.string.mobile_contacts_failure))
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Acts only when the view with this id gains focus. The scroll and the focus request run
        // 300 ms later.
        if (v?.getId() == R.id.activityEnterNumberEtNumber) {
            if (binding.activityGiftAwayEnterNumberEtNumber.isFocused()) {
                binding.nestedScrollView.postDelayed(object : Runnable {
                    override fun run() {
                        binding.activityGiftAwayEnterNumberEtNumber.requestFocus()
                        // scroll the number input container into view
                        binding.nestedScrollView.smoothScrollTo(0, binding.activityGiftAwayEnterNumberContainer.getBottom())
                        binding.nestedScrollView.removeCallbacks(this)
                    }
                }, 300)
            }
        }
    }

    // ─────────────────────────────────────────────
    //  TextWatcher — enable/disable submit button
    // ─────────────────────────────────────────────
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // empty intentionally
    }

    /**
     * The first edit after bindReceiverInfo clears the receiver views. Every edit then restyles
     * the lookup button and re-applies the final button's state.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (detailsPending) {
            detailsPending = false
            resetReceiverViews()
        }
        updateSubmitButtonStyle()
        updateSubmitEnabled()
    }

    override fun afterTextChanged(s: Editable?) {
        // empty intentionally
    }

    // ─────────────────────────────────────────────
    //  Button click handler
    // ─────────────────────────────────────────────
    override fun onClick(v: View?) {
        when (v) {
            binding.toolbarLayout.imageBack -> finish()

            // Step 1: Lookup receiver via API using the entered / picked-from-contacts number
            binding.submitButtonLayout -> {
                // The lookup button stays clickable even when styled as inactive, so this validity
                // check is what blocks invalid input.
                if (isNumberValid()) submitNumber()
            }

            // Toggle: Add-Ons card selection
            binding.addOnsTypeLayout -> {
                // Choosing a card highlights it and resets the other, so only one type is ever
                // marked, matching the single selectedGiftType value.
                selectedGiftType = "gift_addons"
                binding.addOnsTypeLayout.setStrokeColor(ContextCompat.getColor(this, R.color.main_color_500))
                binding.reloadTypeLayout.setStrokeColor(Color.WHITE)
                binding.addOnsTypeLayoutHeaderTitle.setTextColor(ContextCompat.getColor(this, R.color.main_color_500))
                binding.reloadTypeLayoutHeaderTitle.setTextColor(Color.BLACK)

                updateSubmitEnabled()
            }

            // Toggle: Reload card selection
            binding.reloadTypeLayout -> {
                selectedGiftType = "gift_reload"
                binding.reloadTypeLayout.setStrokeColor(ContextCompat.getColor(this, R.color.main_color_500))
                binding.addOnsTypeLayout.setStrokeColor(Color.WHITE)
                binding.addOnsTypeLayoutHeaderTitle.setTextColor(Color.BLACK)
                binding.reloadTypeLayoutHeaderTitle.setTextColor(ContextCompat.getColor(this, R.color.main_color_500))

                updateSubmitEnabled()
            }

            // Step final: Navigate to detail screen with loaded model
            binding.baseSubmitButtonLayout -> {
                // Both a stored lookup result and a selected type are required. Otherwise the tap
                // does nothing.
                if (addOnsDetails != null && !TextUtils.isEmpty(selectedGiftType)) {

                    if (selectedGiftType == "gift_addons") {
                        // The add-ons screen receives the whole lookup result under
                        // "gift_add_ons".
                        startActivityForResult(
                            Intent(this, GiftAwayAddOnsActivity::class.java)
                                .putExtra("gift_add_ons", addOnsDetails),
                            REQUEST_ADD_ONS
                        )
                    } else if (selectedGiftType == "gift_reload") {
                        // The reload screen receives only the receiver's receiverYesID as
                        // "mobile_number", plus a title.
                        startActivityForResult(
                            Intent(this, ExpressReloadEntryActivity::class.java)
                                .putExtra("mobile_number", addOnsDetails?.receiverYesID)
                                .putExtra("screen_title",getString(R.string.talk_yes_express_reload_to))
                            ,
                            REQUEST_ADD_ONS
                        )
                    }

                }
            }

            // If starting the picker throws, for example when no app handles ACTION_PICK, the
            // error is only printed and the screen stays as it is.
            binding.fetchContactButtonLayout -> {
                try {
                    val contactPickerIntent = Intent(Intent.ACTION_PICK)
                    contactPickerIntent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                    startActivityForResult(contactPickerIntent, REQUEST_CONTACT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When either gift screen returns RESULT_OK, this screen closes. Any other result leaves
        // it open with its current state.
        if (requestCode == REQUEST_ADD_ONS) {
            if(resultCode== RESULT_OK)
            finish()
        }
        else if (requestCode == REQUEST_CONTACT) {
            // Cancelled picks or picks with no data are ignored.
            if (resultCode == RESULT_OK && data != null) {
                handleContactUri(data.data)
            }
        }
    }

    /**
     * Only changes the look of the lookup button and its label. The click is still gated by
     * isNumberValid in onClick.
     */
    private fun updateSubmitButtonStyle() {
        if (isNumberValid()) {
            binding.submitButtonLayout.setBackgroundResource(R.drawable.volume_button_bg)
            binding.baseSubmitButtonLimitLabel.setTextColor(Color.WHITE)
        } else {
            binding.submitButtonLayout.setBackgroundResource(R.drawable.track_usage_button_deactivated)
            binding.baseSubmitButtonLimitLabel.setTextColor(
                ContextCompat.getColor(this, R.color.gift_away_button_disabled_text)
            )
        }
    }

    private fun handleFocusLost(isKeyboardVisible: Boolean) {
        // Acts only when the keyboard has just hidden and the number field still has focus.
        if (!isKeyboardVisible) {
            if (binding.activityGiftAwayEnterNumberEtNumber.isFocused()) {
                clearNumberFocus()
            }
        }
    }

    /**
     * The enabled state depends only on whether a gift type is selected, not on addOnsDetails,
     * which onClick checks on its own.
     */
    private fun updateSubmitEnabled():Boolean {
        val hasType: Boolean = !TextUtils.isEmpty(selectedGiftType)
        if (hasType) {
            enableSubmitButton()
            return true
        } else {
            disableSubmitButton()
           return false
        }
    }

    // ─────────────────────────────────────────────
    //  Reset all views back to pre-lookup state
    // ─────────────────────────────────────────────
    private fun resetReceiverViews() {
        binding.receiverNameTextView.visibility = View.GONE
        binding.giftTypeLabelLayout.visibility = View.VISIBLE
        binding.reloadTypeLayout.visibility = View.GONE
        binding.addOnsTypeLayout.visibility = View.GONE
        binding.addOnsTypeExpressReloadBadge.visibility = View.GONE
        binding.reloadTypeLayout.strokeColor = Color.WHITE
        binding.addOnsTypeLayout.strokeColor = Color.WHITE
        binding.addOnsTypeLayoutHeaderTitle.setTextColor(Color.BLACK)
        binding.reloadTypeLayoutHeaderTitle.setTextColor(Color.BLACK)
        binding.baseSubmitButtonLayout.visibility = View.GONE
        binding.activityGiftAwayEnterNumberTvSubmitDescError.visibility = View.GONE
        // Clearing the type and calling updateSubmitEnabled leaves the final button disabled as
        // well as hidden until the next lookup result shows the cards again.
        selectedGiftType = ""
        updateSubmitEnabled()
    }
}
