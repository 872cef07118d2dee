package my.yes.myyes4g.activity.idd

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.iddrate.IddRate
import unnamed.BaseActivity

/** One country of the rates list; a tap opens its rates (IddRateDetailsActivity, extra idd_rate_details). */
@Composable
fun IddRatesRowItem(rate: IddRate, pozycja: Int, uiClickListener: IddRatesActivity) {
    Column(
        modifier = Modifier.fillMaxWidth().clickable {
            uiClickListener.startActivity(
                Intent(uiClickListener, IddRateDetailsActivity::class.java).putExtra("idd_rate_details", rate)
            )
        }
    ) {
        Text(text = rate.countryName.toString(), modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp))
        HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
    }
}

/** The toolbar's info icon on both IDD screens: how the rates apply. */
fun BaseActivity.openRatesPopup() {
    showInfoDialog(getString(R.string.idd_rates_info))
}
