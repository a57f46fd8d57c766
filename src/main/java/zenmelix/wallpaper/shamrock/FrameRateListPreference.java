/*
 * ListPreference whose dialog shows custom rows, each with a title, a fixed summary and a radio
 * button. It stores the chosen entry value as a string under the preference key in the private
 * "ShamrockSettings" file. onPrepareDialogBuilder runs before each showing: it reloads the
 * entries, works out which row is currently selected and clears the radio-button list that the
 * rows register into. Clicking a row or checking its radio button writes the value, unchecks the
 * other buttons and dismisses the dialog.
 */
package zenmelix.wallpaper.shamrock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class FrameRateListPreference extends ListPreference{

	CharSequence[] entries;
	CharSequence[] entryValues;

	Context mContext;
	
	private LayoutInflater mInflater;
	
	String defaultValue;
	
	CustomListPreferenceAdapter customListPreferenceAdapter = null;
	
	ArrayList<RadioButton> rButtonList;
	
	private Integer positionDefault;
	
	public FrameRateListPreference(Context context) {
		this(context, null);
	}

	public FrameRateListPreference(Context context, AttributeSet attrs) 
	{
		super(context, attrs);       
		mContext = context;        
		
		mInflater = LayoutInflater.from(context);  
		
		rButtonList = new ArrayList<RadioButton>();
		
		  // Reads and writes go to "ShamrockSettings" rather than the preference's own store, so
		  // other code must read that file to see the choice.
		  prefs = mContext.getSharedPreferences("ShamrockSettings", Context.MODE_PRIVATE);
		  editor = prefs.edit();
		  
		  
	}
	
	@Override
	public void setDefaultValue(Object defaultValue)
	{
	  super.setDefaultValue(defaultValue);
	  // Kept as a string because onPrepareDialogBuilder compares it against the entry values with
	  // equals.
	  this.defaultValue = "" + defaultValue;
	}
	
	SharedPreferences prefs;
	  SharedPreferences.Editor editor;
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) 
	{
		// Rows built for this dialog register their buttons again, so buttons left from a previous
		// showing are dropped first.
		rButtonList.clear();
		entries = getEntries();
		entryValues = getEntryValues();
		  
		//Setta The userselexted position
		String  lPos=  prefs.getString(getKey(), defaultValue);
		 
		// Falls back to the first row when the stored value matches no entry. For entry values
		// {"a","b"} with "b" stored, row 1 is checked.
		positionDefault=0;
		for(int i=0;i<entryValues.length;i++){
			if(entryValues[i].equals(lPos)){
				positionDefault = i;
				break;
			}
		}
		
		if (entries == null || entryValues == null || entries.length != entryValues.length ) 
		{
			throw new IllegalStateException(
					"ListPreference requires an entries array and an entryValues array which are both the same length");
		}	
		
		customListPreferenceAdapter = new CustomListPreferenceAdapter(mContext);
		
		builder.setAdapter(customListPreferenceAdapter, this);
		// With no positive button, a selection commits and closes at once.
		builder.setPositiveButton(null, null);

	}

	private class CustomListPreferenceAdapter extends BaseAdapter
	{
		public CustomListPreferenceAdapter(Context context)
		{
			
		}
		public int getCount() 
		{
			return entries.length;
		}

		public Object getItem(int position) 
		{
			return position;
		}

		public long getItemId(int position) 
		{
			return position;
		}

		
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			// convertView is ignored, so every call inflates a new row and adds another button to
			// rButtonList.
			View row =  mInflater.inflate(R.layout.frame_rate_list_row, parent, false);            
			CustomHolder holder = new CustomHolder(row, position);  
			         
			row.setTag(holder);    
			
			row.setClickable(true);
			
			row.setOnClickListener(new View.OnClickListener() {
				
				    @Override
				    public void onClick(View v) {
				    	
				    for(RadioButton rb:rButtonList){
			         	 // Radio button ids are row positions (set in CustomHolder), so this
			         	 // unchecks every button except the clicked row's.
			         	 if(!(rb.getId()== position)){
			         	    rb.setChecked(false);
			         	 } 	
				    }
	        	        int index =  position;
	        	        editor.putString(getKey(), "" +entryValues[index]);
	        	       
	        	        Dialog mDialog = getDialog();
	        	        if (mDialog != null) 
	        	           mDialog.dismiss();
	        	        
	        	        editor.commit();
	        	        
	        	     
				    }
			   });
			  
			return row;
		}
		
		
		
		class CustomHolder
		{
			private TextView text = null;
			private RadioButton rButton = null;
			private TextView summary;
			
			CustomHolder(View row, final int position) 
			{
				text = (TextView)row.findViewById(R.id.custom_list_view_row_text_view);
				summary = (TextView)row.findViewById(R.id.summary_text_view);
				text.setText(entries[position]);
				text.setTextColor(Color.WHITE);
				rButton = (RadioButton)row.findViewById(R.id.custom_list_view_row_radio_button);
				// The id doubles as the row index, which the checked listener turns back into an
				// entryValues index.
				rButton.setId(position);
				// Only positions 0 to 3 get a summary; later rows keep whatever the layout
				// supplies.
				if(position==0)
				summary.setText("Minimum Battery usage – too slow motion");
				if(position==1)
				summary.setText("Low Battery usage – slow motion");
				if(position==2)
				summary.setText("Suggested Battery usage – suggested motion");
				if(position==3)
				summary.setText("High Battery usage – fast motion");
				
				rButtonList.add(rButton);
				
				if(positionDefault==position){
					rButton.setChecked(true);
				}
				
				
				// Attached after the initial setChecked, so marking the saved row does not write a
				// value or dismiss the dialog.
				rButton.setOnCheckedChangeListener(
			      
			         new CompoundButton.OnCheckedChangeListener() {
			              @Override 			          
			        	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			              if(isChecked){
			            	
			            	 for(RadioButton rb:rButtonList){
			            		 
			            	 // Unchecking the other buttons calls this listener with isChecked
			            	 // false, which does nothing, so the calls do not recurse.
			            	 if(!(rb==buttonView)){
			            		    
			            	 
			            	    rb.setChecked(false);
			            	 }
			            		 
			            	}
			              
			            	 int index = buttonView.getId();
		        	        editor.putString(getKey(), "" +entryValues[index]);
		        	       
		        	        Dialog mDialog = getDialog();
		        	        if (mDialog != null) 
		        	           mDialog.dismiss();
		        	        
		        	        editor.commit();
		        	        }
		        	      }
		      });
				
			}
		}
	}

}
