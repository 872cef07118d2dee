/*
 * Lets the user pick a callback time slot and book it. On start it asks the view model for slots
 * from today's date at UTC midnight. The keys of the returned JSON are split into morning and
 * evening lists, and one of them is copied into visibleSlots, the list the grid adapter shows. The
 * radio buttons swap which list is copied in. The adapter's selection callback stores the chosen
 * key and enables confirm, and confirm sends that key for booking. A booking response opens a
 * success screen for a result, and a RESULT_OK from it finishes this screen with RESULT_OK as
 * well.
 */
package my.yes.myyes4g

import unnamed.TimeSlotAdapter
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import unnamed.ScheduleCallbackBinding
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.DateFormatter
import my.yes.myyes4g.viewmodel.ScheduleCallbackViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.chatbot.schedulecallback.CallbackTimeSlots
import my.yes.myyes4g.webservices.response.chatbot.schedulecallback.ResponseScheduleCallback
import okhttp3.ResponseBody
import org.json.JSONObject

class ScheduleACallBackActivity : BaseActivity(), View.OnClickListener,
    TimeSlotAdapter.OnTimeSlotClickListener {
    private lateinit var binding: ScheduleCallbackBinding
    private lateinit var viewModel: ScheduleCallbackViewModel
    /**
     * Matches the success screen's result in onActivityResult; results carrying any other code are
     * ignored.
     */
    private val requestCode = 984
    /**
     * Handed to the adapter by reference, so it is always cleared and refilled in place rather
     * than replaced, and the adapter only needs notifyDataSetChanged.
     */
    private val visibleSlots = ArrayList<CallbackTimeSlots>()
    private var adapter: TimeSlotAdapter? = null
    private val morningSlots = ArrayList<CallbackTimeSlots>()
    private val eveningSlots = ArrayList<CallbackTimeSlots>()
    /**
     * Holds the raw slot key from the response, not the formatted label; empty means nothing is
     * selected.
     */
    private var selectedTimeSlot: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScheduleCallbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        trackScreenWithUser(
            getString(R.string.event_callbackrequested_alertscr),
            userSession.selectedAccount.msisdn
        )
        setupViews()
    }

    private fun setupViews() {
        binding.toolbar.toolbarTrailing.visibility = View.INVISIBLE
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.titleView.visibility = View.VISIBLE
        binding.toolbar.titleView.text = getString(R.string.title_callback)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.morningRadio.setOnClickListener(this)
        binding.eveningRadio.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        // Confirm starts dimmed and disabled, and stays so until onTimeSlotSelected runs.
        binding.confirmButton.background.alpha = 128 // 50%
        binding.confirmButton.isEnabled = false
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)

        adapter = TimeSlotAdapter(this, visibleSlots, this)
        binding.recyclerView.adapter = adapter
        // viewModel must be assigned here, before observeViewModel and loadTimeSlots, because both
        // read this lateinit property.
        viewModel = createViewModel()
        observeViewModel()
        // Request the slots starting from today's date at midnight UTC
        loadTimeSlots(
            DateFormatter.formatTimeStamp(
                System.currentTimeMillis(),
                "yyyy-MM-dd"
            ) + "T00:00:00.000Z"
        )
    }

    private fun createViewModel(): ScheduleCallbackViewModel {
        return ViewModelProvider(this).get(
            ScheduleCallbackViewModel::class.java
        )
    }

    private fun observeViewModel() {
        // Only a true value reacts here; the dialog is dismissed by the error, slot and booking
        // observers instead.
        viewModel.isLoading().observe(this) { isLoading: Boolean? ->
            if (isLoading!!) {
                showLoadingDialog()
            }
        }

        viewModel.errorResponse().observe(this) { response: ResponseErrorBody ->
            dismissLoadingDialog()
            showErrorDialog(response.displayErrorMessage)
        }

        viewModel.throwableError().observe(this) { throwable: Throwable ->
            dismissLoadingDialog()
            handleNetworkError(throwable)
        }

        // Each key of the top-level JSON object is taken as a slot timestamp, and the values are
        // never read. All three lists are cleared first, so a repeated response replaces the slots
        // instead of appending to them.
        viewModel.timeSlotsResponse().observe(this) { response: ResponseBody ->
            try {

                val jsonObject = JSONObject(response.string())
                val keys = jsonObject.keys()

                morningSlots.clear()
                eveningSlots.clear()
                visibleSlots.clear()

                while (keys.hasNext()) {
                    val timeSlot = keys.next()
                    val callbackTimeSlots = CallbackTimeSlots()
                    // The key is parsed again for each check and for the label. A key that is
                    // neither morning nor evening is dropped, and the label uses the hh:mm aa
                    // pattern.
                    if (DateFormatter.isMorningSlot(DateFormatter.parseTimeSlot(timeSlot))) {

                        callbackTimeSlots.formattedTimeSlots = DateFormatter.formatTimeStamp(DateFormatter.parseTimeSlot(timeSlot).millis, "hh:mm aa")
                        callbackTimeSlots.timeSlots = timeSlot
                        morningSlots.add(callbackTimeSlots)
                    } else if (DateFormatter.isEveningSlot(DateFormatter.parseTimeSlot(timeSlot))) {
                        callbackTimeSlots.formattedTimeSlots = DateFormatter.formatTimeStamp(DateFormatter.parseTimeSlot(timeSlot).millis, "hh:mm aa")
                        callbackTimeSlots.timeSlots = timeSlot
                        eveningSlots.add(callbackTimeSlots)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // Default visible slots (morning selected)
            if (morningSlots.isNotEmpty()) {
                visibleSlots.addAll(morningSlots)
                binding.morningRadio.isChecked = true
            } else if (eveningSlots.isNotEmpty()) {
                visibleSlots.addAll(eveningSlots)
                binding.eveningRadio.isChecked = true
            } else {
                binding.morningRadio.isChecked = true
            }
            dismissLoadingDialog()
            refreshSlotState()

        }

        // The analytics event depends on which radio is checked when the response arrives; if
        // neither is checked, no event is sent.
        viewModel.bookingResponse().observe(this) { response: ResponseScheduleCallback ->
            dismissLoadingDialog()
            if (binding.morningRadio.isChecked) {
                trackScreenWithUser(getString(R.string.event_callbackbooked_morning_alert), userSession.selectedAccount.msisdn)
            } else if (binding.eveningRadio.isChecked) {
                trackScreenWithUser(getString(R.string.event_callbackbooked_evening_alert), userSession.selectedAccount.msisdn)
            }
            val intent =
                Intent(this, SuccessScheduleCallBackActivity::class.java).putExtra(
                    "scheduled_time_slot_date_time",
                    response.bookedTimeSlotDateTime
                )
            // The outcome returns through onActivityResult under requestCode.
            startActivityForResult(intent, requestCode)
        }
    }


    /**
     * When the network helper reports no connection, nothing reaches the view model and the
     * no-internet dialog is shown instead; requestBooking follows the same rule.
     */
    private fun loadTimeSlots(selectedDateInUtc: String) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            viewModel.fetchTimeSlots(selectedDateInUtc)
        } else {
            showNoInternetDialog()
        }
    }

    private fun requestBooking(timeSlot: String) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            viewModel.bookTimeSlot(timeSlot)
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Pressing OK finishes this whole screen, so any server error on fetching or booking ends the
     * flow.
     */
    private fun showErrorDialog(errorMessage: String) {
        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.title = getString(R.string.schedule_a_call_back)
        alertDialogBuilder.message = errorMessage
        alertDialogBuilder.positiveText = getString(R.string.ok)
        alertDialogBuilder.positiveListener = View.OnClickListener { finish() }
        alertDialogBuilder.show()
    }

    /**
     * Like showSlotList, this clears selectedTimeSlot and disables confirm, because an earlier
     * pick may belong to a list no longer shown.
     */
    private fun showEmptyState() {
        binding.slotListContainer.visibility = View.GONE
        binding.emptyStateView.visibility = View.VISIBLE
        adapter?.notifyDataSetChanged()
        binding.confirmButton.background.alpha = 128 // 50%
        binding.confirmButton.isEnabled = false
        selectedTimeSlot = ""
    }

    /**
     * Runs after every refill of visibleSlots. Both branches reset the selection, so each reload
     * or switch between morning and evening needs a fresh pick before confirm works.
     */
    private fun refreshSlotState() {
        if (visibleSlots.isNotEmpty()) {
            showSlotList()
        } else {
            showEmptyState()
        }
    }

    private fun showSlotList() {
        binding.slotListContainer.visibility = View.VISIBLE
        binding.emptyStateView.visibility = View.GONE
        adapter?.notifyDataSetChanged()
        binding.confirmButton.background.alpha = 128 // 50%
        binding.confirmButton.isEnabled = false
        selectedTimeSlot = ""
    }

    /**
     * The scroll is posted 200 ms later, after the refresh just requested, and the runnable then
     * removes itself from the view's queue.
     */
    private fun scrollListToTop() {
        binding.recyclerView.postDelayed(object : Runnable {
            override fun run() {
                binding.recyclerView.scrollToPosition(0)
                binding.recyclerView.removeCallbacks(this)
            }
        }, 200L)
    }

    /**
     * Stores the raw key, not the formatted label, because requestBooking passes it to
     * bookTimeSlot unchanged; position is not used.
     */
    override fun onTimeSlotSelected(timeSlot: CallbackTimeSlots, position: Int) {
        binding.confirmButton.background.alpha = 255

        binding.confirmButton.isEnabled = true
        selectedTimeSlot = timeSlot.timeSlots
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the success screen is passed on. Any other result leaves this
        // screen open, so the user can pick again.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // The cancel event is tracked after super.onBackPressed, including when back is reached
        // through the toolbar button.
        trackScreenWithUser(getString(R.string.event_callbackcancelled_alertscr), userSession.selectedAccount.msisdn)
    }

    override fun onClick(view: View) {
        // Views are matched by identity against the binding. The toolbar back button goes through
        // onBackPressed, so the cancel event is tracked for it too.
        if (view === binding.toolbar.backButton) {
            onBackPressed()
        } else if (view === binding.morningRadio) {
            visibleSlots.clear()
            visibleSlots.addAll(morningSlots)
            adapter?.notifyDataSetChanged()
            scrollListToTop()
            refreshSlotState()

        } else if (view === binding.eveningRadio) {
            visibleSlots.clear()
            visibleSlots.addAll(eveningSlots)
            adapter?.notifyDataSetChanged()
            scrollListToTop()
            refreshSlotState()
        } else if (view === binding.confirmButton && !TextUtils.isEmpty(selectedTimeSlot)) {
            requestBooking(selectedTimeSlot)
        }
    }
}
