/*
 * Base activity that opens the default Realm in onCreate and closes it in onDestroy, so realm and
 * the lazily loaded user are valid only in between. Its base context comes from the injected
 * locale manager, and override configurations keep only their own uiMode.
 */
package com.zalravia.core

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.zalravia.core.data.model.UserSettings

import io.realm.Realm

import org.koin.android.ext.android.inject

import unnamed.LocaleManager

abstract class BaseAppCompatActivity : AppCompatActivity() {

    lateinit var realm: Realm
    /**
     * Lazy, so realm is first read on first access; reading it before onCreate fails because realm
     * is still unset.
     */
    val user by lazy { UserSettings.getUserSettings(realm) }
    val localeManager: LocaleManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        realm = Realm.getDefaultInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(localeManager.getLocalizedContext())
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration())
            overrideConfiguration.uiMode = uiMode
        }

        super.applyOverrideConfiguration(overrideConfiguration)
    }

    fun setTransparentStatusBar() {
        // Lets content draw under the status bar while keeping a stable layout.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }
}
