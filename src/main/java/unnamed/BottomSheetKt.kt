/*
 * Provides two composables for bottom sheets. One is a modal sheet wrapper that defaults to the
 * app's container colour, and the other is a header column with rounded top corners that can show
 * a drag handle. Both pass Material's default sheet window insets to their content instead of
 * applying them, so the caller decides where the insets go.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
	onDismissRequest: () -> Unit,
	state: SheetState = rememberModalBottomSheetState(),
	containerColor: Color = BlackChiaSeeds,
	content: @Composable (WindowInsets) -> Unit
) {
	// The sheet's own content insets are set to zero while the default insets are handed to
	// content, so the insets are not applied twice.
	ModalBottomSheet(
		onDismissRequest = onDismissRequest,
		sheetState = state,
		containerColor = containerColor,
		contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
	) { content(BottomSheetDefaults.windowInsets) }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetHeader(
	containerColor: Color = BlackChiaSeeds,
	showDragHandle: Boolean = false,
	handleColor: Color = BlackOlive,
	content: @Composable (WindowInsets) -> Unit,
) {
	// Only the top two corners are rounded, at 16 dp each.
	Column(
		modifier = Modifier.background(
			color = containerColor,
			shape = RoundedCornerShape(
				topStart = 16.dp,
				topEnd = 16.dp
			)
		),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		// The handle is off by default. When shown, it is a 36 by 4 dp bar with fully rounded ends
		// (50 percent corners) and 16 dp of padding on every side.
		if (showDragHandle) {
			Box(
				modifier = Modifier
					.padding(16.dp)
					.size(width = 36.dp, height = 4.dp)
					.background(
						color = handleColor,
						shape = RoundedCornerShape(50)
					)
			)
		}
		content(BottomSheetDefaults.windowInsets)
	}
}
