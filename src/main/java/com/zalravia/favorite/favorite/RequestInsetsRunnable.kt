/*
 * When run, asks the target view for a fresh dispatch of window insets.
 */
package com.zalravia.favorite.favorite

import android.view.View

class RequestInsetsRunnable(private val view: View, private val target: View) : Runnable {
    override fun run() {
        target.requestApplyInsets()
    }
}
