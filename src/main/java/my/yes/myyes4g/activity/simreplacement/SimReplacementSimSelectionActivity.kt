/*
 * Lets the user choose an eSIM or a physical SIM card as the replacement for their line. For an
 * eSIM it submits the replacement order straight away; for a SIM card it hands off to a
 * delivery-address screen. onCreate wires the click listeners, reads the verify-id response and
 * the order request passed in as extras, and subscribes six view-model LiveData streams to
 * ActivityObserver instances. onClick keeps the two cards mutually exclusive, then calls
 * updateCardSelection, which restyles both cards and decides whether submit is enabled. A
 * successful result from the address screen is passed back to this screen's caller.
 */
package my.yes.myyes4g.activity.simreplacement

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.webservices.response.ytlservice.verifyidforsimreplacement.ResponseVerifyIdForSimReplacement
import unnamed.DelegatingCallback
import unnamed.ActivityObserver
import unnamed.ActivitySimReplacementSimSelectionBinding
import unnamed.Analytics
import unnamed.AlertDialogBuilder
import my.yes.myyes4g.activity.mnp.isCancelable
import unnamed.AppConfig
import androidx.core.content.ContextCompat as ColorResources
import unnamed.EdgeToEdgeHelper
import my.yes.myyes4g.activity.kyn.backIcon
import my.yes.myyes4g.activity.kyn.backLayout
import my.yes.myyes4g.activity.kyn.titleText
import androidx.core.content.res.ResourcesCompat as FontResources
import unnamed.FunctionObserverAdapter
import unnamed.BaseActivity
import unnamed.SimReplacementSimSelectionViewModel
import unnamed.SimReplacementEsimDialogListener

class SimReplacementSimSelectionActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivitySimReplacementSimSelectionBinding
    private lateinit var simReplacementSimSelectionViewModel: SimReplacementSimSelectionViewModel
    /**
     * Stays null until the extra is read. Its yesId is copied into the order on the eSIM path, so
     * a missing extra sends a null yesId.
     */
    var verifyIdResponse: ResponseVerifyIdForSimReplacement? = null
    /**
     * Compared in onActivityResult so that only the address screen's result closes this activity.
     */
    val requestCode = 176
    /**
     * Starts as a default instance and is replaced by the incoming extra when one is present. The
     * submit handler writes eSimSelected, and on the eSIM path yesId, into it before sending or
     * forwarding it.
     */
    var createOrderRequest = CreateOrderForSimReplacement()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimReplacementSimSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.header.backLayout.visibility = View.VISIBLE
        binding.header.backIcon.setImageResource(R.drawable.back_icon)
        binding.header.backLayout.setOnClickListener(this)
        binding.header.titleText.text = getString(R.string.FA0030_2_2)
        binding.esimCard.setOnClickListener(this)
        binding.simCard.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.learnMore.setOnClickListener(this)

        // No card is checked yet, so submit starts disabled. Only updateCardSelection or an
        // outside call to enableSubmitButton turns it on.
        disableSubmitButton()

        intent?.let {
            if (it.hasExtra("sim_replacement_verify_id_response")) {
                try {
                    // The !! turns a null extra into a NullPointerException. The catch only prints
                    // it, so the field keeps its null value.
                    verifyIdResponse = it.getParcelableExtra<ResponseVerifyIdForSimReplacement>("sim_replacement_verify_id_response")!!
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            if (it.hasExtra("sim_replacement_create_order_request")) {
                try {
                    // As above, a null or unreadable extra is swallowed and the default request
                    // built at field initialisation is kept.
                    createOrderRequest = it.getParcelableExtra<CreateOrderForSimReplacement>("sim_replacement_create_order_request")!!
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

        val viewModelProvider = ViewModelProvider(this)
        simReplacementSimSelectionViewModel = viewModelProvider[SimReplacementSimSelectionViewModel::class.java]
        // Each stream is observed with this activity as lifecycle owner, so updates are delivered
        // only while the activity is active and stop once it is destroyed.
        simReplacementSimSelectionViewModel.getLoading().observe(this, FunctionObserverAdapter(26, ActivityObserver(this, 0)))
        simReplacementSimSelectionViewModel.getVerifyError().observe(this, FunctionObserverAdapter(26, ActivityObserver(this, 1)))
        simReplacementSimSelectionViewModel.getOrderResult().observe(this, FunctionObserverAdapter(26, ActivityObserver(this, 2)))
        simReplacementSimSelectionViewModel.getAddressRequired().observe(this, FunctionObserverAdapter(26, ActivityObserver(this, 3)))
        simReplacementSimSelectionViewModel.getCardSelection().observe(this, FunctionObserverAdapter(26, ActivityObserver(this, 4)))
        simReplacementSimSelectionViewModel.getSubmitState().observe(this, FunctionObserverAdapter(26, ActivityObserver(this, 5)))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once, so the header insets are applied again when
        // returning from the address screen.
        EdgeToEdgeHelper.applyInsets(this, binding.header.headerContainer)
    }

    override fun onClick(view: View) {
        when {
            view === binding.header.backLayout -> this.finish()

            view === binding.esimCard -> {
                // Toggles eSIM and always clears the SIM card, so at most one card is checked.
                // Example: eSIM on, SIM off, tap eSIM again; both end up off and
                // updateCardSelection's else branch disables submit.
                binding.esimCard.isChecked = !binding.esimCard.isChecked
                binding.simCard.isChecked = false
                updateCardSelection()
            }

            view === binding.simCard -> {
                binding.esimCard.isChecked = false
                // Mirror of the eSIM branch: the SIM card toggles while eSIM is forced off.
                binding.simCard.isChecked = !binding.simCard.isChecked
                updateCardSelection()
            }

            view === binding.submitButton -> {
                // Set before branching so both paths carry it. It is true on the eSIM path and
                // false when the SIM card is forwarded.
                createOrderRequest.eSimSelected = binding.esimCard.isChecked
                when {
                    binding.esimCard.isChecked -> {
                        trackScreenWithUser(getString(R.string.FA0030_2_5_Esim), userSession.currentAccount().msisdn)
                        val properties = mapOf<String, String>("sim_type" to "eSIM")
                        Analytics.pushEvent("myyes-replacesim-simtype", properties)

                        // Safe call on the nullable response, so a missing verify-id extra yields
                        // a null yesId instead of a crash.
                        createOrderRequest.yesId = verifyIdResponse?.yesId
                        val request = createOrderRequest
                        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                            // The loading flag is raised before the request so observers can show
                            // progress. The server reply goes to the view model through
                            // DelegatingCallback.
                            simReplacementSimSelectionViewModel.getLoading().value = true
                            MyYes4G.instance.mobileSelfCareRepository
                                .submitSimReplacementOrder(request, DelegatingCallback(simReplacementSimSelectionViewModel, 3))
                        } else {
                            // Offline: no request is made and the loading flag is left untouched.
                            showNoInternetDialog()
                        }
                    }

                    binding.simCard.isChecked -> {
                        trackScreenWithUser(getString(R.string.FA0030_2_5_Sim_Card), userSession.currentAccount().msisdn)
                        val properties = mapOf<String, String>("sim_type" to "SIM card")
                        Analytics.pushEvent("myyes-replacesim-simtype", properties)
                        // This path sends no order itself. Both objects are forwarded to the
                        // address screen, started for result with requestCode so its outcome
                        // returns to onActivityResult.
                        Intent(this, SimReplacementDeliveryAddressActivity::class.java)
                            .putExtra("sim_replacement_verify_id_response", verifyIdResponse)
                            .putExtra("sim_replacement_create_order_request", createOrderRequest)
                            .also { startActivityForResult(it, requestCode) }
                    }
                }
            }

            view === binding.learnMore -> {
                // The tab opens only when the server configuration holds a non-empty learn-more
                // URL; otherwise the tap does nothing.
                if (AppConfig.serverStatus.esimFeature?.learnMoreUrl.isNullOrEmpty().not()) {
                    openCustomTab(AppConfig.serverStatus.esimFeature?.learnMoreUrl, getString(R.string.MA0028), false)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled result, leaves this screen open so the user can
        // choose again.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // Passes success up one level so the screen that opened this one also sees RESULT_OK.
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Reads the checked state left by onClick. The checked card gets a warmPink stroke, a
     * transparent foreground and a black title. The other card gets a white stroke, a white_10
     * overlay and a cloudyBlue title. The submit button's state follows from the chosen branch.
     */
    private fun updateCardSelection() {
        when {
            binding.esimCard.isChecked -> {
                binding.esimCard.strokeColor = ColorResources.getColor(this, R.color.warmPink)
                binding.simCard.strokeColor = Color.WHITE
                binding.esimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
                binding.simCard.setCardForegroundColor(ColorStateList.valueOf(ColorResources.getColor(this, R.color.white_10)))
                binding.esimTitle.setTextColor(Color.BLACK)
                binding.simTitle.setTextColor(ColorResources.getColor(this, R.color.cloudyBlue))
                binding.warningText.visibility = View.VISIBLE
                // On a device the helper reports as not eSIM-capable, submit stays disabled and a
                // confirmation dialog is shown. Each of its two buttons gets its own listener
                // instance bound to this activity.
                if (!EdgeToEdgeHelper.isEsimSupported(this)) {
                    binding.warningText.typeface = FontResources.getFont(this, R.font.yesticon)
                    binding.warningText.setTextColor(ColorResources.getColor(this, R.color.cloudyBlue))
                    binding.warningText.text = getString(R.string.FA0030_2_5_CompatibilityWarning_IconOnly)
                    binding.warningText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checklist_icon, 0, 0, 0)
                    // Disables submit here even if an earlier selection had enabled it, so an
                    // incompatible eSIM choice cannot be submitted until the dialog flow
                    // re-enables it.
                    disableSubmitButton()

                    // Ask the user to confirm the phone's eSIM compatibility
                    val builder = AlertDialogBuilder(this)
                    builder.title = getString(R.string.Follow_The_Steps)
                    builder.message = getString(R.string.Esim_Verify_Compatibility_IconOnly)
                    builder.isCancelable = true
                    builder.showCloseIcon = false
                    builder.positiveButtonText = getString(R.string.Yes_My_Phone_is_Compatible)
                    builder.negativeButtonText = getString(R.string.No_My_Phone_is_Not_Compatible)
                    builder.positiveListener = SimReplacementEsimDialogListener(this)
                    builder.negativeListener = SimReplacementEsimDialogListener(this)
                    builder.show()
                } else {
                    // Supported device: plain informational text with the regular font, and submit
                    // is enabled at once.
                    binding.warningText.typeface = FontResources.getFont(this, R.font.yesfont)
                    binding.warningText.setTextColor(Color.BLACK)
                    binding.warningText.text = getString(R.string.FA0030_2_5_CompatibilityWarning_NA)
                    binding.warningText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_icon, 0, 0, 0)
                    enableSubmitButton()
                }
            }

            binding.simCard.isChecked -> {
                binding.esimCard.strokeColor = Color.WHITE
                binding.simCard.strokeColor = ColorResources.getColor(this, R.color.warmPink)
                binding.esimCard.setCardForegroundColor(ColorStateList.valueOf(ColorResources.getColor(this, R.color.white_10)))
                binding.simCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
                binding.esimTitle.setTextColor(ColorResources.getColor(this, R.color.cloudyBlue))
                binding.simTitle.setTextColor(Color.BLACK)
                // The compatibility warning concerns only eSIM, so it is hidden for a physical
                // card.
                binding.warningText.visibility = View.GONE
                enableSubmitButton()
            }

            else -> {
                // Neither card is checked: both are shown neutral and submit is disabled.
                binding.esimCard.strokeColor = Color.WHITE
                binding.simCard.strokeColor = Color.WHITE
                binding.esimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
                binding.simCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
                binding.simTitle.setTextColor(ColorResources.getColor(this, R.color.cloudyBlue))
                binding.esimTitle.setTextColor(ColorResources.getColor(this, R.color.cloudyBlue))
                binding.warningText.visibility = View.GONE
                disableSubmitButton()
            }
        }
    }

    /**
     * Background, text colour and isEnabled change together, so the button never looks active
     * while it cannot be pressed.
     */
    private fun disableSubmitButton() {
        binding.submitButton.setBackgroundResource(R.drawable.fill_rounded_rect_pinky_grey_drawable)
        binding.submitButton.setTextColor(ColorResources.getColor(this, R.color.brownishGreyThree))
        binding.submitButton.isEnabled = false
    }

    /**
     * Unlike disableSubmitButton, this is not private, so it can be called from outside this class
     * as well as from updateCardSelection.
     */
    fun enableSubmitButton() {
        binding.submitButton.setBackgroundResource(R.drawable.pink_gradient_pillshape_drawable)
        binding.submitButton.setTextColor(Color.WHITE)
        binding.submitButton.isEnabled = true
    }

    companion object {
        const val SELECTION_NONE = 0
    }
}
