/*
 * A singleton that runs purchases of BuyObject items through the in-app billing library and
 * reports each outcome to the caller's two Handlers. goBuyProcess stores the handlers and the
 * current item in static fields. It then either reports success at once, for a price of "0", or
 * asks BillingController for a purchase. The registered observer later routes the billing response
 * to onRequestPurchaseResponse, which records the purchase and messages the OK or FAIL handler. A
 * promotion path, gated by device locale and by whether a purchase was ever recorded, hands the
 * item to PromotionManager; its success comes back through PromotionSuccess to the same OK
 * handler.
 */
package lantetia.buy;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import lantetia.buy.promotion.core.PromotionManager;
import lantetia.fontscore.Analytic;
import lantetia.fontscore.R;
import lantetia.fontscore.Utils;

public class BuyManager {
	private static BuyManager B = null;
	/**
	 * These come from the latest goBuyProcess call. Because they are static, a later call replaces
	 * them even for a purchase still pending. A null handler means no message is sent.
	 */
	private static Handler HandlerTRANSACTION_OK = null;
	private static Handler HandlerTRANSACTION_FAIL = null;

	public static final int Buyfont = 99;
	public static final String TAG = "Buy";
	public static final int RESULT_TRANSACTION_FAIL = 9999;
	public static final int RESULT_TRANSACTION_OK = 6666;
	public static final int RESULT_FIRST_OK = 3333;
	/**
	 * The item from the latest buy or promotion call; its name and price are read when a purchase
	 * succeeds.
	 */
	private static BuyObject cur_BuyObject;
	/**
	 * The SKU of the last failure sent to the FAIL handler. It starts empty, so the first failure
	 * of any real SKU is reported.
	 */
	private static String cur_fail_sku = "";
	private static PromotionManager PM;

	/**
	 * Only ever set to true, so once a matching locale is seen it stays true for the rest of the
	 * process.
	 */
	private static boolean isCanUsePromotionWay = false;

	Dialog PromotionDialog;

	private boolean checkIsCanUsePromotionWay() {
		Locale l = Locale.getDefault();
		// Builds "language-country" from the default locale: language "pt" and country "BR" give
		// "pt-BR", which is lowercased to "pt-br" before comparing.
		String s = String.format("%s-%s", l.getLanguage(), l.getCountry());
		if (s.toLowerCase().equals("zh-tw") || s.toLowerCase().equals("pt-br")) {
			isCanUsePromotionWay = true;
			return isCanUsePromotionWay;
		} else {
			return isCanUsePromotionWay;
		}
	}

	private Activity A;

	/**
	 * Defines a Billing Observer to receive the result of the Google Play
	 * Billing Service
	 */
	private AbstractBillingObserver mBillingObserver;

	private BuyManager(Activity a) {

		// Google Play Start
		A = a;

		// Forwards each billing callback to the method of the same name on this instance.
		mBillingObserver = new AbstractBillingObserver(A) {

			@Override
			public void onBillingChecked(boolean supported) {
				BuyManager.this.onBillingChecked(supported);
			}

			@Override
			public void onPurchaseStateChanged(String itemId,
					Transaction.PurchaseState state) {
				BuyManager.this.onPurchaseStateChanged(itemId, state);
			}

			@Override
			public void onRequestPurchaseResponse(String itemId,
					BillingRequest.ResponseCode response) {
				BuyManager.this.onRequestPurchaseResponse(itemId, response);
			}

			@Override
			public void onSubscriptionChecked(boolean supported) {
				BuyManager.this.onSubscriptionChecked(supported);
			}
		};

		// Initialize Billing Observer
		BillingController.registerObserver(mBillingObserver);
		// Both checks answer asynchronously through the observer. If billing is supported,
		// onBillingChecked restores earlier transactions.
		BillingController.checkBillingSupported(a);
		BillingController.checkSubscriptionSupported(a);
		// 促銷物件也需要初始化
		PM = PromotionManager.getInstancce(A);
		// Google Play End
	}

	/**
	 * 單件是執行緒安全的方法
	 * 
	 * @param ctx
	 * @return
	 */
	public static BuyManager getInstancce(Activity ctx) {

		if (B == null) {// 雙重的意義? 1不需要檢查的時候不要去耗費cpu 2., 同步有所耗費.
			synchronized (BuyManager.class) {// 第一道防線,確保只有一個實體建立
				if (B == null) {
					// Only the first Activity passed is used to build the instance; later calls
					// return it unchanged, though checkPromotonProcess can replace A.
					B = new BuyManager(ctx);
				}
			}
		}
		return B;// 必然return unique instance
	}

	public void goBuyProcess(BuyObject b, Handler doTRANSACTION_OK,
			Handler doTRANSACTION_FAIL) {
		HandlerTRANSACTION_OK = doTRANSACTION_OK;
		HandlerTRANSACTION_FAIL = doTRANSACTION_FAIL;
		cur_BuyObject = b;
		String sku = b.getSku();
		// Only the exact string "0" skips billing and reports success at once, with the same
		// message a paid purchase sends; "0.00" still goes to billing.
		if (b.getPrice().equals("0")) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("itemId", sku);
			msg.setData(data);
			if (HandlerTRANSACTION_OK != null) {
				HandlerTRANSACTION_OK.sendMessage(msg);
			}

		} else {
			// The result arrives later through the observer in onRequestPurchaseResponse.
			BillingController.requestPurchase(A, sku,true,null);
			
		}
	}

	/**
	 * Restores previous transactions, if any, unless the observer has
	 * already restored them.
	 */
	private void restoreTransactions() {
		if (!mBillingObserver.isTransactionsRestored()) {
			BillingController.restoreTransactions(A);
			Log.d(TAG, A.getString(R.string.restoring_transactions));
		}
	}

	public void onBillingChecked(boolean supported) {
		if (supported) {
			restoreTransactions();
		} else {
			Toast.makeText(A, "unsupport billing", Toast.LENGTH_SHORT).show();
		}
	}

	public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
		Log.i(TAG, "onPurchaseStateChanged() itemId: " + itemId);
	}

	public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("itemId", itemId);
		msg.setData(data);

		// Only RESULT_OK counts as success; every other response code takes the failure branch.
		switch (response) {
		case RESULT_OK:
			SharedPreferences ps = A.getSharedPreferences(
					"ViewActivity", 0);
			// Reads the stored "times" counter (2 when never stored) and sends it as an analytics
			// event label along with the country.
			int cnt = ps.getInt("times", 2);
			Analytic.set(A, "\u9032\u5e7e\u6b21\u624d\u8cb7",
					cnt + "", Utils.getCountry(), 1L);

			SharedPreferences prefss = A.getSharedPreferences("Fonts", 0);
			// Marks that a purchase has happened. checkPromotonProcess tests only that this key
			// exists, so once it is written no promotion is offered again.
			boolean beok = prefss.contains("BuyAlreay2");
			if (!beok) {
				SharedPreferences.Editor ee = prefss.edit();
				ee.putBoolean("BuyAlreay2", true);
				ee.commit();
			}

			// Relies on cur_BuyObject having been set by goBuyProcess or goPromotionProcess; the
			// name and price reported come from it, not from the response.
			BuyAnalytic.set(A, itemId,cur_BuyObject.getName(),cur_BuyObject.getPrice());

			if (HandlerTRANSACTION_OK != null) {
				HandlerTRANSACTION_OK.sendMessage(msg);
			}
			break;
		default:
			Toast.makeText(A, R.string.RESULT_TRANSACTION_FAIL,
					Toast.LENGTH_SHORT).show();
			/**
			 * 同一個 sku 連續失敗只送出一次失敗訊息,所以使用 static
			 **/
			if (cur_fail_sku.equals(itemId)) {
			} else {
				cur_fail_sku = itemId;
				if (HandlerTRANSACTION_FAIL != null) {
					HandlerTRANSACTION_FAIL.sendMessage(msg);
				}
			}
			break;
		}
	}

	public void onSubscriptionChecked(boolean supported) {

	}

	public void onDestroy() {
		// After this, billing callbacks no longer reach this instance, but B is not reset, so
		// getInstancce still returns it.
		BillingController.unregisterObserver(mBillingObserver);
	}

	// 以下為推廣活動使用相關參數
	public void goPromotionProcess(BuyObject o) {
		cur_BuyObject = o;
		// Promotions run only when the locale is zh-TW or pt-BR, compared without case.
		if (checkIsCanUsePromotionWay()) {
			// A is the Activity that checkPromotonProcess was given now
			PM = PromotionManager.getInstancce(A);
			PM.goPromotion(o);
		}
	}

	/**
	 * 來自 PromotionManager 的訊號<br>
	 * 推廣活動成功
	 * 
	 */
	public void PromotionSuccess(BuyObject o) {
		// Sends the promoted item's SKU to the OK handler in the same message form a paid purchase
		// uses.
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("itemId", o.getSku());
		msg.setData(data);
		if (HandlerTRANSACTION_OK != null) {
			HandlerTRANSACTION_OK.sendMessage(msg);
		}
	}

	public void checkPromotonProcess(Activity a,BuyObject o) {
		// Replaces the stored Activity, so later toasts, preferences and billing requests use this
		// one.
		A = a;
		SharedPreferences p = A.getSharedPreferences("Fonts", 0);
		// Offers a promotion only if no purchase has ever been recorded under BuyAlreay2.
		boolean beok =p.contains("BuyAlreay2");
		if(!beok){
			this.goPromotionProcess(o);
		}
	}

}
