/* Stand-in for Google Analytics' tracker (an analytics service): each hit is written to the log. */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	static final String TAG = "Analytics";
	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void trackEvent(String category, String action, String label, long value) {
		Log.i(TAG, trackingId + " event " + category + " / " + action + " / " + label + " / " + value);
	}

	public void trackTransaction(Transaction transaction) {
		Log.i(TAG, trackingId + " transaction " + transaction);
	}
}
