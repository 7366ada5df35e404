/*
 * Binds app entries to grid cells with its own ViewBinder: a Drawable value goes into an
 * ImageView, and any TextView gets the bound text and then the given font through setTTF.
 */
package lantetia.testMVC;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import lantetia.fontscore.FontsObject;

/**
 * Grid cells of installed apps: each app's icon, and its label set in the font.
 */
public class GalaxyViewItemApapter extends SimpleAdapter {

	public GalaxyViewItemApapter(final FontsObject fontsObject, Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		setViewBinder(new ViewBinder() {
			// Returning true tells SimpleAdapter the view is bound; false lets it fall back to its
			// default binding, for example a non-Drawable value for an ImageView.
			public boolean setViewValue(View view, Object data, String text) {
				if (view instanceof ImageView && data instanceof Drawable) {
					((ImageView) view).setImageDrawable((Drawable) data);
					return true;
				}
				if (view instanceof TextView) {
					((TextView) view).setText(text);
					fontsObject.setTTF((TextView) view);
					return true;
				}
				return false;
			}
		});
	}
}
