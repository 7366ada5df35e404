package lantetia.testMVC;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import lantetia.fontscore.FontsObject;
import lantetia.fontscore.R;

/**
 * A SimpleAdapter that binds a list of FontsObjects to list rows, applying
 * each font to its text views and wiring the row and button click actions.
 */

public class ListFontsObjectApapter extends SimpleAdapter {
	/**
	 * Copies of the SimpleAdapter state, kept here because the superclass fields are private.
	 */
	private int mResource;
	private int mDropDownResource;
	private LayoutInflater mInflater;

	private String[] mFrom;
	private int[] mTo;
	private List<? extends Map<String, ?>> mData;
	/**
	 * This is private and never assigned in this class, so binder below is always null and every
	 * view goes through the type checks.
	 */
	private ViewBinder mViewBinder;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The context where the View associated with this SimpleAdapter
	 *            is running
	 * @param data
	 *            A List of Maps. Each entry in the List corresponds to one row
	 *            in the list. The Maps contain the data for each row, and
	 *            should include all the entries specified in "from"
	 * @param resource
	 *            Resource identifier of a view layout that defines the views
	 *            for this list item. The layout file should include at least
	 *            those named views defined in "to"
	 * @param from
	 *            A list of column names that will be added to the Map associated
	 *            with each item.
	 * @param to
	 *            The views that should display column in the "from" parameter.
	 *            The first N views in this list are given the values of the
	 *            first N columns in the from parameter.
	 */
	public ListFontsObjectApapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		mData = data;
		mDropDownResource = resource;
		mResource = resource;
		mFrom = from;
		mTo = to;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * @see android.widget.Adapter#getView(int, View, ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, mResource);
	}

	/**
	 * Holder pattern: on first inflate, the views for each id in mTo are looked up once and kept
	 * in the tag. A recycled row reuses that array, so mTo's order must match mFrom.
	 */
	private View createViewFromResource(int position, View convertView,
			ViewGroup parent, int resource) {
		View v;

		if (convertView == null) {
			v = mInflater.inflate(resource, parent, false);

			final int[] to = mTo;
			final int count = to.length;
			final View[] holder = new View[count];

			for (int i = 0; i < count; i++) {
				holder[i] = v.findViewById(to[i]);
			}

			v.setTag(holder);
		} else {
			v = convertView;
		}

		bindView(position, v);
		return v;
	}

	@SuppressLint({ "NewApi", "NewApi", "NewApi" })
	private void bindView(int position, View view) {
		if (mData == null) {
			return;
		}
		// Each row is also cast to FontsObject below, so mData must hold FontsObject items.
		final Map dataSet = mData.get(position);
		if (dataSet == null) {
			return;
		}

		final ViewBinder binder = mViewBinder;
		final View[] holder = (View[]) view.getTag();
		final String[] from = mFrom;
		final int[] to = mTo;
		final int count = to.length;
		// Position is read from the clicked view's tag, which is set during binding, so a recycled
		// row acts on the row it currently shows.
		final View.OnClickListener actionClickListener = new View.OnClickListener() {
			@SuppressLint({ "NewApi", "NewApi", "NewApi" })
			public void onClick(View v) {
				int position = (Integer) v.getTag(R.id.tag_button_position);
				// 获取数据
				final Map dataSet = ListFontsObjectApapter.this.mData
						.get(position);
				FontsObject f = (FontsObject) dataSet;
				// The context must be a ViewActivity. cur_Fonts is set before buyAction runs.
				final ViewActivity a = (ViewActivity) v.getContext();
				a.cur_Fonts = f;
				ViewUtils.buyAction(a, f);

			}
		};
		final View.OnClickListener galaxyClickListener = new View.OnClickListener() {
			@SuppressLint({ "NewApi", "NewApi", "NewApi" })
			public void onClick(View v) {
				int position = (Integer) v.getTag(R.id.tag_button_position);
				// 获取数据
				final Map dataSet = ListFontsObjectApapter.this.mData
						.get(position);
				FontsObject f = (FontsObject) dataSet;
				Intent intent = new Intent(v.getContext(),
						GalaxyViewActivity.class);
				intent.putExtra("ObjectId", f.getObjectId());
				v.getContext().startActivity(intent);

			}
		};
		
		// 点击整行打开预览
	 	view.setTag(R.id.tag_button_position, Integer.valueOf(position));
			// Clicking anywhere on the row opens GalaxyViewActivity for this font, passing the
			// "ObjectId" extra that activity reads.
			view.setOnClickListener(galaxyClickListener);
		
		for (int i = 0; i < count; i++) {
			final View v = holder[i];
			if (v != null) {
				final Object data = dataSet.get(from[i]);
				FontsObject f = (FontsObject) dataSet;

				// A missing column binds as empty text.
				String text = data == null ? "" : data.toString();
				if (text == null) {
					text = "";
				}

				boolean bound = false;
				if (binder != null) {
					bound = binder.setViewValue(v, data, text);
				}

				if (!bound) {
					// ImageButton must be tested before ImageView, since it is a subclass and
					// would otherwise land in the empty ImageView branch.
					if (v instanceof ImageButton) {
						Log.d(text + "", v.toString());
						// The column text and row position are stored on the button so
						// actionClickListener can find the row.
						v.setTag(R.id.tag_button_type, text);
						v.setTag(R.id.tag_button_position, Integer.valueOf(position));
						v.setOnClickListener(actionClickListener);
					} else if (v instanceof TextView) {
						// A price of "0" shows the free string. Any other value gets a dollar
						// prefix, e.g. "1.99" shows "$1.99".
						if (from[i].equals("price")) {
							String p;
							if (text.equals("0")) {
								p = v.getContext().getString(R.string.free);
							} else {
								p = "$" + text;
							}
							((TextView) v).setText(p);
						} else if (from[i].equals("words")) {
							// The "words" view keeps its layout text and only gets the font.
							f.setTTF((TextView) v);
						} else {
							((TextView) v).setText(text);
							f.setTTF((TextView) v);
						}
					} else if (v instanceof EditText) {
						f.setTTF((TextView) v);
					} else if (v instanceof ImageView) {

					} else if (v instanceof ProgressBar) {
						// The font object is given the progress bar to report its loading.
						f.setLoadingTTFProgressBar((ProgressBar) v);

					}
				}
			}
		}
	}

}
