package com.zalravia.core.ui.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A one-line search field on a rounded [containerColor] box: leading icon, the text (with the
 * placeholder under it), trailing icon. The keyboard's search action calls [onSearch].
 */
@Composable
fun SearchTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color,
    cornerRadius: Dp,
    horizontalPadding: Dp,
    cursorColor: Color,
    textStyle: TextStyle,
    placeholder: @Composable () -> Unit = {},
    leadingIcon: @Composable () -> Unit = {},
    trailingIcon: @Composable () -> Unit = {},
    onSearch: () -> Unit = {},
) {
    // The caller holds the text and gets every edit through onValueChange. The modifier goes on
    // the text field itself, so it sizes the whole decorated box. The placeholder slot is drawn on
    // every pass, whatever value holds, so the caller must hide it once text is typed.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle,
        singleLine = true,
        cursorBrush = SolidColor(cursorColor),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .background(containerColor, RoundedCornerShape(cornerRadius))
                    .padding(horizontal = horizontalPadding, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                leadingIcon()
                // horizontalPadding is reused as the gap after the leading icon, and the gap stays
                // even when that icon is empty.
                Spacer(modifier = Modifier.width(horizontalPadding))
                // Weight 1 gives the text all width left over by the icons, pushing the trailing
                // icon to the end.
                Box(modifier = Modifier.weight(1f)) {
                    // In a Box later children draw on top, so typed text covers the placeholder
                    // rather than the reverse.
                    placeholder()
                    innerTextField()
                }
                trailingIcon()
            }
        },
    )
}
