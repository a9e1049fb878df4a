/*
 * Looks up the host activity only when invoked; requireActivity throws if the fragment is not
 * attached then.
 */
package com.zalravia.favorite.favorite

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Provides the fragment's activity.
 */
class ActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke() = fragment.requireActivity()
}
