package net.zenvevik.api.volley;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.NoCache;

/**
 * Holds the one Volley queue that requests are sent through, started on first use and sending
 * through OkHttpStack.
 */
public class VolleyRequestManager {

	private static VolleyRequestManager instance;

	private final RequestQueue requestQueue;

	private VolleyRequestManager() {
		// NoCache: every request goes to the network.
		requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new OkHttpStack(null)));
		// Started here, so requests added later are dispatched with no other call.
		requestQueue.start();
	}

	/**
	 * Synchronized so two threads calling this first cannot each build a queue.
	 */
	public static synchronized VolleyRequestManager getInstance() {
		if (instance == null) {
			instance = new VolleyRequestManager();
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
