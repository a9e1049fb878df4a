package unnamed

import com.zalravia.core.data.model.RecipeSearchResponse

/** One page of a recipe search, or Failure for an error or a non-OK answer. */
sealed class SearchResult {
    /** prevPage and nextPage are null where there is no page before or after this one. */
    data class Success(
        val prevPage: Int?,
        val nextPage: Int?,
        val response: RecipeSearchResponse,
    ) : SearchResult()

    object Failure : SearchResult()
}
