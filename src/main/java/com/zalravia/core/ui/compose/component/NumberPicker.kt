/*
 * Draws a snapping wheel picker that seems endless, with Int.MAX_VALUE rows that each show
 * items[index % items.size]. Scrolling starts near the middle of that range so the user can move
 * both ways. A snapshotFlow on the first visible index writes the text of the centre row into
 * PickerState.selectedItem. Row height is learned from measured rows and then sets the column
 * height and the two dividers around the centre row.
 */
package com.zalravia.core.ui.compose.component

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.compose.extension.drawBrushOverlay
import com.zalravia.core.ui.compose.extension.toDp
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import unnamed.PickerState
import unnamed.FoodColorsLightTheme
import unnamed.body1Regular
import unnamed.saltWhite
import unnamed.typography

@Composable
fun NumberPicker(
    items: List<String>,
    modifier: Modifier = Modifier,
    state: PickerState = rememberPickerState(),
    initialIndex: Int = 0,
    visibleItemsCount: Int = 3,
    pickerDividerColor: Color = FoodColorsLightTheme.saltWhite,
) {
    // This is the number of rows above the centre row, rounded down: 3 visible gives 1, and 4
    // gives 2.
    val itemsHalf = visibleItemsCount / 2
    val size = Int.MAX_VALUE
    // Start in the middle of the virtually endless list, aligned to the first item
    val listMiddle = Int.MAX_VALUE / 2
    // The items list must not be empty, or % items.size throws. With 5 items: 1073741823 % 5 = 3,
    // so the start is 1073741820 - 1 + 0 = 1073741819. Its centre row, 1073741820, shows items[0].
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex =
            listMiddle - (listMiddle % items.size) - itemsHalf + initialIndex,
    )
    val fling = rememberSnapFlingBehavior(listState)
    // This holds the row height in pixels, including the 16.dp padding, since onSizeChanged sits
    // outside it. It is zero until the first row is measured.
    val itemHeightPx = remember { mutableIntStateOf(0) }
    val itemHeight = itemHeightPx.intValue.toDp().dp
    val verticalGradient =
        remember {
            Brush.verticalGradient(
                0f to Color.Transparent,
                0.5f to Color.Black,
                1.0f to Color.Transparent,
            )
        }
    // The centre row is the first visible index plus itemsHalf. distinctUntilChanged compares the
    // mapped text, so scrolling onto rows with equal text writes nothing new.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex }
            .map { index -> textAt(items, index + itemsHalf) }
            .distinctUntilChanged()
            .collect { item -> state.selectedItem.value = item }
    }
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier,
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .height(itemHeight * visibleItemsCount)
                .drawBrushOverlay(verticalGradient),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = fling,
        ) {
            items(size) { index ->
                Text(
                    text = textAt(items, index),
                    modifier = Modifier
                        .onSizeChanged {
                            // Every row writes this value. All rows share one style and one line,
                            // so the writes agree.
                            itemHeightPx.intValue = it.height
                        }
                        .padding(16.dp),
                    color = FoodColorsLightTheme.saltWhite,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.body1Regular,
                )
            }
        }

        // The Box centres this divider, and the offset moves it up half a row to the top edge of
        // the centre row.
        Divider(
            color = pickerDividerColor,
            modifier = Modifier
                .offset(
                    y = -itemHeight / 2,
                ),
        )

        // This divider moves half a row down, to the bottom edge of the centre row.
        Divider(
            color = pickerDividerColor,
            modifier = Modifier
                .offset(
                    y = itemHeight / 2,
                ),
        )
    }
}

/**
 * Returns the item for [index], wrapping around the list.
 */
private fun textAt(items: List<String>, index: Int): String = items[index % items.size]

/**
 * Creates the state that holds the item selected in the picker.
 */
@Composable
fun rememberPickerState(): PickerState = remember {
    // This state is created once per composition, so the selection lasts across recompositions.
    PickerState()
}
