package unnamed

import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The badges of the bottom navigation's tabs, by the tab's menu item id.
 */
object NavigationBadges {

    /** Shows the tab's badge (a dot), creating it when the tab has none yet. */
    fun showBadge(view: BottomNavigationView, tabId: Int) {
        view.getOrCreateBadge(tabId).isVisible = true
    }

    /** Puts a badge on the tab: created visible when the tab has none, kept as it is otherwise. */
    fun setBadge(view: BottomNavigationView, tabId: Int) {
        view.getOrCreateBadge(tabId)
    }

    /** Hides the tab's badge; a tab without one stays as it is. */
    fun hideBadge(view: BottomNavigationView, tabId: Int) {
        view.getBadge(tabId)?.isVisible = false
    }
}
