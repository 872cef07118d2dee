/*
 * Screen for buying a roaming pass and choosing whether it starts now or at a later date and time.
 * onCreate builds the view binding, wires click and change listeners, gets the ViewModel, observes
 * its streams and requests the prebook pass using extras from the launch intent.
 * onPassDetailsLoaded fills the pass card and sets the allowed start window that validateInputs
 * checks; updateEndDate derives the end date from the start date plus the pass's validity days.
 * Continue validates with dialogs, writes the chosen dates into the shared passDetails and
 * requests roaming details; a returning screen with request code 90 and RESULT_OK closes this one
 * with the same result.
 */
package my.yes.myyes4g.activity.yesroam

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import java.util.TimeZone
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.profile.backButton
import my.yes.myyes4g.activity.profile.backIcon
import my.yes.myyes4g.activity.profile.titleText
import my.yes.myyes4g.activity.supplementaryline.toolbarLayout
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import org.joda.time.Days
import org.joda.time.LocalDate
import unnamed.ActivityPassBinding
import unnamed.BaseActivity
import unnamed.DateFormatter
import unnamed.DateSetListener
import unnamed.DateTimeTextWatcher
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.HideAutoHelpRunnable
import unnamed.PurchaseYesRoamPassCallback
import unnamed.RoamPassCheckedListener
import unnamed.NotificationParams
import unnamed.RoamingCallbackAdapter
import unnamed.RowViewBinding
import unnamed.SpinnerItemSelectedListener
import unnamed.PurchaseYesRoamPassWithActivationViewModel
import unnamed.TimeSetListener
import unnamed.FunctionObserverAdapter
import unnamed.ViewHelpers

/**
 * Implements View.OnClickListener itself, so every clickable view registered in onCreate is routed
 * to the single onClick below and told apart by identity.
 */
class PurchaseYesRoamPassAndActivateNowOrLaterActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate only after every required view in the layout was found; onCreate
     * returns early without assigning it if one is missing.
     */
    lateinit var binding: ActivityPassBinding

    /**
     * Read by the time-picker branch of onClick: only when both hour and minute are non-null do
     * they replace the current time as the dialog's starting value.
     */
    var selectedHour: Int? = null
    var selectedMinute: Int? = null

    /**
     * A selectedDay above 0 means a date was picked before, and the date picker then reopens on
     * it; selectedMonth goes straight to DatePickerDialog, which counts months from 0.
     */
    var selectedDay = 0
    var selectedMonth = 0
    var selectedYear = 0

    /**
     * Fetched from ViewModelProvider in onCreate; the two repository calls in this class report
     * back through it.
     */
    lateinit var purchaseYesRoamPassWithActivationViewModel: PurchaseYesRoamPassWithActivationViewModel
    /**
     * Wraps spinnerItems itself, not a copy, so the spinner shows whatever that list holds when
     * the adapter is notified.
     */
    var spinnerAdapter: ArrayAdapter<String>? = null
    /**
     * Set by onPassDetailsLoaded; the Continue branch of onClick writes the chosen service dates
     * and flow flags into this same object before asking for roaming details.
     */
    var passDetails: PreBookRoamingPassDetails? = null
    /**
     * Whole days from the start time to the prebook end date: stays 0 when the pass has no prebook
     * end date and becomes -1 when either date fails to parse. The date picker's upper limit adds
     * this many days.
     */
    var maxDays: Int = 0
    /**
     * Holds the intent that started the screen; the pass offer code, name and active end date are
     * read from its extras.
     */
    var launchIntent: Intent? = null
    /**
     * True while the info tooltip is shown; the info icon branch toggles on it.
     */
    var panelVisible = false
    var unusedAmount: Double = 0.0
    /**
     * Matched in onActivityResult to recognise the result of the screen started with this code.
     */
    val requestCode: Int = 90
    val spinnerItems = ArrayList<String>()
    val countryMap = HashMap<String, List<PreBookRoamingPassDetails>>()
    val items = ArrayList<String>()

    /**
     * minDate and maxDate use dd/MM/yyyy, and minDateTime and maxDateTime use dd/MM/yyyy HH:mm,
     * matching the formats validateInputs passes with them. All stay "" until onPassDetailsLoaded
     * runs, and the three built from the prebook end date stay "" when it is missing.
     */
    var minDate = ""
    var maxDate = ""
    var minDateTime = ""
    var maxDateTime = ""

    /**
     * Created with the looper of the thread that builds the activity; used only to post and cancel
     * the tooltip's auto-hide task.
     */
    val handler = Handler()
    /**
     * Parsed by getStartTimeMillis as epoch milliseconds; when empty or not a number, the current
     * time is used instead.
     */
    var startTimeMillisText: String = ""
    var unusedText: String = ""
    /**
     * Posted 5000 ms after the tooltip opens and removed by hidePanel, so a tooltip closed by hand
     * is not hidden a second time later.
     */
    val hidePanelTask = HideAutoHelpRunnable(this, 21)

    /**
     * Fills the pass card from the loaded details, then works out the start-date window. The
     * window's upper end comes from prebookEndDate, which arrives as "dd MMM yyyy, hh:mmaa" and is
     * converted to each format this screen compares with.
     */
    fun onPassDetailsLoaded(passDetails: PreBookRoamingPassDetails) {
        this.passDetails = passDetails
        val roamingPass = passDetails.roamingPass
        binding.amountText.text = passDetails.amount
        binding.passNameText.text = passDetails.roamingPass
        ViewHelpers.setJoinedText(passDetails.tonnageDetail, " ", passDetails.tonnageDetailType, binding.tonnageText)
        binding.notesText.text = passDetails.notes

        // Counts the names in the comma-separated countryName; a null name list gives 0. For
        // example "A,B" splits into 2 parts.
        val count = passDetails.countryName?.split(",")?.size ?: 0

        // Exactly one country takes the singular string; 0 and 2 or more take the plural one.
        // displayCountries also gets the names in parentheses, so "A,B" becomes "2 <plural
        // text>(A,B)".
        if (count != null && count == 1) {
            binding.countryCountText.text = "$count ${getString(R.string.country_included)}"
            this.passDetails?.displayCountries = "$count ${getString(R.string.country_included)}${passDetails.countryName?.let { "($it)" } ?: ""}"
        } else {
            binding.countryCountText.text = "$count ${getString(R.string.country_included_multi)}"
            this.passDetails?.displayCountries = "$count ${getString(R.string.country_included_multi)}${passDetails.countryName?.let { "($it)" } ?: ""}"
        }
        binding.countryNamesText.text = passDetails.countryName?.let { "($it)" } ?: ""

        // The earliest allowed start date is the day of getStartTimeMillis, which is now unless
        // startTimeMillisText holds a number.
        minDate = DateFormatter.formatDate(getStartTimeMillis(), "dd/MM/yyyy")
        val prebookEndDate = passDetails.prebookEndDate
        // Without a prebook end date, maxDays, maxDate, minDateTime and maxDateTime keep their
        // previous values.
        if (prebookEndDate != null && prebookEndDate.isNotEmpty()) {
            val startDate = DateFormatter.formatMillis(getStartTimeMillis(), "yyyy-MM-dd")
            val endDate = DateFormatter.convertDateFormat("${passDetails.prebookEndDate}", "dd MMM yyyy, hh:mmaa", "yyyy-MM-dd")

            // Both dates are reduced to yyyy-MM-dd before Joda-Time counts whole days between
            // them; a start 10 days before the prebook end gives 10. Any parse failure yields -1,
            // which also reaches the validity text.
            maxDays = try {
                Days.daysBetween(LocalDate.parse(startDate), LocalDate.parse(endDate)).days
            } catch (e: Exception) {
                -1
            }
            binding.validityText.text =
                String.format(getString(R.string.valid_till_date), "" + maxDays)

            maxDate = DateFormatter.convertDateFormat("${passDetails.prebookEndDate}", "dd MMM yyyy, hh:mmaa", "dd/MM/yyyy")
            minDateTime = DateFormatter.formatMillis(getStartTimeMillis(), "dd/MM/yyyy HH:mm")
            maxDateTime = DateFormatter.convertDateFormat("${passDetails.prebookEndDate}", "dd MMM yyyy, hh:mmaa", "dd/MM/yyyy HH:mm")
        }
        // Refreshes the end date for any inputs already typed, then recolours Continue with
        // showError false so no dialog pops up while the screen is loading.
        updateEndDate()
        validateInputs(false)
    }

    @SuppressLint("SetTextI18n")
    fun updateEndDate() {
        val startDate = binding.startDateInput.text
        val startTime = binding.startTimeInput.text

        if (startDate.isNullOrEmpty() || startTime.isNullOrEmpty()) {
            return
        }

        if (!binding.activateLaterRadio.isChecked) {
            return
        }

        binding.endDateLayout.visibility = View.VISIBLE
        // The end time is copied from the start time as typed; only the date moves.
        binding.endTimeText.text = "${binding.startTimeInput.text}"
        // Adding to DAY_OF_WEEK on a Calendar moves the date by whole days and rolls over month
        // and year ends, so a validityDays of 7 gives the date one week later. A null validityDays
        // leaves the end date equal to the start date.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.timeInMillis = DateFormatter.parseToMillis(
            "${binding.startDateInput.text}",
            "dd/MM/yyyy"
        )
        passDetails?.validityDays?.let { calendar.add(Calendar.DAY_OF_WEEK, it) }
        binding.endDateText.text = DateFormatter.formatDate(calendar.timeInMillis, "dd/MM/yyyy")
    }

    /**
     * Closes the tooltip and cancels its pending auto-hide so the task cannot fire after a manual
     * close.
     */
    fun hidePanel() {
        panelVisible = false
        binding.infoTooltipLayout.visibility = View.GONE
        handler.removeCallbacks(hidePanelTask)
    }

    /**
     * Tints Continue with yesRedColor50 rather than the yesRedColor used when inputs pass. Only
     * the tint changes: the button still takes clicks, and a click runs validateInputs again, this
     * time with dialogs.
     */
    fun setContinueButtonInactive() {
        val color = ContextCompat.getColorStateList(this, R.color.yesRedColor50)
        binding.continueButton.backgroundTintList = color
    }

    /**
     * Returns the active roaming pass end date from the launch intent, or "" when that extra is
     * absent; onCreate passes the result to getRoamingPreBookPass.
     */
    fun getActiveEndDate(): String {
        if (launchIntent != null && launchIntent?.hasExtra("active_roaming_pass_end_date") == true) return launchIntent!!.getStringExtra("active_roaming_pass_end_date")!!
        return ""
    }

    /**
     * toLong throws on any non-numeric text, and the catch turns that into the current time, just
     * as for empty text.
     */
    fun getStartTimeMillis(): Long {
        return try {
            if (startTimeMillisText.isNullOrEmpty()) System.currentTimeMillis() else startTimeMillisText.toLong()
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
    }

    /**
     * Returns true only when Continue may proceed; showError decides whether the first failing
     * check also opens a dialog. Checks run in a fixed order (start date present, well-formed,
     * inside minDate to maxDate, then start time present, well-formed, and the date and time
     * together inside minDateTime to maxDateTime), so only the first problem is reported. Each
     * failure dims Continue and hides the end-date row.
     */
    fun validateInputs(showError: Boolean): Boolean {

        // Activating now needs no date or time, so it passes at once without touching the end-date
        // row.
        if (binding.activateNowRadio.isChecked) {
            val color = ContextCompat.getColorStateList(this, R.color.yesRedColor)
            binding.continueButton.backgroundTintList = color
            return true
        }
        // Check if the start date is empty
        if (binding.startDateInput.text.isNullOrEmpty()) {
            if (showError) showInfoDialog(this.getString(R.string.please_select_start_date))
            setContinueButtonInactive()
            binding.endDateLayout.visibility = View.GONE
            return false
        }
        if (!DateFormatter.isValidDate("${binding.startDateInput.text}") ) {
            if (showError) showInfoDialog(this.getString(R.string.valid_start_date))
            setContinueButtonInactive()
            binding.endDateLayout.visibility = View.GONE
            return false
        }
        // The range message is filled with the same minDate and maxDate strings used in the check,
        // so the dialog shows the exact bounds in force.
        if (!DateFormatter.isDateInRange("${binding.startDateInput.text}", "dd/MM/yyyy", minDate, maxDate)) {
            if (showError) showInfoDialog(
                String.format(
                    this.getString(R.string.valid_start_date_range),
                    minDate,
                    maxDate
                )
            )
            setContinueButtonInactive()
            binding.endDateLayout.visibility = View.GONE
            return false
        }
        if (binding.startTimeInput.text.isNullOrEmpty()) {
            if (showError) showInfoDialog(this.getString(R.string.please_select_start_time))
            setContinueButtonInactive()
            binding.endDateLayout.visibility = View.GONE
            return false
        }
        if (!DateFormatter.isValidTime("${binding.startTimeInput.text}")) {
            if (showError) showInfoDialog(this.getString(R.string.valid_start_time))
            setContinueButtonInactive()
            binding.endDateLayout.visibility = View.GONE
            return false
        }
        // A date inside the date range can still fail here: minDateTime is the start time to the
        // minute, so today at an hour already past is out of range.
        if (!DateFormatter.isDateInRange("${binding.startDateInput.text} ${binding.startTimeInput.text}", "dd/MM/yyyy HH:mm", minDateTime, maxDateTime)) {
            if (showError) showInfoDialog(String.format(this.getString(R.string.valid_date_time_range), minDateTime, maxDateTime))
            setContinueButtonInactive()
            binding.endDateLayout.visibility = View.GONE
            return false
        }
        // All validations passed
        val color = ContextCompat.getColorStateList(this, R.color.yesRedColor)
        binding.continueButton.backgroundTintList = color
        updateEndDate()
        return true
    }

    /**
     * Passes RESULT_OK up and closes when the screen started with requestCode 90 returns OK; other
     * codes and results leave this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Each branch returns after handling its view; a view with no branch does nothing. Every
     * branch except back and the info icon first asks isClickAllowed.
     */
    override fun onClick(view: View) {
        when (view) {
            // Back closes the screen without going through isClickAllowed.
            binding.toolbar.backButton -> {
                finish()
                return
            }
            // The arrow and the whole selector row both open the pass spinner's dropdown by
            // simulating a click on it.
            binding.dropdownArrowImage -> {
                if (!isClickAllowed()) return
                binding.passSpinner.performClick()
                return
            }
            binding.passSelectorLayout -> {
                if (!isClickAllowed()) return
                binding.passSpinner.performClick()
                return
            }
            // The picker opens on today's date in UTC, or on the last picked date once selectedDay
            // is above 0. year, month and day are read before the calendar is moved to the start
            // time, so startTimeMillisText does not change the default. The allowed range runs
            // from the start time to maxDays days after it; maxDays 10 allows that day through ten
            // days later.
            binding.startDateClickView -> {
                if (!isClickAllowed()) return
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                var year = calendar.get(Calendar.YEAR)
                var month = calendar.get(Calendar.MONTH)
                var day = calendar.get(Calendar.DAY_OF_MONTH)

                calendar.timeInMillis = getStartTimeMillis()
                maxDays?.let { calendar.add(Calendar.DAY_OF_WEEK, it) }
                val maxDate = calendar.timeInMillis

                if (selectedDay > 0) {
                    year = selectedYear
                    month = selectedMonth
                    day = selectedDay
                }
                val datePickerDialog = DatePickerDialog(this, DateSetListener(this, 3), year, month, day)

                datePickerDialog.datePicker.minDate = getStartTimeMillis()
                datePickerDialog.datePicker.maxDate = maxDate
                datePickerDialog.show()
                return
            }
            // Uses the device time zone, unlike the UTC calendar of the date branch; the final
            // true makes the dialog a 24-hour picker, matching the HH:mm format validateInputs
            // expects.
            binding.startTimeClickView -> {
                if (!isClickAllowed()) return
                val calendar = Calendar.getInstance()
                var hour = calendar.get(Calendar.HOUR_OF_DAY)
                var minute = calendar.get(Calendar.MINUTE)

                if (selectedHour != null && selectedMinute != null) {
                    hour = selectedHour!!
                    minute = selectedMinute!!
                }

                val timePickerDialog = TimePickerDialog(this, R.style.DatePickerDialogStyle, TimeSetListener(this, 1), hour, minute, true)
                timePickerDialog.show()
                return
            }
            binding.continueButton -> {
                // Tracking runs before the click guard and validation, so it is recorded even when
                // the click goes no further.
                trackScreenWithUser(getString(R.string.strSwitchingPlanStep2), userSession.selectedAccount.msisdn)
                // validateInputs(true) shows a dialog for the first invalid input and stops here.
                if (!isClickAllowed() || !validateInputs(true)) return
                // Copying the property into a local gives a stable non-null value for the smart
                // cast through the rest of the branch.
                val passDetails = passDetails
                if (passDetails != null) {
                    // Only the later flow gets service dates. The same start and end text is
                    // converted twice: to "dd MMM yyyy, HH:mm" for display and to "yyyy-MM-dd
                    // HH:mm:ss" for the service fields, so a start typed as dd/MM/yyyy 14:30
                    // becomes yyyy-MM-dd 14:30:00. The activate-now flow leaves these fields as
                    // they were.
                    if (binding.activateLaterRadio.isChecked) {
                        passDetails.displayServiceStartDate = DateFormatter.convertDateFormat("${binding.startDateInput.text} ${binding.startTimeInput.text}", "dd/MM/yyyy HH:mm", "dd MMM yyyy, HH:mm")
                        passDetails.displayServiceEndDate = DateFormatter.convertDateFormat("${binding.endDateText.text} ${binding.endTimeText.text}", "dd/MM/yyyy HH:mm", "dd MMM yyyy, HH:mm")
                        passDetails.serviceStartDate = DateFormatter.convertDateFormat("${binding.startDateInput.text} ${binding.startTimeInput.text}", "dd/MM/yyyy HH:mm", "yyyy-MM-dd HH:mm:ss")
                        passDetails.serviceEndDate = DateFormatter.convertDateFormat("${binding.endDateText.text} ${binding.endTimeText.text}", "dd/MM/yyyy HH:mm", "yyyy-MM-dd HH:mm:ss")
                    }
                    // Both flags are written every time, so switching radios before a second
                    // Continue leaves no stale flag behind.
                    passDetails.isPassActivateNowFlow = binding.activateNowRadio.isChecked
                    passDetails.isPassActivateLaterFlow = binding.activateLaterRadio.isChecked

                    // Loading is raised before the call; the outcome comes back through the
                    // ViewModel streams observed in onCreate rather than as a return value here.
                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        purchaseYesRoamPassWithActivationViewModel.loading.set(true)
                        MyYes4G.instance!!.mobileSelfCareRepository.getRoamingDetails(RoamingCallbackAdapter(purchaseYesRoamPassWithActivationViewModel, 0))
                    } else showNoInternetDialog()
                }
                return
            }
            // Tapping the icon toggles the tooltip: the first tap shows it and schedules
            // hidePanelTask for 5000 ms, a tap while it is open closes it and cancels that task.
            binding.infoIcon -> {
                if (panelVisible) {
                    hidePanel()
                    return
                } else {
                    panelVisible = true
                    binding.infoTooltipLayout.visibility = View.VISIBLE
                    handler.postDelayed(hidePanelTask, 5000)
                    return
                }
            }
        }
    }

    /**
     * The order matters: binding must exist before listeners, the ViewModel must be observed
     * before the prebook request is sent, and the request uses extras read from the launch intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached, so the returned root is what setContentView
        // receives below.
        val view = layoutInflater.inflate(2131558549, null, false)
        // Every required view is looked up in turn; the id of the first one missing is reported
        var missingId = 0
        // The labelled run block returns null as soon as one lookup fails, with missingId naming
        // that view. Views checked with "== null" only have to exist; the ones kept in vals are
        // the fields passed to ActivityPassBinding.
        val inflatedBinding = run bind@{
            missingId = 2131361984
            if (ViewBindings.findChildViewById<View>(view, 2131361984) as ConstraintLayout? == null) return@bind null
            missingId = 2131362003
            val continueButton = ViewBindings.findChildViewById<View>(view, 2131362003) as MaterialButton? ?: return@bind null
            missingId = 2131362210
            if (ViewBindings.findChildViewById<View>(view, 2131362210) as CoordinatorLayout? == null) return@bind null
            missingId = 2131362250
            if (ViewBindings.findChildViewById<View>(view, 2131362250) as ConstraintLayout? == null) return@bind null
            missingId = 2131362251
            val endDateLayout = ViewBindings.findChildViewById<View>(view, 2131362251) as ConstraintLayout? ?: return@bind null
            missingId = 2131362253
            val dateTimeGroup = ViewBindings.findChildViewById<View>(view, 2131362253) as Group? ?: return@bind null
            missingId = 2131362254
            val startDateClickView = ViewBindings.findChildViewById<View>(view, 2131362254) as View? ?: return@bind null
            missingId = 2131362358
            val startDateInput = ViewBindings.findChildViewById<View>(view, 2131362358) as TextInputEditText? ?: return@bind null
            missingId = 2131362387
            val startTimeInput = ViewBindings.findChildViewById<View>(view, 2131362387) as TextInputEditText? ?: return@bind null
            missingId = 2131362484
            if (ViewBindings.findChildViewById<View>(view, 2131362484) as ConstraintLayout? == null) return@bind null
            missingId = 2131362701
            if (ViewBindings.findChildViewById<View>(view, 2131362701) as AppCompatImageView? == null) return@bind null
            missingId = 2131362731
            val dropdownArrowImage = ViewBindings.findChildViewById<View>(view, 2131362731) as AppCompatImageView? ?: return@bind null
            missingId = 2131362732
            if (ViewBindings.findChildViewById<View>(view, 2131362732) as AppCompatImageView? == null) return@bind null
            missingId = 2131362806
            val infoIcon = ViewBindings.findChildViewById<View>(view, 2131362806) as AppCompatImageView? ?: return@bind null
            missingId = 2131362813
            if (ViewBindings.findChildViewById<View>(view, 2131362813) as AppCompatImageView? == null) return@bind null
            // The root is cast without a check, so a layout whose root is not a LinearLayout
            // throws here instead of reaching the missing-view report.
            val root = view as LinearLayout
            missingId = 2131363169
            val activateLaterRadio = ViewBindings.findChildViewById<View>(view, 2131363169) as RadioButton? ?: return@bind null
            missingId = 2131363174
            val activateNowRadio = ViewBindings.findChildViewById<View>(view, 2131363174) as RadioButton? ?: return@bind null
            missingId = 2131363212
            if (ViewBindings.findChildViewById<View>(view, 2131363212) as RadioGroup? == null) return@bind null
            missingId = 2131363224
            if (ViewBindings.findChildViewById<View>(view, 2131363224) as MaterialCardView? == null) return@bind null
            missingId = 2131363227
            val contentLayout = ViewBindings.findChildViewById<View>(view, 2131363227) as CustomRelativeLayout? ?: return@bind null
            missingId = 2131363434
            val passSpinner = ViewBindings.findChildViewById<View>(view, 2131363434) as Spinner? ?: return@bind null
            missingId = 2131363581
            val startDateInputLayout = ViewBindings.findChildViewById<View>(view, 2131363581) as TextInputLayout? ?: return@bind null
            missingId = 2131363588
            val startTimeInputLayout = ViewBindings.findChildViewById<View>(view, 2131363588) as TextInputLayout? ?: return@bind null
            missingId = 2131363594
            val startTimeClickView = ViewBindings.findChildViewById<View>(view, 2131363594) as View? ?: return@bind null
            missingId = 2131363607
            val passSelectorLayout = ViewBindings.findChildViewById<View>(view, 2131363607) as ConstraintLayout? ?: return@bind null
            missingId = 2131363609
            val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363609) as View? ?: return@bind null
            // The toolbar view found above is wrapped in its own RowViewBinding, which supplies
            // the back button, back icon, title and toolbarLayout used later.
            val toolbar = RowViewBinding.bind(toolbarView)
            missingId = 2131363653
            if (ViewBindings.findChildViewById<View>(view, 2131363653) as AppCompatTextView? == null) return@bind null
            missingId = 2131363683
            val amountText = ViewBindings.findChildViewById<View>(view, 2131363683) as AppCompatTextView? ?: return@bind null
            missingId = 2131363752
            val countryCountText = ViewBindings.findChildViewById<View>(view, 2131363752) as AppCompatTextView? ?: return@bind null
            missingId = 2131363753
            if (ViewBindings.findChildViewById<View>(view, 2131363753) as AppCompatTextView? == null) return@bind null
            missingId = 2131363754
            val countryNamesText = ViewBindings.findChildViewById<View>(view, 2131363754) as AppCompatTextView? ?: return@bind null
            missingId = 2131363775
            val endDateText = ViewBindings.findChildViewById<View>(view, 2131363775) as AppCompatTextView? ?: return@bind null
            missingId = 2131363776
            val endTimeText = ViewBindings.findChildViewById<View>(view, 2131363776) as AppCompatTextView? ?: return@bind null
            missingId = 2131363777
            if (ViewBindings.findChildViewById<View>(view, 2131363777) as AppCompatTextView? == null) return@bind null
            missingId = 2131363781
            if (ViewBindings.findChildViewById<View>(view, 2131363781) as AppCompatTextView? == null) return@bind null
            missingId = 2131363782
            if (ViewBindings.findChildViewById<View>(view, 2131363782) as AppCompatTextView? == null) return@bind null
            missingId = 2131363855
            if (ViewBindings.findChildViewById<View>(view, 2131363855) as AppCompatTextView? == null) return@bind null
            missingId = 2131363874
            if (ViewBindings.findChildViewById<View>(view, 2131363874) as AppCompatTextView? == null) return@bind null
            missingId = 2131363882
            val notesText = ViewBindings.findChildViewById<View>(view, 2131363882) as AppCompatTextView? ?: return@bind null
            missingId = 2131363885
            if (ViewBindings.findChildViewById<View>(view, 2131363885) as AppCompatTextView? == null) return@bind null
            missingId = 2131363948
            val passNameText = ViewBindings.findChildViewById<View>(view, 2131363948) as AppCompatTextView? ?: return@bind null
            missingId = 2131364018
            val tonnageText = ViewBindings.findChildViewById<View>(view, 2131364018) as AppCompatTextView? ?: return@bind null
            missingId = 2131364071
            if (ViewBindings.findChildViewById<View>(view, 2131364071) as AppCompatTextView? == null) return@bind null
            missingId = 2131364078
            val validityText = ViewBindings.findChildViewById<View>(view, 2131364078) as AppCompatTextView? ?: return@bind null
            missingId = 2131364079
            if (ViewBindings.findChildViewById<View>(view, 2131364079) as AppCompatTextView? == null) return@bind null
            missingId = 2131364080
            if (ViewBindings.findChildViewById<View>(view, 2131364080) as AppCompatTextView? == null) return@bind null
            missingId = 2131364082
            val infoTitleText = ViewBindings.findChildViewById<View>(view, 2131364082) as AppCompatTextView? ?: return@bind null
            missingId = 2131364083
            val infoMessageText = ViewBindings.findChildViewById<View>(view, 2131364083) as AppCompatTextView? ?: return@bind null
            missingId = 2131364217
            if (ViewBindings.findChildViewById<View>(view, 2131364217) as AppCompatTextView? == null) return@bind null
            missingId = 2131364224
            if (ViewBindings.findChildViewById<View>(view, 2131364224) as AppCompatTextView? == null) return@bind null
            missingId = 2131364267
            if (ViewBindings.findChildViewById<View>(view, 2131364267) as AppCompatTextView? == null) return@bind null
            missingId = 2131364327
            if (ViewBindings.findChildViewById<View>(view, 2131364327) as ConstraintLayout? == null) return@bind null
            missingId = 2131364328
            val infoTooltipLayout = ViewBindings.findChildViewById<View>(view, 2131364328) as ConstraintLayout? ?: return@bind null
            missingId = 2131364342
            if (ViewBindings.findChildViewById<View>(view, 2131364342) as View? == null) return@bind null
            ActivityPassBinding(
                root, continueButton, endDateLayout, dateTimeGroup,
                startDateClickView, startDateInput, startTimeInput, dropdownArrowImage, infoIcon,
                activateLaterRadio, activateNowRadio, contentLayout, passSpinner,
                startDateInputLayout, startTimeInputLayout, startTimeClickView, passSelectorLayout, toolbar,
                amountText, countryCountText, countryNamesText, endDateText, endTimeText,
                notesText, passNameText, tonnageText, validityText, infoTitleText,
                infoMessageText, infoTooltipLayout
            )
        }
        // On a missing view the resource name is reported and onCreate returns before
        // setContentView, so none of the setup below runs and binding is never assigned.
        if (inflatedBinding == null) {
            ErrorLogger.report("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
            return
        }
        binding = inflatedBinding
        setContentView(view)
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.backIcon.visibility = View.VISIBLE
        binding.toolbar.titleText.text = getString(R.string.activate_now_or_later)
        // Seven views share this activity as click listener; onClick tells them apart by identity.
        binding.toolbar.backButton.setOnClickListener(this)
        binding.dropdownArrowImage.setOnClickListener(this)
        binding.startDateClickView.setOnClickListener(this)
        binding.startTimeClickView.setOnClickListener(this)
        binding.continueButton.setOnClickListener(this)
        binding.passSelectorLayout.setOnClickListener(this)
        binding.infoIcon.setOnClickListener(this)
        launchIntent = intent
        // Items use the spinner_item_hotlines layout while the open dropdown uses the platform's
        // simple dropdown row.
        spinnerAdapter = ArrayAdapter(this, R.layout.spinner_item_hotlines, spinnerItems)
        spinnerAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.passSpinner.adapter = spinnerAdapter
        // The provider is built from this activity's store, default factory and creation extras.
        // The key repeats ViewModelProvider's default-key prefix plus the class's qualified name,
        // so the same entry is found again after a configuration change.
        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val reference = PurchaseYesRoamPassWithActivationViewModel::class
        val qualifiedName = reference.qualifiedName
        // Local and anonymous classes have no qualified name and so no key; setup stops here
        // without observers or a request.
        if (qualifiedName == null) {
            ErrorLogger.reportError("Local and anonymous classes can not be ViewModels")
            return
        }
        purchaseYesRoamPassWithActivationViewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(qualifiedName), reference)
        // Every ViewModel stream is observed before the pass request is sent, so the result and
        // any error reach this screen. PurchaseYesRoamPassWithActivationViewModel's nine streams are BaseViewModel's six (loading, the refusal's error
        // body, a failed call, an unreadable answer, an expired session, no internet) and its three stores (the passes,
        // the line's roaming details, roaming turned on).
        purchaseYesRoamPassWithActivationViewModel.loading.observe(this, FunctionObserverAdapter(29, PurchaseYesRoamPassCallback(this, 4)))
        purchaseYesRoamPassWithActivationViewModel.errorBody.observe(this, FunctionObserverAdapter(29, PurchaseYesRoamPassCallback(this, 5)))
        purchaseYesRoamPassWithActivationViewModel.exception.observe(this, FunctionObserverAdapter(29, PurchaseYesRoamPassCallback(this, 6)))
        purchaseYesRoamPassWithActivationViewModel.errorInfo.observe(this, FunctionObserverAdapter(29, PurchaseYesRoamPassCallback(this, 7)))
        purchaseYesRoamPassWithActivationViewModel.noResults.observe(this, FunctionObserverAdapter(29, PurchaseYesRoamPassCallback(this, 8)))
        purchaseYesRoamPassWithActivationViewModel.pendingResult.observe(this, FunctionObserverAdapter(29, PurchaseYesRoamPassCallback(this, 0)))
        purchaseYesRoamPassWithActivationViewModel.primaryStore.observe(this, FunctionObserverAdapter(29, PurchaseYesRoamPassCallback(this, 1)))
        purchaseYesRoamPassWithActivationViewModel.secondaryStore.observe(this, FunctionObserverAdapter(29, PurchaseYesRoamPassCallback(this, 2)))
        purchaseYesRoamPassWithActivationViewModel.tertiaryStore.observe(this, FunctionObserverAdapter(29, PurchaseYesRoamPassCallback(this, 3)))

        // Each extra that is absent becomes "" rather than null before the call; without a
        // connection a dialog is shown and no pass is requested.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {

            val stringExtra = if (launchIntent?.hasExtra("active_roaming_pass_addon_offer_code") == true) launchIntent?.getStringExtra("active_roaming_pass_addon_offer_code")!! else ""
            val stringExtra2 = if (launchIntent?.hasExtra("active_roaming_pass_name") == true) launchIntent?.getStringExtra("active_roaming_pass_name")!! else ""
            val activeEndDate = getActiveEndDate()
            purchaseYesRoamPassWithActivationViewModel.loading.set(true)
            MyYes4G.instance!!.mobileSelfCareRepository.getRoamingPreBookPass(stringExtra, stringExtra2, activeEndDate, NotificationParams(purchaseYesRoamPassWithActivationViewModel, 28))
        } else showNoInternetDialog()
        // Tracking runs whether or not the network request was sent.
        this.trackScreenWithUser(this.getString(R.string.please_wait), userSession.selectedAccount.msisdn)
        // The spinner, text watchers and radio listeners each receive this activity and are
        // attached only after the request has been issued.
        binding.passSpinner.onItemSelectedListener = SpinnerItemSelectedListener(this, 15)
        binding.startDateInput.addTextChangedListener(DateTimeTextWatcher(this, 0))
        binding.startTimeInput.addTextChangedListener(DateTimeTextWatcher(this, 1))
        binding.activateNowRadio.setOnCheckedChangeListener(RoamPassCheckedListener(this, 0))
        binding.activateLaterRadio.setOnCheckedChangeListener(RoamPassCheckedListener(this, 1))
    }

    /**
     * Insets are applied to the toolbar on every resume, not just the first.
     */
    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.toolbarLayout)
    }

    companion object {
        const val NO_POSITION = 0
    }

}
