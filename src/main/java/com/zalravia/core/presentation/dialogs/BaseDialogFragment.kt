/*
 * Gives each dialog its own Realm, opened in onCreate and closed in onDestroy, plus user settings
 * read from that Realm once, on first access.
 */
package com.zalravia.core.presentation.dialogs

import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.zalravia.core.data.model.UserSettings

import io.realm.Realm

import kotlin.properties.Delegates

abstract class BaseDialogFragment : DialogFragment() {
    var realm: Realm by Delegates.notNull()
    /**
     * Reading this before onCreate throws, because the realm delegate has no value until then.
     */
    val user by lazy { UserSettings.getUserSettings(realm) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        realm = Realm.getDefaultInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }
}
