/*
 * Shows the chooser screen where a new user picks a registration path: physical SIM, eSIM, number
 * porting or the NTD card, plus promo and Prihatin cards shown only when configured. setupViews
 * attaches every card to the single onClick handler, then decides which optional cards are
 * visible. Each path starts a child activity for a result, and onActivityResult passes a
 * successful child's data back as this screen's own RESULT_OK before finishing. A one-shot
 * preference flag can send the user straight into the porting flow by simulating a click, so the
 * listeners must be attached before that check runs.
 */
package my.yes.myyes4g

import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.CryptoHelper
import unnamed.FeatureFlags
import unnamed.NewUserRegistrationBinding
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import my.yes.myyes4g.activity.buyplan.PlanSelectionActivity
import my.yes.myyes4g.activity.mnp.CheckPortingStatusVerifyDetailsActivity
import my.yes.myyes4g.activity.networktestdrive.NTDEligibilityCheckActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.preferences.PrefUtils

class NewUserRegistrationActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: NewUserRegistrationBinding

    /**
     * These request codes link each started child back to onActivityResult. The NTD card also uses
     * simRequestCode, so its success is handled the same way as the SIM path.
     */
    private val simRequestCode = 357
    private val esimRequestCode = 83
    private val portingRequestCode = 316

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewUserRegistrationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        configureStatusBar()

        binding.ivClose.setOnClickListener(this@NewUserRegistrationActivity)
        binding.ivCustomerTypePhysicalBg.setOnClickListener(this@NewUserRegistrationActivity)
        binding.ivCustomerTypeEsimBg.setOnClickListener(this@NewUserRegistrationActivity)
        binding.ivYouBanner.setOnClickListener(this@NewUserRegistrationActivity)
        binding.ivPrihatinLaunch.setOnClickListener(this@NewUserRegistrationActivity)
        binding.ivCustomerTypePortInOutBg.setOnClickListener(this@NewUserRegistrationActivity)
        binding.ivCustomerTypeNtdBg.setOnClickListener(this@NewUserRegistrationActivity)

        bindPromoBanner()

        updatePrihatinVisibility()

        redirectToPortingIfNeeded()

        updateNtdVisibility()
    }

    private fun redirectToPortingIfNeeded() {
        val isRedTo =
            PrefUtils.readBoolean(MyYes4G.instance, "is_need_to_redirect_porting_status")

        if (isRedTo) {
            // The flag is removed before the click so the redirect happens once. If the activity
            // is recreated, for example on rotation, the chooser is shown instead of redirecting
            // again.
            PrefUtils.removeValue(MyYes4G.instance, "is_need_to_redirect_porting_status")
            binding.ivCustomerTypePortInOutBg.performClick()
        }
    }
    private fun configureStatusBar() {
        // The light status bar appearance is applied only from API 23. On older devices only the
        // background colour below is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.let {
                WindowInsetsControllerCompat(window, it).setAppearanceLightStatusBars(true)
            }
        }

        // The system bar backgrounds flag is needed for statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.statusBar)
    }

    /** Promo banner for YOS deals. */
    private fun bindPromoBanner() {
        // A null or empty promo URL hides the banner, so the banner's click branch in onClick is
        // only reachable when a URL exists.
        if (TextUtils.isEmpty(AppConfig.promoSettings.yosDealsPromoUrl)) {
            binding.ivYouBanner.visibility = View.GONE
            return
        }
        binding.ivYouBanner.visibility = View.VISIBLE
        // English and Chinese both use the En image, and every other language uses the Bm image.
        // The placeholder drawable also serves as the error image, so a failed load still shows a
        // banner in the matching language.
        if (isEnglishOrChineseSelected()) {
            Glide.with(this).load(AppConfig.promoSettings.yosDealsPromoImageEn)
                .apply(RequestOptions().placeholder(R.drawable.place_holder_registration_en)
                    .error(R.drawable.place_holder_registration_en)).into(
                    binding.ivYouBanner
                )
        } else {
            Glide.with(this).load(AppConfig.promoSettings.yosDealsPromoImageBm)
                .apply(RequestOptions().placeholder(R.drawable.place_holder_registration_bm)
                    .error(R.drawable.place_holder_registration_bm)).into(
                    binding.ivYouBanner
                )
        }
    }

    /** Show / hide the Prihatin launch card. */
    private fun updatePrihatinVisibility() {
        val feat = AppConfig.serverStatus?.prihatinFeature
        // The card shows only when serverStatus, its prihatinFeature and the enabled flag are
        // present and true and the version check passes. A missing serverStatus hides the card.
        val show = feat != null && feat.enabled &&
                FeatureFlags.forThisVersion(feat.minVersionAndroid)
        binding.ivPrihatinLaunch.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Show / hide the Network Test Drive (NTD) registration card. */
    private fun updateNtdVisibility() {
        val show = FeatureFlags.isNetworkTestDriveEnabled()
        binding.ivCustomerTypeNtdBg.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK from the SIM or eSIM flows, such as the user backing
        // out, keeps this chooser open so another path can be picked.
        if (requestCode == simRequestCode || requestCode == esimRequestCode) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data)
                finish()
            }
        } else if (requestCode == portingRequestCode &&
            resultCode == RESULT_OK
        ) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onClick(view: View) {
        // Branches compare the clicked view against the bound views, so a view not listed here is
        // ignored.
        if (view == binding.ivClose) {
            finish()
        } else if (view == binding.ivCustomerTypeEsimBg) {
            if (isEsimRegistrationAllowed()) {
                // Registration must be allowed first. runAction then runs the start, and the flow
                // starts only from that action.
                CryptoHelper.runAction(this, 9,
                    object : Runnable {
                        override fun run() {
                            // The "is_test_esim_enabled" preference routes eSIM to
                            // EsimActivationActivity instead of PlanSelectionActivity. Both use
                            // esimRequestCode, so success from either closes this screen.
                            if (PrefUtils.readBoolean(MyYes4G.instance, "is_test_esim_enabled")) {
                                startActivityForResult(
                                    Intent(
                                        this@NewUserRegistrationActivity,
                                        EsimActivationActivity::class.java
                                    ), esimRequestCode
                                )
                            } else {
                                startActivityForResult(
                                    Intent(
                                        this@NewUserRegistrationActivity,
                                        PlanSelectionActivity::class.java
                                    ), esimRequestCode
                                )
                            }
                        }
                    })
            }
        } else if (view == binding.ivCustomerTypePhysicalBg) {
            // When isSimRegistrationAllowed returns false, nothing starts from this branch.
            if (isSimRegistrationAllowed()) {
                CryptoHelper.runAction(this, 8,
                    object : Runnable {
                        override fun run() {
                            startActivityForResult(
                                Intent(
                                    this@NewUserRegistrationActivity,
                                    SimActivationActivity::class.java
                                ), simRequestCode
                            )
                        }
                    })
            }
        } else if (view == binding.ivYouBanner) {
            openCustomTab(AppConfig.promoSettings.yosDealsPromoUrl, getString(R.string.info_details), false)
        } else if (view == binding.ivPrihatinLaunch) {
            // If serverStatus or its prihatinFeature is null at click time, the elvis return makes
            // the click do nothing.
            val feat = AppConfig.serverStatus?.prihatinFeature ?: return
            openCustomTab(feat.b40EligibilityUrl, getString(R.string.info_details), false)
        } else if (view == binding.ivCustomerTypePortInOutBg) {
            startActivityForResult(
                Intent(this@NewUserRegistrationActivity, CheckPortingStatusVerifyDetailsActivity::class.java),
                portingRequestCode
            )
        } else if (view == binding.ivCustomerTypeNtdBg) {
            // Because this uses simRequestCode, a RESULT_OK from NTDEligibilityCheckActivity
            // finishes this screen through the first branch of onActivityResult.
            startActivityForResult(
                Intent(this@NewUserRegistrationActivity, NTDEligibilityCheckActivity::class.java),
                simRequestCode
            )
        }
    }
}
