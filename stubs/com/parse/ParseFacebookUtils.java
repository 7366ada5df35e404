/*
 * Stand-in for Facebook sign-in through Parse (a sign-in service): every log-in succeeds later,
 * on the main thread. The first one of the process signs the user up (a new user); later ones
 * return that user.
 */
package com.parse;

import android.app.Activity;

import com.parse.facebook.Facebook;

import java.util.Collection;

public class ParseFacebookUtils {
	private static Facebook facebook;
	private static boolean signedUp;

	public static void initialize(String appId) {
		facebook = new Facebook(appId);
	}

	/**
	 * The permissions and activity are ignored and no Facebook dialog appears, unlike the real
	 * log-in, which sends the user through Facebook.
	 */
	public static void logIn(Collection<String> permissions, Activity activity, final LogInCallback callback) {
		Parse.later(new Runnable() {
			public void run() {
				ParseUser user = new ParseUser(!signedUp);
				signedUp = true;
				callback.done(user, null);
			}
		});
	}

	public static Facebook getFacebook() {
		return facebook;
	}
}
