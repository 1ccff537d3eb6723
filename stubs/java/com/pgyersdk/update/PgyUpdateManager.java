// Stand-in for the Pgyer update SDK (com.pgyersdk), written for this project: it asks the update
// service at URL for the newest build and compares it with the running app's versionCode.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Scanner;

public class PgyUpdateManager {
	/** The update service: answers the newest build as {"versionCode", "releaseNote", "downloadURL"}. */
	public static String URL = "http://update.service.example/latest";

	/**
	 * Checks in the background; the listener hears on the main thread. A failed request reports no update.
	 */
	public static void register(final Activity activity, final UpdateManagerListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String newer = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new java.net.URL(URL).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					try (InputStream in = connection.getInputStream()) {
						String latest = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
						int running = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
						if (new JSONObject(latest).getInt("versionCode") > running) {
							newer = latest;
						}
					}
				} catch (Exception e) {
					// A failed request or an unreadable answer reports no update.
				}
				final String result = newer;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							listener.onUpdateAvailable(result);
						} else {
							listener.onNoUpdateAvailable();
						}
					}
				});
			}
		}).start();
	}
}
