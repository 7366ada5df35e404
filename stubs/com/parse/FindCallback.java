/* Stand-in for the Parse SDK's callback of the same name: the answer of a background call. */
package com.parse;

public abstract class FindCallback {
	public abstract void done(java.util.List<ParseObject> objects, ParseException e);
}
