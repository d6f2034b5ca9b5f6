package r.b

/**
 * A screen that names its window background colour (a colour resource id).
 */
interface BackgroundColorHost {
    fun getBackgroundColor(): Int
}
