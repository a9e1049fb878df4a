/*
 * Runnable that asks the holder view to have window insets dispatched again.
 */
package com.zalravia.app.zalravia.fragments.profile.passwordreset

import android.view.View

class ApplyInsetsRunnable(private val view: View, private val holder: View) : Runnable {
    override fun run() {
        holder.requestApplyInsets()
    }
}
