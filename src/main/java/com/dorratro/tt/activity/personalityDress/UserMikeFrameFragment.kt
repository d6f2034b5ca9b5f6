/*
 * Shows mic frames from a MikeFrameInfo in the grid, building one UserMikeFrameItem per entry.
 * Like its siblings, loadData shows the current info if there is any, then observes updates for
 * the view's lifetime.
 */
package com.dorratro.tt.activity.personalityDress

import r.b.MikeFrameInfo
import r.b.UserMikeFrameClickHandler
import r.b.UserMikeFrameItem
import r.b.UserMikeFrameObserver
import r.b.UserMikeFrameViewBinder
import r.b.MultiTypeAdapter

class UserMikeFrameFragment : BaseUserDressListFragment<UserMikeFrameItem>() {
    fun setFrameInfo(info: MikeFrameInfo) {
        // The third argument is true only where the entry id equals info.id. For example, with ids
        // 3, 7 and 9 and info.id 7, only the middle item gets true. If no id matches, every item
        // gets false.
        val list = info.items.map { UserMikeFrameItem(it, false, it.id == info.id) }
        adapter.updateItems(list)
        adapter.notifyDataSetChanged()
    }

    override fun onBindAdapter(adapter: MultiTypeAdapter) {
        val frameViewBinder = UserMikeFrameViewBinder()
        frameViewBinder.setClickHandler(UserMikeFrameClickHandler(this, adapter))
        adapter.register(UserMikeFrameItem::class.java, frameViewBinder)
    }

    override fun loadData() {
        val info: MikeFrameInfo? = viewModel.getFrameInfo()
        if(info != null) {
            setFrameInfo(info)
        }
        viewModel.getFrameInfoUpdated().observe(viewLifecycleOwner, UserMikeFrameObserver(this))
    }
}
