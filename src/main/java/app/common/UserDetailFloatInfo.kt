package app.common

/**
 * A user-detail float (the dress shown over the user's detail page): its id, and whether the
 * user wears it ([data]).
 */
class UserDetailFloatInfo(val floatId: Int, var data: Boolean = false)
