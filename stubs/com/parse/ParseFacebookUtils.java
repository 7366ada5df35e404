/*
 * Stand-in for Facebook sign-in through Parse (a sign-in service): every log-in succeeds later,
 * on the main thread, with a returning user.
 */
package com.parse;

import android.app.Activity;

import com.parse.facebook.Facebook;

import java.util.Collection;

public class ParseFacebookUtils {
	private static Facebook facebook;

	public static void initialize(String appId) {
		facebook = new Facebook(appId);
	}

	public static void logIn(Collection<String> permissions, Activity activity, final LogInCallback callback) {
		Parse.later(new Runnable() {
			public void run() {
				callback.done(new ParseUser(false), null);
			}
		});
	}

	public static Facebook getFacebook() {
		return facebook;
	}
}
