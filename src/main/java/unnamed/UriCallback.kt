package unnamed

/**
 * Used for forwarding a URI
 */
interface UriCallback {

    /**
     * Is invoked when the URI is retrieved
     */
    fun onUriReceived(uri: String)
}
