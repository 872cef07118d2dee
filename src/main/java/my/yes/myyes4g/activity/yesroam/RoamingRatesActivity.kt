/*
 * Shows roaming rates as a searchable list of countries. The list is drawn with Compose inside a
 * view-binding layout. onCreate sets up the header, binds observers to the view model's LiveData,
 * raises the loading flag, and asks the repository for rates, whose callback posts them into
 * roamingRates. The Compose list reads filteredRates, so each new map assigned to it, whether a
 * filtered map from searchFilter or a copy of ratesByCountry, redraws the rows. Tapping a country
 * sends its rates to the details screen, and an OK result from there finishes this screen with OK
 * as well.
 */
package my.yes.myyes4g.activity.yesroam

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.roamingrates.RateDetails
import unnamed.ActivityRoamingRatesBinding
import unnamed.Analytics
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.FunctionObserverAdapter
import unnamed.RoamingRatesCallback
import unnamed.RoamingRatesViewModel

class RoamingRatesActivity : BaseActivity() {
    private lateinit var roamingRatesViewModel: RoamingRatesViewModel
    lateinit var binding: ActivityRoamingRatesBinding
    /**
     * Used both to start the details screen and to recognise its reply in onActivityResult.
     */
    val requestCode: Int = 97
    /**
     * Holds the rates of the country opened most recently; it is cleared and refilled on each
     * open.
     */
    private val selectedRates = arrayListOf<RateDetails>()
    /**
     * Country name mapped to its rates; this is the full set that searches filter and that an
     * empty query restores.
     */
    val ratesByCountry = mutableMapOf<String, MutableList<RateDetails>>()
    /**
     * Compose tracks only assignments to value, so the list redraws when a whole map is replaced,
     * not when a map is changed in place; LinkedHashMap keeps rows in insertion order.
     */
    val filteredRates = mutableStateOf<Map<String, List<RateDetails>>>(LinkedHashMap())
    /**
     * Keeps the filter coroutine so the next keystroke can cancel it before starting its own.
     */
    private var searchJob: Job? = null


    companion object {
        const val ZERO: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoamingRatesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.composeView.apply {
            // Disposes the composition when the view leaves the window, so it does not outlive the
            // view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                RoamingRatesContent()
            }
        }


        with(binding.layoutHeader) {
            this.tvPageTitle.text =
                this@RoamingRatesActivity.getString(R.string.RS_PAGE_ROAMING_RATES_TITLE)
            this.layoutTvPageTitle.visibility = View.VISIBLE;
            this.ivLogout.setImageResource(R.drawable.ic_arrow_back);
        }

        // The provider scopes the view model to this activity, so it survives configuration
        // changes.
        roamingRatesViewModel = ViewModelProvider(this)[RoamingRatesViewModel::class.java]

        // Each observer is tied to this activity's lifecycle, so updates arrive only while it is
        // started and stop when it is destroyed.
        roamingRatesViewModel.isLoading.observe(this, FunctionObserverAdapter(16, RoamingRatesCallback(this, 0)))
        roamingRatesViewModel.errorMessage.observe(this, FunctionObserverAdapter(16, RoamingRatesCallback(this, 1)))
        roamingRatesViewModel.failureResponse.observe(this, FunctionObserverAdapter(16, RoamingRatesCallback(this, 2)))
        roamingRatesViewModel.roamingRates.observe(this, FunctionObserverAdapter(16, RoamingRatesCallback(this, 3)))
        roamingRatesViewModel.roamingRatesError.observe(this, FunctionObserverAdapter(16, RoamingRatesCallback(this, 4)))

        // Setting value directly needs the main thread, which onCreate runs on.
        roamingRatesViewModel.isLoading.value = true
        MyYes4G.instance.awsServerRepository.getRoamingRates {
            // postValue hands the result to the main thread, so the repository callback may run on
            // any thread.
            roamingRatesViewModel.roamingRates.postValue(it)
        }

        Analytics.pushSimpleEvent("myyes-roaming-rates-view");
        // unnamed.ClickHandler has no branch for this screen (its kinds 0 and 1 belong to other screens)
        binding.layoutHeader.layoutTvPageTitle.setOnClickListener { finish() };
        // Purchase does no work here; it hands the SIM serial check to the view model.
        binding.buttonPurchase.setOnClickListener { roamingRatesViewModel.validSimSerialNoForRoaming() }
        binding.search.addTextChangedListener ( object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A non-empty query filters on the main thread, lowercased as the country names are
                // (as the compiled form, SearchTextWatcher, does), replacing any earlier query still
                // pending. An empty or cleared query restores every country straight away on the UI thread.
                searchJob?.cancel()
                if(!s.isNullOrEmpty()) {
                    searchJob = CoroutineScope(Dispatchers.Main).launch {
                        searchFilter(s.toString().lowercase(java.util.Locale.ROOT))
                    }
                } else {
                    // The new map is a shallow copy, so its rate lists are the same objects held
                    // in ratesByCountry.
                    filteredRates.value = LinkedHashMap(ratesByCountry)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    @Composable
    fun RoamingRatesContent() {
        Column(modifier = Modifier.background(colorResource(R.color.roaming_rates_background))) {
            // The map's iteration order sets the row order, and a filtered map keeps the key order
            // of ratesByCountry because mutableMapOf is insertion-ordered.
            filteredRates.value.forEach { rate ->
                // Each country is a clickable row that opens its rate details
                Column(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.roaming_rates_row_height))
                        .fillMaxWidth()
                        .clickable { openRateDetails(rate.value) }
                        .padding(start = dimensionResource(R.dimen.roaming_rates_start_padding)),
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = rate.key,
                        color = Color.Black,
                        fontSize = dimensionResource(R.dimen.roaming_rates_text_size).value.sp,
                        fontFamily = FontFamily(Font(R.font.roaming_rates_font))
                    )
                }
                Divider(
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.roaming_rates_start_padding)),
                    thickness = 1.dp,
                    color = colorResource(R.color.roaming_rates_divider)
                )
            }
        }
    }

    /**
     * A null or empty list does nothing; otherwise the rates are copied into an ArrayList, because
     * the intent extra needs that type.
     */
    fun openRateDetails(list: List<RateDetails>?) {
        if (!list.isNullOrEmpty()) {
            val listC = arrayListOf<RateDetails>()
            list[ZERO].countryName
            list.size
            listC.addAll(list)
            selectedRates.clear()
            selectedRates.addAll(list)
            val intent = Intent(this, RoamingRateDetailsActivity::class.java)
                .putParcelableArrayListExtra("roaming_rate_details", listC)
            // The result comes back to onActivityResult tagged with requestCode 97.
            startActivityForResult(intent, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks must pass, so a cancelled details screen, or a reply to any other request,
        // leaves this screen open.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracks the screen on every resume, not only the first, together with the selected
        // account's msisdn.
        trackScreenWithUser(getString(R.string.SCREEN_UTILITIES_ROAMING_RATES), userSession.getSelectedAccount().msisdn)
        EdgeToEdgeHelper.applyInsets(this, binding.layoutHeader.imgLogo)
    }
}
