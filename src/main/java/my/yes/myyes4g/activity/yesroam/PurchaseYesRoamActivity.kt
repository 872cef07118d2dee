/*
 * Lets the user pre-book a roaming pass: choose a pass country, a start date and a start time,
 * then go on to order confirmation. onCreate looks up each required view, builds the binding,
 * wires clicks and PurchaseRoamViewModel observers, then asks the repository for pre-book passes.
 * When preBookResult arrives, bindPassDetails fills the pass card and sets the allowed start
 * window (startDate..endDate, startDateTime..endDateTime). validateForm and updateValidityEndDate
 * check the inputs against that window and keep the button tints and the summary in step.
 * submitPrebook writes the service dates into passDetails, then either shows a dialog or requests
 * roaming details, and the upcomingPassData observer opens RoamingOrderConfirmationActivity, whose
 * OK result also closes this screen.
 */
package my.yes.myyes4g.activity.yesroam

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.UpcomingPassData
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails

import org.joda.time.Days
import org.joda.time.LocalDate

import unnamed.ActivityYesRoamBinding
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.CallbackDispatcher
import unnamed.Analytics
import unnamed.DateFormatter
import unnamed.DateSetListener
import unnamed.DialogDismissListener2
import unnamed.DialogDismissListener4
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.HideAutoHelpRunnable
import unnamed.LocaleUtils
import unnamed.PlaceholderBinding
import unnamed.PrebookCallback
import unnamed.PurchaseDialogClickListener
import my.yes.myyes4g.activity.kyn.textB
import my.yes.myyes4g.activity.kyn.textC
import my.yes.myyes4g.activity.kyn.textE
import unnamed.PurchaseRoamViewModel
import unnamed.RowViewBinding
import my.yes.myyes4g.activity.yesroam.SearchTextWatcher
import unnamed.SpinnerItemSelectedListener
import my.yes.myyes4g.activity.mnp.imageA
import unnamed.TimeSetListener
import unnamed.ViewHelpers

/**
 * Acts as the single click listener for every view wired in onCreate; its mutable fields are
 * shared between the observers, the pickers and validateForm.
 */
class PurchaseYesRoamActivity: BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityYesRoamBinding
    /**
     * Epoch millis held as text; getSelectedDateMillis falls back to the current time when it is
     * empty or not a number.
     */
    private var selectedDateMillis = ""
    /**
     * Picked date parts stay NO_VALUE until a date is set; the date button reuses them as the
     * picker's start only when pickedDay is above zero, and the month is zero-based as in
     * Calendar.
     */
    var pickedYear: Int = NO_VALUE
    var pickedMonth: Int = NO_VALUE
    var pickedDay: Int = NO_VALUE
    /**
     * The time button reuses these only when both are non-null; otherwise it starts from the
     * current hour and minute.
     */
    var selectedHour: Int? = null
    var selectedMinute: Int? = null
    /**
     * Tracks whether helpPanel is showing, so the help button can toggle it.
     */
    var isPanelVisible = false
    /**
     * Lower and upper bounds in dd/MM/yyyy that validateForm checks the start date against; they
     * stay empty until bindPassDetails runs.
     */
    var startDate = ""
    var endDate = ""
    /**
     * Same window in dd/MM/yyyy HH:mm for the combined start date and time; startDateTime carries
     * the current clock time, so a start earlier than now on the first day fails.
     */
    var startDateTime = ""
    var endDateTime = ""
    /**
     * Backing list of spinnerAdapter; it is replaced on each preBookResult and followed by
     * notifyDataSetChanged.
     */
    private val accessoryItems = arrayListOf<String>()
    /**
     * Copy of the latest rateList map; the paymentState observer reads "depositAmount" and
     * "displayResponseMessage" from it.
     */
    private val cache = HashMap<String, String>()
    val items = ArrayList<String>()
    /** Each country's passes, as the country spinner's listener looks them up by the entry of items at its position. */
    val lastFetchedCountryCodeWiseList = HashMap<String, List<PreBookRoamingPassDetails>>()
    private lateinit var spinnerAdapter: ArrayAdapter<String>
    lateinit var viewModel: PurchaseRoamViewModel
    var passDetails : PreBookRoamingPassDetails? = null
    /**
     * Whole days from the selected date to the pass's pre-book end date, or -1 when either date
     * fails to parse; the date picker's maximum lies this many days after its minimum.
     */
    var daysUntilEnd = NO_VALUE
    /**
     * The launching intent, stored in onCreate and read by getUpcomingPassData, isEditFlow and the
     * category lookup.
     */
    var launchIntent: Intent? = null
    /**
     * When true, submitPrebook shows the confirmation dialog with dialogMessage instead of going
     * on to the credit-limit check or the request.
     */
    var showConfirmDialog = false
    var dialogMessage = ""
    /**
     * A no-argument Handler binds to the looper of the thread that creates it, here the main
     * thread during activity construction.
     */
    private val handler = Handler()
    /**
     * Deposit amount from cache, or 0 when the key is missing or not a whole number.
     */
    var lastTimestamp: Long = 0L
    /**
     * Posted 5000 ms after the help panel opens and removed again in hideDetailsPanel.
     */
    private val hideRunnable = HideAutoHelpRunnable(this, 20)
    /**
     * Shared by the rates screen and the order confirmation, so an OK result from either one ends
     * up in onActivityResult's finish path.
     */
    val roamingRequestCode = 90

    companion object {
        /**
         * Sentinel for the picked date fields and the initial daysUntilEnd.
         */
        const val NO_VALUE = 0

        /**
         * An extension inside the companion, so it is called on the activity as receiver and can
         * write its fields. It fills the pass card, builds the country label, sets the allowed
         * start window from the current time up to prebookEndDate, and then refreshes the summary
         * and the button tints without any dialog.
         */
        fun PurchaseYesRoamActivity.bindPassDetails(details: PreBookRoamingPassDetails) {
            passDetails = details
            val roamingPass = details.roamingPass
            binding.amountView.setText(details.amount)
            binding.roamingPassView.setText(details.roamingPass)
            ViewHelpers.setJoinedText(details.tonnageDetail, " ", details.tonnageDetailType, binding.tonnageView)
            binding.notesView.setText(details.notes)
            // Counts comma-separated names. Null gives 0 and the plural label. An empty string
            // still splits into one element, so it gives 1 and the singular label. For example,
            // "A,B" gives 2, and displayCountries becomes "2 " plus the plural label plus "(A,B)".
            val countries = details.countryName
                ?.split(",")
                ?.size ?: 0
            if (countries == 1){
                binding.countriesCountView.setText("$countries ${getString(R.string.country_count_single)}")
                (passDetails)?.displayCountries = "$countries " + getString(R.string.country_count_single) + (details.countryName?.let { "($it)" } ?: "")
            }else{
                binding.countriesCountView.setText("$countries ${getString(R.string.country_count_plural)}")
                (passDetails)?.displayCountries = "$countries " + getString(R.string.country_count_plural) + (details.countryName?.let { "($it)" } ?: "")
            }
            binding.countryNameView.setText(details.countryName?.let { "($it)" } ?: "")
            // The lower bound is always the selected (or current) day.
            startDate = DateFormatter.formatDate(getSelectedDateMillis(), "dd/MM/yyyy")
            // Without a pre-book end date, daysUntilEnd and the end bounds keep their earlier
            // values, which start out as NO_VALUE and empty strings.
            if (!details.prebookEndDate.isNullOrEmpty()){
                val currentDate = DateFormatter.formatDateTime(getSelectedDateMillis(), "yyyy-MM-dd")
                val prebookEndDate = DateFormatter.convertDateFormat("${details.prebookEndDate}", "dd MMM yyyy, hh:mmaa", "yyyy-MM-dd")
                // Both sides are reduced to yyyy-MM-dd so the count is in whole calendar days: ten
                // days before the end date gives 10. Any parse failure is caught and stored as -1,
                // which also shows in prebookDaysView.
                val days = runCatching { Days.daysBetween(LocalDate.parse(currentDate), LocalDate.parse(prebookEndDate)).days }.getOrDefault(-1)
                daysUntilEnd = days
                binding.prebookDaysView.setText(String.format(getString(R.string.prebook_days_left), "$daysUntilEnd"))
                endDate = DateFormatter.convertDateFormat("${details.prebookEndDate}", "dd MMM yyyy, hh:mmaa", "dd/MM/yyyy")
                // Built from the same millis as startDate, but keeps the hour and minute.
                startDateTime = DateFormatter.formatDateTime(getSelectedDateMillis(), "dd/MM/yyyy HH:mm")
                endDateTime = DateFormatter.convertDateFormat("${details.prebookEndDate}", "dd MMM yyyy, hh:mmaa", "dd/MM/yyyy HH:mm")
            }
            // Called after the bounds are set so the summary and tints reflect the new pass
            // straight away.
            updateValidityEndDate()
            validateForm(false)
        }
    }

    /**
     * Does nothing until both inputs have text. It parses the start date into a UTC calendar,
     * moves it forward by the pass's validityDays and shows the result. Calendar.add carries into
     * larger fields, so adding 5 days to the 28th of a 30-day month gives the 3rd of the next
     * month.
     */
    fun updateValidityEndDate() = with(binding) {
        val startDate = startDateInput.text
        val startTime = startTimeInput.text
        if (startDate.isNullOrEmpty() || startTime.isNullOrEmpty()) return@with

        summaryLayout.visibility = View.VISIBLE
        // summaryStartDateView holds the start time; submitPrebook pairs it with
        // summaryEndDateView's date to form the service end, so the end time equals the start
        // time.
        summaryStartDateView.text = startTimeInput.text.toString()

        val calendar = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
        val millis = DateFormatter.parseToMillis(startDateInput.text.toString(), "dd/MM/yyyy")
        calendar.timeInMillis = millis
        // With no pass loaded the end date equals the start date.
        passDetails?.let {
            calendar.add(java.util.Calendar.DAY_OF_WEEK, it.validityDays)
        }
        val endDateFormatted = DateFormatter.formatDate(calendar.timeInMillis, "dd/MM/yyyy")
        summaryEndDateView.text = endDateFormatted
    }

    /**
     * Removing the posted runnable keeps an earlier delayed hide from running after the panel has
     * been closed and reopened.
     */
    fun hideDetailsPanel() {
        isPanelVisible = false
        binding.helpPanel.visibility = View.GONE
        handler.removeCallbacks(hideRunnable)
    }

    /**
     * Grey marks an incomplete form; the buttons stay clickable, and submitPrebook validates again
     * with dialogs.
     */
    fun resetButtonTints() {
        binding.confirmButton.backgroundTintList = ContextCompat.getColorStateList(this, R.color.md_theme_grey80)
        binding.confirmButton2.backgroundTintList = ContextCompat.getColorStateList(this, R.color.md_theme_grey80)
    }

    /**
     * An empty string maps to null and a non-numeric one throws inside runCatching; both fall back
     * to System.currentTimeMillis().
     */
    private fun getSelectedDateMillis(): Long =
        kotlin.runCatching {
            selectedDateMillis.takeIf { it.isNotEmpty() }?.toLong()
        }.getOrNull() ?: System.currentTimeMillis()

    /**
     * Returns a default UpcomingPassData when the extra is absent, so it is null only when the
     * extra exists but getParcelableExtra yields null.
     */
    fun getUpcomingPassData(): UpcomingPassData? =
        if (launchIntent?.hasExtra("upcoming_roaming_pass_details") == true){
            launchIntent?.getParcelableExtra<UpcomingPassData>("upcoming_roaming_pass_details")
        }else{
            UpcomingPassData()
        }

    /**
     * True only when the launching intent carries the edit flag set to true.
     */
    private fun isEditFlow() = (launchIntent?.hasExtra("is_roaming_pass_edit_flow") == true) && (launchIntent?.getBooleanExtra("is_roaming_pass_edit_flow", false) == true)

    /**
     * Proceeds only when every check in validateForm passes (the first failure shows its message)
     * and a pass has been loaded. From there it takes one of three paths: a pending confirmation,
     * insufficient credit, or the roaming-details request.
     */
    private fun submitPrebook() {
        if (validateForm(true) && passDetails != null){
            // Both analytics values are stringified, so a null field is sent as the text "null".
            Analytics.pushEvent("myyes-yesroam-prebook", mapOf("yesroam_package_name" to "${passDetails!!.roamingPass}", "yesroam_pass_validity" to "${passDetails?.validityDays}"))
            // The display forms use "dd MMM yyyy, HH:mm" and the service forms use "yyyy-MM-dd
            // HH:mm:ss", both parsed from "dd/MM/yyyy HH:mm"; for example, input "05/06/yyyy
            // 14:30" becomes "yyyy-06-05 14:30:00".
            passDetails?.displayServiceStartDate = DateFormatter.convertDateFormat(
                "${binding.startDateInput.text} ${binding.startTimeInput.text}",
                "dd/MM/yyyy HH:mm", "dd MMM yyyy, HH:mm")
            passDetails?.displayServiceEndDate = DateFormatter.convertDateFormat(
                "${binding.summaryEndDateView.text} ${binding.summaryStartDateView.text}",
                "dd/MM/yyyy HH:mm", "dd MMM yyyy, HH:mm")
            passDetails?.serviceStartDate = DateFormatter.convertDateFormat(
                "${binding.startDateInput.text} ${binding.startTimeInput.text}",
                "dd/MM/yyyy HH:mm", "yyyy-MM-dd HH:mm:ss")
            passDetails?.serviceEndDate = DateFormatter.convertDateFormat(
                "${binding.summaryEndDateView.text} ${binding.summaryStartDateView.text}",
                "dd/MM/yyyy HH:mm", "yyyy-MM-dd HH:mm:ss")
            // showConfirmDialog is set by the paymentState observer when a deposit is due, and by
            // the upcomingPassData observer in the edit flow, which then calls this method again. Nothing here resets it, so later submits go
            // straight to this dialog.
            if (showConfirmDialog){
                // The dialog cannot be cancelled, so it closes only through its buttons. The third
                // view gets a listener that holds this activity; the first and second get dismiss
                // listeners.
                try {
                    trackScreenWithUser(getString(R.string.scn_yesroam_edit_confirm_off_peak), userSession.selectedAccount.msisdn)
                    val dialog = Dialog(this, R.style.TransparentDialog)
                    val dialogBinding = PlaceholderBinding.inflateFourthLayout(layoutInflater)
                    dialog.setContentView(dialogBinding.root)
                    dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    dialog.setCancelable(false)
                    (dialogBinding.fourthView as AppCompatTextView).text = dialogMessage
                    (dialogBinding.thirdView as View).setOnClickListener(PurchaseDialogClickListener(dialog, this@PurchaseYesRoamActivity, 1))
                    (dialogBinding.firstView as View).setOnClickListener(DialogDismissListener2(dialog, 0))
                    (dialogBinding.secondView as View).setOnClickListener(DialogDismissListener2(dialog, 1))
                    dialog.show()
                }catch (ex : Exception){
                    ex.printStackTrace()
                }
            }else if (passDetails?.insufficientCreditLimit!!){
                try {
                    trackScreenWithUser(getString(R.string.scn_yesroam_credit_limit), userSession.selectedAccount.msisdn)
                    val dialog = Dialog(this, R.style.TransparentDialog)
                    // SubCategoryItemBinding.inflate (the credit-limit dialog's binding; the tree's SubCategoryItemBinding is a
                    // shop row's): the dialog's view with its OK and close buttons.
                    val dialogBinding = layoutInflater.inflate(R.layout.dialog_roam_credit_limit, null, false)
                    dialog.setContentView(dialogBinding)
                    dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    dialog.setCancelable(false)
                    dialogBinding.findViewById<View>(R.id.btnRoamCreditOk)!!.setOnClickListener(PurchaseDialogClickListener(dialog, this@PurchaseYesRoamActivity, 0))
                    dialogBinding.findViewById<View>(R.id.ivRoamCreditClose)!!.setOnClickListener(DialogDismissListener4(dialog, 29))
                    dialog.show()
                }catch (ex : java.lang.Exception){
                    ex.printStackTrace()
                }
            }else{
                // Setting loading first makes the loading observer show the progress dialog while
                // getRoamingDetails runs; its answer is handed to the view model through
                // CallbackDispatcher.
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    viewModel.loading.value = true
                    MyYes4G.instance.mobileSelfCareRepository.getRoamingDetails(CallbackDispatcher(viewModel, 14))
                } else {
                    showNoInternetDialog()
                }
            }
        }
    }

    /**
     * Both branches start the confirmation under roamingRequestCode. The edit-flow branch also
     * forwards the edit flag and the upcoming pass so that screen can treat the order as an edit.
     */
    fun openOrderConfirmation() = if (isEditFlow() && getUpcomingPassData() != null){
        val intent = Intent(this, RoamingOrderConfirmationActivity::class.java)
            .putExtra("roaming_pass_details", passDetails)
            .putExtra("is_roaming_pass_edit_flow", true)
            .putExtra("upcoming_roaming_pass_details", getUpcomingPassData())
        startActivityForResult(intent, roamingRequestCode)
    }else{
        val intent = Intent(this, RoamingOrderConfirmationActivity::class.java)
            .putExtra("roaming_pass_details", passDetails)
        startActivityForResult(intent, roamingRequestCode)
    }

    /**
     * The checks run in order and the first failing one decides the result. Every failure greys
     * both buttons and hides the summary, and a message appears only when showDialog is true. For
     * example, a valid in-range date with an empty time stops at the fourth branch with
     * roamStartTimeDialogMsg1.
     */
    internal fun validateForm(showDialog: Boolean = false): Boolean = when {
        binding.startDateInput.text.isNullOrEmpty() -> {
            if (showDialog){ showInfoDialog(getString(R.string.roam_prebook_dialog_msg1)) }
            resetButtonTints()
            binding.summaryLayout.visibility = View.GONE
            false
        }
        !DateFormatter.isValidDate(binding.startDateInput.text.toString()) -> {
            if (showDialog){ showInfoDialog(getString(R.string.startDateInvalid)) }
            resetButtonTints()
            binding.summaryLayout.visibility = View.GONE
            false
        }
        // Depends on startDate and endDate from bindPassDetails; before a pass is loaded these are
        // empty strings.
        !DateFormatter.isDateInRange(binding.startDateInput.text.toString(), "dd/MM/yyyy", startDate, endDate) -> {
            if (showDialog){ showInfoDialog(String.format(getString(R.string.roamStartDateDialogMsg), startDate, endDate)) }
            resetButtonTints()
            binding.summaryLayout.visibility = View.GONE
            false
        }
        binding.startTimeInput.text.isNullOrEmpty() -> {
            if (showDialog){ showInfoDialog(getString(R.string.roamStartTimeDialogMsg1)) }
            resetButtonTints()
            binding.summaryLayout.visibility = View.GONE
            false
        }
        !DateFormatter.isValidTime(binding.startTimeInput.text.toString()) -> {
            if (showDialog){ showInfoDialog(getString(R.string.startTimeInvalid)) }
            resetButtonTints()
            binding.summaryLayout.visibility = View.GONE
            false
        }
        // The date and time are joined with a space to match "dd/MM/yyyy HH:mm" and checked
        // against startDateTime..endDateTime.
        !DateFormatter.isDateInRange("${binding.startDateInput.text} ${binding.startTimeInput.text}", "dd/MM/yyyy HH:mm", startDateTime, endDateTime) -> {
            if (showDialog){ showInfoDialog(String.format(getString(R.string.roamStartTimeDialogMsg), startDateTime, endDateTime)) }
            resetButtonTints()
            binding.summaryLayout.visibility = View.GONE
            false
        }
        else -> {
            binding.confirmButton.backgroundTintList = ContextCompat.getColorStateList(this, R.color.md_theme_primary)
            binding.confirmButton2.backgroundTintList = ContextCompat.getColorStateList(this, R.color.md_theme_primary)
            updateValidityEndDate()
            true
        }
    }

    /**
     * An OK from either child started with roamingRequestCode passes RESULT_OK back to this
     * screen's caller and closes it; any other code or result leaves the screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == roamingRequestCode && resultCode == RESULT_OK){
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * with(binding) lets each branch compare the clicked view against binding fields; views that
     * match no branch are ignored. Every action except the header and help button first passes
     * isClickAllowed.
     */
    override fun onClick(view: View?): Unit = with(binding){
        when (view){
            // Leaves without setting a result.
            header.textC -> { finish() }
            // The text field and its layout only open the spinner; the choice itself reaches the
            // spinner's item listener.
            countryField -> if (isClickAllowed()){ countrySpinner.performClick() }
            countryLayout -> if (isClickAllowed()){ countrySpinner.performClick() }
            dateButton -> if (isClickAllowed()){
                // Today's parts are read before the calendar is moved to the selected millis and
                // pushed forward by daysUntilEnd.
                val calendar = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
                val todayYear = calendar.get(java.util.Calendar.YEAR)
                val todayMonth = calendar.get(java.util.Calendar.MONTH)
                val todayDay = calendar.get(java.util.Calendar.DAY_OF_MONTH)
                calendar.timeInMillis = getSelectedDateMillis()
                // With daysUntilEnd 10, the picker spans the selected day plus the next 10 days.
                calendar.add(java.util.Calendar.DAY_OF_WEEK, daysUntilEnd)
                val endDateMillis = calendar.timeInMillis
                val startYear = if (pickedDay > 0) pickedYear else todayYear
                val startMonth = if (pickedDay > 0) pickedMonth else todayMonth
                val startDay = if (pickedDay > 0) pickedDay else todayDay
                DatePickerDialog(this@PurchaseYesRoamActivity,
                    DateSetListener(this@PurchaseYesRoamActivity, 2),
                    startYear, startMonth, startDay
                ).apply {
                    // The minimum is the selected (or current) moment, so earlier days cannot be
                    // chosen.
                    datePicker.minDate = getSelectedDateMillis()
                    datePicker.maxDate = endDateMillis
                    show()
                }
            }
            timeButton -> if (isClickAllowed()){
                // Defaults to the selected time's hour and minute in 24-hour form; the last picked
                // time wins once both parts are set.
                var hour = DateFormatter.formatDateTime(getSelectedDateMillis(), "HH").toInt()
                var minute = DateFormatter.formatDateTime(getSelectedDateMillis(), "mm").toInt()
                if (selectedHour != null && selectedMinute != null) {
                    hour = selectedHour!!
                    minute = selectedMinute!!
                }
                // The final true puts the picker in 24-hour mode, matching the HH:mm format used
                // for validation.
                TimePickerDialog(this@PurchaseYesRoamActivity, R.style.DialogTheme,
                    TimeSetListener(this@PurchaseYesRoamActivity, 0), hour, minute, true).show()
            }
            // Uses the same request code, so an OK result from the rates screen also closes this
            // one.
            ratesButton -> if (isClickAllowed()){
                val intent = Intent(this@PurchaseYesRoamActivity, RoamingRatesActivity::class.java)
                startActivityForResult(intent, roamingRequestCode)
            }
            confirmButton -> {
                // This screen is tracked on every tap of confirmButton, even when the click is
                // then refused; confirmButton2 submits without tracking.
                trackScreenWithUser(getString(R.string.scn_yesroam_pre_book_pass), userSession.selectedAccount.msisdn)
                if (isClickAllowed()){ submitPrebook() }
            }
            confirmButton2 -> if (isClickAllowed()){ submitPrebook() }
            // Opening the panel schedules hideRunnable for 5000 ms later; closing it early cancels
            // that post through hideDetailsPanel.
            helpButton -> {
                if (isPanelVisible) {
                    hideDetailsPanel()
                }else{
                    isPanelVisible = true
                    helpPanel.visibility = View.VISIBLE
                    handler.postDelayed(hideRunnable, 5000)
                }
            }
        }
    }

    /**
     * Runs in this order: required views, binding, click wiring, footer text, spinner adapter,
     * view model, observers, the pre-book request, then the spinner and text listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each required view is looked up by id. A missing one logs its resource name and returns
        // from onCreate before the binding is built or any content is set. Lookups whose result is
        // discarded serve only as presence checks.
        val rootView = layoutInflater.inflate(R.layout.string_pair_item_binding, null, false)
        rootView.findViewById<ConstraintLayout>(R.id.topupLayout) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.topupLayout)}"); return }
        val confirmButton = rootView.findViewById<MaterialButton>(R.id.confirmButton) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.confirmButton)}"); return }
        val confirmButton2 = rootView.findViewById<MaterialButton>(R.id.confirmButton2) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.confirmButton2)}"); return }
        val ratesButton = rootView.findViewById<MaterialButton>(R.id.ratesButton) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.ratesButton)}"); return }
        rootView.findViewById<CoordinatorLayout>(R.id.infoPanel) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.infoPanel)}"); return }
        rootView.findViewById<ConstraintLayout>(R.id.switchLayout) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.switchLayout)}"); return }
        val countryLayout = rootView.findViewById<ConstraintLayout>(R.id.countryLayout) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.countryLayout)}"); return }
        val helpButton = rootView.findViewById<View>(R.id.helpButton) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.helpButton)}"); return }
        val startDateInput = rootView.findViewById<TextInputEditText>(R.id.startDateInput) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.startDateInput)}"); return }
        val startTimeInput = rootView.findViewById<TextInputEditText>(R.id.startTimeInput) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.startTimeInput)}"); return }
        rootView.findViewById<ConstraintLayout>(R.id.tncView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tncView)}"); return }
        rootView.findViewById<AppCompatImageView>(R.id.imageB) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.imageB)}"); return }
        val dateButton = rootView.findViewById<AppCompatImageView>(R.id.dateButton) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.dateButton)}"); return }
        rootView.findViewById<AppCompatImageView>(R.id.tncImageView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tncImageView)}"); return }
        val timeButton = rootView.findViewById<AppCompatImageView>(R.id.timeButton) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.timeButton)}"); return }
        rootView.findViewById<AppCompatImageView>(R.id.imageD) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.imageD)}"); return }
        // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
        val rootLayout = rootView as LinearLayout
        rootView.findViewById<MaterialCardView>(R.id.imageC) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.imageC)}"); return }
        val relativeLayout = rootView.findViewById<CustomRelativeLayout>(R.id.imageView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.imageView)}"); return }
        val countrySpinner = rootView.findViewById<Spinner>(R.id.countrySpinner) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.countrySpinner)}"); return }
        val startDateInputLayout = rootView.findViewById<TextInputLayout>(R.id.startDateInputLayout) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.startDateInputLayout)}"); return }
        val startTimeInputLayout = rootView.findViewById<TextInputLayout>(R.id.startTimeInputLayout) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.startTimeInputLayout)}"); return }
        val countryField = rootView.findViewById<View>(R.id.countryField) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.countryField)}"); return }
        val helpPanel = rootView.findViewById<ConstraintLayout>(R.id.helpPanel) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.helpPanel)}"); return }
        val header = rootView.findViewById<View>(R.id.header)?.let { RowViewBinding.bind(it) } ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.header)}"); return }
        val amountView = rootView.findViewById<AppCompatTextView>(R.id.amountView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.amountView)}"); return }
        val countriesCountView = rootView.findViewById<AppCompatTextView>(R.id.countriesCountView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.countriesCountView)}"); return }
        rootView.findViewById<AppCompatTextView>(R.id.countriesLabelView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.countriesLabelView)}"); return }
        val countryNameView = rootView.findViewById<AppCompatTextView>(R.id.countryNameView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.countryNameView)}"); return }
        val summaryEndDateView = rootView.findViewById<AppCompatTextView>(R.id.summaryEndDateView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.summaryEndDateView)}"); return }
        val summaryStartDateView = rootView.findViewById<AppCompatTextView>(R.id.summaryStartDateView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.summaryStartDateView)}"); return }
        rootView.findViewById<AppCompatTextView>(R.id.endDateLabelView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.endDateLabelView)}"); return }
        rootView.findViewById<AppCompatTextView>(R.id.endTimeLabelView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.endTimeLabelView)}"); return }
        rootView.findViewById<AppCompatTextView>(R.id.endTitleView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.endTitleView)}"); return }
        rootView.findViewById<AppCompatTextView>(R.id.passTitleView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.passTitleView)}"); return }
        rootView.findViewById<AppCompatTextView>(R.id.prebookDateView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.prebookDateView)}"); return }
        val footerNote = rootView.findViewById<AppCompatTextView>(R.id.footerNote) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.footerNote)}"); return }
        val notesView = rootView.findViewById<AppCompatTextView>(R.id.notesView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.notesView)}"); return }
        rootView.findViewById<AppCompatTextView>(R.id.middleView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.middleView)}"); return }
        val prebookDaysView = rootView.findViewById<AppCompatTextView>(R.id.prebookDaysView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.prebookDaysView)}"); return }
        rootView.findViewById<AppCompatTextView>(R.id.titleView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.titleView)}"); return }
        rootView.findViewById<AppCompatTextView>(R.id.validityLabelView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.validityLabelView)}"); return }
        val roamingPassView = rootView.findViewById<AppCompatTextView>(R.id.roamingPassView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.roamingPassView)}"); return }
        val tonnageView = rootView.findViewById<AppCompatTextView>(R.id.tonnageView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tonnageView)}"); return }
        rootView.findViewById<AppCompatTextView>(R.id.startDateLabelView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.startDateLabelView)}"); return }
        rootView.findViewById<AppCompatTextView>(R.id.startTimeLabelView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.startTimeLabelView)}"); return }
        rootView.findViewById<AppCompatTextView>(R.id.summaryTitleView) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.summaryTitleView)}"); return }
        rootView.findViewById<ConstraintLayout>(R.id.summaryContainer) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.summaryContainer)}"); return }
        val summaryLayout = rootView.findViewById<ConstraintLayout>(R.id.summaryLayout) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.summaryLayout)}"); return }
        rootView.findViewById<View>(R.id.divider) ?: run { ErrorLogger.log("Missing required view with ID: ${rootView.resources.getResourceName(R.id.divider)}"); return }
        // The constructor takes the views positionally, so their order here must match its
        // parameters.
        binding = ActivityYesRoamBinding(rootLayout, confirmButton, confirmButton2, ratesButton, countryLayout, helpButton, startDateInput, startTimeInput, dateButton, timeButton, relativeLayout, countrySpinner, startDateInputLayout,
            startTimeInputLayout, countryField, helpPanel, header, amountView, countriesCountView, countryNameView, summaryEndDateView, summaryStartDateView, footerNote, notesView, prebookDaysView, roamingPassView,
            tonnageView, summaryLayout)

        setContentView(rootLayout)
        binding.header.textC.visibility = View.VISIBLE
        binding.header.imageA.visibility = View.VISIBLE
        // The string template only wraps getString's result.
        binding.header.textE.text = "${getString(R.string.create_roaming_pass_title)}"
        binding.header.textC.setOnClickListener(this@PurchaseYesRoamActivity)
        binding.countryField.setOnClickListener(this@PurchaseYesRoamActivity)
        binding.timeButton.setOnClickListener(this@PurchaseYesRoamActivity)
        binding.dateButton.setOnClickListener(this@PurchaseYesRoamActivity)
        binding.ratesButton.setOnClickListener(this@PurchaseYesRoamActivity)
        binding.confirmButton.setOnClickListener(this@PurchaseYesRoamActivity)
        binding.confirmButton2.setOnClickListener(this@PurchaseYesRoamActivity)
        binding.countryLayout.setOnClickListener(this@PurchaseYesRoamActivity)
        binding.helpButton.setOnClickListener(this@PurchaseYesRoamActivity)
        // Chinese is checked before Malay, and any other locale gets the English note; a missing
        // yesRoamFeature leaves the footer empty.
        val message = AppConfig.serverStatus.yesRoamFeature?.let {
            when {
                LocaleUtils.isChinese() -> it.roamingPassFooterNoteCh
                LocaleUtils.isMalay() -> it.roamingPassFooterNoteBm
                else -> it.roamingPassFooterNoteEn
            }
        }.orEmpty()
        binding.footerNote.text = message

        launchIntent = intent
        // The adapter is backed by accessoryItems, so changes to that list appear only after
        // notifyDataSetChanged.
        spinnerAdapter = ArrayAdapter(this@PurchaseYesRoamActivity, R.layout.country_list_item, accessoryItems)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.countrySpinner.adapter = spinnerAdapter
        // Scoped to this activity, so the same view model and its LiveData survive a configuration
        // change.
        viewModel = ViewModelProvider(this@PurchaseYesRoamActivity)[PurchaseRoamViewModel::class.java]

        viewModel.loading.observe(this@PurchaseYesRoamActivity) { loading ->
            if (loading) showLoadingDialog() else dismissLoadingDialog()
        }

        viewModel.errorMessage.observe(this@PurchaseYesRoamActivity) { message ->
            showInfoDialog(message)
        }

        // These observers are registered with empty bodies.
        viewModel.successMessage.observe(this@PurchaseYesRoamActivity) { }

        // Fills the card through bindPassDetails, then rebuilds the spinner list. "A,B,C" becomes
        // [all-countries label, A, B, C], a single "A" stays [A], and a null name becomes [""].
        viewModel.preBookResult.observe(this@PurchaseYesRoamActivity) { preBook ->
            if (preBook != null) {
                bindPassDetails(preBook)
                val countries = preBook.countryName.orEmpty().split(",").toMutableList()
                if (countries.count() > 1){
                    countries.add(0, getString(R.string.selection_all_countries))
                }
                accessoryItems.clear()
                accessoryItems.addAll(countries)
                spinnerAdapter.notifyDataSetChanged()
            }
        }

        // The whole map is replaced, so paymentState reads whatever map arrived last.
        viewModel.rateList.observe(this@PurchaseYesRoamActivity) { map ->
            cache.clear()
            cache.putAll(map)
        }

        viewModel.paymentState.observe(this@PurchaseYesRoamActivity) { pending ->
            passDetails?.directPayment = pending
            // As the other version's pass answer (PurchaseRoamCallback) does: a deposit to pay first arms
            // the confirmation with the server's message and the deposit's amount (read back as lastTimestamp).
            showConfirmDialog = pending
            lastTimestamp = cache["depositAmount"]?.toLongOrNull() ?: 0L
            dialogMessage = cache["displayResponseMessage"].orEmpty()
        }

        viewModel.passList.observe(this@PurchaseYesRoamActivity) { }

        viewModel.roamingRates.observe(this@PurchaseYesRoamActivity) { }

        // Acts only on a successful response. In the edit flow, with a clickable upcoming pass, it
        // arms the confirmation with the pass name and start date and runs submitPrebook again, so
        // this time the dialog shows. Otherwise it goes straight to order confirmation.
        viewModel.upcomingPassData.observe(this@PurchaseYesRoamActivity) { response ->
            if (response?.isSuccess == true){
                if (getUpcomingPassData()?.isClickable == true && isEditFlow()) {
                    showConfirmDialog = true
                    dialogMessage = String.format(getString(R.string.edit_dialog_msg), getUpcomingPassData()?.name, getUpcomingPassData()?.formattedValidFromDate)
                    submitPrebook()
                }else{
                    openOrderConfirmation()
                }
            }
        }

        // Sends the category extra when present, otherwise null; the result comes back through
        // PrebookCallback to the view model.
        if (EdgeToEdgeHelper.isNetworkAvailable(this@PurchaseYesRoamActivity)) {
            viewModel.loading.value = true
            MyYes4G.instance.mobileSelfCareRepository.getRoamingPreBookPasses(launchIntent?.takeIf { it.hasExtra("roaming_pass_selected_category") }?.getStringExtra("roaming_pass_selected_category"),
                PrebookCallback(viewModel, 0))
        } else {
            showNoInternetDialog()
        }
        trackScreenWithUser(getString(R.string.scn_yesroam_prepaid_existing), userSession.selectedAccount.msisdn)
        // Attached only after the adapter, the observers and the request are set up.
        binding.countrySpinner.onItemSelectedListener = SpinnerItemSelectedListener(this@PurchaseYesRoamActivity, 14)
        binding.startDateInput.addTextChangedListener(SearchTextWatcher(this@PurchaseYesRoamActivity, 0))
        binding.startTimeInput.addTextChangedListener(SearchTextWatcher(this@PurchaseYesRoamActivity, 1))
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, using header.textB from the binding built in onCreate.
        EdgeToEdgeHelper.applyInsets(this@PurchaseYesRoamActivity, binding.header.textB)
    }
}
