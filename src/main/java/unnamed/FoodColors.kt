/*
 * Defines a fixed food-named colour palette and a Material 3 colour scheme built from it. It also
 * adds ColorScheme extension properties that return those palette constants directly.
 */
package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Each value is a 32-bit ARGB literal; every one here starts with FF, so all are fully opaque.
 */
val Eggshell = Color(0xFFE9E6D6)
val SaltWhite = Color(0xFFFFFFFF)
val Anchovy = Color(0xFF747163)
val BlackChiaSeeds = Color(0xFF242321)
val BlackOlive = Color(0xFF363431)
val EarlGrey = Color(0xFFCCC9BC)
val SeaBreamBlue = Color(0xFF465564)
val Mushroom = Color(0xFF978E74)
val BlackBeans = Color(0xFF171615)
val BabaGhanoush = Color(0xFFC1BAA1)
val BlackPepper = Color(0xFF000000)
val MintGreen = Color(0xFF64CBAA)
val BeetRoot = Color(0xFFFE3178)
val Pesto = Color(0xFF96B340)
val CarrotOrange = Color(0xFFF28B24)
val TomatoRed = Color(0xFFF45E45)
val CurryYellow = Color(0xFFF7A90C)

/**
 * Although it is built with lightColorScheme, every primary, secondary, tertiary and error role
 * uses TomatoRed with Eggshell content. Background and surface use the dark BlackChiaSeeds, and
 * surfaceTint is the only role set to CurryYellow. Roles not passed keep the lightColorScheme
 * defaults.
 */
val FoodColorsLightTheme = lightColorScheme(
    primary = TomatoRed,
    onPrimary = Eggshell,
    primaryContainer = TomatoRed,
    onPrimaryContainer = Eggshell,
    inversePrimary = TomatoRed,
    secondary = TomatoRed,
    onSecondary = Eggshell,
    secondaryContainer = TomatoRed,
    onSecondaryContainer = Eggshell,
    tertiary = TomatoRed,
    onTertiary = Eggshell,
    tertiaryContainer = TomatoRed,
    onTertiaryContainer = Eggshell,
    background = BlackChiaSeeds,
    onBackground = Eggshell,
    surface = BlackChiaSeeds,
    onSurface = Eggshell,
    surfaceVariant = BlackChiaSeeds,
    onSurfaceVariant = BlackChiaSeeds,
    surfaceTint = CurryYellow,
    inverseSurface = Eggshell,
    inverseOnSurface = BlackChiaSeeds,
    error = TomatoRed,
    onError = Eggshell,
    errorContainer = TomatoRed,
    onErrorContainer = Eggshell,
    outline = BlackChiaSeeds
)

/**
 * These getters ignore their receiver and always return the same constant. For example, any
 * scheme's tomatoRed is TomatoRed, even if that scheme's primary was overridden. The extra colours
 * therefore do not follow a theme switch.
 */
val ColorScheme.anchovyGrey: Color
    get() = Anchovy

val ColorScheme.babaGanoush: Color
    get() = BabaGhanoush

val ColorScheme.beetRoot: Color
    get() = BeetRoot

val ColorScheme.blackBeans: Color
    get() = BlackBeans

val ColorScheme.blackChiaSeeds: Color
    get() = BlackChiaSeeds

val ColorScheme.blackOlive: Color
    get() = BlackOlive

val ColorScheme.blackPepper: Color
    get() = BlackPepper

val ColorScheme.carrotOrange: Color
    get() = CarrotOrange

val ColorScheme.curryYellow: Color
    get() = CurryYellow

val ColorScheme.earlGrey: Color
    get() = EarlGrey

val ColorScheme.eggshellWhite: Color
    get() = Eggshell

val ColorScheme.mintGreen: Color
    get() = MintGreen

val ColorScheme.mushroomGrey: Color
    get() = Mushroom

val ColorScheme.pestoGreen: Color
    get() = Pesto

val ColorScheme.saltWhite: Color
    get() = SaltWhite

val ColorScheme.seaBreamBlue: Color
    get() = SeaBreamBlue

val ColorScheme.tomatoRed: Color
    get() = TomatoRed
