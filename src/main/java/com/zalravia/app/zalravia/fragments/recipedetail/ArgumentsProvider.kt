/*
 * Returns the fragment's current arguments Bundle when invoked, throwing IllegalStateException if
 * none were set.
 */
package com.zalravia.app.zalravia.fragments.recipedetail

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
}
