/*
 * Runs an install-another-app offer: DoIt listens for package-added broadcasts, opens the store
 * details page built from referrerQuery, and reports PromotionSuccess once the named package
 * arrives. Cancelling only stores the canceled flag through put, and the name, description and
 * icon come from resources.
 */
package lantetia.buy.promotion.object;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import lantetia.buy.promotion.core.PromotionConsts;
import lantetia.buy.promotion.core.PromotionManager;
import lantetia.buy.promotion.core.PromotionObject;
import lantetia.fontscore.R;

/**
 * Offer: install another app from the store; its package being added is the success.
 */
public class AppDownload extends PromotionObject {
	private String referrerQuery;
	private String packageName;

	public AppDownload(Activity a, PromotionManager p, String referrerQuery, String packageName) {
		super(a, p);
		this.referrerQuery = referrerQuery;
		this.packageName = packageName;
	}

	@Override
	public void DoIt() {
		super.DoIt();
		// The package scheme is needed because package-added broadcasts carry a package: URI, and
		// a filter with no data scheme does not match intents that carry data.
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		getActivity().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// For package:x the scheme-specific part is x, the added package's name; any other
				// install is ignored and the receiver stays registered.
				if (packageName.equals(intent.getData().getSchemeSpecificPart())) {
					// Unregistered before reporting, so later broadcasts for the same package do
					// not report success again.
					getActivity().unregisterReceiver(this);
					PromotionSuccess();
				}
			}
		}, filter);
		getActivity().startActivity(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details" + referrerQuery)));
	}

	@Override
	public int getIcon() {
		return R.drawable.papadiningcar;
	}

	@Override
	public void ShowAlert() {
		new AlertDialog.Builder(getActivity()).setTitle(getName()).setMessage(getDesc()).show();
	}

	@Override
	public void CancelIt() {
		put(PromotionConsts.beCanceled, true);
	}

	@Override
	protected void init(Bundle b) {
	}

	@Override
	public String getClassName() {
		return getClass().getSimpleName();
	}

	@Override
	protected String getName() {
		return getActivity().getString(R.string.papadiningcar);
	}

	@Override
	protected String getDesc() {
		return getActivity().getString(R.string.papadiningcar_desc);
	}
}
