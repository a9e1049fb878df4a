/*
 * Supplies sample data and one screen for the admin Compose pages. Each call to defaultPalette or
 * defaultStyles builds a new list that pairs a display label with a named colour or text style.
 * ComposeButtonsScreen places ButtonSamplesLazyColumn inside a Scaffold with a back top bar.
 */
package unnamed

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.smallTopBar
import com.zalravia.profile.settings.admin.ui.compose.ButtonSamplesLazyColumn

/**
 * What the admin settings' Compose pages show (AdminSettingsComposeNavigationGraph):
 * the app palette's colours, its text styles, and the button samples.
 */
object ColorPalettes {
    /**
     * Seventeen entries, each pairing a label with a colour value. Callers get them in this order.
     */
    fun defaultPalette() = listOf(
        ColorItem("Eggshell", Eggshell), ColorItem("Salt white", SaltWhite), ColorItem("Anchovy", Anchovy),
        ColorItem("Black chia seeds", BlackChiaSeeds), ColorItem("Black olive", BlackOlive),
        ColorItem("Earl grey", EarlGrey), ColorItem("Sea bream blue", SeaBreamBlue), ColorItem("Mushroom", Mushroom),
        ColorItem("Black beans", BlackBeans), ColorItem("Baba ghanoush", BabaGhanoush), ColorItem("Black pepper", BlackPepper),
        ColorItem("Mint green", MintGreen), ColorItem("Beet root", BeetRoot), ColorItem("Pesto", Pesto),
        ColorItem("Carrot orange", CarrotOrange), ColorItem("Tomato red", TomatoRed), ColorItem("Curry yellow", CurryYellow),
    )
}

object TypographyProvider {
    /**
     * Ten entries, each keyed by the typography property it reads, so a label always matches the
     * style it shows.
     */
    fun defaultStyles(): List<Pair<String, TextStyle>> = listOf(
        "h1" to typography.h1, "h2" to typography.h2, "h3" to typography.h3, "h4" to typography.h4,
        "h5" to typography.h5, "h6" to typography.h6, "body1Regular" to typography.body1Regular,
        "body2Regular" to typography.body2Regular, "caption2" to typography.caption2, "small" to typography.small,
    )
}

/** The buttons page: the button samples of admin/ui/compose (ButtonSamplesLazyColumn) under a top bar. */
@Composable
fun ComposeButtonsScreen(onBack: () -> Unit) {
    // ButtonSamplesLazyColumn is passed as the Scaffold content, so it receives the inner padding
    // that leaves room for the top bar.
    Scaffold(topBar = { smallTopBar(title = "Buttons", navIcon = NavIcon.Back, onBack = onBack) }, content = ButtonSamplesLazyColumn)
}
