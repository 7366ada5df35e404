/*
 * Follows a tap on the launcher's second row into GalaxyViewActivity and checks that the preview
 * uses the tapped font throughout. Its name, the sample text and every grid label share that
 * font's Typeface, the grid holds one cell with an icon for each installed app, and the buy button
 * requests that font's sku. The intent captured from the launcher is the one the preview is built
 * with, so its ObjectId extra alone ties the two screens together.
 */
package lantetia.testMVC;

import static lantetia.TestApp.idle;
import static lantetia.TestApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lantetia.fontscore.FontsObject;
import lantetia.fontscore.R;

@RunWith(RobolectricTestRunner.class)
public class GalaxyViewActivityTest {

	@Test
	public void rowClickOpensThePreviewWhoseGridAndBuyButtonUseThatFont() {
		ListView list = launch();
		ViewActivity launcher = (ViewActivity) list.getContext();
		// Kept so that Typeface instances can be compared by identity further down.
		FontsObject serif = (FontsObject) list.getItemAtPosition(1);
		list.getChildAt(1).performClick();
		// Robolectric records the started intent rather than opening the screen, so the preview is
		// built from it by hand below.
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(GalaxyViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("SerifEn002", intent.getStringExtra("ObjectId"));

		// Installed before the preview is built, so the grid's two cells are exactly these apps,
		// labelled with their nonLocalizedLabel.
		install("com.android.email", "Email");
		install("com.google.android.youtube", "YouTube");
		GalaxyViewActivity galaxy = Robolectric.buildActivity(GalaxyViewActivity.class, intent).setup().get();
		idle();

		TextView name = (TextView) galaxy.findViewById(R.id.textFontsName);
		assertEquals("Serif", name.getText().toString());
		assertSame(serif.getTypeface(), name.getTypeface());
		assertSame(serif.getTypeface(), ((TextView) galaxy.findViewById(R.id.textAbc2)).getTypeface());
		GridView grid = (GridView) galaxy.findViewById(R.id.gridView);
		assertEquals(2, grid.getChildCount());
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView label = (TextView) grid.getChildAt(i).findViewById(R.id.ItemText);
			labels.add(label.getText().toString());
			assertSame(serif.getTypeface(), label.getTypeface());
			assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.ItemImage)).getDrawable());
		}
		assertEquals(List.of("Email", "YouTube"), labels);

		final List<String> requested = new ArrayList<String>();
		// BillingController answers requestPurchase on the main looper, so requested fills only
		// after idle(). Only the purchase response is checked, so the other callbacks do nothing.
		BillingController.registerObserver(new AbstractBillingObserver(galaxy) {
			public void onBillingChecked(boolean supported) {
			}

			public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
			}

			public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
				requested.add(itemId);
			}

			public void onSubscriptionChecked(boolean supported) {
			}
		});
		galaxy.findViewById(R.id.imageButtonGet3).performClick();
		idle();
		assertEquals(List.of("fonts.en.serif"), requested);

		// an unknown id falls back to the last font of the list
		GalaxyViewActivity fallback = Robolectric.buildActivity(GalaxyViewActivity.class,
				new Intent(launcher, GalaxyViewActivity.class).putExtra("ObjectId", "nothing")).setup().get();
		assertEquals("Mono", ((TextView) fallback.findViewById(R.id.textFontsName)).getText().toString());
	}

	/**
	 * With nonLocalizedLabel set, loadLabel returns this text directly, so no string resource is
	 * needed.
	 */
	private static void install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
