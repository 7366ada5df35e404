/* Stand-in for the Parse SDK's push service: keeps the subscription it is given; nothing is pushed. */
package com.parse;

import android.content.Context;

public class PushService {
	static String channel;
	static Class<?> activityClass;

	public static void subscribe(Context c, String ch, Class<?> cls) {
		channel = ch;
		activityClass = cls;
	}
}
