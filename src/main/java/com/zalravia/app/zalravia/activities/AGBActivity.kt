/*
 * Shows the terms screen through the shared info-activity base, which gets this layout and title
 * from the two overrides.
 */
package com.zalravia.app.zalravia.activities

import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.SplashscreenActivity
import unnamed.AppHelper
import unnamed.BaseInfoActivity
import unnamed.RealmHelper

class AGBActivity : BaseInfoActivity() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_agb
    }

    override fun getTitleRes(): Int {
        return R.string.info_termslabel
    }

    override fun onResume() {
        super.onResume()

        // On each resume, if the stored data is empty and a reload is due, the user is sent to the
        // splash screen and this screen is closed.
        if (!RealmHelper.hasData(getRealm()) && AppHelper.isReloadNeeded(this)) {
            startActivity(SplashscreenActivity.newIntent(this))
            finish()
        }
    }
}
