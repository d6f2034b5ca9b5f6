package r.b

/** A pet of the user: id, name, icon, and whether it goes along. */
data class PetInfo(val id: Int, val name: String, val iconUrl: String, val inUse: Boolean)
