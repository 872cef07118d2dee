/*
 * Shows the SIM activation introduction: a toolbar, a step list whose length depends on
 * isPhoneNumberRequired, a banner that shrinks on small phones, and a Scan SIM button. onCreate
 * inflates the binding, clears the "ga_client_id" preference and calls initViews. initViews wires
 * the click listeners, builds the list and resizes the banner. Scan SIM starts ScanSimActivity
 * with request code 159. A RESULT_OK from it is passed back to this activity's caller and this
 * screen finishes. onResume reapplies the status bar colours.
 */
package my.yes.myyes4g

import adapters.SignUpStepsAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.ActivitySimActivationBinding
import my.yes.myyes4g.model.SignUpActivationSteps
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils

class SimActivationActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivitySimActivationBinding
    private lateinit var adapter: SignUpStepsAdapter
    /**
     * Matched in onActivityResult to recognise the ScanSimActivity result.
     */
    private val requestCode = 159

    private fun setupStepsList() {
        var stepsList = ArrayList<SignUpActivationSteps>()
        stepsList.add(SignUpActivationSteps(
            "1.",
            R.drawable.ic_scan_sim,
            getString(R.string.str_scan_the_sim),
            false
        ))
        // When isPhoneNumberRequired() is true the list holds two steps ("1." and "2.", the second
        // with its last argument true). Otherwise it holds four steps, "1." to "4.", all false.
        if (isPhoneNumberRequired())
            stepsList.add(
                SignUpActivationSteps(
                    "2.",
                    R.drawable.ic_personalise_sim_or_esim,
                    getString(R.string.str_phone_number),
                    true
                )
            )
        else {
            stepsList.add(SignUpActivationSteps(
                "2.",
                R.drawable.ic_personalise_sim_or_esim,
                getString(R.string.str_phone_number),
                false
            ))
            stepsList.add(SignUpActivationSteps(
                "3.",
                R.drawable.ic_scan_sim_or_esim,
                getString(R.string.str_id_upload),
                false
            ))
            stepsList.add(
                SignUpActivationSteps(
                    "4.",
                    R.drawable.ic_success,
                    getString(R.string.str_face_recognition),
                    false
                )
            )
        }
        adapter = SignUpStepsAdapter(stepsList)
        binding.rvSteps.adapter = adapter
    }

    // Shrinks the banner on small mobile screens
    private fun adjustBannerSize() {
        // Both tests must pass: device type "mobile" in any letter case and a screen width of 720
        // or less. A width of 720 shrinks the banner, while 721 or any non-mobile device keeps the
        // layout size.
        if (AppUtils.getDeviceType(this).equals("mobile", ignoreCase = true)
            && AppUtils.getScreenWidth(this) <= 720) {
            // Height and width get the same dimension, so the banner becomes square. This runs
            // from onCreate, before the first layout pass.
            binding.ivBanner.layoutParams.height = resources.getDimension(R.dimen.general_image_size_xlarge).toInt()
            binding.ivBanner.layoutParams.width = resources.getDimension(R.dimen.general_image_size_xlarge).toInt()
        }
    }

    private fun initViews() {
        binding.toolbar.tvTitle.text = getString(R.string.title_sim_activation)
        binding.toolbar.layoutBack.visibility = View.VISIBLE
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_back)
        binding.toolbar.headerEndView.visibility = View.VISIBLE

        binding.toolbar.layoutBack.setOnClickListener(this)
        binding.btnScanSim.setOnClickListener(this)
        binding.rvSteps.layoutManager = LinearLayoutManager(this)
        setupStepsList()
        adjustBannerSize()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The parameter shadows the field, so this.requestCode (159) limits the relay to the scan
        // result.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(view: View?) {
        when(view){
            binding.toolbar.layoutBack -> {
                onBackPressed()
            }
            binding.btnScanSim -> {
                startActivityForResult(Intent(this, ScanSimActivity::class.java), requestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimActivationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Clears the same "ga_client_id" key that the sign-up screen removes.
        PrefUtils.remove(this, "ga_client_id")
        initViews()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.setStatusBarColorsOnResume(this, binding.toolbar.toolbarLayout)
    }
}
