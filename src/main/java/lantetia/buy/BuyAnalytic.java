/*
 * Reports a finished in-app purchase to Google Analytics as one e-commerce transaction holding a
 * single item of quantity 1. The item's price is the same as the transaction total. The tracker ID
 * comes from the app's string resources.
 */
package lantetia.buy;

import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Item;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;

import lantetia.fontscore.R;

public class BuyAnalytic {
	public static void set(Context c, String sku,String name ,String price) {
		GoogleAnalytics myInstance = GoogleAnalytics
				.getInstance(c);

		// Turns the decimal price string into micros, the unit both builders take: "1.99" becomes
		// 1990000. A non-numeric string makes Double.valueOf throw NumberFormatException, and null
		// throws NullPointerException.
		long p=Math.round(Double.valueOf(price)*1000000);
		
		Transaction myTrans = new Transaction.Builder(
		    "807436904929091", // (String) Transaction ID, should be unique within each UA property. REQUIRED.
		    p  // (long) Total transaction value (incl. tax and shipping)
		)
		.setAffiliation("In-App Store") // (String) Affiliation
		.setTotalTaxInMicros(170000L)  // (long) Total tax
		.setShippingCostInMicros(0L)  // (long) Shipping cost
		.build();
		
		// The same micros value p is the item price, so the single item always equals the
		// transaction total.
		myTrans.addItem(
			    new Item.Builder(
			        sku, // (String) Product SKU/code. ID or code that uniquely identifies a product. REQUIRED.
			        name, // (String) Product name. Can be used to identify a product. If either name or SKU is provided, this field is required.
			        p, // (long) Product price
			        1L // (long) Product quantity. REQUIRED.
			    )
			    .setProductCategory("Fonts") // (String) Product category. If either category or SKU is provided, this field is required.
			    .build()
			);		
		
		Tracker myTracker = myInstance
				.getTracker(c.getString(R.string.analytic_id));
		myTracker.trackTransaction(myTrans);

	}
}
