package r.b

/** Null-safe list checks. */
object ListUtils {
    @JvmStatic
    fun isNotEmpty(list: List<*>?): Boolean = list != null && list.isNotEmpty()
}
