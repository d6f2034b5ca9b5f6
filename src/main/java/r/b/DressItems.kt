package r.b

/** A float in the list, and whether it is picked. */
class UserDetailFloatItem(val data: FloatData, var selected: Boolean)

/** A mic frame in the list, whether it is picked, and whether it is in use. */
class UserMikeFrameItem(val frame: MikeFrame, var selected: Boolean, val inUse: Boolean)

/** A pet in the list, and whether it is picked. */
class UserPetItem(val pet: PetInfo, var selected: Boolean)
