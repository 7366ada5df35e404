/* Stand-in for the Parse SDK's callback of the same name: the answer of a background call. */
package com.parse;

public abstract class ProgressCallback {
	public abstract void done(Integer percentDone);
}
