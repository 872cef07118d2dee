/*
 * Shows an admin screen where the app's nine endpoint URLs and four test toggles can be viewed,
 * filled from a spinner of preset environments, then saved to preferences or reset to defaults.
 * onCreate inflates the binding, and initViews loads the current values and preselects the
 * matching spinner entry. The spinner listener then swaps the URL inputs between the saved custom
 * values and the presets in setEnvironmentUrls. Both buttons go through a confirmation dialog
 * whose positive action writes or resets preferences and then opens a restart dialog, which
 * relaunches HomeActivity and ends the process.
 */
package my.yes.myyes4g

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.preferences.PreferenceStore
import my.yes.myyes4g.utils.GeneralUtils
import x9.MessageEvent
import z9.AlertDialogBuilder

/**
 * Screen controller that also serves as the click listener for the toolbar back button and the two
 * action buttons; every change it makes to stored settings goes through showConfirmDialog.
 */
class AdminActivity : BaseActivity(), View.OnClickListener {
    /**
     * View binding for the screen; being lateinit, it must be assigned in onCreate before
     * initViews or any listener reads it, or access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: MessageEvent

    // true resets all settings to their defaults, false saves the values entered on screen
    private fun showConfirmDialog(isResetSettings: Boolean) {
        // Only the positive action is supplied here, so stored settings change only when the user
        // accepts; declining or cancelling leaves preferences and the inputs untouched.
        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.setTitle(getString(R.string.admin))
        alertDialogBuilder.setMessage(getString(R.string.confirm_settings_change))
        alertDialogBuilder.setCancelable(true)
        alertDialogBuilder.setNegativeText(getString(R.string.no))
        alertDialogBuilder.setPositiveText(getString(R.string.yes))
        alertDialogBuilder.setPositiveAction {
            // Written before the branch, so both reset and save store false under this key.
            PrefUtils.putBoolean(MyYes4G.getInstance(), "IS_CLEAR_ROAMING_CACHE_a", false)
            if (isResetSettings) {
                // The retry count survives the reset
                val retryCount = PrefUtils.getInt(this@AdminActivity, "retry_count")
                // The retry count must be read before this wipe and written back after the caches
                // are cleared, since reading it afterwards would return only what the reset left
                // behind.
                PrefUtils.resetPreferences(this@AdminActivity)
                PrefUtils.clearCache(MyYes4G.getInstance())
                PreferenceStore.clearAll()
                PrefUtils.putInt(this@AdminActivity, "retry_count", retryCount)
                // These inputs are only redisplayed: nothing in this branch writes them back to
                // preferences. The five literal values match the spinner preset at position 3,
                // while the other four come from defaults held by MyYes4G.
                binding.serviceUrlInput.setText(MyYes4G.defaultServiceUrl)
                binding.dynamicWebPageUrlInput.setText(MyYes4G.defaultDynamicWebPageUrl)
                binding.serverStatusUrlInput.setText("https://updates.telco.example/downloads/mobileapp")
                binding.scrmUrlInput.setText("https://apigateway.telco.example/crm-api-gateway/public/")
                binding.chatBotUrlInput.setText("https://gbot.telco.example/chatbot/backend/web/dialogflow/")
                binding.scheduleCallBackUrlInput.setText("https://cesgmsapp11.telco.example:48090/genesys/1/service/callback/")
                binding.yosServiceUrlInput.setText("https://mobileservices.telco.example/")
                binding.ekycServiceUrlInput.setText(MyYes4G.defaultEkycServiceUrl)
                binding.liveChatUrlInput.setText(MyYes4G.defaultLiveChatUrl)

                // The toggles are unticked on screen only; their stored values are whatever the
                // reset above left.
                binding.ewalletCheckBox.isChecked = false
                binding.airshipCheckBox.isChecked = false
                binding.esimCheckBox.isChecked = false
                binding.clevertapCheckBox.isChecked = false
            } else {
                // Each input is trimmed before it is stored, so "  abc " is saved as "abc", and a
                // field cleared by the user is saved as an empty string. An empty saved service
                // URL later stops spinner position 0 from restoring any of these values.
                PrefUtils.putString(this@AdminActivity, "ytl_new_service_url", binding.serviceUrlInput.text.toString().trim())
                PrefUtils.putString(this@AdminActivity, "ytl_new_dynamic_web_page_url", binding.dynamicWebPageUrlInput.text.toString().trim())
                PrefUtils.putString(this@AdminActivity, "server_status_url", binding.serverStatusUrlInput.text.toString().trim())
                PrefUtils.putString(this@AdminActivity, "ytl_new_scrm_url", binding.scrmUrlInput.text.toString().trim())
                PrefUtils.putString(this@AdminActivity, "ytl_new_chat_bot_url", binding.chatBotUrlInput.text.toString().trim())
                PrefUtils.putString(this@AdminActivity, "ytl_new_schedule_call_back", binding.scheduleCallBackUrlInput.text.toString().trim())
                PrefUtils.putString(this@AdminActivity, "yos_new_service_url", binding.yosServiceUrlInput.text.toString().trim())
                PrefUtils.putString(this@AdminActivity, "yos_new_ekyc_service_url", binding.ekycServiceUrlInput.text.toString().trim())
                PrefUtils.putString(this@AdminActivity, "ytl_new_live_chat_url", binding.liveChatUrlInput.text.toString().trim())

                // The four toggles are stored exactly as ticked on screen, independent of which
                // environment the spinner shows.
                PrefUtils.putBoolean(this@AdminActivity, "is_all_ewallet_enabled", binding.ewalletCheckBox.isChecked)
                PrefUtils.putBoolean(this@AdminActivity, "is_test_airship_enabled", binding.airshipCheckBox.isChecked)
                PrefUtils.putBoolean(MyYes4G.getInstance(), "is_test_esim_enabled", binding.esimCheckBox.isChecked)
                PrefUtils.putBoolean(MyYes4G.getInstance(), "is_test_clevertap_enabled", binding.clevertapCheckBox.isChecked)
            }

            // Runs after either branch, so every accepted change leads to the restart prompt.
            showRestartDialog()
        }

        alertDialogBuilder.show()
    }

    /**
     * Only a positive action is set, and it is the single path here that relaunches the app.
     */
    private fun showRestartDialog() {
        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.setTitle(getString(R.string.admin))
        alertDialogBuilder.setMessage(getString(R.string.admin_message))
        alertDialogBuilder.setPositiveText(getString(R.string.restart))
        alertDialogBuilder.setPositiveAction {
            val mainIntent = Intent(this@AdminActivity, HomeActivity::class.java)
            // CLEAR_TASK together with NEW_TASK drops the existing back stack, so HomeActivity
            // starts as the root of a fresh task instead of returning to this screen.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(mainIntent)
            finish()
            // Ending the process discards any values MyYes4G holds in memory, so they are rebuilt
            // on the next start instead of keeping the ones loaded before the change.
            System.exit(0)
        }
        alertDialogBuilder.show()
    }

    /**
     * Chooses the spinner index from the live service URL by a case-insensitive exact match, using
     * the same indexes 1 to 4 that setEnvironmentUrls fills. A service URL that differs only in
     * letter case still matches, but one with an added trailing slash matches nothing and falls to
     * index 0.
     */
    private fun selectCurrentEnvironment() {
        when {
            MyYes4G.serviceUrl.equals("https://mobileservicesiot.telcogroup.example/mobileselfcare", ignoreCase = true) -> binding.environmentSpinner.setSelection(1)
            MyYes4G.serviceUrl.equals("https://mobileservicesuat.telcogroup.example/mobileselfcare", ignoreCase = true) -> binding.environmentSpinner.setSelection(2)
            MyYes4G.serviceUrl.equals("https://mobileservices.telco.example/mobileselfcare", ignoreCase = true) -> binding.environmentSpinner.setSelection(3)
            MyYes4G.serviceUrl.equals("https://mobileservicestt.telcogroup.example/mobileselfcare", ignoreCase = true) -> binding.environmentSpinner.setSelection(4)
            else -> binding.environmentSpinner.setSelection(0)
        }
    }

    /**
     * Fills all nine URL inputs from a hard-coded preset for positions 1 to 4; any other position,
     * including 0, leaves the inputs unchanged. Nothing is stored until the user saves through the
     * no button.
     */
    private fun setEnvironmentUrls(position: Int) {
        when (position) {
            1 -> {
                binding.serviceUrlInput.setText("https://mobileservicesiot.telcogroup.example/mobileselfcare")
                binding.dynamicWebPageUrlInput.setText("https://selfcareiot.telcogroup.example/myselfcare")
                binding.serverStatusUrlInput.setText("https://updates.telco.example/downloads/mobileapp_test")
                binding.scrmUrlInput.setText("https://iot-apigateway.telco.example/crm-ic/crm-api-gateway/public/")
                binding.chatBotUrlInput.setText("https://testgbot.telco.example/chatbot/backend/web/dialogflow/")
                // The schedule-callback URL is identical in all four presets, so switching
                // environments never changes this field.
                binding.scheduleCallBackUrlInput.setText("https://cesgmsapp11.telco.example:48090/genesys/1/service/callback/")
                binding.yosServiceUrlInput.setText("https://mobileservicesiot.telcogroup.example/")
                binding.ekycServiceUrlInput.setText("https://mobileservicesiot.telcogroup.example/ekyc")
                binding.liveChatUrlInput.setText("https://cesgmsapp21.telco.example:48090")
            }

            2 -> {
                binding.serviceUrlInput.setText("https://mobileservicesuat.telcogroup.example/mobileselfcare")
                binding.dynamicWebPageUrlInput.setText("https://selfcareuat.telcogroup.example/myselfcare")
                binding.serverStatusUrlInput.setText("https://updates.telco.example/downloads/mobileapp_test")
                binding.scrmUrlInput.setText("https://iot-apigateway.telco.example/crm-ic/crm-api-gateway/public/")
                binding.chatBotUrlInput.setText("https://testgbot.telco.example/chatbot/backend/web/dialogflow/")
                binding.scheduleCallBackUrlInput.setText("https://cesgmsapp11.telco.example:48090/genesys/1/service/callback/")
                binding.yosServiceUrlInput.setText("https://mobileservicesuat.telcogroup.example/")
                binding.ekycServiceUrlInput.setText("https://mobileservicesuat.telcogroup.example/ekyc")
                binding.liveChatUrlInput.setText("https://cesgmsapp21.telco.example:48090")
            }

            3 -> {
                binding.serviceUrlInput.setText("https://mobileservices.telco.example/mobileselfcare")
                binding.dynamicWebPageUrlInput.setText("https://selfcare.telco.example/myselfcare")
                binding.serverStatusUrlInput.setText("https://updates.telco.example/downloads/mobileapp")
                binding.scrmUrlInput.setText("https://apigateway.telco.example/crm-api-gateway/public/")
                binding.chatBotUrlInput.setText("https://gbot.telco.example/chatbot/backend/web/dialogflow/")
                binding.scheduleCallBackUrlInput.setText("https://cesgmsapp11.telco.example:48090/genesys/1/service/callback/")
                binding.yosServiceUrlInput.setText("https://mobileservices.telco.example/")
                binding.ekycServiceUrlInput.setText("https://mobileservices.telco.example/ekyc")
                binding.liveChatUrlInput.setText("https://cesgmsapp11.telco.example:48090")
            }

            4 -> {
                binding.serviceUrlInput.setText("https://mobileservicestt.telcogroup.example/mobileselfcare")
                binding.dynamicWebPageUrlInput.setText("https://selfcarett.telcogroup.example/myselfcare")
                binding.serverStatusUrlInput.setText("https://updates.telco.example/downloads/mobileapp_test")
                binding.scrmUrlInput.setText("https://iot-apigateway.telco.example/crm-ic/crm-api-gateway/public/")
                binding.chatBotUrlInput.setText("https://testgbot.telco.example/chatbot/backend/web/dialogflow/")
                binding.scheduleCallBackUrlInput.setText("https://cesgmsapp11.telco.example:48090/genesys/1/service/callback/")
                binding.yosServiceUrlInput.setText("https://mobileservicestt.telcogroup.example/")
                binding.ekycServiceUrlInput.setText("https://mobileservicestt.telcogroup.example/ekyc")
                binding.liveChatUrlInput.setText("https://cesgmsapp21.telco.example:48090")
            }
        }
    }

    /**
     * Fills the screen from MyYes4G's current values and stored flags. It has to run after the
     * binding is set and before the spinner listener is attached in onCreate.
     */
    private fun initViews() {
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.icon.setImageResource(R.drawable.blue_header)
        binding.toolbar.backButton.setOnClickListener(this)
        // The two strings are joined with no separator, so any space between them must be part of
        // the string resources.
        binding.toolbar.title.text = "%s%s".format(getString(R.string.admin), getString(R.string.settings))

        binding.yesButton.setOnClickListener(this)
        binding.noButton.setOnClickListener(this)

        binding.serviceUrlInput.setText(MyYes4G.serviceUrl)
        binding.dynamicWebPageUrlInput.setText(MyYes4G.dynamicWebPageUrl)
        binding.serverStatusUrlInput.setText(MyYes4G.serverStatusUrl)
        binding.scrmUrlInput.setText(MyYes4G.scrmUrl)
        binding.chatBotUrlInput.setText(MyYes4G.chatBotUrl)
        binding.scheduleCallBackUrlInput.setText(MyYes4G.scheduleCallBackUrl)
        binding.yosServiceUrlInput.setText(MyYes4G.yosServiceUrl)
        binding.ekycServiceUrlInput.setText(MyYes4G.ekycServiceUrl)
        binding.liveChatUrlInput.setText(MyYes4G.liveChatUrl)


        // The spinner order comes from the environment_array resource, and entries 1 to 4 must
        // stay in the order that selectCurrentEnvironment and setEnvironmentUrls assume.
        val adapter = ArrayAdapter(
            this,
            R.layout.spinner_row,
            resources.getStringArray(R.array.environment_array)
        )

        binding.environmentSpinner.adapter = adapter

        selectCurrentEnvironment()

        // These two fields cannot be edited by hand, but presets, restores and resets still change
        // their text, and the save path stores whatever they show.
        binding.serverStatusUrlInput.isEnabled = false
        binding.ekycServiceUrlInput.isEnabled = false

        // Each toggle starts from its stored flag, so a key that was never written shows whatever
        // PrefUtils.getBoolean returns for a missing value.
        binding.ewalletCheckBox.isChecked = PrefUtils.getBoolean(MyYes4G.getInstance(), "is_all_ewallet_enabled")
        binding.airshipCheckBox.isChecked = PrefUtils.getBoolean(MyYes4G.getInstance(), "is_test_airship_enabled")
        binding.esimCheckBox.isChecked = PrefUtils.getBoolean(MyYes4G.getInstance(), "is_test_esim_enabled")
        binding.clevertapCheckBox.isChecked = PrefUtils.getBoolean(MyYes4G.getInstance(), "is_test_clevertap_enabled")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating and setting the content view first is needed before initViews, which reads the
        // binding.
        binding = MessageEvent.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        initViews()

        // Attached after initViews has chosen the initial selection, so the preselection in
        // selectCurrentEnvironment is not routed through this listener as it is made.
        binding.environmentSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 0) {
                    // Position 0 restores the custom URLs saved earlier, if any
                    if (!TextUtils.isEmpty(PrefUtils.getString(this@AdminActivity, "ytl_new_service_url"))) {
                        // Only the service URL key is tested; the other eight are loaded as
                        // stored, so any key that was never saved comes back as whatever
                        // PrefUtils.getString returns for it.
                        binding.serviceUrlInput.setText(PrefUtils.getString(this@AdminActivity, "ytl_new_service_url"))
                        binding.dynamicWebPageUrlInput.setText(PrefUtils.getString(this@AdminActivity, "ytl_new_dynamic_web_page_url"))
                        binding.serverStatusUrlInput.setText(PrefUtils.getString(this@AdminActivity, "server_status_url"))
                        binding.scrmUrlInput.setText(PrefUtils.getString(this@AdminActivity, "ytl_new_scrm_url"))
                        binding.chatBotUrlInput.setText(PrefUtils.getString(this@AdminActivity, "ytl_new_chat_bot_url"))
                        binding.scheduleCallBackUrlInput.setText(PrefUtils.getString(this@AdminActivity, "ytl_new_schedule_call_back"))
                        binding.yosServiceUrlInput.setText(PrefUtils.getString(this@AdminActivity, "yos_new_service_url"))
                        binding.ekycServiceUrlInput.setText(PrefUtils.getString(this@AdminActivity, "yos_new_ekyc_service_url"))
                        binding.liveChatUrlInput.setText(PrefUtils.getString(this@AdminActivity, "ytl_new_live_chat_url"))
                    }
                } else {
                    // Positions 1 to 4 overwrite every URL input, discarding any edits the user
                    // typed in since the last selection.
                    setEnvironmentUrls(position)
                }
            }

            // Left empty, so clearing the selection keeps the current input values.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Delegates entirely to the base class, so the back button finishes the screen without saving
     * anything.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the header is styled again whenever the
        // screen returns to the foreground.
        GeneralUtils.applyTo(
            this@AdminActivity,
            binding.toolbar.header
        )
    }

    override fun onClick(v: View?) {
        // Matches by view identity; clicks from any view other than these three are ignored. The
        // yes button takes the reset path and the no button takes the save path.
        when (v) {
            binding.toolbar.backButton -> {
                onBackPressed()
            }

            binding.yesButton -> {
                showConfirmDialog(true)
            }

            binding.noButton -> {
                showConfirmDialog(false)
            }
        }
    }
}
