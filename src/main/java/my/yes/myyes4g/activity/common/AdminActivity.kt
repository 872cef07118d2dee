/*
 * Shows an admin screen that displays the app's current service URLs and test flags, read from
 * MyYes4G and shared preferences, and lets the user pick an environment and confirm enabling or
 * disabling. onCreate inflates the admin layout and looks up every required child in a fixed
 * order. It builds an AdminBinding only when all of them are found, then fills the fields and
 * registers this activity as the click listener for the header close item and both buttons.
 * onClick sends taps to finish or to showConfirmDialog, whose OK button runs a DialogActionTask
 * carrying the chosen flag. If a view is missing, no content view is set and the first missing ID
 * is logged.
 */
package my.yes.myyes4g.activity.common

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.CustomRelativeLayout

import unnamed.AdminBinding
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import unnamed.DialogActionTask
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.RowViewBinding
import unnamed.SpinnerItemSelectedListener
import unnamed.TextFormatter2
import unnamed.ViewFinder

class AdminActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned only after every lookup in onCreate succeeds; onClick and onResume both read it, so
     * they rely on that path having run.
     */
    lateinit var binding: AdminBinding

    companion object {
        /**
         * Passed as the trailing argument to DialogActionTask and SpinnerItemSelectedListener in
         * this file.
         */
        const val INITIAL = 0
    }

    /**
     * Only positiveListener is set here. isEnable is carried into the DialogActionTask, so
     * enabling and disabling share one dialog and differ only by that flag.
     */
    private fun showConfirmDialog(isEnable: Boolean) {
        AlertDialogBuilder(this).apply {
            title = getString(R.string.admin)
            message = getString(R.string.admin_dialog_message)
            cancelable = true
            positiveText = getString(R.string.ok)
            negativeText = getString(R.string.cancel)
            // this@AdminActivity is required because inside apply, a bare this refers to the
            // AlertDialogBuilder, not the activity.
            positiveListener = DialogActionTask(isEnable, this@AdminActivity, INITIAL)
        }.show()
    }

    override fun onClick(view: View?) {
        // when compares the clicked view against each candidate in order; a null view, or any
        // other view, matches no branch and is ignored.
        when (view) {
            (binding.header as RowViewBinding).firstItem as LinearLayout -> finish()
            binding.enableButton -> showConfirmDialog(true)
            binding.disableButton -> showConfirmDialog(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout
        val inflated = layoutInflater.inflate(R.layout.admin, null, false)

        // Bind views from the inflated layout; missingId holds the one being checked
        var missingId = R.id.base_service_url_input
        // Every lookup below first stores its ID in missingId. So if, for example,
        // server_status_url_input is absent, the chain stops there and the log names that ID
        // rather than any later one.
        val baseServiceUrlInput = ViewFinder.findChildViewById(inflated, R.id.base_service_url_input) as AppCompatEditText?
        if (baseServiceUrlInput != null) {
            missingId = R.id.crm_url_input
            val crmUrlInput = ViewFinder.findChildViewById(inflated, R.id.crm_url_input) as AppCompatEditText?
            if (crmUrlInput != null) {
                missingId = R.id.server_status_url_input
                val serverStatusUrlInput = ViewFinder.findChildViewById(inflated, R.id.server_status_url_input) as AppCompatEditText?
                if (serverStatusUrlInput != null) {
                    missingId = R.id.scrm_api_url_input
                    val scrmApiUrlInput = ViewFinder.findChildViewById(inflated, R.id.scrm_api_url_input) as AppCompatEditText?
                    if (scrmApiUrlInput != null) {
                        missingId = R.id.secondary_service_url_input
                        val secondaryServiceUrlInput = ViewFinder.findChildViewById(inflated, R.id.secondary_service_url_input) as AppCompatEditText?
                        if (secondaryServiceUrlInput != null) {
                            missingId = R.id.ekyc_service_url_input
                            val ekycServiceUrlInput = ViewFinder.findChildViewById(inflated, R.id.ekyc_service_url_input) as AppCompatEditText?
                            if (ekycServiceUrlInput != null) {
                                missingId = R.id.environment_spinner
                                val environmentSpinner = ViewFinder.findChildViewById(inflated, R.id.environment_spinner) as Spinner?
                                if (environmentSpinner != null) {
                                    missingId = R.id.ewallet_switch
                                    val ewalletSwitch = ViewFinder.findChildViewById(inflated, R.id.ewallet_switch) as SwitchCompat?
                                    if (ewalletSwitch != null) {
                                        missingId = R.id.esim_test_switch
                                        val esimTestSwitch = ViewFinder.findChildViewById(inflated, R.id.esim_test_switch) as SwitchCompat?
                                        if (esimTestSwitch != null) {
                                            missingId = R.id.clevertap_test_switch
                                            val clevertapTestSwitch = ViewFinder.findChildViewById(inflated, R.id.clevertap_test_switch) as SwitchCompat?
                                            if (clevertapTestSwitch != null) {
                                                missingId = R.id.rowNumber
                                                // Unlike the other lookups, rowNumber is kept as a
                                                // plain View and wrapped with RowViewBinding.bind to
                                                // form the header.
                                                val rowNumber = ViewFinder.findChildViewById<View>(inflated, R.id.rowNumber)
                                                if (rowNumber != null) {
                                                    val header = RowViewBinding.bind(rowNumber)
                                                    missingId = R.id.enable_button
                                                    val enableButton = ViewFinder.findChildViewById(inflated, R.id.enable_button) as AppCompatTextView?
                                                    if (enableButton != null) {
                                                        missingId = R.id.disable_button
                                                        val disableButton = ViewFinder.findChildViewById(inflated, R.id.disable_button) as AppCompatTextView?
                                                        if (disableButton != null) {
                                                            // The cast assumes the layout's top view is a
                                                            // CustomRelativeLayout; this line is reached only
                                                            // after all thirteen child lookups have succeeded.
                                                            val root = inflated as CustomRelativeLayout

                                                            // Initialize the binding object
                                                            binding = AdminBinding(
                                                                    root,
                                                                    baseServiceUrlInput,
                                                                    crmUrlInput,
                                                                    serverStatusUrlInput,
                                                                    scrmApiUrlInput,
                                                                    secondaryServiceUrlInput,
                                                                    ekycServiceUrlInput,
                                                                    environmentSpinner,
                                                                    ewalletSwitch,
                                                                    esimTestSwitch,
                                                                    clevertapTestSwitch,
                                                                    header,
                                                                    enableButton,
                                                                    disableButton
                                                            )
                                                            // The binding is built before setContentView, so the
                                                            // header and inputs configured below are the same
                                                            // views now on screen.
                                                            setContentView(root)

                                                            // Set up listeners and initial UI configuration
                                                            ((binding.header as RowViewBinding).firstItem as LinearLayout).visibility = View.VISIBLE
                                                            ((binding.header as RowViewBinding).fifthView as AppCompatImageView).setImageResource(R.drawable.close)
                                                            ((binding.header as RowViewBinding).firstItem as LinearLayout).setOnClickListener(this)
                                                            val title = (binding.header as RowViewBinding).tenthView as AppCompatTextView
                                                            // The format "%s%s" joins the admin string and the
                                                            // subtitle with no separator, and 2 matches the
                                                            // number of arguments in the array.
                                                            TextFormatter2.setFormattedText(arrayOf<Any>(getString(R.string.admin), getString(R.string.admin_subtitle)), 2, "%s%s", title)
                                                            // Both buttons share onClick with the header close
                                                            // item, which tells the three apart by comparing
                                                            // view identity.
                                                            binding.enableButton.setOnClickListener(this)
                                                            binding.disableButton.setOnClickListener(this)
                                                            (binding.baseServiceUrlInput as AppCompatEditText).setText(MyYes4G.ytlServiceUrl)
                                                            (binding.crmUrlInput as AppCompatEditText).setText(MyYes4G.ytlDynamicWebPageUrl)
                                                            (binding.serverStatusUrlInput as AppCompatEditText).setText(MyYes4G.serverStatusUrl)
                                                            (binding.scrmApiUrlInput as AppCompatEditText).setText(MyYes4G.scrmApiUrl)
                                                            (binding.secondaryServiceUrlInput as AppCompatEditText).setText(MyYes4G.yosServiceUrl)
                                                            (binding.ekycServiceUrlInput as AppCompatEditText).setText(MyYes4G.yosEkycServiceUrl)
                                                            (binding.environmentSpinner as Spinner).adapter = ArrayAdapter(this, R.layout.spinner_row, resources.getStringArray(R.array.environment_array))
                                                            // The spinner position is chosen by comparing
                                                            // ytlServiceUrl, ignoring case, against fixed
                                                            // gateway URLs in branch order. The first match
                                                            // wins, and a URL that matches none selects position
                                                            // 0. The adapter is set on the line above, so these
                                                            // indices refer to entries of environment_array.
                                                            if (MyYes4G.ytlServiceUrl.equals("https://alpha-gateway.telco.example/mobileapp", ignoreCase = true)) {
                                                                (binding.environmentSpinner as Spinner).setSelection(1)
                                                            } else if (MyYes4G.ytlServiceUrl.equals("https://alpha-gateway.telco.example/mobileapp", ignoreCase = true)) {
                                                                (binding.environmentSpinner as Spinner).setSelection(2)
                                                            } else if (MyYes4G.ytlServiceUrl.equals("https://gateway.telco.example/mobileapp", ignoreCase = true)) {
                                                                (binding.environmentSpinner as Spinner).setSelection(3)
                                                            } else if (MyYes4G.ytlServiceUrl.equals("https://alpha-gateway.telco.example/mobileapp", ignoreCase = true)) {
                                                                (binding.environmentSpinner as Spinner).setSelection(4)
                                                            } else {
                                                                (binding.environmentSpinner as Spinner).setSelection(0)
                                                            }
                                                            (binding.serverStatusUrlInput as AppCompatEditText).isEnabled = false
                                                            (binding.ekycServiceUrlInput as AppCompatEditText).isEnabled = false
                                                            // Just above, the server status and ekyc inputs were
                                                            // disabled, so only the other four URL fields stay
                                                            // editable.
                                                            val ewalletToggle = binding.ewalletSwitch as SwitchCompat
                                                            val context = MyYes4G.instance
                                                            // The ewallet flag is read directly from the "MyYes"
                                                            // preferences in private mode and shows unchecked
                                                            // when the key is absent. The two test switches
                                                            // below pass the same file name, mode value 0 (the
                                                            // value of MODE_PRIVATE) and a false default to
                                                            // TextFormatter2.
                                                            ewalletToggle.isChecked = context.getSharedPreferences("MyYes", Context.MODE_PRIVATE).getBoolean("is_all_ewallet_enabled", false)
                                                            (binding.esimTestSwitch as SwitchCompat).isChecked = TextFormatter2.readBooleanPreference(MyYes4G.instance, "MyYes", 0, "is_test_esim_enabled", false)
                                                            (binding.clevertapTestSwitch as SwitchCompat).isChecked = TextFormatter2.readBooleanPreference(MyYes4G.instance, "MyYes", 0, "is_test_clevertap_enabled", false)

                                                            (binding.environmentSpinner as Spinner).onItemSelectedListener = SpinnerItemSelectedListener(this, INITIAL)
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the full
        // package:type/entry name of the first missing ID, and no content view is set.
        ErrorLogger.logError("Missing required view with ID: " + inflated.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Edge-to-edge handling is applied to the header's root layout on every resume, which
        // relies on onCreate having assigned binding.
        EdgeToEdgeHelper.applyEdgeToEdge(this, (binding.header as RowViewBinding).rootLayout as View)
    }
}
