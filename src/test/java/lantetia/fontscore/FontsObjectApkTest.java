/*
 * Follows a free font from the launcher's buy button to the install: the start toast with a
 * visible progress bar, then the hidden bar, the package-archive install intent for the downloaded
 * APK, a single download and a single restore of transactions. A package-added broadcast for the
 * font's package is counted once in analytics even if sent twice, and a second buy installs the
 * local APK with no download.
 */
package lantetia.fontscore;

import static lantetia.TestApp.idle;
import static lantetia.TestApp.launch;
import static lantetia.TestApp.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.File;

import net.robotmedia.billing.BillingController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** One method: the fonts start activities on the context FontsCore keeps, this test's launcher. */
@RunWith(RobolectricTestRunner.class)
public class FontsObjectApkTest {

	private static void assertInstallStarted(FontsObject font) {
		Intent install = shadowOf((Activity) font.getContext()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(new File(Consts.fileDirectory + font.getObjectId() + ".apk")), install.getData());
	}

	@Test
	public void freeFontIsDownloadedAndInstalledAndItsPackageCounted() {
		ListView list = launch();
		FontsObject sans = (FontsObject) list.getItemAtPosition(0);
		ShadowLog.clear();
		list.getChildAt(0).findViewById(R.id.imageButtonGet).performClick();
		// Runs one task at a time and stops at the first toast, so the progress bar can be seen
		// mid-download before idle() finishes it.
		while (ShadowToast.getTextOfLatestToast() == null) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(sans.getContext().getString(R.string.start_download), ShadowToast.getTextOfLatestToast());
		View bar = list.getChildAt(0).findViewById(R.id.progressBarLoadingTTF);
		assertEquals(View.VISIBLE, bar.getVisibility());
		idle();
		assertEquals(View.GONE, bar.getVisibility());
		assertInstallStarted(sans);
		assertEquals(1, logs("ParseDownloadJob file", ""));
		assertTrue(new File(Consts.fileDirectory + "SansEn0001.apk").exists());
		// the first BuyManager restored the transactions, and a later check does not again
		BillingController.checkBillingSupported(sans.getContext());
		idle();
		assertEquals(1, logs("Buy", "Restoring transactions"));

		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:lantetia.fonts.sans"));
		RuntimeEnvironment.getApplication().sendBroadcast(added);
		idle();
		// A repeated broadcast for the same package adds no analytics line.
		RuntimeEnvironment.getApplication().sendBroadcast(added);
		idle();
		assertEquals(1, logs("Analytics", "fonts.en.sans / 1"));

		// once the APK is local, a buy installs it at once
		list = launch();
		ShadowLog.clear();
		list.getChildAt(0).findViewById(R.id.imageButtonGet).performClick();
		idle();
		assertInstallStarted(sans);
		// No download this time: the install used the file already present.
		assertEquals(0, logs("ParseDownloadJob file", ""));
	}
}
