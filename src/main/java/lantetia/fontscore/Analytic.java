/*
 * Sends one analytics event through the Google Analytics tracker whose ID comes from the app's
 * string resources, passing category, action, label and value through unchanged.
 */
package lantetia.fontscore;

import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class Analytic {

	public static void set(Context c, String category, String action, String label, long ln) {		
		GoogleAnalytics ga = GoogleAnalytics.getInstance(c);			
		Tracker t = ga.getTracker(c.getString(R.string.analytic_id));
		t.trackEvent(category, action, label, ln);
	}
}
