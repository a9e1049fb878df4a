package com.zalravia.favorite.favorite

import androidx.fragment.app.Fragment

/**
 * Provides the fragment itself as the view model store owner.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same instance on every call; nothing is created or looked up.
     */
    override fun invoke() = fragment
}
