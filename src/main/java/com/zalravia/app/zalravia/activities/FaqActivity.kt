package com.zalravia.app.zalravia.activities

import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.SplashscreenActivity
import unnamed.AppHelper
import unnamed.BaseInfoActivity
import unnamed.RealmHelper

class FaqActivity : BaseInfoActivity() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_faq
    }

    override fun getTitleRes(): Int {
        return R.string.info_faqlabel
    }

    override fun onResume() {
        super.onResume()

        // If the store is empty and a reload is due, go back through the splash screen and finish.
        if (!RealmHelper.hasData(getRealm()) && AppHelper.isReloadNeeded(this)) {
            startActivity(SplashscreenActivity.newIntent(this))
            finish()
        }
    }
}
