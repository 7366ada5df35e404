/*
 * Launches ViewActivity under Robolectric and drains the main looper so the font list arrives,
 * then prints one line per shown row: local name, price, and whether the sample text already uses
 * the font's own Typeface.
 */
package lantetia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lantetia.fontscore.FontsObject;
import lantetia.fontscore.R;
import lantetia.testMVC.ViewActivity;

/**
 * Starts the app as the launcher would (the host's part only) and prints the font list as the
 * screen shows it. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		ViewActivity activity = Robolectric.buildActivity(ViewActivity.class).setup().get();
		// The list comes through a Handler, so the rows exist only after the queued messages have
		// run.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.listView_user);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			FontsObject font = (FontsObject) list.getItemAtPosition(i);
			TextView sample = (TextView) row.findViewById(R.id.textAbc);
			System.out.println(((TextView) row.findViewById(R.id.textlocaleName)).getText() + "\t"
					+ ((TextView) row.findViewById(R.id.font_price)).getText() + "\tsample in its font: "
					+ (sample.getTypeface() != null && sample.getTypeface() == font.getTypeface()));
		}
	}
}
