/*
 * Process-wide singleton holding one list of ParseJobs. The job at cur_position, which stays 0
 * here, so the list's head, is the one run, and isDownloading keeps a second start from running.
 * add puts a list-query job right after the first non-list job found from the head, or at the end
 * if only list queries are queued. Any other job goes to index 1, straight behind the head.
 * callFinish removes the head and starts the new head if one remains.
 */
package lantetia.parsemanager;

import android.app.Activity;
import android.widget.Toast;

import com.parse.Parse;
import com.parse.PushService;

import java.util.ArrayList;
import java.util.Iterator;

public class ParseLantetiaManager {

	static int cur_position = 0;

	static boolean isDownloading = false;
	private static ArrayList<ParseJob> jobs = new ArrayList<ParseJob>();
	public static final String ANALYTIC_ACTION_QUERY_TIME = "v2.58\u7248  QUERY\u7684\u6642\u9593";
	public static final String ANALYTIC_ACTION_QUERY_LIST_TIME = "v2.58\u7248  QUERY LIST\u7684\u6642\u9593";
	public static final String ANALYTIC_ACTION_GET_FILE_TIME = "v2.58\u7248 \u4e0b\u8f09\u6a94\u6848\u7684 \u6642\u9593";

	private volatile static ParseLantetiaManager instance = null;
	Activity activity;
	   
	private ParseLantetiaManager(Activity a) {
		activity = a;
		/**
		 * Use for parse initialization 
		 */
		Parse.initialize(a, "YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");
		
		PushService.subscribe(a, "", a.getClass());

	}

	 
	/**
	 * Creates the instance once under double-checked locking on the volatile field; later calls
	 * ignore their Activity, so the first caller's Activity is the one kept for Toasts.
	 */
	public static ParseLantetiaManager getInstancce(Activity a) {
		if (instance == null) {
			synchronized (ParseLantetiaManager.class) {
				if (instance == null)
					instance = new ParseLantetiaManager(a);
			}
		}
		return instance;
	}

	public void add(ParseJob job) {
		
		if(jobs.size() >0){
			/*
			 * start searching at the current job position
			 */
			int position = cur_position  ;
			
			if (job instanceof ParseQueryListJob ){
				while(jobs.size() != position){
					ParseJob tempjob = jobs.get(position);
					if(!(tempjob instanceof ParseQueryListJob)){
						jobs.add(position +1, job);
						//it may wait long times
						Toast.makeText(activity, "wait..more..", Toast.LENGTH_SHORT).show();
						break;
					}else
						position ++;
				}
				//only query list jobs queued, append at the end
				if(jobs.size() == position)
					jobs.add(job);
			}else{
				//add right behind the loading job
				ParseJob tempjob = jobs.get(position);
				// A head job that reports it was cancelled clears isDownloading, so the start call
				// below runs the head again.
				if(tempjob.cancel()){
					isDownloading = false;
					if(jobs.size() >0)
				  		jobs.add(1,job);
					else
						jobs.add(job);
				}else{
					jobs.add(1 ,job);
					Toast.makeText(activity, "wait..more..", Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			jobs.add(job);
		} 
		//Download
		start();
	}


	public void start() {
		
		if(!isDownloading){
			isDownloading = true;
			ParseJob job = jobs.get(cur_position);
			job.start();
		}
	}

	/**
	 * Reached from a job's DONE or ERROR; the busy flag is cleared first so next can start the new
	 * head.
	 */
	public void callFinish() {
		isDownloading = false;
		if(jobs.size() >0){
			//remove job
			jobs.remove(cur_position);
			next();
		}
	}

	/**
	 * Starts the new head only if a job remains; with an empty list the manager stays idle until
	 * the next add.
	 */
	public void next() {
		Iterator<ParseJob> it = jobs.iterator();
		if (it.hasNext()) {
			//download
			start();
		} 
	}

	 
}
