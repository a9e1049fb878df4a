/*
 * Exposes one shared ChannelStatePool instance, typed as b<ChannelState>.
 */
package unnamed

import io.ktor.utils.io.pool.b

val pool: b<ChannelState> = ChannelStatePool()
