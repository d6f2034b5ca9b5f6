/*
 * Fills the dress-up grid with float items, wrapping each FloatData in a UserDetailFloatItem whose
 * flag starts as false. loadData first shows the view model's current value, then follows updates
 * through an observer tied to the view lifecycle. Clicks go to a handler that holds both this
 * fragment and the adapter.
 */
package com.dorratro.tt.activity.personalityDress

import r.b.FloatData
import r.b.ListUtils
import r.b.UserDetailFloatClickHandler
import r.b.UserDetailFloatItem
import r.b.UserDetailFloatObserver
import r.b.UserDetailFloatViewBinder
import r.b.MultiTypeAdapter

class UserDetailFloatFragment : BaseUserDressListFragment<UserDetailFloatItem>() {
    fun setItems(list: List<FloatData>?) {
        // When ListUtils.isNotEmpty rejects the list, the adapter is not touched and the items
        // already shown stay.
        if (ListUtils.isNotEmpty(list)) {
            val list = list?.map { UserDetailFloatItem(it, false) }
            adapter.updateItems(list)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onBindAdapter(adapter: MultiTypeAdapter) {
        val floatViewBinder = UserDetailFloatViewBinder()
        floatViewBinder.setClickHandler(UserDetailFloatClickHandler(this, adapter))
        adapter.register(UserDetailFloatItem::class.java, floatViewBinder)
    }

    override fun loadData() {
        // Shows the current value first, then follows later updates for this fragment's view lifetime.
        setItems(viewModel.getFloatItems().value)
        viewModel.getFloatItemsUpdated().observe(viewLifecycleOwner, UserDetailFloatObserver(this))
    }
}
