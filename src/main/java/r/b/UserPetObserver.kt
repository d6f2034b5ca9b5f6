package r.b

import androidx.lifecycle.Observer
import com.dorratro.tt.activity.personalityDress.UserPetFragment

/** New pets from the view model go into the fragment's list. */
class UserPetObserver(private val fragment: UserPetFragment) : Observer<List<PetInfo>> {
    override fun onChanged(list: List<PetInfo>?) {
        fragment.setPetItems(ArrayList(list ?: emptyList()))
    }
}
