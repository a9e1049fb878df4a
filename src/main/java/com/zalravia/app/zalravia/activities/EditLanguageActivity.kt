/*
 * Shell for the language editing screen. It inflates its binding, makes the toolbar the action bar
 * with an up arrow, and sets the title; the layout supplies the content.
 */
package com.zalravia.app.zalravia.activities

import android.os.Bundle
import android.view.MenuItem
import com.zalravia.app.zalravia.R
import com.zalravia.core.BaseAppCompatActivity
import unnamed.ActivityEditLanguageBinding

class EditLanguageActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityEditLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appbarlayout.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.appbarlayout.toolbar.toolbarTitle.setText(R.string.edit_language)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up behaves like back; returning true stops further handling of the item.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
