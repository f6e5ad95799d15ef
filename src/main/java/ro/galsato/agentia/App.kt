/*
 * Application class whose Hilt-generated base sets up app-wide dependency injection.
 */
package ro.galsato.agentia

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class App : Hilt_App()
