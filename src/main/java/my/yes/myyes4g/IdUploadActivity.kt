/*
 * Runs the ID-selection step of SIM activation. It loads a SIMRegistrationData from the launching
 * intent, offers NRIC and passport choices, and enables submit only once an ID type is chosen and
 * both consent boxes are ticked. On creation it asks the view model for eKYC status, and the
 * observers react to each result: the OCR/FR result may prefill data and trigger customer
 * validation or the next step, and a successful validation opens IdVerificationActivity. Later
 * view-model events open family plans, password settings and activation success screens through
 * startActivityForResult. simRegistrationData is the shared state that every step updates and then
 * passes on as an intent extra, and onActivityResult decides whether this screen finishes.
 */
package my.yes.myyes4g

import config.AppConfig

import errors.ApiError
import errors.ErrorEvent

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import b9.Dispatchers
import b9.GlobalScope
import b9.launch

import java.net.SocketTimeoutException

import my.yes.myyes4g.model.PersonalIDType
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.IdUploadViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim
import my.yes.myyes4g.webservices.response.ytlservice.baseauth.ResponseEKycBasicAuth
import my.yes.myyes4g.webservices.response.ytlservice.customervalidation.ResponseCustomerValidation
import my.yes.myyes4g.webservices.response.ytlservice.fetchOcrFrStatus.ResponseFetchOcrFrStatus
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage

import adapters.PersonalIdTypeAdapter

import bindings.IdUploadBinding

import dialogs.AlertDialogBuilder

/**
 * Acts as click listener for the back and submit buttons and as the adapter's callback for ID-type
 * taps.
 */
class IdUploadActivity :
    BaseActivity(),
    View.OnClickListener,
    PersonalIdTypeAdapter.OnIdTypeSelectedListener {
    private lateinit var binding: IdUploadBinding
    private lateinit var viewModel: IdUploadViewModel
    /**
     * Keeps this default instance unless loadSimRegistrationData reads a valid intent extra. It is
     * then changed by populatePersonalInfo, onIdTypeSelected, activation and the password result
     * before being forwarded.
     */
    private var simRegistrationData = SIMRegistrationData()
    private var idTypeAdapter: PersonalIdTypeAdapter? = null
    /**
     * Stays null until the adapter reports a tap, and validateIdSelection treats null as "not
     * ready".
     */
    private var selectedIdType: PersonalIDType? = null

    /**
     * These codes only tell results apart in onActivityResult. familyPlansRequestCode is shared by
     * the family plans screen and both activation success screens, so RESULT_OK from any of them
     * finishes this screen.
     */
    private val idVerificationRequestCode = 175
    private val familyPlansRequestCode = 137
    private val passwordRequestCode = 361

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setupViews and the checkbox listeners, which all read it.
        binding = IdUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        trackEvent(getString(R.string.ga_yes4g_prdct_scrn))
        setupViews()

        // Both consent listeners reset the border to the normal stroke, which clears the error
        // style set by validateIdSelection(true). They then swap the box icon and re-check submit
        // readiness without showing messages.
        binding.cbFirstConsent.setOnCheckedChangeListener { _, isChecked ->
            binding.layoutConsent.setBackgroundResource(R.drawable.bg_corner_round_primary_stroke)
            if (isChecked) {
                binding.cbFirstConsent.setButtonDrawable(R.drawable.btn_check_selected)
            } else {
                binding.cbFirstConsent.setButtonDrawable(R.drawable.ic_error_24px)
            }
            validateIdSelection(false)
        }

        binding.cbSecondConsent.setOnCheckedChangeListener { _, isChecked ->
            binding.layoutConsent.setBackgroundResource(R.drawable.bg_corner_round_primary_stroke)
            if (isChecked) {
                binding.cbSecondConsent.setButtonDrawable(R.drawable.btn_check_selected)
            } else {
                binding.cbSecondConsent.setButtonDrawable(R.drawable.ic_error_24px)
            }
            validateIdSelection(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the toolbar is refreshed after returning
        // from child screens.
        GeneralUtils.updateToolbar(this, binding.toolbarLayout.toolbar)
    }

    /**
     * Order matters here. Intent data must be loaded before buildPersonalIdTypes, because the
     * offered types come from it. The view model must be created and observed before
     * fetchPersonalInfo so that its first results reach the observers. Submit starts dimmed
     * because no ID type is selected yet.
     */
    private fun setupViews() {
        binding.toolbarLayout.tvTitle.text = getString(R.string.yos_activation_identification_title)

        binding.toolbarLayout.btnBack.visibility = View.VISIBLE
        binding.toolbarLayout.ivLogo.setImageResource(R.drawable.ic_yesdotcom_active_primary_color)
        binding.toolbarLayout.btnBack.setOnClickListener(this)
        binding.toolbarLayout.logoContainer.visibility = View.VISIBLE
        binding.btnSubmit.setOnClickListener(this)

        // The locale picks the English or Bm policy HTML, and each HTML string becomes text whose
        // links open in the in-app web view.
        if (isEnglishLocale) {
            setClickableText(binding.tvSimPolicy, AppConfig.settings.yosIdUploadPrivacyPolicy1En.toString())
        } else {
            setClickableText(binding.tvSimPolicy, AppConfig.settings.yosIdUploadPrivacyPolicy1Bm.toString())
        }

        if (isEnglishLocale) {
            setClickableText(binding.tvSimPrivacyPolicy, AppConfig.settings.yosIdUploadPrivacyPolicy2En.toString())
        } else {
            setClickableText(binding.tvSimPrivacyPolicy, AppConfig.settings.yosIdUploadPrivacyPolicy2Bm.toString())
        }

        dimSubmitButton()
        loadSimRegistrationData()

        binding.rvIdTypes.layoutManager = LinearLayoutManager(this)
        idTypeAdapter =
            PersonalIdTypeAdapter(this, buildPersonalIdTypes(), this)
        binding.rvIdTypes.adapter = idTypeAdapter

        viewModel = createViewModel()
        observeViewModel()
        fetchPersonalInfo()
    }

    /**
     * Every observer is bound to this activity's lifecycle, so events are delivered only while it
     * is active.
     */
    private fun observeViewModel() {
        viewModel.loadingState().observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(isLoading: Boolean) {
                    handleLoading(isLoading)
                }

                // A loading state shows the progress dialog and blocks input, and its end restores
                // both.
                private fun handleLoading(isLoading: Boolean) {
                    if (isLoading) {
                        showProgressDialog()
                        disableUserInteraction()
                    } else {
                        hideProgressDialog()
                        enableUserInteraction()
                    }
                }
            },
        )

        viewModel.errorResponse().observe(
            this,
            object : Observer<ResponseErrorBody> {
                override fun onChanged(responseErrorBody: ResponseErrorBody) {
                    handleError(responseErrorBody)
                }

                private fun handleError(errorResponse: ResponseErrorBody) {
                    // For SIM activation failures the analytics label carries the error code
                    // unless it is "-1" in any case. For example, code "E12" is tracked as "prefix
                    // (E12)" and "-1" as just the prefix.
                    if (errorResponse.isSimActivationFailed) {
                        if (!errorResponse.errorCode.equals("-1", true)) {
                            trackEvent("${getString(R.string.ga_error_prefix_sim_activation)} (${errorResponse.errorCode})")
                        } else {
                            trackEvent(getString(R.string.ga_error_prefix_sim_activation))
                        }
                    }

                    AlertDialogBuilder(this@IdUploadActivity).apply {
                        setDialogTitle(getString(R.string.ekyc_title_error))
                        setDialogMessage(errorResponse.getDisplayErrorMessage())
                        setPositiveButtonText(getString(R.string.app_common_ok))
                        // OK closes this screen with RESULT_OK only when
                        // GeneralUtils.shouldFinishOnError accepts the code. Otherwise the dialog
                        // just closes and the user stays here.
                        setPositiveButtonClickListener {
                            if (GeneralUtils.shouldFinishOnError(errorResponse.errorCode)) {
                                this@IdUploadActivity.setResult(RESULT_OK)
                                this@IdUploadActivity.finish()
                            }
                        }
                    }.show()
                }
            },
        )

        viewModel.throwableError().observe(
            this,
            object : Observer<Throwable> {
                override fun onChanged(throwable: Throwable) {
                    handleThrowable(throwable)
                }

                private fun handleThrowable(throwable: Throwable) {
                    showThrowableError(throwable)
                }
            },
        )

        viewModel.apiCallError().observe(
            this,
            object : Observer<ApiError> {
                override fun onChanged(apiError: ApiError) {
                    handleApiError(apiError)
                }

                private fun handleApiError(apiError: ApiError) {
                    // The timeout event is tracked only when the throwable is a
                    // SocketTimeoutException and the code is "APP103", ignoring case. The error
                    // itself is shown in every case.
                    if (apiError.throwable is SocketTimeoutException && apiError.errorCode.equals("APP103", true)) {
                        trackEvent(getString(R.string.ga_error_prefix_sim_activation_timeout))
                    }
                    showThrowableError(apiError.throwable)
                }
            },
        )

        viewModel.failureEvent().observe(
            this,
            object : Observer<ErrorEvent> {
                override fun onChanged(errorEvent: ErrorEvent) {
                    handleErrorEvent(errorEvent)
                }

                // The failure is logged under this activity's simple name. The user sees a generic
                // message, and the dialog finishes the screen without setting a result.
                private fun handleErrorEvent(errorEvent: ErrorEvent) {
                    logApiError(
                        errorEvent.apiName,
                        IdUploadActivity::class.java.simpleName,
                        errorEvent.errorMessage,
                    )
                    showErrorDialogAndFinish(getString(R.string.app_common_something_went_wrong))
                }
            },
        )

        viewModel.sessionExpiryEvent().observe(
            this,
            object : Observer<Boolean?> {
                override fun onChanged(result: Boolean?) {
                    handleSuccess(result)
                }

                private fun handleSuccess(result: Boolean?) {
                    // Any non-null value, true or false, starts session expiry handling, and null
                    // is ignored.
                    result?.let { handleSessionExpiry() }
                }
            },
        )

        viewModel.eKycBasicAuthResponse().observe(
            this,
            object : Observer<ResponseEKycBasicAuth> {
                override fun onChanged(response: ResponseEKycBasicAuth) {
                    handleEKycBasicAuth(response)
                }

                // The response content is not read, and its arrival only reveals the upload
                // layout.
                private fun handleEKycBasicAuth(response: ResponseEKycBasicAuth) {
                    binding.layoutIdUpload.visibility = View.VISIBLE
                }
            },
        )

        viewModel.ocrFrStatusResponse().observe(
            this,
            object : Observer<ResponseFetchOcrFrStatus> {
                override fun onChanged(response: ResponseFetchOcrFrStatus) {
                    handleOcrStatus(response)
                }

                // Personal info is applied first so simRegistrationData already holds the ID data
                // when the branches use it. With OCR "Y" and FR "Y", the Kopi SIM flow validates
                // the customer and any other flow goes straight to proceedAfterVerification. With
                // OCR "Y" and FR "N", the customer is validated. Any other pair, including nulls
                // or other values, reveals the upload layout. Comparisons ignore case, so "y"/"n"
                // takes the second branch.
                private fun handleOcrStatus(response: ResponseFetchOcrFrStatus) {
                    populatePersonalInfo(response)

                    if (response.ocrStatus.equals("Y", true) && response.frStatus.equals("Y", true)) {
                        AppLogger.log("---- OCR & FR 'Y' ---- ")
                        if (simRegistrationData.isKopiSimFlow) {
                            submitCustomerValidation(true)
                        } else {
                            viewModel.proceedAfterVerification(simRegistrationData)
                        }
                    } else if (response.ocrStatus.equals("Y", true) && response.frStatus.equals("N", true)) {
                        AppLogger.log("---- OCR 'Y' ---- ")
                        submitCustomerValidation(true)
                    } else {
                        AppLogger.log("---- OCR & FR 'N' ---- ")
                        binding.layoutIdUpload.visibility = View.VISIBLE
                    }
                }
            },
        )

        viewModel.activateSimResponse().observe(
            this,
            object : Observer<ResponseActivateSim> {
                override fun onChanged(response: ResponseActivateSim) {
                    handleActivation(response)
                }

                private fun handleActivation(response: ResponseActivateSim) {
                    trackEvent(getString(R.string.ga_evnt_sim_activation_success))
                    // The login ID, the returned password and the port-in messages are saved
                    // before simRegistrationData is sent on, so the next screen sees them.
                    response.let {
                        PrefUtils.putString(MyYes4G.getInstance(), "display_pre_entered_login_id", simRegistrationData.autoAssignedYesMobileNumber)
                        PrefUtils.putString(this@IdUploadActivity, "sim_act_psw", it.password)
                        simRegistrationData.setPortInResponseMsgList(it.portInResponseMsgList)
                    }

                    // PortingActivationSuccessActivity is chosen only when the user chose MNP and
                    // the verify details do not allow a temporary number. Every other case goes to
                    // SimActivationSuccessActivity.
                    if (!isMnpTemporaryNumberAllowed() && simRegistrationData.isUserSelectedMnp) {
                        startActivityForResult(
                            Intent(
                                this@IdUploadActivity,
                                PortingActivationSuccessActivity::class.java,
                            ).putExtra("sim_registration_data", simRegistrationData),
                            familyPlansRequestCode,
                        )
                    } else {
                        startActivityForResult(
                            Intent(
                                this@IdUploadActivity,
                                SimActivationSuccessActivity::class.java,
                            ).putExtra("sim_registration_data", simRegistrationData),
                            familyPlansRequestCode,
                        )
                    }
                }
            },
        )

        viewModel.customerValidationResponse().observe(
            this,
            object : Observer<ResponseCustomerValidation> {
                override fun onChanged(response: ResponseCustomerValidation) {
                    handleCustomerValidation(response)
                }

                // When validation passes, the screen opened depends on isOcrCompleted: the OCR
                // variant or plain verification. When it fails, a dialog that cannot be dismissed
                // explains why. Its OK opens verification only if OCR was completed, and otherwise
                // the user stays here to retry.
                private fun handleCustomerValidation(response: ResponseCustomerValidation) {
                    if (response.status) {
                        if (response.isOcrCompleted) {
                            openIdVerificationWithOcr(true)
                        } else {
                            openIdVerification()
                        }
                    } else {
                        AlertDialogBuilder(this@IdUploadActivity).apply {
                            setDialogTitle(getString(R.string.ekyc_title_error))
                            setDialogMessage(response.getDisplayResponseMessage())
                            setDialogCancelable(false)
                            setCanceledOnOutsideTouch(false)
                            setPositiveButtonText(getString(R.string.app_common_ok))
                            setPositiveButtonClickListener {
                                if (response.isOcrCompleted) {
                                    openIdVerification()
                                }
                            }
                        }.show()
                    }
                }
            },
        )

        viewModel.yesFamilyPlansEvent().observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(event: Boolean) {
                    handleYesFamilyPlans(event)
                }

                // The event value is ignored, and any emission opens family plans.
                private fun handleYesFamilyPlans(event: Boolean) {
                    openYesFamilyPlans()
                }
            },
        )

        viewModel.passwordSettingsEvent().observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(event: Boolean) {
                    handlePasswordSettings(event)
                }

                private fun handlePasswordSettings(event: Boolean) {
                    openPasswordSettings()
                }
            },
        )
    }

    /**
     * This method, fetchPersonalInfo and submitSimActivation share one guard: without network only
     * the no-network dialog appears and the view model is not called.
     */
    private fun submitCustomerValidation(isOcrCompleted: Boolean) {
        if (AppUtils.isNetworkAvailable(this@IdUploadActivity)) {
            viewModel.validateCustomer(simRegistrationData, isOcrCompleted)
        } else {
            AppUtils.showNoNetworkDialog(this@IdUploadActivity, false)
        }
    }

    private fun fetchPersonalInfo() {
        if (AppUtils.isNetworkAvailable(this@IdUploadActivity)) {
            viewModel.fetchEKycStatus(simRegistrationData)
        } else {
            AppUtils.showNoNetworkDialog(this@IdUploadActivity, false)
        }
    }

    private fun submitSimActivation() {
        if (AppUtils.isNetworkAvailable(this@IdUploadActivity)) {
            viewModel.activateSim(simRegistrationData)
        } else {
            AppUtils.showNoNetworkDialog(this@IdUploadActivity, false)
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside touch, so OK is the only way out, and it
     * finishes this screen.
     */
    private fun showErrorDialogAndFinish(message: String) {
        AlertDialogBuilder(this@IdUploadActivity).apply {
            setDialogTitle(getString(R.string.ekyc_title_error))
            setDialogMessage(message)
            setDialogCancelable(false)
            setCanceledOnOutsideTouch(false)
            setPositiveButtonText(getString(R.string.app_common_ok))
            setPositiveButtonClickListener {
                finish()
            }
        }.show()
    }

    /**
     * The view model comes from ViewModelProvider scoped to this activity, so it outlives
     * configuration changes.
     */
    private fun createViewModel(): IdUploadViewModel = ViewModelProvider(this)[IdUploadViewModel::class.java]

    /**
     * Only alpha changes and the button stays clickable, which is why onClick validates again with
     * messages.
     */
    private fun dimSubmitButton() {
        binding.btnSubmit.alpha = 0.5f
    }

    private fun enableSubmitButton() {
        binding.btnSubmit.alpha = 1f
    }

    /**
     * If the extra is missing, null or not a SIMRegistrationData, the failed cast is caught,
     * printed, and the default instance is kept.
     */
    private fun loadSimRegistrationData() {
        intent?.let {
            if (it.hasExtra("sim_registration_data")) {
                try {
                    simRegistrationData = it.getParcelableExtra<Parcelable>("sim_registration_data") as SIMRegistrationData
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * An eSIM whose plan lists security types uses the plan's list. Otherwise the verify-SIM
     * details' list is used. Entries are added in NRIC-then-passport order. If nothing matched,
     * both are offered. For example, an eSIM plan listing ["PASSPORT"] yields passport only, and
     * ["OTHER"] yields both. An eSIM with an empty plan list falls through to the verify-SIM
     * branch.
     */
    private fun buildPersonalIdTypes(): ArrayList<PersonalIDType> {
        val idTypes = ArrayList<PersonalIDType>()

        if (simRegistrationData.isESimSelectedByUser &&
            !simRegistrationData.planDetail
                ?.applicableSecurityTypes
                .isNullOrEmpty()
        ) {
            if (simRegistrationData.planDetail
                    ?.applicableSecurityTypes
                    ?.contains("NRIC") == true
            ) {
                idTypes.add(PersonalIDType("tag_my_id", getString(R.string.app_common_label_myid), "NRIC"))
            }

            if (simRegistrationData.planDetail
                    ?.applicableSecurityTypes
                    ?.contains("PASSPORT") == true
            ) {
                idTypes.add(PersonalIDType("tag_passport", getString(R.string.app_common_label_pass), "PASSPORT"))
            }
        } else if (!simRegistrationData.verifySimDetails
                ?.applicableSecurityTypes
                .isNullOrEmpty()
        ) {
            if (simRegistrationData.verifySimDetails
                    ?.applicableSecurityTypes
                    ?.contains("NRIC") == true
            ) {
                idTypes.add(PersonalIDType("tag_my_id", getString(R.string.app_common_label_myid), "NRIC"))
            }

            if (simRegistrationData.verifySimDetails
                    ?.applicableSecurityTypes
                    ?.contains("PASSPORT") == true
            ) {
                idTypes.add(PersonalIDType("tag_passport", getString(R.string.app_common_label_pass), "PASSPORT"))
            }
        }

        if (idTypes.isEmpty()) {
            idTypes.add(PersonalIDType("tag_my_id", getString(R.string.app_common_label_myid), "NRIC"))
            idTypes.add(PersonalIDType("tag_passport", getString(R.string.app_common_label_pass), "PASSPORT"))
        }

        return idTypes
    }

    /**
     * A null verify-details object or a null flag both count as not allowed.
     */
    private fun isMnpTemporaryNumberAllowed(): Boolean {
        simRegistrationData.verifySimDetails?.let {
            if (it.isMnpTemporaryNumberAllowed == true) {
                return true
            }
        }
        return false
    }

    /**
     * Swaps a URLSpan for a ClickableSpan over the same range and flags, so a tap opens the in-app
     * web view instead of the default handler. Start, end and flags are read before removeSpan,
     * because they are unavailable afterwards. The link is drawn bold, colored and underlined.
     */
    private fun makeUrlSpanClickable(
        strBuilder: SpannableStringBuilder,
        span: URLSpan,
    ) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable =
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    openWebView(span.url, false, false, getString(R.string.ekyc_title_error))
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    super.updateDrawState(textPaint)
                    textPaint.typeface = Typeface.DEFAULT_BOLD
                    textPaint.color = ContextCompat.getColor(this@IdUploadActivity, R.color.color_0095DB)
                    textPaint.isUnderlineText = true
                }
            }
        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.removeSpan(span)
    }

    /**
     * Does nothing when personalInfo is null.
     */
    private fun populatePersonalInfo(response: ResponseFetchOcrFrStatus) {
        val personalInfo = response.personalInfo

        personalInfo?.let {
            if (!it.type.isNullOrEmpty()) {
                // "PASSPORT" in any case maps to the passport tag, and any other non-empty type
                // maps to the MyKad tag.
                val idTag = if (it.type.equals("PASSPORT", true)) "tag_passport" else "tag_my_id"
                // The list is rebuilt from the same simRegistrationData fields as the adapter's,
                // so the indices match. A tag that is not offered gives -1 and no preselection.
                val position = buildPersonalIdTypes().indexOfFirst { type -> type.idTag == idTag }
                if (position >= 0) {
                    idTypeAdapter?.setSelectedPosition(position)
                }
                // Ticking the consents fires their listeners whenever a box changes from
                // unchecked, which re-evaluates submit readiness.
                binding.cbSecondConsent.isChecked = true
                binding.cbFirstConsent.isChecked = true
            }

            // Mirrors the fetched personal info, plus the response's image session ID, into an
            // upload-response object for the preference cache.
            val responseUploadMyKadOrPassportImage = ResponseUploadMyKadOrPassportImage()
            responseUploadMyKadOrPassportImage.setCrestelId(it.id)
            responseUploadMyKadOrPassportImage.setName(it.name)
            responseUploadMyKadOrPassportImage.setAddress(it.address)
            responseUploadMyKadOrPassportImage.setCrestelSex(it.gender)
            responseUploadMyKadOrPassportImage.setType(it.type)
            responseUploadMyKadOrPassportImage.setDisplayDateOfBirth(it.displayDateOfBirth)
            responseUploadMyKadOrPassportImage.setCrestelDateOfBirth(it.dateOfBirth)
            responseUploadMyKadOrPassportImage.setImageSessionId(response.imageSessionId)
            responseUploadMyKadOrPassportImage.setSalutation(it.salutation)
            responseUploadMyKadOrPassportImage.setPhoneNumber(it.phoneNumber)
            responseUploadMyKadOrPassportImage.setEmail(it.email)
            responseUploadMyKadOrPassportImage.setState(it.state)
            responseUploadMyKadOrPassportImage.setCity(it.city)
            responseUploadMyKadOrPassportImage.setPostalCode(it.postalCode)
            responseUploadMyKadOrPassportImage.setEditedAddress(it.editedAddress)
            responseUploadMyKadOrPassportImage.setIdEditable(it.idEditable)
            responseUploadMyKadOrPassportImage.setNameEditable(it.nameEditable)

            // Cache the ID data together with the cropped image in preferences
            GlobalScope.launch(Dispatchers.b()) {
                responseUploadMyKadOrPassportImage.setCroppedImageBase64String(response.croppedImageBase64String)

                PrefUtils.putCachedString(MyYes4G.getInstance(), "ekyc_id_verfy_cache_data", gson.s(responseUploadMyKadOrPassportImage))
            }

            // The billing address line takes editedAddress, not the raw address stored in the
            // cache.
            simRegistrationData.setUserIDNumber(it.id)
            simRegistrationData.setUserIDName(it.name)
            simRegistrationData.setCustomerDob(it.dateOfBirth)
            simRegistrationData.setSalutation(it.salutation)
            simRegistrationData.setGender(it.gender)
            simRegistrationData.setEmail(it.email)
            simRegistrationData.setAlternatePhoneNumber(it.phoneNumber)
            simRegistrationData.setBillingAddressLine(it.editedAddress)
            simRegistrationData.setBillingCity(it.city)
            simRegistrationData.setBillingState(it.state)
            simRegistrationData.setBillingPostCode(it.postalCode)
        }
    }

    private fun openPasswordSettings() {
        // The login ID is stored before opening so it is available to later screens. The result
        // returns under passwordRequestCode.
        PrefUtils.putString(MyYes4G.getInstance(), "display_pre_entered_login_id", simRegistrationData.autoAssignedYesMobileNumber)
        startActivityForResult(
            Intent(
                this@IdUploadActivity,
                PasswordAndBiometricSecuritySettingsActivity::class.java,
            ).putExtra(
                "selected_msisdn",
                simRegistrationData.autoAssignedYesMobileNumber,
            ),
            passwordRequestCode,
        )
    }

    private fun openIdVerification() {
        startActivityForResult(
            Intent(this@IdUploadActivity, IdVerificationActivity::class.java)
                .putExtra("sim_registration_data", simRegistrationData),
            idVerificationRequestCode,
        )
    }

    private fun openIdVerificationWithOcr(isOcrCompleted: Boolean) {
        // The OCR-in-this-session flag is cleared before launch, because OCR was completed earlier
        // and not here.
        simRegistrationData.setPerformedOcrInThisSession(false)
        startActivityForResult(
            Intent(
                this@IdUploadActivity,
                IdVerificationActivity::class.java,
            )
                .putExtra("is_ocr_completed", isOcrCompleted)
                .putExtra("sim_registration_data", simRegistrationData),
            idVerificationRequestCode,
        )
    }

    private fun openYesFamilyPlans() {
        PrefUtils.putString(MyYes4G.getInstance(), "display_pre_entered_login_id", simRegistrationData.autoAssignedYesMobileNumber)
        startActivityForResult(
            Intent(
                this@IdUploadActivity,
                YesFamilyPlansActivity::class.java,
            ).putExtra("sim_registration_data", simRegistrationData),
            familyPlansRequestCode,
        )
    }

    private fun setClickableText(
        textView: AppCompatTextView,
        text: String,
    ) {
        // The HTML is parsed once, and each URLSpan found is replaced by makeUrlSpanClickable. The
        // loop iterates the array returned by getSpans, so the replacements do not disturb it.
        val messageBuilder = SpannableStringBuilder(AppUtils.fromHtml(text))

        for (span in messageBuilder.getSpans(0, messageBuilder.length, URLSpan::class.java)) {
            makeUrlSpanClickable(messageBuilder, span)
        }

        textView.text = messageBuilder
        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Returns true only when an ID type is selected and both consents are ticked. With showMessage
     * false, it only updates the submit alpha. With showMessage true, it also explains the
     * failure. For example, a type chosen with only the first box ticked gives a red border, an
     * error icon on the second box, the acknowledgement snackbar and false.
     */
    private fun validateIdSelection(showMessage: Boolean): Boolean {
        if (selectedIdType == null) {
            dimSubmitButton()
            if (showMessage) {
                AppUtils.showSnackbar(binding.rootLayout, getString(R.string.ykk_msg_error_upload_id_type))
            }
            return false
        }

        if (binding.cbFirstConsent.isChecked && binding.cbSecondConsent.isChecked) {
            enableSubmitButton()
            return true
        }

        dimSubmitButton()
        if (showMessage) {
            binding.layoutConsent.setBackgroundResource(R.drawable.bg_corner_round_error_stroke)
            if (!binding.cbFirstConsent.isChecked) {
                binding.cbFirstConsent.setButtonDrawable(R.drawable.ic_recycler_error)
            }
            if (!binding.cbSecondConsent.isChecked) {
                binding.cbSecondConsent.setButtonDrawable(R.drawable.ic_recycler_error)
            }
            AppUtils.showSnackbar(binding.rootLayout, getString(R.string.ykk_msg_error_acknowledgement))
        }

        return false
    }

    /**
     * Stores the choice in both places and re-checks readiness. Only the two known tags produce
     * analytics events, and other tags are ignored.
     */
    override fun onIdTypeSelected(idType: PersonalIDType) {
        selectedIdType = idType
        simRegistrationData.setSelectedPersonalIdType(idType)
        validateIdSelection(false)

        when (idType.idTag) {
            "tag_my_id" -> {
                trackEvent(getString(R.string.ga_evnt_nric))
            }
            "tag_passport" -> {
                trackEvent(getString(R.string.ga_evnt_passport))
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // RESULT_OK from verification, family plans or either success screen is passed upward, and
        // this screen finishes.
        if ((requestCode == idVerificationRequestCode || requestCode == familyPlansRequestCode) &&
            resultCode == RESULT_OK
        ) {
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == idVerificationRequestCode && resultCode == RESULT_CANCELED) {
            binding.layoutIdUpload.visibility = View.VISIBLE
        } else if (requestCode == passwordRequestCode && resultCode == RESULT_OK) {
            // If the password extra is absent, activation still runs with whatever password
            // simRegistrationData already held.
            data?.let {
                if (it.hasExtra("user_selected_password_from_sim_activation")) {
                    simRegistrationData.password = it.getStringExtra("user_selected_password_from_sim_activation")
                }
            }
            AppLogger.log("Selected Password --- (hidden)")
            submitSimActivation()
        }
    }

    override fun onClick(view: View?) {
        // A null view is ignored. Matching is by identity against the bound views.
        if (view == null) return

        when (view) {
            binding.toolbarLayout.btnBack -> {
                onBackPressed()
            }
            binding.btnSubmit -> {
                // The ID number and name are cleared before submitting, removing values
                // populatePersonalInfo may have copied in. An eSIM goes straight to verification,
                // and other SIMs go through customer validation with OCR marked not completed.
                if (validateIdSelection(true)) {
                    simRegistrationData.setUserIDNumber("")
                    simRegistrationData.setUserIDName("")

                    if (simRegistrationData.isESimSelectedByUser) {
                        openIdVerification()
                    } else {
                        submitCustomerValidation(false)
                    }
                }
            }
        }
    }
}
