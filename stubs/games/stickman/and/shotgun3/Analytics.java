package games.stickman.and.shotgun3;

import android.util.Log;

/**
 * Stand-in for the analytics service: writes the events to the log.
 */
public class Analytics {
	public static void logScreen(String name) {
		Log.i("Analytics", "screen " + name);
	}

	public static void onPause() {
		Log.i("Analytics", "pause");
	}
}
