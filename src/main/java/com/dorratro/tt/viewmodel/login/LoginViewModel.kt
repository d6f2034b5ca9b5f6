package com.dorratro.tt.viewmodel.login

import androidx.fragment.app.Fragment
import unnamed.ServiceLocator
import unnamed.UserInfo2

/**
 * The accounts signed in on this device, as the server's session has them.
 */
class LoginViewModel(private val fragment: Fragment) {

    /** Ties the model to the screen: the session is read afresh for it. */
    fun attach(owner: Fragment) {
        ServiceLocator.getUserSession().refresh()
    }

    /** The signed-in accounts (none when nobody is signed in). */
    suspend fun loadAccounts(): List<UserInfo2> {
        return listOfNotNull(ServiceLocator.getUserSession().lastLoginInfo)
    }
}
