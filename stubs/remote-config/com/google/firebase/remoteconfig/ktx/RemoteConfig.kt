// Stands in for the Kotlin extension of Firebase Remote Config (com.google.firebase:firebase-config,
// not on Maven Central). Written for this project.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
