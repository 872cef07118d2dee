/*
 * Shows roaming rates for the operators passed in the "roaming_rate_details" intent extra and, for
 * logged-in users, the pre-book roaming passes grouped by category. onCreate looks up every view
 * by hand, builds the binding, obtains the view model and registers one observer per LiveData,
 * then fills either a spinner of operators or a single operator label. When categories are present
 * and the network is up, it builds one tab per category and asks the repository for passes of all
 * categories at once. populateChips turns the passes of the selected tab into validity chips, and
 * selectPassForValidity writes the chosen pass into the shared value and price fields. Returning
 * from request code 99 with RESULT_OK closes this screen with RESULT_OK too.
 */
package my.yes.myyes4g.activity.yesroam

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import my.yes.myyes4g.webservices.response.ytlservice.roamingrates.RateDetails

import unnamed.CallbackAdapter2
import unnamed.ActionClickListener
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.FunctionObserverAdapter
import unnamed.LayoutBinding3
import unnamed.ErrorLogger
import unnamed.RateClickListener
import unnamed.RateDetailsAdapter
import unnamed.RoamingRateDetailsViewModel
import unnamed.RoamingRateHandler
import unnamed.RowViewBinding
import unnamed.SessionManager
import unnamed.SpinnerItemSelectedListener
import unnamed.TabSelectedListener
import unnamed.ViewFinder
import unnamed.ViewHelpers
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.activity.kyn.cardB
import my.yes.myyes4g.activity.kyn.textB
import my.yes.myyes4g.activity.kyn.textE

/**
 * The fields below are shared state, which the observer, tab, spinner and click handlers built
 * with "this" can reach.
 */
class RoamingRateDetailsActivity : BaseActivity() {
    lateinit var viewModel: RoamingRateDetailsViewModel
    lateinit var binding: LayoutBinding3
    /**
     * Compared in onActivityResult; only a result for this code closes the screen.
     */
    val detailsRequestCode = 99
    /**
     * Filled once from the intent extra and handed to the spinner adapter as the same list object.
     */
    val rateDetailsList = ArrayList<RateDetails>()
    /**
     * Read by populateChips, which filters it by the selected tab, so it must hold the passes
     * before chips are built.
     */
    val passDetailsList = ArrayList<PreBookRoamingPassDetails>()
    /**
     * Overwritten by selectPassForValidity with the category of the last pass it matched; an
     * unmatched validity leaves it unchanged.
     */
    var selectedCategoryName: String? = ""
    /**
     * Category names in the order their tabs were added, so position N here names the tab at
     * position N.
     */
    var tabNames: List<String?>? = null
    var pendingIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; it becomes the content view only after every required child is
        // found.
        val view = layoutInflater.inflate(2131558564, null, false)
        // id of the view currently looked up, reported if it is missing
        var id = 2131361984
        // The block returns null at the first view that is missing, and at that point id still
        // holds the id of that view, so the report can name it; for example, a missing chip group
        // stops the block while id holds the chip group id.
        val inflatedBinding: LayoutBinding3? = run {
            val constraintContent: ConstraintLayout = ViewFinder.find(view, id) ?: return@run null
            id = 2131362004
            val submitButton: MaterialButton = ViewFinder.find(view, id) ?: return@run null
            id = 2131362137
            val chipGroup: ChipGroup = ViewFinder.find(view, id) ?: return@run null
            id = 2131362760
            val imageLogo: AppCompatImageView = ViewFinder.find(view, id) ?: return@run null
            id = 2131363043
            // This view is only checked for presence and is not kept in the binding.
            if (ViewFinder.find<LinearLayout>(view, id) == null) return@run null
            // The root must be a CustomRelativeLayout or the cast throws; it is passed to the
            // binding twice, as the first and sixth arguments.
            val rootLayout = view as CustomRelativeLayout
            id = 2131363222
            val cardView: MaterialCardView = ViewFinder.find(view, id) ?: return@run null
            id = 2131363227
            val contentLayout: LinearLayout = ViewFinder.find(view, id) ?: return@run null
            id = 2131363442
            val spinner: Spinner = ViewFinder.find(view, id) ?: return@run null
            id = 2131363507
            val scrollView: ScrollView = ViewFinder.find(view, id) ?: return@run null
            id = 2131363532
            val tabLayout: TabLayout = ViewFinder.find(view, id) ?: return@run null
            id = 2131363609
            val tabContentView: View = ViewFinder.find(view, id) ?: return@run null
            // The child found here is wrapped in its own RowViewBinding, which later code reaches
            // by casting binding.tabContent.
            val tabContent = RowViewBinding.bind(tabContentView)
            id = 2131363712
            val titleText: AppCompatTextView = ViewFinder.find(view, id) ?: return@run null
            id = 2131363713
            val subtitleText: AppCompatTextView = ViewFinder.find(view, id) ?: return@run null
            id = 2131363714
            val labelText: AppCompatTextView = ViewFinder.find(view, id) ?: return@run null
            id = 2131363773
            val valueText: AppCompatTextView = ViewFinder.find(view, id) ?: return@run null
            id = 2131363874
            val hintText: AppCompatTextView = ViewFinder.find(view, id) ?: return@run null
            id = 2131363944
            val actionText: AppCompatTextView = ViewFinder.find(view, id) ?: return@run null
            id = 2131363954
            val errorText: AppCompatTextView = ViewFinder.find(view, id) ?: return@run null
            id = 2131363973
            val footerText: AppCompatTextView = ViewFinder.find(view, id) ?: return@run null
            id = 2131364039
            val captionText: AppCompatTextView = ViewFinder.find(view, id) ?: return@run null
            id = 2131364088
            val pagerContent: AppCompatTextView = ViewFinder.find(view, id) ?: return@run null
            id = 2131364148
            val dividerTop: AppCompatTextView = ViewFinder.find(view, id) ?: return@run null
            id = 2131364282
            val dividerBottom: AppCompatTextView = ViewFinder.find(view, id) ?: return@run null
            LayoutBinding3(
                rootLayout, constraintContent, submitButton, chipGroup,
                imageLogo, rootLayout, cardView, contentLayout, spinner,
                scrollView, tabLayout, tabContent, titleText, subtitleText, labelText,
                valueText, hintText, actionText, errorText, footerText,
                captionText, pagerContent, dividerTop, dividerBottom
            )
        }
        // On a missing view the method returns before setContentView and before the view model is
        // created, so no observers or listeners are registered.
        if (inflatedBinding == null) {
            ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(id))
            return
        }
        binding = inflatedBinding
        setContentView(view)
        (binding.tabContent as RowViewBinding).cardB.visibility = View.VISIBLE
        (binding.tabContent as RowViewBinding).cardC.setImageResource(R.drawable.bx_chevron_down)
        binding.dividerBottom.isSelected = true

        // Resolves the view model with the same default key prefix plus class name that the
        // standard viewModels() helper uses, so the same instance is returned after a
        // configuration change.
        val viewModelResolver = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val reference = RoamingRateDetailsViewModel::class
        val qualifiedName = reference.qualifiedName
        // qualifiedName is null only for local or anonymous classes, so this guard is never taken
        // for a named class like this one.
        if (qualifiedName == null) {
            ErrorLogger.report("Local and anonymous classes can not be ViewModels")
            return
        }
        viewModel = viewModelResolver[
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
            reference.java
        ]
        // Each LiveData is observed with this activity as lifecycle owner, so updates arrive only
        // while it is started. Every observer gets its own RoamingRateHandler, numbered 0 to 8,
        // with one number per stream.
        viewModel.loading.observe(this, FunctionObserverAdapter(15, RoamingRateHandler(this, 2)))
        viewModel.errorMessage.observe(this, FunctionObserverAdapter(15, RoamingRateHandler(this, 3)))
        viewModel.rateDetails.observe(this, FunctionObserverAdapter(15, RoamingRateHandler(this, 4)))
        viewModel.passDetails.observe(this, FunctionObserverAdapter(15, RoamingRateHandler(this, 5)))
        viewModel.categories.observe(this, FunctionObserverAdapter(15, RoamingRateHandler(this, 6)))
        viewModel.purchaseResult.observe(this, FunctionObserverAdapter(15, RoamingRateHandler(this, 7)))
        viewModel.tabNames.observe(this, FunctionObserverAdapter(15, RoamingRateHandler(this, 8)))
        viewModel.roamingRates.observe(this, FunctionObserverAdapter(15, RoamingRateHandler(this, 0)))
        viewModel.notes.observe(this, FunctionObserverAdapter(15, RoamingRateHandler(this, 1)))
        val intent = intent
        if (intent != null && intent.hasExtra("roaming_rate_details")) {
            // getParcelableArrayListExtra returns null when the extra is not a parcelable list,
            // and the !! then throws.
            val rateData: ArrayList<RateDetails> = intent.getParcelableArrayListExtra<RateDetails>("roaming_rate_details")!!
            rateDetailsList.addAll(rateData)
            binding.spinner.adapter = RateDetailsAdapter(this, rateDetailsList)
            // One operator, or none, hides the spinner and shows a plain label instead. With an
            // empty list, getOrNull(0) is null, so the label is cleared and showRateDetails does
            // nothing.
            if (rateDetailsList.size <= 1) {
                (binding.dividerTop as AppCompatTextView).visibility = View.VISIBLE
                (binding.dividerTop as AppCompatTextView).isSelected = true
                binding.spinner.visibility = View.GONE
                binding.imageLogo.visibility = View.GONE
                (binding.dividerTop as AppCompatTextView).text = rateDetailsList.getOrNull(0)?.operatorName
                // The spinner is hidden in this case, so the single operator's rates are filled in
                // here.
                showRateDetails(rateDetailsList.getOrNull(0))
            } else {
                (binding.dividerTop as AppCompatTextView).visibility = View.GONE
                binding.spinner.visibility = View.VISIBLE
                binding.imageLogo.visibility = View.VISIBLE
            }
            val categoryNameList: List<String?>? =
                if (SessionManager.isLoggedIn() && rateData.isNotEmpty()) rateData[0].categoryNameList else null
            // If any condition fails, including being offline, the else branch below runs.
            if (categoryNameList != null && categoryNameList.isNotEmpty() && EdgeToEdgeHelper.isNetworkAvailable(this)) {
                trackScreenWithUser(getString(R.string.screen_roaming_pass_categories), userSession.selectedAccount.msisdn)
                val categoryNames =
                    rateData[0].categoryNameList
                if (categoryNames != null) {
                    // Several categories show the card; a single one shows a footer such as the
                    // category name, a space, and the pass suffix.
                    if (categoryNames.size > 1) {
                        binding.footerText.visibility = View.GONE
                        binding.cardView.visibility = View.VISIBLE
                    } else {
                        binding.footerText.visibility = View.VISIBLE
                        ViewHelpers.setJoinedText(
                            rateData[0].categoryNameList?.get(0),
                            " ",
                            getString(R.string.roaming_pass_suffix),
                            binding.footerText
                        )
                    }
                    // Stored so populateChips can map the selected tab position back to a category
                    // name.
                    tabNames = categoryNames
                    val categoryNameIterator: Iterator<String?> = categoryNames.iterator()
                    while (categoryNameIterator.hasNext()) {
                        val categoryName = categoryNameIterator.next()
                        val tab = (binding.tabLayout as TabLayout).newTab()
                        // A category "Asia" becomes a tab titled "Asia" plus a space plus the pass
                        // suffix; a null name shows as "null".
                        tab.setText("$categoryName ${getString(R.string.roaming_pass_suffix)}")
                        (binding.tabLayout as TabLayout).addTab(tab)
                    }
                    // Three or more tabs scroll, and one or two share the width; for example, 3
                    // categories give a scrollable strip.
                    if ((binding.tabLayout as TabLayout).tabCount > 2) {
                        (binding.tabLayout as TabLayout).tabMode = TabLayout.MODE_SCROLLABLE
                    } else {
                        (binding.tabLayout as TabLayout).tabMode = TabLayout.MODE_FIXED
                    }
                    if ((binding.tabLayout as TabLayout).tabCount > 0) {
                        // Only the first tab gets the custom font here.
                        EdgeToEdgeHelper.setTabTypeface(
                            (binding.tabLayout as TabLayout).getTabAt(0),
                            ResourcesCompat.getFont(
                                this,
                                R.font.founders_grotesk
                            )
                        )
                    }
                    (binding.tabLayout as TabLayout).addOnTabSelectedListener(
                        TabSelectedListener(
                            this,
                            8
                        )
                    )
                    // Every category is requested in one call; ["Asia", "Europe"] becomes
                    // "Asia,Europe".
                    val categoryJoinedString = TextUtils.join(",", categoryNames)
                    // The network check is repeated here, so the no-internet dialog shows only if
                    // the connection drops after the earlier check.
                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        // Loading is raised before the request, and the view model is handed to
                        // the callback adapter.
                        viewModel.loading.value = true
                        MyYes4G.instance.mobileSelfCareRepository.getRoamingPreBookPasses(
                            categoryJoinedString,
                            CallbackAdapter2(viewModel, 16)
                        )
                    } else {
                        showNoInternetDialog()
                    }
                }
                binding.errorText.visibility = View.GONE
            } else {
                // Reached when there are no categories, the user is logged out, or the device is
                // offline; the extra views appear only for a logged-in user whose first rate has
                // categories.
                binding.scrollView.visibility = View.VISIBLE
                if (SessionManager.isLoggedIn()) {
                    val categoryNames = rateData.getOrNull(0)?.categoryNameList
                    if (categoryNames != null && !categoryNames.isEmpty()) {
                        binding.errorText.visibility = View.VISIBLE
                        binding.constraintContent.visibility = View.VISIBLE
                        binding.submitButton.visibility = View.VISIBLE
                    }
                }
            }
            // Runs in both branches. In the single-operator case showRateDetails has already set
            // the same note, so it is written twice.
            showNote(rateData.getOrNull(0)?.note)
        }
        (binding.tabContent as RowViewBinding).cardB.setOnClickListener(RateClickListener(this, 0))
        binding.imageLogo.setOnClickListener(RateClickListener(this, 1))
        binding.submitButton.setOnClickListener(RateClickListener(this, 2))
        binding.spinner.onItemSelectedListener =
            SpinnerItemSelectedListener(this, 18)
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, not only once at creation.
        EdgeToEdgeHelper.applyInsets(this, (binding.tabContent as RowViewBinding).textB)
    }

    /**
     * A null or empty note leaves the note views as they are, so a note shown earlier is not
     * hidden.
     */
    fun showNote(note: String?) {
        if (note == null || note.isEmpty()) return
        binding.constraintContent.visibility = View.VISIBLE
        binding.actionText.visibility = View.VISIBLE
        binding.actionText.text = note
    }

    /**
     * A null argument changes nothing. Each field falls back to "-" when its value is null or
     * empty, because TextUtils.isEmpty treats null as empty; a rate with smsRoamingRate "" shows
     * "-" in the SMS field.
     */
    fun showRateDetails(rateDetails: RateDetails?) {
        if (rateDetails != null) {
            (binding.tabContent as RowViewBinding).textE.text = rateDetails.countryName
            // A null country name appears in the tracked screen name as the word "null".
            trackScreenWithUser("Roaming ${rateDetails.countryName} Rate Details Screen", userSession.selectedAccount.msisdn)
            binding.valueText.text =
                if (!TextUtils.isEmpty(rateDetails.dailyQuota)) {
                    rateDetails.dailyQuota
                } else "-"
            binding.hintText.text =
                if (!TextUtils.isEmpty(rateDetails.internetDataRoamingRate)) {
                    rateDetails.internetDataRoamingRate
                } else "-"
            // The header reads the roaming charges string, a space, then the country, or "-" when
            // there is no country.
            ViewHelpers.setJoinedText(
                getString(R.string.roaming_charges), " ",
                if (!TextUtils.isEmpty(rateDetails.countryName)) {
                    rateDetails.countryName
                } else "-", binding.dividerBottom as AppCompatTextView
            )
            binding.labelText.text =
                if (!TextUtils.isEmpty(rateDetails.roamingRate)) {
                    rateDetails.roamingRate
                } else "-"
            binding.subtitleText.text =
                if (!TextUtils.isEmpty(rateDetails.callBackRoamingRate)) {
                    rateDetails.callBackRoamingRate
                } else "-"
            binding.titleText.text =
                if (!TextUtils.isEmpty(rateDetails.callOtherCountryRoamingRate)) {
                    rateDetails.callOtherCountryRoamingRate
                } else "-"
            binding.captionText.text =
                if (!TextUtils.isEmpty(rateDetails.receiveCallRoamingRate)) {
                    rateDetails.receiveCallRoamingRate
                } else "-"
            (binding.pagerContent as AppCompatTextView).text =
                if (!TextUtils.isEmpty(rateDetails.smsRoamingRate)) {
                    rateDetails.smsRoamingRate
                } else "-"
            showNote(rateDetails.note)
        }
    }

    /**
     * Rebuilds the chips from scratch for the selected tab. Passes whose category equals that
     * tab's name, ignoring case, are kept, and chip order follows passDetailsList.
     */
    fun populateChips() {
        binding.chipGroup.removeAllViews()
        val selectedTabValidities = ArrayList<PreBookRoamingPassDetails>()
        for (passDetail in passDetailsList) {
            val categoryName = passDetail.categoryName
            val selectedTabPosition: Int = (binding.tabLayout as TabLayout).selectedTabPosition
            val tabNamesList = tabNames
            var selectedTabName: String? = null
            if (tabNamesList != null) {
                selectedTabName = tabNamesList[(binding.tabLayout as TabLayout).selectedTabPosition]
            }
            val tabNamesList2 = tabNames
            // When tabNames is null, the comparison is against null, so only passes with a null
            // category match.
            if (categoryName.equals(
                    if (tabNamesList2 != null) tabNamesList2[(binding.tabLayout as TabLayout).selectedTabPosition] else null,
                    ignoreCase = true
                )
            ) {
                selectedTabValidities.add(passDetail)
            }
        }
        // Counts chips so that only the first one is checked.
        var index = 0
        for (passDetail in selectedTabValidities) {
            val chip = Chip(this)
            var validityText: String
            val validityDays = passDetail.validityDays
            // One day or less uses the singular word, so 1 gives " 1 DAY " and 7 gives " 7 DAYS";
            // only the singular text ends in a space.
            validityText = if (validityDays <= 1) {
                val dayText =
                    getString(R.string.day).uppercase()
                " $validityDays $dayText "
            } else {
                val daysText =
                    getString(R.string.days).uppercase()
                " $validityDays $daysText"
            }
            chip.text = validityText
            chip.isCheckable = true
            chip.isCheckedIconVisible = false
            chip.isClickable = true
            // Turns 20dp into pixels using densityDpi/160; at 480 dpi that is 3 × 20 = 60 px of
            // padding on each side.
            chip.chipStartPadding = resources.displayMetrics.densityDpi / 160.0f * 20.0f
            chip.chipEndPadding = resources.displayMetrics.densityDpi / 160.0f * 20.0f
            chip.textAlignment = View.TEXT_ALIGNMENT_CENTER
            // The dimension resource is already in pixels, so the PX unit keeps it from being
            // scaled a second time.
            chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.x_font_9sp))
            chip.setTypeface(ResourcesCompat.getFont(this, R.font.founders_grotesk))
            chip.setChipBackgroundColor(
                resources.getColorStateList(
                    R.color.m_chip_bg,
                    null
                )
            )
            chip.setTextColor(
                resources.getColorStateList(
                    R.color.m_chip_text_color,
                    null
                )
            )
            // Without this, the chip could be given extra height to reach the minimum touch size.
            chip.setEnsureMinTouchTargetSize(false)
            chip.tag = passDetail.validityDays
            // The first chip starts checked and its pass is written to the fields at once, so the
            // screen shows a pass before any tap.
            if (index == 0) {
                chip.isChecked = true
                selectPassForValidity(passDetail.validityDays, selectedTabValidities)
            } else {
                chip.isChecked = false
            }
            // Each chip's listener gets the filtered list for the current tab, not the full
            // passDetailsList.
            chip.setOnClickListener(ActionClickListener(9, this, selectedTabValidities))
            binding.chipGroup.addView(chip)
            index++
        }
    }

    /**
     * Scans the list in order and stops at the first pass whose validity matches; later passes
     * with the same validity are ignored, and no match leaves every field unchanged.
     */
    fun selectPassForValidity(validity: Int, list: ArrayList<PreBookRoamingPassDetails>) {
        var i = 0
        val iLength = list.size
        while (i < iLength) {
            val passDetail = list[i]
            if (passDetail.validityDays == validity) {
                // The value field shows the pass's data amount and its unit type, joined by a
                // space.
                ViewHelpers.setJoinedText(
                    passDetail.tonnageDetail,
                    " ",
                    list[i].tonnageDetailType,
                    binding.valueText
                )
                // The price reads "RM", a space, then the pass amount.
                binding.hintText.text =
                    "RM " + list[i].amount
                val insufficientCreditLimit = list[i].insufficientCreditLimit
                selectedCategoryName = list[i].categoryName
                val bookedPassesCounterValue = list[i].roamingPass
                return
            }
            i++
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, and cancelled results, leave the screen open.
        if (requestCode == detailsRequestCode && resultCode == RESULT_OK) {
            // The OK result is passed back to this screen's own caller before it closes.
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {

        const val DEFAULT_INDEX: Int = 0
    }
}
