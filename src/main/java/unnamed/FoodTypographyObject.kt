package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.material3.Typography as MaterialTypography

/**
 * The app's text styles (Typography.kt) under the names the Compose screens read them by:
 * `FoodTypography.h2`, `AppTypography.h5(AppTypography.getTypography())`, `TypographyHolder.body()`,
 * `appTypography.title`, `appTypography().bodyM`. The role names map onto the app's scale:
 * body = body1Regular, small body = body3,
 * captions = caption2, titles = h6, headlines = h5; the functions taking a Typography read the same
 * style from it.
 */
object FoodTypography {
    // The Material typography the extension styles of Typography.kt hang on.
    val Default: MaterialTypography get() = typography
    fun getTypography(): MaterialTypography = typography
    fun defaults(): MaterialTypography = typography

    val h1: TextStyle get() = typography.h1
    val h1Typography: TextStyle get() = typography.h1
    val h2: TextStyle get() = typography.h2
    fun h2(typography: MaterialTypography = Default): TextStyle = typography.h2
    fun h5(typography: MaterialTypography = Default): TextStyle = typography.h5
    val displaySmall: TextStyle get() = typography.h3
    val headline: TextStyle get() = typography.h5
    val h6: TextStyle get() = typography.h6
    val title: TextStyle get() = typography.h6
    fun title(typography: MaterialTypography = Default): TextStyle = typography.h6
    fun titleStyle(typography: MaterialTypography = Default): TextStyle = typography.h6
    val titleMedium: TextStyle get() = typography.h6
    val subtitle: TextStyle get() = typography.body1Bold
    val emphasized: TextStyle get() = typography.body1Bold
    fun body1Bold(): TextStyle = typography.body1Bold
    val body2Bold: TextStyle get() = typography.body2Bold

    val body: TextStyle get() = typography.body1Regular
    fun body(typography: MaterialTypography = Default): TextStyle = typography.body1Regular
    val body1: TextStyle get() = typography.body1Regular
    val body1Regular: TextStyle get() = typography.body1Regular
    val bodyLarge: TextStyle get() = typography.body1Regular
    fun bodyLarge(): TextStyle = typography.body1Regular
    val bodyTypography: TextStyle get() = typography.body1Regular
    val body2: TextStyle get() = typography.body2Regular
    val body2Regular: TextStyle get() = typography.body2Regular
    fun body2Regular(): TextStyle = typography.body2Regular
    val bodyMedium: TextStyle get() = typography.body2Regular
    val bodyM: TextStyle get() = typography.body2Regular
    val description: TextStyle get() = typography.body2Regular
    fun getParagraphMedium(): TextStyle = typography.body2Medium
    val body3: TextStyle get() = typography.body3
    fun body3Regular(): TextStyle = typography.body3
    val bodyS: TextStyle get() = typography.body3
    val infoTypography: TextStyle get() = typography.body3
    val label: TextStyle get() = typography.body3Medium
    val caption: TextStyle get() = typography.caption2
    val percentage: TextStyle get() = typography.h7
    fun tagStyle(typography: MaterialTypography = Default): TextStyle = typography.caption3
    fun buttonStyle(typography: MaterialTypography = Default): TextStyle = typography.button
}

/** The same styles under the other names the screens import. */
typealias AppTypography = FoodTypography

typealias TypographyHolder = FoodTypography

typealias Typography = FoodTypography

val appTypography: FoodTypography get() = FoodTypography

fun appTypography(): FoodTypography = FoodTypography

/** The app's styles as `getTypography().h6` reads them. */
fun getTypography(): FoodTypography = FoodTypography

/** The text style of a plain row (the admin settings' paywall list): the body style. */
fun baseTextStyle(): TextStyle = typography.body1Regular

/** The style a row's text is drawn in, from its base style: the base style itself. */
fun resolveTextStyle(style: TextStyle): TextStyle = style
/** The headline style (h6) as the chat's sheet reads it: `textStyle(h6)`. */
val h6: TextStyle get() = FoodTypography.h6

fun textStyle(style: TextStyle): TextStyle = style

/** The paywalls' style names (`TypographyKt.paragraphBase`, `Typography.productTitle` ...): the app's styles of those roles. */
typealias TypographyKt = FoodTypography

val FoodTypography.buttonMediumSBold: TextStyle get() = typography.body1Bold
val FoodTypography.paragraphBase: TextStyle get() = typography.body2Regular
val FoodTypography.rowLabel: TextStyle get() = typography.body2Regular
val FoodTypography.bulletPoint: TextStyle get() = typography.body1Regular
val FoodTypography.productTitle: TextStyle get() = typography.body3
val FoodTypography.price: TextStyle get() = typography.h6
val FoodTypography.badge: TextStyle get() = typography.caption2

/** `typography.body2` (the food-preferences offer): body2Regular. */
val MaterialTypography.body2: TextStyle get() = body2Regular
