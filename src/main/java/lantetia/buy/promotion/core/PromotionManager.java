/*
 * Builds and shows a dialog that lists the promotion offers created in initPromotionObject, so a
 * user can get a BuyObject for free. goPromotion builds the dialog for the item, keeps the offers
 * whose state is CAN_USE, and shows the dialog. An offer that completes calls PromotionSuccess,
 * which logs analytics and passes the item to BuyManager for its OK handler. The Activity, the
 * offer lists and the instance are static, and all are rebuilt whenever a different Activity asks
 * for the manager.
 */
package lantetia.buy.promotion.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import lantetia.buy.BuyManager;
import lantetia.buy.BuyObject;
import lantetia.buy.promotion.object.AppDownload;
import lantetia.buy.promotion.object.FacebookPostWall;
import lantetia.fontscore.R;

public class PromotionManager {

	/**
	 * Singleton 模式 使用
	 */
	private static PromotionManager P = null;
	private static Activity A;
	
	/**
	 * The master offer list. The refresh removes every entry whose state is not CAN_USE, and
	 * removed entries stay gone until the manager is rebuilt.
	 */
	private static ArrayList<PromotionObject> PromotionObjectArrayList =new ArrayList<PromotionObject>();
	/**
	 * The subset given to the dialog adapter; it is cleared and refilled on every dialog build.
	 */
	private static ArrayList<PromotionObject> PromotionDialogShowObjectArrayList =new ArrayList<PromotionObject>();
	
	
	private Dialog PromotionDialog; 
	/**
	 * The item being promoted. It is cleared after a success, so a second success callback does
	 * nothing.
	 */
	public BuyObject cur_BuyObject;
	/**
	 * 單件的初始化會是建構子
	 * 
	 * @param ctx
	 */
	private PromotionManager(Activity ctx) {
		A = ctx;
		initPromotionObject();
	}

	/**
	 * 初始化這裡的 Object 如果要新增推廣活動的話 <br>
	 * 加入的順序就是 getview 的時候的順序
	 */
	private void initPromotionObject() {
		// Clearing first is needed because the list is static and a new manager is built for each
		// new Activity.
		PromotionObjectArrayList.clear();
		PromotionObjectArrayList.add(new AppDownload(A,this,
				"?id=com.moaibot.papadiningcar&referrer=utm_source%3DFonts%26utm_medium%3DBuy",
				"com.moaibot.papadiningcar"));
		PromotionObjectArrayList.add(new FacebookPostWall(A,this));
	}
	
	
	//僅僅是更新..從這邊的原始arraylist 去看要不要更新話
	private void refreshPromotionDialogShowObjectArrayList(){
        Iterator<PromotionObject> i =PromotionObjectArrayList.iterator();
        PromotionDialogShowObjectArrayList.clear();
        while(i.hasNext()){
        	PromotionObject p =i.next();
        	// Keeps CAN_USE offers and drops the others from the master list through the iterator,
        	// which avoids a ConcurrentModificationException.
        	if(p.getState()==PromotionObject.CAN_USE){
        		PromotionDialogShowObjectArrayList.add(p);
        		// The break fires once the size exceeds cnt, so up to cnt + 1 offers are shown (4
        		// with cnt = 3). Offers after that point are neither checked nor removed.
        		if(PromotionDialogShowObjectArrayList.size()>PromotionConsts.cnt){
        			break;
        		}
        	}else{//1.應該不存在在別的狀態???
        		i.remove();
        	}
        }
	}
	
	/**
	 * 單件是執行緒安全的方法
	 * 
	 * @param ctx
	 * @return
	 */
	public static PromotionManager getInstancce(Activity ctx) {

		// a new Activity gets its own manager, so the dialog and the offers are built on it
		if (P == null || A != ctx) {// 雙重的意義? 1不需要檢查的時候不要去耗費cpu 2., 同步有所耗費.
			synchronized (PromotionManager.class) {// 第一道防線,確保只有一個實體建立
				// Checked again inside the lock. A different Activity replaces the instance, and
				// the previous dialog and cur_BuyObject are dropped with it.
				if (P == null || A != ctx) {
					P = new PromotionManager(ctx);
				}
			}
		}

		return P;// 必然return unique instance
	}

	public Dialog getPromotionDialog(BuyObject o) {
		cur_BuyObject=o;
		// A new Dialog is made on every call and replaces the field, so hidePromotionDialog
		// dismisses only the latest one.
		PromotionDialog = new Dialog(A);
		PromotionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		PromotionDialog.setContentView(R.layout.promotion_dialog);
		TextView t = (TextView) PromotionDialog
				.findViewById(R.id.textViewPromotion);
		t.setText(A.getString(R.string.getfreeobject) + " " + o.getName());

		ListView listview = (ListView) PromotionDialog
				.findViewById(R.id.listViewPromo);
		//這邊將訊息裝在PromotionObject 的長相中
        refreshPromotionDialogShowObjectArrayList();
		// The keys match the "name", "desc" and "icon" entries each PromotionObject puts into
		// itself in its constructor.
		PromotionObjectApapter pa = new PromotionObjectApapter(A,
				PromotionDialogShowObjectArrayList, R.layout.promotion_item,
				new String[] { "name", "desc", "icon" }, new int[] {
						R.id.textPromotionName, R.id.textPromotionDesc,
						R.id.ImageViewPromotionIcon });

		listview.setAdapter(pa);
		pa.notifyDataSetChanged();
		
		return PromotionDialog;
	}

	public void hidePromotionDialog() {
			if (PromotionDialog != null)
				PromotionDialog.dismiss();
	}

	public void PromotionSuccess() {
		/**
		 * 這裡需要額外注意原本就沒有 Buyobject 的可能狀況
		 */
		if(cur_BuyObject!=null){
			// Logs value 1 for success, where 0 is logged when the dialog opens.
			PromotionAnalytic.set(A, PromotionAnalytic.ANALYTIC_CATEGORY_PROMTION_DIALOG_BuyObject, cur_BuyObject.getSku(), "", 1);
			// If BuyManager's singleton does not exist yet, this call creates it with A.
			BuyManager.getInstancce(A).PromotionSuccess(cur_BuyObject);
			cur_BuyObject=null;
		}
	}

	static String getCountryLanuguage() {
		Locale l = Locale.getDefault();
		String s = String.format("%s-%s", l.getLanguage(), l.getCountry());
		return s;
	}

	public void goPromotion(BuyObject o) {
		// Does nothing while a dialog is already showing, so repeated calls do not stack dialogs.
		if (PromotionDialog == null || !PromotionDialog.isShowing()) {
			getPromotionDialog(o);
			// Tests the master list after getPromotionDialog has pruned it; if nothing is left,
			// the dialog is built but neither shown nor logged.
			if (!(PromotionObjectArrayList.isEmpty())) {
                PromotionAnalytic.set(A, PromotionAnalytic.ANALYTIC_CATEGORY_PROMTION_DIALOG_BuyObject, o.getSku(), "", 0);
				PromotionDialog.show();
			}
		}
	}
}
