package com.zalravia.profile.settings.admin.ui.logging

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.smallTopBar

/**
 * The admin settings' "Log" page (AdminSettingsDestination.Logging). Its caller
 * hands it only the way back: no log store of the app exists to list, so it shows its bar.
 */
@Composable
fun LoggingScreen(onBack: () -> Unit) {
    Scaffold(topBar = { smallTopBar(title = "Log", navIcon = NavIcon.Back, onBack = onBack) }) { }
}
