/*
 * Fits a float item to the shared dress cell, with name and worn state from FloatData and the pick
 * from the item.
 */
package r.b

/** The cell of a UserDetailFloatItem; taps go to the click handler set. */
class UserDetailFloatViewBinder : DressItemViewBinder<UserDetailFloatItem>() {

    private var clickHandler: UserDetailFloatClickHandler? = null

    fun setClickHandler(handler: UserDetailFloatClickHandler) {
        clickHandler = handler
    }

    override fun nameOf(item: UserDetailFloatItem): String = item.data.name
    override fun inUse(item: UserDetailFloatItem): Boolean = item.data.inUse
    override fun selected(item: UserDetailFloatItem): Boolean = item.selected
    /**
     * Until setClickHandler is called, a tap does nothing.
     */
    override fun onClick(item: UserDetailFloatItem) {
        clickHandler?.onItemClick(item)
    }
}
