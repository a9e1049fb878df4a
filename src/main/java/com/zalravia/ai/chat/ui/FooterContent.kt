/*
 * Draws the chat footer as one horizontal row. While speech is recording, the row shows a progress
 * indicator driven by the speech progress. When not recording and there is no text, it shows a
 * record button instead. A submit button always follows. FooterContent is the composable content
 * lambda that receives an AnimatedContentScope and a Boolean target state. Clicks reach the caller
 * only through remembered lambdas that delegate to the companion helpers, and submitting clears
 * the shared text state.
 */
package com.zalravia.ai.chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.ProgressIndicatorKt
import kotlin.jvm.functions.Function4
import unnamed.Alignment
import unnamed.AnimatedContentScope
import unnamed.ButtonStyle
import unnamed.ComposerHelper
import unnamed.Dp
import unnamed.FoodColors
import unnamed.LoadState
import unnamed.MutableState
import unnamed.RoundButtonKt
import unnamed.SpacerDefaults
import unnamed.SpeechState
import unnamed.Updater

// Footer row of the chat: progress indicator or record button, followed by the submit button.
private class FooterContent(
    private val speechState: () -> SpeechState,
    private val text: MutableState<String>,
    private val allowRecord: Boolean,
    private val onRecord: () -> Unit,
    private val onSubmit: (String) -> Unit,
) : Function4<AnimatedContentScope, Boolean, Composer, Int, Unit> {
    /**
     * Emits a single row layout node by hand. It starts a reusable node, creates it on first
     * composition or reuses it on recomposition, and pushes the measure policy, composition
     * locals, key hash and modifier through the updater. It then composes the children and closes
     * with endNode. Everything emitted between startReusableNode and endNode becomes a child of
     * this row.
     */
    override fun invoke(
        contentScope: AnimatedContentScope,
        hasText: Boolean,
        composer: Composer,
        changedFlags: Int,
    ) {
        val localFooterContent = this
        // The trace end at the bottom is guarded by the same check, so start and end events stay
        // paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -332407125,
                changedFlags,
                -1,
                "com.zalravia.ai.chat.ui.FooterItem.<anonymous>.<anonymous>.<anonymous> (ChatScreen.kt:588)"
            )
        }
        val horizontalArrangement = Arrangement.o(Dp.k(8f))
        val alignment = Alignment.Companion.i()
        val speechState = localFooterContent.speechState
        val text = localFooterContent.text
        val allowRecord = localFooterContent.allowRecord
        val onRecord = localFooterContent.onRecord
        val onSubmit = localFooterContent.onSubmit
        val baseModifier = Modifier.Companion
        val measurePolicy = RowKt.rowMeasurePolicy(horizontalArrangement, alignment, composer, 54)
        val currentCompositeKeyHash = ComposerHelper.currentCompositeKeyHash(composer, 0)
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = ComposedModifierKt.e(composer, baseModifier)
        val factory = ComposeUiNode.Constructor
        if (composer.applier == null) {
            ComposerHelper.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val updater = Updater.a(composer)
        Updater.b(updater, measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater.b(updater, localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on insertion or when it differs from the remembered value,
        // which avoids setting it again on every recomposition.
        if (updater.inserting || updater.rememberedValue() != currentCompositeKeyHash) {
            updater.updateRememberedValue(currentCompositeKeyHash)
            updater.apply(currentCompositeKeyHash, setCompositeKeyHash)
        }
        Updater.b(updater, materializedModifier, ComposeUiNode.SetModifier)
        val alpha = SpacerDefaults
        // speechState is a function and is called at each check, so every branch reads the current
        // state rather than a value captured at construction.
        if (speechState().isRecording) {
            composer.T(1454881106)
            composer.T(-507255019)
            // The progress lambda is rebuilt only when the speechState function instance changes.
            // The progress value itself is read each time the indicator calls the lambda, not
            // here.
            val progressChanged = composer.changed(speechState)
            var progress = composer.rememberedValue()
            if (progressChanged || progress == Composer.Empty) {
                progress = { progressOf(speechState) }
                composer.updateRememberedValue(progress)
            }
            val change = progress as () -> Float
            composer.N()
            ProgressIndicatorKt.ProgressIndicator(change, SizeKt.i(baseModifier, Dp.k(16f)), composer, 48, 0)
            composer.N()
        } else if (!hasText || !speechState().isRecording && text.value.length == 0) {
            composer.T(1455313308)
            val modifier = SizeKt.p(baseModifier, Dp.k(24f))
            val variant = if (allowRecord) LoadState.Disabled else LoadState.Enabled
            val iconId = R.drawable.ic_record
            val shape = Dp.k(16f)
            val scheme = ButtonStyle.Colored(
                FoodColors.backgroundColor(FoodColors.getScheme()),
                FoodColors.backgroundColor(FoodColors.getScheme()),
                FoodColors.backgroundColor(FoodColors.getScheme()),
                FoodColors.backgroundColor(FoodColors.getScheme()),
                0L,
                0L,
                FoodColors.accentColor(FoodColors.getScheme()),
                FoodColors.accentColor(FoodColors.getScheme()),
                48,
                null
            )
            val size = Integer.valueOf(iconId)
            val content = Dp.e(shape)
            composer.T(-507214004)
            // The click lambda is rebuilt only when onRecord changes identity, so recompositions
            // with the same callback pass the same instance to the button.
            val recordChanged = composer.changed(onRecord)
            var recordClick = composer.rememberedValue()
            if (recordChanged || recordClick == Composer.Empty) {
                recordClick = { onRecordClick(onRecord) }
                composer.updateRememberedValue(recordClick)
            }
            val loadState = recordClick as () -> Unit
            composer.N()
            RoundButtonKt.renderButton(
                modifier,
                null,
                variant,
                scheme,
                null,
                false,
                false,
                size,
                content,
                false,
                loadState,
                composer,
                LoadState.`$stable` shl 6 or 0x6000006 or (ButtonStyle.Colored.`$stable` shl 9),
                0,
                626
            )
            composer.N()
        } else {
            // In this case nothing is drawn before the submit button.
            composer.T(1456339656)
            composer.N()
        }
        val modifier2 = SizeKt.p(baseModifier, Dp.k(24f))
        val variant2 = if (!allowRecord && text.value.length != 0) LoadState.Enabled else LoadState.Disabled
        // While recording, the submit button shows a check mark instead of the up arrow.
        val iconId2 = if (speechState().isRecording) R.drawable.ic_check_black_24dp else R.drawable.ic_arrow_up_thin
        val shape2 = Dp.k(16f)
        val scheme4 = ButtonStyle.Colored(
            FoodColors.accentColor(FoodColors.getScheme()),
            0L,
            FoodColors.accentColor(FoodColors.getScheme()),
            0L,
            0L,
            0L,
            0L,
            0L,
            250,
            null
        )
        val submitIcon = Integer.valueOf(iconId2)
        val submitSize = Dp.e(shape2)
        composer.T(-507180224)
        // Kotlin's `or` evaluates both changed calls every time, unlike `||`, so both inputs are
        // compared. The lambda is rebuilt if either the callback or the text state object changes.
        val submitChanged = composer.changed(onSubmit) or composer.changed(text)
        var submitClick = composer.rememberedValue()
        if (submitChanged || submitClick == Composer.Empty) {
            submitClick = { onSubmitClick(onSubmit, text) }
            composer.updateRememberedValue(submitClick)
        }
        val submitAction = submitClick as () -> Unit
        composer.N()
        RoundButtonKt.renderButton(
            modifier2,
            null,
            variant2,
            scheme4,
            null,
            false,
            false,
            submitIcon,
            submitSize,
            false,
            submitAction,
            composer,
            LoadState.`$stable` shl 6 or 0x6000006 or (ButtonStyle.Colored.`$stable` shl 9),
            0,
            626
        )
        // Closes the row node opened by startReusableNode. The indicator or record button and the
        // submit button above are its children.
        composer.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    companion object {
        private fun progressOf(speechState: () -> SpeechState): Float {
            return speechState().progress
        }

        private fun onRecordClick(onRecord: Function0<Unit>) {
            onRecord.invoke()
        }

        // Sends the current text and clears the input afterwards.
        private fun onSubmitClick(onSubmit: Function1<String, Unit>, text: MutableState<String>) {
            // onSubmit receives the value before the reset, and it is called even when that value
            // is empty.
            onSubmit.invoke(text.value)
            text.value = ""
        }
    }
}
