/*
 * When run, asks target to re-dispatch window insets to itself.
 */
package com.zalravia.app.zalravia.fragments.recipedetail

import android.view.View

class RequestInsetsRunnable(
    private val view: View,
    private val target: View
) : Runnable {
    override fun run() {
        target.requestApplyInsets()
    }
}
