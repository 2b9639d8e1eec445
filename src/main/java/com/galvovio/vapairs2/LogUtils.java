package com.galvovio.vapairs2;

import android.util.Log;

/**
 * Class for logging
 * 
 */
public class LogUtils {
	public static String TAG = "Utils";

	/**
	 * Prints to LogCat
	 * 
	 * @param TAG
	 *            - label in LogCat
	 * @param message
	 *            - message to display
	 */
	public static void logDebug(String TAG, String message) {
		// The TAG parameter shadows the static TAG field, so the caller's label is used.
		Log.d(TAG, message);
	}

}
