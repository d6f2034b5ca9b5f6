package common.base

/**
 * A one-tap sign-in that was interrupted (its screen went away before the risk check answered):
 * kept until the screen resumes and takes it up again.
 */
object LoginSession {

    private const val TYPE_MOBILE = 1
    private const val TYPE_UNICOM = 2

    /** The interrupted sign-in: a China Mobile token or a China Unicom one. */
    class PendingLogin internal constructor(
        private val type: Int,
        private val mobileToken: String?,
        private val unicomInfo: UnicomInfo?
    ) {
        fun type(): Int = type
        fun mobileToken(): String? = mobileToken
        fun unicomInfo(): UnicomInfo? = unicomInfo
        override fun toString(): String = "PendingLogin(type=$type)"
    }

    @Volatile
    private var pending: PendingLogin? = null

    fun mobileType(): Int = TYPE_MOBILE

    fun unicomType(): Int = TYPE_UNICOM

    fun pending(): PendingLogin? = pending

    fun reset() {
        pending = null
    }

    fun keepMobile(token: String) {
        pending = PendingLogin(TYPE_MOBILE, token, null)
    }

    fun keepUnicom(info: UnicomInfo) {
        pending = PendingLogin(TYPE_UNICOM, null, info)
    }
}
