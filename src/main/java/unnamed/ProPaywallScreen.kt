/*
 * Builds a two-step subscription paywall in Compose. A header image sits behind a scrollable body
 * and a footer button, with a close button on top. ProPaywallScreen collects the view model's
 * state and hands it down as a lambda, so each child reads the current value when it composes.
 * Content owns a saved isSecondStep flag that it shares with ContentBody. When premium is true,
 * the first footer tap only moves from the benefits list to the package list. A later tap asks for
 * a purchase of the view model's selected package. When premium is false, the package list shows
 * at once and every tap requests a purchase.
 */
package unnamed

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zalravia.billing.viewmodel.PaywallNavigationViewModel
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.customTopBar
import com.zalravia.tracking.model.AppScreenName
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.models.Price
import com.zalravia.billing.R as BillingR

/**
 * Shows the effective price of the package whose selected flag is set. If the list is empty, no
 * package is selected, or the product has no effective price, nothing is emitted.
 */
@Composable
fun PackageInfo(state: () -> BillingUiState) {
    if (state().packages.size > 0) {
        // If several packages are flagged as selected, the first one in list order supplies the
        // price.
        val selected = state().packages.firstOrNull { it.selected.value }
        val price: Price? = selected?.getPackage()
            ?.product
            ?.getEffectivePrice()

        price?.let {
            Text(
                style = FoodTypography.body3,
                color = FoodColors.babaGanoush,
                text = stringResource(
                    R.string.paywall_abtest_trial_focus_info,
                    price.formatted,
                )
            )
        }
    }
}

/**
 * Lists three benefit rows with 16 dp between them. ContentBody shows this list on the first step
 * of the premium flow, in place of the packages.
 */
@Composable
fun ItemBenefitsTwoStep() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        BenefitItem(R.string.paywall_two_steps_trial_body1)
        Spacer(modifier = Modifier.height(16.dp))
        BenefitItem(R.string.paywall_ai_bulltepoint_mealplan)
        Spacer(modifier = Modifier.height(16.dp))
        BenefitItem(R.string.paywall_ai_pro_bulletpoint_chat)
    }
}

@Composable
fun ProPaywallScreen(
    viewModel: PaywallNavigationViewModel,
    onBack: () -> Unit,
    onPurchase: (pkg: Package, source: Int) -> Unit,
    onTrackScreenName: (AppScreenName) -> Unit,
) {
    // The children get lambdas instead of this value, so the state is read where it is used and a
    // change reaches those readers.
    val uiState = viewModel.state.collectAsState()
    // Children of a Box are stacked in call order. The header image is drawn first, the content
    // over it, and the top bar last, above both.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Header {
            uiState.value
        }
        Content(
            state = {
                uiState.value
            },
            premium = viewModel.isPremiumEnabled(),
            onPurchaseClick = { requestCode ->
                viewModel.getSelectedPackage()?.let { selected ->
                    onPurchase(selected, requestCode)
                }
            },
            onSeeOther = {
                viewModel.trackPaywallEvent(R.string.mealplanner_subscription_see_other)
            },
            onPlanSelected = { id ->
                viewModel.selectPackage(id)
            },
            onTrackScreenName = onTrackScreenName
        )

        // The close icon draws a 32 dp dark circle. Because clickable comes after the inner 4 dp
        // padding, only the inner 24 dp area responds to taps.
        customTopBar(
            content = {
                Icon(
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .background(
                            color = FoodColors.blackChiaSeeds,
                            shape = CircleShape
                        )
                        .size(32.dp)
                        .padding(4.dp)
                        .clickable(onClick = {
                            onBack()
                        }),
                    painter = painterResource(R.drawable.ic_close_white_24dp),
                    contentDescription = "Close paywall",
                    tint = FoodColors.saltWhite
                )
            }
        )
    }
}

/**
 * Chooses the footer label and footer action from premium and isSecondStep. For example, premium
 * on the first step gives the free-trial label, and a tap just advances the step. On the second
 * step the label changes and a tap purchases. With premium false the main trial-focus label is
 * always used.
 */
@Composable
fun Content(
    state: () -> BillingUiState,
    premium: Boolean,
    onPurchaseClick: (source: Int) -> Unit,
    onSeeOther: () -> Unit,
    onPlanSelected: (String) -> Unit,
    onTrackScreenName: (AppScreenName) -> Unit,
) {
    // set once the user moved past the benefits step of the two-step paywall
    val isSecondStep: MutableState<Boolean> = rememberSaveable {
        mutableStateOf(false)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        ContentBody(
            state = state,
            premium = premium,
            onSeeOther = onSeeOther,
            onPlanSelected = onPlanSelected,
            isSecondStep = isSecondStep
        )

        Footer(
            ctaRes = R.string.button_book_now,
            trialCtaRes = when {
                (premium && isSecondStep.value) -> {
                    R.string.paywall_two_steps_button_trial_and_subs
                }
                (premium && !isSecondStep.value) -> {
                    R.string.paywall_button_start_my_free_trial
                }
                else -> {
                    R.string.paywall_abtest_trial_focus_button_main
                }
            },
            uiState = state,
            onPurchase = {
                when {
                    // The first tap in the premium flow does not buy. It switches the body to the
                    // package list and reports PAYWALL_PRO as the screen name. Only the next tap
                    // reaches onPurchaseClick.
                    premium && !isSecondStep.value -> {
                        isSecondStep.value = true
                        onTrackScreenName(AppScreenName.PAYWALL_PRO)
                    }
                    else -> {
                        onPurchaseClick(it)
                    }
                }
            },
        )
    }
}

/**
 * Renders the themed title and then either the benefits or the plan list. Below that it shows
 * either the price line or a see-other button. showAllPlans is saved across recreation, like
 * isSecondStep, so an expanded list stays expanded.
 */
@Composable
fun ColumnScope.ContentBody(
    state: () -> BillingUiState,
    premium: Boolean,
    onSeeOther: () -> Unit,
    onPlanSelected: (String) -> Unit,
    isSecondStep: MutableState<Boolean>,
) {
    val context = LocalContext.current
    val showAllPlans = rememberSaveable {
        mutableStateOf(false)
    }
    val theme = state().paywallTheme

    val title = theme?.title

    // The theme title is treated as a key that may name a string resource. When it does not
    // resolve to a positive id, the same key is looked up in the theme's string map.
    val titleId: Int? = title?.let { context.getStringResourceId(it) }

    // weight(1f) lets the body take the space left above the footer, and the width is capped at
    // 592 dp on wide screens.
    Column(
        modifier = Modifier
            .weight(1f)
            .widthIn(max = 592.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // fades the header image into the background below it
            Box(
                modifier = Modifier
                    .fillMaxHeight(0.5f)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(Color.Transparent, FoodColors.blackChiaSeeds)
                        )
                    )
                    .align(Alignment.BottomCenter)
            )
        }

        // The opaque background hides the header image under the text. animateContentSize animates
        // the height change when the list expands or the step switches.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = FoodColors.blackChiaSeeds)
                .padding(horizontal = 16.dp)
                .animateContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(Modifier.height(8.dp))

            Text(
                style = FoodTypography.h2,
                color = FoodColors.eggshellWhite,
                textAlign = TextAlign.Center,
                text = when {
                    // Title precedence: a resolved resource id comes first, then the theme string
                    // map, then one of two built-in headlines chosen by premium.
                    titleId != null && titleId > 0 -> {
                        stringResource(titleId)
                    }
                    title != null && state().themeStrings.containsKey(title) -> {
                        state().themeStrings[title] ?: ""
                    }
                    premium -> {
                        stringResource(R.string.paywall_two_steps_trial_headline)
                    }
                    else -> {
                        stringResource(R.string.paywall_pro_header)
                    }
                }
            )

            Spacer(Modifier.height(16.dp))

            if (premium && !isSecondStep.value) {
                Spacer(Modifier.height(16.dp))
                ItemBenefitsTwoStep()
                Spacer(Modifier.height(16.dp))
            } else {

                state().packages.let {
                    // The last package stays hidden until the user taps see other. For example, 3
                    // packages show 2 and 2 packages show 1. A single package still shows, because
                    // maxOf keeps the count at least 1. An empty list shows nothing.
                    val size = maxOf(1, it.size - 1)
                    it.take(
                        if (showAllPlans.value) {
                            it.size
                        } else {
                            size
                        }
                    )
                }.forEach { subscription ->
                    val text = when {
                        // Only the package with identifier "pro_annual" gets a label and a trial
                        // label. It also gets a green badge background, and every other package
                        // gets null labels and grey.
                        subscription.getPackage().identifier == "pro_annual" -> {
                            stringResource(R.string.paywall_pro_ai_label)
                        }
                        else -> {
                            null
                        }
                    }
                    val topContentText = when {
                        subscription.getPackage().identifier == "pro_annual" -> {
                            stringResource(R.string.paywall_ai_kitchen_coach_trial)
                        }
                        else -> {
                            null
                        }
                    }
                    ProductItem(
                        productData = subscription,
                        onClick = onPlanSelected,
                        discountLabel = text,
                        trialDiscountLabel = topContentText,
                        labelBackground = when {
                            subscription.getPackage().identifier == "pro_annual" -> {
                                FoodColors.pestoGreen
                            }
                            else -> {
                                FoodColors.earlGrey
                            }
                        }
                    )
                    Spacer(Modifier.height(4.dp))
                }
            }

            when {
                // This branch is taken exactly when premium is true and the first step is showing.
                // So the price line appears under the benefits, and the see-other button is never
                // offered on that step.
                premium && (!premium || !isSecondStep.value) -> {

                    Spacer(Modifier.height(8.dp))

                    PackageInfo(
                        state = state
                    )

                    Spacer(Modifier.height(8.dp))
                }
                (!showAllPlans.value && state().packages.size > 1) -> {
                    val seeOtherLabel = stringResource(R.string.mealplanner_subscription_see_other)
                    AppButton(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = seeOtherLabel,
                        style = ButtonStyle.Text(),
                        isUppercase = false,
                        onClick = {
                            showAllPlans.value = true
                            onSeeOther()
                        }
                    )
                }
            }
        }
    }
}

/**
 * Loads the theme image if there is one, otherwise the bundled trial drawable. The same drawable
 * is shown on load error or null data. The image fills 60% of the screen Box's height, and the
 * transparent top of ContentBody lets it show through.
 */
@Composable
fun Header(state: () -> BillingUiState) {
    val theme = state().paywallTheme

    val image = theme?.image

    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(image ?: BillingR.drawable.img_trial_paywall)
            .crossfade(true)
            .build(),
        contentDescription = "Recipe image",
        modifier = Modifier
            .fillMaxHeight(0.6f)
            .fillMaxWidth(),
        error = painterResource(
            id = BillingR.drawable.img_trial_paywall
        ),
        fallback = painterResource(
            id = BillingR.drawable.img_trial_paywall
        ),
        contentScale = ContentScale.Crop
    )
}
