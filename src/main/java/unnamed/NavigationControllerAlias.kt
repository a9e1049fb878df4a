package unnamed

/** The app's navigation controller under the package the older screens import it from. */
typealias NavigationController = com.zalravia.core.presentation.NavigationController
