/*
 * Sets the holder view's top padding from the top window inset and keeps its left, right and
 * bottom padding. On API 30 and later, the top value is the larger of the system bar and keyboard
 * insets. Earlier versions use the system window top inset.
 */
package com.zalravia.app.zalravia.fragments.profile.passwordreset

import android.os.Build
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsListener(private val animate: Boolean, private val fragment: PasswordResetFragment) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val safeDrawable = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            val topInset = safeDrawable.top
            // This reads the fragment's lateinit binding, so the listener must not run before
            // onCreateView has set it.
            val holder: View = fragment.binding.holder
            holder.setPadding(holder.paddingLeft, topInset, holder.paddingRight, holder.paddingBottom)
        } else {
            insets.systemWindowInsetLeft
            val topInset = insets.systemWindowInsetTop
            insets.systemWindowInsetRight
            insets.systemWindowInsetBottom
            val holder: View = fragment.binding.holder
            holder.setPadding(holder.paddingLeft, topInset, holder.paddingRight, holder.paddingBottom)
            // Only below API 30, and only when animate is true, are the insets consumed, so they
            // are not passed on to children. In every other case they are returned unchanged.
            if (animate) return insets.consumeSystemWindowInsets()
        }

        return insets
    }
}
