/*
 * Shows one rewards walkthrough page whose data travels as JSON through the fragment arguments.
 * withWalkthrough serialises it with the app's shared Gson, and onCreateView parses it back and
 * fills the title, note and image views.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.RrRewardsInfo

/** One page of the rewards walkthrough (RewardsWalkThroughActivity): the server status page's image, title and text. */
class WalkthroughFragment : Fragment() {
    /** Keeps the page in the arguments (as JSON), so a fragment the manager recreates shows it again. */
    fun withWalkthrough(walkthrough: RrRewardsInfo): WalkthroughFragment {
        // Replaces any earlier arguments; call it before the fragment is added, as arguments
        // cannot be set once its state is saved.
        arguments = Bundle().apply { putString("walkthrough", MyYes4G.instance.gson.toJson(walkthrough)) }
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.item_sim_success_coach_mark, container, false)
        // Without arguments getString yields null and Gson returns null, so the page keeps the
        // layout's own texts and image.
        val walkthrough = MyYes4G.instance.gson.fromJson(arguments?.getString("walkthrough"), RrRewardsInfo::class.java)
        if (walkthrough != null) {
            view.findViewById<AppCompatTextView>(R.id.tvCoachMarkPageTitle)!!.text = walkthrough.title
            view.findViewById<AppCompatTextView>(R.id.tvCoachMarkPageNote)!!.text = walkthrough.description
            val image = view.findViewById<AppCompatImageView>(R.id.ivCoachMarkPageIcon)!!
            // The image loads asynchronously through Coil's shared loader straight into the view.
            SingletonImageLoader.get(image.context).enqueue(ImageRequest.Builder(image.context).data(walkthrough.image).target(image).build())
        }
        return view
    }
}
