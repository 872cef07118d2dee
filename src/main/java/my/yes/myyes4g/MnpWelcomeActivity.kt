/*
 * Presents a two-item porting menu: switching into the network or checking the status of a porting
 * request. buildOptions creates MnpOptions with fixed tag strings, and onOptionClick dispatches on
 * those same tags. The switch option first checks eligibility from UserSession.getStyNumbers() and
 * the stored plan account status, and shows a snackbar and stops if the user is not eligible.
 * Otherwise it opens MnpSwitchToYesActivity for a result, and a RESULT_OK reply finishes this
 * screen.
 */
package my.yes.myyes4g

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.MnpOptionsAdapter
import databinding.MnpWelcomeBinding
import my.yes.myyes4g.model.MnpOptions
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.yes4g.R

class MnpWelcomeActivity : BaseActivity(), View.OnClickListener, MnpOptionsAdapter.OnOptionClickListener {
    private var adapter: MnpOptionsAdapter? = null
    private lateinit var binding: MnpWelcomeBinding
    /**
     * Request code for the switch-to-yes launch; onActivityResult compares against it to know the
     * result came from that flow.
     */
    private val requestCode = 725
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MnpWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        binding.toolbar.layoutBack.visibility = View.VISIBLE
        binding.toolbar.tvTitle.visibility = View.VISIBLE
        binding.toolbar.layoutTitle.visibility = View.VISIBLE
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_back)
        binding.toolbar.tvTitle.text = getString(R.string.str_welcome)
        binding.toolbar.layoutBack.setOnClickListener(this)
        binding.rvOptions.layoutManager = LinearLayoutManager(this)
        adapter = MnpOptionsAdapter(buildOptions(), this)
        binding.rvOptions.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.updateStatusView(this, binding.toolbar.statusView)
    }

    /**
     * Each tag here must equal a string compared in onOptionClick; a tag that matches nothing
     * makes its option do nothing when tapped.
     */
    private fun buildOptions(): ArrayList<MnpOptions> {
        val options = ArrayList<MnpOptions>()
        var title = getString(R.string.str_switch_to_yes)
        var desc = getString(R.string.str_port_into_yes)
        options.add(
            MnpOptions(
                "tag_switch_to_yes", R.drawable.ic_switch_to_yes_header, title, desc
            )
        )
        title = getString(R.string.str_check_status)
        desc = getString(R.string.str_view_yorr_mnp)
        options.add(
            MnpOptions(
                "tag_check_status", R.drawable.ic_check_status, title, desc
            )
        )
        return options
    }

    override fun onOptionClick(option: MnpOptions) {
        val tag = option.tag
        if (tag == "tag_switch_to_yes") {
            val styNumbers = UserSession.getStyNumbers()
            // A null or empty list means the user cannot switch, and the flow ends with a snackbar
            // in every case below.
            if (styNumbers == null || styNumbers.isEmpty()) {
                // Not eligible: an account with a non-active status gets its own message
                val isEmptyAccountStatus = TextUtils.isEmpty(
                    PrefUtils.getString(
                        this, "plan_account_status"
                    )
                )
                // Example: a stored status of "Suspended" gets the inactive-account alert, while
                // "active" (case ignored) or no stored status falls through to the not-eligible
                // alert.
                if (!isEmptyAccountStatus) {
                    val accountStatus = PrefUtils.getString(
                        this, "plan_account_status"
                    )
                    if (!accountStatus.equals(
                            "ACTIVE", ignoreCase = true
                        )
                    ) {
                        AppUtils.showSnackbar(
                            binding.layoutRoot, getString(R.string.alert_inactive_account_for_mnp)
                        )
                        return
                    }
                }
                AppUtils.showSnackbar(
                    binding.layoutRoot, getString(R.string.alert_sty_not_eligible)
                )
                return
            }

            // Started for a result so this menu can close itself once the switch flow reports
            // success.
            startActivityForResult(Intent(this, MnpSwitchToYesActivity::class.java), requestCode)

        } else if (tag == "tag_check_status") {
            // Plain start with no result awaited, so nothing here closes the menu after the status
            // screen.
            startActivity(Intent(this, CheckPortingStatusVerifyDetailsActivity::class.java))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // this.requestCode is the field, because the parameter of the same name holds the incoming
        // code.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                // Any other result code, such as a cancel, leaves the menu open.
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        if (v === binding.toolbar.layoutBack) {
            onBackPressed()
        }
    }
}
