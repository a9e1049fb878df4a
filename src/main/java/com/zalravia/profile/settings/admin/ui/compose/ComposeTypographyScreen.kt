/*
 * Lists each named text style as its own name drawn in that style, under a back-navigating top
 * bar.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.smallTopBar

/** The admin settings' typography page: each named style's name, drawn in it. */
@Composable
fun ComposeTypographyScreen(styles: List<Pair<String, TextStyle>>, onBack: () -> Unit) {
    Scaffold(topBar = { smallTopBar(title = "Typography", navIcon = NavIcon.Back, onBack = onBack) }) { innerPadding ->
        LazyColumn(contentPadding = PaddingValues(start = 16.dp, top = innerPadding.calculateTopPadding(), end = 16.dp)) {
            // Each pair is destructured into its name and style. An empty list shows only the bar.
            items(styles) { (name, style) -> Text(text = name, style = style) }
        }
    }
}
