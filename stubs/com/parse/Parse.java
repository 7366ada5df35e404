/*
 * Stand-in for the Parse SDK: part of a small working replacement of the Parse client and its
 * server, kept in this process (rows in memory, seeded from the folder named by the system
 * property parse.data). Every callback comes later, on the main thread.
 */
package com.parse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Parse {
	static Context context;
	static String applicationId;
	static String clientKey;

	public static void initialize(Context c, String appId, String key) {
		context = c;
		applicationId = appId;
		clientKey = key;
	}

	/** Runs r later on the main thread, as the server's answer would come. */
	static void later(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
