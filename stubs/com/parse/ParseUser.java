/* Stand-in for the Parse SDK's user (a sign-in service): a signed-in user, new or returning. */
package com.parse;

public class ParseUser {
	static boolean automaticUser;
	private final boolean isNew;

	ParseUser(boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * Only records the call; in the real SDK this makes getCurrentUser return an anonymous user.
	 */
	public static void enableAutomaticUser() {
		automaticUser = true;
	}

	public boolean isNew() {
		return isNew;
	}
}
