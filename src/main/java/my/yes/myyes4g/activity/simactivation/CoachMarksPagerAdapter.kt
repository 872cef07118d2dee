/*
 * Supplies one page per entry in coachMarks, and the page count is simply the list size. Each
 * holder finds its three views once when it is created. Binding then fills those views from the
 * entry at the given position. The list is kept as passed in, and nothing here reports changes to
 * it.
 */
package my.yes.myyes4g.activity.simactivation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.model.CoachMarks

/** The activation success walkthrough's pages (layout item_sim_success_coach_mark): one coach mark each. */
class CoachMarksPagerAdapter(val context: Context, val coachMarks: List<CoachMarks>) :
    RecyclerView.Adapter<CoachMarksPagerAdapter.PageHolder>() {

    /**
     * The views are looked up once per holder and reused on every bind, and `!!` throws if the
     * item layout lacks an id.
     */
    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: AppCompatImageView = view.findViewById<AppCompatImageView>(R.id.ivCoachMarkPageIcon)!!
        val title: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.tvCoachMarkPageTitle)!!
        val description: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.tvCoachMarkPageNote)!!
    }

    /**
     * Inflating against parent with attachToRoot false gives the page the parent's layout params
     * and leaves attaching to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(context).inflate(R.layout.item_sim_success_coach_mark, parent, false))

    /**
     * Every bind sets the image, title and description, so a recycled holder keeps nothing from
     * its previous page.
     */
    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val coachMark = coachMarks[position]
        // mainIcon is passed as a drawable resource id.
        holder.image.setImageResource(coachMark.mainIcon)
        holder.title.text = coachMark.title
        holder.description.text = coachMark.description
    }

    /**
     * An empty list gives zero pages.
     */
    override fun getItemCount() = coachMarks.size
}
