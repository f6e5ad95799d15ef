package net.zenvevik.core.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class Manifest {

	/**
	 * Returns true only when every permission is granted to the caller or this process; an empty
	 * list gives true.
	 */
	public static boolean hasPermissions(Context context, String...permissions) {
		for(String permission : permissions) {
			if(context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * @param context Context to get the meta data from
	 * @param key meta data key
	 * @return the meta data
	 */
	public static String getApplicationMetaData(Context context, String key) {
	    PackageInfo pi = Platform.getPackageInfo(context);
	    // Metadata is null when the manifest declares no meta-data entries, so absent keys and
	    // missing metadata both give null.
	    if (pi.applicationInfo.metaData != null) {
	    	return pi.applicationInfo.metaData.getString(key);
	    }
	    return null;
	 }
}
