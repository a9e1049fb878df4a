package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The app palette (FoodColors.kt) under the role names the Compose screens read it by:
 * `ColorPalette.accent`, `ColorPalette.resolve(ColorPalette.text())`, `appColors.secondaryText`,
 * `appColors().textPrimary`. As in the app's
 * scheme the surfaces are dark (black chia seeds / black olive) and text is eggshell white on them;
 * the accent is tomato red with eggshell on it, secondary text the muted mushroom grey.
 */
object ColorPalette {
    val background: Color get() = BlackChiaSeeds
    val surface: Color get() = BlackOlive
    val onSurface: Color get() = Eggshell
    val lightBackground: Color get() = Eggshell
    val primary: Color get() = Eggshell
    val textPrimary: Color get() = Eggshell
    val titleText: Color get() = Eggshell
    val bodyText: Color get() = Eggshell
    val descriptionText: Color get() = Eggshell
    val foreground: Color get() = Eggshell
    val secondaryText: Color get() = BabaGhanoush
    val textSecondary: Color get() = BabaGhanoush
    val percentageText: Color get() = TomatoRed
    val accent: Color get() = TomatoRed
    val onAccent: Color get() = Eggshell
    val highlight: Color get() = CurryYellow
    val seaBreamBlue: Color get() = SeaBreamBlue
    val packageBackground: Color get() = BlackOlive
    val highlightedPackageBackground: Color get() = TomatoRed

    // The palette's own colour names, as `colors.EggshellWhite` reads them (premium onboarding).
    val EggshellWhite: Color get() = Eggshell
    val SaltWhite: Color get() = unnamed.SaltWhite
    val BlackChiaSeeds: Color get() = unnamed.BlackChiaSeeds
    val BlackOlive: Color get() = unnamed.BlackOlive

    fun text(): Color = Eggshell

    /** The colour a role call gave, as drawn. */
    fun resolve(color: Color): Color = color
}

val appColors: ColorPalette get() = ColorPalette

val colors: ColorPalette get() = ColorPalette

val EggshellWhite: Color get() = Eggshell

/** Muted grey of secondary text and progress (the admin settings). */
val mushroomGrey: Color get() = Mushroom
val darkGrey: Color get() = Anchovy

/** The thumbs-down button's icon (the admin button samples): tomato red. */
val ThumbsDownColor: Color get() = TomatoRed

/** The colour a text is drawn in for a palette colour: the colour itself. */
fun toTextColor(color: Color): Color = color

/** The app's Compose theme colours, as `FoodTheme.colors.onSurface` reads them. */
object FoodTheme {
    val colors: androidx.compose.material3.ColorScheme get() = FoodColorsLightTheme
}

/** Text actions in a top bar (the onboarding's skip): eggshell on the dark bar. */
val TopBarActionColor: Color get() = Eggshell

fun appColors(): ColorPalette = ColorPalette

fun appColor(): ColorPalette = ColorPalette

/** The salmon of the chat's sheet headline: the palette's tomato red. */
val salmon700: Color get() = TomatoRed

/** A text colour given by its palette colour, as drawn. */
fun textColor(color: Color): Color = color

/** `AppColors.getEggshellWhiteOf()` (the pro upgrade paywall): the FoodColors roles. */
typealias AppColors = FoodColors

fun FoodColors.getEggshellWhiteOf(): Color = getEggshellWhiteOf(getScheme())

/** The scheme roles as top-level calls (`getEggshellWhiteOf(scheme = getScheme())`, the food-preferences offer). */
fun getScheme(): androidx.compose.material3.ColorScheme = FoodColors.getScheme()

fun getEggshellWhiteOf(scheme: androidx.compose.material3.ColorScheme): Color = FoodColors.getEggshellWhiteOf(scheme)

fun getBabaGanoushOf(scheme: androidx.compose.material3.ColorScheme): Color = FoodColors.getBabaGanoushOf(scheme)

fun getTomatoRedOf(scheme: androidx.compose.material3.ColorScheme): Color = scheme.primary
