package unnamed

import java.text.Normalizer

/**
 * Typed search text as the searches compare it: accents dropped, lower case. Used by the planner's
 * recipe search field; fridge finds' ingredient match uses it as TextNormalizer/normalised.
 */
object QueryNormalizer {
    fun normalize(text: String?): String =
        Normalizer.normalize(text.orEmpty(), Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "").lowercase()
}
