/*
 * Renders a diet-choice settings screen from a view model, using a list of diet options observed
 * from LiveData and a UI state collected from a flow. While the state is loading, a centred
 * spinner fills the screen. Otherwise it shows a header, which is a text or a banner depending on
 * isSubscribed, followed by one rounded row per option. Each click goes back to the view model,
 * and the option's enabled flag decides whether the option is selected or a navigation screen
 * opens. When the state reports success, the caller's onSuccess callback runs.
 */
package com.zalravia.profile.settings.diet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.smallTopBar
import unnamed.FoodColors
import unnamed.FoodTypography
import unnamed.banner

@Composable
internal fun DietScreen(
    viewModel: DietSettingsViewModel,
    onBack: () -> Unit,
    onSuccess: () -> Unit,
) {
    // This is null until the LiveData first emits, and Content treats null as an empty list.
    val items by viewModel.dietsLiveData.observeAsState()
    val uiState = viewModel.uiStateFlow.collectAsState()

    // The effect is keyed on isSuccess, so it restarts only when that flag changes. It calls
    // onSuccess on each change to true, and also on first composition if the state already reports
    // success.
    LaunchedEffect(uiState.value.isSuccess) {
        if (uiState.value.isSuccess) {
            onSuccess()
        }
    }

    Scaffold(
        topBar = {
            smallTopBar(title = stringResource(R.string.settings_mealplan_diet),
                navIcon = NavIcon.Back,
                onBack = onBack)
        }
    ) { innerPadding ->
        if (uiState.value.isLoading) {
            // While loading, the spinner replaces the whole list, so no option can be clicked
            // until isLoading clears.
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.Center),
                    color = FoodColors.earlGrey(),
                    strokeWidth = 2.dp,
                )
            }
        } else {
            // The state goes in as a lambda, so Content reads uiState.value when its header item
            // composes rather than taking a copy here. Enabled items call setCurrentSelection, and
            // disabled ones call openNavigationScreen instead.
            Content(
                onBack = { uiState.value },
                innerPadding = innerPadding,
                items = items
            ) { item ->
                if (item.enabled) viewModel.setCurrentSelection(item) else viewModel.openNavigationScreen()
            }
        }
    }
}

@Composable
private fun Content(
    onBack: () -> DietSettingsViewModel.DietSettingsUiState,
    innerPadding: PaddingValues,
    items: List<DietItem>?,
    onItemClick: (DietItem) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Width is capped at 592 dp and the surrounding Box centres the column, so on wide screens
        // the list sits in the middle. The bottom padding adds 16 dp to the scaffold's inset.
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .widthIn(max = 592.dp),
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 16.dp,
                top = innerPadding.calculateTopPadding(),
                bottom = innerPadding.calculateBottomPadding() + 16.dp
            ),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The header is a single unkeyed item placed ahead of the keyed option rows.
            item {
                // Subscribed users get a plain text line, and everyone else gets the banner.
                if (onBack().isSubscribed) {
                    Text(
                        text = stringResource(R.string.settings_diet_banner_premium_users),
                        modifier = Modifier.padding(
                            start = 8.dp,
                            top = 16.dp,
                            end = 8.dp,
                            bottom = 8.dp
                        ),
                        color = FoodColors.saltWhite(),
                        style = FoodTypography.body3Regular()
                    )
                } else {
                    banner(
                        titleId = R.string.banner_title_preferences_saved,
                        descriptionStringId = R.string.settings_diet_banner_description_free_users
                    )
                }
            }
            // When items is null, only the header shows. Row keys come from getItemKey, and
            // Compose rejects duplicate keys in a lazy list, so every option's tag must be
            // distinct.
            items(
                items = items ?: emptyList(),
                key = ::getItemKey
            ) { item ->
                DietItem(
                    item = item,
                    onItemClick = onItemClick
                )
            }
        }
    }
}

/**
 * Draws one option as a full-width pill that stays clickable whether or not the option is enabled.
 * The background follows selected, and the icon and text colours follow enabled.
 */
@Composable
private fun DietItem(
    item: DietItem,
    onItemClick: (DietItem) -> Unit,
) {
    // clip comes before clickable so the click ripple stays inside the rounded shape.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(32.dp))
            .clickable {
                onItemClick(item)
            }
            .fillMaxWidth()
            .background(
                color = if (item.selected) FoodColors.earlGrey() else FoodColors.blackPepper(),
                shape = RoundedCornerShape(32.dp)
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Icon(
            painter = painterResource(
                id = when {
                    // The order of the cases matters, because a disabled item shows the lock even
                    // when it is also selected. For example, enabled=false with selected=true
                    // gives ic_lock_24px.
                    !item.enabled -> R.drawable.ic_lock_24px
                    item.selected -> R.drawable.ic_check_circle_rounded
                    else -> R.drawable.ic_circle_outline_24
                }
            ),
            modifier = Modifier.size(24.dp),
            tint = if (item.enabled) FoodColors.saltWhite() else FoodColors.mushroomGrey(),
            contentDescription = "Selected status"
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier
                .weight(1f)
        ) {
            Text(
                text = item.option.title,
                modifier = Modifier,
                color = if (item.enabled) FoodColors.saltWhite() else FoodColors.mushroomGrey(),
                style = FoodTypography.body1Bold()
            )
            // The description is cut to one line with an ellipsis, while the title above it may
            // wrap.
            Text(
                text = item.option.shortDescription,
                modifier = Modifier,
                color = if (item.enabled) FoodColors.saltWhite() else FoodColors.mushroomGrey(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = FoodTypography.body2Regular()
            )
        }
    }
}

/**
 * The option's tag is the stable list key, so a row keeps its composition state when the list is
 * reordered or refreshed.
 */
private fun getItemKey(diet: DietItem) = diet.option.tag
