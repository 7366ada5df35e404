/*
 * Base for jobs queued in ParseLantetiaManager. Subclasses implement start and cancel and report
 * their end through DONE or ERROR. Both post a JOB_STATE message and then call callFinish on the
 * manager that the latest constructor stored.
 */
package lantetia.parsemanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import lantetia.fontscore.Consts;

public abstract class ParseJob {
	static ParseLantetiaManager DM;
	 Context Ctx;
	 
	public ParseJob(ParseLantetiaManager lantetia,Context ctx){
		 this.DM  = lantetia;
		 this.Ctx = ctx;
	 }
	 
	 static void DONE(Handler handler) {
			Message msg = handler
					.obtainMessage(Consts.JOB_STATE, "DONE");
			handler.sendMessage(msg);
			DM.callFinish();
		}

		static void ERROR(Handler handler) {
			Message msg = handler
					.obtainMessage(Consts.JOB_STATE,
							"ERROR");
			handler.sendMessage(msg);
			DM.callFinish();

		}
		abstract boolean cancel();
		abstract void start();
}
