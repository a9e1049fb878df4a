package unnamed

import com.zalravia.core.data.model.deeplink.DeepLinkPayload
import com.zalravia.core.data.model.deeplink.DeferredDeepLinkPayload

/**
 * Keeps the campaign of the deep link the app was opened with and the deferred deep link that
 * waits to be acted on after the app start.
 */
interface DeepLinkRepository {
    fun saveDeepLinkPayload(payload: DeepLinkPayload)

    /** The campaign and media source of the last deep link, or null when none was saved. */
    fun getDeepLinkPayload(): DeepLinkPayload?

    fun saveDeferredPayload(payload: DeferredDeepLinkPayload)

    /** The deferred deep link; value and subValue are empty when none waits. */
    fun getDeferredPayload(): DeferredDeepLinkPayload

    fun clearDeferredPayload()

    /** Forgets both the deep link payload and the deferred deep link. */
    fun clear()
}
