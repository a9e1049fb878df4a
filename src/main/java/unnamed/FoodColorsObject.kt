package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The app palette (FoodColors.kt) under the names the Compose screens read it by: the colours as
 * properties, as calls, and as roles of a scheme (`FoodColors.accentColor(FoodColors.getScheme())`).
 * The scheme is the app's dark-surfaced
 * FoodColorsLightTheme; every role reads the same palette, so the scheme argument only selects it.
 * Text roles are light on the dark surfaces; accents (tomato red) and states (mint, carrot) stand
 * apart from them.
 */
object FoodColors {
    // The scheme the role calls take.
    @get:JvmName("scheme")
    val scheme: ColorScheme get() = FoodColorsLightTheme
    val current: FoodColors get() = this
    fun getScheme(): ColorScheme = FoodColorsLightTheme
    fun colors(): ColorScheme = FoodColorsLightTheme
    fun palette(): ColorScheme = FoodColorsLightTheme

    // Palette colours.
    @get:JvmName("BlackChiaSeeds")
    val BlackChiaSeeds: Color get() = unnamed.BlackChiaSeeds
    @get:JvmName("MushroomGrey")
    val MushroomGrey: Color get() = Mushroom
    @get:JvmName("TomatoRed")
    val TomatoRed: Color get() = unnamed.TomatoRed
    @get:JvmName("BlackOlive")
    val BlackOlive: Color get() = unnamed.BlackOlive
    @get:JvmName("BabaGanoush")
    val BabaGanoush: Color get() = BabaGhanoush
    @get:JvmName("EggshellWhite")
    val EggshellWhite: Color get() = Eggshell
    val blackChiaSeeds: Color get() = unnamed.BlackChiaSeeds
    val blackOlive: Color get() = unnamed.BlackOlive
    val babaGanoush: Color get() = BabaGhanoush
    val eggshellWhite: Color get() = Eggshell
    val saltWhite: Color get() = SaltWhite
    val tomatoRed: Color get() = unnamed.TomatoRed
    val carrotOrange: Color get() = CarrotOrange
    val orange: Color get() = CarrotOrange
    // Ginger is a dark brown-orange: the recipe cards draw it on their light BabaGhanoush face.
    val ginger: Color get() = Color(0xFF8A4B12)
    val pestoGreen: Color get() = Pesto
    val earlGrey: Color get() = EarlGrey
    val mushroomGrey: Color get() = Mushroom
    val greyBlack: Color get() = unnamed.BlackOlive
    val black80: Color get() = BlackPepper.copy(alpha = 0.8f)
    val black70: Color get() = BlackPepper.copy(alpha = 0.7f)
    val black50: Color get() = BlackPepper.copy(alpha = 0.5f)

    fun saltWhite(): Color = SaltWhite
    fun saltWhite(scheme: ColorScheme): Color = SaltWhite
    fun earlGrey(): Color = EarlGrey
    fun blackPepper(): Color = BlackPepper
    fun mushroomGrey(): Color = Mushroom
    fun mintGreen(): Color = MintGreen
    fun tomatoRed(): Color = unnamed.TomatoRed
    fun seaBreamBlue(): Color = SeaBreamBlue

    // Text roles, readable on the dark surfaces.
    val primary: Color get() = Eggshell
    val secondary: Color get() = BabaGhanoush
    val primaryText: Color get() = Eggshell
    val textPrimary: Color get() = Eggshell
    // The guest pass's body text, on the light background of the older profile pages.
    val bodyText: Color get() = Anchovy
    // The title of a recipe card, on its light BabaGhanoush face.
    val titleText: Color get() = unnamed.BlackChiaSeeds
    val secondaryText: Color get() = BabaGhanoush
    val unpairedSecondaryText: Color get() = BabaGhanoush
    fun primaryText(): Color = Eggshell
    fun bodyText(): Color = EarlGrey
    fun secondaryText(): Color = BabaGhanoush
    fun textColor(): Color = Eggshell
    fun onBackground(): Color = Eggshell
    fun textDim(): Color = BabaGhanoush

    // Surfaces and outlines.
    val dashboardBackground: Color get() = unnamed.BlackOlive
    val backgroundLight: Color get() = unnamed.BlackOlive
    fun background(): Color = unnamed.BlackChiaSeeds
    fun bannerBackground(): Color = unnamed.BlackOlive
    fun divider(): Color = Anchovy
    fun border(): Color = Anchovy
    // The accent marks a selected or active state.
    fun primary(): Color = unnamed.TomatoRed

    // Roles of a scheme.
    fun backgroundColor(scheme: ColorScheme): Color = scheme.background
    fun accentColor(scheme: ColorScheme): Color = scheme.primary
    fun contentColor(scheme: ColorScheme): Color = scheme.onBackground
    fun title(scheme: ColorScheme): Color = scheme.onBackground
    fun body(scheme: ColorScheme): Color = EarlGrey
    fun tagBackground(scheme: ColorScheme): Color = unnamed.BlackOlive
    fun overlayColor(scheme: ColorScheme): Color = BlackBeans
    fun getPrimaryTextOf(scheme: ColorScheme): Color = scheme.onBackground
    fun getSecondaryTextOf(scheme: ColorScheme): Color = BabaGhanoush
    fun getBabaGanoushOf(scheme: ColorScheme): Color = BabaGhanoush
    fun getBlackBeansOf(scheme: ColorScheme): Color = BlackBeans
    fun getEggshellWhiteOf(scheme: ColorScheme): Color = Eggshell
    fun getCardBackgroundOf(scheme: ColorScheme): Color = unnamed.BlackOlive
    fun getSelectionOf(scheme: ColorScheme): Color = scheme.primary
    fun getBadgeBackgroundOf(scheme: ColorScheme): Color = scheme.primary
    fun getBadgeTextOf(scheme: ColorScheme): Color = scheme.onPrimary
}
