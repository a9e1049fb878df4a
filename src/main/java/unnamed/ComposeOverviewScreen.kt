/*
 * Renders an admin debug screen with a back-navigating top bar and a vertical list of three
 * navigation entries for Compose pages. Each entry hands its fixed destination to the caller's
 * onNavigate callback. The screen keeps no state and never navigates by itself.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.smallTopBar
import com.zalravia.profile.settings.admin.ui.NavigationText

@Composable
fun ComposeOverviewScreen(
  onBack: () -> Unit,
  onNavigate: (AdminSettingsDestination) -> Unit,
) {
  // The top inset becomes outer padding, but the bottom inset becomes content padding. This lets
  // the list scroll through the bottom area while its last item still clears it.
  Scaffold(
    topBar = {
      smallTopBar(
        title = "Compose",
        navIcon = NavIcon.Back,
        onBack = onBack,
      )
    },
  ) { innerPadding ->
    LazyColumn(
      modifier = Modifier.padding(top = innerPadding.calculateTopPadding()),
      contentPadding = PaddingValues(bottom = innerPadding.calculateBottomPadding()),
      verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      // Entries keep a fixed order (Buttons, Colors, Typography), spaced 8 dp apart.
      item {
        NavigationText(
          onNavigate,
          DebugMenuItem.NavigationItem(
            text = "Buttons",
            destination = AdminSettingsDestination.ComposeButtons,
          ),
        )
      }
      item {
        NavigationText(
          onNavigate,
          DebugMenuItem.NavigationItem(
            text = "Colors",
            destination = AdminSettingsDestination.ComposeColors,
          ),
        )
      }
      item {
        NavigationText(
          onNavigate,
          DebugMenuItem.NavigationItem(
            text = "Typography",
            destination = AdminSettingsDestination.ComposeTypography,
          ),
        )
      }
    }
  }
}
