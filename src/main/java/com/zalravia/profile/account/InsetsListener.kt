/*
 * Sets the fragment's main view top padding from the insets passed to a, keeping the other three
 * padding values, and returns insets. On API level R and above it takes the top from f with a
 * combined mask and returns the incoming insets. On older versions it uses l for the top and
 * returns the result of c only when consume is true.
 */
package com.zalravia.profile.account

import android.os.Build
import android.view.View
import unnamed.oy4
import unnamed.uu2

class InsetsListener(
    private val consume: Boolean,
    private val fragment: AccountFragment
) : uu2 {
    override fun a(view: View, insets: oy4): oy4 {
        var windowInsets = insets
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val topInset =
                windowInsets.f(oy4.m.d() or oy4.m.a()).b
            // Reads the fragment's lateinit binding, so this must run only after onCreateView.
            val holder: View = fragment.binding.main
            holder.setPadding(
                holder.paddingLeft, topInset, holder.paddingRight,
                holder.paddingBottom
            )
        } else {
            windowInsets.j()
            val topInset = windowInsets.l()
            windowInsets.k()
            windowInsets.i()
            val holder: View = fragment.binding.main
            holder.setPadding(
                holder.paddingLeft, topInset, holder.paddingRight,
                holder.paddingBottom
            )
            // consume is checked only on this pre-R branch, so the R branch never swaps the
            // returned insets.
            if (consume) {
                // we deal with the insets, so we tell the system not to worry
                windowInsets = windowInsets.c()
            }
        }
        return windowInsets
    }
}
