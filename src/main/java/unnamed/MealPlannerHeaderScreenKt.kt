package unnamed

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.AspectRatioKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import com.zalravia.core.data.model.Author
import com.zalravia.core.ui.R
import java.util.Locale

/**
 * Headline row with a "more" label, then a horizontal list of benefit tags. onMoreClick receives a
 * string resource id: R.string.button_more from the label, or the tag's text id from a tag.
 */
fun BenefitsItem(onMoreClick: (Int) -> Unit, composer: Composer, changed: Int) {
    var composer2: Composer
    var changed2: Int
    val composerImpl = composer.startRestartGroup(312473875)
    // Each parameter uses three bits of changed; slot 0 is bits 1-3 (mask 14). 0 there means
    // unknown, so the callback is compared here: 4 means changed, 2 means the same.
    if ((changed and 6) == 0) {
        composer2 = composerImpl
        changed2 = changed or (if (composer2.changedInstance(onMoreClick)) 4 else 2)
    } else {
        composer2 = composerImpl
        changed2 = changed
    }
    // Skips only when onMoreClick is unchanged (2) and bit 0, which forces recomposition, is
    // clear.
    if ((changed2 and 3) == 2 && composer2.skipping) {
        composer2.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(312473875, changed2, -1, "com.zalravia.mealplanner.overview.adapter.BenefitsItem (MealPlannerHeaderScreen.kt:58)")
        }
        val modifier = Modifier
        val alignments = Alignments.defaults
        // Outer column: headline row followed by the horizontal list of benefit tags
        val columnMeasurePolicy = androidx.compose.foundation.layout.a.a(Arrangement.h(), alignments.start(), composer2, 0)
        val compositeKeyHash = ComposerHelper.currentCompositeKeyHash(composer2, 0)
        val currentCompositionLocalMap = composer2.currentCompositionLocalMap
        val materialize = ComposedModifierKt.e(composer2, PaddingKt.k(SizeKt.h(modifier, 0.0f, 1, null), DimensionConverter.dp(16f), 0.0f, 2, null))
        val uiNode = ComposeUiNode.c0
        val block = uiNode.a()
        // A node can only be emitted while an applier is present. Otherwise this fails before any
        // node is created.
        if (composer2.applier == null) {
            ComposerHelper.invalidApplier()
        }
        composer2.startReusableNode()
        if (composer2.inserting) {
            composer2.createNode(block)
        } else {
            composer2.useNode()
        }
        val updater = ComposerUpdater.wrap(composer2)
        ComposerUpdater.set(updater, columnMeasurePolicy, uiNode.c())
        ComposerUpdater.set(updater, currentCompositionLocalMap, uiNode.e())
        val block2 = uiNode.b()
        // Reapplies the composite key hash only on first insertion or when it differs from the
        // remembered one.
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)
            updater.apply(compositeKeyHash, block2)
        }
        ComposerUpdater.set(updater, materialize, uiNode.d())
        val columnScope = ColumnScopeHolder.instance
        val rowModifier = PaddingKt.k(SizeKt.h(modifier, 0.0f, 1, null), 0.0f, DimensionConverter.dp(16f), 1, null)
        val spacing = DimensionConverter.dp(8f)
        val arrangement = Arrangement
        val rowMeasurePolicy = androidx.compose.foundation.layout.b.b(arrangement.o(spacing), alignments.centerVertically(), composer2, 54)
        val compositeKeyHash2 = ComposerHelper.currentCompositeKeyHash(composer2, 0)
        val currentCompositionLocalMap2 = composer2.currentCompositionLocalMap
        val materialize3 = ComposedModifierKt.e(composer2, rowModifier)
        val block3 = uiNode.a()
        if (composer2.applier == null) {
            ComposerHelper.invalidApplier()
        }
        composer2.startReusableNode()
        if (composer2.inserting) {
            composer2.createNode(block3)
        } else {
            composer2.useNode()
        }
        val updater2 = ComposerUpdater.wrap(composer2)
        ComposerUpdater.set(updater2, rowMeasurePolicy, uiNode.c())
        ComposerUpdater.set(updater2, currentCompositionLocalMap2, uiNode.e())
        val block4 = uiNode.b()
        if (updater2.inserting || updater2.rememberedValue() != compositeKeyHash2) {
            updater2.updateRememberedValue(compositeKeyHash2)
            updater2.apply(compositeKeyHash2, block4)
        }
        ComposerUpdater.set(updater2, materialize3, uiNode.d())
        val rowScope = RowScopeHolder.instance
        TextKt.b(
            StringResources.stringResource(R.string.mealplan_curated_smart_benefits_headline, composer2, 0),
            RowScopeDefaults.weight(rowScope, modifier, 1.0f, false, 2, null),
            FoodColors.contentColor(FoodColors.palette()),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            AppTypography.h5(AppTypography.getTypography()),
            composer2,
            0,
            0,
            65528
        )
        // Locale.ROOT keeps the uppercasing the same on every device locale. For example, a
        // Turkish locale would otherwise turn "i" into a dotted capital.
        val more = StringResources.stringResource(R.string.button_more, composer2, 0).uppercase(Locale.ROOT)
        val moreModifier = PaddingKt.m(modifier, 0.0f, 0.0f, DimensionConverter.dp(8f), 0.0f, 11, null)
        // The replace group keeps this remembered lambda at a fixed slot, so its cached value is
        // found again on recomposition.
        composer2.startReplaceGroup(-713093694)
        // The click lambda is rebuilt only when slot 0 reports onMoreClick as different (4).
        // Otherwise the remembered instance is reused, so the clickable modifier keeps an
        // identical callback.
        val invalidated = (changed2 and 14) == 4
        val rememberedValue = composer2.rememberedValue()
        val rememberedValueResult = if (invalidated || rememberedValue == Composer.Empty) {
            val onClick = {
                invokeMoreClick(onMoreClick)
            }
            composer2.updateRememberedValue(onClick)
            onClick
        } else {
            rememberedValue
        }
        val onClick = rememberedValueResult as () -> Unit
        composer2.endReplaceGroup()
        TextKt.b(
            more,
            ClickableKt.f(moreModifier, false, null, null, onClick, 7, null),
            FoodColors.accentColor(FoodColors.palette()),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            AppTypography.buttonStyle(AppTypography.getTypography()),
            composer2,
            0,
            0,
            65528
        )
        composer2.endNode()
        // Leaves 8dp between neighbouring tags.
        val horizontalArrangement = arrangement.o(DimensionConverter.dp(8f))
        composer2.startReplaceGroup(1587907060)
        val invalidated2 = (changed2 and 14) == 4
        val rememberedValue2 = composer2.rememberedValue()
        // The list content captures onMoreClick, so it is re-remembered under the same rule as the
        // click lambda above.
        val rememberedValueResult2 = if (invalidated2 || rememberedValue2 == Composer.Empty) {
            val rememberedValueResult2 = { lazyRowScope: LazyListScope ->
                addBenefits(onMoreClick, lazyRowScope)
            }
            composer2.updateRememberedValue(rememberedValueResult2)
            rememberedValueResult2
        } else {
            rememberedValue2
        }
        val content = rememberedValueResult2 as (LazyListScope) -> Unit
        composer2.endReplaceGroup()
        LazyDslKt.b(
            null,
            null,
            null,
            false,
            horizontalArrangement,
            null,
            null,
            false,
            null,
            content,
            composer2,
            24576,
            495
        )
        composer2.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // Lets the runtime restart this composable with the same arguments
    val endRestartGroup = composer2.endRestartGroup()
    // Bit 0 is set so the restarted call recomposes without skipping. The original changed is
    // passed, not changed2, so arguments are compared again.
    endRestartGroup?.updateScope { composer3: Composer, changed3: Int ->
        BenefitsItem(onMoreClick, composer3, BitMaskUtils.spreadBits(changed or 1))
    }
}

fun invokeMoreClick(onMoreClick: (Int) -> Unit) {
    // Passes the button's own string id, which lets the receiver tell the "more" label apart from
    // a tag.
    onMoreClick.invoke(R.string.button_more)
}

/**
 * Always adds exactly three items, in this order: veggie, save time, prep tips. Each one forwards
 * the same callback.
 */
fun addBenefits(onMoreClick: (Int) -> Unit, lazyRowScope: LazyListScope) {
    LazyListScope.e(lazyRowScope, null, null, ComposableLambdas.instance(608620678, true, VeggieBenefitContent(onMoreClick)), 3, null)
    LazyListScope.e(lazyRowScope, null, null, ComposableLambdas.instance(144578863, true, SaveTimeBenefitContent(onMoreClick)), 3, null)
    LazyListScope.e(lazyRowScope, null, null, ComposableLambdas.instance(738067534, true, PrepTipsBenefitContent(onMoreClick)), 3, null)
}

/**
 * A rounded, clickable tag with a 16dp icon and a text. A click reports textRes, not iconRes.
 */
fun BenefitsTag(iconRes: Int, textRes: Int, onTagClick: (Int) -> Unit, composer: Composer, changed: Int) {
    val changedIn = changed
    var composer2: Composer
    val composerImpl = composer.startRestartGroup(-1022144838)
    composer2 = composerImpl
    var changed2 = if ((changed and 6) == 0) changedIn or (if (composer2.changed(iconRes)) 4 else 2) else changedIn
    changed2 = if ((changed and 48) == 0) changed2 or (if (composer2.changed(textRes)) 32 else 16) else changed2
    changed2 = if ((changed and 384) == 0) changed2 or (if (composer2.changedInstance(onTagClick)) 256 else 128) else changed2
    // Three slots: 2 + 16 + 128 = 146. This skips only when iconRes, textRes and onTagClick are
    // all unchanged and recomposition is not forced.
    if ((changed2 and 147) == 146 && composer2.skipping) {
        composer2.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(-1022144838, changed2, -1, "com.zalravia.mealplanner.overview.adapter.BenefitsTag (MealPlannerHeaderScreen.kt:126)")
        }
        val modifier = Modifier
        val clipped = BackgroundModifier.withShape(modifier, CornerShapes.rounded(DimensionConverter.dp(8f)))
        composer2.startReplaceGroup(1500224020)
        // 896 masks onTagClick's slot and 112 masks textRes's slot; 256 and 32 mean "different".
        // iconRes is left out because the lambda does not capture it.
        val invalidated = ((changed2 and 896) == 256) or ((changed2 and 112) == 32)
        val rememberedValue = composer2.rememberedValue()
        val rememberedValueResult = if (invalidated || rememberedValue == Composer.Empty) {
            val rememberedValueResult = {
                invokeTagClick(onTagClick, textRes)
            }
            composer2.updateRememberedValue(rememberedValueResult)
            rememberedValueResult
        } else {
            rememberedValue
        }
        val onClick = rememberedValueResult as () -> Unit
        composer2.endReplaceGroup()
        // Padding comes after clickable in the chain, so the padded area is part of the touch
        // target. The background uses the same 8dp rounded shape.
        val paddedModifier = PaddingKt.j(
            BackgroundKt.c(
                ClickableKt.f(clipped, false, null, null, onClick, 7, null),
                FoodColors.tagBackground(FoodColors.palette()),
                CornerShapes.rounded(DimensionConverter.dp(8f))
            ),
            DimensionConverter.dp(8f),
            DimensionConverter.dp(4f)
        )
        val rowMeasurePolicy = androidx.compose.foundation.layout.b.b(Arrangement.o(DimensionConverter.dp(2f)), Alignments.defaults.centerVertically(), composer2, 54)
        val compositeKeyHash = ComposerHelper.currentCompositeKeyHash(composer2, 0)
        val currentCompositionLocalMap = composer2.currentCompositionLocalMap
        val materialize3 = ComposedModifierKt.e(composer2, paddedModifier)
        val uiNode = ComposeUiNode.c0
        val block = uiNode.a()
        if (composer2.applier == null) {
            ComposerHelper.invalidApplier()
        }
        composer2.startReusableNode()
        if (composer2.inserting) {
            composer2.createNode(block)
        } else {
            composer2.useNode()
        }
        val updater = ComposerUpdater.wrap(composer2)
        ComposerUpdater.set(updater, rowMeasurePolicy, uiNode.c())
        ComposerUpdater.set(updater, currentCompositionLocalMap, uiNode.e())
        val block2 = uiNode.b()
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)
            updater.apply(compositeKeyHash, block2)
        }
        ComposerUpdater.set(updater, materialize3, uiNode.d())
        val rowScope = RowScopeHolder.instance
        IconKt.b(
            PainterResources.painterResource(iconRes, composer2, changed2 and 14),
            "Tag",
            SizeKt.p(modifier, DimensionConverter.dp(16f)),
            FoodColors.contentColor(FoodColors.palette()),
            composer2,
            432,
            0
        )
        TextKt.b(
            StringResources.stringResource(textRes, composer2, changed2 shr 3 and 14),
            null,
            FoodColors.contentColor(FoodColors.palette()),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            AppTypography.tagStyle(AppTypography.getTypography()),
            composer2,
            0,
            0,
            65530
        )
        composer2.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    val endRestartGroup = composer2.endRestartGroup()
    endRestartGroup?.updateScope { composer3: Composer, changed3: Int ->
        BenefitsTag(iconRes, textRes, onTagClick, composer3, BitMaskUtils.spreadBits(changedIn or 1))
        Unit
    }
}

/**
 * Reports the tag's text resource id as its identity.
 */
fun invokeTagClick(onTagClick: (Int) -> Unit, textRes: Int) {
    onTagClick.invoke(textRes)
}

/**
 * Full-width image with a dark overlay and the title centered over it. Nothing is emitted when
 * imageUrl is null.
 */
fun HeaderItem(title: String, imageUrl: String?, composer: Composer, changed: Int) {
    var changed2 = changed
    val composer2 = composer.startRestartGroup(-1998932689)
    if ((changed and 6) == 0) {
        changed2 = (if (composer2.changed(title)) 4 else 2) or changed
    }
    changed2 = if ((changed and 48) == 0) changed2 or (if (composer2.changed(imageUrl)) 32 else 16) else changed2
    // Two slots: 2 + 16 = 18. This skips only when title and imageUrl are both unchanged and
    // recomposition is not forced.
    if ((changed2 and 19) == 18 && composer2.skipping) {
        composer2.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(-1998932689, changed2, -1, "com.zalravia.mealplanner.overview.adapter.HeaderItem (MealPlannerHeaderScreen.kt:164)")
        }
        // Header image with a dark overlay and the centered title; nothing is shown without an image
        if (imageUrl != null) {
            val modifier = Modifier
            val alignments = Alignments.defaults
            val boxMeasurePolicy = BoxKt.g(alignments.topStart(), false)
            val compositeKeyHash = ComposerHelper.currentCompositeKeyHash(composer2, 0)
            val currentCompositionLocalMap = composer2.currentCompositionLocalMap
            val materialize = ComposedModifierKt.e(composer2, modifier)
            val uiNode = ComposeUiNode.c0
            val block = uiNode.a()
            if (composer2.applier == null) {
                ComposerHelper.invalidApplier()
            }
            composer2.startReusableNode()
            if (composer2.inserting) {
                composer2.createNode(block)
            } else {
                composer2.useNode()
            }
            val updater = ComposerUpdater.wrap(composer2)
            ComposerUpdater.set(updater, boxMeasurePolicy, uiNode.c())
            ComposerUpdater.set(updater, currentCompositionLocalMap, uiNode.e())
            val block2 = uiNode.b()
            if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                updater.updateRememberedValue(compositeKeyHash)
                updater.apply(compositeKeyHash, block2)
            }
            ComposerUpdater.set(updater, materialize, uiNode.d())
            val boxScope = BoxScopeInstance
            // Aspect ratio 1.7777778 is 16 / 9. A 360dp-wide image is therefore about 202.5dp
            // tall. title also serves as the content description.
            ImageKt.a(
                coil.compose.d.a(imageUrl, null, null, null, 0, null, composer2, 0, 62),
                title,
                AspectRatioKt.b(SizeKt.h(modifier, 0.0f, 1, null), 1.7777778f, false, 2, null),
                null,
                null,
                0.0f,
                null,
                composer2,
                (changed2 shl 3 and 112) or 384,
                120
            )
            // matchParentSize makes the overlay cover exactly the image without affecting the
            // box's own size. The color is applied at 0.4 alpha.
            BoxKt.a(
                BackgroundKt.d(
                    boxScope.matchParentSize(modifier),
                    ColorValues.withAlpha(FoodColors.overlayColor(FoodColors.palette()), 0.4f, 0.0f, 0.0f, 0.0f, 14, null),
                    null,
                    2,
                    null
                ),
                composer2,
                0
            )
            val trimmed = StringSanitizer.trim(StringSanitizer.trim(title).toString()).toString()
            val textColor = FoodColors.contentColor(FoodColors.palette())
            val textAlign = TextAlignment.companion.center()
            // 56dp horizontal padding keeps the centered title clear of the image edges.
            val titleModifier = PaddingKt.k(boxScope.align(modifier, alignments.center()), DimensionConverter.dp(56f), 0.0f, 2, null)
            val titleStyle = AppTypography.titleStyle(AppTypography.getTypography())
            TextKt.b(
                trimmed,
                titleModifier,
                textColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                TextAlignment.wrap(textAlign),
                0L,
                0,
                false,
                0,
                0,
                null,
                titleStyle,
                composer2,
                0,
                0,
                65016
            )
            composer2.endNode()
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    val endRestartGroup = composer2.endRestartGroup()
    endRestartGroup?.updateScope { composer3: Composer, changed3: Int ->
        HeaderItem(title, imageUrl, composer3, BitMaskUtils.spreadBits(changed or 1))
    }
}

/**
 * Column of header image, optional author section, benefits row, and a 16dp bottom spacer.
 */
fun MealPlannerHeaderScreen(item: MealPlannerItem.Header, onBenefitsClicked: (Int) -> Unit, composer: Composer, changed: Int) {
    val composer2 = composer.startRestartGroup(-361831687)
    var changed2 = if ((changed and 6) == 0) {
        // Bit 8 in slot 0 selects an identity comparison (changedInstance) for item instead of an
        // equality comparison.
        changed or (if (if ((changed and 8) == 0) composer2.changed(item) else composer2.changedInstance(item)) 4 else 2)
    } else {
        changed
    }
    if ((changed and 48) == 0) {
        changed2 = changed2 or (if (composer2.changedInstance(onBenefitsClicked)) 32 else 16)
    }
    // Same rule as the other screens: 2 + 16 = 18 means item and onBenefitsClicked are both
    // unchanged.
    if ((changed2 and 19) == 18 && composer2.skipping) {
        composer2.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(-361831687, changed2, -1, "com.zalravia.mealplanner.overview.adapter.MealPlannerHeaderScreen (MealPlannerHeaderScreen.kt:30)")
        }
        val modifier = Modifier
        val columnMeasurePolicy = androidx.compose.foundation.layout.a.a(Arrangement.h(), Alignments.defaults.start(), composer2, 0)
        val compositeKeyHash = ComposerHelper.currentCompositeKeyHash(composer2, 0)
        val currentCompositionLocalMap = composer2.currentCompositionLocalMap
        val materialize = ComposedModifierKt.e(composer2, SizeKt.h(modifier, 0.0f, 1, null))
        val uiNode = ComposeUiNode.c0
        val block = uiNode.a()
        if (composer2.applier == null) {
            ComposerHelper.invalidApplier()
        }
        composer2.startReusableNode()
        if (composer2.inserting) {
            composer2.createNode(block)
        } else {
            composer2.useNode()
        }
        val updater = ComposerUpdater.wrap(composer2)
        ComposerUpdater.set(updater, columnMeasurePolicy, uiNode.c())
        ComposerUpdater.set(updater, currentCompositionLocalMap, uiNode.e())
        val block2 = uiNode.b()
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)
            updater.apply(compositeKeyHash, block2)
        }
        ComposerUpdater.set(updater, materialize, uiNode.d())
        val columnScope = ColumnScopeHolder.instance
        // Passing 0 leaves both title and imageUrl to be compared inside HeaderItem.
        HeaderItem(item.details.title, item.imageUrl, composer2, 0)
        val author: Author? = item.details.author
        // The replace group keeps the slots after it in place whether or not the author section is
        // emitted.
        composer2.startReplaceGroup(486818093)
        if (author != null) {
            AuthorSection.render(author, PaddingKt.i(modifier, DimensionConverter.dp(16f)), composer2, Author.`$stable` or 48, 0)
        }
        composer2.endReplaceGroup()
        // onBenefitsClicked sits in slot 1 (bits 4-6). Shifting right by 3 moves it to
        // BenefitsItem's slot 0; for example, 32 becomes 4.
        BenefitsItem(onBenefitsClicked, composer2, changed2 shr 3 and 14)
        SpacerCompat.spacer(SizeKt.i(modifier, DimensionConverter.dp(16f)), composer2, 6)
        composer2.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    val endRestartGroup = composer2.endRestartGroup()
    endRestartGroup?.updateScope { composer3: Composer, changed3: Int ->
        MealPlannerHeaderScreen(item, onBenefitsClicked, composer3, BitMaskUtils.spreadBits(changed or 1))
    }
}

/**
 * The entry point the three benefit item classes use to emit a tag.
 */
fun showBenefitsTag(iconRes: Int, textRes: Int, onTagClick: (Int) -> Unit, composer: Composer, changed: Int) {
    BenefitsTag(iconRes, textRes, onTagClick, composer, changed)
}
