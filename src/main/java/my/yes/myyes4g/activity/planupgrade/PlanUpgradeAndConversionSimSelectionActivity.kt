/*
 * Lets the user choose between an eSIM and a physical SIM during a plan upgrade or a
 * prepaid-to-postpaid conversion, then passes that choice on to the next step. A
 * PlanUpgradeAndConversion object arrives in the launching intent, and its conversion flags set
 * the page title. Taps on the two cards toggle their checked state and call updateCardSelection,
 * which restyles both cards and enables or disables submit. Submit writes the eSim choice into the
 * object and opens the payment-selection screen for eSIM or the delivery-address screen for a
 * physical SIM. An OK result from either screen is passed back to this screen's caller, and this
 * screen then finishes.
 */
package my.yes.myyes4g.activity.planupgrade

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import unnamed.ActivitySimSelectionBinding
import unnamed.AlertDialogBuilder
import unnamed.AppConfig
import unnamed.BaseActivity
import androidx.core.content.ContextCompat as ColorResolver
import unnamed.DialogClickListener
import unnamed.EdgeToEdgeHelper
import androidx.core.content.res.ResourcesCompat as FontResolver

class PlanUpgradeAndConversionSimSelectionActivity : BaseActivity(),View.OnClickListener{

    /**
     * Both follow-up screens are started with this code, and onActivityResult acts only on results
     * that carry it.
     */
    private  val activityRequestCode = 370
    lateinit var binding: ActivitySimSelectionBinding
    /**
     * Starts as a default object, so submit still has something to fill in and forward if the
     * intent extra is absent or cannot be read.
     */
    var planUpgradeAndConversion = PlanUpgradeAndConversion()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivitySimSelectionBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        binding.header.backButton.visibility=View.VISIBLE
        binding.header.backIcon.setImageResource(
            R.drawable.ic_blue_back_arrow)
        binding.header.backButton.setOnClickListener(this)
        binding.header.headerTitle.text = getString(R.string.sim_type)

        binding.esimCard.setOnClickListener(this)
        binding.physicalSimCard.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.learnMoreText.setOnClickListener(this)

        // Submit starts disabled because neither card is checked yet. A disabled button does not
        // deliver clicks, so the submit branch of onClick cannot run until updateCardSelection
        // enables it.
        disableSubmitButton()
        val intent  = intent
        if (intent != null && intent.hasExtra("plan_upgrade_and_conversion_data")){
            // If the extra is null or of another type, the cast throws. The exception is printed,
            // the default object is kept and the layout's own title stays.
            try {
                planUpgradeAndConversion = intent.getParcelableExtra<Parcelable>("plan_upgrade_and_conversion_data")
                        as PlanUpgradeAndConversion
                // The prepaid-to-postpaid flag is tested first, so if both flags are true the
                // title reads as a postpaid conversion.
                if (planUpgradeAndConversion?.isPrepaidToPostpaidConversion==true)
                    binding.pageTitle.text = getString(R.string.postpaid_conversion)
                else if (planUpgradeAndConversion?.isPostpaidToPostpaidConversion==true)
                    binding.pageTitle.text = getString(R.string.upgrade_plan)
            }
            catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the header insets are applied again whenever the user returns
        // from a follow-up screen.
        EdgeToEdgeHelper.applyInsets(this, binding.header.headerView)
    }

    /**
     * Sets the disabled look and isEnabled together, so the button's appearance matches whether it
     * accepts taps.
     */
    private fun disableSubmitButton() {
        binding.submitButton.setBackgroundResource(R.drawable.disable_blue_default_button_shape)
        binding.submitButton.setTextColor(ColorResolver.getColor(this, R.color.disabled_text_color))
        binding.submitButton.isEnabled = false
    }

    fun enableSubmitButton() {
        binding.submitButton.setBackgroundResource(R.drawable.blue_default_button_shape)
        binding.submitButton.setTextColor(Color.WHITE)
        binding.submitButton.isEnabled = true
    }

    /**
     * Reads the checked states that onClick has just set. Because onClick always unchecks the
     * other card, at most one branch's card is checked. The final else covers the case where
     * neither is checked.
     */
    private fun updateCardSelection() {
        if (binding.esimCard.isChecked) {
            binding.esimCard.setStrokeColor(ColorResolver.getColor(this, R.color.selected_card_color))
            binding.physicalSimCard.setStrokeColor(Color.WHITE)

            binding.esimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.physicalSimCard.setCardForegroundColor(ColorStateList.valueOf(ColorResolver.getColor(this, R.color.sim_card_unselected_stroke_color)))

            binding.esimTitle.setTextColor(Color.BLACK)
            binding.physicalSimTitle.setTextColor(ColorResolver.getColor(this, R.color.colorPrimary))

            binding.esimSubtitle.visibility = View.VISIBLE
            // The eSIM choice enables submit only when the device reports eSIM support. Otherwise
            // the subtitle switches to a different font, colour, text and icon, and a dialog is
            // shown instead.
            if (EdgeToEdgeHelper.isEsimSupported(this)) {
                binding.esimSubtitle.typeface = FontResolver.getFont(this, R.font.dubai_regular)
                binding.esimSubtitle.setTextColor(Color.BLACK)
                binding.esimSubtitle.text = getString(R.string.des_des_settings_arabic)
                binding.esimSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_about_esim_black, 0, 0, 0)

                enableSubmitButton()
            }
            else{
                binding.esimSubtitle.typeface = FontResolver.getFont(this, R.font.euclid_regular)
                binding.esimSubtitle.setTextColor(ColorResolver.getColor(this, R.color.colorPrimary))

                binding.esimSubtitle.text = getString(R.string.display_esim)
                binding.esimSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_about_esim, 0, 0, 0)

                // Back can dismiss the dialog because cancelable is true, but a touch outside it
                // cannot. Both buttons get a DialogClickListener built on this activity.
                val alertDialogBuilder = AlertDialogBuilder(this)
                alertDialogBuilder.title = getString(R.string.remove_using_eSIM_config_tools_title)
                alertDialogBuilder.message = getString(R.string.remove_using_eSIM_config_tools)
                alertDialogBuilder.cancelable = true
                alertDialogBuilder.cancelOnTouchOutside = false
                alertDialogBuilder.positiveText = getString(R.string.ok)
                alertDialogBuilder.negativeText = getString(R.string.cancel)
                alertDialogBuilder.positiveListener = DialogClickListener(this)
                alertDialogBuilder.negativeListener = DialogClickListener(this)
                alertDialogBuilder.show()
            }

        } else if (binding.physicalSimCard.isChecked) {
            binding.esimCard.setStrokeColor(Color.WHITE)
            binding.physicalSimCard.setStrokeColor(ColorResolver.getColor(this, R.color.selected_card_color))

            binding.esimCard.setCardForegroundColor(ColorStateList.valueOf(ColorResolver.getColor(this, R.color.sim_card_unselected_stroke_color)))
            binding.physicalSimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))

            binding.esimTitle.setTextColor(ColorResolver.getColor(this, R.color.colorPrimary))
            binding.physicalSimTitle.setTextColor(Color.BLACK)

            binding.esimSubtitle.visibility = View.GONE

            enableSubmitButton()
        }
        else{
            // Reached when the user taps an already-selected card, which unchecks it. Both cards
            // return to the unselected look, the eSIM subtitle is hidden and submit is disabled
            // again.
            binding.esimCard.setStrokeColor(Color.WHITE)
            binding.physicalSimCard.setStrokeColor(Color.WHITE)

            binding.esimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.physicalSimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))

            binding.physicalSimTitle.setTextColor(ColorResolver.getColor(this, R.color.colorPrimary))
            binding.esimTitle.setTextColor(ColorResolver.getColor(this, R.color.colorPrimary))


            binding.esimSubtitle.visibility = View.GONE
            disableSubmitButton()
        }

    }

    override fun onClick(view: View?) {
        if (view==binding.header.backButton){
            finish()
        }
        else if (view==binding.esimCard){
            // Toggling lets a second tap deselect the card. Clearing the other card keeps the two
            // choices mutually exclusive before updateCardSelection restyles them.
            binding.esimCard.isChecked=!binding.esimCard.isChecked
            binding.physicalSimCard.isChecked=false
            updateCardSelection()
        }
        else if (view==binding.physicalSimCard){
            binding.esimCard.isChecked=false
            binding.physicalSimCard.isChecked=!binding.physicalSimCard.isChecked
            updateCardSelection()
        }
        else if (view == binding.submitButton){
            // The choice is stored before branching, so the object forwarded under the same extra
            // key read in onCreate records which SIM type was picked.
            planUpgradeAndConversion.eSim = binding.esimCard.isChecked
            if (binding.esimCard.isChecked){
                // The tracked screen name depends on the conversion flag. If neither flag is set,
                // nothing is tracked, but navigation still happens.
                if (planUpgradeAndConversion?.isPrepaidToPostpaidConversion==true){
                    trackScreenWithUser(getString(R.string.screen_pre_to_post_pay_esim_payment_selection),planUpgradeAndConversion.accountInfoList?.msisdn)
                }
                else if (planUpgradeAndConversion?.isPostpaidToPostpaidConversion==true){
                    trackScreenWithUser(getString(R.string.screen_upgrade_post_pay_esim_payment_selection),planUpgradeAndConversion.accountInfoList?.msisdn)
                }
                val intent = Intent(this, PlanUpgradeAndConversionPaymentSelectionActivity::class.java).putExtra("plan_upgrade_and_conversion_data",planUpgradeAndConversion)
                startActivityForResult(intent,activityRequestCode)            }
            else if (binding.physicalSimCard.isChecked){

                if (planUpgradeAndConversion?.isPrepaidToPostpaidConversion==true){
                    trackScreenWithUser(getString(R.string.screen_pre_to_post_pay_delivery_detail_conversion),planUpgradeAndConversion.accountInfoList?.msisdn)
                }
                else if (planUpgradeAndConversion?.isPostpaidToPostpaidConversion==true){
                    trackScreenWithUser(getString(R.string.screen_upgrade_post_pay_conversion_delivery_detail_conversion),planUpgradeAndConversion.accountInfoList?.msisdn)

                }
                val intent = Intent(this, PlanUpgradeAndConversionDeliveryAddressActivity::class.java).putExtra("plan_upgrade_and_conversion_data",planUpgradeAndConversion)
                startActivityForResult(intent,activityRequestCode)            }
        }
        else if (view==binding.learnMoreText){
            // The link opens only when the server configuration supplies a non-empty learn-more
            // URL; otherwise the tap does nothing.
            if (!AppConfig.serverStatus.esimFeature?.learnMoreUrl.isNullOrEmpty()){
                openCustomTab(AppConfig.serverStatus.esimFeature?.learnMoreUrl, getString(R.string.title_what_is_esim), false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with this screen's request code is propagated, which closes this
        // screen and reports OK to its caller. A cancel, or any other result, leaves the user here
        // to choose again.
        if (requestCode == activityRequestCode && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        const val DEFAULT_MODE = 0

    }

}
