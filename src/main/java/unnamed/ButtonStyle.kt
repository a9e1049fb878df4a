package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The colours of a button in each state, read by showButton and showMultilineButton.
 * Colored takes the eight colours in the order they are read;
 * the named styles fill them from the app palette (FoodColors.kt).
 */
sealed class ButtonStyle(
    val containerColor: Color,
    val contentColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color,
    val borderColor: Color,
    val disabledBorderColor: Color,
    val iconColor: Color,
    val disabledIconColor: Color,
) {
    class Primary : ButtonStyle(TomatoRed, Eggshell, BlackOlive, Anchovy, TomatoRed, BlackOlive, Eggshell, Anchovy)

    /** A round icon button (the thumbs buttons): its colours, by default eggshell on black olive. */
    class Round(backgroundColor: Color = BlackOlive, contentColor: Color = Eggshell) :
        ButtonStyle(backgroundColor, contentColor, BlackOlive, Anchovy, Color.Transparent, Color.Transparent, contentColor, Anchovy)

    /** The style a button has when none is named (the admin settings' items): the primary one. */
    class Default : ButtonStyle(TomatoRed, Eggshell, BlackOlive, Anchovy, TomatoRed, BlackOlive, Eggshell, Anchovy)

    /** The admin samples' rounded-corners buttons (on a backdrop box): the primary colours. */
    class RoundedCorners : ButtonStyle(TomatoRed, Eggshell, BlackOlive, Anchovy, TomatoRed, BlackOlive, Eggshell, Anchovy)

    class Secondary : ButtonStyle(Color.Transparent, TomatoRed, Color.Transparent, Anchovy, TomatoRed, Anchovy, TomatoRed, Anchovy)

    class Tertiary : ButtonStyle(Color.Transparent, Eggshell, Color.Transparent, Anchovy, Eggshell, Anchovy, Eggshell, Anchovy)

    class Text : ButtonStyle(Color.Transparent, Eggshell, Color.Transparent, Anchovy, Color.Transparent, Color.Transparent, Eggshell, Anchovy)

    class Outlined : ButtonStyle(Color.Transparent, Eggshell, Color.Transparent, Anchovy, Eggshell, Anchovy, Eggshell, Anchovy)

    class Pill : ButtonStyle(BlackOlive, Eggshell, BlackOlive, Anchovy, BlackOlive, BlackOlive, Eggshell, Anchovy)

    /** An icon button (the chat's): the icon in [iconColor] on [containerColor]; [pressedColor] is its pressed shade. */
    class Icon(containerColor: Color, val pressedColor: Color, iconColor: Color) :
        ButtonStyle(containerColor, iconColor, containerColor, Anchovy, Color.Transparent, Color.Transparent, iconColor, Anchovy)

    class Colored(
        containerColor: Color,
        contentColor: Color,
        disabledContainerColor: Color,
        disabledContentColor: Color,
        borderColor: Color,
        disabledBorderColor: Color,
        iconColor: Color,
        disabledIconColor: Color,
    ) : ButtonStyle(
        containerColor, contentColor, disabledContainerColor, disabledContentColor,
        borderColor, disabledBorderColor, iconColor, disabledIconColor
    )
}

/** Button heights; showMultilineButton always takes Large. */
enum class ButtonSize(val height: Dp) {
    Large(56.dp),
    Default(48.dp),
    Small(36.dp),
}
