/*
 * Shows an activity whose only content is a single empty View, set after the base class's
 * onCreate.
 */
package com.zalravia.app.zalravia.activities

import android.os.Bundle
import android.view.View
import com.zalravia.core.ui.BaseAppCompatActivity

class BlankActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(View(this))
    }

}
