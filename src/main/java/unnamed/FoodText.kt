/*
 * Maps recipe and shopping strings to display resources and reshapes text for display. Colour hex
 * codes become shopping-list drawables, category names and one-letter ingredient codes become
 * labels and icons, and date strings become headings. The emoji map and both regexes are built
 * lazily once, and the public getters hand out those same shared instances. replaceEmojiWithText
 * swaps food emojis for localized words and tidies the spacing. highlightQuery colours each
 * non-overlapping match of every search term in a span copy of the text.
 */
package unnamed

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.zalravia.core.ui.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Keys are lowercase hex strings, so any lookup must lowercase its input first; five colours are
 * covered.
 */
val shoppingListColorDrawables = mapOf(
    "#465564" to R.drawable.img_shopping_list_blue,
    "#64c8aa" to R.drawable.img_shopping_list_cyan,
    "#96b340" to R.drawable.img_shopping_list_green,
    "#f28c24" to R.drawable.img_shopping_list_orange,
    "#f7a90d" to R.drawable.img_shopping_list_yellow
)

/**
 * Lowercases with the default locale before the lookup, so "#64C8AA" matches "#64c8aa"; any colour
 * not in the map falls back to the blue drawable.
 */
fun String.getShoppingListColorRes(): Int =
    shoppingListColorDrawables[lowercase(Locale.getDefault())] ?: R.drawable.img_shopping_list_blue

/**
 * Matching is exact and case-sensitive, so "vegan", "Dessert" or any other unlisted value yields
 * the vegan label, the same as "Vegan".
 */
fun String.getCategoryLabelRes(): Int = when (this) {
    "Vegan" -> R.string.vegan
    "Veggie" -> R.string.veggie
    "Poultry" -> R.string.poultry
    "Seafood" -> R.string.seafood
    "Beef" -> R.string.beef
    "Pork" -> R.string.pork
    "Lamb" -> R.string.lamb
    "Fish" -> R.string.fish
    "Game" -> R.string.game
    else -> R.string.vegan
}

/**
 * Built on first access and then reused. The JvmName keeps the getter generated for this delegated
 * property from clashing with getEmojiMap on the JVM, and the two regexes below rely on the same
 * rule.
 */
@get:JvmName("emojiMapLazy")
private val emojiMap by lazy { buildEmojiMap() }

fun getEmojiMap(): Map<String, Int> = emojiMap

/**
 * Splits on any run of commas and whitespace, so "egg, milk  rice" gives egg, milk and rice; a
 * leading separator yields an empty first piece, which highlightQuery filters out.
 */
@get:JvmName("listSeparatorRegexLazy")
private val listSeparatorRegex by lazy { Regex("[,\\s]+") }

@get:JvmName("multiSpaceRegexLazy")
private val multiSpaceRegex by lazy { Regex("\\s{2,}") }

fun getListSeparatorRegex(): Regex = listSeparatorRegex

fun getMultiSpaceRegex(): Regex = multiSpaceRegex

/**
 * Each key is one emoji, and several emojis share one word, such as both apples, so the mapping is
 * many-to-one.
 */
private fun buildEmojiMap(): Map<String, Int> = mapOf(
    "🍏" to R.string.emojie_apple,
    "🍎" to R.string.emojie_apple,
    "🍊" to R.string.emojie_orange,
    "🍋" to R.string.emojie_lemon,
    "🍌" to R.string.emojie_banana,
    "🍉" to R.string.emojie_melon,
    "🍇" to R.string.emojie_grape,
    "🍓" to R.string.emojie_strawberry,
    "🍈" to R.string.emojie_melon,
    "🍒" to R.string.emojie_cherry,
    "🍑" to R.string.emojie_peach,
    "🍍" to R.string.emojie_pineapple,
    "🍐" to R.string.emojie_pear,
    "🥝" to R.string.emojie_kiwi,
    "🥑" to R.string.emojie_avocado,
    "🍅" to R.string.emojie_tomato,
    "🍆" to R.string.emojie_eggplant,
    "🥒" to R.string.emojie_cucumber,
    "🥕" to R.string.emojie_carrot,
    "🌽" to R.string.emojie_corn,
    "🥔" to R.string.emojie_potato,
    "🍠" to R.string.emojie_sweet_potato,
    "🌰" to R.string.emojie_chestnut,
    "🥜" to R.string.emojie_peanut,
    "🍯" to R.string.emojie_honey,
    "🥐" to R.string.emojie_croissant,
    "🍞" to R.string.emojie_bread,
    "🥖" to R.string.emojie_baguette,
    "🧀" to R.string.emojie_cheese,
    "🥚" to R.string.emojie_egg,
    "🍳" to R.string.emojie_egg,
    "🥓" to R.string.emojie_bacon,
    "🥞" to R.string.emojie_pancake,
    "🍤" to R.string.emojie_shrimp,
    "🍗" to R.string.emojie_chicken,
    "🍖" to R.string.emojie_meat,
    "🍕" to R.string.emojie_pizza,
    "🌭" to R.string.emojie_hotdog,
    "🍔" to R.string.emojie_burger,
    "🍟" to R.string.emojie_fries,
    "🥙" to R.string.emojie_falafel,
    "🌮" to R.string.emojie_taco,
    "🌯" to R.string.emojie_burrito,
    "🥗" to R.string.emojie_salad,
    "🥘" to R.string.emojie_paella,
    "🍝" to R.string.emojie_noodles,
    "🍜" to R.string.emojie_bowl,
    "🍲" to R.string.emojie_bowl,
    "🍥" to R.string.emojie_fish_cake,
    "🍣" to R.string.emojie_sushi,
    "🍱" to R.string.emojie_sushi,
    "🍛" to R.string.emojie_curry_rice,
    "🍚" to R.string.emojie_rice,
    "🍙" to R.string.emojie_onigiri,
    "🍘" to R.string.emojie_rice_cracker,
    "🍢" to R.string.emojie_oden,
    "🍡" to R.string.emojie_dango,
    "🍰" to R.string.emojie_cake,
    "🎂" to R.string.emojie_cake,
    "🍮" to R.string.emojie_custard,
    "🍭" to R.string.emojie_candy,
    "🍬" to R.string.emojie_candy,
    "🍫" to R.string.emojie_chocolate,
    "🍩" to R.string.emojie_donut,
    "🍪" to R.string.emojie_cookie,
    "🥛" to R.string.emojie_milk,
    "🍵" to R.string.emojie_tea,
    "🍺" to R.string.emojie_beer,
    "🍻" to R.string.emojie_beer,
    "🍷" to R.string.emojie_wine,
    "🍸" to R.string.emojie_cocktail,
    "🍶" to R.string.emojie_sake,
    "🐽" to R.string.emojie_pork,
    "🐐" to R.string.emojie_goat,
    "🦐" to R.string.emojie_shrimp,
    "🐠" to R.string.emojie_fish,
    "🐟" to R.string.emojie_fish,
    "🐡" to R.string.emojie_fish,
    "🐙" to R.string.emojie_octopus,
    "🦑" to R.string.emojie_squid,
    "🦀" to R.string.emojie_crab,
    "🐷" to R.string.emojie_pork,
    "🐮" to R.string.emojie_beef,
    "🐰" to R.string.emojie_rabbit,
    "🐔" to R.string.emojie_chicken,
    "🐓" to R.string.emojie_chicken,
    "🐇" to R.string.emojie_rabbit,
    "🐄" to R.string.emojie_beef,
    "🐖" to R.string.emojie_pork,
    "🎃" to R.string.emojie_pumpkin,
    "🦃" to R.string.emojie_turkey,
    "🍄" to R.string.emojie_mushroom,
    "🐑" to R.string.emojie_lamb,
    "🐏" to R.string.emojie_lamb,
    "🐝" to R.string.emojie_honey,
    "🎅" to R.string.emojie_christmas,
    "🤶" to R.string.emojie_christmas,
    "😈" to R.string.emojie_spicy,
    "😈" to R.string.emojie_spicy,
    "🐉" to R.string.emojie_asian,
    "🐲" to R.string.emojie_asian,
    "🍿" to R.string.emojie_popcorn,
    "🌶" to R.string.emojie_chili
)

/**
 * Replaces each mapped emoji with its localized word padded by spaces, then collapses space runs
 * and trims. With a null context only the spacing cleanup runs.
 */
fun String.replaceEmojiWithText(context: Context?): String {
    var result = this
    if (context != null) {
        // Emojis are surrogate pairs, so each two-char window of the original text is looked up
        for (i in indices) {
            // Windows are read from the untouched receiver, not from result, so earlier
            // replacements never shift these indices; at the last index the window holds a single
            // char.
            val search = this[i].toString().plus(if (i < length - 1) this[i + 1] else "")
            // A hit replaces every occurrence in result at once. When the same emoji shows up
            // again later, its lookup succeeds but finds nothing left to replace.
            emojiMap[search]?.let { emoji ->
                result = result.replace(
                    search,
                    " ${context.getString(emoji)} ",
                    true
                )
            }
        }
    }
    // Collapses the doubled spaces that the padding creates: "a 🍎 b" becomes "a  apple  b", then
    // "a apple b"; trim then removes padding left at either end.
    result = result.replace(multiSpaceRegex, " ")
    return result.trim()
}

/**
 * Only the exact tag "rt:italian" is rewritten; every other tag passes through unchanged.
 */
fun String.normalizeDietTag(): String = if (this == "rt:italian") "rt:diet_mediterranean" else this

/**
 * Returns the receiver itself when either string is empty. Otherwise it returns a SpannableString
 * in which each term of the comma- or space-separated query is coloured wherever it occurs,
 * ignoring case.
 */
fun String.highlightQuery(context: Context, query: String): CharSequence {
    if (query.isEmpty() || isEmpty()) return this
    // Terms are lowercased and matched against this lowercased copy. Span indices are clamped to the
    // original length.
    val lower = lowercase(Locale.getDefault())
    val span = SpannableString(this)
    query
        .split(listSeparatorRegex)
        .filter { it.isNotEmpty() }
        .map { it.lowercase(Locale.getDefault()) }
        .forEach { term ->
            var index = lower.indexOf(term)
            while (index >= 0) {
                // Lowercasing can change the length of some characters, so a position found in
                // lower may lie past the end of the original; clamping keeps setSpan within its
                // bounds.
                val start = index.coerceAtMost(length)
                val end = (index + term.length).coerceAtMost(length)
                // Each match gets its own span object, so matches from two different terms that
                // overlap simply stack two spans.
                span.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.tomato_red)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Searching on from end gives non-overlapping matches: the term "aa" in "aaa" is
                // coloured once, over positions 0 to 2.
                index = lower.indexOf(term, end)
            }
        }
    return span
}

/**
 * Single-letter codes A to X map to category labels, with C and M both giving bakery; any other
 * value, lowercase letters included, gives the other category.
 */
fun String.getIngredientCategoryRes(): Int = when (this) {
    "A" -> R.string.ingredient_category_fruit_vegetables
    "B" -> R.string.ingredient_category_nuts_seeds_dried_fruit
    "C" -> R.string.ingredient_category_bakery
    "D" -> R.string.ingredient_category_breakfast
    "E" -> R.string.ingredient_category_dairy_eggs
    "F" -> R.string.ingredient_category_chilled
    "G" -> R.string.ingredient_category_soy_lactose_free
    "H" -> R.string.ingredient_category_meat
    "I" -> R.string.ingredient_category_fish_seafood
    "J" -> R.string.ingredient_category_pasta
    "K" -> R.string.ingredient_category_dry_goods
    "L" -> R.string.ingredient_category_canned_goods
    "M" -> R.string.ingredient_category_bakery
    "N" -> R.string.ingredient_category_oils_vinegars
    "O" -> R.string.ingredient_category_condiments
    "P" -> R.string.ingredient_category_frozen
    "Q" -> R.string.ingredient_category_spices_seasoning
    "R" -> R.string.ingredient_category_beverages_spirits
    "S" -> R.string.ingredient_category_sweets_snacks
    "T" -> R.string.ingredient_category_household_kitchen
    "U" -> R.string.ingredient_category_drug_store_cosmetics
    "V" -> R.string.ingredient_category_baby_child
    "W" -> R.string.ingredient_category_pet_supplies
    "X" -> R.string.ingredient_category_garden_outdoor
    else -> R.string.ingredient_category_other
}

/**
 * size picks the icon set: 2 gives the 24px icons, 3 the 40px icons and any other value the 14px
 * icons. In each set, "Veggie" and any unknown name fall to the veggie icon.
 */
fun String.getCategoryIconRes(size: Int): Int = when (size) {
    2 -> when (this) {
        "Beef" -> R.drawable.ic_category_beef_24px
        "Pork" -> R.drawable.ic_category_pork_24px
        "Fish" -> R.drawable.ic_category_fish_24px
        "Seafood" -> R.drawable.ic_category_seafood_24px
        "Game" -> R.drawable.ic_category_game_24px
        "Lamb" -> R.drawable.ic_category_lamb_24px
        "Poultry" -> R.drawable.ic_category_poultry_24px
        "Vegan" -> R.drawable.ic_category_vegan_24px
        else -> R.drawable.ic_category_veggie_24px
    }
    3 -> when (this) {
        "Beef" -> R.drawable.ic_category_beef_40px
        "Pork" -> R.drawable.ic_category_pork_40px
        "Fish" -> R.drawable.ic_category_fish_40px
        "Seafood" -> R.drawable.ic_category_seafood_40px
        "Game" -> R.drawable.ic_category_game_40px
        "Lamb" -> R.drawable.ic_category_lamb_40px
        "Poultry" -> R.drawable.ic_category_poultry_40px
        "Vegan" -> R.drawable.ic_category_vegan_40px
        else -> R.drawable.ic_category_veggie_40px
    }
    else -> when (this) {
        "Beef" -> R.drawable.ic_category_beef_14px
        "Pork" -> R.drawable.ic_category_pork_14px
        "Fish" -> R.drawable.ic_category_fish_14px
        "Seafood" -> R.drawable.ic_category_seafood_14px
        "Game" -> R.drawable.ic_category_game_14px
        "Lamb" -> R.drawable.ic_category_lamb_14px
        "Poultry" -> R.drawable.ic_category_poultry_14px
        "Vegan" -> R.drawable.ic_category_vegan_14px
        else -> R.drawable.ic_category_veggie_14px
    }
}

/**
 * Keeps the text up to and including the first delimiter, so "2 cups, flour" with ", " gives "2
 * cups, "; without the delimiter the whole string is returned.
 */
fun String.substringThroughDelimiter(delimiter: String): String {
    val endIndex = indexOf(delimiter)
    return if (endIndex != -1) substring(0, endIndex + delimiter.length) else this
}

/**
 * Expects a yyyy-MM-dd string. A malformed one makes LocalDate.parse throw DateTimeParseException.
 */
fun String.formatMealDate(context: Context, locale: Locale): String {
    val date = LocalDate.parse(this, DateTimeFormatter.ofPattern("yyyy-MM-dd", locale))
    return date?.let {
        // Compares against today's date from the system clock and default zone. Any other day is
        // shown as the localized full weekday name followed by the two-digit day and month, each
        // ending in a dot.
        if (LocalDate.now() == it) {
            context.getString(R.string.mealplanner_main_days_section_today)
        } else {
            date.format(DateTimeFormatter.ofPattern("EEEE, dd.MM.", locale))
        }
    } ?: ""
}
