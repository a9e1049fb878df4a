/*
 * Shows the cookbook screen by inflating its view binding and making the system bars transparent.
 * The companion builds the Intent that opens it with the cookbook id attached.
 */
package com.zalravia.app.zalravia.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zalravia.core.ui.BaseAppCompatActivity
import unnamed.ActivityCookbookBinding
import unnamed.setTransparentSystemBars

class CookbookActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityCookbookBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTransparentSystemBars()
    }

    companion object {
        fun createIntent(context: Context?, cookbookId: String): Intent {
            return Intent(context, CookbookActivity::class.java).apply {
                // Nothing in this activity reads this extra back, so the key only has to match
                // whatever code consumes it.
                putExtra("EXTRA_COOKBOOK", cookbookId)
            }
        }
    }
}
