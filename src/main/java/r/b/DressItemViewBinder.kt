/*
 * Subclasses answer four hooks per item type, and this base inflates item_user_dress and applies
 * those answers to every cell.
 */
package r.b

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rennonix.ga.R

/**
 * A dress item's cell: its name, a "使用中" mark while it is worn, highlighted while picked; a tap
 * goes to the click handler.
 */
abstract class DressItemViewBinder<T> : ItemViewBinder<T>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.dress_item_name)
        val state: TextView = view.findViewById(R.id.dress_item_state)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the view itself, and parent only
     * supplies layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_dress, parent, false))

    override fun onBind(holder: RecyclerView.ViewHolder, item: T) {
        // The cast holds because MultiTypeAdapter sends a view type to the same binder that
        // created its holder.
        holder as Holder
        holder.name.text = nameOf(item)
        holder.state.visibility = if (inUse(item)) View.VISIBLE else View.GONE
        holder.itemView.isSelected = selected(item)
        // The listener is set again on every bind, so a recycled cell always taps its current
        // item.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    abstract fun nameOf(item: T): String
    abstract fun inUse(item: T): Boolean
    abstract fun selected(item: T): Boolean
    abstract fun onClick(item: T)
}
