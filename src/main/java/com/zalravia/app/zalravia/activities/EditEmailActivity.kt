/*
 * Shell for the email editing screen. It inflates its binding, installs the toolbar as action bar
 * with an up arrow, and titles it; the content comes from the layout.
 */
package com.zalravia.app.zalravia.activities

import android.os.Bundle
import android.view.MenuItem
import com.zalravia.app.zalravia.R
import com.zalravia.core.BaseAppCompatActivity
import unnamed.ActivityEditEmailBinding

class EditEmailActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityEditEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appbarlayout.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.appbarlayout.toolbar.toolbarTitle.setText(R.string.user_email_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item stands for the up arrow and is routed to onBackPressed; other items fall
        // through to the superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
