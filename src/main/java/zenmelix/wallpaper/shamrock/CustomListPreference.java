/*
 * A list preference that adds nothing beyond passing its context to ListPreference.
 */
package zenmelix.wallpaper.shamrock;

import android.content.Context;
import android.preference.ListPreference;

public class CustomListPreference extends ListPreference {

	public CustomListPreference(Context context) {
		super(context);
	}
}
