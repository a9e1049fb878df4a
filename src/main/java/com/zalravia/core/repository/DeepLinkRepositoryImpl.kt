/*
 * Keeps deep link attribution in SharedPreferences under four fixed keys: campaign and media
 * source of a direct deep link, and value and sub-value of a deferred one. Each save writes its
 * two keys in one edit committed with apply, so the disk write is asynchronous.
 * clearDeferredPayload drops only the deferred pair, while clear drops all four keys.
 */
package com.zalravia.core.repository

import android.content.SharedPreferences
import com.zalravia.core.data.model.deeplink.DeepLinkPayload
import com.zalravia.core.data.model.deeplink.DeferredDeepLinkPayload
import unnamed.DeepLinkRepository

class DeepLinkRepositoryImpl(
    private val preferences: SharedPreferences,
) : DeepLinkRepository {

    override fun saveDeepLinkPayload(payload: DeepLinkPayload) {
        preferences.edit()
            .putString(KEY_CAMPAIGN, payload.campaign)
            .putString(KEY_MEDIA_SOURCE, payload.mediaSource)
            .apply()
    }

    override fun getDeepLinkPayload(): DeepLinkPayload? {
        // Null only when neither key exists; if just one was stored, the other reads as an empty
        // string.
        if (!preferences.contains(KEY_CAMPAIGN) && !preferences.contains(KEY_MEDIA_SOURCE)) return null
        return DeepLinkPayload(
            preferences.getString(KEY_CAMPAIGN, null).orEmpty(),
            preferences.getString(KEY_MEDIA_SOURCE, null).orEmpty()
        )
    }

    override fun saveDeferredPayload(payload: DeferredDeepLinkPayload) {
        preferences.edit()
            .putString(KEY_DEFERRED_VALUE, payload.value)
            .putString(KEY_DEFERRED_SUB_VALUE, payload.subValue)
            .apply()
    }

    /**
     * Unlike getDeepLinkPayload this never returns null: with nothing saved, both fields are empty
     * strings.
     */
    override fun getDeferredPayload(): DeferredDeepLinkPayload = DeferredDeepLinkPayload(
        preferences.getString(KEY_DEFERRED_VALUE, null).orEmpty(),
        preferences.getString(KEY_DEFERRED_SUB_VALUE, null).orEmpty()
    )

    override fun clearDeferredPayload() {
        preferences.edit()
            .remove(KEY_DEFERRED_VALUE)
            .remove(KEY_DEFERRED_SUB_VALUE)
            .apply()
    }

    override fun clear() {
        preferences.edit()
            .remove(KEY_CAMPAIGN)
            .remove(KEY_MEDIA_SOURCE)
            .remove(KEY_DEFERRED_VALUE)
            .remove(KEY_DEFERRED_SUB_VALUE)
            .apply()
    }

    companion object {
        /**
         * These strings are the stored key names; renaming one leaves values already saved under
         * the old name unread.
         */
        private const val KEY_CAMPAIGN = "deep_link_campaign"
        private const val KEY_MEDIA_SOURCE = "deep_link_media_source"
        private const val KEY_DEFERRED_VALUE = "deferred_deep_link_value"
        private const val KEY_DEFERRED_SUB_VALUE = "deferred_deep_link_sub_value"
    }
}
