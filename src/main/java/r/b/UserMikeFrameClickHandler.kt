package r.b

import com.dorratro.tt.activity.personalityDress.UserMikeFrameFragment

/** A tap on a mic frame picks it (and no other): the list shows the pick. */
class UserMikeFrameClickHandler(private val fragment: UserMikeFrameFragment, private val adapter: MultiTypeAdapter) {

    fun onItemClick(item: UserMikeFrameItem) {
        for (other in adapter.items) {
            if (other is UserMikeFrameItem) {
                other.selected = other === item
            }
        }
        adapter.notifyDataSetChanged()
    }
}
