/*
 * Lays out a sign-up step. A Scaffold shows a progress top bar with navigation, and its body is a
 * column with a centered title from a string resource followed by caller content. The scaffold's
 * inner padding becomes the column's top and bottom padding and is also handed to the content
 * lambda.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.progressTopBar

@Composable
private fun Content(
  innerPadding: PaddingValues,
  stringResId: Int,
  content: @Composable ColumnScope.(PaddingValues) -> Unit
) {
  // Horizontal padding is fixed at 16dp while vertical padding comes from the scaffold. imePadding
  // is applied after it, so keyboard insets shrink the column further.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(16.dp, innerPadding.calculateTopPadding(), 16.dp, innerPadding.calculateBottomPadding())
      .imePadding(),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text(
      text = stringResource(stringResId),
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 24.dp, end = 16.dp),
      color = FoodColors.getEggshellWhiteOf(FoodColors.getScheme()),
      textAlign = TextAlign.Center,
      style = FoodTypography.h2(FoodTypography.getTypography())
    )
    // The column has already applied innerPadding, so content that pads with it again doubles the
    // top and bottom space.
    content(innerPadding)
  }
}

/**
 * onBack defaults to an empty lambda, not null, so a back action is passed to the top bar unless
 * the caller passes null. onClose defaults to null.
 */
@Composable
public fun SignUpScreen(
  progress: () -> Pair<Float, Float>,
  stringResId: Int,
  onBack: (() -> Unit)? = {},
  onClose: (() -> Unit)? = null,
  navIcon: NavIcon? = NavIcon.Back,
  content: @Composable ColumnScope.(PaddingValues) -> Unit
) {
  Scaffold(
    topBar = {
      progressTopBar(progress, onBack, onClose, navIcon)
    }
  ) { innerPadding ->
    Content(innerPadding, stringResId, content)
  }
}
