/*
 * Shell for the name editing screen. Unlike its siblings it overrides no menu handling; it sets a
 * navigation click listener on the toolbar, so tapping the up arrow calls onBackPressed directly.
 */
package com.zalravia.app.zalravia.activities

import android.os.Bundle
import com.zalravia.app.zalravia.R
import com.zalravia.core.BaseAppCompatActivity
import unnamed.ActivityEditNameBinding

class EditNameActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityEditNameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appbarlayout.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.appbarlayout.toolbar.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.appbarlayout.toolbar.toolbarTitle.setText(R.string.userprofile_title)
    }
}
