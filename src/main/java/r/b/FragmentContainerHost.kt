package r.b

import androidx.fragment.app.Fragment

/**
 * A screen filled by one fragment, which it makes.
 */
interface FragmentContainerHost {
    fun createFragment(): Fragment
}
