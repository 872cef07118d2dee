/*
 * Shows the confirmation screen after a callback is scheduled. onCreate inflates the binding, and
 * initViews sets a centred toolbar title, wires Done and fills in the scheduled time from an
 * intent string. Leaving the screen reports RESULT_OK.
 */
package my.yes.myyes4g

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import unnamed.DateFormatter
import unnamed.SuccessScheduleCallBackBinding
import unnamed.BaseActivity

class SuccessScheduleCallBackActivity : BaseActivity() {

    private lateinit var binding: SuccessScheduleCallBackBinding

    private fun showScheduledTime() {
        val intent = intent
        if (intent != null) {
            // The extra must exist and be non-empty, or the date text view keeps its layout
            // default.
            if (intent.hasExtra("scheduled_time_slot_date_time") &&
                !TextUtils.isEmpty(intent.getStringExtra(
                        "scheduled_time_slot_date_time"))) {
                try {
                    // Parses the string, takes its millis and reformats it with the full day name
                    // and a 12-hour clock with an AM/PM marker. A parse failure is caught and
                    // leaves the text unchanged.
                    binding.tvScheduledDateTime.text = DateFormatter.formatMillis(
                        DateFormatter.parseDateTime(
                            intent.getStringExtra(
                                "scheduled_time_slot_date_time"
                            )!!
                        ).millis, "EEEE dd MMM, hh:mm aa"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SuccessScheduleCallBackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        // INVISIBLE rather than GONE, so the icon still takes its space in the toolbar.
        binding.toolbarLayout.toolbarIcon.visibility = View.INVISIBLE
        binding.toolbarLayout.tvToolbarCenterTitle.visibility = View.VISIBLE

        binding.toolbarLayout.tvToolbarCenterTitle.text = getString(R.string.call_back_completed_toolbar_txt)
        binding.btnDone.setOnClickListener { onBackPressed() }

        showScheduledTime()

    }

    /**
     * Reached from both Done and system back, so the caller gets RESULT_OK either way.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
