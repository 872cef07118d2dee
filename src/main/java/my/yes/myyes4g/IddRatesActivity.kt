/*
 * Shows the International Direct Dialling rate list, with search and an optional jump to one
 * country's details. loadRates first reads the rates JSON saved in chatHistory, and only when that
 * gives no rates does it call the API; a good reply is shown and then saved back. Both paths
 * refresh the shared En and Bm disclaimer lists in the companion. displayRates fills the field
 * list that the adapter and filterRates read.
 */
package my.yes.myyes4g

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ytlservice.iddrate.IddRate
import my.yes.myyes4g.webservices.response.ytlservice.iddrate.ResponseIddRate
import adapters.IddRatesAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import databinding.ActivityIddRatesBinding
import java.util.Locale

class IddRatesActivity : BaseActivity() {

    private lateinit var binding: ActivityIddRatesBinding
    private var adapter: IddRatesAdapter? = null
    private val rates: ArrayList<IddRate> = ArrayList()

    /**
     * These lists live in the companion, so every instance shares them and they outlive the
     * activity; the getters return the same mutable lists, which are cleared and refilled in
     * place.
     */
    companion object {
        private val disclaimerEnList: ArrayList<String> = ArrayList()
        private val disclaimerBmList: ArrayList<String> = ArrayList()

        fun getDisclaimerBmList(): ArrayList<String> {
            return disclaimerBmList
        }

        fun getDisclaimerEnList(): ArrayList<String> {
            return disclaimerEnList
        }
    }


    /**
     * Builds a local list that shadows the field of the same name. A blank saved string, a null
     * parse result or a null iddRate leaves it empty, which sends control to the network path.
     */
    private fun loadRates() {
        val savedRates = chatHistory.getIddRatesJson()
        val rates = ArrayList<IddRate>()

        if (!TextUtils.isEmpty(savedRates)) {
            val response = gson.fromJson(savedRates, ResponseIddRate::class.java)
            if (response != null) {
                val iddRateList = response.iddRate
                if (iddRateList != null) {
                    rates.addAll(iddRateList)
                }
                // Disclaimers are replaced only when the saved response has them; a null list
                // keeps whatever the companion already holds.
                val disclaimerEn = response.disclaimerEn
                if (disclaimerEn != null) {
                    getDisclaimerEnList().also {
                        it.clear()
                        it.addAll(disclaimerEn)
                    }
                }
                val disclaimerBm = response.disclaimerBm
                if (disclaimerBm != null) {
                    getDisclaimerBmList().also {
                        it.clear()
                        it.addAll(disclaimerBm)
                    }
                }
            }
        }

        if (rates.isNotEmpty()) {
            // Use the saved rates when available; otherwise fetch them from the API.
            displayRates(rates)
        } else {
            if (AppUtils.isOnline(this)) {
                showLoading()
                showProgressDialog()
                // The call is asynchronous; the indicators shown above stay up until onResponse or
                // onFailure hides them.
                apiService.getIddRates().enqueue(object : Callback<ResponseIddRate> {
                    override fun onResponse(
                        call: Call<ResponseIddRate>,
                        response: Response<ResponseIddRate>
                    ) {
                        try {
                            hideLoading()
                            hideProgressDialog()
                            // Only a 200 reply with a body and a non-empty iddRate list changes
                            // anything; any other reply just hides the indicators, with no message
                            // and no cache write.
                            if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                                if (!response.body()!!.iddRate.isNullOrEmpty()) {
                                    response.body()!!.iddRate?.let { displayRates(it) }

                                    response.body()!!.disclaimerBm?.let {
                                        getDisclaimerBmList().clear()
                                        getDisclaimerBmList().addAll(it)
                                    }

                                    response.body()!!.disclaimerEn?.let {
                                        getDisclaimerEnList().clear()
                                        getDisclaimerEnList().addAll(it)
                                    }

                                    // Saved after display, so the next launch can take the cached
                                    // path and skip the network.
                                    storeRatesIntoDB(gson.toJson(response.body()!!))
                                }
                            }
                        } catch (e: Exception) {
                            //Error getting the latest IDD Rates......
                            logError(e, IddRatesActivity::class.java.simpleName, gson.toJson(response.body()))
                            e.printStackTrace()
                        }
                    }

                    // On a failed call the indicators are hidden before handleError runs.
                    override fun onFailure(call: Call<ResponseIddRate>, t: Throwable) {
                       hideLoading()
                        hideProgressDialog()
                        handleError(t)
                    }
                })
            } else {
                // Offline with no saved rates, the adapter stays null, so search does nothing.
                AppUtils.showNoNetwork(this, false)
            }
        }
    }

    /**
     * Appends the given rates to the field list and attaches a new adapter over it; an empty list
     * changes nothing.
     */
    private fun displayRates(rates: List<IddRate>) {
        if (rates.isNotEmpty()) {
            binding.content.visibility = View.VISIBLE
            this.rates.addAll(rates)
            adapter = IddRatesAdapter(this, this.rates)
            binding.ratesList.adapter = adapter

            // Check if an option has been passed to this activity to display a country's
            // International Direct Dialling (IDD) rate
            val intent = intent
            if (intent != null && intent.hasExtra("select_country_for_idd_rate") &&
                !TextUtils.isEmpty(intent.getStringExtra("select_country_for_idd_rate"))
            ) {
                // Case-insensitive exact match: an extra of "malaysia" matches countryName
                // "Malaysia". The first match opens IddRateDetailsActivity with that IddRate and
                // returns; no match leaves the user on the list.
                for (i in rates.indices) {
                    if (rates[i].countryName.equals(intent.getStringExtra("select_country_for_idd_rate"), true)) {
                        startActivity(
                            Intent(
                                this@IddRatesActivity,
                                IddRateDetailsActivity::class.java
                            ).putExtra("idd_rate_details", rates[i])
                        )
                        return
                    }
                }
            }
        }
    }

    /**
     * Runs in GlobalScope, so the write is not tied to the activity's lifecycle; clear runs before
     * saveIddRates so the new JSON replaces what was stored.
     */
    private fun storeRatesIntoDB(rateJson: String) {
            GlobalScope.launch {
                chatHistory.clear()
                chatHistory.saveIddRates(rateJson)
            }

    }

    private fun setupViews() {
        binding.toolbar.titleText.text = getString(R.string.idd_international_direct_dialling_rate)
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.homeIcon.setImageResource(R.drawable.ic_idd_rate)

        // Set before loadRates, which can attach the adapter straight away from the cache.
        binding.ratesList.layoutManager = LinearLayoutManager(this)
        loadRates()
    }

    /**
     * Expects a query already lowercased with Locale.ROOT, as the text watcher provides. Substring
     * match: "ala" keeps "Malaysia", and an empty query keeps every rate. A null country name
     * matches only an empty query.
     */
    fun filterRates(query: String) {
        val filteredRates = ArrayList<IddRate>()
        for (rate in rates) {
            //filter by country name
            val containsCountryName = rate.countryName.orEmpty().lowercase(Locale.ROOT).contains(query)

            if (containsCountryName) {
                filteredRates.add(rate)
            }
        }
        // Does nothing until displayRates has created the adapter; the field list is left whole,
        // so clearing the search restores every rate.
        adapter?.updateList(filteredRates)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIddRatesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()

        binding.toolbar.backButton.setOnClickListener {
            this.onBackPressed()
        }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) { /* UNUSED BLOCK. */ }
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) { /* UNUSED BLOCK. */ }
            override fun afterTextChanged(editable: Editable) {
                val query: String = editable.toString().lowercase(Locale.ROOT)
                filterRates(query)
            }
        })
    }

    /**
     * Sets the toolbar title with the current user's yesId and reloads the profile image on each
     * resume.
     */
    override fun onResume() {
        super.onResume()
        setToolbarTitle(
            getString(R.string.screen_idd_rates),
            userSession.current().yesId
        )
        GeneralUtils.loadProfileImage(this, binding.toolbar.profileImage)
    }
}
