/*
 * Rebuilds the country or region spinner when one of two options is checked. When buy is 0, it
 * lists every non-empty countryMap key; any other buy value lists only keys that have at least one
 * pass allowing pre-booking. Each branch also switches which CTA, radio group and date picker are
 * shown. items and spinnerItems are cleared together and grown in step, so a spinner position
 * indexes the matching key in items. Both branches call validateInputs(false) even when the button
 * is unchecked.
 */
package unnamed

import android.view.View
import android.widget.CompoundButton
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamPassAndActivateNowOrLaterActivity
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails

class RoamPassCheckedListener(
    val activity: PurchaseYesRoamPassAndActivateNowOrLaterActivity,
    val buy: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val a = activity
        when (buy) {
            0 -> {
                // Only a newly checked button rebuilds the lists; an unchecked one just
                // revalidates.
                if (isChecked) {
                    (a.binding.createPreBookCta as AppCompatTextView).visibility = View.VISIBLE
                    (a.binding.rbGroup as Group).visibility = View.GONE
                    (a.binding.layoutDatePicker as ConstraintLayout).visibility = View.GONE
                    a.spinnerItems.clear()
                    a.items.clear()

                    // Keys follow countryMap's iteration order, and null or empty keys are skipped
                    // in both lists, which keeps the two lists aligned.
                    for ((key, _) in a.countryMap) {
                        if (key.isNullOrEmpty()) continue
                        a.items.add(key)
                        // Key "1" gets the region label and every other key gets the country
                        // label.
                        if (key == "1") {
                            a.spinnerItems.add("$key ${a.getString(R.string.region_roam)}")
                        } else {
                            a.spinnerItems.add("$key ${a.getString(R.string.country_roam)}")
                        }
                        // The adapter is notified after each added key, so an empty map triggers
                        // no notification.
                        a.spinnerAdapter?.notifyDataSetChanged()
                    }
                    (a.binding.spinnerCountryRegion as Spinner).setSelection(0)
                }
                a.validateInputs(false)
            }
            else -> {
                if (isChecked) {
                    (a.binding.createPreBookCta as AppCompatTextView).visibility = View.GONE
                    (a.binding.rbGroup as Group).visibility = View.VISIBLE
                    a.spinnerItems.clear()
                    a.items.clear()

                    for ((key, _) in a.countryMap) {
                        // Looks up the pass list again by key, and keys without a list are
                        // skipped.
                        val passes = a.countryMap[key]
                        if (passes == null) continue
                        // one entry per key that has a pass allowing pre-booking
                        for (data: PreBookRoamingPassDetails in passes) {
                            if (!data.prebookAllowed) continue
                            if (key.isNullOrEmpty()) continue
                            a.items.add(key)
                            if (key == "1") {
                                a.spinnerItems.add("$key ${a.getString(R.string.region_roam)}")
                            } else {
                                a.spinnerItems.add("$key ${a.getString(R.string.country_roam)}")
                            }
                            a.spinnerAdapter?.notifyDataSetChanged()
                            // The break stops after the first pre-bookable pass, so a key with
                            // three such passes still adds only one entry.
                            break
                        }
                    }
                    (a.binding.spinnerCountryRegion as Spinner).setSelection(0)
                }
                a.validateInputs(false)
            }
        }
    }
}
