/*
 * Keeps one process-wide registry of running font downloads, keyed by object id. Setters register
 * here and either start a new TtfLoader or join the observers of an existing one. Loaders remove
 * themselves from the list when their download ends.
 */
package lantetia.fontscore;

import android.content.Context;

import java.util.ArrayList;

public class TtfLoaderManagerment {
	private static TtfLoaderManagerment instance = null;
	ArrayList<TtfLoader> ttfLoaderList = new ArrayList<TtfLoader>();
	Context context;

	private TtfLoaderManagerment(Context context) {
		instance = this;
		this.context = context;
	}

	/**
	 * Created lazily under a class lock, so the context of the first call is the one every loader
	 * gets, and contexts passed later are ignored.
	 */
	public static TtfLoaderManagerment getInstancce(Context context) {
		if (null == instance) {
			synchronized (TtfLoaderManagerment.class) {
				if (null == instance) {
					instance = new TtfLoaderManagerment(context);
					return instance;
				} else {
					return instance;
				}
			}
		} else {
			return instance;
		}
	}

	/**
	 * There is one loader per object id while its download runs, so repeat registrations only add
	 * an observer and start no second download.
	 */
	public void register(TextViewSeter ttfSeter, FontsObject fontsObject) {
		TtfLoader ttfLoader = findTtfLoader(ttfSeter.getObjectId());
		if (null == ttfLoader) {
			ttfLoader = new TtfLoader(ttfSeter.getObjectId(), context,
					fontsObject);
			ttfLoader.addObserver(ttfSeter);
			ttfLoaderList.add(ttfLoader);
		} else {
			ttfLoader.addObserver(ttfSeter);
		}
	}

	/**
	 * Linear search by id. It returns null when no download for that id is running, which makes
	 * register start one.
	 */
	private TtfLoader findTtfLoader(String oid) {
		for (TtfLoader t : ttfLoaderList) {
			if (t.getObjectId().equals(oid)) {
				return t;
			}
		}
		return null;
	}

}
