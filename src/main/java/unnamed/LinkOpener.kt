package unnamed

/**
 * A host (NavigationActivity) that opens a link the way the app does: its own short links as deep
 * links, every other address in the browser.
 */
interface LinkOpener {
    fun openLink(link: String)
}
