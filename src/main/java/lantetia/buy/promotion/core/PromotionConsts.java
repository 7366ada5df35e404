/*
 * Shared names for promotion settings: the preferences file name, the limit on listed offers, and
 * the two flag keys.
 */
package lantetia.buy.promotion.core;

public class PromotionConsts {
	public static final String NAME = "Promotion";
	/**
	 * The dialog list stops once it holds more than this many offers, so at most 4.
	 */
	public static final int cnt=3;
	//only used by promotion object
	//真實表示資段是否 可以使用 推廣物件(App 之類會用的)
	public static String beUsed = "beUsed";
	//真實表示欄位是否 可以使用 取消推廣的方式
	public static String beCanceled = "beCanceled";
}
