/*
 * Adapts a Compose PagerState into a PagerSnapInfo so snapping code can read pager measures and
 * move the pager. Density conversions are delegated to the given PixelDensity. The returned object
 * stores nothing itself, and each property reads the pager state again on every access.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState

object PagerScrollInfos {
    fun createScrollInfo(pagerState: PagerState, density: PixelDensity): PagerSnapInfo {
        return object : PagerSnapInfo, PixelDensity by density {
            override val viewportSize: Int
                get() {
                    return pagerState.H()
                }

            override val lastVisibleIndex: Int
                get() {
                    // last() throws if the list is empty.
                    return pagerState.C().h().last().index
                }

            override fun scrollTo(index: Int, offset: Int) {
                // The offset is turned into a fraction of J(), e.g. 50 / 200 = 0.25.
                val initialFlingOffset = offset.toFloat() / pagerState.J()
                pagerState.m0(index, initialFlingOffset, true)
            }

            override fun calculateSnapOffset(targetIndex: Int, targetOffset: Int): Int {
                // Works out the index distance from v(), scales it and w() by J(), then clamps the
                // result between F() and D(). Example: targetIndex 3, v() 1, J() 100, w() 0.2 and
                // targetOffset 0 give 180. At position 500 with D() 600, the target is clamped to
                // 600, so the method returns 100.
                val snapTargetInPixels = targetIndex - pagerState.v()
                val initialSnapTargetInPixels =
                    snapTargetInPixels * pagerState.J() - pagerState.w() * pagerState.J() + targetOffset
                val roundedSnapOffset = IntConversions.fromFloat(initialSnapTargetInPixels)
                val snapTarget =
                    (PagerUtils.currentPosition(pagerState) + roundedSnapOffset).coerceIn(
                        pagerState.F(),
                        pagerState.D()
                    )
                return (snapTarget - PagerUtils.currentPosition(pagerState)).toInt()
            }

            override val minPageIndex: Int
                get() {
                    return pagerState.z()
                }
            override val maxPageIndex: Int
                get() {
                    return pagerState.y()
                }
        }
    }
}
