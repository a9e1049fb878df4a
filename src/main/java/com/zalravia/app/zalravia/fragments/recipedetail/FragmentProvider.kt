/*
 * Returns the same wrapped fragment instance on every invocation.
 */
package com.zalravia.app.zalravia.fragments.recipedetail

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
