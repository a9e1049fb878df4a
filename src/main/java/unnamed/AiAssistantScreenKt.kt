/*
 * Builds the settings screen where the user turns the AI assistant on or off for general screens
 * and for recipe screens. AiAssistantScreen provides the scaffold and back navigation, reads the
 * user once from the view model, and passes two toggle callbacks to AiAssistantContent.
 * AiAssistantContent draws a description and two switches and holds no state of its own. When a
 * switch flips, control goes from the switch to its callback. The callback first reports an action
 * string resource id to onButtonPressed and then asks the view model to store the new value.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalravia.core.data.model.User
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.TopBar
import com.zalravia.profile.settings.ai.AiAssistantViewModel

/**
 * The user is read through viewModel.getUser() while this composes, so the switches show whatever
 * that call returns at that time.
 */
@Composable
internal fun AiAssistantScreen(viewModel: AiAssistantViewModel, onBack: () -> Unit, onButtonPressed: (Int) -> Unit) {
    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(R.string.settings_ai_assistant_headline),
                navIcon = NavIcon.Back,
                onNavIconClick = { onBack() },
            )
        },
    ) { innerPadding ->
        AiAssistantContent(
            innerPadding = innerPadding,
            user = viewModel.getUser(),
            onGeneralToggle = { enabled ->
                onButtonPressed(
                    if (enabled) {
                        // Each direction reports its own string resource id, on or off, before the
                        // view model update runs.
                        R.string.action_chat_general_toggle_on
                    } else {
                        R.string.action_chat_general_toggle_off
                    },
                )
                viewModel.updateAiAssistantForGeneralScreensEnabled(enabled)
            },
            onRecipesToggle = { enabled ->
                onButtonPressed(
                    if (enabled) {
                        R.string.action_chat_recipes_toggle_on
                    } else {
                        R.string.action_chat_recipes_toggle_off
                    },
                )
                viewModel.updateAiAssistantForRecipesScreensEnabled(enabled)
            },
        )
    }
}

/**
 * Stateless: it renders from the given user and innerPadding and sends every change out through
 * the two callbacks.
 */
@Composable
private fun AiAssistantContent(
    innerPadding: PaddingValues,
    user: User,
    onGeneralToggle: (Boolean) -> Unit,
    onRecipesToggle: (Boolean) -> Unit,
) {
    // Only the top and bottom insets of innerPadding are applied, and the children add their own
    // 16dp horizontal padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = innerPadding.calculateTopPadding(),
                bottom = innerPadding.calculateBottomPadding(),
            ),
    ) {
        Text(
            text = stringResource(R.string.settings_ai_description),
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 24.dp),
            color = appColor().foreground,
            style = appTypography().bodyS,
        )

        // checked comes from the user snapshot passed in, so this switch only shows a new value
        // when a different user value reaches this composable.
        DefaultSwitch(
            text = stringResource(R.string.settings_ai_show_skippi_general),
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
            checked = user.isAiAssistantForGeneralScreensEnabled,
            showDivider = false,
            textColor = appColor().textPrimary,
            switchColor = appColor().accent,
            textStyle = appTypography().bodyM,
            icon = null,
            onCheckedChange = { onGeneralToggle(it) },
        )

        DefaultSwitch(
            text = stringResource(R.string.settings_ai_show_skippi_recipes),
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
            checked = user.isAiAssistantForRecipeScreensEnabled,
            showDivider = false,
            textColor = appColor().textPrimary,
            switchColor = appColor().accent,
            textStyle = appTypography().bodyM,
            icon = null,
            onCheckedChange = { onRecipesToggle(it) },
        )
    }
}
