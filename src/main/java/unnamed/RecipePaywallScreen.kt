/*
 * Renders a paywall for a locked recipe, with a cover image at the back, a scrolling column of
 * header, benefits and packages over it, and a transparent top bar on top. Offering and selection
 * state come from PaywallNavigationViewModel as flows. Children receive getter lambdas instead of
 * values, so each state read happens in the composable that calls the getter. Package taps go to
 * selectPackage, and a purchase asks the view model for its selected package before calling
 * onPurchase.
 */
package unnamed

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zalravia.billing.viewmodel.PaywallNavigationViewModel
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.TopBar
import com.revenuecat.purchases.Package

@Composable
fun RecipePaywallScreen(
    viewModel: PaywallNavigationViewModel,
    onBack: () -> Unit,
    onPurchase: (Package, Int) -> Unit
) {
    // Both flows are collected here, but the delegated values are only read when the children
    // invoke the lambdas below.
    val offering by viewModel.state.collectAsState()
    val selectedId by viewModel.paywallState.collectAsState()
    Box(modifier = Modifier.fillMaxSize()) {
        // Drawn first, so the content column and top bar paint over it.
        RecipeImage(getRecipe = { selectedId })
        Content(
            getOffering = { offering },
            onPurchase = { index ->
                viewModel.getSelectedPackage()?.let {
                    onPurchase(it, index)
                }
            },
            onSeeOther = {
                viewModel.trackPaywallEvent(R.string.mealplanner_subscription_see_other)
            },
            onSelectRecipe = { id -> viewModel.selectPackage(id) }
        )
        // Declared last and transparent, so it floats above both the image and the content.
        TopBar(
            navigationIcon = NavIcon.Back,
            onNavigationClick = { onBack() },
            backgroundColor = Color.Transparent
        )
    }
}

/**
 * Uses only the cover image URL from the paywall state; when it is null nothing is drawn and the
 * content is the only layer.
 */
@Composable
private fun RecipeImage(getRecipe: () -> PaywallState) {
    val imageUrl = getRecipe().coverImageUrl
    if (imageUrl != null) {
        // Fills the top three quarters of the screen height and crops the picture to cover that
        // area.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(imageUrl).build(),
            contentDescription = "Recipe image",
            modifier = Modifier.fillMaxHeight(0.75f).fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Navigation bar padding keeps the footer from being drawn under the system bar.
 */
@Composable
private fun Content(
    getOffering: () -> BillingUiState,
    onPurchase: (Int) -> Unit,
    onSeeOther: () -> Unit,
    onSelectRecipe: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The body has weight 1 in this column, so it takes the height the footer leaves and
        // scrolls within it.
        ContentBody(getOffering, onSeeOther, onSelectRecipe)
        // Any Int the footer passes to onPurchase reaches the selected-package lookup in
        // RecipePaywallScreen.
        Footer(
            R.string.paywall_recipe_locked_cta,
            R.string.subscription_bullets_button,
            getOffering,
            onPurchase,
            R.string.mealplanner_subscription_button_cta_first_line
        )
    }
}

@Composable
private fun ColumnScope.ContentBody(
    getOffering: () -> BillingUiState,
    onSeeOther: () -> Unit,
    onSelectRecipe: (String) -> Unit
) {
    // rememberSaveable keeps the expanded flag across configuration changes, and nothing in this
    // file sets it back to false.
    var showAllPackages by rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Passing a getter means only the header reads remainingRecipes.
        Header(getRemainingRecipes = { getOffering().remainingRecipes })
        // Width is capped at 592 dp, and animateContentSize animates the height change when more
        // packages appear.
        Column(
            modifier = Modifier
                .widthIn(max = 592.dp)
                .background(appColors.background)
                .padding(horizontal = 16.dp)
                .animateContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ItemBenefits()
            Spacer(modifier = Modifier.height(16.dp))
            // Only the first two packages are listed until the user asks for the others
            getOffering().packages
                .take(if (showAllPackages) getOffering().packages.size else 2)
                .forEachIndexed { index, item ->
                    // The first package carries the AI label and the trial hint
                    val badgeText = if (index == 0) stringResource(R.string.paywall_pro_ai_label) else null
                    // Example: with three packages collapsed, indices 0 and 1 are drawn and only
                    // index 0 gets the badge and trial text; expanding adds index 2 with neither.
                    val trialText = if (index == 0) stringResource(R.string.paywall_ai_kitchen_coach_trial) else null
                    ProductItem(
                        item,
                        onSelectRecipe,
                        discountLabel = badgeText,
                        trialDiscountLabel = trialText,
                        labelBackground = if (item.storePackage.identifier != "pro_annual") {
                            // Only the store identifier exactly equal to "pro_annual" gets the
                            // highlighted background.
                            appColors.packageBackground
                        } else {
                            appColors.highlightedPackageBackground
                        }
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }
            // Example: one package hides the button, and three show it until it is tapped. An
            // empty offering shows neither packages nor the button.
            if (!showAllPackages && getOffering().packages.size > 1) {
                Button(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = stringResource(R.string.mealplanner_subscription_see_other),
                    style = ButtonStyle.Text(),
                    isLoading = false,
                    onClick = {
                        showAllPackages = true
                        onSeeOther()
                    }
                )
            }
        }
    }
}

/**
 * Fills its weighted space with a gradient from transparent to the screen background and pins the
 * title to the bottom centre.
 */
@Composable
private fun ColumnScope.Header(getRemainingRecipes: () -> Int) {
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .background(Brush.verticalGradient(listOf(Color.Transparent, appColors.background)))
    ) {
        // Example: a remainingRecipes value of 3 picks the first bullets title, while 0 or any
        // negative count picks the locked headline.
        Text(
            text = stringResource(
                if (getRemainingRecipes() > 0) {
                    R.string.subscription_bullets_recipe_title1
                } else {
                    R.string.paywall_recipe_locked_headline
                }
            ),
            modifier = Modifier
                .widthIn(max = 592.dp)
                .align(Alignment.BottomCenter)
                .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
            color = appColors.textPrimary,
            textAlign = TextAlign.Center,
            style = appTypography.headline
        )
    }
}

/**
 * Shows three fixed benefit rows separated by 16 dp spacers, with no input from the offering.
 */
@Composable
private fun ItemBenefits() {
    Column(modifier = Modifier.fillMaxWidth()) {
        BenefitItem(R.string.subscription_bullets_recipe_label1)
        Spacer(modifier = Modifier.height(16.dp))
        BenefitItem(R.string.subscription_bullets_recipe_label2)
        Spacer(modifier = Modifier.height(16.dp))
        BenefitItem(R.string.subscription_bullets_recipe_label3)
    }
}
