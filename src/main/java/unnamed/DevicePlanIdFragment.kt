/*
 * Shows a bottom sheet where the user picks a personal ID type and accepts two consent checkboxes
 * before ID verification for a plan upgrade. onCreateView builds the binding, and
 * onActivityCreated then fills the ID list, the policy texts, the view model observers and the
 * eKYC auth request. Each selection or checkbox change passes through validateSelection, which
 * dims or enables the container that acts as the proceed button. A click on that container opens a
 * passport-country or NRIC-type picker for a result. That result is written into the shared
 * PlanUpgradeAndConversion, which is saved to preferences before the verification activity is
 * started.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer as WideObserverAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.DevicePlanIdVerificationActivity
import my.yes.myyes4g.activity.simactivation.NricTypePopupActivity
import my.yes.myyes4g.activity.simactivation.PassportCountryActivity
import my.yes.myyes4g.model.PersonalIDType
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.CustomRelativeLayout

class DevicePlanIdFragment : DeepLinkFragment(), PersonalIdTypeListener, View.OnClickListener {
    /**
     * Set only when onCreateView finds every view and cleared in onDestroyView, so the ?. calls do
     * nothing while there is no view.
     */
    private var binding: ActivityBinding4? = null
    private lateinit var devicePlanIdTypeViewModel: DevicePlanIdTypeViewModel
    /**
     * Checked by validateSelection, while onClick reads planUpgrade.selectedPersonalIdType;
     * onPersonalIdTypeSelected sets both together so they agree.
     */
    private var selectedIdType: PersonalIDType? = null
    /**
     * Replaced in onActivityCreated by the copy stored in preferences, then filled in by the
     * pickers' results and saved back before verification opens.
     */
    private var planUpgrade = PlanUpgradeAndConversion()

    /**
     * Called by PlanListAdapter, which receives this fragment as its listener, when a row is
     * chosen.
     */
    override fun onPersonalIdTypeSelected(idType: PersonalIDType) {
        selectedIdType = idType
        planUpgrade.selectedPersonalIdType = idType
        // Passing false only refreshes the button alpha, with no snackbar or checkbox
        // highlighting.
        validateSelection(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.container?.setOnClickListener(this)

        // English or Chinese uses the En policy texts, any other language the Bm ones; missing
        // server features give an empty string.
        if (BaseActivity.isEnglishOrChineseSelected()) {
            setLinkedText(binding?.privacyPolicy1, AppConfig.serverStatus.yosFeatures?.yosIdUploadPrivacyPolicy1En ?: "")
        } else {
            setLinkedText(binding?.privacyPolicy1, AppConfig.serverStatus.yosFeatures?.yosIdUploadPrivacyPolicy1Bm ?: "")
        }

        if (BaseActivity.isEnglishOrChineseSelected()) {
            setLinkedText(binding?.privacyPolicy2, AppConfig.serverStatus.yosFeatures?.yosIdUploadPrivacyPolicy2En ?: "")
        } else {
            setLinkedText(binding?.privacyPolicy2, AppConfig.serverStatus.yosFeatures?.yosIdUploadPrivacyPolicy2Bm ?: "")
        }

        // Starts dimmed; only validateSelection raises it to 1.0 once every condition holds.
        binding?.container?.alpha = 0.5f
        planUpgrade = PrefUtils.getPlanUpgradeAndConversion(MyYes4G.instance)
        binding?.planList?.let { ViewUtils.setupRecyclerView(it, LinearLayoutManager.VERTICAL) }
        val list = ArrayList<PersonalIDType>()

        // Matching ignores case, so "mykad" or "MyPR" adds the NRIC row; with no matching value
        // the list stays empty.
        val securityType = PrefUtils.readString(hostActivity, "security_type")
        if (securityType.equals("MYKAD", true) ||
            securityType.equals("MYTENTERA", true) ||
            securityType.equals("MYPR", true) ||
            securityType.equals("MYKAS", true)
        ) {
            list.add(PersonalIDType("tag_my_id", getString(R.string.txt_nric), "NRIC"))
        }

        if (PrefUtils.readString(hostActivity, "security_type").equals("PASSPORT", true)) {
            list.add(PersonalIDType("tag_passport", getString(R.string.txt_passport), "PASSPORT"))
        }

        val adapter = PlanListAdapter(hostActivity, list, this)
        binding?.planList?.adapter = adapter
        // Scoped to the activity, so the same view model instance is shared with anything else in
        // that activity and outlives this fragment's view.
        devicePlanIdTypeViewModel = ViewModelProvider(
            requireActivity(),
            requireActivity().defaultViewModelProviderFactory
        ).get(DevicePlanIdTypeViewModel::class.java)

        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed; true
        // calls notifyHost and false calls refreshHost.
        devicePlanIdTypeViewModel.loading.observe(viewLifecycleOwner, WideObserverAdapter { isLoading ->
            if (isLoading) notifyHost() else refreshHost()
        })

        devicePlanIdTypeViewModel.errorMessage.observe(viewLifecycleOwner, WideObserverAdapter { message ->
            showErrorDialog(message)
        })

        // Only a non-empty status stores the current planUpgrade.
        devicePlanIdTypeViewModel.verificationStatus.observe(viewLifecycleOwner, WideObserverAdapter { status ->
            if (!TextUtils.isEmpty(status)) PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance, planUpgrade)
        })

        devicePlanIdTypeViewModel.eligibilityResult.observe(viewLifecycleOwner, WideObserverAdapter { success ->
            if (success) {
                PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance, planUpgrade)
            }
        })

        // A non-empty message saves the state and moves straight to the verification activity.
        devicePlanIdTypeViewModel.planIdResult.observe(viewLifecycleOwner, WideObserverAdapter { msg ->
            if (msg.isNotEmpty()) openPlanIdVerification()
        })

        devicePlanIdTypeViewModel.planIdValidation.observe(viewLifecycleOwner, WideObserverAdapter {
        })

        devicePlanIdTypeViewModel.planTypeList.observe(viewLifecycleOwner, WideObserverAdapter {
        })

        // Without a connection only the alert is shown, and loading is never set to true.
        if (CommonUtils.isNetworkConnected(hostActivity)) {
            val targetPlanName = planUpgrade.targetPlanName
            // Loading is set before the request starts, so the loading observer fires before any
            // callback result.
            devicePlanIdTypeViewModel.loading.value = true
            // The eKYC session that the ID picture's upload needs.
            MyYes4G.instance.ekycServiceRepository
                .fetchEKycBaseAuth(targetPlanName, TargetPlanCallback(devicePlanIdTypeViewModel, 1))
        } else {
            CommonUtils.showAlertDialog(hostActivity, false)
        }

        Analytics.pushSimpleEvent("myyes-upgrade-plan&device-eKYC")
        // The msisdn comes from the stored account info and may be null.
        hostActivity.trackScreenWithUser(hostActivity.getString(R.string.cd_upgrade_device_id_upload_screen), planUpgrade.accountInfoList?.msisdn)

        // Any change re-runs the check without error hints, so unchecking a box dims the button
        // again.
        binding?.checkBox1?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding?.checkBox1?.setButtonDrawable(R.drawable.ic_checked_button_new)
            }
            validateSelection(false)
        }

        binding?.checkBox2?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding?.checkBox2?.setButtonDrawable(R.drawable.ic_checked_button_new)
            }
            validateSelection(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passport picker result: the country is stored and verification opens; the return keeps
        // the NRIC branch from also being checked.
        if (requestCode == 749 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("passport_selected_country")) {
                planUpgrade.passportOriginCountry = data.getStringExtra("passport_selected_country")
                openPlanIdVerification()
            }
            return
        }

        // NRIC picker result: the chosen type becomes identityType. A result without the extra
        // does nothing.
        if (requestCode == 750 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("selected_nric_type")) {
                planUpgrade.identityType = data.getStringExtra("selected_nric_type")
                openPlanIdVerification()
            }
        }
    }

    /**
     * validateSelection(true) shows the snackbar and highlights before refusing. A passport tag,
     * matched ignoring case, opens the country picker, and any other tag opens the NRIC type
     * picker.
     */
    override fun onClick(v: View) {
        if (v == binding?.container) {
            if (validateSelection(true)) {
                val selectedIdType = planUpgrade.selectedPersonalIdType
                if (selectedIdType?.idTag.equals("tag_passport", true)) {
                    val intent = Intent(hostActivity, PassportCountryActivity::class.java)
                    startActivityForResult(intent, 749)
                } else {
                    val intent = Intent(hostActivity, NricTypePopupActivity::class.java)
                    startActivityForResult(intent, 750)
                }
            }
        }
    }

    /**
     * Each successful lookup moves missingId to the next view, so a failure logs the first view
     * that is missing. If any view is missing, null is returned and binding stays null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_botton_sheet_upgrade_plan, container, false)
        // Holds the ID of the view being looked up, reported if it is missing
        var missingId = R.id.checkBox_1
        val checkBox1 = ViewBindings.findChildViewById<AppCompatCheckBox>(view, R.id.checkBox_1)
        if (checkBox1 != null) {
            missingId = R.id.checkBox_2
            val checkBox2 = ViewBindings.findChildViewById<AppCompatCheckBox>(view, R.id.checkBox_2)
            if (checkBox2 != null) {
                missingId = R.id.checkBoxContainer
                val checkBoxContainer = ViewBindings.findChildViewById<CustomRelativeLayout>(view, R.id.checkBoxContainer)
                if (checkBoxContainer != null) {
                    missingId = R.id.container
                    val container2 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.container)
                    if (container2 != null) {
                        val root = view as LinearLayout
                        missingId = R.id.planList
                        val planList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.planList)
                        if (planList != null) {
                            missingId = R.id.snackbarAnchor
                            val snackbarAnchor = ViewBindings.findChildViewById<LinearLayout>(view, R.id.snackbarAnchor)
                            if (snackbarAnchor != null) {
                                missingId = R.id.txtTitle
                                // The title is required to exist but is not kept in the binding.
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtTitle) != null) {
                                    missingId = R.id.privacyPolicy1
                                    val privacyPolicy1 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.privacyPolicy1)
                                    if (privacyPolicy1 != null) {
                                        missingId = R.id.privacyPolicy2
                                        val privacyPolicy2 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.privacyPolicy2)
                                        if (privacyPolicy2 != null) {
                                            // The root layout fills two of the binding's
                                            // parameters.
                                            binding = ActivityBinding4(root, checkBox1, checkBox2, checkBoxContainer, container2, root, planList, snackbarAnchor, privacyPolicy1, privacyPolicy2)
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        ErrorLogger.logError("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
        return null
    }

    override fun onDestroyView() {
        // Cleared before super so no view is held after the view is destroyed.
        binding = null
        super.onDestroyView()
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch.
     */
    private fun showErrorDialog(message: String) {
        val builder = AlertDialogBuilder(hostActivity)
        builder.title = getString(R.string.txt_error)
        builder.message = message
        builder.cancelable = false
        builder.cancelOnTouchOutside = false
        // The builder dismisses the dialog on its button.
        builder.positiveText = getString(R.string.ic_close)
        builder.show()
    }

    /**
     * Saving first means the stored copy holds the latest selection and picker results when the
     * activity starts. The activity is started from hostActivity, so its result is delivered to
     * the host activity, not to this fragment.
     */
    private fun openPlanIdVerification() {
        PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance, planUpgrade)
        val intent = Intent(hostActivity, DevicePlanIdVerificationActivity::class.java)
        hostActivity.startActivityForResult(intent, 704)
    }

    // Replaces the URL spans of the HTML text with clickable spans handled in the app
    private fun setLinkedText(textView: AppCompatTextView?, text: String?) {
        // Flag 0 is the legacy HTML mode. The builder makes the spans editable so they can be
        // swapped.
        val spannedText = SpannableStringBuilder(Html.fromHtml(text, 0))
        val urls = spannedText.getSpans(0, spannedText.length, URLSpan::class.java)
        // Each URLSpan is replaced by a ClickableSpan over the same range and flags; for example,
        // "<a href=x>Read</a> more" keeps a clickable span over 0..4. A click makes a new URLSpan
        // for the same url and calls its onClick.
        for (span in urls) {
            val start = spannedText.getSpanStart(span)
            val end = spannedText.getSpanEnd(span)
            val flags = spannedText.getSpanFlags(span)
            val textSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    URLSpan(span.url).onClick(widget)
                }
            }

            // The new span is added before the old one is removed, so the range and flags read
            // above still apply.
            spannedText.setSpan(textSpan, start, end, flags)
            spannedText.removeSpan(span)
        }

        textView?.text = spannedText
        // LinkMovementMethod is what passes touches on to the clickable spans.
        textView?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Returns true only when an ID type is chosen and both boxes are checked, and sets the alpha
     * to match either way. For example, with a type chosen, box 1 checked and box 2 not: the alpha
     * becomes 0.5, and with showErrors the container gets the dotted background, box 2 gets the
     * unchecked drawable and the terms snackbar appears.
     */
    private fun validateSelection(showErrors: Boolean): Boolean {
        if (selectedIdType == null) {
            binding?.container?.alpha = 0.5f
            if (showErrors) {
                CommonUtils.showLimitedSnackbar(binding?.snackbarAnchor, getString(R.string.mandatory_plan_id_msg))
                return false
            } else return false
        } else {
            if (binding!!.checkBox1.isChecked && binding!!.checkBox2.isChecked) {
                binding?.container?.alpha = 1.0f
                return true
            } else {
                binding?.container?.alpha = 0.5f
                if (showErrors) {
                    binding?.checkBoxContainer?.setBackgroundResource(R.drawable.bg_dotted_rectangle)
                    if (!binding!!.checkBox1.isChecked) {
                        binding?.checkBox1?.setButtonDrawable(R.drawable.ic_unchecked_button)
                    }
                    if (!binding!!.checkBox2.isChecked) {
                        binding?.checkBox2?.setButtonDrawable(R.drawable.ic_unchecked_button)
                    }
                    CommonUtils.showLimitedSnackbar(binding?.snackbarAnchor, getString(R.string.no_terms_condition))
                    return false
                }
            }
        }
        // Reached when showErrors is false and the boxes are not both checked.
        return false
    }
}
