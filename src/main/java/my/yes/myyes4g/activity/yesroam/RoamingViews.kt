package my.yes.myyes4g.activity.yesroam

import androidx.appcompat.widget.AppCompatImageView
import unnamed.RowViewBinding
import unnamed.UpgradePlanContentBinding

// The toolbar row (RowViewBinding kind 7, toolbar_row) under the names the roaming screens give its views
// besides the SIM status screens' names (activity/kyn).
val RowViewBinding.cardC get() = eighthView as AppCompatImageView
val RowViewBinding.headerIcon get() = eighthView as AppCompatImageView

// The roaming details' answer, read by the purchase screen as its upcoming-pass check: code "0" is a success.
val my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails.isSuccess get() = responseCode == "0"

// The upcoming pass screen's header (toolbar_row) under that screen's names.
val RowViewBinding.icFlow get() = firstItem as android.widget.LinearLayout
val RowViewBinding.icBack get() = fifthView as AppCompatImageView
val RowViewBinding.headerTitle get() = tenthView as androidx.appcompat.widget.AppCompatTextView

// The add-on and active pass screens' header: its title.
val RowViewBinding.textB get() = tenthView as androidx.appcompat.widget.AppCompatTextView

/**
 * MultiTypeRecyclerAdapter's cases 0 and 10 (that adapter stays out: see build/left-out.txt): a roaming pass's add-ons, one
 * row each with its name and its validity.
 */
class RoamingAddonRows(val items: List<my.yes.myyes4g.webservices.response.ytlservice.dashboard.SubscribedAddonsDetails>) :
    androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = object : androidx.recyclerview.widget.RecyclerView.ViewHolder(
        android.view.LayoutInflater.from(parent.context).inflate(my.yes.myyes4g.R.layout.item_roaming_pass_row, parent, false)) {}

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<androidx.appcompat.widget.AppCompatTextView>(my.yes.myyes4g.R.id.tvRoamPassRowName)!!.text = items[position].displayName
        holder.itemView.findViewById<androidx.appcompat.widget.AppCompatTextView>(my.yes.myyes4g.R.id.tvRoamPassRowDetail)!!.text =
            items[position].roamingCountryName + " · " + items[position].formattedValidToDate.orEmpty()
        holder.itemView.findViewById<android.view.View>(my.yes.myyes4g.R.id.tvRoamPassRowChange)!!.visibility = android.view.View.GONE
        holder.itemView.findViewById<android.view.View>(my.yes.myyes4g.R.id.tvRoamPassRowCancel)!!.visibility = android.view.View.GONE
    }
}

// The deposit payment's options (layout_icl_payment_options, UpgradePlanContentBinding's views) under the names the
// deposit screen and its observer give them. A deposit is paid by card, Maybank2u, FPX or e-wallet: YES credit,
// rewards and charge to bill stay hidden and unchecked (the hidden instalment option stands for charge to bill and
// for the observer's unused terms check box).
val UpgradePlanContentBinding.chargeToBillRadio get() = instalmentRadio
val UpgradePlanContentBinding.confirmCheckBox get() = instalmentRadio
val UpgradePlanContentBinding.fpxDetails get() = fpxPanel
val UpgradePlanContentBinding.bankListLayout get() = fpxPanel
val UpgradePlanContentBinding.cardExpiredWarning get() = expiredWarning
val UpgradePlanContentBinding.addCardLayout get() = addCardButton
val UpgradePlanContentBinding.creditCardDetails get() = cardDetailsPanel
val UpgradePlanContentBinding.m2uDetails get() = m2uPanel
val UpgradePlanContentBinding.cardLastFour get() = cardLast4Text
val UpgradePlanContentBinding.cardBrandIcon get() = cardTypeIcon
val UpgradePlanContentBinding.bankSpinnerTrigger get() = bankSelectorRow
val UpgradePlanContentBinding.featureFlagView get() = featureNote
val UpgradePlanContentBinding.cardRecycler get() = paymentOptionsList
val UpgradePlanContentBinding.fpxBankSpinner get() = bankSpinner

// The deposit screen's toolbar row: its root, which takes the status bar's inset.
val RowViewBinding.toolbarRoot: android.view.View get() = fourthView
