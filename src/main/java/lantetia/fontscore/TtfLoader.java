/*
 * Downloads one font file, turns it into a Typeface and tells observers about progress and
 * completion. The constructor queues a download job whose Handler sends JOB_STATE messages to
 * setTTFData and JOB_PERCENT messages to setPercent. On a DONE state the file is loaded, stored in
 * the font object and recorded in the font settings map before observers are notified.
 */
package lantetia.fontscore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.Observable;

import lantetia.parsemanager.ParseDownloadJob;
import lantetia.parsemanager.ParseLantetiaManager;

public class TtfLoader extends Observable {
	private String objectId = "";
	private int data = 0;
	private Typeface typeface;
	private Context context;
	FontsObject fontsObject;

	public TtfLoader(String oid, Context ctx, FontsObject fo) {
		objectId = oid;
		context = ctx;
		fontsObject = fo;
		// A Handler built with no arguments uses the looper of the thread that created this
		// loader, so job messages are handled on that thread.
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (Consts.JOB_STATE.equals(msg.what)) {
					setTTFData(msg);

				} else if (Consts.JOB_PERCENT.equals(msg.what)) {
					setPercent(msg);
				}

			}
		};
		// The context must be an Activity, or this cast throws ClassCastException.
		ParseLantetiaManager parseLantetiaManager = ParseLantetiaManager
				.getInstancce((Activity) ctx);

		ParseDownloadJob parseDownloadJob = new ParseDownloadJob(
				parseLantetiaManager, "ttf", handler, oid, ctx);
		parseLantetiaManager.add(parseDownloadJob);
	}

	public String getObjectId() {
		return objectId;
	}

	public int getData() {
		return data;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setTTFData(Message msg) {
		// The download has ended: the loader leaves the list, so that a failed font is downloaded
		// again on its next request, and the views it has notified are let go.
		TtfLoaderManagerment.getInstancce(context).ttfLoaderList.remove(this);
		// For any state other than DONE, the typeface stays null and observers are not notified.
		if( ((String)msg.obj).equals("DONE")){
			// The path is the download directory plus the object id and ".ttf", so id abc gives
			// the directory followed by abc.ttf.
			File tempFile = new File(Consts.fileDirectory + objectId + ".ttf");
			typeface = Typeface.createFromFile(tempFile);
			fontsObject.putTypeface(typeface);
			FontsCore.getInstancce(context).addSettingResourceMapString(objectId,  tempFile.getAbsolutePath());
			// Observable sends nothing unless setChanged comes first.
			setChanged();
			notifyObservers(msg);
		}
		
	}

	public void setPercent(Message msg) {
		setChanged();
		notifyObservers(msg);
	}
}
