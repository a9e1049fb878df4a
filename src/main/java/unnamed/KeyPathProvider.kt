/*
 * Asynchronously supplies an optional list of key path strings.
 */
package unnamed

interface KeyPathProvider {
    suspend fun loadKeyPaths(): List<String>?
}
