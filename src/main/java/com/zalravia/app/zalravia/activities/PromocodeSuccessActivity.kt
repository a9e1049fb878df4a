/*
 * Shows a fixed success screen whose toolbar title is the success string and whose Up arrow closes
 * the activity.
 */
package com.zalravia.app.zalravia.activities

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.TextView
import com.zalravia.app.zalravia.R

class PromocodeSuccessActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promocode_success)

        //**Toolbar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        this.findViewById<TextView>(R.id.toolbar_tv_title).setText(R.string.info_success)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's Up arrow arrives as android.R.id.home. Finishing returns to the
            // previous screen, and returning true marks the event as handled.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
