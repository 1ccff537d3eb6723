// Stand-in for the Pgyer update SDK (com.pgyersdk), written for this project.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Told the result of an update check. An abstract class, so that subclasses can call the
 * static helpers unqualified.
 */
public abstract class UpdateManagerListener {
	public abstract void onUpdateAvailable(String result);

	public abstract void onNoUpdateAvailable();

	/** Reads releaseNote and downloadURL from a JSON object. */
	public static AppBean getAppBeanFromString(String result) {
		try {
			JSONObject json = new JSONObject(result);
			return new AppBean(json.optString("releaseNote"), json.optString("downloadURL"));
		} catch (JSONException e) {
			return new AppBean(null, null);
		}
	}

	/** Opens the download address with whatever handles it. */
	public static void startDownloadTask(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
