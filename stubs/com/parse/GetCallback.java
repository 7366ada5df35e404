/* Stand-in for the Parse SDK's callback of the same name: the answer of a background call. */
package com.parse;

public abstract class GetCallback {
	public abstract void done(ParseObject object, ParseException e);
}
