/*
 * Returns the default locale's country code, which may be empty.
 */
package lantetia.parsemanager;

import java.util.Locale;

public class Utils {

	public static String getCountry() {
		Locale locale = Locale.getDefault();
		return String.format("%s", locale.getCountry());
	}
	
	

}
