/*
 * Downloads one font file for a row of Consts.LIST. It looks the row up by object id, takes the
 * ParseFile in the column named by the job's name (apk or ttf), and writes its bytes to
 * Consts.fileDirectory as <objectId>.<name>. Progress goes to the handler as JOB_PERCENT messages.
 * The result goes through ParseJob's DONE or ERROR, which also tell the manager to move on. The
 * query, the file and both flags are static, so they belong to whichever download started last;
 * cancel can act only while that row query is unanswered.
 */
package lantetia.parsemanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.parse.GetCallback;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ProgressCallback;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import lantetia.fontscore.Analytic;
import lantetia.fontscore.Consts;

public class ParseDownloadJob extends ParseJob{
	static boolean pquery_beok = false;
	static boolean file_beok = false;
	String FileSubName ="";
	Handler handler;
	String Objectid ;
	static ParseQuery pquery ;
	static ParseFile file;

	/**
	 * allocate new Job for this download job
	 * 
	 * @param lantetia
	 * @param name
	 *            apk/ttf
	 * @param handler
	 *            let DM send msg for user
	 * @param objectId
	 *            object id of the list entry
	 * @param ctx
	 */
	public ParseDownloadJob(ParseLantetiaManager lantetia, String name,
			Handler handler, String objectId, Context ctx) {
		super(lantetia,ctx);
		this.FileSubName = name;
		this.handler = handler;
		this.Objectid = objectId;
		

	}
	
	/**
	 * Cancels and returns true only while the row query has not answered; after that the file
	 * fetch goes on and false is returned.
	 */
	@Override
	public boolean cancel() {
		boolean result = false;
		if (!pquery_beok) {
			pquery_beok = false;
			pquery.cancel();
			result = true;
		}
		
		return result;
	}
	

	@Override
	public void start() {
		getFile(FileSubName, handler, Objectid,Ctx);
	}

	/**
	 * percent is boxed into the message's obj with Consts.JOB_PERCENT as its what.
	 */
	static void PERCENT(Handler handler, int percent) {
		Message msg = handler.obtainMessage(Consts.JOB_PERCENT, percent);
		handler.sendMessage(msg);

	}
	
	static void getFile(final String fileSubName,
			final Handler handler, final String objectId, final Context Ctx) {
		final long time1 = System.currentTimeMillis();  
		// For objectId abc and name ttf the path is Consts.fileDirectory followed by abc.ttf, with
		// no separator added here.
		final String file_name = Consts.fileDirectory + objectId + "."
				+ fileSubName;

		// a new row query has not answered yet, so it can be cancelled
		pquery_beok = false;
		pquery = new ParseQuery(Consts.LIST);
		pquery.getInBackground(objectId, new GetCallback() {
			@Override
			public void done(final ParseObject parseObject, final ParseException e) {
				
				final long time2 = System.currentTimeMillis();
				
				// Time from issuing the query to its answer, logged and sent to analytics along
				// with the device country and object id.
				final long diff = time2 - time1;
				Log.d("ParseDownloadJob query", " "
						+ diff);
				Analytic.set(Ctx,
						ParseLantetiaManager.ANALYTIC_ACTION_QUERY_TIME,
						Utils.getCountry(), objectId, diff);
				// Set before the error check, so even a failed query counts as answered and cancel
				// no longer tries to stop it.
				pquery_beok = true;
				if (e != null) {
					ERROR(handler);
				} else {

					// The job's name is used directly as the column key, so it must name a column
					// that holds a ParseFile.
					file = (ParseFile) parseObject.get(fileSubName);
					file.getDataInBackground(new GetDataCallback() {
						@Override
						public void done(byte[] data, ParseException e) {
							final long time3 = System.currentTimeMillis();
							
							// Measures from the query's answer to the end of the file download,
							// not from the start of the job.
							final long diff = time3 - time2;
							Log.d("ParseDownloadJob file", " "
									+ diff);
							Analytic.set(Ctx,
									ParseLantetiaManager.ANALYTIC_ACTION_GET_FILE_TIME,
									Utils.getCountry(), objectId, diff);
							file_beok = true;
							if (e != null) {
								ERROR(handler);
							} else {
								FileOutputStream fos = null;
								try {
									// FileOutputStream truncates any existing file at this path,
									// so a repeated download replaces the earlier copy.
									fos = new FileOutputStream(file_name);
									fos.write(data);
									fos.close();
									DONE(handler);
								} catch (FileNotFoundException e1) {
									e1.printStackTrace();
									ERROR(handler);
								} catch (IOException e1) {
									e1.printStackTrace();
									try {
										fos.close();
									} catch (IOException e2) {
										e2.printStackTrace();
									}
									ERROR(handler);
								}
							}

						}
					}, new ProgressCallback() {
						@Override
						public void done(Integer percentDone) {
							Log.d("Download File " + file_name,
									percentDone.toString());
							PERCENT(handler, percentDone);

						}
					});
				}
			}
		});

	}
}
