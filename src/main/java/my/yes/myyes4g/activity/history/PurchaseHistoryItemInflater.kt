/*
 * Inflates one purchase-history row and gathers its required child views into a
 * PurchaseHistoryViewHolder. The lambda inflates without attaching, adds the view to the parent
 * itself only when asked, then looks up six views in a fixed order. The first missing view stops
 * the search, its resource name is logged and null is returned. PurchaseHistoryActivity calls this
 * lambda with attachToParent set to false and applies !! to the result.
 */
package my.yes.myyes4g.activity.history

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import unnamed.ErrorLogger
import unnamed.PurchaseHistoryViewHolder
import unnamed.ViewFinder

internal val PurchaseHistoryItemInflater: (LayoutInflater, ViewGroup, Boolean) -> PurchaseHistoryViewHolder? =
    { inflater, parent, attachToParent ->
        val view = inflater.inflate(2131558831, parent, false)
        if (attachToParent) {
            // Inflation always passes false, so the view is attached here only when the caller
            // asks for it.
            parent.addView(view)
        }
        val purchaseHistoryViewHolder =
            run {
                // Tracks the id of the view that is checked next, for the error message
                var missingId = 2131363199
                val container = ViewFinder.findChildViewById<LinearLayout>(view, 2131363199)
                if (container != null) {
                    // Each found view moves missingId to the next id before that id is looked up.
                    // For example, if the container and the first text view exist but the second
                    // does not, the log names 2131363961.
                    missingId = 2131363960
                    val firstTextView = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363960)
                    if (firstTextView != null) {
                        missingId = 2131363961
                        val secondTextView = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363961)
                        if (secondTextView != null) {
                            missingId = 2131363968
                            val thirdTextView = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363968)
                            if (thirdTextView != null) {
                                missingId = 2131363978
                                val fourthTextView = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363978)
                                if (fourthTextView != null) {
                                    missingId = 2131364057
                                    val fifthTextView = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364057)
                                    if (fifthTextView != null) {
                                        // The root is cast to LinearLayout, so the layout's
                                        // top-level view has to be one.
                                        return@run PurchaseHistoryViewHolder(
                                            view as LinearLayout,
                                            container,
                                            firstTextView,
                                            secondTextView,
                                            thirdTextView,
                                            fourthTextView,
                                            fifthTextView,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a view is missing. Returning null tells the caller that no
                // holder was built.
                ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
                null
            }
        purchaseHistoryViewHolder
    }
