package r.b

/** The cell of a UserMikeFrameItem; taps go to the click handler set. */
class UserMikeFrameViewBinder : DressItemViewBinder<UserMikeFrameItem>() {

    private var clickHandler: UserMikeFrameClickHandler? = null

    fun setClickHandler(handler: UserMikeFrameClickHandler) {
        clickHandler = handler
    }

    override fun nameOf(item: UserMikeFrameItem): String = item.frame.name
    override fun inUse(item: UserMikeFrameItem): Boolean = item.inUse
    override fun selected(item: UserMikeFrameItem): Boolean = item.selected
    override fun onClick(item: UserMikeFrameItem) {
        clickHandler?.onItemClick(item)
    }
}
