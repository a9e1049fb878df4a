package unnamed

import android.view.View

/**
 * Creates a [ViewSizeResolver] for the [view], passing [subtractPadding] on to it.
 */
fun <T : View> sizeOf(view: T, subtractPadding: Boolean = true): ViewSizeResolver<T> {
    // Padding is subtracted unless the caller passes false.
    return RealViewSizeResolver(view, subtractPadding)
}
