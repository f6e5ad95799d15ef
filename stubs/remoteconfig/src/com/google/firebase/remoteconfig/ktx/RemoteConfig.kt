/*
 * Stand-in for the Kotlin extensions of Firebase Remote Config (firebase-config-ktx), which the
 * registry does not serve: the settings builder the app calls.
 */
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
