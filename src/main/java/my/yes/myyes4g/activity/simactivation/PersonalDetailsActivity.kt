/*
 * Collects and checks a SIM registrant's personal, contact and billing details, then sends them on
 * to face recognition or a plan-selection step. onCreate inflates the layout and calls initViews,
 * which reads the cached ID-scan result from preferences and the SIMRegistrationData from the
 * intent, prefills the form, wires listeners and asks the view model for master data. The
 * salutation, gender and state lists arrive later through observeViewModel. validateForm runs
 * silently on every edit and every spinner or checkbox change to dim or restore the submit button,
 * and runs again with messages on submit. A passing submit copies the form into simData for the
 * view model to validate, and a positive result opens the card step for free-trial SIMs or the
 * next screen for all others.
 */
package my.yes.myyes4g.activity.simactivation

import my.yes.myyes4g.activity.payment.CreditCardActivity
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.CrestelMappers
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterDataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.EkycUtils as GeneralUtils
import unnamed.SpinnerListAdapter
import unnamed.PersonalDetailsBinding
import unnamed.SimRegistrationViewModel
import unnamed.UiUtils

/**
 * Acts as its own click listener and as the text watcher for every editable field, so one onClick
 * and one onTextChanged serve all the views registered in initViews.
 */
class PersonalDetailsActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    /**
     * Created in initViews only after the prefill steps, so nothing that runs before
     * createViewModel may touch it.
     */
    private lateinit var viewModel: SimRegistrationViewModel
    /**
     * Set in onCreate before initViews; every other method reaches the views through it.
     */
    lateinit var binding: PersonalDetailsBinding
    /**
     * Each adapter wraps one of the list fields below directly, so it shows changes only after
     * notifyDataSetChanged is called.
     */
    private var salutationAdapter: SpinnerListAdapter? = null
    private var genderAdapter: SpinnerListAdapter? = null
    private var stateAdapter: SpinnerListAdapter? = null
    private var cityAdapter: SpinnerListAdapter? = null
    /**
     * Date of birth as last picked or read from the cache. dobMonth is zero-based like Calendar
     * and DatePickerDialog, and a dobYear of 0 means no date is known yet.
     */
    private var dobDay = 0
    private var dobMonth = 0
    private var dobYear = 0
    /**
     * ID-scan result read from preferences in initViews. It may be null, and its nameEditable and
     * idEditable flags decide which identity fields the user can edit and must confirm.
     */
    private var cachedImage: ResponseUploadMyKadOrPassportImage? = null
    /**
     * Card returned by CreditCardActivity. It is sent back to that screen on a repeat visit and
     * cleared when the card step is cancelled.
     */
    private var creditCard: ResponseGetCreditCard? = null
    /**
     * Request codes that onActivityResult uses to tell the card step apart from the face or plan
     * step.
     */
    private val creditCardRequestCode = 110
    private val faceRequestCode = 324
    /**
     * Lists behind the spinners. Each list is rebuilt with a placeholder at index 0, so position 0
     * means nothing is chosen, and spinner positions index straight into these lists.
     */
    private val states = ArrayList<MasterList>()
    private val cities = ArrayList<DataList>()
    private val salutations = ArrayList<MasterList>()
    private val genders = ArrayList<MasterList>()
    /**
     * Converts between the date patterns used by the cache, the picker, simData and tvDob.
     */
    private val dateTimeUtils = DateFormatter()
    /**
     * Replaced by the intent's copy in readIntentData. Submit writes the form into it, and it is
     * passed on to every following screen.
     */
    private var simData: SIMRegistrationData = SIMRegistrationData()
    /**
     * Words put into the confirmation messages, chosen by comparing the cached scan type with
     * idTypePassport ignoring case. The ID length rules instead test simData's id type against
     * PASSPORT.
     */
    private val idTypeMyKad = "MyKad"
    private val idTypePassport = "Passport"
    /**
     * Checks the fields in a fixed order and stops at the first failure. A failure dims the submit
     * button and shows that field's snackbar only when showErrorMsg is true, and only a full pass
     * restores the button. Identity checks run only when a scan is cached. The method also has
     * side effects: a complete 12-digit numeric MyKad number re-derives gender, salutation and
     * date of birth, and a passed identity section hides the highlights that applyEditableFields
     * draws.
     */
    private fun validateForm(showErrorMsg: Boolean): Boolean {

        // Index 0 is the placeholder added by createPlaceholderMaster, so it counts as no choice.
        if (binding.spinnerSalutation.selectedItemPosition == 0) {
            dimSubmitButton()
            if (showErrorMsg) UiUtils.showSnackbar(
                binding.coordinatorLayout,
                getString(R.string.msg_personal_details_sal_empty)
            )
            return false
        } else if (binding.spinnerGender.selectedItemPosition == 0) {
            dimSubmitButton()
            if (showErrorMsg) UiUtils.showSnackbar(
                binding.coordinatorLayout,
                getString(R.string.msg_personal_details_gender_id_empty)
            )
            return false
        } else if (cachedImage != null) {
            // Only fields that the scan marked editable are checked here; read-only ones come from
            // simData and are taken as given.
            if (cachedImage?.nameEditable == true) {
                if (binding.layoutIdentity.etName.text.toString().trim().isEmpty()) {
                    dimSubmitButton()
                    if (showErrorMsg) UiUtils.showSnackbar(
                        binding.coordinatorLayout,
                        getString(R.string.msg_personal_details_name_empty)
                    )
                    return false
                }
            }
            if (cachedImage?.idEditable == true) {
                if (binding.layoutIdentity.etIdNumber.text.toString().trim().isEmpty()) {
                    dimSubmitButton()
                    if (showErrorMsg) UiUtils.showSnackbar(
                        binding.coordinatorLayout,
                        getString(R.string.ekyc_info_alert_id_edit_error)
                    )
                    return false
                }

                // Passport numbers need at least 6 characters, up to the 30 allowed by the input
                // filter. Any other ID type needs at least 12, and a null id type also falls to
                // this rule because equals on a null receiver returns false.
                if (simData.selectedPersonalIdType?.idType.equals("PASSPORT", true)) {
                    if (binding.layoutIdentity.etIdNumber.text.toString().trim().length < 6) {
                        dimSubmitButton()
                        if (showErrorMsg) UiUtils.showSnackbar(
                            binding.coordinatorLayout, getString(R.string.passport_error_mgs)
                        )
                        return false
                    }

                } else {
                    if (binding.layoutIdentity.etIdNumber.text.toString().trim().length < 12) {
                        dimSubmitButton()
                        if (showErrorMsg) UiUtils.showSnackbar(
                            binding.coordinatorLayout, getString(R.string.ekyc_info_alert_id_number_invalid_error)
                        )
                        return false
                    } else {
                        // The derivation below runs only for exactly 12 digits. Because this path
                        // is reached on every keystroke, gender, salutation and date of birth
                        // refresh as soon as the twelfth digit is typed.
                        if (AppUtils.isNumeric(binding.layoutIdentity.etIdNumber.text.toString().trim())) {

                            if (binding.layoutIdentity.etIdNumber.text.toString().trim().length == 12) {

                                // A 12-digit MyKad number carries the holder's gender and date of birth
                                try {
                                    // Order matters here. crestelSex must be set before
                                    // selectGender and selectSalutation read it, and
                                    // crestelDateOfBirth must be set before fillDateOfBirth splits
                                    // it into dobDay, dobMonth and dobYear. A mapping or parse
                                    // error is only logged and can leave the earlier fields
                                    // already updated.
                                    cachedImage?.crestelSex =
                                        CrestelMappers.toCrestelSex(
                                            binding.layoutIdentity.etIdNumber.text.toString().trim()
                                        )
                                    selectGender()
                                    selectSalutation()
                                    cachedImage?.crestelDateOfBirth =
                                        CrestelMappers.toCrestelDateOfBirth(
                                            binding.layoutIdentity.etIdNumber.text.toString().trim()
                                        )
                                    // The mapped date is in dd/MM/yyyy; this keeps a dd MMM yyyy
                                    // copy for tvDob.
                                    cachedImage?.displayDateOfBirth =
                                        dateTimeUtils.changeDateFormat(
                                            CrestelMappers.toCrestelDateOfBirth(
                                                binding.layoutIdentity.etIdNumber.text.toString().trim()
                                            ), "dd/MM/yyyy", "dd MMM yyyy"
                                        )
                                    fillDateOfBirth()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
            // When both fields are editable, both boxes must be ticked and one combined message is
            // shown. Otherwise only the editable field's box is required. The message names
            // Passport or MyKad according to the cached scan type.
            if (cachedImage?.nameEditable == true && cachedImage?.idEditable == true) {
                if (binding.layoutIdentity.cbConfirmName.isChecked == false || binding.layoutIdentity.cbConfirmIdNumber.isChecked == false) {
                    dimSubmitButton()
                    if (showErrorMsg) UiUtils.showSnackbar(
                        binding.coordinatorLayout, String.format(
                            getString(R.string.ekyc_alert_identity_name_agree),
                            if (cachedImage?.type.equals(idTypePassport, true))
                                idTypePassport
                            else
                                idTypeMyKad
                        )
                    )
                    return false
                }
            } else if (cachedImage?.nameEditable == true) {
                if (binding.layoutIdentity.cbConfirmName.isChecked == false) {
                    dimSubmitButton()
                    if (showErrorMsg) UiUtils.showSnackbar(
                        binding.coordinatorLayout, getString(R.string.ekyc_alert_name)
                    )
                    return false
                }
            } else if (cachedImage?.idEditable == true) {
                if (binding.layoutIdentity.cbConfirmIdNumber.isChecked == false) {
                    dimSubmitButton()
                    if (showErrorMsg) UiUtils.showSnackbar(
                        binding.coordinatorLayout, String.format(
                            getString(R.string.ekyc_alert_identity_agree),
                            if (cachedImage?.type.equals(idTypePassport, true))
                                idTypePassport
                            else
                                idTypeMyKad
                        )
                    )
                    return false
                }
            }

            // Reached only after every identity check has passed, so the alerts, backgrounds and
            // padding set by applyEditableFields are cleared. Unticking a confirm box calls
            // applyEditableFields again and brings them back.
            if (cachedImage != null) {
                binding.layoutIdentity.tvNameAndIdAlert.visibility = View.GONE
                binding.layoutIdentity.tvNameAlert.visibility = View.GONE
                binding.layoutIdentity.tvIdNumberAlert.visibility = View.GONE
                binding.layoutIdentity.layoutNameAndId.setBackgroundResource(0)
                binding.layoutIdentity.layoutEditName.setBackgroundResource(0)
                binding.layoutIdentity.layoutEditIdNumber.setBackgroundResource(0)
                binding.layoutIdentity.layoutConfirmName.setPadding(0, 0, 0, 0)
                binding.layoutIdentity.layoutConfirmIdNumber.setPadding(0, 0, 0, 0)

            }

        }

        // The contact and address checks run whether or not a scan is cached.
        if (binding.etPhoneNumber.text.toString().trim().isEmpty()) {
            dimSubmitButton()
            if (showErrorMsg) UiUtils.showSnackbar(
                binding.coordinatorLayout,
                getString(R.string.ekyc_confirm_info_error_misisng_mobile_no)
            )
            return false
        } else if (binding.etPhoneNumber.text.toString().trim().length < 10) {
            dimSubmitButton()
            if (showErrorMsg) UiUtils.showSnackbar(
                binding.coordinatorLayout,
                getString(R.string.ekyc_confirm_info_error_mobile_no_invalid)
            )
            return false

        } else if (binding.tvDob.text.toString().trim().isEmpty()) {
            dimSubmitButton()
            if (showErrorMsg) UiUtils.showSnackbar(
                binding.coordinatorLayout,
                getString(R.string.msg_personal_details_dob_empty)
            )
            return false

        } else if (binding.etEmail.text.toString().trim().isEmpty()) {
            dimSubmitButton()
            if (showErrorMsg) UiUtils.showSnackbar(
                binding.coordinatorLayout,
                getString(R.string.ekyc_confirm_info_error_missing_email)
            )
            return false
        } else if (!AppUtils.isValidEmail(binding.etEmail.text.toString().trim())) {
            dimSubmitButton()
            if (showErrorMsg) UiUtils.showSnackbar(
                binding.coordinatorLayout,
                getString(R.string.ekyc_confirm_info_error_missing_email)
            )
            return false

        } else if (binding.spinnerState.selectedItemPosition <= 0) {
            dimSubmitButton()
            if (showErrorMsg) UiUtils.showSnackbar(
                binding.coordinatorLayout,
                getString(R.string.msg_personal_details_state_empty)
            )
            return false
        } else if (binding.spinnerCity.selectedItemPosition <= 0) {
            dimSubmitButton()
            if (showErrorMsg) UiUtils.showSnackbar(
                binding.coordinatorLayout,
                getString(R.string.msg_personal_details_city_empty)
            )
            return false
        } else if (binding.etPostcode.text.toString().trim().isEmpty()) {
            dimSubmitButton()
            if (showErrorMsg) UiUtils.showSnackbar(
                binding.coordinatorLayout,
                getString(R.string.msg_personal_details_postcode_empty)
            )
            return false
        } else if (binding.etPostcode.text.toString().trim().length < 5) {
            dimSubmitButton()
            if (showErrorMsg) UiUtils.showSnackbar(
                binding.coordinatorLayout,
                getString(R.string.msg_personal_details_postcode_invalid)
            )
            return false
        } else if ("00000".equals(binding.etPostcode.text.toString().trim(), true)) {
            dimSubmitButton()
            if (showErrorMsg) UiUtils.showSnackbar(
                binding.coordinatorLayout,
                getString(R.string.msg_personal_details_postcode_invalid_restricted)
            )
            return false
        } else if (binding.etAddress.text.toString().trim().isEmpty()) {
            dimSubmitButton()
            if (showErrorMsg) UiUtils.showSnackbar(
                binding.coordinatorLayout,
                getString(R.string.msg_personal_details_address_empty)
            )
            return false
        } else if (binding.etAddress.text.toString().trim().length < 10) {
            dimSubmitButton()
            if (showErrorMsg) UiUtils.showSnackbar(
                binding.coordinatorLayout,
                getString(R.string.msg_ekyc_info_building_name_invalid)
            )
            return false
        } else {
            restoreSubmitButton()
            return true
        }

    }

    /**
     * Order matters. cachedImage and simData must be loaded before the fill methods read them, the
     * adapters must be attached before master data can arrive, and the view model must exist
     * before observeViewModel and loadMasterData use it.
     */
    private fun initViews() {
        binding.toolbar.tvTitle.text = getString(R.string.title_personal_details)
        binding.toolbar.layoutBack.visibility = View.VISIBLE
        binding.toolbar.ivRightIcon.setImageResource(R.drawable.ic_tag_support)
        binding.toolbar.layoutBack.setOnClickListener(this)
        binding.toolbar.layoutRightIcon.visibility = View.VISIBLE
        binding.btnSubmit.setOnClickListener(this)


        // Tapping the row around each spinner opens that spinner through onClick.
        binding.layoutState.setOnClickListener(this)
        binding.layoutCity.setOnClickListener(this)
        binding.layoutGender.setOnClickListener(this)
        binding.layoutSalutation.setOnClickListener(this)
        binding.layoutDob.setOnClickListener(this)
        binding.btnRetakePhoto.setOnClickListener(this)

        // Every watched field calls validateForm(false) on each change, through onTextChanged.
        binding.etPhoneNumber.addTextChangedListener(this)
        binding.etEmail.addTextChangedListener(this)
        binding.etPostcode.addTextChangedListener(this)
        binding.etAddress.addTextChangedListener(this)
        binding.layoutIdentity.etIdNumber.addTextChangedListener(this)
        binding.layoutIdentity.etName.addTextChangedListener(this)

        // The button starts dimmed; a later silent validation pass restores it once every field is
        // valid.
        dimSubmitButton()

        // The scan result is stored as JSON under a fixed preference key and rebuilt here by Gson.
        // The cast allows a null result, and every later use checks for it.
        cachedImage = MyYes4G.instance.gson.fromJson(
            PrefUtils.readCachedString(
                MyYes4G.instance,
                "ekyc_id_verfy_cache_data"
            ), ResponseUploadMyKadOrPassportImage::class.java
        ) as ResponseUploadMyKadOrPassportImage?

        readIntentData()

        // Each adapter wraps the same list object that applyMasterDataList and the state listener
        // refill later, so notifyDataSetChanged is enough to show the new entries.
        salutationAdapter = SpinnerListAdapter(this, salutations, 1)
        genderAdapter = SpinnerListAdapter(this, genders, 1)
        stateAdapter = SpinnerListAdapter(this, states, 1)
        cityAdapter = SpinnerListAdapter(this, cities, 0)

        binding.spinnerState.adapter = stateAdapter
        binding.spinnerCity.adapter = cityAdapter
        binding.spinnerGender.adapter = genderAdapter
        binding.spinnerSalutation.adapter = salutationAdapter

        // These prefill steps read only simData and cachedImage. Master data is not loaded yet, so
        // spinner selections are made later, when the lists arrive.
        fillIdentityFields()
        fillDateOfBirth()
        fillAddressFields()
        fillContactFields()
        loadCroppedImage()
        setupEmptyHook2()
        setupEmptyHook()

        viewModel = createViewModel()

        observeViewModel()
        // The result comes back through viewModel.masterData to applyMasterDataList.
        loadMasterData()

    }

    /**
     * Wires every LiveData on the view model. LiveData delivers only while the activity is at
     * least started, which is after onCreate has installed the spinner and checkbox listeners.
     */
    private fun observeViewModel() {


        // True shows the loading dialog and blocks touches; false undoes both.
        viewModel.loadingState.observe(this) {
            if (it) {
                showLoadingDialog()
                disableUserInteraction()
            } else {
                dismissLoadingDialog()
                enableUserInteraction()
            }
        }

        // The six codes tested here only pick an analytics event. They then fall through to the
        // non-cancelable retry dialog below, whose button returns RESULT_OK and closes the screen.
        // Any other code logs the general event and shows its own dialog instead.
        viewModel.responseErrorBody.observe(this) { errorBody ->
            val errorCode = errorBody.errorCode?.trim()
            if ("MYOS298".equals(errorCode, true)) {
                logScreenViewEvent(getString(R.string.analytics_error_wrong_dob))
            } else if ("MYOS296".equals(errorCode, true)) {
                logScreenViewEvent(getString(R.string.analytics_error_msisdn_usage))
            } else if ("MYOS297".equals(errorCode, true)) {
                logScreenViewEvent(getString(R.string.analytics_error_msisdn_usage))
            } else if ("MYOS258".equals(errorCode, true)) {
                logScreenViewEvent(getString(R.string.analytics_error_docs_not_match))
            } else if ("MYOS295".equals(errorCode, true)) {
                logScreenViewEvent(getString(R.string.analytics_error_credit_card_limit))
            } else if ("MYOS254".equals(errorCode, true)) {
                logScreenViewEvent(getString(R.string.analytics_error_mykad_pass))
            } else {
                // The code is appended in parentheses unless it is -1; for example, code ABC1 logs
                // the general event text followed by ' (ABC1)'.
                if ("-1".equals(errorCode, true)) {
                    logScreenViewEvent(getString(R.string.analytics_error_general))
                } else {
                    logScreenViewEvent(getString(R.string.analytics_error_general) + " ($errorCode)")
                }

                val ad = AlertDialogBuilder(this)
                ad.title = getString(R.string.ekyc_error_title)
                ad.message = errorBody.displayErrorMessage
                ad.positiveText = getString(R.string.app_btn_no)
                ad.positiveListener = View.OnClickListener {
                    // This dialog closes the screen only when GeneralUtils.shouldCloseScreen
                    // accepts the code; otherwise the user stays on the form. The return@observe
                    // stops the retry dialog below from also showing.
                    if (GeneralUtils.shouldCloseScreen(errorBody.errorCode)) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                ad.show()
                return@observe
            }

            val ad = AlertDialogBuilder(this)
            ad.title = getString(R.string.ekyc_error_title)
            ad.message = errorBody.displayErrorMessage
            // The user can leave this dialog only through its button, which ends the screen with
            // RESULT_OK.
            ad.cancelable = false
            ad.cancelOnTouchOutside = false

            ad.positiveText = getString(R.string.ekyc_error_re_try)
            ad.positiveListener = View.OnClickListener {
                setResult(Activity.RESULT_OK)
                finish()
            }
            ad.show()
        }

        viewModel.failure.observe(this) {
            handleNetworkError(it)
        }

        // Server errors are only reported, with their exception and message; nothing is shown to
        // the user here.
        viewModel.serverError.observe(this) {
            reportException(
                it.exception,
                PersonalDetailsActivity::class.java.simpleName,
                it.message.toString()
            )
        }

        // Any non-null event shows the no-internet dialog; its value is not read.
        viewModel.dialogEvent.observe(this) { showDialog ->
            if (showDialog != null)
                showNoInternetDialog()
        }

        viewModel.masterData.observe(this) {
            applyMasterDataList(it.masterDataList)
        }

        // A passing validation sends free-trial SIMs to the card step first and all others
        // straight to openNextActivity. A false flag does nothing in this observer.
        viewModel.validationResult.observe(this) {
            if (it.validateCustomerAndBillingAddress) {
                if (simData.isShopeeFreeTrialSim) {
                    openCreditCardActivity()
                } else
                    openNextActivity()
            }
        }

        // A false status shows the server's message; a true status has no effect here.
        viewModel.customerValidation.observe(this) {
            if (!it.status) {
                showInfoDialog(
                    it.displayResponseMessage
                )
            }
        }

    }

    /**
     * Matches the cached city code case-insensitively against the current city list. The loop does
     * not break, so if codes repeat, the last match wins. A missing or unknown code leaves the
     * placeholder selected.
     */
    private fun selectCity() {
        if (!cachedImage?.city.isNullOrEmpty()) {
            for (i in cities.indices) {
                if (cities[i].masterCode.equals(cachedImage?.city, true)) {
                    binding.spinnerCity.setSelection(i)
                }
            }
        }
    }

    /**
     * Locks the gender spinner for every ID type other than passport, including a null type. It
     * then selects the first entry whose code matches the cached sex.
     */
    private fun selectGender() {

        if (!"PASSPORT".equals(
                simData.selectedPersonalIdType?.idType,
                true
            )
        ) {
            binding.layoutGender.isEnabled = false
            binding.spinnerGender.isEnabled = false
        }

        if (!cachedImage?.crestelSex.isNullOrEmpty()) {
            for (i in genders.indices) {
                if (genders[i].masterCode.equals(cachedImage?.crestelSex, true)) {
                    binding.spinnerGender.setSelection(i)
                    break
                }
            }
        }
    }

    /**
     * A cached salutation takes priority. Otherwise the method falls back to the cached sex,
     * choosing Mr for Male and Miss for Female. Other sex values, or lists without those codes,
     * leave the selection unchanged.
     */
    private fun selectSalutation() {

        if (!cachedImage?.salutation.isNullOrEmpty()) {
            for (i in salutations.indices) {
                if (salutations[i].masterCode.equals(cachedImage?.salutation, true)) {
                    binding.spinnerSalutation.setSelection(i)
                    break
                }
            }
        } else if (!cachedImage?.crestelSex.isNullOrEmpty()) {
            // Example: crestelSex 'female' with salutations [placeholder, Mr, Miss] passes over Mr
            // because the sex does not match, then selects index 2.
            for (i in salutations.indices) {
                if (salutations[i].masterCode.equals("Mr", true)) {
                    if ("Male".equals(cachedImage?.crestelSex, true)) {
                        binding.spinnerSalutation.setSelection(i)
                        break
                    }
                } else if (salutations[i].masterCode.equals("Miss", true)) {
                    if ("Female".equals(cachedImage?.crestelSex, true)) {
                        binding.spinnerSalutation.setSelection(i)
                        break
                    }

                }
            }
        }


    }

    /**
     * Uses the same matching as selectCity. Setting the selection fires the state listener
     * installed in onCreate, which rebuilds the city list and then calls selectCity.
     */
    private fun selectState() {
        if (!cachedImage?.state.isNullOrEmpty()) {
            for (i in states.indices) {
                if (states[i].masterCode.equals(cachedImage?.state, true)) {
                    binding.spinnerState.setSelection(i)
                }
            }
        }
    }

    private fun loadMasterData() {
        viewModel.fetchMasterData()
    }

    /**
     * Checks the network first and, when offline, shows the no-internet dialog instead of calling
     * the view model. For an eSIM the updated-info flag is always sent as false, whatever the form
     * changed. The outcome arrives through validationResult, customerValidation or the error
     * observers.
     */
    private fun submitDetails(hasUpdatedPersonalInfo: Boolean) {


        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            if (simData.isESimSelectedByUser) {
                viewModel.validateDetails(simData, false)

            } else {
                viewModel.validateDetails(simData, hasUpdatedPersonalInfo)

            }
        } else {
            showNoInternetDialog()
        }
    }


    /**
     * ViewModelProvider scopes the view model to this activity, so it survives configuration
     * changes while the views are recreated.
     */
    private fun createViewModel(): SimRegistrationViewModel {
        return ViewModelProvider(this).get(
            SimRegistrationViewModel::class.java
        )
    }

    /**
     * Opens on the stored date when one is known, and on today otherwise.
     */
    private fun showDatePicker() {
        val year: Int
        val month: Int
        val day: Int

        if (dobYear > 0) {
            year = dobYear
            month = dobMonth
            day = dobDay
        } else {
            val c = Calendar.getInstance()
            year = c.get(Calendar.YEAR)
            month = c.get(Calendar.MONTH)
            day = c.get(Calendar.DAY_OF_MONTH)
        }

        val datePickerDialog = DatePickerDialog(
            this,
            AlertDialog.THEME_HOLO_DARK,
            { view, selectedYear, monthOfYear, dayOfMonth ->
                dobDay = dayOfMonth
                // Kept zero-based, as the picker delivers it, so the next showDatePicker call
                // reopens on the same date.
                dobMonth = monthOfYear
                dobYear = selectedYear

                // The month is shifted by one for the text because picker months are zero-based.
                // Picking 5 March 1990 delivers month 2 and builds '5/3/1990', which is converted
                // to dd/MM/yyyy for simData and to dd MMM yyyy for tvDob.
                simData.customerDob = dateTimeUtils.changeDateFormat(
                    dayOfMonth.toString() + "/" + (monthOfYear + 1) + "/" + selectedYear,
                    "dd/MM/yyyy", "dd/MM/yyyy"
                )
                val apiDateString = dateTimeUtils.changeDateFormat(
                    dayOfMonth.toString() + "/" + (monthOfYear + 1) + "/" + selectedYear,
                    "dd/MM/yyyy", "dd MMM yyyy"
                )

                binding.tvDob.setText(apiDateString)

            }, year, month, day
        )

        datePickerDialog.show()
    }


    /**
     * Only opacity changes. The button stays clickable, and onClick still validates before
     * submitting.
     */
    private fun dimSubmitButton() {
        binding.btnSubmit.alpha = 0.50f
    }

    private fun restoreSubmitButton() {
        binding.btnSubmit.alpha = 1.0f
    }


    /**
     * The dialog cannot be dismissed by back or by an outside touch. No button listener is set
     * here, so this method itself never finishes the screen.
     */
    private fun showExitDialog() {
        val ad = AlertDialogBuilder(this)
        ad.title = getString(R.string.title_exit)
        ad.message = getString(R.string.ekyc_exit_msg)
        ad.cancelable = false
        ad.cancelOnTouchOutside = false
        ad.positiveText = getString(R.string.app_btn_no)
        ad.show()
    }


    /** ViewFocusListener's default kind: the hint shows only while no plan is chosen for the SIM. */
    fun hasPlanName() = !simData.planDetail?.planName.isNullOrEmpty()

    /**
     * Replaces the default simData with the parcel sent by the previous screen. A missing extra
     * keeps the default. A null or wrongly typed parcel throws inside the try and is only logged,
     * which also keeps the default.
     */
    private fun readIntentData() {
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("sim_registration_data")) {
                try {
                    simData =
                        intent.getParcelableExtra<Parcelable>("sim_registration_data")!! as SIMRegistrationData

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Placeholder rows carry only the select text and no master code. They sit at index 0, so
     * position 0 can mean nothing is chosen.
     */
    private fun createPlaceholderData(): DataList {
        val placeholder = DataList()
        placeholder.masterValue = getString(R.string.select_placeholder)
        return placeholder
    }

    private fun createPlaceholderMaster(): MasterList {
        val placeholder = MasterList()
        placeholder.masterValue = getString(R.string.select_placeholder)
        return placeholder
    }


    /**
     * Highlights the editable identity fields with the error background and shows an alert, taking
     * exactly one of three cases: both fields editable, only the name, or only the ID number. The
     * name-only and ID-only cases also add 8sdp of padding above and below the confirm box.
     * validateForm resets all of this once the identity section passes.
     */
    private fun applyEditableFields(data: ResponseUploadMyKadOrPassportImage) {
        if (data.nameEditable == true && data.idEditable == true) {
            binding.layoutIdentity.layoutNameAndId.setBackgroundResource(R.drawable.input_error_bg)
            binding.layoutIdentity.tvNameAndIdAlert.visibility = View.VISIBLE
            // The combined alert names Passport when the cached type equals it ignoring case, and
            // MyKad for any other type.
            if (data.type.equals(idTypePassport, true))
                binding.layoutIdentity.tvNameAndIdAlert.text =
                    String.format(getString(R.string.ekyc_alert_identity_name_agree), idTypePassport)
            else
                binding.layoutIdentity.tvNameAndIdAlert.text =
                    String.format(getString(R.string.ekyc_alert_identity_name_agree), idTypeMyKad)

        } else if (data.nameEditable == true) {
            binding.layoutIdentity.layoutEditName.setBackgroundResource(R.drawable.input_error_bg)
            binding.layoutIdentity.tvNameAlert.visibility = View.VISIBLE

            binding.layoutIdentity.layoutConfirmName.setPadding(
                0, resources.getDimension(R.dimen._8sdp).toInt(), 0, resources.getDimension(
                    R.dimen._8sdp
                ).toInt()
            )

        } else if (data.idEditable == true) {
            binding.layoutIdentity.layoutEditIdNumber.setBackgroundResource(R.drawable.input_error_bg)
            binding.layoutIdentity.tvIdNumberAlert.visibility = View.VISIBLE

            binding.layoutIdentity.layoutConfirmIdNumber.setPadding(
                0, resources.getDimension(R.dimen._8sdp).toInt(), 0, resources.getDimension(
                    R.dimen._8sdp
                ).toInt()
            )

            if (data.type.equals(idTypePassport, true))
                binding.layoutIdentity.tvIdNumberAlert.text =
                    String.format(getString(R.string.ekyc_alert_identity_agree), idTypePassport)
            else
                binding.layoutIdentity.tvIdNumberAlert.text =
                    String.format(getString(R.string.ekyc_alert_identity_agree), idTypeMyKad)


        }


    }

    private fun setupEmptyHook2() {

    }

    private fun setupEmptyHook() {

    }

    /**
     * Marks the request as coming from SIM activation and passes the previously returned card, if
     * there is one. The result returns to onActivityResult under creditCardRequestCode.
     */
    private fun openCreditCardActivity() {
        val intent = Intent(this, CreditCardActivity::class.java)
        intent.putExtra("is_add_card_details_from_sim_activation_flow", true)
        if (creditCard != null) {
            intent.putExtra("is_credit_card_added", true)
            intent.putExtra("credit_card_details", creditCard)
        }
        startActivityForResult(intent, creditCardRequestCode)
    }

    /**
     * Both destinations receive the current simData and share faceRequestCode, so onActivityResult
     * handles their results the same way.
     */
    private fun openNextActivity() {
        if (simData.isKopiSimFlow) {
            val intent = Intent(this, KopiSimPlanSelectionActivity::class.java)
            intent.putExtra(
                "sim_registration_data",
                simData
            )

            startActivityForResult(intent, faceRequestCode)
        } else {
            startActivityForResult(
                Intent(
                    this,
                    FaceRecognitionActivity::class.java
                ).putExtra(
                    "sim_registration_data",
                    simData
                ), faceRequestCode
            )
        }

    }


    /**
     * Copies the cached phone, email and postcode into their fields, skipping null or empty values
     * so each field keeps its current text. Each setText fires the text watcher added in initViews
     * and so runs a silent validation.
     */
    private fun fillContactFields() {

        if (cachedImage != null) {
            if (!cachedImage?.phoneNumber.isNullOrEmpty()) {
                binding.etPhoneNumber.setText(cachedImage?.phoneNumber)
            }
            if (!cachedImage?.email.isNullOrEmpty()) {
                binding.etEmail.setText(cachedImage?.email)
            }
            if (!cachedImage?.postalCode.isNullOrEmpty()) {
                binding.etPostcode.setText(cachedImage?.postalCode)
            }

        }

    }

    /**
     * Prefers the user-edited address over the scanned one. When both are empty, the field is left
     * as it is.
     */
    private fun fillAddressFields() {

        if (cachedImage != null) {
            if (!cachedImage?.editedAddress.isNullOrEmpty()) {
                binding.etAddress.setText(cachedImage?.editedAddress)
            } else {
                if (!cachedImage?.address.isNullOrEmpty()) {
                    binding.etAddress.setText(cachedImage?.address)
                }

            }
        }
    }


    /**
     * A null or empty response hides the whole personal-details section. Otherwise, each block
     * whose type matches one of three names, ignoring case and surrounding spaces, refills its
     * list with a placeholder first, notifies the adapter and then reapplies the cached choice.
     * Unknown types and null lists are skipped, leaving those lists unchanged.
     */
    private fun applyMasterDataList(masterDataList: List<MasterDataList>?) {
        if (masterDataList != null && masterDataList.isNotEmpty()) {

            binding.layoutPersonalDetails.visibility = View.VISIBLE

            for (item in masterDataList) {
                if ("GET_MASTER_SALUTATION_LIST".equals(item.masterType?.trim(), true)) {
                    item.masterList?.let {
                        salutations.clear()
                        salutations.add(createPlaceholderMaster())
                        salutations.addAll(it)
                        salutationAdapter?.notifyDataSetChanged()
                        selectSalutation()
                    }
                } else if ("GET_MASTER_GENDER_LIST".equals(item.masterType?.trim(), true)) {
                    item.masterList?.let {
                        genders.clear()
                        genders.add(createPlaceholderMaster())
                        genders.addAll(it)
                        genderAdapter?.notifyDataSetChanged()
                        selectGender()
                    }
                } else if ("GET_MASTER_STATES_WITH_CITY_LIST".equals(item.masterType?.trim(), true)) {
                    item.masterList?.let {
                        states.clear()
                        states.add(createPlaceholderMaster())
                        states.addAll(it)
                        stateAdapter?.notifyDataSetChanged()
                        // selectState sets the state, and that fires the state listener, which
                        // fills the cities; cities are never filled directly from this response.
                        selectState()
                    }
                }
            }
        } else {
            binding.layoutPersonalDetails.visibility = View.GONE
        }
    }


    /**
     * The date row is tappable only for passports. A cached date in dd/MM/yyyy is shown in its
     * display form, stored in simData and split into parts for the picker.
     */
    private fun fillDateOfBirth() {

        if (simData.selectedPersonalIdType?.idType.equals("PASSPORT", true)) {
            binding.layoutDob.isEnabled = true
        } else {
            binding.layoutDob.isEnabled = false
        }


        if (cachedImage != null) {
            if (!cachedImage?.crestelDateOfBirth.isNullOrEmpty()) {

                binding.tvDob.setText(cachedImage?.displayDateOfBirth)
                simData.customerDob = cachedImage?.crestelDateOfBirth.toString()

                try {
                    dobDay =
                        dateTimeUtils.changeDateFormat(cachedImage?.crestelDateOfBirth.toString(),
                            "dd/MM/yyyy",
                            "dd"
                        ).toInt()
                    // Example: '14/02/1990' gives dobDay 14, dobMonth 1 after subtracting one, and
                    // dobYear 1990. A parse error is only logged and can leave some parts from an
                    // earlier date.
                    dobMonth = (dateTimeUtils.changeDateFormat(
                        cachedImage?.crestelDateOfBirth.toString(),
                        "dd/MM/yyyy",
                        "MM"
                    ).toInt()) - 1

                    dobYear =
                        dateTimeUtils.changeDateFormat(cachedImage?.crestelDateOfBirth.toString(),
                            "dd/MM/yyyy",
                            "yyyy"
                        ).toInt()


                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

    }

    /**
     * Decodes the cached base64 crop of the ID card into the image view. A missing string leaves
     * the view as it is, and decode errors are only logged.
     */
    private fun loadCroppedImage() {
        try {
            if (cachedImage != null) {
                if (!cachedImage?.croppedImageBase64String.isNullOrEmpty()) {
                    binding.ivIdCard.setImageBitmap(GeneralUtils.base64ToBitmap(cachedImage?.croppedImageBase64String))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The read-only text views and the edit fields both start from simData's name and number, and
     * submit later compares the read-only number with the edited one. When a scan is cached, one
     * analytics event is logged for the editable combination, and each field swaps its read-only
     * row for an edit row if the scan allows editing.
     */
    private fun fillIdentityFields() {

        binding.layoutIdentity.tvName.text = simData.userIDName
        binding.layoutIdentity.tvIdNumber.text = simData.userIDNumber
        binding.layoutIdentity.etName.setText(simData.userIDName)
        binding.layoutIdentity.etIdNumber.setText(simData.userIDNumber)

        if (cachedImage != null) {

            if (cachedImage?.idEditable == true && cachedImage?.nameEditable == true) {
                logScreenViewEvent(getString(R.string.personal_info_title_new_id_and_name))

            } else if (cachedImage?.idEditable == true) {
                logScreenViewEvent(getString(R.string.personal_info_title_new_id))

            } else if (cachedImage?.nameEditable == true) {
                logScreenViewEvent(getString(R.string.personal_info_title_new_name))

            }

            if (cachedImage?.idEditable == true) {
                binding.layoutIdentity.layoutIdNumber.visibility = View.GONE
                binding.layoutIdentity.layoutEditIdNumber.visibility = View.VISIBLE

                // Passport numbers take free text up to 30 characters. Other ID types take digits
                // only, capped at 12, which matches the length validateForm requires.
                if (simData.selectedPersonalIdType?.idType.equals("PASSPORT", true)) {
                    binding.layoutIdentity.etIdNumber.inputType = InputType.TYPE_CLASS_TEXT
                    binding.layoutIdentity.etIdNumber.filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(30))

                } else {
                    binding.layoutIdentity.etIdNumber.inputType = InputType.TYPE_CLASS_NUMBER
                    binding.layoutIdentity.etIdNumber.filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(12))
                }
            } else {
                binding.layoutIdentity.layoutEditIdNumber.visibility = View.GONE
                binding.layoutIdentity.layoutIdNumber.visibility = View.VISIBLE
            }

            if (cachedImage?.nameEditable == true) {
                binding.layoutIdentity.layoutName.visibility = View.GONE
                binding.layoutIdentity.layoutEditName.visibility = View.VISIBLE
            } else {
                binding.layoutIdentity.layoutEditName.visibility = View.GONE
                binding.layoutIdentity.layoutName.visibility = View.VISIBLE
            }

            // The non-null assertion holds because this block runs only when cachedImage is not
            // null, and nothing in between clears it.
            applyEditableFields(cachedImage!!)
        }

    }

    /**
     * A face or plan step that returns RESULT_OK, or FaceRecognitionActivity.getResultCode(), is passed
     * up and this screen closes. Other results leave the user here. For the card step, RESULT_OK
     * without an intent does nothing, while cancelling clears any card and continues without one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == faceRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                dismissLoadingDialog()
                enableUserInteraction()
                setResult(Activity.RESULT_OK)
                finish()
            } else if (resultCode == FaceRecognitionActivity.getResultCode()) {
                setResult(FaceRecognitionActivity.getResultCode())
                finish()
            }
        } else if (requestCode == creditCardRequestCode) {
            // An intent without the card extra also does nothing here, since the let block is then
            // skipped.
            if (resultCode == Activity.RESULT_OK && data != null) {
                creditCard =
                    data.getParcelableExtra<ResponseGetCreditCard>("credit_card_details")
                creditCard?.let {
                    simData.creditCardDetails = it
                    openNextActivity()
                }

            } else if (resultCode == RESULT_CANCELED) {
                simData.creditCardDetails = null
                creditCard = null
                openNextActivity()
            }
        }
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * Routes each click by comparing the view with the binding's views; a view matching none of
     * them is ignored.
     */
    override fun onClick(v: View?) {

        if (v == binding.toolbar.layoutBack) {
            onBackPressed()
        } else if (v == binding.layoutState) {
            binding.spinnerState.performClick()
        } else if (v == binding.layoutCity) {
            binding.spinnerCity.performClick()
        } else if (v == binding.layoutGender) {
            binding.spinnerGender.performClick()
        } else if (v == binding.layoutSalutation) {
            binding.spinnerSalutation.performClick()
        } else if (v == binding.layoutDob) {
            showDatePicker()

        } else if (v == binding.btnSubmit) {
            // Validates with messages shown; nothing is copied into simData unless the whole form
            // passes.
            if (validateForm(true)) {
                var hasUpdatedPersonalInfo = false
                if (cachedImage != null) {

                    // existingSecurityId keeps the original number only when the user changed it.
                    // hasUpdatedPersonalInfo becomes true whenever a field was editable, even if
                    // its text is unchanged.
                    if (cachedImage?.idEditable == true) {
                        if (binding.layoutIdentity.tvIdNumber.text.toString().trim() != binding.layoutIdentity.etIdNumber.text.toString().trim())
                            simData.existingSecurityId = binding.layoutIdentity.tvIdNumber.text.toString().trim()

                        simData.userIDNumber = binding.layoutIdentity.etIdNumber.text.toString().trim()
                        hasUpdatedPersonalInfo = true

                    }
                    if (cachedImage?.nameEditable == true) {
                        simData.userIDName = binding.layoutIdentity.etName.text.toString().trim()
                        hasUpdatedPersonalInfo = true

                    }
                }
                // validateForm has just rejected the placeholder position for all four spinners,
                // so none of these lookups reads a placeholder row.
                simData.salutation = salutations[binding.spinnerSalutation.selectedItemPosition].masterCode.toString()
                simData.gender = genders[binding.spinnerGender.selectedItemPosition].masterCode.toString()
                simData.email = binding.etEmail.text.toString().trim()
                simData.alternatePhoneNumber = binding.etPhoneNumber.text.toString().trim()
                // The address is stored upper-cased with Locale.ROOT, so the result does not
                // depend on the device language.
                simData.billingAddressLine = binding.etAddress.text.toString().trim().uppercase(Locale.ROOT)
                simData.billingCity = cities[binding.spinnerCity.selectedItemPosition].masterCode.toString()
                simData.billingCityName =
                    cities[binding.spinnerCity.selectedItemPosition].masterValue.toString()
                simData.billingState =
                    states[binding.spinnerState.selectedItemPosition].masterCode.toString()
                simData.billingStateName =
                    states[binding.spinnerState.selectedItemPosition].masterValue.toString()
                simData.billingPostCode = binding.etPostcode.text.toString().trim()
                submitDetails(hasUpdatedPersonalInfo)

            }

        } else if (v == binding.btnRetakePhoto) {
            // Retake ends this screen with RESULT_CANCELED and an is_retake_photo extra set to
            // true.
            val intent = Intent()
            intent.putExtra("is_retake_photo", true)
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
    }

    /**
     * The binding must be inflated and set before initViews, which reaches every view through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PersonalDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logScreenViewEvent(getString(R.string.analytics_screen_personal_details))
        initViews()
        binding.spinnerSalutation.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                validateForm(false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.spinnerGender.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                validateForm(false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.spinnerState.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                // Position 0 is the placeholder, whose dataList is unset, so choosing it, or a
                // state without cities, leaves only the city placeholder. Otherwise the cities are
                // rebuilt, reset to the placeholder and then matched against the cached city.
                if (!states[position].dataList.isNullOrEmpty()) {
                    cities.clear()
                    states[position].dataList?.let {
                        cities.add(createPlaceholderData())
                        cities.addAll(it)
                    }
                    // Resetting to the placeholder stops a position from the old state's list from
                    // carrying over into the new list.
                    binding.spinnerCity.setSelection(0)
                    cityAdapter?.notifyDataSetChanged()
                    selectCity()
                } else {
                    cities.clear()
                    cities.add(createPlaceholderData())
                    binding.spinnerCity.setSelection(0)
                    cityAdapter?.notifyDataSetChanged()
                }
                validateForm(false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.spinnerCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                validateForm(false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}

        }

        // Exactly one of submit and retake is visible: ticking the declaration shows submit, and
        // unticking brings back retake.
        binding.cbDeclaration.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.btnSubmit.visibility = View.VISIBLE
                binding.btnRetakePhoto.visibility = View.GONE
            } else {
                binding.btnSubmit.visibility = View.GONE
                binding.btnRetakePhoto.visibility = View.VISIBLE
            }
        }

        // Unticking redraws the highlight that validateForm clears on success. In both cases the
        // form is then revalidated silently.
        binding.layoutIdentity.cbConfirmName.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {
                if (cachedImage != null)
                    applyEditableFields(cachedImage!!)
            }
            validateForm(false)

        }

        binding.layoutIdentity.cbConfirmIdNumber.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {
                if (cachedImage != null)
                    applyEditableFields(cachedImage!!)
            }
            validateForm(false)
        }

    }

    override fun onResume() {
        super.onResume()
        // Updates the toolbar badge each time the screen resumes, including on return from the
        // child screens.
        GeneralUtils.updateToolbarBadge(this, binding.toolbar.viewBadge)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Fires for every watched field, so each keystroke re-runs the silent validation and can
     * re-derive gender and date of birth from a 12-digit ID.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        validateForm(false)
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
