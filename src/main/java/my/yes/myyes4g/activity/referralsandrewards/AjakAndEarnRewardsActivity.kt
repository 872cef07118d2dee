package my.yes.myyes4g.activity.referralsandrewards

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import coil.compose.AsyncImage
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ResponseReferralDetails
import unnamed.ActionClickListener
import unnamed.AjakAndEarnRefreshCallback
import unnamed.AjakAndEarnViewModel
import unnamed.AjakRewardsCallback
import unnamed.AppColors
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.DialogDismissListener4
import unnamed.EdgeToEdgeHelper
import unnamed.LocaleUtils
import unnamed.PlaceholderBinding
import unnamed.ProfileTopBar
import unnamed.RewardsActivityAction
import unnamed.RewardsCallback
import java.util.Locale

/**
 * Invite and earn (Ajak & Earn): the account's referral code, to customise and share, how referring
 * earns rewards, and the referral summary (header icon) that leads to the reminders of referred
 * numbers that have signed up. Its state: the code (inputTextState), whether it is the account's own
 * custom code (isExpandedState) and whether it has come (isLoadingState; the body shows then).
 */
class AjakAndEarnRewardsActivity : BaseActivity() {
    lateinit var ajakAndEarnViewModel: AjakAndEarnViewModel
    @JvmField val inputTextState: MutableState<String> = mutableStateOf("")
    @JvmField val isExpandedState: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val isLoadingState: MutableState<Boolean> = mutableStateOf(false)
    /** The custom referral code dialog while it is open. */
    @JvmField var dialog: Dialog? = null
    /** The code last typed into that dialog (kept when the server refuses it). */
    var pendingText = ""
    @JvmField var referralCodeFromIntent = ""

    /**
     * AjakAndEarnScreenLambda's kinds 1, 0 and 3 in source form: the view model, its observers (each
     * AjakRewardsCallback kind), the referral details when the link asks for them, the referral code,
     * then the screen in the theme and a surface.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ajakAndEarnViewModel = androidx.lifecycle.ViewModelProvider(this)[AjakAndEarnViewModel::class.java]
        ajakAndEarnViewModel.isLoading.observe(this) { AjakRewardsCallback(this, 5).invoke(it) }
        ajakAndEarnViewModel.errorBody.observe(this) { AjakRewardsCallback(this, 6).invoke(it) }
        ajakAndEarnViewModel.failure.observe(this) { AjakRewardsCallback(this, 7).invoke(it) }
        ajakAndEarnViewModel.errorInfo.observe(this) { AjakRewardsCallback(this, 8).invoke(it) }
        ajakAndEarnViewModel.sessionExpired.observe(this) { AjakRewardsCallback(this, 0).invoke(it) }
        ajakAndEarnViewModel.noInternet.observe(this) { AjakRewardsCallback(this, 1).invoke(it) }
        ajakAndEarnViewModel.referralDetails.observe(this) { AjakRewardsCallback(this, 2).invoke(it) }
        ajakAndEarnViewModel.referralCode.observe(this) { AjakRewardsCallback(this, 3).invoke(it) }
        ajakAndEarnViewModel.customReferralCode.observe(this) { AjakRewardsCallback(this, 4).invoke(it) }
        val intent = intent
        if (intent != null && intent.hasExtra("is_need_to_call_get_referral_details_api")
            && intent.getBooleanExtra("is_need_to_call_get_referral_details_api", false)
        ) {
            loadReferralData()
        }
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            ajakAndEarnViewModel.isLoading.value = true
            MyYes4G.instance.accountRepository.getAjakReferralCode(AjakAndEarnRefreshCallback(ajakAndEarnViewModel, 0))
        } else {
            showNoInternetDialog()
        }
        val referrals = RewardsActivityAction(this, 4)
        setContent {
            MaterialTheme {
                Surface(Modifier.fillMaxSize()) { AjakAndEarnUI { referrals.invoke() } }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(this, null)
    }

    /** The referral details (counts and lists), shown in the summary dialog or, from a sign-up link, the reminders. */
    fun loadReferralData() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            ajakAndEarnViewModel.isLoading.value = true
            MyYes4G.instance.mobileSelfCareRepository.getReferralDetails(AjakAndEarnRefreshCallback(ajakAndEarnViewModel, 1))
        } else {
            showNoInternetDialog()
        }
    }

    /** The reminders screen with the referred numbers that signed up. */
    fun openSendReminder(details: ResponseReferralDetails) {
        startActivity(
            Intent(this, SendReminderActivity::class.java)
                .putParcelableArrayListExtra("referral_details", ArrayList(details.signedUpUserList ?: emptyList()))
        )
    }

    /** The custom referral code dialog; error is the server's refusal of the code last typed, or null. */
    fun showInputDialog(error: String?) {
        dialog?.dismiss()
        val dialog = Dialog(this, 2131951942)
        this.dialog = dialog
        val view = layoutInflater.inflate(R.layout.dialog_ajak_referral_code, null, false)
        val field = view.findViewById<CommonInputField>(R.id.ajakCodeInput)!!
        val save = view.findViewById<MaterialButton>(R.id.ajakCodeSave)!!
        dialog.setContentView(view)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        field.setText(if (error != null) pendingText else referralCodeFromIntent)
        if (error != null) field.showError(error)
        view.findViewById<AppCompatImageView>(R.id.ajakCodeClose)!!.setOnClickListener(DialogDismissListener4(dialog, 0))
        save.setOnClickListener(ActionClickListener(0, PlaceholderBinding(view as ConstraintLayout, save, field, null, null, null), this))
        dialog.show()
    }

    /**
     * The screen in source form (ScreenContentLambda, which stays out, holds its compiled form): the
     * header (back, the referral summary icon), then, once the code has come, the campaign's header
     * image, the referral code card, the how-to-earn card and the terms.
     */
    @Composable
    fun AjakAndEarnUI(onReferrals: () -> Unit) {
        Scaffold { padding ->
            Box(Modifier.fillMaxSize().padding(bottom = padding.calculateBottomPadding()).background(Color.White)) {
                Column(Modifier.fillMaxSize()) {
                    ProfileTopBar(AppColors.primary, stringResource(2131887563), {}, { RewardsActivityAction(this@AjakAndEarnRewardsActivity, 0).invoke() }, {
                        Image(painterResource(2131231353), stringResource(R.string.ajak_referrals), Modifier.padding(16.dp).size(24.dp).clickable { onReferrals() })
                    }, 2131231038)
                    if (isLoadingState.value) {
                        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                            AsyncImage(headerImage(), "Header Image", Modifier.fillMaxWidth().height(160.dp), contentScale = ContentScale.Crop)
                            Column(Modifier.padding(16.dp).fillMaxSize()) {
                                Card(Modifier.fillMaxWidth(), RoundedCornerShape(12.dp), CardDefaults.cardColors(containerColor = Color.White),
                                    CardDefaults.cardElevation(4.dp)) { ReferralCodeCard() }
                                Card(Modifier.fillMaxWidth().padding(top = 16.dp), RoundedCornerShape(12.dp), CardDefaults.cardColors(containerColor = Color.White),
                                    CardDefaults.cardElevation(4.dp)) { HowToEarnCard() }
                                ReferralTermsSection()
                            }
                        }
                    }
                }
            }
        }
    }

    /** The campaign's header image in the app's language; none without a campaign. */
    private fun headerImage(): String? {
        val campaign = AppConfig.serverStatus.rewardAndRefferalCampaign ?: return ""
        return when {
            LocaleUtils.isChinese() -> campaign.ajakAndEarnHeaderImageCh
            LocaleUtils.isMalay() -> campaign.ajakAndEarnHeaderImageBm
            LocaleUtils.isBengali() -> campaign.ajakAndEarnHeaderImageBn
            else -> campaign.ajakAndEarnHeaderImageEn
        }
    }

    /** The referral code, its customising (until the account has its own) and the share button. */
    @Composable
    fun ReferralCodeCard() {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.ajak_your_code), color = Color.DarkGray)
            Text(inputTextState.value, Modifier.padding(vertical = 8.dp), color = AppColors.primary, fontSize = 22.sp)
            if (!isExpandedState.value) {
                Text(stringResource(R.string.ajak_customise_code), Modifier.clickable { RewardsActivityAction(this@AjakAndEarnRewardsActivity, 2).invoke() },
                    color = AppColors.accentText)
            }
            Button({ RewardsActivityAction(this@AjakAndEarnRewardsActivity, 3).invoke() }, Modifier.fillMaxWidth().padding(top = 8.dp)) {
                Text(stringResource(R.string.ajak_refer_now))
            }
        }
    }

    /** The campaign's steps in the app's language and the reward rates. */
    @Composable
    fun HowToEarnCard() {
        val campaign = AppConfig.serverStatus.rewardAndRefferalCampaign
        val steps = when {
            LocaleUtils.isChinese() -> campaign?.ajakEarnStepCh
            LocaleUtils.isMalay() -> campaign?.ajakEarnStepBm
            LocaleUtils.isBengali() -> campaign?.ajakEarnStepBn
            else -> campaign?.ajakEarnStepEn
        }
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.ajak_how_it_works), color = Color.DarkGray)
            steps?.forEachIndexed { index, step -> StepItem(index, step) }
            Text(stringResource(R.string.ajak_reward_rates), Modifier.padding(top = 8.dp).clickable { RewardsActivityAction(this@AjakAndEarnRewardsActivity, 1).invoke() },
                color = AppColors.accentText)
        }
    }

    @Composable
    fun StepItem(index: Int, step: String) {
        Row(Modifier.padding(top = 8.dp)) {
            Text(String.format(Locale.US, "%d.", index + 1), Modifier.padding(end = 8.dp))
            Text(step)
        }
    }

    /** The campaign's terms and the FAQ, each a link (RewardsCallback's kinds 0 and 1). */
    @Composable
    fun ReferralTermsSection() {
        val text = buildAnnotatedString {
            withLink(LinkAnnotation.Clickable("tnc", linkInteractionListener = RewardsCallback(this@AjakAndEarnRewardsActivity, 0))) {
                append(stringResource(R.string.ajak_earn_tnc))
            }
            append("  ")
            withLink(LinkAnnotation.Clickable("faq", linkInteractionListener = RewardsCallback(this@AjakAndEarnRewardsActivity, 1))) {
                append(stringResource(R.string.ajak_faq))
            }
        }
        Text(text, Modifier.padding(vertical = 16.dp), color = AppColors.accentText)
    }

    companion object {
        const val REQUEST_CODE_UNSET = 0
    }
}
