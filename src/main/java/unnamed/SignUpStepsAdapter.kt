/*
 * Shows a fixed list of sign-up steps in a RecyclerView: onCreateViewHolder inflates one
 * item_sign_up_step row per holder, Holder looks up its three views once, and onBindViewHolder
 * fills them from the step at that position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SignUpActivationSteps

/** The sign-up intro's order steps: each row shows its number, icon and title. */
class SignUpStepsAdapter(private val steps: List<SignUpActivationSteps>) :
    RecyclerView.Adapter<SignUpStepsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById<TextView>(R.id.signUpStepNumber)!!
        val icon: ImageView = view.findViewById<ImageView>(R.id.signUpStepIcon)!!
        val title: TextView = view.findViewById<TextView>(R.id.signUpStepTitle)!!
    }

    /**
     * Inflated against the parent for its layout params but not attached, because RecyclerView
     * attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sign_up_step, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val step = steps[position]
        holder.number.text = step.stepsNo
        // The step's icon is a drawable resource id.
        holder.icon.setImageResource(step.icon)
        holder.title.text = step.title
    }

    override fun getItemCount() = steps.size
}
