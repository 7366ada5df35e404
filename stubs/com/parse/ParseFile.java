/* Stand-in for the Parse SDK's file: its bytes kept in this process. */
package com.parse;

public class ParseFile {
	private final String name;
	private final byte[] data;

	public ParseFile(String name, byte[] data) {
		this.name = name;
		this.data = data;
	}

	public void saveInBackground(SaveCallback callback) {
		saveInBackground(callback, null);
	}

	/**
	 * Nothing is uploaded, and progress jumps straight to 100, unlike the real upload.
	 */
	public void saveInBackground(final SaveCallback callback, final ProgressCallback progress) {
		Parse.later(new Runnable() {
			public void run() {
				if (progress != null) {
					progress.done(100);
				}
				if (callback != null) {
					callback.done(null);
				}
			}
		});
	}

	public void getDataInBackground(final GetDataCallback callback, final ProgressCallback progress) {
		Parse.later(new Runnable() {
			public void run() {
				if (progress != null) {
					progress.done(50);
					progress.done(100);
				}
				callback.done(data, null);
			}
		});
	}
}
