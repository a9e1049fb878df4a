/*
 * Supplies a lazy-list item showing the fixed label "Secondary" in the h6 style from
 * getTypography().
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import unnamed.getTypography
import unnamed.h6

internal val `SecondaryTextItem`: @Composable LazyItemScope.() -> Unit = {
	Text(
		text = "Secondary",
		style = getTypography().h6
	)

}
