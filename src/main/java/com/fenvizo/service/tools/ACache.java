/*
 * Stores each value with Java serialization in a file named after its key's hashCode, inside an
 * ACache folder under the application's cache directory, and reads it back the same way. Keys with
 * equal hash codes share one file, so the later put replaces the earlier value.
 */
package com.fenvizo.service.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small file cache of serialized objects in cacheDir/ACache, one file per key.
 */
public class ACache {
	private static ACache sInstance;
	private File mCacheDir;

	private ACache(File cacheDir) {
		mCacheDir = cacheDir;
		mCacheDir.mkdirs();
	}

	/**
	 * One instance per application.
	 */
	public static ACache get(Context context) {
		if (sInstance == null) {
			// The application context's cache directory is used, so any context passed in leads to
			// the same folder.
			sInstance = new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
		}
		return sInstance;
	}

	private File keyFile(String key) {
		// Example: key "a" has hashCode 97, so its value lives in the file named 97.
		return new File(mCacheDir, String.valueOf(key.hashCode()));
	}

	public void put(String key, Serializable value) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(keyFile(key)));
			out.writeObject(value);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * The stored value, or null when there is none or it cannot be read.
	 */
	public Object getAsObject(String key) {
		File file = keyFile(key);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return in.readObject();
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
