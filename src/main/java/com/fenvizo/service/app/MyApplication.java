package com.fenvizo.service.app;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps its own instance and the last known location.
 */
public class MyApplication extends Application {

	/** City from the last location fix. Never null: "" until a fix arrives. */
	public static String mCity = "";

	/** Latitude and longitude from the last location fix, written by the location listeners. */
	public static double mLat, mLon;

	private static MyApplication mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	/**
	 * Despite the name, returns the application instance kept in onCreate.
	 */
	public static Context getIntent() {
		return mInstance;
	}
}
