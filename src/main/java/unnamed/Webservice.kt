package unnamed

/**
 * Plain calls to a full URL outside the app's API hosts, such as a sponsor's tracking pixel.
 */
interface Webservice {
    suspend fun callUrl(url: String)
}
