/*
 * Keeps process-wide app state once init has stored the Application: the version code recorded on
 * the previous run, whether any activity was created, and whether the app is in the foreground.
 * Activity lifecycle callbacks registered in init drive the foreground flag and notify listeners
 * on each change. Every checked getter throws until init has run.
 */
package ro.galsato.agentia.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import ro.galsato.agentia.storage.IntPrefKey
import ro.galsato.agentia.storage.PreferencesStorage

object AppState {
	private lateinit var statsStorage: PreferencesStorage
	private lateinit var application: Application
	private var lastUsedVersion = 0
	private var initialized = false
	private var firstActivityCreated = false
	
	/**
	 * Lazy, so the value is fixed at the first read; if read before init, it stays false for the
	 * rest of the process.
	 */
	val isMainProcess by lazy { initialized }
	
	val isDebuggable by lazy {
		if (!initialized) throw IllegalStateException("AppState not initialized, are you on the main application process?")
		(application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
	}
	
	internal fun init(application: Application) {
		this.application = application
		statsStorage = PreferencesStorage(application, "_core_stats.pref")
		// Read before updateUsageStats overwrites it, so this holds the previous run's version, or
		// 0 when nothing was stored.
		lastUsedVersion = statsStorage[KEY_LAST_VERSION] ?: 0
		application.registerActivityLifecycleCallbacks(LifecycleCallbacks)
		// Must be set before the isDebuggable check below, which throws otherwise.
		initialized = true
		if (!isDebuggable) {
			LOG.disableLogcat()
		}
	}
	
	/**
	 * Only the stored value changes; lastUsedVersion keeps what init read.
	 */
	private fun updateUsageStats() {
		statsStorage[KEY_LAST_VERSION] = application.getAppVersionCode()
	}
	
	private fun <T> checkInit(block: () -> T): T {
		if (!initialized) throw IllegalStateException("AppState not initialized, are you on the main application process?")
		return block()
	}
	
	// For any component using applicationContext, these getters throw if accessed before the
	// ContentProvider has initialized, giving a clean signal instead of a null crash.
	val applicationContext: Context get() = checkInit { application }
	
	val isInForeground get() = checkInit { LifecycleCallbacks.currentActivity != null }
	
	val isInBackground get() = checkInit { !isInForeground }
	
	val wasAnyActivityCreated get() = checkInit { firstActivityCreated }
	
	val lastUsedAppVersion get() = checkInit { lastUsedVersion }
	
	/**
	 * A set, so adding the same lambda instance twice calls it once; removal needs that same
	 * instance.
	 */
	private val foregroundStateListeners = mutableSetOf<(Boolean) -> Unit>()
	
	fun addForegroundStateListener(listener: (Boolean) -> Unit) {
		foregroundStateListeners.add(listener)
	}
	
	fun removeForegroundStateListener(listener: (Boolean) -> Unit) {
		foregroundStateListeners.remove(listener)
	}
	
	private fun foregroundStateChanged(isActive: Boolean) = foregroundStateListeners.forEach { it(isActive) }
	
	private object LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
		var currentActivity: Activity? = null
		var waitingConfigChange = false
		
		override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
			if (!firstActivityCreated) {
				firstActivityCreated = true
				updateUsageStats()
			}
		}
		
		override fun onActivityDestroyed(activity: Activity) = Unit
		override fun onActivityPaused(activity: Activity) = Unit
		override fun onActivityResumed(activity: Activity) = Unit
		override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
		override fun onActivityStarted(activity: Activity) {
			// A true event fires only when no activity is current and no config change is pending.
			// Example: going from A to B, B starts before A stops, so nothing fires and A's later
			// stop is ignored.
			if (!waitingConfigChange && currentActivity == null) {
				foregroundStateChanged(true)
			}
			waitingConfigChange = false
			currentActivity = activity
		}
		
		override fun onActivityStopped(activity: Activity) {
			if (currentActivity == activity) {
				// A rotating activity stops without a background event; the flag makes its
				// recreated instance's start skip the foreground event too.
				if (!activity.isChangingConfigurations) {
					foregroundStateChanged(false)
				} else {
					waitingConfigChange = true
				}
				currentActivity = null
			}
		}
	}
}
