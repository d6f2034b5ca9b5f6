package com.dorratro.tt.core.app.base

import androidx.lifecycle.ViewModelProvider

/**
 * A screen that hands its fragments an injected view model factory.
 */
interface InjectActivity {
    fun getViewModelFactory(): ViewModelProvider.Factory?
    fun viewModelFactory(): ViewModelProvider.Factory? = getViewModelFactory()
}
