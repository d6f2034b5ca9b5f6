package com.dorratro.tt.gameChannelTab

import android.support.v4.app.Fragment

/** The channel tab's game rooms page, over which the new-user tips show; no tab holds it yet. */
class GameChannelTabFrg : Fragment()
