/*
 * Pads the bottom of the fragment's cart button row from window insets, choosing the inset source
 * by platform version.
 */
package com.zalravia.app.zalravia.fragments.recipedetail

import android.os.Build
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

class InsetsListener(
    private val consumeInsets: Boolean,
    private val fragment: RecipeDetailFragment
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // On R and newer the combined inset is read through getInsets, and the insets are always
        // passed on unconsumed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val systemBarsAndCutout = insets.getInsets(WindowInsetsCompat.Type.d() or WindowInsetsCompat.Type.a())
            fragment.binding.llCartButtons.updatePadding(bottom = systemBarsAndCutout.d)
            insets
        } else {
            @Suppress("DEPRECATION")
            insets.j()
            insets.l()
            insets.k()
            fragment.binding.llCartButtons.updatePadding(bottom = insets.i())
            // Below R, the result of c() replaces the original insets only when consumeInsets is
            // set.
            if (consumeInsets) insets.c() else insets
        }
    }
}
