/*
 * Stand-in for Google Play in-app billing (a billing service): billing is supported, and every
 * purchase answers unpaid, unless a test's own call to setPaid has marked that sku paid.
 * Answers come later, on the main thread.
 */
package net.robotmedia.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.robotmedia.billing.helper.AbstractBillingObserver;

public class BillingController {
	private static final List<AbstractBillingObserver> observers = new ArrayList<AbstractBillingObserver>();
	private static final Set<String> paid = new HashSet<String>();

	/** For tests only: the store answers RESULT_OK for this sku from now on. */
	public static void setPaid(String sku) {
		paid.add(sku);
	}

	public static void registerObserver(AbstractBillingObserver observer) {
		observers.add(observer);
	}

	public static void unregisterObserver(AbstractBillingObserver observer) {
		observers.remove(observer);
	}

	public static void checkBillingSupported(Context context) {
		later(new Answer() {
			void to(AbstractBillingObserver o) {
				o.onBillingChecked(true);
			}
		});
	}

	/**
	 * Always answers false, whereas the real check asks the store.
	 */
	public static void checkSubscriptionSupported(Context context) {
		later(new Answer() {
			void to(AbstractBillingObserver o) {
				o.onSubscriptionChecked(false);
			}
		});
	}

	public static void restoreTransactions(Context context) {
		later(new Answer() {
			void to(AbstractBillingObserver o) {
				o.onTransactionsRestored();
			}
		});
	}

	/**
	 * No purchase flow starts and onPurchaseStateChanged is never called, even for a paid sku; the
	 * real controller reports purchase states after the store answers.
	 */
	public static void requestPurchase(Activity activity, final String sku, boolean confirm, String payload) {
		later(new Answer() {
			void to(AbstractBillingObserver o) {
				o.onRequestPurchaseResponse(sku, paid.contains(sku) ? BillingRequest.ResponseCode.RESULT_OK
						: BillingRequest.ResponseCode.RESULT_USER_CANCELED);
			}
		});
	}

	private abstract static class Answer implements Runnable {
		abstract void to(AbstractBillingObserver o);

		public void run() {
			for (AbstractBillingObserver o : new ArrayList<AbstractBillingObserver>(observers)) {
				to(o);
			}
		}
	}

	private static void later(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
