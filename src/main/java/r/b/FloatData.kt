package r.b

/** A user-detail float the user owns: id, name, icon, and whether it is worn. */
data class FloatData(val id: Int, val name: String, val iconUrl: String, val inUse: Boolean)
