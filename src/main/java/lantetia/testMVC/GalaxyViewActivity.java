/*
 * Previews one font against a grid of app icons and labels. onCreate picks the font from the
 * "ObjectId" extra, or the last font in FontsCore if that lookup fails. It fills res from the
 * fixed package list and hands res to GalaxyViewItemApapter, which binds each row's "icon" and
 * "appname" keys. The font is then set on the title, the sample text and the next button, and the
 * get button passes it to ViewUtils.buyAction.
 */
package lantetia.testMVC;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import lantetia.fontscore.FontsCore;
import lantetia.fontscore.FontsObject;
import lantetia.fontscore.R;

public class GalaxyViewActivity extends Activity {
	
	/**
	 * Package names probed in this order; any not installed is skipped, so the grid shows at most
	 * these fourteen apps, in this order.
	 */
	static String[] applicationNameList = { "com.android.contacts", "com.android.email", 
		"com.android.mms","com.android.settings","com.android.soundrecorder",
		"com.android.vending","com.facebook.katana","com.google.android.apps.maps",
		"com.google.android.gm","com.google.android.googlequicksearchbox",
		"com.google.android.talk","com.google.android.youtube",
		"com.android.calendar",
		"lantetia.fonts"};

	FontsCore FC;
	FontsObject cur_fonts;
	/**
	 * Row list filled by getInstalledApps and read by the grid adapter; onCreate fills it only
	 * while empty, so the rows are not added twice.
	 */
	ArrayList<PInfo> res = new ArrayList<PInfo>();
	int index_f=0;
	ArrayList<FontsObject> fontlist= new ArrayList<FontsObject>();
	final int max;
	
	public GalaxyViewActivity() {
		max=16;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galaxyview);
		// 获得传递的参数
		Intent i = getIntent();
		String objectId = (String) i.getExtras().get("ObjectId");
		FC = FontsCore.getInstancce(this);
		cur_fonts = FC.getFontsObjectByObjecId(objectId);
		// A missing or unknown id gives null here, so the last font takes its place before the
		// views below use it.
		if (cur_fonts == null ) {
			cur_fonts = FC.getFontsObjectInLastOne();
		}
		
		fontlist = FC.getList();
		
		if (res.size() == 0) {
			getPackages();
		}
		GridView gridview = (GridView) findViewById(R.id.gridView);
		SimpleAdapter saImageItems = new GalaxyViewItemApapter(cur_fonts, this,res,
				R.layout.galaxyview_item, // XML实现
				// 动态数组的元素和ITEM的对应
				// 图片ID
				new String[] { "icon", "appname" },
				new int[] { R.id.ItemImage, R.id.ItemText // 对应于TextView
				});
		gridview.setAdapter(saImageItems);
		TextView t = (TextView) findViewById(R.id.textFontsName);
		t.setText(cur_fonts.getLocalName());
		cur_fonts.setTTF(t);
		t = (TextView) findViewById(R.id.textAbc2);
		cur_fonts.setTTF(t);

		Button bn = (Button) findViewById(R.id.buttonNext);
		cur_fonts.setTTF(bn);

		ImageButton getButton = (ImageButton) findViewById(R.id.imageButtonGet3);
		getButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (cur_fonts != null) {
					ViewUtils.buyAction((Activity) v.getContext(), cur_fonts);
				}
			}
		});
	}

	/**
	 * One grid row as a map: the adapter binds "appname" and "icon", while "pname", "versionName"
	 * and "versionCode" ride along; each label is logged with its package name.
	 */
	class PInfo extends HashMap<String, Object> {

		public PInfo(PackageInfo packageInfo) {
			put("appname", packageInfo.applicationInfo.loadLabel(
					getPackageManager()).toString());
			put("pname", packageInfo.packageName);
			put("versionName", packageInfo.versionName);
			put("versionCode", packageInfo.versionCode);
			put("icon",
					packageInfo.applicationInfo.loadIcon(getPackageManager()));
			if (packageInfo.applicationInfo.loadLabel(getPackageManager())
					.toString() != null) {
				Log.d("" + packageInfo.applicationInfo.loadLabel(
						getPackageManager()).toString(),
						"" + get("pname"));
			}

		}

		private void prettyPrint() {
			Log.v("PInfo", "" + get("appname"));
		}
	}

	public ArrayList<PInfo> getPackages() {
		ArrayList<PInfo> apps = getInstalledApps(false);
		return apps;
	}

	/**
	 * getPackageInfo throws for a name that is not installed; the catch prints it and the loop
	 * goes on, so if only contacts and maps exist, res ends with just those two rows.
	 */
	private ArrayList<PInfo> getInstalledApps(boolean getSysPackages) {
		for (int i = 0; i < applicationNameList.length; i++)
		{
			try {
				PackageInfo p = getPackageManager().getPackageInfo(
						applicationNameList[i], 0);
				PInfo newInfo = new PInfo(p);
				res.add(newInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}

}
