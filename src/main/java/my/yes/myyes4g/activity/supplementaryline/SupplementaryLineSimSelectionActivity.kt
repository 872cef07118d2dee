/*
 * Lets the user choose between an eSIM and a physical SIM for a supplementary line, then passes
 * the registration details on to the next step. A tap on a card toggles its checked state and
 * unchecks the other card. refreshSimCardSelection then restyles both cards and enables or
 * disables the confirm button. Confirm writes the choice into registrationDetails, pushes an
 * analytics event and opens either the number selection screen (eSIM) or the delivery address
 * screen (physical SIM) for a result. A RESULT_OK coming back from either screen finishes this
 * activity with RESULT_OK, which passes success back to the screen that started it.
 */
package my.yes.myyes4g.activity.supplementaryline

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import my.yes.myyes4g.R
import my.yes.myyes4g.activity.kyn.backIcon
import my.yes.myyes4g.activity.kyn.backLayout
import my.yes.myyes4g.activity.kyn.insetView
import my.yes.myyes4g.activity.kyn.titleText
import my.yes.myyes4g.activity.mnp.currentUser
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails

import unnamed.ActivityBinding4
import unnamed.AlertDialogBuilder
import unnamed.AppConfig
import unnamed.BackPressHandler
import unnamed.BaseActivity
import unnamed.Analytics
import unnamed.EdgeToEdgeHelper
import unnamed.SimSelectionCallbacks

class SupplementaryLineSimSelectionActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate; every click handler and onResume read it.
     */
    lateinit var binding: ActivityBinding4
    companion object {
        private const val DEFAULT_CODE = 0
    }
    /**
     * Both next screens are started with this same code, so onActivityResult treats their results
     * the same way.
     */
    private val requestCodeConfirm=186
    /**
     * Stays a default instance if the intent has no such extra or reading it fails; confirm writes
     * the SIM choice into it before forwarding it.
     */
    private var registrationDetails= SupplementaryPlanRegistrationDetails()

    //To set the sIM selection background
    fun refreshSimCardSelection() {
        // Covers three states: eSIM checked, physical SIM checked, or neither. onClick unchecks
        // the other card before it toggles, so both are never checked at once. The checked card
        // gets a gray stroke and a transparent foreground, while the other card gets a white
        // stroke and a white foreground overlay.
        if (binding.esimCard.isChecked) {
            binding.esimCard.strokeColor = ContextCompat.getColor(this, R.color.app_gray3)
            binding.physicalSimCard.strokeColor = Color.WHITE
            binding.esimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.physicalSimCard.setCardForegroundColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.app_color_white)))
            binding.esimLabel.setTextColor(Color.BLACK)
            binding.physicalSimLabel.setTextColor(ContextCompat.getColor(this, R.color.app_pink))
            //Show the eSIM image
            binding.esimHintText.visibility= View.VISIBLE
            //Check for the tablet
            val isTablet=EdgeToEdgeHelper.isTablet(this)
            // On a tablet the eSIM choice enables confirm at once. On a phone confirm is disabled
            // and the setup dialog is shown instead.
            if(isTablet){
                //Show the Tablet layout for eSim
                binding.esimHintText.typeface = ResourcesCompat.getFont(this,R.font.gordita_bold)
                binding.esimHintText.setTextColor(Color.BLACK)
                binding.esimHintText.text = getString(R.string.lbl_esim_text_short)
                binding.esimHintText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_esim_tablet, 0, 0, 0)
                //Enable the confirm button
                enableConfirmButton()
            }else {
                //Show the mobile layout for eSim
                binding.esimHintText.typeface = ResourcesCompat.getFont(this, R.font.gordita_regular)
                binding.esimHintText.setTextColor(ContextCompat.getColor(this, R.color.app_pink))
                binding.esimHintText.text = getString(R.string.lbl_how_to_setup_your_esim)
                binding.esimHintText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_esim_bulb, 0, 0, 0)
                // On a phone, confirm stays disabled after choosing eSIM. Both dialog buttons get
                // a SimSelectionCallbacks bound to this activity.
                disableConfirmButton()
                //Open the alert dialog for the cofirmation
                AlertDialogBuilder(this).run {
                    title = getString(R.string.lbl_title_set_up_esim_varE)
                    message= getString(R.string.msg_how_to_setup_esim_step_1)
                    cancelable=true
                    cancelOnTouchOutside=false
                    positiveText= getString(R.string.ok)
                    negativeText = getString(R.string.cancel)
                    positiveListener = SimSelectionCallbacks(this@SupplementaryLineSimSelectionActivity)
                    negativeListener = SimSelectionCallbacks(this@SupplementaryLineSimSelectionActivity)
                    show()
                }
            }

        } else if (binding.physicalSimCard.isChecked) {
            binding.esimCard.strokeColor = Color.WHITE
            binding.physicalSimCard.strokeColor = ContextCompat.getColor(this, R.color.app_gray3)
            binding.esimCard.setCardForegroundColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.app_color_white)))
            binding.physicalSimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.esimLabel.setTextColor(ContextCompat.getColor( this,R.color.app_pink))
            binding.physicalSimLabel.setTextColor(Color.BLACK)
            //Hide the eSIM image
            binding.esimHintText.visibility= View.GONE
            enableConfirmButton()
        } else {
            binding.esimCard.strokeColor = Color.WHITE
            binding.physicalSimCard.strokeColor = Color.WHITE
            binding.esimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.physicalSimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.physicalSimLabel.setTextColor(ContextCompat.getColor(this, R.color.app_pink))
            binding.esimLabel.setTextColor(ContextCompat.getColor( this,R.color.app_pink))
            //Hide the eSIM image
            binding.esimHintText.visibility= View.GONE
            // Confirm cannot be used until a card is checked again.
            disableConfirmButton()
        }
    }

    //To enable the confirm button click
    fun enableConfirmButton(){
        // The button state is set through three things together: background, text colour and
        // isEnabled.
        binding.confirmButton.setBackgroundResource(R.drawable.selector_button)
        binding.confirmButton.setTextColor(Color.WHITE)
        binding.confirmButton.isEnabled = true
    }
    //To disable the confirm button click
    fun disableConfirmButton(){
        binding.confirmButton.setBackgroundResource(R.drawable.dot_gray3)
        binding.confirmButton.setTextColor(ContextCompat.getColor(this, R.color.app_gray6))
        // Once isEnabled is false, taps no longer reach onClick, so the confirm branch runs only
        // while the button is enabled.
        binding.confirmButton.isEnabled = false
    }

    override fun onClick(view: View?) {
        if (view === binding.toolbar.backLayout) {
            trackScreenWithUser(getString(R.string.name_supplementary_line_select_sim_card_back), userSession.currentUser().msisdn)
            finish()
        } else if(view === binding.esimCard) {//eSIM card view
            // This is a toggle. For example, if eSIM is checked and is tapped again, both cards
            // become unchecked and the refresh falls into the neither branch, which disables
            // confirm.
            binding.esimCard.isChecked = !binding.esimCard.isChecked
            binding.physicalSimCard.isChecked = false
            refreshSimCardSelection()
        }else if(view === binding.physicalSimCard) {// SIM Card view
            binding.esimCard.isChecked=false
            binding.physicalSimCard.isChecked = !binding.physicalSimCard.isChecked
            refreshSimCardSelection()
        }else if(view === binding.confirmButton) {// Confirm Button view
            // save the eSim user selection in the registration details
            registrationDetails.isESimSelectedByUser=binding.esimCard.isChecked
            if (binding.esimCard.isChecked) {
                //Send the custom event for eSim
                val dataMap = mapOf<String, Any>("sim_type" to "eSIM")
                Analytics.pushEvent("myyes-supplementary-simtype", dataMap)

                // Track the screen view
                trackScreenWithUser(getString(R.string.name_supplementary_line_select_sim_card_e_sim_NEW_screen_view), userSession.currentUser().msisdn)
                // An eSIM order goes on to choosing a number, while a physical SIM order (below)
                // goes on to entering a delivery address. Both receive the same details object
                // under the same extra key.
                val intent=Intent(this,SupplementaryLineNumberSelectionListActivity::class.java).putExtra("supplementary_plan_order_details",registrationDetails)
                startActivityForResult(intent,requestCodeConfirm)
            } else if (binding.physicalSimCard.isChecked) {
                //Send the custom event for SIM card
                val dataMap = mapOf<String, Any>("sim_type" to "SIM card")
                Analytics.pushEvent("myyes-supplementary-simtype", dataMap)
                // Track the screen view
                trackScreenWithUser(getString(R.string.name_supplementary_line_sim_card_delivery_address_NEW_screen_view), userSession.currentUser().msisdn)
                val intent=Intent(this,SupplementaryLineDeliveryAddressActivity::class.java).putExtra("supplementary_plan_order_details",registrationDetails)
                startActivityForResult(intent,requestCodeConfirm)
            }
        }else if(view === binding.learnMoreText){
            // The custom tab opens only when the server status gives a learn-more URL that is
            // neither null nor empty; otherwise the tap does nothing.
            if(AppConfig.serverStatus.esimFeature?.learnMoreUrl.isNullOrEmpty().not()) {
                openCustomTab(AppConfig.serverStatus.esimFeature?.learnMoreUrl, getString(R.string.esim_webview_title_byod), false)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding4.inflateSimSelection(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.backLayout.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_back)
        binding.toolbar.backLayout.setOnClickListener(this)
        binding.toolbar.titleText.text = getString(R.string.lbl_select_sim_card_to_use)
        binding.esimCard.setOnClickListener(this)
        binding.physicalSimCard.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        binding.learnMoreText.setOnClickListener(this)
        // No card is checked at launch, so confirm starts disabled.
        disableConfirmButton()
        //get the intent data
        getIntent()?.let {getIntentData ->
            if(getIntentData.hasExtra("supplementary_plan_order_details")) {
                try{
                    // If the extra reads as null, the !! throws, the catch prints the error and
                    // registrationDetails keeps its default value.
                    registrationDetails = getIntentData.getParcelableExtra<SupplementaryPlanRegistrationDetails>("supplementary_plan_order_details")!!
                }catch(e: Exception){
                    e.printStackTrace()
                }
            }
        }
        // Back presses go to BackPressHandler, built with this activity and 21.
        onBackPressedDispatcher.addCallback(this, onBackPressed = BackPressHandler(this, 21))
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or any other request code leaves this screen open, so the user can
        // change the SIM choice.
        if(requestCode==requestCodeConfirm && resultCode== RESULT_OK){
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The insets are applied again on every resume.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.insetView)
    }
}
