/*
 * Lays out an onboarding step: a Scaffold whose top bar shows progress and navigation, above a
 * column holding an optional header, the caller's content and the buttons. Content picks between a
 * scrolling region with headline and subline, and a bare layout where the caller's content is
 * drawn directly; the buttons follow in both cases.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.ProgressTopBar

/**
 * Only the progress lambda, not its value, is handed to ProgressTopBar; modifier reaches just the
 * scrolling inner column, so it has no effect when showButtonsAtBottom is true.
 */
@Composable
fun OnboardingScreen(
    progress: () -> Pair<Float, Float>,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    onAction: (() -> Unit)? = null,
    primaryButtonRes: Int? = null,
    onPrimary: () -> Unit = {},
    secondaryButtonRes: Int? = null,
    onSecondary: () -> Unit = {},
    headline: String? = null,
    subline: String? = null,
    showButtonsAtBottom: Boolean = false,
    navIcon: NavIcon? = NavIcon.Close,
    content: @Composable ColumnScope.(PaddingValues) -> Unit
) {
    // Scaffold supplies innerPadding for its top bar and insets, which Content turns into padding
    // on its outer column.
    Scaffold(
        topBar = {
            ProgressTopBar(
                progress,
                onBack,
                onAction,
                navIcon
            )
        }
    ) { innerPadding ->
        Content(
            modifier = modifier,
            innerPadding = innerPadding,
            content = content,
            primaryButtonRes = primaryButtonRes,
            onPrimary = onPrimary,
            secondaryButtonRes = secondaryButtonRes,
            onSecondary = onSecondary,
            headline = headline,
            subline = subline,
            showButtonsAtBottom = showButtonsAtBottom
        )
    }
}

@Composable
private fun Content(
    modifier: Modifier,
    innerPadding: PaddingValues,
    content: @Composable ColumnScope.(PaddingValues) -> Unit,
    primaryButtonRes: Int?,
    onPrimary: () -> Unit,
    secondaryButtonRes: Int?,
    onSecondary: () -> Unit,
    headline: String?,
    subline: String?,
    showButtonsAtBottom: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                top = innerPadding.calculateTopPadding(),
                // The bottom inset is only applied when a primary button is shown
                bottom = if (primaryButtonRes == null) 0.dp else innerPadding.calculateBottomPadding()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // In this branch no header is drawn, nothing here scrolls, and content sits directly in
        // the outer column.
        if (showButtonsAtBottom) {
            content(innerPadding)
        } else {
            // Headline/subline visible and scrollable
            Column(
                modifier = modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                OnboardingHeader(
                    title = headline,
                    description = subline
                )
                // Content also receives innerPadding even though its top part is already applied
                // above, so applying it again adds the top gap twice.
                content(innerPadding)
            }
        }
        OnboardingButtons(
            primaryTextRes = primaryButtonRes,
            onPrimary = onPrimary,
            secondaryTextRes = secondaryButtonRes,
            onSecondary = onSecondary
        )
    }
}
