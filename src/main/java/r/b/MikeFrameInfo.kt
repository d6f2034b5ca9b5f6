package r.b

/** The user's mic frames ([items]) and the id of the one in use (0: none). */
class MikeFrameInfo(val id: Int, val items: List<MikeFrame>)

/** A mic frame: the ring around the user's seat in a room. */
data class MikeFrame(val id: Int, val name: String, val iconUrl: String)
