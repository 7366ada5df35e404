/*
 * Sends one Google Analytics event, using the tracker ID from the app's string resources; the two
 * constants serve as event categories for promotion dialogs and promotion offers.
 */
package lantetia.buy.promotion.core;

import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import lantetia.fontscore.R;

public class PromotionAnalytic {

    //紀錄 推廣的 Dialog 開啟次數
    public static final String ANALYTIC_CATEGORY_PROMTION_DIALOG_BuyObject      ="推廣活動展開(Show Dialog) ";
    //紀錄被推廣的 物件 開啟次數
    public static final String ANALYTIC_CATEGORY_PROMTION_DIALOG_PromotionObject="推廣活動展開(PromotionObject)";

    public static void set(Context c, String category, String action,String label, long value){
        GoogleAnalytics myInstance = GoogleAnalytics
                .getInstance(c);
        Tracker myTracker = myInstance
                .getTracker(c.getString(R.string.analytic_id));
        // Callers pass value 0 when a dialog or offer is shown and 1 when a promotion succeeds.
        myTracker.trackEvent(category, action, label, value);
    }
}
