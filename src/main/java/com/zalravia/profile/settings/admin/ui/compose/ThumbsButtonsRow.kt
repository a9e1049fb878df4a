/*
 * Draws a row of two round, icon-only buttons, thumbs-down then thumbs-up. They are centred
 * vertically, each is fixed at 72 by 72 dp, and 32.dp separates them.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.R
import unnamed.Button
import unnamed.ButtonStyle
import unnamed.ThumbsDownColor

/**
 * The padding sits outside the buttons, so the row measures 16 + 72 + 32 + 72 + 16 = 208.dp wide
 * and 104.dp high.
 */
val ThumbsButtonsRow: @Composable LazyItemScope.() -> Unit = {
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Button(
            modifier = Modifier.height(72.dp).width(72.dp),
            style = ButtonStyle.Round(
                backgroundColor = Color.White,
                contentColor = ThumbsDownColor
            ),
            trailingIconResId = R.drawable.ic_thumbs_down
        )
        Spacer(Modifier.width(32.dp))
        // ButtonStyle.Round with no arguments keeps its default colours, so only the first
        // button's white background and ThumbsDownColor set the two apart.
        Button(
            modifier = Modifier.height(72.dp).width(72.dp),
            style = ButtonStyle.Round(),
            trailingIconResId = R.drawable.ic_thumbs_up
        )
    }
}
