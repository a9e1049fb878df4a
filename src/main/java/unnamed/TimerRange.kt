package unnamed

import com.zalravia.core.data.model.Timer

/**
 * Where a timer's text stands in a step text after its "<timer>" placeholder was replaced: [start]
 * inclusive, [end] exclusive.
 */
data class TimerRange(val start: Int, val end: Int, val timer: Timer)
