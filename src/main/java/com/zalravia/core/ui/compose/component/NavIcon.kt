/*
 * Pairs each navigation icon choice, close or back, with its drawable resource id.
 */
package com.zalravia.core.ui.compose.component

import com.zalravia.core.ui.R

sealed class NavIcon(val iconResId: Int) {
    data object Close : NavIcon(R.drawable.ic_close_white_24dp)
    data object Back : NavIcon(R.drawable.ic_arrow_back_black_24dp)
}
