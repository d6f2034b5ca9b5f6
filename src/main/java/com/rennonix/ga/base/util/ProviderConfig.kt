/*
 * Holds the authority strings for the app's file provider and its user info provider.
 */
package com.rennonix.ga.base.util

object ProviderConfig {

    const val TT_FILE_PROVIDER_AUTHORITY = "com.rennonix.ga.filesprovider"

    const val TT_USER_INFO_PROVIDER_AUTHORITY = "com.rennonix.ga.user.info"

}
