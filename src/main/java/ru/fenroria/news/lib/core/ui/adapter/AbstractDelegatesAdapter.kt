package ru.fenroria.news.lib.core.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import unnamed.StoriesViewHolderCallback

/**
 * A list adapter whose item kinds each have a delegate in [delegatesManager]; [setItems] fills
 * [items] from the model. Holders that are StoriesViewHolderCallbacks hear of attach and recycle.
 */
abstract class AbstractDelegatesAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    protected val delegatesManager = AdapterDelegatesManager<MutableList<Any>>()
    val items: MutableList<Any> = mutableListOf()

    abstract fun setItems(model: T)

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = delegatesManager.getItemViewType(items, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = delegatesManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        delegatesManager.onBindViewHolder(items, position, holder)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewAttachedToWindow(holder)
        (holder as? StoriesViewHolderCallback)?.onViewAttached()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewRecycled(holder)
        (holder as? StoriesViewHolderCallback)?.onRecycled()
    }
}

/** An adapter over a plain list: [setItems] replaces it. */
open class ListDelegatesAdapter(vararg delegates: AdapterDelegate<List<Any>>) : AbstractDelegatesAdapter<List<Any>>() {
    init {
        delegates.forEach(::addDelegate)
    }

    @Suppress("UNCHECKED_CAST")
    protected fun addDelegate(delegate: AdapterDelegate<List<Any>>) {
        delegatesManager.addDelegate(delegate as AdapterDelegate<MutableList<Any>>)
    }

    override fun setItems(model: List<Any>) {
        items.clear()
        items.addAll(model)
        notifyDataSetChanged()
    }
}

/** A delegate for the items that [select] gives a value for: [create] makes holders, [bind] binds that value. */
class ItemDelegate<H : RecyclerView.ViewHolder, I : Any>(
    private val select: (Any) -> I?,
    private val create: (ViewGroup) -> H,
    private val bind: H.(item: I, position: Int) -> Unit,
) : AdapterDelegate<List<Any>>() {
    override fun isForViewType(items: List<Any>, position: Int) = select(items[position]) != null

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = create(parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) =
        (holder as H).bind(select(items[position])!!, position)
}
