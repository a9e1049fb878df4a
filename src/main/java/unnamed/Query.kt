/*
 * Immutable search query made of filters plus string fields, each defaulting to empty.
 */
package unnamed

import com.zalravia.core.data.model.Filter

data class Query(
    val filters: List<Filter> = emptyList(),
    val searchType: String = "",
    val term: String ="",
    val type: String = "",
    val value: String = "",
    val valueReadable: String = ""
) {
    /**
     * The empty companion lets extension functions be declared on Query.Companion.
     */
    companion object
}
