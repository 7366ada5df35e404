/*
 * The base for one promotion offer, kept as a map so a list adapter can read its "name", "desc"
 * and "icon" entries. The constructor copies two flags, beUsed and beCanceled, from the shared
 * "Promotion" preferences into the map and then calls the subclass init. DoIt writes beUsed and
 * hides the manager's dialog; PromotionSuccess reports back to the manager. Every offer reads and
 * writes the same two preference keys, so one offer's DoIt changes the flag each offer loads next
 * time.
 */
package lantetia.buy.promotion.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

import lantetia.fontscore.R;

/**
 * 不能用在多執行緒的狀況(ThreadSafe)<br>
 * Activity a #沒有特別需要則不允許無效建構值<br>
 */
public abstract class PromotionObject extends HashMap<String, Object> {
	//方法是否可以使用
	//描述是否需要顯示於推廣 Dialog
	static final int NO_WAY = 0;

	//是否可以取消(結束)該推廣
	//描述是否需要 紀錄不在推廣
	static final int CAN_CANCEL = 2;
	
	//是否可以在未來 出現推廣 
	//e.g. ，第一次不行，未來可能可行～～ 
	protected static final int CAN_USE_IN_FUTURE = 3;
	
	protected static final int CAN_USE = 11;

	private static final String TAG = "PromotionObject";

	private PromotionManager PM;
	public PromotionObject(Activity a,PromotionManager p) {
		PM=p;
		put("Activity", a);
		// getName, getDesc, getIcon and init run here, before a subclass's own fields are
		// initialized, so overrides must not depend on those fields.
		put("name", getName());
		put("desc", getDesc());
		put("icon", getIcon());

		SharedPreferences ps1 = a
				.getSharedPreferences(PromotionConsts.NAME, 0);
		// Both flags default to false when never stored.
		put(PromotionConsts.beUsed, ps1.getBoolean(PromotionConsts.beUsed, false));
		put(PromotionConsts.beCanceled, ps1.getBoolean(PromotionConsts.beCanceled, false));
		init(null);
	}

	// default download button icon
	public int getIcon() {
		return R.drawable.button_download;
	}

	public abstract void ShowAlert();

	/**
	 * Maps the flags to a state: beUsed false gives CAN_USE, after logging a display event with
	 * value 0. beUsed true with beCanceled false gives CAN_CANCEL, and both true give NO_WAY. The
	 * initial -1 is never returned.
	 */
	public int getState() {
		int nowstate = -1;
		if (!isCanBeUse()) {

			/**
			 * FIXME: 這裡的問題是不知道 下次 可不可以出現...<-
			 * 以後可以新增一個如果是 後來出現 的話就會如何如何~~ 先來個flag 先應用一下～～
			 */
			PromotionAnalytic.set(this.getActivity(), PromotionAnalytic.ANALYTIC_CATEGORY_PROMTION_DIALOG_PromotionObject, this.getName(), "", 0);
			  nowstate = CAN_USE;
		} else {
			if (!isCanBeCancel()) {
				nowstate = CAN_CANCEL;
			} else {
				nowstate = NO_WAY;
			}
		}
		
		return nowstate;
	}
	
	public Activity getActivity() {
		// Casts back the entry the constructor stored under "Activity".
		return (Activity) this.get("Activity");
	}

	private void setBeUse(boolean v) {
		SharedPreferences ps = getActivity().getSharedPreferences(
				PromotionConsts.NAME, 0);
		SharedPreferences.Editor PE = ps.edit();
		PE.putBoolean(PromotionConsts.beUsed, v);
		// commit writes to disk synchronously; the map entry is then updated to match.
		PE.commit();
		this.put(PromotionConsts.beUsed, v);
	}
	private void setBeCancel(boolean v){
		SharedPreferences ps = getActivity().getSharedPreferences(
				PromotionConsts.NAME, 0);
		SharedPreferences.Editor PE = ps.edit();
		PE.putBoolean(PromotionConsts.beCanceled, v);
		PE.commit();
		this.put(PromotionConsts.beCanceled, v);
	}
	private boolean isCanBeUse(){
		// The unboxing depends on the entry the constructor always stores.
		Boolean beok = (Boolean) this.get(PromotionConsts.beUsed);
		return beok;
	}
	private boolean isCanBeCancel(){
		Boolean beok = (Boolean)this.get(PromotionConsts.beCanceled);
		return beok;
	}

	public void DoIt() {
		// Marks the offer as used before hiding the dialog; from then on getState returns
		// CAN_CANCEL for this offer.
		setBeUse(true);
		PM.hidePromotionDialog();
	}
	
	public abstract void CancelIt();

	protected abstract void init(Bundle b);

	public abstract String getClassName();

	protected abstract String getName();

	protected abstract String getDesc();

	public void PromotionSuccess() {
		PromotionAnalytic.set(this.getActivity(), PromotionAnalytic.ANALYTIC_CATEGORY_PROMTION_DIALOG_PromotionObject, this.getName(), "", 1);
		// The manager forwards the item to BuyManager only if one is still pending.
		PM.PromotionSuccess();
	}
	
	public void PromotionFail() {
		Toast.makeText(this.getActivity(), "Promotion Fail", Toast.LENGTH_SHORT).show();
	}
}
