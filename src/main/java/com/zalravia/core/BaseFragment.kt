/*
 * Base fragment that holds a default Realm from onCreate to onDestroy; the lazy user settings read
 * that instance, so they must not be accessed before onCreate. The animation helper is created on
 * first use.
 */
package com.zalravia.core

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zalravia.core.data.model.UserSettings

import io.realm.Realm

import unnamed.PromoAnimations

abstract class BaseFragment : Fragment() {

    lateinit var realm: Realm
    val animationHelper: PromoAnimations by lazy { PromoAnimations() }
    val user: UserSettings by lazy { UserSettings.getUserSettings(realm) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        realm = Realm.getDefaultInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }
}
