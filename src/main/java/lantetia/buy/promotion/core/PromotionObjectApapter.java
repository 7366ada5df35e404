/*
 * Binds promotion offers to list rows: SimpleAdapter fills each row from the same list this
 * adapter keeps, so a row's position indexes both, and each row's promotion button then runs that
 * offer's DoIt.
 */
package lantetia.buy.promotion.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.ArrayList;

import lantetia.fontscore.R;

/**
 * Rows of the promotion dialog: each offer's name, description and icon; its button takes the
 * offer.
 */
public class PromotionObjectApapter extends SimpleAdapter {
	private final ArrayList<PromotionObject> objects;

	public PromotionObjectApapter(Activity a, ArrayList<PromotionObject> data, int resource,
			String[] from, int[] to) {
		super(a, data, resource, from, to);
		objects = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		final PromotionObject p = objects.get(position);
		// Set on every call, so a recycled row's button is pointed again at the offer now at this
		// position.
		v.findViewById(R.id.buttonPromotion).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				p.DoIt();
			}
		});
		return v;
	}
}
