/*
 * Shows a plan upgrade and conversion screen. onCreate builds the view binding by looking up each
 * required child view, wires the toolbar back area and a coverage map button, gets the view model
 * and registers one observer on each of its nine state streams. It then reads the plan data from
 * the launching intent and, when the network is available, starts a dashboard details request for
 * that account's number. showListState switches the recycler view between the add-on list, the
 * accessory list or an empty message, while updateButtonStyle gates a button on the loaded tonnage
 * detail and two checkboxes and restyles it either way. A matching OK result from a launched
 * screen triggers a dashboard refresh broadcast and closes this screen with an OK result.
 */
package my.yes.myyes4g.activity.planupgrade

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout


import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.checkrecontracteligibility.ResponseCheckRecontractEligibility
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.TonnageDetail
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.YosFeatures

import unnamed.CallbackAction
import unnamed.AccountInfoCallback
import unnamed.MultiViewTypeAdapter
import unnamed.AlertDialogBuilder
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.BaseActivity as HostActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorHelper
import unnamed.FunctionObserverAdapter as ChangeListenerAdapter
import unnamed.ToolbarBinding as EtcSummaryContentBinding
import unnamed.LinkClickListener
import unnamed.MultilineOrderBinding
import unnamed.PlanUpgradeAndConversionViewModel
import unnamed.PlanUpgradeEventHandler

/**
 * Acts as the click listener for its own toolbar back area and coverage map button, and passes
 * itself as the context and third argument of every list adapter it creates.
 */
class PlanUpgradeAndConversionActivity : HostActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate only after every view lookup succeeds and the class has a qualified
     * name.
     */
    lateinit var planUpgradeAndConversionViewModel: PlanUpgradeAndConversionViewModel
    /**
     * Set in onCreate only when every required child view is found; reading it before that throws,
     * as with any unset lateinit property.
     */
    lateinit var binding: MultilineOrderBinding
    /**
     * While null, updateButtonStyle resets the button and returns false before it checks either
     * checkbox.
     */
    var tonnageDetail: TonnageDetail? = null
    /**
     * onActivityResult acts only on a result with this request code together with RESULT_OK.
     */
    val planRequestCode = 351

    /**
     * Starts as a default object that onCreate replaces with the intent's parcel when that extra
     * is present and castable. Its accountInfoList supplies the number and account type for the
     * dashboard request.
     */
    var planUpgradeAndConversion = PlanUpgradeAndConversion()
    /**
     * showListState binds this list to a new adapter when the add-on label is chosen; when the
     * list is empty, the empty text shows instead.
     */
    val addonSelection = ArrayList<Any>()
    /**
     * showListState shows this list for the accessory label, or the empty text when the list has
     * no items.
     */
    val accessorySelection = ArrayList<Any>()

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Inflated without a parent; the root is later cast to LinearLayout and becomes the
        // content view.
        val view = layoutInflater.inflate(2131558541, null, false)
        // id is set to each resource just before it is looked up, so if a lookup returns null, the
        // failure message at the end names that exact view.
        var id = 2131361984
        // This first lookup only checks that the view is present; the view it finds is not kept in
        // the binding.
        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131361984) != null) {
            id = 2131362008
            val coverageMapButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362008)
            if (coverageMapButton != null) {
                id = 2131363066
                val contentLayout = ViewBindings.findChildViewById<CustomRelativeLayout>(view, 2131363066)
                if (contentLayout != null) {
                    val rootLayout = view as LinearLayout
                    id = 2131363283
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363283)
                    if (recyclerView != null) {
                        id = 2131363529
                        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, 2131363529)
                        if (tabLayout != null) {
                            id = 2131363609
                            val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363609)
                            if (toolbarView != null) {
                                // The toolbar child gets its own nested binding, whose back
                                // layout, title and toolbar are used here and in onClick and
                                // onResume.
                                val etcSummary = EtcSummaryContentBinding.bind(toolbarView)!!
                                id = 2131363938
                                val emptyText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363938)
                                if (emptyText != null) {
                                    binding = MultilineOrderBinding(
                                        rootLayout,
                                        coverageMapButton,
                                        contentLayout,
                                        recyclerView,
                                        tabLayout,
                                        etcSummary,
                                        emptyText,
                                        8
                                    )
                                    setContentView(rootLayout)
                                    ((binding.etcSummary as EtcSummaryContentBinding).backLayout as LinearLayout).setVisibility(View.VISIBLE)
                                    ((binding.etcSummary as EtcSummaryContentBinding).titleText as AppCompatTextView).setVisibility(View.VISIBLE)
                                    ((binding.etcSummary as EtcSummaryContentBinding).titleText as AppCompatTextView).setText(getString(2131888265))
                                    ((binding.etcSummary as EtcSummaryContentBinding).backLayout as LinearLayout).setOnClickListener(this)
                                    (binding.coverageMapButton as MaterialButton).setOnClickListener(this)
                                    (binding.recyclerView as RecyclerView).setLayoutManager(LinearLayoutManager(this))
                                    // The key copies the default key that ViewModelProvider uses
                                    // for get(Class), so this returns the same instance a plain
                                    // default lookup in this activity's store would, and it
                                    // survives configuration changes.
                                    val reference = PlanUpgradeAndConversionViewModel::class
                                    val qualifiedName = reference.qualifiedName
                                    // qualifiedName is null for local and anonymous classes, which
                                    // leads to the failure at the end of this branch instead of a
                                    // view model.
                                    if (qualifiedName != null) {
                                        val upgradeViewModel = ViewModelProvider(
                                            this.viewModelStore,
                                            this.defaultViewModelProviderFactory,
                                            this.defaultViewModelCreationExtras
                                        ).get("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", reference)
                                        this.planUpgradeAndConversionViewModel = upgradeViewModel
                                        // Each of the nine streams gets its own handler built from
                                        // this activity and a distinct integer from 0 to 8,
                                        // wrapped in the same adapter with 21. Observing with this
                                        // activity as owner ties delivery to its lifecycle.
                                        upgradeViewModel.loadingState.observe(
                                            this,
                                            ChangeListenerAdapter(21, PlanUpgradeEventHandler(
                                                this,
                                                0
                                            ))
                                        )

                                        planUpgradeAndConversionViewModel.planState.observe(
                                            this,
                                            ChangeListenerAdapter(
                                                21,
                                                PlanUpgradeEventHandler(this, 1)
                                            )
                                        )

                                        planUpgradeAndConversionViewModel.eligibilityState.observe(
                                            this,
                                            ChangeListenerAdapter(
                                                21,
                                                PlanUpgradeEventHandler(
                                                    this,
                                                    2
                                                )
                                            )
                                        )

                                        planUpgradeAndConversionViewModel.conversionState.observe(
                                            this,
                                            ChangeListenerAdapter(
                                                21,
                                                PlanUpgradeEventHandler(
                                                    this,
                                                    3
                                                )
                                            )
                                        )

                                        planUpgradeAndConversionViewModel.addonsState.observe(
                                            this,
                                            ChangeListenerAdapter(
                                                21,
                                                PlanUpgradeEventHandler(
                                                    this,
                                                    4
                                                )
                                            )
                                        )

                                        planUpgradeAndConversionViewModel.accessoriesState.observe(
                                            this,
                                            ChangeListenerAdapter(
                                                21,
                                                PlanUpgradeEventHandler(
                                                    this,
                                                    5
                                                )
                                            )
                                        )

                                        planUpgradeAndConversionViewModel.errorState.observe(
                                            this,
                                            ChangeListenerAdapter(
                                                21,
                                                PlanUpgradeEventHandler(
                                                    this,
                                                    6
                                                )
                                            )
                                        )

                                        planUpgradeAndConversionViewModel.messageState.observe(
                                            this,
                                            ChangeListenerAdapter(
                                                21,
                                                PlanUpgradeEventHandler(
                                                    this,
                                                    7
                                                )
                                            )
                                        )

                                        planUpgradeAndConversionViewModel.accountState.observe(
                                            this,
                                            ChangeListenerAdapter(
                                                21,
                                                PlanUpgradeEventHandler(
                                                    this,
                                                    8
                                                )
                                            )
                                        )

                                        val intent = getIntent()
                                        // A missing extra leaves the default object. A null or
                                        // wrongly typed parcel throws on the non-null cast, and
                                        // the exception is only printed, so the default object
                                        // also stays.
                                        if (intent.hasExtra("plan_upgrade_and_conversion_data")) {
                                            try {
                                                val parcelableExtra = intent.getParcelableExtra<Parcelable?>("plan_upgrade_and_conversion_data")
                                                this.planUpgradeAndConversion = parcelableExtra as PlanUpgradeAndConversion
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                        // Read after the main parcel so the eligibility response
                                        // lands on whichever object is now current; reversing the
                                        // two steps would lose it when the parcel replaces the
                                        // object.
                                        if (intent.hasExtra("etc_recontract_data")) {
                                            this.planUpgradeAndConversion.responseCheckRecontractEligibility =
                                                intent.getParcelableExtra<ResponseCheckRecontractEligibility?>(
                                                    "etc_recontract_data"
                                                )
                                        }
                                        val accountInfoList: AccountInfoList? = this.planUpgradeAndConversion.accountInfoList
                                        // In Kotlin, toString on a null receiver gives the text
                                        // "null", so with no account info both the account type
                                        // and the number become that text rather than null.
                                        val accountType = accountInfoList?.accountType.toString()
                                        val accountInfoList2: AccountInfoList? = this.planUpgradeAndConversion.accountInfoList
                                        // The number text is both the key of the dashboard request
                                        // and a value handed to its callback.
                                        val valueOf = accountInfoList2?.msisdn.toString()
                                        val accountInfoList3: AccountInfoList? = this.planUpgradeAndConversion.accountInfoList
                                        if (accountInfoList3 != null) {
                                            accountInfoList3.serviceType
                                        }
                                        // Without a connection, no request is made and only the
                                        // no-internet dialog appears, so loadingState is left
                                        // unchanged.
                                        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                                            val viewModel = this.planUpgradeAndConversionViewModel
                                            // This is null when no recontract response was found
                                            // in the intent, and it is passed to the callback as
                                            // it is.
                                            val etcRecontractEligible =
                                                this.planUpgradeAndConversion.responseCheckRecontractEligibility?.etcRecontractEligible
                                            // Loading is raised before the request starts. The
                                            // callback receives the view model, the number, the
                                            // account type and the eligibility flag.
                                            viewModel.loadingState.value = true
                                            MyYes4G.instance!!.accountRepository.getDashboardDetails(
                                                valueOf,
                                                AccountInfoCallback(viewModel, valueOf, accountType, etcRecontractEligible)
                                            )
                                            // Both network outcomes return, so the failure calls
                                            // below run only when an earlier check did not pass.
                                            return
                                        } else {
                                            showNoInternetDialog()
                                            return
                                        }
                                    }
                                    // Reached only when the view model class has no qualified
                                    // name.
                                    ErrorHelper.fail("Local and anonymous classes can not be ViewModels")
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any child lookup returned null; getResourceName turns the last id tried
        // into its resource name for the message.
        ErrorHelper.fail("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any other request code or result code is ignored here beyond the superclass handling.
        if (requestCode == this.planRequestCode && resultCode == Activity.RESULT_OK) {
            // A local broadcast stays inside this app's process and reaches only receivers
            // registered for this exact action string.
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("action_refresh_dashboard_after_reload_activation"))
            // The OK result is passed on to this activity's own caller before the screen closes.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClick(view: View) {
        // Views are compared against the binding's references, and a click on any view other than
        // these two does nothing here.
        if (view == (binding.etcSummary as EtcSummaryContentBinding).backLayout as LinearLayout) {
            finish()
            return
        }
        if (view == binding.coverageMapButton as MaterialButton) {
            try {
                // If yosFeatures is null, a null URL is passed to openCustomTab. Any exception
                // from the lookup or from opening the tab is printed, and the click is dropped.
                val yosFeatures: YosFeatures? = AppConfig.serverStatus.yosFeatures
                openCustomTab(yosFeatures?.coverageMapUrl, getString(2131886460), false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        // Runs on every resume, so insets are applied to the toolbar again each time the screen
        // returns to the foreground; binding must already be set by onCreate.
        EdgeToEdgeHelper.applyInsets(this, (binding.etcSummary as EtcSummaryContentBinding).toolbar as View)
    }

    /**
     * Sets the background tint, stroke and text color from two color resources. The success branch
     * of updateButtonStyle uses this background resource as its text color.
     */
    fun resetButtonStyle(materialButton: MaterialButton) {
        materialButton.setBackgroundTintList(
            ContextCompat.getColorStateList(
                this,
                2131101191
            )
        )
        materialButton.setStrokeColor(ContextCompat.getColorStateList(this, 2131099826))
        materialButton.setTextColor(ContextCompat.getColor(this, 2131099826))
    }

    /**
     * Matches the label against two string resources, and a label that matches neither changes
     * nothing. A non-empty list gets a new adapter on every call, while an empty list only hides
     * the recycler view and keeps its previous adapter.
     */
    fun showListState(tabLabel: String) {
        if (tabLabel == getString(2131888315)) {
            if (!this.accessorySelection.isEmpty()) {
                (binding.recyclerView as RecyclerView).setAdapter(MultiViewTypeAdapter(this, this.accessorySelection, this))
                (binding.emptyText as AppCompatTextView).setVisibility(View.GONE)
                (binding.recyclerView as RecyclerView).setVisibility(View.VISIBLE)
                return
            }
            (binding.emptyText as AppCompatTextView).setVisibility(View.VISIBLE)
            (binding.recyclerView as RecyclerView).setVisibility(View.GONE)
        } else if (tabLabel == getString(2131888323)) {
            if (!this.addonSelection.isEmpty()) {
                (binding.recyclerView as RecyclerView).setAdapter(MultiViewTypeAdapter(this, this.addonSelection, this))
                (binding.emptyText as AppCompatTextView).setVisibility(View.GONE)
                (binding.recyclerView as RecyclerView).setVisibility(View.VISIBLE)
                return
            }
            (binding.emptyText as AppCompatTextView).setVisibility(View.VISIBLE)
            (binding.recyclerView as RecyclerView).setVisibility(View.GONE)
        }
    }

    /**
     * The dialog can't be closed with back or an outside tap, so its positive button, whose action
     * is built from this activity and 26, is the only way out.
     */
    fun showErrorDialog(message: String) {
        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.title = getString(2131886460)
        alertDialogBuilder.message = message
        alertDialogBuilder.cancelable = false
        alertDialogBuilder.cancelOnTouchOutside = false
        alertDialogBuilder.positiveText = getString(2131888173)
        alertDialogBuilder.positiveListener = CallbackAction(this, 26)
        alertDialogBuilder.show()
    }

    // Replaces every URL span with a click handler of this screen
    fun setHtmlWithLinks(appCompatTextView: AppCompatTextView, html: String?) {
        // Flag 0 is the legacy parsing mode. getSpans returns an array, so adding and removing
        // spans inside the loop does not disturb the iteration.
        val spannableStringBuilder = SpannableStringBuilder(Html.fromHtml(html, 0))
        for (uRLSpan in spannableStringBuilder.getSpans(
            0,
            spannableStringBuilder.length,
            URLSpan::class.java
        )) {
            // Start, end and flags are copied so the new span covers exactly the same text and
            // behaves the same at its edges.
            val spanStart = spannableStringBuilder.getSpanStart(uRLSpan)
            val spanEnd = spannableStringBuilder.getSpanEnd(uRLSpan)
            val spanFlags = spannableStringBuilder.getSpanFlags(uRLSpan)
            spannableStringBuilder.setSpan(
                LinkClickListener(
                    this,
                    uRLSpan,
                    7
                ),
                spanStart,
                spanEnd,
                spanFlags
            )
            // Removing the original span leaves only the new span to handle taps on that text.
            spannableStringBuilder.removeSpan(uRLSpan)
        }
        appCompatTextView.text = spannableStringBuilder
        // Without this movement method, the text view would not pass taps on to the spans.
        appCompatTextView.setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * Returns true only when a tonnage detail exists, the first checkbox is checked if the target
     * network type is 5G in any letter case, and the second checkbox is checked; every false
     * result resets the button. For example, a "5g" target with the first box unchecked returns
     * false, while a "4G" target ignores the first box and passes once the second box is checked.
     */
    fun updateButtonStyle(
        showDialogOnError: Boolean,
        appCompatCheckBox: AppCompatCheckBox,
        appCompatCheckBox2: AppCompatCheckBox,
        materialButton: MaterialButton
    ): Boolean {
        val tonnageDetail = this.tonnageDetail
        if (tonnageDetail == null) {
            resetButtonStyle(materialButton)
            return false
        } else if (tonnageDetail.targetPlanNetworkType.equals("5G", true) && !appCompatCheckBox.isChecked()) {
            resetButtonStyle(materialButton)
            // showDialogOnError only decides whether the info dialog appears; a missing tonnage detail never shows
            // one.
            if (showDialogOnError) {
                showInfoDialog(getString(2131886381))
            }
            return false
        } else if (!appCompatCheckBox2.isChecked()) {
            resetButtonStyle(materialButton)
            if (showDialogOnError) {
                showInfoDialog(getString(2131886381))
            }
            return false
        } else {
            // The active style uses one color for the background and stroke, and uses the reset
            // background color for the text.
            materialButton.setBackgroundTintList(
                ContextCompat.getColorStateList(
                    this,
                    2131099708
                )
            )
            materialButton.setStrokeColor(ContextCompat.getColorStateList(this, 2131099708))
            materialButton.setTextColor(ContextCompat.getColor(this, 2131101191))
            return true
        }
    }
}
