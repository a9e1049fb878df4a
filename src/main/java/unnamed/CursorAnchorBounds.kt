/*
 * Converts decorationBoxBounds to a RectF and sets it as both the editor bounds and the
 * handwriting bounds of the builder, returning the builder from setEditorBoundsInfo.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import androidx.annotation.RequiresApi

@RequiresApi(33)
internal object CursorAnchorBounds {
    @JvmStatic
    fun applyDecorationBounds(
        builder: CursorAnchorInfo.Builder,
        decorationBoxBounds: ga8
    ): CursorAnchorInfo.Builder {
        return builder.setEditorBoundsInfo(
            EditorBoundsInfoFactory.newBuilder().setEditorBounds(RectConversions.toRectF(decorationBoxBounds))
                .setHandwritingBounds(RectConversions.toRectF(decorationBoxBounds)).build()
        )
    }
}
