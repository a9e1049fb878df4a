/*
 * Fragment base that records screen views through the injected AnalyticsTracker on resume and
 * forwards button and tooltip events to it. Subclasses supply screenName and setCurrentScreen, and
 * may set tab and sectionName, which replace the tracker's current values when a screen is
 * tracked.
 */
package com.zalravia.core.ui

import androidx.fragment.app.Fragment
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppTab
import com.zalravia.tracking.model.TooltipName
import org.koin.android.ext.android.inject
import unnamed.AnalyticsTracker

abstract class BaseFragment : Fragment() {

    abstract val screenName: AppScreenName?

    val tracker: AnalyticsTracker by inject()

    open var tab: AppTab? = null
    open var sectionName: String? = null
    open var tracked: Boolean = false
    protected abstract fun setCurrentScreen(screen: AppScreenName)

    fun trackEvent(num: Int) {
        tracker.trackButtonPressed(num)
    }

    fun trackEventWithQuantity(num: Int, quantity: Int) {
        tracker.trackButtonPressed(num, quantity)
    }

    /**
     * The default indexY is read when the call is made, so leaving it out keeps the tracker's
     * current index. A null sectionName or tab likewise keeps the current value.
     */
    fun trackScreenName(
        screenName: AppScreenName,
        indexY: Int = tracker.getEssentialProperties().appSectionIndexYValue)
    {
        val sectionNameParam =
            this.sectionName ?: tracker.getEssentialProperties().appSectionName
        tracker.setEssentialProperties(
            tracker.getEssentialProperties().copy(
                appScreenName = screenName,
                appTab = this.tab ?: tracker.getEssentialProperties().appTab,
                appSectionName = sectionNameParam,
                appSectionIndexYValue = indexY,
            )
        )
        tracker.trackAppBackgrounded()
    }

    fun trackTooltip(name: TooltipName) {
        tracker.trackTooltipShown(name)
    }

    override fun onResume() {
        super.onResume()
        val localName = screenName
        if (localName != null) {
            // Runs when tracked is false or when a second read of screenName differs from the
            // first. setCurrentScreen is called before the tracker is updated.
            if (!tracked || localName != screenName) {
                setCurrentScreen(localName)
                trackScreenName(localName)
            }
        }
    }

}
