/*
 * Shows the contact screen through the shared info-activity base, which gets this layout and title
 * from the two overrides.
 */
package com.zalravia.app.zalravia.activities

import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.SplashscreenActivity
import unnamed.AppHelper
import unnamed.BaseInfoActivity
import unnamed.RealmHelper

class ContactActivity : BaseInfoActivity() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_contact
    }

    override fun getTitleRes(): Int {
        return R.string.info_contactlabel
    }

    override fun onResume() {
        super.onResume()

        // On each resume, if the stored data is empty and a reload is due, the user goes to the
        // splash screen and this screen finishes.
        if (!RealmHelper.hasData(getRealm()) && AppHelper.isReloadNeeded(this)) {
            startActivity(SplashscreenActivity.newIntent(this))
            finish()
        }
    }
}
