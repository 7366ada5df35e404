/*
 * Holds shared constants: the fonts storage directory, the message codes that link query and
 * download jobs to their handlers, the analytics event strings and the transaction result codes.
 */
package lantetia.fontscore;

import android.os.Environment;

public class Consts {
	public static final String FontsCore_Application_ID = "YOUR_PARSE_APPLICATION_ID";
	public static final String FontsCore_Client_Key = "YOUR_PARSE_CLIENT_KEY";
	public static final String ACTION_DOWNLOAD_RECIEIVER = "android.intent.action.fonts.DownloadReceiver" ;
	public static String fileDirectory = "";
	static {
		// Computed once when the class loads, so every path built from it points into a fonts
		// folder under external storage.
		fileDirectory = Environment.getExternalStorageDirectory() +"/fonts/"; 
	}
	public static String LIST = "fontList";
	public static final int Init = 1;
	public static final int GetQuery = 2;
	/**
	 * Message what-code that FontsCore's list callback waits for before it writes the query result
	 * to XML.
	 */
	public static final int DATA = 33;
	public static final String FB_APP_ID = "YOUR_FB_APP_ID";

	public static final boolean hockGetFontsOnlyInParseQuery = true;

	// analytic tag
	public static String analyticid = "YOUR_ANALYTICS_ID";
	/**
	 * These strings are sent unchanged as analytics categories, actions and labels.
	 */
	public static final String ANALYTIC_ACTION_DOWNLOAD_TIMES = "下載次數";
	public static final String ANALYTIC_ACTION_MENU = "選單";
	public static final String ANALYTIC_ACTION_BUTTON_LOCALE_CLICK = "自已語言的設定";
	public static final String ANALYTIC_LABEL_FB = "FB粉絲團";
	public static final String ANALYTIC_LABEL_MAIL = "給我建議";
	public static final String ANALYTIC_CATEGORY_INDEX = "首頁";
	public static final String ANALYTIC_ACTION_DOWNLOAD_APK = "下載次數";
	public static final String ANALYTIC_ACTION_FONT_CLICK_RATE = "字體點閱率";
	public static final String ANALYTIC_LABEL_GUIDE = "設定指導單";

	public static final String ANALYTIC_CATEGORY_COUNTRY = "國家與感型趣的字體";
	public static final String ANALYTIC_CATEGORY_GIVESTARTDIALOG = "跳出給星頁";

	public static final String ANALYTIC_CATEGORY_BUY = "購買行為結果";
	public static final String ANALYTIC_CATEGORY_BUY_INDEX = "進幾次才買";
	

	
	public static final int RESULT_TRANSACTION_OK = 6666;
	public static final int RESULT_TRANSACTION_FAIL = 9999;
	public static final int RESULT_FIRST_OK = 3333;
	/**
	 * JOB_STATE and JOB_PERCENT are boxed, so download handlers compare them with equals against
	 * the message's int what-code, which autoboxes it.
	 */
	public static final Integer JOB_STATE = 10;
	public static final Integer DONE = 1;
	public static final Integer ERROR = 2;
	public static final Integer JOB_PERCENT = 20;



}
