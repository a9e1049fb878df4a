/*
 * Reads and resets one app-private SharedPreferences file: the last fetched day as a Long, 0 when
 * never stored, and a hash id, null when absent.
 */
package com.zalravia.core.sharedprefs

import android.content.Context
import android.content.SharedPreferences
import unnamed.KptnSharedPreferences

class KptnSharedPreferencesImpl(context: Context) : KptnSharedPreferences {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Clears every key in the file, not only the two read here; apply writes asynchronously.
     */
    override fun reset() {
        preferences.edit().clear().apply()
    }

    override fun lastFetchedDay(): Long = preferences.getLong(KEY_LAST_FETCHED_DAY, 0L)

    override fun getHashId(): String? = preferences.getString(KEY_HASH_ID, null)

    companion object {
        private const val PREFERENCES_NAME = "kptn_shared_preferences"
        private const val KEY_LAST_FETCHED_DAY = "last_fetched_day"
        private const val KEY_HASH_ID = "hash_id"
    }
}
