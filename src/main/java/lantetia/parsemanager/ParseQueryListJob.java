package lantetia.parsemanager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;
import java.util.List;

import lantetia.fontscore.Analytic;
import lantetia.fontscore.Consts;

/**
 * Fetches all list rows for one locale, ordered by price, and sends them to the handler as message
 * 33.
 */
public class ParseQueryListJob extends ParseJob{
	ParseQuery pquery = new ParseQuery(Consts.LIST);
	Handler listHandler =null;
	long begin_time;
	String LOCALE= "";
	
	public ParseQueryListJob(ParseLantetiaManager lantetia,Handler handler,String locale,final Activity a){
		super(lantetia,a);
		LOCALE = locale;
        pquery.orderByAscending("price");
 		pquery.whereEqualTo("locale", LOCALE);
		listHandler = handler;
		// Reads only the cache when it holds an answer; otherwise it tries the cache and then the
		// network.
		if(pquery.hasCachedResult()){
  			pquery.setCachePolicy(ParseQuery.CachePolicy.CACHE_ONLY);
  		}else
  			pquery.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);

        SharedPreferences pref = a.getSharedPreferences("ParseLantetiaManager", Context.MODE_PRIVATE);
        Date date = new Date();
        long time = date.getTime();
        // The key is per locale, for example thlasttime; 0 means no earlier query was recorded.
        long lasttime =pref.getLong(LOCALE+"lasttime",0);
        // refresh from the network when the last query is older than an hour
        if(lasttime != 0){
	        long diff = time-lasttime;
	        // 1000 * 60 * 60 = 3,600,000 ms. Past that, the network is tried first and the cache
	        // is the fallback.
	        if(diff > (1000* 60 * 60)){
	  			pquery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
	        }
        }
		// The time is stored when none was, or when it is past the hour and the network is asked
		// again, so that jobs made more often than hourly don't keep the cache forever.
		if (lasttime == 0 || time - lasttime > (1000 * 60 * 60)) {
			pref.edit().putLong(LOCALE+"lasttime", time).commit();
		}
        
        
	}
	
	public boolean hasCachedResult() {
		return pquery.hasCachedResult();
	}
	
	@Override
	public void start() {
		begin_time = System.currentTimeMillis(); 
		pquery.findInBackground(getListCallbackFor);
		
	} 
	
	static void DONE(Handler handler, List<ParseObject> list) {
		Message msg = handler
				.obtainMessage(Consts.DATA,
						list);
		handler.sendMessage(msg);
		DM.callFinish();
	}
	
	FindCallback getListCallbackFor = new FindCallback() { 
		@Override
		public void done(List<ParseObject> list, ParseException e) {
			final long time2 = System.currentTimeMillis();
			final long diff = time2 - begin_time;
			Analytic.set(Ctx,
					ParseLantetiaManager.ANALYTIC_ACTION_QUERY_LIST_TIME,
					Utils.getCountry(), LOCALE, diff);
			if (e != null) {
				Log.d("e", e.toString());
				// Code 120 falls through to the list check, so an empty result still ends in
				// ERROR.
				if (e.getCode() != 120) {
					ERROR(listHandler);
					return;
				}
				/*
				 * code 120 is not treated as an error here
				 */
			}
			// An empty or null list is reported as ERROR, never as an empty DONE.
			if (list == null || list.size() == 0) {
				ERROR(listHandler);

			} else {
				// pass the list to the handler
				DONE(listHandler,list);
			}
		}
	}; 

	@Override
	public boolean cancel() {
		// List queries cannot be cancelled, so the manager queues new jobs behind them.
		return false;
	}

}
