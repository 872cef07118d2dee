package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payforothers.QuickAccessMenuActivity
import my.yes.myyes4g.model.QuickAccessMenu

/**
 * The quick access menu screen's list: one row a menu with its title and a tick when the menu is on
 * the dashboard. A tap toggles the menu and keeps the count at three.
 */
class QuickMenuHolder(val activity: QuickAccessMenuActivity, val menus: ArrayList<*>) :
    RecyclerView.Adapter<QuickMenuHolder.RowHolder>() {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: AppCompatTextView = ViewCompat.requireViewById(view, R.id.quick_menu_title)
        val tickView: AppCompatImageView = ViewCompat.requireViewById(view, R.id.quick_menu_tick)
    }

    fun selectedCount(): Int = menus.count { (it as QuickAccessMenu).isMenuAdded }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_quick_access_menu, parent, false))

    override fun getItemCount(): Int = menus.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val menu = menus[position] as QuickAccessMenu
        holder.titleView.text = menu.bigTitle
        holder.tickView.visibility = if (menu.isMenuAdded) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener(PositionClickListener(this, position, 10))
    }
}
