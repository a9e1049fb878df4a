/*
 * Shows a list of diets from MealPlannerDietViewModel, lets the user mark one, and submits the
 * chosen diet's tag. MealPlanDietScreen collects the view model's state and passes Content a
 * lambda that reads it, so Content and its derived selection flag always see the current state.
 * Tapping a row sends the row's tag to the view model's selectDiet, which owns the selected flags.
 * The save button looks up the first selected diet and hands its tag to onContinue. While the
 * state reports loading, a spinner takes the list's place, but the button is still drawn.
 */
package com.zalravia.mealplanner.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.smallTopBar
import com.zalravia.mealplanner.viewmodel.MealPlannerDietViewModel
import unnamed.FoodColors
import unnamed.LoadState
import unnamed.getTypography
import unnamed.renderButton

/**
 * Receives the state as a lambda rather than a value, so each uiState() call reads the state
 * wherever it is made, including inside derivedStateOf and the button's click handler.
 */
@Composable
private fun Content(uiState: () -> MealPlannerDietViewModel.MealPlannerDietUiState, padding: PaddingValues, onSubmit: (String) -> Unit, onSelectDiet: (String) -> Unit) {
    // Track selection state reactively
    val hasSelection by remember { derivedStateOf { uiState().diets.any { it.selected.value } } }
    val message = stringResource(R.string.general_save_button_text)
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Caps the content at 592dp wide on large screens. Only the scaffold's top and bottom
        // insets are used; horizontal padding is a fixed 16dp.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxHeight()
                .widthIn(max = 592.dp)
                .padding(start = 16.dp, end = 16.dp, top = padding.calculateTopPadding(), bottom = padding.calculateBottomPadding())
        ) {
            // Reading isLoading here makes this block recompose whenever the flag flips between
            // spinner and list.
            if (uiState().isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = FoodColors.tomatoRed,
                    strokeWidth = 2.dp
                )
            } else {
                // weight(1f) lets the list fill the height left over after the button and spacers,
                // which keeps the button at the bottom.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Leading spacer that scrolls with the list, unlike a padding on the column.
                    item {
                        Spacer(
                            modifier = Modifier.height(16.dp)
                        )
                    }
                    // Items are keyed by option.tag, so each tag must be unique within diets;
                    // LazyColumn throws on duplicate keys.
                    items(
                        items = uiState().diets,
                        key = { it.option.tag }
                    ) { item ->
                        DietItem(
                            item = item,
                            onItemClick = onSelectDiet,
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            // Enabled only while at least one diet is selected, following hasSelection.
            renderButton(
                loadState = if (hasSelection) LoadState.Enabled else LoadState.Disabled,
                label = message,
            ) {
                // If several diets are selected, only the first in list order is submitted. If
                // none is, the click does nothing.
                val selected = uiState().diets.firstOrNull { diet -> diet.selected.value }
                if (selected != null) {
                    onSubmit(selected.option.tag)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Draws one pill-shaped row. The 36dp corner radius is half the 72dp height, so both ends are
 * fully round.
 */
@Composable
private fun DietItem(item: MealPlannerDietViewModel.DietItem, onItemClick: (String) -> Unit) {
    // The border is red when selected and otherwise matches the background colour, so unselected
    // rows show no visible outline.
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .clip(RoundedCornerShape(36.dp))
            .clickable { onItemClick(item.option.tag) }
            .background(color = FoodColors.carrotOrange, shape = RoundedCornerShape(36.dp))
            .border(
                width = 1.dp,
                color = if (item.selected.value) FoodColors.tomatoRed else FoodColors.carrotOrange,
                shape = RoundedCornerShape(36.dp)
            )
            .padding(8.dp)
    ) {
        // Two known tags use bundled drawables; every other tag uses the option's image URL, which
        // may be null.
        val imagePath = when (item.option.tag) {
            "rt:diet_lactose_free" -> R.drawable.ic_diet_lactose_free
            "rt:diet_glutenfree" -> R.drawable.ic_diet_gluten_free
            else -> item.option.image?.urlWithKey
        }
        val itemImage = rememberAsyncImagePainter(
            model = imagePath,
            contentScale = ContentScale.Crop
        )
        Image(
            painter = itemImage,
            contentDescription = item.option.shortDescription,
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .padding(4.dp)
        )
        // The same two tags take localized names from string resources; all others show the
        // option's own title.
        val name = when (item.option.tag) {
            "rt:diet_lactose_free" -> stringResource(R.string.filter_item_lactosefree)
            "rt:diet_glutenfree" -> stringResource(R.string.filter_item_glutenfree)
            else -> item.option.title
        }
        Text(text = name,
            color = FoodColors.saltWhite,
            style = getTypography().body2Bold,
        )
    }
}

@Composable
fun MealPlanDietScreen(
    viewModel: MealPlannerDietViewModel,
    onBack: () -> Unit,
    onContinue: (String) -> Unit,
) {
    // Holds the collected State itself, not its value, so reading happens later in Content.
    val uiState = viewModel.uiState.collectAsState()
    Scaffold(
        topBar = {
            smallTopBar(
                icon = NavIcon.Back, onClick = { onBack() })
        }
    ) { padding: PaddingValues ->
        Content({ uiState.value }, padding, onContinue, { name -> viewModel.selectDiet(name) })
    }
}
