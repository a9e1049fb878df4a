/*
 * Shows an onboarding step where the user picks ingredients from a list, then sends that choice
 * onward. IngredientsScreen collects the subtitle configuration from a flow and the ingredient
 * list from LiveData, and passes both to Content. Content lays out a scrolling list of selectable
 * rows above a continue button. Tapping a row hands the item to setCurrentSelection. Continue and
 * skip both read getSelection and pass it to updateSelectedIngredients, with false on continue and
 * true on skip, before navigating to Chat. Back only logs the tap and pops the stack.
 */
package com.zalravia.onboarding.ui.ingredients

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import coil.compose.rememberAsyncImagePainter

import com.zalravia.core.ui.R
import com.zalravia.onboarding.OnboardingDestination
import com.zalravia.onboarding.OnboardingViewModel

import unnamed.FoodColors
import unnamed.DietOption as IngredientItem
import unnamed.OnboardingHeader
import unnamed.OnboardingScreen
import unnamed.PrimaryButton
import unnamed.TypographyHolder

@Composable
fun IngredientsScreen(
    navController: NavHostController,
    ingredientsViewModel: IngredientsViewModel,
    viewModel: OnboardingViewModel
) {
    // The initial value is null, so the subtitle stays null until the flow first emits.
    val configuration by ingredientsViewModel.viewConfiguration.collectAsState(initial = null)
    // With no initial value this is null until the LiveData holds a list. Content turns that into
    // an empty list, so only the header and the info text show.
    val ingredients by ingredientsViewModel.ingredientsLiveData.observeAsState()

    // The onAction slot is wired to the skip path, while continue is handled inside Content.
    OnboardingScreen(
        progress = { ingredientsRoute(viewModel) },
        onBack = { onBackClicked(viewModel, navController) },
        onAction = { onSkipClicked(viewModel, ingredientsViewModel, navController) },
        showButtonsAtBottom = true,
    ) { paddingValues ->
        Content(
            paddingValues = paddingValues,
            title = stringResource(R.string.onboarding_abtest_without_free_exclusions),
            ingredients = ingredients,
            subtitle = configuration?.title,
            onSelect = { ingredientsViewModel.setCurrentSelection(it) },
            onContinue = {
                viewModel.trackButtonTap(R.string.button_continue)
                viewModel.updateSelectedIngredients(false, ingredientsViewModel.getSelection())
                navController.navigate(OnboardingDestination.Chat)
            }
        )
    }
}

/**
 * The progress shown for this step is looked up by the Ingredients destination.
 */
private fun ingredientsRoute(viewModel: OnboardingViewModel) =
    viewModel.getProgress(OnboardingDestination.Ingredients)

private fun onBackClicked(
    viewModel: OnboardingViewModel,
    navController: NavHostController
) {
    // The tap is logged before navigateUp, and no selection is saved on this path.
    viewModel.trackButtonTap(R.string.action_back)
    navController.navigateUp()
}

private fun onSkipClicked(
    viewModel: OnboardingViewModel,
    ingredientsViewModel: IngredientsViewModel,
    navController: NavHostController
) {
    viewModel.trackButtonTap(R.string.signup_skip)
    // The true flag marks the step as skipped, yet the current selection is still passed, so rows
    // picked before skipping are forwarded too.
    viewModel.updateSelectedIngredients(true, ingredientsViewModel.getSelection())
    navController.navigate(OnboardingDestination.Chat)
}

@Composable
private fun Content(
    paddingValues: PaddingValues,
    title: String,
    ingredients: List<IngredientItem>?,
    subtitle: String?,
    onSelect: (IngredientItem) -> Unit,
    onContinue: () -> Unit
) {
    // requiredHeightIn overrides the incoming constraints, so on taller screens the column is at
    // most 592dp high even with fillMaxSize.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .requiredHeightIn(max = 592.dp)
    ) {
        // weight(1f) gives the list only the space left after the button is measured, which keeps
        // the button below the list instead of pushing it off screen.
        LazyColumn(
            modifier = Modifier
                .weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            item {
                OnboardingHeader(subtitle, title, 0.dp)
                Spacer(modifier = Modifier.requiredHeight(16.dp))
            }
            // Keys must be unique within a LazyColumn, so two options with the same tag make the
            // list fail at runtime. Stable keys also keep row state tied to the item when the list
            // changes.
            items(
                items = ingredients.orEmpty(),
                key = { it.option.tag }
            ) { ingredient ->
                ListItem(
                    ingredient = ingredient,
                    isSelected = ingredient.isSelected,
                    onClick = { onSelect(ingredient) },
                )
            }
            item {
                ExcludeIngredientsInfo()
            }
        }
        // The bottom padding from the screen's padding values keeps the button clear of whatever
        // OnboardingScreen places at the bottom.
        PrimaryButton(
            modifier = Modifier.padding(bottom = paddingValues.calculateBottomPadding()),
            textRes = R.string.button_continue,
            onClick = onContinue
        )
    }
}

@Composable
private fun ExcludeIngredientsInfo() {
    Spacer(modifier = Modifier.requiredHeight(24.dp))
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.onboarding_dislike_info_title),
        color = FoodColors.onBackground(),
        textAlign = TextAlign.Center,
        style = TypographyHolder.h2(),
    )
    Spacer(modifier = Modifier.requiredHeight(8.dp))
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.onboarding_dislike_info_body),
        color = FoodColors.textDim(),
        textAlign = TextAlign.Center,
        style = TypographyHolder.body(),
    )
}

@Composable
private fun ListItem(
    ingredient: IngredientItem,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // A 100dp radius is more than half the 72dp row height, so the ends are fully rounded into a
    // pill.
    val shape = RoundedCornerShape(100.dp)
    // clip comes before clickable so the touch ripple stays inside the pill. The border colour is
    // the only visual cue for selection: primary when selected, border otherwise.
    Row(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .requiredHeight(72.dp)
            .fillMaxWidth()
            .background(FoodColors.background(), shape)
            .border(1.dp, if (isSelected) FoodColors.primary() else FoodColors.border(), shape)
            .clip(shape)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)

    ) {
        // A remote image URL is used when the option has one; if the image or its URL is null, the
        // local resource is loaded instead.
        Image(
            painter = rememberAsyncImagePainter(
                model = ingredient.option.image?.urlWithKey
                    ?: ingredient.option.localImageResource,
                contentScale = ContentScale.Crop,
            ),
            contentDescription = ingredient.option.shortDescription,
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
                .size(56.dp)
                .clip(CircleShape),
        )
        Text(
            text = ingredient.option.title,
            color = FoodColors.onBackground(),
            style = TypographyHolder.getParagraphMedium(),
        )
    }
}
