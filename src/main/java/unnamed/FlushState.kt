/*
 * Mutable holder for a count and the latest FlushResult, starting at zero and SUCCESS.
 */
package unnamed

import com.facebook.appevents.FlushResult

class FlushState {
    var count: Int = 0
    var flushResult: FlushResult = FlushResult.SUCCESS
}
