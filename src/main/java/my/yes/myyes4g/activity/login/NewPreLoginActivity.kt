/*
 * Shows the pre-login landing screen in Jetpack Compose: a login button, a button that opens a
 * bottom-sheet menu of five guest services, and a language picker sheet. Two Compose state fields
 * drive what is drawn: visibleState shows the service menu and loadingState shows the language
 * sheet, and changing either recomposes renderScreen. Menu taps go through onMenuItemClick, which
 * logs a screen-view event and then starts the matching screen, some of them for a result.
 * onActivityResult then reacts to those results by request code, for example closing this screen
 * once login reports success.
 */
package my.yes.myyes4g.activity.login

import my.yes.myyes4g.activity.payforothers.QuickPayActivity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.kyn.KynActivity
import my.yes.myyes4g.model.AppLanguage
import my.yes.myyes4g.model.PreLoginMenu
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.YosFeatures
import unnamed.AccountHolderWrapper
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.CryptoHelper
import unnamed.EdgeToEdgeHelper
import unnamed.ListenerHolder
import unnamed.MnpCallback
import unnamed.PrimaryButton
import unnamed.SecondaryButton

import my.yes.myyes4g.activity.yesroam.RoamingRatesActivity
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.activity.mnp.CheckPortingStatusVerifyDetailsActivity
/**
 * Entry screen shown before login; all UI is composed in onCreate and reads the state fields
 * declared below.
 */
class NewPreLoginActivity : BaseActivity() {
    var menuState: ListenerHolder? = null

    /**
     * Each mutableStateOf field is read inside composables, so assigning a new value recomposes
     * whatever reads it.
     */
    val titleState = mutableStateOf("")
    /**
     * True while the service bottom sheet is shown; the login-bypass button sets it and the close
     * icon or any menu tap clears it.
     */
    val visibleState = mutableStateOf(false)
    /**
     * When true, renderScreen draws the language selector sheet over the buttons; its close icon
     * sets it back to false.
     */
    val loadingState = mutableStateOf(false)

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches on them, so each
     * must stay distinct.
     */
    val requestFinish = 1
    val requestPortingStatus = 315
    val requestSimActivation = 316

    /**
     * Menu tags tie each PreLoginMenu entry to a branch in onMenuItemClick; a tag with no matching
     * branch only closes the menu.
     */
    val tagPortingStatus = "tag_porting_status"
    val tagTrackOrder = "tag_track_order"
    val tagPayForOthers = "tag_pay_for_others"
    val tagYesroamRates = "tag_yesroam_rates"
    val tagSimStatus = "tag_sim_status"

    var pendingRequest = 0
    var lastActionTime = 0L

    companion object {
        @JvmStatic
        fun getAppLanguages(context: Context): ArrayList<AppLanguage> {
            val languages = ArrayList<AppLanguage>()
            languages.add(AppLanguage(context.getString(R.string.strEnglish)!!, "en"))
            languages.add(AppLanguage(context.getString(R.string.strMalay)!!, "ms"))
            languages.add(AppLanguage("中文", "zh"))
            languages.add(AppLanguage("বাঙালি", "bn"))
            return languages
        }
    }

    var loadingDialog2: Dialog? = null

    @Composable
    fun renderScreen(assistantResult: Int) {
        val context = LocalContext.current
        Scaffold { innerPadding ->
            Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                renderButtons()
                if (visibleState.value) {
                    renderMenu()
                }
                if (loadingState.value) {
                    renderLanguageSelector()
                }
            }
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun renderMenu() {
        // Bottom sheet: rounded panel anchored to the bottom of the screen
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        colorResource(2131099694),
                        RoundedCornerShape(
                            topStart = dimensionResource(2131165195),
                            topEnd = dimensionResource(2131165195)
                        )
                    )
                    .padding(bottom = dimensionResource(2131165353))
            ) {
                // Close icon aligned to the end; the indication is null, so a tap gives no ripple
                // and only hides the sheet.
                Image(
                    painter = painterResource(2131231101),
                    contentDescription = stringResource(2131887754),
                    modifier = Modifier
                        .size(dimensionResource(2131165884))
                        .align(Alignment.End)
                        .padding(end = dimensionResource(2131165255))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { visibleState.value = false }
                )
                // The list is rebuilt on every recomposition; the order here is the display order
                // in the grid.
                val menuList = arrayListOf(
                    PreLoginMenu(stringResource(R.string.strSimActivation), R.drawable.ic_card, tagSimStatus),
                    PreLoginMenu(stringResource(R.string.strCheckPortingStatus), R.drawable.ic_swap, tagPortingStatus),
                    PreLoginMenu(stringResource(R.string.strTrackOrder), R.drawable.ic_save, tagTrackOrder),
                    PreLoginMenu(stringResource(R.string.strYesRoamBundles), R.drawable.ic_global, tagYesroamRates),
                    PreLoginMenu(stringResource(R.string.strPayForOther), R.drawable.ic_pay_for_others, tagPayForOthers)
                )
                // With at most three items per row and two rows, the five entries are laid out as
                // three on the first row and two centred on the second; a sixth entry would not
                // fit within maxLines.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(
                        dimensionResource(2131165353),
                        Alignment.CenterHorizontally
                    ),
                    maxItemsInEachRow = 3,
                    maxLines = 2
                ) {
                    // Each cell passes its tag to onMenuItemClick, which also closes the sheet.
                    menuList.forEach { menu ->
                        Column(
                            modifier = Modifier.clickable { onMenuItemClick(menu.TAG) },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(menu.icon),
                                contentDescription = menu.title
                            )
                            Text(text = menu.title, textAlign = TextAlign.Center)
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun renderLanguageSelector() {
        val context = LocalContext.current
        val languages = getAppLanguages(context)

        // The starting index is worked out once and kept across recompositions. It is the first
        // language whose code matches the saved "default_language" preference, ignoring case; with
        // no saved value or no match it stays 0, which is English. For example, a saved "ZH"
        // matches "zh" at index 2.
        val selectedLanguagePostIndex = remember {
            val list = getAppLanguages(context)
            var postIndex = 0
            for (i in 0 until list.size) {
                if (list[i].langCode.equals(PrefUtils.readString(context, "default_language"), true)) {
                    postIndex = i
                    break
                }
            }
            mutableStateOf(postIndex)
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        colorResource(2131099694),
                        RoundedCornerShape(
                            topStart = dimensionResource(2131165195),
                            topEnd = dimensionResource(2131165195)
                        )
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Same close control as the menu sheet, but it clears loadingState instead.
                Image(
                    painter = painterResource(2131231101),
                    contentDescription = stringResource(2131887754),
                    modifier = Modifier
                        .size(dimensionResource(2131165884))
                        .align(Alignment.End)
                        .padding(end = dimensionResource(2131165255))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { loadingState.value = false }
                )
                Text(
                    text = stringResource(2131888036),
                    color = colorResource(2131099766),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineLarge
                )
                // One row per language; tapping a row only updates the remembered index.
                LazyColumn(modifier = Modifier.padding(top = dimensionResource(2131165255))) {
                    items(languages.size) { index ->
                        val language = languages[index]
                        Text(
                            text = language.displayName,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { selectedLanguagePostIndex.value = index }
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun renderButtons() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PrimaryButton(
                Modifier
                    .width(dimensionResource(2131165249))
                    .height(dimensionResource(2131165547)),
                stringResource(R.string.strLoginToByPass)
            ) { visibleState.value = true }
            SecondaryButton(
                Modifier
                    .padding(
                        top = dimensionResource(2131165255),
                        bottom = dimensionResource(2131166067)
                    )
                    .width(dimensionResource(2131165249))
                    .height(dimensionResource(2131165547)),
                stringResource(R.string.strLoginNow).uppercase()
            ) {
                // Started for a result so that a successful login can close this screen through
                // onActivityResult.
                startActivityForResult(Intent(this@NewPreLoginActivity, NewLoginActivity::class.java), requestFinish)
            }
        }
    }

    /**
     * Closes the menu first so the sheet is gone whatever the tag is. Each known tag logs its
     * screen-view event before the isClickAllowed check, so the event is recorded even when the
     * launch is held back. Two branches start screens for a result, and the other three start
     * plain activities or open a custom tab.
     */
    fun onMenuItemClick(tag: String?) {
        visibleState.value = false
        when (tag) {
            tagSimStatus -> {
                logScreenViewEvent(getString(2131887239))
                if (isClickAllowed()) {
                    startActivityForResult(Intent(this@NewPreLoginActivity, KynActivity::class.java), requestSimActivation)
                }
            }
            tagPortingStatus -> {
                logScreenViewEvent(getString(2131887234))
                if (isClickAllowed()) {
                    startActivityForResult(Intent(this, CheckPortingStatusVerifyDetailsActivity::class.java), requestPortingStatus)
                }
            }
            // The order-tracking branch logs a second event and opens the order-status link from
            // the cached server status in a custom tab. yosFeatures can be null, in which case a
            // null link is passed on.
            tagTrackOrder -> {
                logScreenViewEvent(getString(2131887240))
                if (isClickAllowed()) {
                    logScreenViewEvent(getString(2131886556))
                    val yosFeatures: YosFeatures? = AppConfig.serverStatus.yosFeatures
                    openCustomTab(yosFeatures?.yosOrderStatus, getString(2131886460), false)
                }
            }
            tagPayForOthers -> {
                logScreenViewEvent(getString(2131887233))
                if (isClickAllowed()) {
                    startActivity(Intent(this@NewPreLoginActivity, QuickPayActivity::class.java))
                }
            }
            tagYesroamRates -> {
                logScreenViewEvent(getString(2131887238))
                if (isClickAllowed()) {
                    startActivity(Intent(this@NewPreLoginActivity, RoamingRatesActivity::class.java))
                }
            }
        }
    }

    /**
     * Results that are not RESULT_OK, or that carry an unknown request code, are ignored after the
     * superclass call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful login closes this pre-login screen, so pressing back from the app does not
        // return to it.
        if (requestCode == requestFinish && resultCode == RESULT_OK) {
            finish()
        } else if (requestCode == requestPortingStatus && resultCode == RESULT_OK) {
            // When the porting screen asks for a redirect to login, the action is handed to
            // CryptoHelper.runAction with codes 25 and 24.
            if (data != null && data.hasExtra("is_redirect_to_login") && data.getBooleanExtra("is_redirect_to_login", false)) {
                CryptoHelper.runAction(this, 25, MnpCallback(this, 24))
            } else {
                // Otherwise the "MyYes" preference flag decides whether to open the porting check
                // again. The flag is removed before the relaunch so that the next OK result does
                // not reopen the screen forever.
                val sharedPreferences = MyYes4G.instance.getSharedPreferences("MyYes", Context.MODE_PRIVATE)
                if (sharedPreferences.getBoolean("is_need_to_redirect_porting_status", false)) {
                    PrefUtils.removeCachedValue(MyYes4G.instance, "is_need_to_redirect_porting_status")
                    startActivityForResult(Intent(this, CheckPortingStatusVerifyDetailsActivity::class.java), requestPortingStatus)
                }
            }
        } else if (requestCode == requestSimActivation && resultCode == RESULT_OK) {
            // The SIM activation flow continues only when the result carries the extra and its
            // value is true; a missing extra and a false value are both ignored.
            if (data != null && data.hasExtra("is_sim_activation_flow_requested")) {
                if (data.getBooleanExtra("is_sim_activation_flow_requested", false)) {
                    CryptoHelper.runAction(this, 8, AccountHolderWrapper(this, 8))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The whole UI is Compose content, and 0 is passed as the unused assistantResult.
        setContent {
            renderScreen(0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Edge-to-edge is applied on every resume rather than only once in onCreate, so it is set
        // again each time the screen comes back to the foreground.
        EdgeToEdgeHelper.applyEdgeToEdge(this, null)
    }
}
