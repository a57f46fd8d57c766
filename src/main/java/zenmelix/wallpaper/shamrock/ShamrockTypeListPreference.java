/*
 * Presents a list preference as a dialog whose rows each pair a label and a radio button with a
 * numbered icon, and saves the chosen entry value the moment a row or button is tapped. When the
 * dialog is prepared, the stored value is read from the "ShamrockSettings" file under the
 * preference key and matched against the entry values to pick the row shown checked. The adapter's
 * holders and listeners share rButtonList, positionDefault and a single editor with the outer
 * class. Every selection unchecks the other buttons, puts the value, dismisses the dialog if one
 * is showing and commits.
 */
package zenmelix.wallpaper.shamrock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class ShamrockTypeListPreference extends ListPreference {
	CustomListPreferenceAdapter customListPreferenceAdapter = null;
	Context mContext;
	private LayoutInflater mInflater;
	CharSequence[] entries;
	CharSequence[] entryValues;
	/**
	 * Buttons of the rows in the dialog now being shown, walked by both listeners to uncheck all
	 * but the chosen one.
	 */
	ArrayList<RadioButton> rButtonList;
	private Integer positionDefault;
	String defaultValue;
	SharedPreferences prefs;
	/**
	 * Created once in the constructor and reused for every selection in every dialog.
	 */
	SharedPreferences.Editor editor;
	
	public ShamrockTypeListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		rButtonList = new ArrayList<RadioButton>();
		prefs = mContext.getSharedPreferences("ShamrockSettings", Context.MODE_PRIVATE);
   		editor = prefs.edit(); 
	}
	public ShamrockTypeListPreference(Context context) {
		this(context, null);
	}
	
	
	
	public void setDefaultValue(Object defaultReturnValue) {
		super.setDefaultValue(defaultReturnValue);
		// Keeps the default as a string, e.g. Integer 3 becomes "3", so it can serve as the
		// fallback for getString.
		defaultValue = defaultReturnValue + ""; // make it a string
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// Rows are rebuilt for each dialog, so buttons from a previous one are discarded first.
		rButtonList.clear();
		
		entries = getEntries();
		entryValues = getEntryValues();
		// The key comes from the preference; the value is read from the named file, not through
		// ListPreference's own stored value.
		String lPos = prefs.getString(getKey(), defaultValue);
		positionDefault = 0;
		// Example: values {"a","b","c"} with stored "c" gives positionDefault 2; with no match it
		// stays 0 and the first row is checked.
		for (int i=0; i< entryValues.length;i++){
			if (entryValues[i].equals(lPos)){
				  positionDefault = i;
				  break;
				}}
		if (entries == null || entryValues == null
				|| entries.length != entryValues.length) {
			throw new IllegalStateException(
					"ListPreference requires an entries array and an entryValues array which are both the same length");
		}
		customListPreferenceAdapter = new CustomListPreferenceAdapter(mContext);
		// The listener given with the adapter is empty; selection is handled by the row and button
		// listeners.
		builder.setAdapter(customListPreferenceAdapter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		// Leaves no OK button, so the dialog closes only by a selection or by being cancelled.
		builder.setPositiveButton(null, null);
	}

	// Custom adapter for displaying an image and text label in the row
	private class CustomListPreferenceAdapter extends BaseAdapter {
		public CustomListPreferenceAdapter(Context context) {
			;
		}

		public int getCount() {
			return entries.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		class CustomHolder {
			CustomHolder(View row, int position) {
				text = (TextView) row.findViewById(R.id.custom_list_view_row_text_view);
				text.setText(entries[position]);
				text.setTextColor(Color.WHITE);
				rButton = (RadioButton) row.findViewById(R.id.custom_list_view_row_radio_button);
				// The id equals the row index, which both listeners use to find the entry value.
				rButton.setId(position);
				image = (ImageView) row.findViewById(R.id.iconsparkle);
				image.setId(position);
				// Rows 0 to 4 get ic_1 to ic_5; a row at 5 or beyond keeps whatever image the
				// layout gives it.
				switch(position){
				case 0: image.setImageResource(R.drawable.ic_1);break;
				case 1: image.setImageResource(R.drawable.ic_2);break;
				case 2: image.setImageResource(R.drawable.ic_3);break;
				case 3: image.setImageResource(R.drawable.ic_4);break;
				case 4: image.setImageResource(R.drawable.ic_5);break;
				}
			
				
				rButtonList.add(rButton);
				
				// Integer is unboxed, so this compares index values.
				if (positionDefault == position) rButton.setChecked(true);
				
				rButton.setOnCheckedChangeListener(
						new RadioButton.OnCheckedChangeListener(){
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								   // Calls made while other buttons are unchecked arrive with
								   // isChecked false and are skipped.
								   if (isChecked) {
									   for (RadioButton rb : rButtonList) {
										    if (rb != buttonView) {rb.setChecked(false);}
										  }

										int index = buttonView.getId();
										editor.putString(getKey(), entryValues[index] + "");
										
										Dialog mDialog = getDialog();
										// getDialog can be null, so dismiss is only called when a
										// dialog exists.
										if (mDialog != null) mDialog.dismiss();
										editor.commit();
										
									} 
							}
						}
						);
			}

			private TextView text = null;
			private RadioButton rButton = null;
			private ImageView image = null;

		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			
				
			// A fresh row is inflated on each call, so each call also appends another button to
			// rButtonList.
			View row = mInflater.inflate(R.layout.sparkle_list_row, parent, false);
			CustomHolder holder = new CustomHolder(row, position);

			row.setTag(holder);
			row.setClickable(true);
			row.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
						
						for (RadioButton rb : rButtonList) {
						    // Buttons are matched by id, which equals their row position.
						    if (rb.getId() != position) {rb.setChecked(false);}
						  }

					
					editor.putString(getKey(), entryValues[position] + "");

					Dialog mDialog = getDialog();
					if (mDialog != null) {
						mDialog.dismiss();
					}
					// commit writes the value synchronously after the dialog is closed.
					editor.commit();
				}
			});
		

			return row;
		}
		
	}

}
