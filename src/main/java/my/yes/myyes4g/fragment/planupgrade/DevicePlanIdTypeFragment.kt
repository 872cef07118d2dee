/*
 * Lets the user choose which identity document to verify for a plan upgrade or device conversion,
 * then opens the verification screen. onCreateView inflates the binding. onActivityCreated then
 * runs setupViews, which loads the saved conversion data, builds the ID-type list from the stored
 * security type, creates an activity-scoped view model, subscribes to it and may submit a pending
 * plan upgrade. Adapter selections and checkbox changes all go through validateSelection, which
 * dims or restores the Next button. A valid Next tap writes the updated conversion back to
 * preferences before the verification activity starts.
 */
package my.yes.myyes4g.fragment.planupgrade

import base.BaseFragment
import errors.ApiError
import errors.ErrorEvent
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.DevicePlanIdVerificationActivity
import my.yes.myyes4g.model.PersonalIDType
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.viewmodel.DevicePlanIdTypeViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.baseauth.ResponseEKycBasicAuth
import config.AppConfig
import adapter.IdTypeAdapter
import databinding.FragmentDevicePlanIdTypeBinding
import dialog.AlertDialogBuilder

class DevicePlanIdTypeFragment : BaseFragment(),
    IdTypeAdapter.OnIdTypeSelectedListener, View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView, so every view access goes through safe
     * calls.
     */
    private var binding: FragmentDevicePlanIdTypeBinding? = null
    private var adapter: IdTypeAdapter? = null
    private var selectedIdType: PersonalIDType? = null

    private lateinit var devicePlanIdTypeViewModel: DevicePlanIdTypeViewModel
    /**
     * This default instance is replaced in setupViews with the data loaded from preferences, and
     * it is saved back in startVerification.
     */
    private var conversion: PlanUpgradeAndConversion = PlanUpgradeAndConversion()

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and are
     * registered again if the view is recreated.
     */
    private fun observeViewModel() {
        devicePlanIdTypeViewModel.loading().observe(this.viewLifecycleOwner, {
            it?.let { loading ->
                if (loading) {
                    // Both the fragment's loading state and the activity's progress dialog are
                    // toggled together, so the two always change as a pair.
                    this.showLoading()
                    this.baseActivity.showProgressDialog()
                } else {
                    this.hideLoading()
                    this.baseActivity.hideProgressDialog()
                }
            }
        })
        // Server error bodies are shown in a dialog, while raw exceptions and API errors are
        // passed to the activity's shared error handling.
        devicePlanIdTypeViewModel.errorBody().observe(this.viewLifecycleOwner, {
            it?.let { errorBody ->
                this.showErrorDialog(errorBody.getDisplayErrorMessage())
            }
        })
        devicePlanIdTypeViewModel.exception().observe(this.viewLifecycleOwner, {
            it?.let { exception ->
                this.baseActivity.handleError(exception)
            }
        })
        devicePlanIdTypeViewModel.apiError().observe(this.viewLifecycleOwner) { apiError ->
            apiError?.let { it1 ->
                baseActivity.handleError(it1.getThrowable())
            }
        }
        // The error code and message are logged under this class name, but the user only sees a
        // generic retry message.
        devicePlanIdTypeViewModel.errorEvent().observe(this.viewLifecycleOwner, {
            it?.let { errorEvent ->
                this.baseActivity.logErrorEvent(
                    errorEvent.getCode(),
                    DevicePlanIdTypeFragment::class.java.simpleName,
                    errorEvent.getMessage()
                )
                this.showErrorDialog(this.getString(R.string.something_went_wrong_try_again));
            }
        })
        devicePlanIdTypeViewModel.dialogDismiss().observe(this.viewLifecycleOwner, {
            it?.let {
                this.baseActivity.dismissAllDialogs()
            }
        })
        // Any non-null eKYC auth response reveals the eKYC container; the response content itself
        // is not read here.
        devicePlanIdTypeViewModel.eKycAuth().observe(this.viewLifecycleOwner, Observer {
            it?.let {
                this.binding?.containerEkyc?.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Whatever the branch, the stored selection flag ends up false, so a pending upgrade is
     * submitted at most once. Observers are already attached by the time this runs, so the
     * submit's loading and error results reach the UI.
     */
    private fun checkPlanSelection() {
        if (AppUtils.hasPlanUpgradeSelection(this.baseActivity)) {
            devicePlanIdTypeViewModel.submitPlanUpgrade(this.conversion.targetPlanName)
            AppUtils.setPlanUpgradeSelection(this.baseActivity, false)
        } else {
            AppUtils.setPlanUpgradeSelection(this.baseActivity, false)
        }
    }

    /**
     * The dialog cannot be cancelled or dismissed by touching outside it, so only the OK button,
     * which does nothing else, closes it.
     */
    private fun showErrorDialog(message: String) {
        val dialog = AlertDialogBuilder(this.baseActivity)
        dialog.title = this.getString(R.string.app_name)
        dialog.message = message
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialog.positiveButtonText = this.getString(R.string.ok)
        dialog.positiveButtonListener = {}
        dialog.show()
    }

    private fun createViewModel(): DevicePlanIdTypeViewModel {
        // Scoping to the activity means the view model, and any request it started, lives on
        // across recreations of this fragment within the same activity.
        return ViewModelProvider(this.requireActivity())[DevicePlanIdTypeViewModel::class.java]
    }

    /**
     * Only the alpha changes; the button still receives clicks, and onClick repeats validation
     * before acting.
     */
    private fun dimNextButton() {
        this.binding?.btnNext?.alpha = 0.5f
    }

    private fun enableNextButton() {
        this.binding?.btnNext?.alpha = 1.0f
    }

    /**
     * The stored security type is matched case-insensitively, so the list has at most one entry.
     * For example, "nric" gives only the NRIC option, and any other value gives an empty list.
     */
    private fun buildIdTypeList(): ArrayList<PersonalIDType> {
        val personalIdTypeList = ArrayList<PersonalIDType>()

        if (PrefUtils.getStringPref(this.baseActivity, "security_type")
                .equals("NRIC", ignoreCase = true)
        ) {
            personalIdTypeList.add(
                PersonalIDType(
                    "tag_my_id",
                    getString(R.string.plan_upgrade_my_id_1),
                    "NRIC"
                )
            )
        }
        if (PrefUtils.getStringPref(this.baseActivity, "security_type")
                .equals("PASSPORT", ignoreCase = true)
        ) {
            personalIdTypeList.add(
                PersonalIDType(
                    "tag_passport",
                    getString(R.string.plan_upgrade_my_id_2),
                    "PASSPORT"
                )
            )
        }

        return personalIdTypeList
    }

    private fun setupViews() {
        this.binding?.btnNext?.setOnClickListener(this)

        // Each policy text uses the English or the other configured language copy, depending on
        // the activity's language setting.
        if (this.baseActivity.isEnglish) {
            setLinkedText(
                this.binding?.tvPrivacyPolicy1,
                AppConfig.config.yosIdUploadPrivacyPolicy1En.toString()
            )
        } else {
            setLinkedText(
                this.binding?.tvPrivacyPolicy1,
                AppConfig.config.yosIdUploadPrivacyPolicy1Bm.toString()
            )
        }
        if (this.baseActivity.isEnglish) {
            setLinkedText(
                this.binding?.tvPrivacyPolicy2,
                AppConfig.config.yosIdUploadPrivacyPolicy2En.toString()
            )
        } else {
            setLinkedText(
                this.binding?.tvPrivacyPolicy2,
                AppConfig.config.yosIdUploadPrivacyPolicy2Bm.toString()
            )
        }

        this.dimNextButton()
        // The conversion must be loaded here, before onActivityCreated reads selectedAccountYesId
        // for the action bar title.
        conversion = PrefUtils.getPlanDeviceConversionData(MyYes4G.getMyYes4GInstance())
        this.binding?.rvIdTypes?.layoutManager = LinearLayoutManager(this.baseActivity)

        val personalIdTypes = this.buildIdTypeList()
        adapter = IdTypeAdapter(this.baseActivity, personalIdTypes, this)
        this.binding?.rvIdTypes?.adapter = adapter

        devicePlanIdTypeViewModel = this.createViewModel()
        this.observeViewModel()
        this.checkPlanSelection()
    }

    /**
     * The URLSpan is swapped for a ClickableSpan over the same range with the same flags. For
     * instance, a link over characters 10 to 24 keeps exactly that range, and the tap opens the
     * page through the activity's in-app web view instead of the default URL handling.
     */
    private fun replaceUrlSpan(
        builder: SpannableStringBuilder,
        b: URLSpan
    ) {
        val spanStart = builder.getSpanStart(b)
        val spanEnd = builder.getSpanEnd(b)
        val spanFlags = builder.getSpanFlags(b)
        val myUrl: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                baseActivity.openWebPage(b.url, false, false, getString(R.string.app_name))
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.setTypeface(Typeface.DEFAULT_BOLD)
                textPaint.color = ContextCompat.getColor(baseActivity, R.color.style_guide_purple)
                textPaint.isUnderlineText = true
            }
        }
        builder.setSpan(myUrl, spanStart, spanEnd, spanFlags)
        // Removing the original span keeps two click handlers from firing on one tap.
        builder.removeSpan(b)
    }

    private fun onNricCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The border is reset to its normal style, which clears any error styling left by an
        // earlier failed Next tap.
        this.binding?.frameIdTypeBorder?.setBackgroundResource(R.drawable.frame_shape_radio_group)

        if (isChecked) {
            this.binding?.cbNric?.setButtonDrawable(R.drawable.ic_checkbox)
        } else {
            this.binding?.cbNric?.setButtonDrawable(R.drawable.ic_checkbox_off)
        }

        // Validation runs quietly here, without error messages, so ticking a box only updates the
        // button state.
        this.validateSelection(false)
    }

    private fun onPassportCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        this.binding?.frameIdTypeBorder?.setBackgroundResource(R.drawable.frame_shape_radio_group)

        if (isChecked) {
            this.binding?.cbPassport?.setButtonDrawable(R.drawable.ic_checkbox)
        } else {
            this.binding?.cbPassport?.setButtonDrawable(R.drawable.ic_checkbox_off)
        }

        this.validateSelection(false)
    }

    private fun startVerification() {
        PrefUtils.savePlanDeviceConversionData(MyYes4G.getMyYes4GInstance(), conversion)
        // The activity is started through the host activity, so the result is delivered to the
        // activity's onActivityResult under REQUEST_CODE.
        this.baseActivity.startActivityForResult(
            Intent(
                this.baseActivity,
                DevicePlanIdVerificationActivity::class.java
            ), REQUEST_CODE
        )
    }

    private fun setLinkedText(textView: AppCompatTextView?, text: String) {
        // The text is parsed as HTML so that anchor tags become URLSpans that can then be
        // replaced.
        val linkText = AppUtils.toHtmlSpanned(text)
        val builder = SpannableStringBuilder(linkText)
        val urls = builder.getSpans(0, builder.length, URLSpan::class.java)
        // loop through all url spans and replace them to clickable spans
        for (b in urls) {
            replaceUrlSpan(builder, b)
        }
        textView?.text = builder
        // LinkMovementMethod is needed for the clickable spans to receive touch events.
        textView?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Passing true also shows error messages and error styling. Example: an ID type is chosen,
     * NRIC is ticked and Passport is not; the button is dimmed, the Passport checkbox and the
     * border get error drawables, and false is returned.
     */
    private fun validateSelection(scrollToFormErrorIfExists: Boolean): Boolean {
        if (this.selectedIdType == null) {
            this.dimNextButton()

            if (scrollToFormErrorIfExists) {
                AppUtils.showErrorMessage(
                    this.binding?.errorLayout,
                    this.getString(R.string.error_select_identity)
                )
            }
            return false
        }

        // Both checkboxes must be ticked, whichever ID type was chosen. The non-null assertions
        // mean this must only run while the binding exists.
        if (this.binding?.cbNric?.isChecked!! && this.binding?.cbPassport?.isChecked!!) {
            this.enableNextButton()
            return true
        } else {
            this.dimNextButton()

            if (scrollToFormErrorIfExists) {
                this.binding?.frameIdTypeBorder?.setBackgroundResource(R.drawable.frame_shape_radio_group_error)

                if (!this.binding?.cbNric?.isChecked!!) {
                    this.binding?.cbNric?.setButtonDrawable(R.drawable.ic_checkbox_error)
                }
                if (!this.binding?.cbPassport?.isChecked!!) {
                    this.binding?.cbPassport?.setButtonDrawable(R.drawable.ic_checkbox_error)
                }

                AppUtils.showErrorMessage(
                    this.binding?.errorLayout,
                    this.getString(R.string.please_review_errors)
                )
            }
            return false
        }
    }

    override fun onIdTypeSelected(idType: PersonalIDType) {
        this.selectedIdType = idType
        // Storing the choice in conversion carries it into the verification activity through the
        // preferences save in startVerification.
        conversion.selectedPersonalIdType = idType
        this.validateSelection(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // setupViews comes first because it assigns the view model and conversion that the
        // following lines depend on.
        this.setupViews()
        this.baseActivity.setActionBarTitle(
            this.baseActivity.getString(R.string.tag_title_personal_details),
            conversion.selectedAccountYesId
        )

        // Checkbox listeners are attached after setup, so any checked state restored earlier does
        // not trigger validation.
        this.binding?.cbNric?.setOnCheckedChangeListener { buttonView, isChecked ->
            this.onNricCheckedChanged(buttonView, isChecked)
        }
        this.binding?.cbPassport?.setOnCheckedChangeListener { buttonView, isChecked ->
            this.onPassportCheckedChanged(buttonView, isChecked)
        }
    }

    override fun onClick(v: View?) {
        if (v == this.binding?.btnNext) {
            if (this.validateSelection(true)) {
                this.startVerification()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = FragmentDevicePlanIdTypeBinding.inflate(inflater, container, false)
        return this.binding?.root
    }

    override fun onDestroyView() {
        // Clearing the binding releases the views while the fragment instance may still be alive.
        this.binding = null
        super.onDestroyView()
    }

    companion object {
        private const val REQUEST_CODE = 704

        /**
         * Exposes the request code so the host activity can recognise the verification result.
         */
        fun getRequestCode() = REQUEST_CODE
    }
}
