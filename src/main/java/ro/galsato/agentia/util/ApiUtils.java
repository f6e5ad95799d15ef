/*
 * Builds the HTTP header maps the app sends with its requests. getBaseHeaders describes the app
 * version, device, screen and current session, read from the GlobalDataManager singleton.
 * getBaseHeadersWebview derives a variant for web views that renames the session headers and adds
 * a download flag.
 */
package ro.galsato.agentia.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.zenvevik.core.android.Device;
import net.zenvevik.core.android.Platform;

import ro.galsato.agentia.data.GlobalDataManager;
import ro.galsato.agentia.ui.helpers.ConfigurationHelper;

public class ApiUtils {
	
	public static final String USER_AGENT = "APPMOBANDRO";
	
	public static Map<String, String> getBaseHeaders() {
		// A new map is built on each call, so callers, getBaseHeadersWebview included, can change
		// it without affecting others.
		Map<String, String> headers = new HashMap<>();

		GlobalDataManager globalData = GlobalDataManager.getInstance();
		Context context = globalData.getApplication();
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point size = new Point();
		wm.getDefaultDisplay().getSize(size);

		// Formats as name(code); for example, version name 3.2 with code 41 gives "3.2(41)".
		headers.put("mobileapp-appversion", String.format(Locale.getDefault(), "%s(%d)", Platform.getAppVersionName(context), Platform.getAppVersionCode(context)));
		headers.put("mobileapp-devicetype", ConfigurationHelper.isTablet(context) ? "tableta" : "telefon");
		headers.put("mobileapp-dpi", String.valueOf(context.getResources().getDisplayMetrics().densityDpi));
		headers.put("mobileapp-manufacturer", Build.MANUFACTURER);
		headers.put("mobileapp-modelcode", Build.MODEL);
		headers.put("mobileapp-os", "Android");
		headers.put("mobileapp-osversion", Build.VERSION.RELEASE);
		headers.put("mobileapp-rooted", String.valueOf(Device.isDeviceRooted()));
		headers.put("mobileapp-screensizeh", String.valueOf(size.y));
		headers.put("mobileapp-screensizew", String.valueOf(size.x));		
		headers.put("mobileapp-ws", "1");
		
		headers.put("User-Agent", USER_AGENT);

		// The client-code header is sent only when a client code is set, while the token header is
		// set whenever the user is logged in, with or without a client code.
		if (globalData.getActiveClientCode() != null) {
			headers.put("mobileapp-pa-v2", globalData.getActiveClientCode());
			if (globalData.isLoggedIn()) {
				headers.put("mobileapp-authtoken-v2", globalData.getToken());
			}
		}
		if (globalData.isLoggedIn()) {
			headers.put("mobileapp-authtoken-v2", globalData.getToken());
		}

		return headers;
	}
	
	public static Map<String, String> getBaseHeadersWebview() {
		Map<String, String> headersWebview = getBaseHeaders();
		// The versioned session keys and the ws flag are dropped before their web-view equivalents
		// are added.
		headersWebview.remove("mobileapp-ws");
		headersWebview.remove("mobileapp-pa-v2");
		headersWebview.remove("mobileapp-authtoken-v2");
		
		GlobalDataManager globalData = GlobalDataManager.getInstance();
		if (globalData.getActiveClientCode() != null) {
			headersWebview.put("mobileapp-pa", globalData.getActiveClientCode());
			if (globalData.isLoggedIn()) {
				headersWebview.put("mobileapp-authtoken", globalData.getToken());
			}
		}
		if (globalData.isLoggedIn()) {
			headersWebview.put("mobileapp-authtoken", globalData.getToken());
		}
		// Added on every web-view map, whether or not a session exists.
		headersWebview.put("document-download", "js-function");
		return headersWebview;
	}
}
