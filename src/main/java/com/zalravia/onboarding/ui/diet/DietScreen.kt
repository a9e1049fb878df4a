/*
 * Renders the onboarding diet question: a scrollable list of diet options under the questionnaire
 * title, with a continue button below. DietScreen reads the options, the questionnaire config and
 * the current selection from DietViewModel, then passes them with callbacks to Content, which
 * draws one DietItem per option. Tapping an item sends it to DietViewModel.setCurrentSelection,
 * and the selection LiveData then switches the continue button between enabled and disabled. Until
 * the config flow emits, only a centered spinner is drawn.
 */
package com.zalravia.onboarding.ui.diet

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import androidx.navigation.NavHostController

import coil.compose.rememberAsyncImagePainter

import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.onboarding.OnboardingDestination
import com.zalravia.onboarding.OnboardingViewModel

import unnamed.AppTypography
import unnamed.BorderColor
import unnamed.BrandColor
import unnamed.DietOption as Diet
import unnamed.LoadState
import unnamed.Button
import unnamed.OnboardingHeader
import unnamed.OnboardingScreen
import unnamed.SecondaryTextColor
import unnamed.SelectedColor
import unnamed.emphasized

@Composable
fun DietScreen(
    navController: NavHostController,
    dietViewModel: DietViewModel,
    viewModel: OnboardingViewModel,
) {
    // Enables the continue button only once an entry has been selected.
    var isContinueEnabled by remember { mutableStateOf<LoadState>(LoadState.Disabled) }

    // With no initial value this stays null until the LiveData holds a value; Content then gets
    // null and draws an empty list.
    val currentListState = dietViewModel.dietsLiveData.observeAsState()
    // Starts as null and stays null until the flow first emits; that null both hides Content and
    // shows the spinner below.
    val questionnaireConfigState = dietViewModel.questionnaireConfigFlow.collectAsState(null)

    // observeForever is not tied to a lifecycle, so onDispose must remove the observer or it keeps
    // writing to this screen's state after it leaves composition. Keying on dietViewModel
    // re-registers the observer when a different instance is passed.
    DisposableEffect(key1 = dietViewModel) {
        val observer = Observer<Any?> {
            // Any non-null selection enables the button, and a null selection disables it again.
            isContinueEnabled = if (it != null) LoadState.Enabled else LoadState.Disabled
        }
        dietViewModel.selectedOptionLiveData.observeForever(observer)
        onDispose { dietViewModel.selectedOptionLiveData.removeObserver(observer) }
    }

    // On continue, the diet is saved before getSpecialDietTag is queried. A non-null tag navigates
    // to DietInfo with that tag; a null tag falls through the elvis to Ingredients.
    OnboardingScreen(
        progress = { viewModel.getProgress(OnboardingDestination.Diet) },
        onBack = {
            viewModel.trackButtonTap(R.string.action_back)
            navController.popBackStack()
        },
        showButtonsAtBottom = true,
        navIcon = NavIcon.Back,
    ) { innerPadding ->
        questionnaireConfigState.value?.let { questionnaireConfig ->
            Content(
                innerPadding = innerPadding,
                isContinueEnabled = { isContinueEnabled },
                dietOptions = currentListState.value,
                questionaireTitle = questionnaireConfig.title,
                onDietSelect = { item -> dietViewModel.setCurrentSelection(item) },
                onContinue = {
                    viewModel.trackButtonTap(R.string.button_continue)
                    dietViewModel.saveDiet()
                    dietViewModel.getSpecialDietTag()?.let { tag ->
                        navController.navigate(
                            OnboardingDestination.DietInfo(tag)
                        )
                    } ?: navController.navigate(OnboardingDestination.Ingredients)
                }
            )
        }
    }

    // Drawn only while the config is null; once it arrives, the Content inside OnboardingScreen is
    // shown instead.
    if (questionnaireConfigState.value == null) {
        Box(modifier = Modifier.fillMaxSize()) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(40.dp),
                color = emphasized(BrandColor),
                strokeWidth = 4.dp
            )
        }
    }
}

/**
 * isContinueEnabled is a lambda, so the state read happens here when the button's loadState is
 * built, not in DietScreen.
 */
@Composable
private fun Content(
    innerPadding: PaddingValues,
    isContinueEnabled: () -> LoadState,
    dietOptions: DietViewModel.DietOptions?,
    questionaireTitle: String?,
    onDietSelect: (Diet) -> Unit,
    onContinue: () -> Unit
) {
    // The width is capped at 592dp so the list and button do not stretch across wide screens.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .widthIn(max = 592.dp)
    ) {
        // weight(1f) gives the list all height left over after the button, which keeps the button
        // pinned below the list.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp)
        ) {
            item {
                OnboardingHeader(
                    questionaireTitle,
                    stringResource(R.string.onboarding_abtest_without_free_diets),
                    0.dp
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Tags serve as lazy-list keys, so they must be unique; LazyColumn rejects duplicate
            // keys. A null dietOptions gives an empty list, leaving only the header.
            items(
                items = dietOptions?.items ?: emptyList(),
                key = { it.option.tag },
            ) {
                DietItem(
                    diet = it,
                    selected = it.isSelected,
                    onSelect = { onDietSelect(it) }
                )
            }
        }
        // The bottom padding from OnboardingScreen keeps the button clear of the bottom inset it
        // reports.
        Button(
            modifier = Modifier
                .padding(bottom = innerPadding.calculateBottomPadding()),
            labelResId = R.string.button_continue,
            onClick = onContinue,
            loadState = isContinueEnabled()
        )
    }
}

@Composable
private fun DietItem(
    diet: Diet,
    selected: Boolean,
    onSelect: () -> Unit
) {
    // The same 8 value serves as the vertical gap between items and as the corner radius of both
    // the clip and the border.
    val cornerRadius = 8f
    // Modifier order matters. The outer padding sits outside the clip, so the gap between items is
    // not tappable. Clipping before clickable keeps the ripple within the rounded shape. The last
    // 16dp padding comes after the border, so the content sits inside it.
    Row(
        modifier = Modifier
            .padding(vertical = cornerRadius.dp)
            .clip(RoundedCornerShape(cornerRadius.dp))
            .clickable { onSelect() }
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = if (selected) SelectedColor else BorderColor,
                shape = RoundedCornerShape(cornerRadius.dp)
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = diet.option.title,
                style = AppTypography.headline
            )
            Text(
                text = diet.option.description,
                color = SecondaryTextColor,
                style = AppTypography.body
            )
        }

        // The image is always drawn at a fixed 72dp, and Crop fills that square whatever the
        // source's aspect ratio.
        Image(
            painter = rememberAsyncImagePainter(
                model = diet.option.image?.urlWithKey,
                contentScale = ContentScale.Crop
            ),
            contentDescription = diet.option.shortDescription,
            modifier = Modifier
                .size(72.dp)
        )
    }
}
