package ro.galsato.agentia.utils

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri

/**
 * Initializes [AppState] with the application when the provider is created.
 * Getters on [AppState] will throw if called before this provider has initialized.
 */
class AppStateInitProvider : ContentProvider() {
	/**
	 * Runs before Application.onCreate in every process that declares this provider, so AppState
	 * is ready before any component starts.
	 */
	override fun onCreate(): Boolean {
		AppState.init(context!!.applicationContext as Application)
		// Returning false reports that this provider did not load; it exists only for its onCreate
		// side effect.
		return false
	}
	
	override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Nothing = throw UnsupportedOperationException()
	override fun getType(uri: Uri): Nothing = throw UnsupportedOperationException()
	override fun insert(uri: Uri, values: ContentValues?): Nothing = throw UnsupportedOperationException()
	override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Nothing = throw UnsupportedOperationException()
	override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Nothing = throw NotImplementedError()
}
