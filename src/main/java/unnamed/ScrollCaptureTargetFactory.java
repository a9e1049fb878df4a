/*
 * Wraps construction of the platform ScrollCaptureTarget, which needs API level 31, in a static
 * method that passes its four arguments through unchanged.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScrollCaptureCallback;
import android.view.View;

public final class ScrollCaptureTargetFactory {

    public static android.view.ScrollCaptureTarget createScrollCaptureTarget(View view, Rect rect, Point point, ScrollCaptureCallback scrollCaptureCallback) {
        return new android.view.ScrollCaptureTarget(view, rect, point, scrollCaptureCallback);
    }
}
