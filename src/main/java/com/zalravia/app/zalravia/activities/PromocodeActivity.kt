/*
 * Shows the promocode screen with a toolbar titled from R.string.promocode_title. Callers build
 * the launch intent through createIntent.
 */
package com.zalravia.app.zalravia.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.zalravia.app.zalravia.databinding.ActivityPromocodeBinding
import com.zalravia.app.zalravia.R
import com.zalravia.core.ui.BaseAppCompatActivity

class PromocodeActivity : BaseAppCompatActivity() {

    companion object {
        /**
         * Puts the code under the extra key EXTRA_PROMOCODE, so any reader of the intent must use
         * that exact string.
         */
        fun createIntent(context: Context?, promocode: String) =
            Intent(context, PromocodeActivity::class.java).apply {
                putExtra("EXTRA_PROMOCODE", promocode)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPromocodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appbarlayout.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.appbarlayout.toolbar.toolbarTitle.setText(R.string.promocode_title)
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {
        // Returns false for every item, including the up arrow enabled in onCreate, so no menu
        // selection is consumed by this method.
        return false
    }
}
