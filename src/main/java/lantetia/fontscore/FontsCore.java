/*
 * Keeps one process-wide font list and the routes that fill it. getList picks a source per
 * language: the bundled raw XML for "head", or the cached XML file when that language was queried
 * within the last hour. Otherwise it runs a ParseQueryListJob, whose result comes back to
 * getListCallbackHandler, is written to the cache file and is then read back. Every successful
 * read replaces queryFontsList and sends it to the handler stored for that language. The lookup
 * methods and getList() all read that shared list, so they see whichever language was loaded last.
 */
package lantetia.fontscore;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.spensdk.SCanvasView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;

import lantetia.parsemanager.ParseQueryListJob;
import lantetia.parsemanager.ParseLantetiaManager;

public class FontsCore {

	/**
	 * The same action both registers initQueryReceiver and names the broadcast that triggers it.
	 */
	static String OLA_BROATCAST_STRING = "OLA_ON_SERVICE_001";
	private Context Ctx;
	ParseLantetiaManager PM;
	private int State =0;
	private String user_default_locale ="";
	private	 HashMap<String, String> settingResourceMapString = new HashMap<String, String>();

	/**
	 * Context is cast to Activity here and in every query job, so the first getInstancce call
	 * needs an Activity; the static instance keeps that Activity.
	 */
	private FontsCore(Context c) {
		instance = this;
		Ctx = c;
		PM = ParseLantetiaManager.getInstancce((Activity)Ctx);
	}
	private void initQuery() {

		// 註冊接收器
		initQueryReceiver receiver = new initQueryReceiver();
		IntentFilter filter = new IntentFilter(OLA_BROATCAST_STRING);

		// Registers the receiver and then broadcasts to itself, so the eight-language prefetch
		// runs in the receiver's background thread rather than here.
		Ctx.registerReceiver(receiver, filter);

		Intent i = new Intent(OLA_BROATCAST_STRING);
		String data = "廣播訊息";
		i.putExtra("STR_PARAM1", data);
		Ctx.sendBroadcast(i);
	}
	/**
	 * 藉由她來確保唯一性
	 */
	private static volatile FontsCore instance;

	/**
	 * 使用insttancce來獲得
	 * 
	 * @param c
	 * @return
	 */
	public static FontsCore getInstancce(Context c) {

		// Double-checked locking on the volatile field: the outer check skips the lock once the
		// instance exists, and the inner one stops two threads from both constructing it. Later
		// calls ignore their Context argument.
		if (instance == null) {
			synchronized (FontsCore.class) {
				if (instance == null) {
					instance = new FontsCore(c);
				}
			}
		}

		return instance;
	}
	private boolean  startReadXmlInFile(String lan ,Handler h) {
		boolean readFileSuccess = false;
		// The path matches the one WriteFontsXML writes, so a locale written there can be read
		// here.
		File destFile = new File(Consts.fileDirectory + "/fonts_" + lan
				+ ".xml");
		//確認檔案存在
		if (destFile.exists()) {
			//創造io物件 inputstream
			InputStream is = null;
			try {
				is = new FileInputStream(destFile);
				queryFontsList = DomParseXML.ReadFontsXML(is, Ctx);
				// h may be null, as in the prefetch loop; the list is still replaced, but no one
				// is notified.
				if (h!=null) {
					//產生一個msg物件 並傳obj(queryFontsList)
					//傳入給handler  這是通知方式
					Message message = h.obtainMessage(1,
							queryFontsList);
					h.sendMessage(message);
				}
				// Reached only when parsing succeeded; any exception leaves false, so getList
				// falls back to a fresh query.
				readFileSuccess = true;
				
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Utils.closeQuietly(is);
			}
		}
		return readFileSuccess;
	}
	private  void  startReadXmlInRaw(String lan ,Handler h) {
		// fonts_head is the default for any code not listed, including "head" itself.
		int fileres = R.raw.fonts_head;
		if (lan == "en") {
			fileres = R.raw.fonts_en;
		}else if (lan == "de") {
			fileres = R.raw.fonts_de;
		}else if (lan == "es") {
			fileres = R.raw.fonts_es;
		}else if (lan == "ja") {
			fileres = R.raw.fonts_ja;
		}else if (lan == "ko") {
			fileres = R.raw.fonts_ko;
		}else if (lan == "pt") {
			fileres = R.raw.fonts_pt;
		}else if (lan == "th") {
			fileres = R.raw.fonts_th;
		}else if (lan == "zh") {
			fileres = R.raw.fonts_zh;
		}
		
		//創造io物件 inputstream
		InputStream is = Ctx.getResources().openRawResource(fileres);
		try {
			
			// h must not be null on this path, because obtainMessage is called without a check;
			// the list is replaced before the message is built.
			queryFontsList = DomParseXML.ReadFontsXML(is, Ctx);

			//產生一個msg物件 並傳obj(queryFontsList)
			//傳入給handler  這是通知方式
			Message message = h.obtainMessage(1, queryFontsList);
			h.sendMessage(message);
					
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			Utils.closeQuietly(is);
		}
	}


	private void startQuery(String pLan) {
		//產生querylistjoan

		ParseQueryListJob ParseQueryList = new ParseQueryListJob(PM,
				getListCallbackHandler, pLan,(Activity) Ctx);
		//加入parseLantetiaClient
		PM.add(ParseQueryList);
	}

	Handler getListCallbackHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			// Other message codes are ignored; only Consts.DATA carries the query's ParseObject
			// rows in msg.obj.
			if (msg != null && msg.what == Consts.DATA) {

				String lan = "";
				try {
					// 進入dom xml io串流寫入
					lan = DomParseXML.WriteFontsXML(msg);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				}
				// An empty locale means writing failed, so the old or missing file is not read.
				if (lan.equals("")) {

				} else {
					// If the written locale matches no requested key, get returns null and the
					// list is loaded without notifying anyone.
					startReadXmlInFile(lan , listHandlers.get(lan));
				}
			}
		}
	};

	// the handler of each language's latest request, so replies that come together reach their own
	private HashMap<String, Handler> listHandlers = new HashMap<String, Handler>();
	
	public void getDefaultList(Handler h){
		getList("en", h);
	}
	
	public void getList(String pLan ,Handler h){
		// Replaces any earlier handler for this language, so only the latest caller is notified
		// when a query for it completes.
		listHandlers.put(pLan, h);
		//空的時候 從raw來
		if (pLan.equals("head")) {
			startReadXmlInRaw(pLan, h);
		} else {
			// 取得
			//上次queryList時間
			SharedPreferences SP = Ctx.getSharedPreferences("FontsCore",
					Context.MODE_PRIVATE);
			//此時
			Date now = new Date();
			// The cache counts as fresh for one hour, 1000*60*60 = 3,600,000 ms. A last query at
			// 10:00 and now 10:30 give 1,800,000 ms, so the file is read. A stored 0 means never
			// queried, so the query always runs.
			long nowLong = now.getTime();
			//上次取得..
			long lastTime = SP.getLong(pLan + "lasttime", 0);
			//判斷 我們每小時check 讀有沒有新版本
			if (lastTime != 0 && nowLong - lastTime < 1000 * 60 * 60) {
				//並且從檔案路徑讀出來
				boolean readFileSuccess = startReadXmlInFile(pLan, h);

				// When the fresh file is missing or unreadable, the query runs anyway instead of
				// waiting out the hour; the time is stored when a query starts, not when it
				// succeeds.
				if (readFileSuccess) {

				} else {
					//記下query時間	
					SP.edit().putLong(pLan + "lasttime", nowLong).commit();
					//並run起來
					ParseQueryListJob ParseQueryList = new ParseQueryListJob(PM,
							getListCallbackHandler, pLan,(Activity) Ctx);
					PM.add(ParseQueryList);
				}
			} else {
				//記下query時間	
				SP.edit().putLong(pLan + "lasttime", nowLong).commit();
				//並run起來
				ParseQueryListJob ParseQueryList = new ParseQueryListJob(PM,
						getListCallbackHandler, pLan,(Activity) Ctx);
				// The reply arrives on getListCallbackHandler, not on h; h is reached only after
				// the XML write and read round trip.
				PM.add(ParseQueryList);
			}
		}
		
	}
	
	/**
	 * Linear search over the current list; returns null when no font has that id, including when
	 * the list was last filled for another language.
	 */
	private FontsObject getFontsObjectByOid(String oid) {
		for (FontsObject fo : queryFontsList) {
			if (fo.getObjectId().equals(oid)) {
				return fo;
			}
		}
		return null;
	}

	public void setText(TextView tv, String textObjectId) {
		FontsObject f = getFontsObjectByOid(textObjectId);
		// Unknown ids leave the TextView unchanged.
		if (f != null) {
			f.setTTF(tv);
		}
	}

	private void go(int pGo) {
		if (pGo == Consts.Init) {
			Locale current = Locale.getDefault();
			// Language code of the default locale, e.g. "en". No handler is stored for it, so its
			// result is cached and loaded without notifying anyone.
			user_default_locale = String.format("%s", current.getLanguage());
			//產生querylistjoan

			ParseQueryListJob ParseQueryList = new ParseQueryListJob(PM,
					getListCallbackHandler, user_default_locale,(Activity) Ctx);
			//加入parseLantetiaClient
			PM.add(ParseQueryList);
		}
	}

	private ArrayList<FontsObject> queryFontsList = new ArrayList<FontsObject>();

	/**
	 * find FontsObjectByObjecId
	 * 
	 * @param oId
	 * @return
	 */
	public FontsObject getFontsObjectByObjecId(String oId) {
		// Same linear search as getFontsObjectByOid, exposed publicly.
		for (FontsObject fObj : queryFontsList) {
			if (fObj.getObjectId().equals(oId)) {
				return fObj;
			}
		}

		return null;
	}
	
	public   void addSettingResourceMapString(String fontObjectId, String fontPath){
		// A later call with the same font id overwrites the path; the same map object is passed to
		// every SCanvasView set up afterwards.
		settingResourceMapString.put(fontObjectId, fontPath);
	}
	//將來所有scanvas都會用到的資源
	public void setSCanvasViewFontsResource(ViewGroup Container, SCanvasView s){
		//第二個參數是NOTE層  第三個是我們要傳給NOTE層的東西
		s.createSettingView(Container, null, settingResourceMapString);	
	}

	/**
	 * get FontsObjectByRandom
	 * 
	 * @return
	 */
	public FontsObject getFontsObjectByRandom() {
		if (queryFontsList.isEmpty()) {
			return null;
		}

		// Math.random is in [0,1), so x stays below size: with 5 fonts, 0.93 gives 4.65, which
		// casts to index 4.
		int x = (int) (Math.random() * queryFontsList.size());
		return queryFontsList.get(x);
	}
	public FontsObject getFontsObjectInLastOne() {
		if (queryFontsList == null || queryFontsList.size() < 1) {
			return null;
		}
		// The last element in list order, which is the order of the fonts elements in the XML.
		return queryFontsList.get(queryFontsList.size()-1);
	}
	
	public class initQueryReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase(OLA_BROATCAST_STRING)) {

				// getList may parse files, so the loop runs on a new thread instead of the thread
				// calling onReceive.
				new Thread(new Runnable() {
					public void run() {
						// 啟動搞
						PM = ParseLantetiaManager
								.getInstancce((Activity) Ctx);

						String country = getCountry();
						country = country.toLowerCase();
						
						// Null handlers only refresh the caches, but each call replaces any
						// handler a caller registered for that language. Each read also overwrites
						// queryFontsList, so the list ends up holding whichever language finished
						// last.
						String languages[]={
								"en","pt","zh","ja","ko","th","de","es"						
								};
						
						for (String lan : languages) {
							getList(lan,null);							
						}

					}
				}).start();

			}

		}
	}
	
	public static String getCountry() {
		Locale current = Locale.getDefault();
		// Country code of the default locale, e.g. "US", or an empty string when the locale has
		// none.
		return String.format("%s", current.getCountry());
	}

	public ArrayList<FontsObject> getList() {
		// Returns the live list object; a later read assigns a new list, so a held reference keeps
		// the old contents.
		return queryFontsList;
	}

}
