package lantetia.fontscore;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Utils {
	static boolean isFileInAssets(Context ctx, String name, String sub_name) {
		boolean ret = false;
		AssetManager mgr = ctx.getAssets();
		try {
			// Only the assets root is listed; subfolders are not searched.
			String list[] = mgr.list("");
			List<String> llist = Arrays.asList(list);
			// The match is exact on "name.sub_name", e.g. "a" and "ttf" give "a.ttf".
			ret = llist.contains(name +'.'+sub_name  );

		} catch (IOException e) {
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Storage is checked by oid, while the assets fallback is checked by name.
	 */
	static boolean isFileInStroageOrAssets(Context ctx, String oid,
			String name, String sub_name) {
		boolean ret = false;

		File file = new File(Consts.fileDirectory + oid + '.'+ sub_name);
		if (file.exists()) {
			ret = true;
		} else {
			ret = Utils.isFileInAssets(ctx, name,  sub_name);
		}
		return ret;
	}

	/** Closes a stream that may be null, as a failure path does; a failed close is only printed. */
	static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Get the country code of the device's default locale.
	 * 
	 * @return country code, or an empty string if the locale has none
	 */
	public static String getCountry() {
		Locale locale = Locale.getDefault();
		String country = String.format("%s", locale.getCountry());
		return country;
	}

}
