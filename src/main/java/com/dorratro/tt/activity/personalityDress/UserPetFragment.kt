/*
 * Shows the user's pets in the grid, wrapping each PetInfo in a UserPetItem whose flag starts as
 * false. It loads the current list, then observes updates, and it routes clicks through a handler
 * holding this fragment and the adapter.
 */
package com.dorratro.tt.activity.personalityDress

import r.b.PetInfo
import r.b.UserPetClickHandler
import r.b.UserPetItem
import r.b.UserPetObserver
import r.b.UserPetViewBinder
import r.b.MultiTypeAdapter

class UserPetFragment : BaseUserDressListFragment<UserPetItem>() {
    fun setPetItems(info: ArrayList<PetInfo>) {
        val list = info.map { UserPetItem(it, false) }
        adapter.updateItems(list)
        adapter.notifyDataSetChanged()
    }

    override fun onBindAdapter(adapter: MultiTypeAdapter) {
        val petViewBinder = UserPetViewBinder()
        petViewBinder.setClickHandler(UserPetClickHandler(this, adapter))
        adapter.register(UserPetItem::class.java, petViewBinder)
    }

    override fun loadData() {
        // The list is copied into a new ArrayList to match the parameter type of setPetItems.
        setPetItems(ArrayList<PetInfo>(viewModel.getPetList()))
        viewModel.getPetListUpdated().observe(viewLifecycleOwner, UserPetObserver(this))
    }
}
