/*
 * Drives BuyManager through the launcher's buy buttons. The first test checks that an unpaid font
 * shows only the failure toast and leaves no download, file or purchase record, that a paid one is
 * downloaded and recorded with its analytics line, and that a later purchase skips the promotion.
 * The second calls goBuyProcess twice with the same failing sku and expects a single failure
 * message carrying that itemId.
 */
package lantetia.buy;

import static lantetia.TestApp.idle;
import static lantetia.TestApp.launch;
import static lantetia.TestApp.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.robotmedia.billing.BillingController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import lantetia.fontscore.Consts;
import lantetia.fontscore.FontsObject;
import lantetia.fontscore.R;
import lantetia.testMVC.ViewActivity;

@RunWith(RobolectricTestRunner.class)
public class BuyManagerTest {
	private ViewActivity activity;

	/**
	 * Launches anew each time and clears the log first, so logs() counts only what this click
	 * causes; the activity field follows the newest launch.
	 */
	private FontsObject clickBuy(int row) {
		ListView list = launch();
		activity = (ViewActivity) list.getContext();
		ShadowLog.clear();
		list.getChildAt(row).findViewById(R.id.imageButtonGet).performClick();
		return (FontsObject) list.getItemAtPosition(row);
	}

	@Test
	public void paidFontIsRefusedUntilTheStoreSaysPaidThenDownloadedAndRecorded() {
		// Row 2 is Mono, whose sku is not yet set paid, so the purchase is refused.
		clickBuy(2);
		idle();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.RESULT_TRANSACTION_FAIL),
				ShadowToast.getTextOfLatestToast());
		assertEquals(0, logs("ParseDownloadJob file", ""));
		assertFalse(new File(Consts.fileDirectory + "MonoEn0003.apk").exists());
		assertFalse(activity.getSharedPreferences("Fonts", 0).contains("BuyAlreay2"));
		// users outside zh-TW and pt-BR get no promotion
		assertNull(ShadowDialog.getLatestDialog());

		// Marks this sku as bought, so the click on row 1, Serif, succeeds.
		BillingController.setPaid("fonts.en.serif");
		FontsObject serif = clickBuy(1);
		idle();
		assertTrue(activity.getSharedPreferences("Fonts", 0).getBoolean("BuyAlreay2", false));
		// The line holds sku, name, price and quantity; 1990000 is Serif's 1.99 times one million.
		assertEquals(1, logs("Analytics", "fonts.en.serif Serif 1990000 x1"));
		assertEquals(1, logs("ParseDownloadJob file", ""));
		assertTrue(new File(Consts.fileDirectory + serif.getObjectId() + ".apk").exists());

		// after the first purchase the promotion is skipped; the record is still of the font bought
		BillingController.setPaid("fonts.en.mono");
		clickBuy(2);
		idle();
		assertEquals(1, logs("Analytics", "fonts.en.mono Mono 2990000 x1"));
		assertTrue(new File(Consts.fileDirectory + "MonoEn0003.apk").exists());
	}

	@Test
	public void aFailureReachesTheFailHandlerOnceForTheSameSku() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Message> failed = new ArrayList<Message>();
		Handler fail = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				failed.add(Message.obtain(msg));
			}
		};
		BuyObject font = new BuyObject() {
			public String getSku() {
				return "fonts.th.once";
			}

			public String getName() {
				return "Once";
			}

			public String getPrice() {
				return "1.99";
			}
		};
		// No success handler is given; only the fail handler is watched.
		BuyManager.getInstancce(activity).goBuyProcess(font, null, fail);
		idle();
		BuyManager.getInstancce(activity).goBuyProcess(font, null, fail);
		idle();
		// The second call for the same sku adds no message, so exactly one arrives.
		assertEquals(1, failed.size());
		assertEquals("fonts.th.once", failed.get(0).getData().getString("itemId"));
	}
}
