/*
 * Hosts the diet settings screen: it inflates its binding, installs the nested toolbar as the
 * action bar with an up arrow, and sets the title through setTextFromResource.
 */
package com.zalravia.app.zalravia.activities

import android.os.Bundle
import android.view.MenuItem
import com.zalravia.app.zalravia.R
import com.zalravia.core.BaseAppCompatActivity
import unnamed.ActivityDietSettingsBinding
import unnamed.setTextFromResource

class DietSettingsActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDietSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appbarlayout.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.appbarlayout.toolbar.toolbarTitle.setTextFromResource(R.string.userprofile_diet_settings_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow arrives as android.R.id.home and is treated like back; any other item goes
        // to the superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
