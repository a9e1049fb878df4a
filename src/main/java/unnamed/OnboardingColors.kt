package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * The colour and text roles the onboarding's diet and goals steps name, on the app's palette
 * (FoodColors.kt) and text styles (Typography.kt). A picked row is
 * outlined in the brand colour, the others in the border grey; descriptions are in the secondary
 * text colour.
 */
val BrandColor: Color get() = TomatoRed
val SelectedColor: Color get() = TomatoRed
val BorderColor: Color get() = Anchovy
val SecondaryTextColor: Color get() = BabaGhanoush

/** The emphasized tone of a colour role: the role's full colour. */
fun emphasized(color: Color): Color = color

/** The goals step's outline tones: picked (the brand colour) and not picked (the border grey). */
val Primary50: Color get() = TomatoRed
val Primary99: Color get() = Anchovy

/** The neutral text role: the app's primary text colour. */
object Neutral

fun textColorFor(role: Neutral): Color = Eggshell

/** The base text role: the app's regular body text. */
object BaseTextStyle

fun bodyStyle(base: BaseTextStyle): TextStyle = typography.body1Regular
