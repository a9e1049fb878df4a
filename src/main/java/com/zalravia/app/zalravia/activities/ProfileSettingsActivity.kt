/*
 * Hosts the profile settings layout under a toolbar whose up arrow behaves like the Back button.
 */
package com.zalravia.app.zalravia.activities

import android.os.Bundle
import android.view.MenuItem
import com.zalravia.app.zalravia.databinding.ActivityProfileSettingsBinding
import com.zalravia.core.BaseAppCompatActivity
import unnamed.applyAppearance

class ProfileSettingsActivity : BaseAppCompatActivity() {

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        val binding = ActivityProfileSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appbarlayout.toolbar.toolbar)
        // Shows the up arrow whose clicks onOptionsItemSelected turns into a Back press.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.appbarlayout.toolbar.toolbarTitle.applyAppearance(2131952529)
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {
        // The up arrow arrives with the ID android.R.id.home and is consumed here by calling
        // onBackPressed. Other items go to the superclass.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
