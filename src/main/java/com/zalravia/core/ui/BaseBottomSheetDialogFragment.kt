/*
 * Bottom sheet base that applies a custom dialog theme. On every resume it writes the subclass's
 * screenName into the tracker's essential properties and fires the tracker event, leaving tab,
 * section and index as they were.
 */
package com.zalravia.core.ui

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalravia.tracking.model.AppScreenName
import org.koin.android.ext.android.inject
import unnamed.AnalyticsTracker

abstract class BaseBottomSheetDialogFragment: BottomSheetDialogFragment() {
    val tracker: AnalyticsTracker by inject()

    abstract val screenName: AppScreenName

    fun trackEvent(num: Int) {
        tracker.trackButtonPressed(num)
    }

    fun trackScreenName(screenName: AppScreenName) {
        tracker.setEssentialProperties(
            tracker.getEssentialProperties().copy(
                appScreenName = screenName,
            )
        )
        tracker.trackAppBackgrounded()
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }

    override fun onResume() {
        super.onResume()
        trackScreenName(screenName)
    }
}
