package common.base

import android.content.Context
import com.rennonix.ga.stub.CarrierAuth
import unnamed.ServiceLocator

/**
 * Which way a new start signs in: China Mobile's one-tap sign-in when the SIM's carrier offers a
 * token (CarrierAuth), else the normal sign-in; a device signed in already goes home.
 */
object LoginRouter {

    private var operator = "mobile"

    /** Picks the carrier whose one-tap sign-in is asked for (China Mobile on this path). */
    fun init(context: Context) {
        operator = "mobile"
    }

    /** Asks the carrier for the SIM's token; the callback gets it, or null. */
    fun prefetch(context: Context, callback: LoginRouteCallback) {
        callback.onPrefetched(CarrierAuth.prefetchToken(operator))
    }

    /** Home when the server has a session for this device, else the sign-in. */
    fun route(context: Context, callback: LoginNavigationCallback) {
        ServiceLocator.getUserSession().refresh()
        callback.onRoute(ServiceLocator.getUserSession().myUid != 0)
    }
}
