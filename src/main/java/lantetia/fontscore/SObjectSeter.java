/*
 * Applies a font to an SObjectText by setting its font name to the font's object id, either right
 * away or once a download notifies it.
 */
package lantetia.fontscore;

import com.samsung.samm.common.SObjectText;

import java.util.Observable;

public class SObjectSeter extends TextViewSeter {

	private SObjectText sObjectText;

	public SObjectSeter(SObjectText so, FontsObject o) {
		super(null, o);
		sObjectText = so;
		if (o.getTypeface() != null) {
			setViewTTF();
		}
	}

	protected void setViewTTF() {
		// null while the super constructor runs; the constructor calls this again
		if (sObjectText != null) {
			sObjectText.setFontName(getObjectId());
		}
		
	}
	/**
	 * Every notification re-applies the font name, progress ones included, unlike the base class.
	 */
	@Override
	public void update(Observable observable, Object data) {
		setViewTTF();
	}

}
