package r.b

/** The cell of a UserPetItem; taps go to the click handler set. */
class UserPetViewBinder : DressItemViewBinder<UserPetItem>() {

    private var clickHandler: UserPetClickHandler? = null

    fun setClickHandler(handler: UserPetClickHandler) {
        clickHandler = handler
    }

    override fun nameOf(item: UserPetItem): String = item.pet.name
    override fun inUse(item: UserPetItem): Boolean = item.pet.inUse
    override fun selected(item: UserPetItem): Boolean = item.selected
    override fun onClick(item: UserPetItem) {
        clickHandler?.onItemClick(item)
    }
}
