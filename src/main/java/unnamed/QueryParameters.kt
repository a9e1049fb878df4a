package unnamed

import android.net.Uri

/** The query parameters of [link] by name; null when it is no hierarchical URI. Used by ChatScreen. */
fun parseQueryParameters(link: String): Map<String, String>? {
    val uri = Uri.parse(link)
    if (!uri.isHierarchical) return null
    return uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
}
