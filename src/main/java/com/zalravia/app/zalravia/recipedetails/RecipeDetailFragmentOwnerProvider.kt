/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.zalravia.app.zalravia.recipedetails

import androidx.fragment.app.Fragment

internal class RecipeDetailFragmentOwnerProvider(
    private val fragment: Fragment,
) : (() -> Fragment) {
    override fun invoke(): Fragment = fragment
}
