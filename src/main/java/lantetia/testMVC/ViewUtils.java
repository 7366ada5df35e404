/*
 * Chains the purchase steps on BuyManager: first the promotion check, then goBuyProcess, whose
 * success handler downloads the font's APK.
 */
package lantetia.testMVC;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import lantetia.buy.BuyManager;
import lantetia.fontscore.FontsObject;

public class ViewUtils {

	/**
	 * Offers the promotion where it applies, then buys the font; a bought (or free) font is
	 * downloaded and installed.
	 */
	public static void buyAction(Activity a, final FontsObject f) {
		BuyManager bm = BuyManager.getInstancce(a);
		bm.checkPromotonProcess(a, f);
		// Created on the caller's thread, which must have a Looper; any message at all starts the
		// download.
		bm.goBuyProcess(f, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				f.downloadApk();
			}
		}, null);
	}
}
