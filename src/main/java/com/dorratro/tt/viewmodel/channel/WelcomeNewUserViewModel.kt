package com.dorratro.tt.viewmodel.channel

import androidx.lifecycle.ViewModel

/**
 * The welcome a room gives users new to it (kept with the room's screen).
 */
class WelcomeNewUserViewModel : ViewModel()
