package r.b

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter that shows items of several classes: [register] registers the binder of a class,
 * [updateItems] sets the items (null keeps none).
 */
class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val classes = ArrayList<Class<*>>()
    private val binders = ArrayList<ItemViewBinder<Any>>()
    var items: List<Any> = emptyList()
        private set

    @Suppress("UNCHECKED_CAST")
    fun <T> register(clazz: Class<T>, binder: ItemViewBinder<T>) {
        classes.add(clazz)
        binders.add(binder as ItemViewBinder<Any>)
    }

    fun updateItems(list: List<Any?>?) {
        items = list?.filterNotNull() ?: emptyList()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val index = classes.indexOfFirst { it.isInstance(items[position]) }
        check(index >= 0) { "no binder for ${items[position].javaClass}" }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        binders[viewType].onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        binders[getItemViewType(position)].onBind(holder, items[position])
    }
}

/** Makes and fills the views of one class of items. */
abstract class ItemViewBinder<T> {
    abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun onBind(holder: RecyclerView.ViewHolder, item: T)
}
