// Stand-in for the Pgyer update SDK (com.pgyersdk), written for this project: there is no update
// service, so every check reports that the running build is the newest.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {
	public static void register(Activity activity, final UpdateManagerListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onNoUpdateAvailable();
			}
		});
	}
}
