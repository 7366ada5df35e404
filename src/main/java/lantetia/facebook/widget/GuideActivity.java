/*
 * Shows a static guide screen from its layout, with no other behavior.
 */
package lantetia.facebook.widget;

import android.app.Activity;
import android.os.Bundle;

public class GuideActivity  extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fb_guide_activity);
	}
}
