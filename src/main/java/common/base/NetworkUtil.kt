package common.base

import android.content.Context
import android.telephony.TelephonyManager

/**
 * The SIM's carrier.
 */
object NetworkUtil {

    /** China Unicom's network codes (MCC 460, MNC 01, 06, 09). */
    private val UNICOM = setOf("46001", "46006", "46009")

    fun isUnicomNetwork(context: Context): Boolean {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
        return telephony.simOperator in UNICOM
    }
}
