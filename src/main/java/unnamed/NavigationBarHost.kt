package unnamed

import com.zalravia.core.presentation.BottomNavigationControls

/**
 * The activity that holds the bottom navigation bar: it shows the bar (BottomNavigationControls,
 * the name the older screens use) and hides it (NavigationActivity, the screens that go full
 * screen).
 */
interface NavigationBarHost : BottomNavigationControls {
    fun hideNavigationBar()
}
