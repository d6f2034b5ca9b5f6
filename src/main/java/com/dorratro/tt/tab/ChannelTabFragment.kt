package com.dorratro.tt.tab

import android.support.v4.app.Fragment

/**
 * The home's channel tab (tagged "homeChannelTab"), which the game channel tip asks for its page.
 * The home holds no such tab: nothing adds this fragment.
 */
class ChannelTabFragment : Fragment() {

    /** The tab's page shown now, or null. */
    fun currentFragment(): Fragment? = childFragmentManager.fragments.firstOrNull { it.isVisible }
}
