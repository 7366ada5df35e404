/*
 * Static helpers the tests import. launch builds ViewActivity and idles the main looper so its
 * list is already set, and logs counts the captured log lines for a tag whose message contains a
 * part, where an empty part counts every line.
 */
package lantetia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import lantetia.fontscore.R;
import lantetia.testMVC.ViewActivity;

/** The host's part shared by the tests: start the launcher, run the main thread, read the log. */
public class TestApp {

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The launcher started as Android would, once its font list has come. */
	public static ListView launch() {
		ViewActivity activity = Robolectric.buildActivity(ViewActivity.class).setup().get();
		idle();
		return (ListView) activity.findViewById(R.id.listView_user);
	}

	public static int logs(String tag, String part) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			n += item.msg.contains(part) ? 1 : 0;
		}
		return n;
	}
}
