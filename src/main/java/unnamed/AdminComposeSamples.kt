package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.smallTopBar
import com.zalravia.profile.settings.admin.ui.compose.ComposeButtonScreenItemsHolder
import com.zalravia.profile.settings.admin.ui.compose.PrimaryIconItem
import com.zalravia.profile.settings.admin.ui.compose.PrimarySmallDisabledItem
import com.zalravia.profile.settings.admin.ui.compose.SecondaryIconLoadingItem
import com.zalravia.profile.settings.admin.ui.compose.SecondaryNoOutlineItem
import com.zalravia.profile.settings.admin.ui.compose.TertiaryDisabledSmallItem
import com.zalravia.profile.settings.admin.ui.compose.TertiaryIconItem
import com.zalravia.profile.settings.admin.ui.compose.TertiaryIconDisabledItem
import com.zalravia.profile.settings.admin.ui.compose.TertiaryIconLoadingItem
import com.zalravia.profile.settings.admin.ui.compose.ThumbsButtonsRow
import com.zalravia.profile.settings.admin.ui.compose.PrimaryTextItem
import com.zalravia.profile.settings.admin.ui.compose.PrimaryTextItem2
import com.zalravia.profile.settings.admin.ui.compose.RoundButtonsItem
import com.zalravia.profile.settings.admin.ui.compose.SecondaryButtonItem
import com.zalravia.profile.settings.admin.ui.compose.SecondaryTextItem
import com.zalravia.profile.settings.admin.ui.compose.Spacer16Item
import com.zalravia.profile.settings.admin.ui.compose.SpacerItem2
import com.zalravia.profile.settings.admin.ui.compose.TertiaryTextItem

/**
 * What the admin settings' Compose pages show (AdminSettingsComposeNavigationGraph), written from
 * that caller: the app palette's colours, its text styles, and the button samples.
 */
object ColorPalettes {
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
    fun defaultStyles(): List<Pair<String, TextStyle>> = listOf(
        "h1" to typography.h1, "h2" to typography.h2, "h3" to typography.h3, "h4" to typography.h4,
        "h5" to typography.h5, "h6" to typography.h6, "body1Regular" to typography.body1Regular,
        "body2Regular" to typography.body2Regular, "caption2" to typography.caption2, "small" to typography.small,
    )
}

/** The buttons page: the button samples of admin/ui/compose that are built, primary, secondary, tertiary and round. */
@Composable
fun ComposeButtonsScreen(onBack: () -> Unit) {
    Scaffold(topBar = { smallTopBar(title = "Buttons", navIcon = NavIcon.Back, onBack = onBack) }) { innerPadding ->
        LazyColumn(
            contentPadding = PaddingValues(start = 16.dp, top = innerPadding.calculateTopPadding(), end = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            item(content = ComposeButtonScreenItemsHolder)
            item(content = PrimaryTextItem)
            item(content = PrimaryTextItem2)
            item(content = PrimarySmallDisabledItem)
            item(content = PrimaryIconItem)
            item(content = Spacer16Item)
            item(content = SecondaryTextItem)
            item(content = SecondaryButtonItem)
            item(content = SecondaryNoOutlineItem)
            item(content = SecondaryIconLoadingItem)
            item(content = SpacerItem2)
            item(content = TertiaryTextItem)
            item(content = TertiaryDisabledSmallItem)
            item(content = TertiaryIconItem)
            item(content = TertiaryIconDisabledItem)
            item(content = TertiaryIconLoadingItem)
            item(content = RoundButtonsItem)
            item(content = ThumbsButtonsRow)
        }
    }
}
