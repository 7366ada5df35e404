/* Stand-in for the Parse SDK's callback of the same name: the answer of a background call. */
package com.parse;

public abstract class GetDataCallback {
	public abstract void done(byte[] data, ParseException e);
}
