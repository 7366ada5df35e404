/*
 * Walks the promotion dialog in the zh-TW locale, where Hei is the first font. Each buy opens the
 * dialog on the current launcher and lists the unused offers, and taking one closes the dialog.
 * Installing the advertised app or posting to the wall gives the font free, seen as the started
 * install of HeiZh0004.apk. A used offer drops out of the list, and a PromotionManager built anew
 * through its private constructor offers none.
 */
package lantetia.buy.promotion.core;

import static lantetia.TestApp.idle;
import static lantetia.TestApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.facebook.Facebook;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import lantetia.fontscore.Consts;
import lantetia.fontscore.FontsObject;
import lantetia.fontscore.R;

/** One method: the offers start activities on the Activity PromotionManager keeps, this test's. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

	/**
	 * Also checks that the dialog's base context is the list's activity, that is, the dialog is
	 * shown on the newest launcher.
	 */
	private static ListView buy(ListView list) {
		list.getChildAt(0).findViewById(R.id.imageButtonGet).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertSame(list.getContext(), ((ContextWrapper) dialog.getContext()).getBaseContext());
		assertEquals(list.getContext().getString(R.string.getfreeobject) + " Hei",
				((TextView) dialog.findViewById(R.id.textViewPromotion)).getText().toString());
		return (ListView) dialog.findViewById(R.id.listViewPromo);
	}

	private static List<String> offers(ListView offers) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < offers.getChildCount(); i++) {
			names.add(((TextView) offers.getChildAt(i).findViewById(R.id.textPromotionName)).getText().toString());
		}
		return names;
	}

	/**
	 * The dialog must already be closed when the click returns, before any queued work runs.
	 */
	private static void take(ListView offers, int i) {
		offers.getChildAt(i).findViewById(R.id.buttonPromotion).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		idle();
	}

	@Test
	public void offersInZhTwGiveTheFontFreeOnceEach() throws Exception {
		Locale.setDefault(Locale.TAIWAN);
		// Runs AsyncTask work inline, so the wall post finishes within idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		buy(launch());
		ShadowDialog.getLatestDialog().dismiss();
		// a new launcher screen gets the dialog on itself, not on the first one
		ListView list = launch();
		Activity activity = (Activity) list.getContext();
		Uri apk = Uri.fromFile(new File(Consts.fileDirectory + "HeiZh0004.apk"));

		ListView offers = buy(list);
		assertEquals(List.of("Papa Dining Car", "Post on Facebook"), offers(offers));
		take(offers, 0);
		assertEquals(Uri.parse("market://details?id=com.moaibot.papadiningcar&referrer=utm_source%3DFonts%26utm_medium%3DBuy"),
				shadowOf(activity).getNextStartedActivity().getData());
		// Only the store page was started; the install waits for the package broadcast.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Shaped as AppDownload's receiver expects, with the package name as the scheme-specific
		// part.
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.moaibot.papadiningcar")));
		idle();
		assertEquals(apk, shadowOf(activity).getNextStartedActivity().getData());

		offers = buy(list);
		assertEquals(List.of("Post on Facebook"), offers(offers));
		take(offers, 0);
		assertEquals(1, Facebook.requests.size());
		Facebook.Request post = Facebook.requests.get(0);
		assertEquals("me/feed", post.graphPath);
		assertEquals("POST", post.httpMethod);
		assertEquals(activity.getString(R.string.fonts_postwall_message), post.parameters.getString("message"));
		// A successful wall post starts the same install as the app offer.
		assertEquals(apk, shadowOf(activity).getNextStartedActivity().getData());

		// a used offer is not offered again after a restart
		Constructor<PromotionManager> restart = PromotionManager.class.getDeclaredConstructor(Activity.class);
		restart.setAccessible(true);
		Dialog dialog = restart.newInstance(activity).getPromotionDialog((FontsObject) list.getItemAtPosition(0));
		assertEquals(0, ((ListView) dialog.findViewById(R.id.listViewPromo)).getAdapter().getCount());
	}
}
