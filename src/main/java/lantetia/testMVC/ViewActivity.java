/*
 * Starting screen: onCreate makes sure the file directory exists, counts this start in
 * preferences, and asks FontsCore for the list of the device's language code, such as en.
 * listHandler later receives that list on the main thread and puts a ListFontsObjectApapter over
 * it.
 */
package lantetia.testMVC;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import lantetia.fontscore.Consts;
import lantetia.fontscore.FontsCore;
import lantetia.fontscore.FontsObject;
import lantetia.fontscore.R;

/**
 * The launcher: lists the fonts of the device's language.
 */
public class ViewActivity extends Activity {

	FontsObject cur_Fonts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_list);
		// every list, ttf and apk is written here
		new File(Consts.fileDirectory).mkdirs();
		// BuyManager reads how many starts came before a purchase
		SharedPreferences ps = getSharedPreferences("ViewActivity", MODE_PRIVATE);
		// Read then write, so the first start stores 1; commit writes at once, before the list is
		// requested.
		ps.edit().putInt("times", ps.getInt("times", 0) + 1).commit();

		FontsCore.getInstancce(this).getList(Locale.getDefault().getLanguage(), listHandler);
	}

	/**
	 * Built while the activity is constructed on the main thread, so its messages arrive on the
	 * main thread, where views may be touched.
	 */
	Handler listHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ArrayList<FontsObject> list = (ArrayList<FontsObject>) msg.obj;
			ListView listView = (ListView) findViewById(R.id.listView_user);
			// The from keys pair with the to ids by position, e.g. price fills R.id.font_price and
			// objectId goes to the loading progress bar.
			listView.setAdapter(new ListFontsObjectApapter(ViewActivity.this, list,
					R.layout.demo_list_fontitem,
					new String[] { "locale_name", "price", "words", "sku", "objectId" },
					new int[] { R.id.textlocaleName, R.id.font_price, R.id.textAbc,
							R.id.imageButtonGet, R.id.progressBarLoadingTTF }));
		}
	};
}
