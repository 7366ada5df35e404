/*
 * Checks the launcher list built by launch(): three en font rows in order, each showing its name,
 * its price and a sample text drawn in that row font's own Typeface, with the loading bar hidden,
 * and a launch count of 1 stored in the ViewActivity preferences.
 */
package lantetia.testMVC;

import static lantetia.TestApp.idle;
import static lantetia.TestApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lantetia.fontscore.FontsObject;
import lantetia.fontscore.R;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {

	@Test
	public void launcherListsTheEnFontsWithPricesAndTheirTypefaces() {
		ListView list = launch();
		ViewActivity activity = (ViewActivity) list.getContext();
		assertEquals(3, list.getChildCount());
		// Name and price text for each row, in list order; the first font shows Free instead of a
		// price.
		String[][] expected = { { "Sans", "Free" }, { "Serif", "$1.99" }, { "Mono", "$2.99" } };
		for (int i = 0; i < expected.length; i++) {
			View row = list.getChildAt(i);
			FontsObject font = (FontsObject) list.getItemAtPosition(i);
			assertEquals(expected[i][0], text(row, R.id.textlocaleName));
			assertEquals(expected[i][1], text(row, R.id.font_price));
			assertEquals(activity.getString(lantetia.facebook.widget.R.string.words), text(row, R.id.textAbc));
			assertNotNull(font.getTypeface());
			assertSame(font.getTypeface(), ((TextView) row.findViewById(R.id.textAbc)).getTypeface());
			assertEquals(View.GONE, row.findViewById(R.id.progressBarLoadingTTF).getVisibility());
		}
		// 1 after a single launch; the 0 default would show the count was never written.
		assertEquals(1, activity.getSharedPreferences("ViewActivity", 0).getInt("times", 0));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
