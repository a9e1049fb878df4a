/*
 * Shows a scrollable list of color swatches, each a full-width row filled with an item's color and
 * labeled with its name. ComposeColorsScreen puts a LazyColumn inside a Scaffold whose top bar
 * calls onBack, and the private ColorsItem draws each row.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.TopBar
import unnamed.ColorItem
import unnamed.FoodTheme
import unnamed.FoodTypography

@Composable
fun ComposeColorsScreen(
    items: List<ColorItem>,
    onBack: () -> Unit,
) {
    // The list takes its top and bottom padding from the Scaffold's innerPadding so the first row
    // stays clear of the top bar; the side inset is a fixed 16dp.
    Scaffold(
        topBar = { TopBar(title = "Colors", navIcon = NavIcon.Back, onBack = { onBack() }) },
        content = { innerPadding ->
            LazyColumn(
                contentPadding = PaddingValues(
                    start = 16.dp,
                    top = innerPadding.calculateTopPadding(),
                    end = 16.dp,
                    bottom = innerPadding.calculateBottomPadding(),
                ),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Items are drawn in list order; an empty list leaves only the top bar.
                items(items) { colorItem ->
                    ColorsItem(colorItem)
                }
            }
        },
    )
}

@Composable
private fun ColorsItem(item: ColorItem) {
    // Each row is 48dp tall, with the label centered vertically against the start edge.
    Box(Modifier.height(48.dp).fillMaxWidth().background(item.color), Alignment.CenterStart) {
        // The swap needs an exact color match, so a shade close to onSurface still gets onSurface
        // text.
        Text(
            text = item.name,
            // Switch to a contrasting text color when the swatch equals the default text color
            color = if (item.color == FoodTheme.colors.onSurface) FoodTheme.colors.surface else FoodTheme.colors.onSurface,
            style = FoodTypography.bodyLarge(),
        )
    }
}
