package common.base

import android.content.Context
import unnamed.IntentRouter

/**
 * The way in for someone not signed in: the welcome screen (sign in or sign up).
 */
object LoginNavigator {

    fun navigateToLogin(context: Context) {
        IntentRouter.toLogin(context)
    }
}
