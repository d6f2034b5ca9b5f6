package r.b

import com.dorratro.tt.activity.personalityDress.UserPetFragment

/** A tap on a pet picks it (and no other): the list shows the pick. */
class UserPetClickHandler(private val fragment: UserPetFragment, private val adapter: MultiTypeAdapter) {

    fun onItemClick(item: UserPetItem) {
        for (other in adapter.items) {
            if (other is UserPetItem) {
                other.selected = other === item
            }
        }
        adapter.notifyDataSetChanged()
    }
}
