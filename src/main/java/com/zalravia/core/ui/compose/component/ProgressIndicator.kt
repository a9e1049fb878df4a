package com.zalravia.core.ui.compose.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.appColors

/** A small spinner in the accent colour (a reply being written). Used by ChatScreen. */
@Composable
fun ProgressIndicator(modifier: Modifier = Modifier) {
    CircularProgressIndicator(modifier = modifier.size(16.dp), color = appColors.accent, strokeWidth = 2.dp)
}
