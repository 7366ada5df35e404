/*
 * Puts a font's typeface on a TextView. If the typeface is already loaded, it is set at once.
 * Otherwise the setter observes the font's download and sets the typeface when notified.
 */
package lantetia.fontscore;

import android.graphics.Typeface;
import android.os.Message;
import android.widget.TextView;

import java.util.Observable;
import java.util.Observer;

public class TextViewSeter implements Observer {

	private TextView textView;
	protected FontsObject fontsObject;

	public TextViewSeter(TextView textView, FontsObject o) {
		this.textView = textView;
		fontsObject = o;
		// With no typeface yet, setViewTTF would only return early, so a download is registered
		// and this object waits for update.
		if (fontsObject.getTypeface() == null) {
			TtfLoaderManagerment.getInstancce(o.getContext()).register(
					this, fontsObject);
		} else {
			setViewTTF();
		}
	}

	protected void setViewTTF() {
		Typeface ttf = fontsObject.getTypeface();
		if (ttf == null) {
			return;
		}
		textView.setTypeface(ttf);
		fontsObject.setTTFalready();
	}

	/**
	 * The loader passes its Handler Message here. JOB_STATE means the download ended and the
	 * typeface is applied, and JOB_PERCENT carries an Integer percent for the font object.
	 */
	public void update(Observable observable, Object data) {
		Message message = (Message) data;
		if (Consts.JOB_STATE.equals(message.what)) {
			setViewTTF();
		} else if (Consts.JOB_PERCENT.equals(message.what)) {
			fontsObject.setLoadingTTFProgressPercent((Integer) message.obj);
		}
	}

	public String getObjectId() {
		return fontsObject.getObjectId();
	}

}
