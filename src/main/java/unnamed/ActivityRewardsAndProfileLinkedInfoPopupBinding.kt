/*
 * Inflates the linked-info popup layout with no parent and finds its image and two buttons by ID.
 * Each lookup uses !!, so a missing ID makes inflate throw NullPointerException. closeButton and
 * okButton are typed as plain View, so any view type in the layout fits them.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import my.yes.myyes4g.R

/** The rewards-and-profile-linked notice popup (activity_rewards_and_profile_linked_info_popup). */
class ActivityRewardsAndProfileLinkedInfoPopupBinding(
    private val rootView: View,
    val popupImage: AppCompatImageView,
    val closeButton: View,
    val okButton: View,
) : ViewBinding {
    /**
     * Returns the inflated root, which is kept private behind this accessor.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityRewardsAndProfileLinkedInfoPopupBinding {
            // With no parent the root comes back detached and its layout_ attributes are dropped,
            // so the caller must attach it.
            val root = inflater.inflate(R.layout.activity_rewards_and_profile_linked_info_popup, null, false)
            return ActivityRewardsAndProfileLinkedInfoPopupBinding(root, root.findViewById(R.id.linkedPopupImage)!!,
                root.findViewById(R.id.linkedPopupClose)!!, root.findViewById(R.id.linkedPopupOk)!!)
        }
    }
}
