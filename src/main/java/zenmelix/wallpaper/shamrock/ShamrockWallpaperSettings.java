/*
 * Builds the wallpaper's settings screen in code rather than from XML, and every value it writes
 * goes to the private preferences file "ShamrockSettings". onCreate builds the preference tree
 * and, while doing so, lays an ad banner over the bottom of the list and a SpotView over the top.
 * Three entries open dialogs through showDialog with DIALOG_PROGRESS, DIALOG_FRAME or
 * DIALOG_CREDITS. The Activity builds each dialog once in onCreateDialog and calls onPrepareDialog
 * before every showing. The object count is not saved by the preference framework. It lives in the
 * objectNumber field, which the seek bar edits and the OK button writes as an int under
 * "num_object".
 */
package zenmelix.wallpaper.shamrock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class ShamrockWallpaperSettings extends PreferenceActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener {
    
	/**
	 * Working copy of the object count, in the range 1 to 30 while the seek bar drives it. It is
	 * loaded from "num_object" when the screen is built and reloaded each time the count dialog
	 * opens. The seek bar listeners change it on every move, and it reaches storage only when OK
	 * is pressed.
	 */
	private int objectNumber = KeySettings.DEF_KEY_OBJ_NUMBER;
	/**
	 * These three values are used only as switch cases in onCreateDialog and onPrepareDialog, so
	 * they just need to differ from each other.
	 */
	private static final int DIALOG_PROGRESS = 30;
	protected static final int DIALOG_CREDITS = 10;
	protected static final int DIALOG_FRAME = 160;
	private AdView adView;

	protected static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // This must run before any preference is created so that every keyed preference reads and
        // writes the same "ShamrockSettings" file that getSharedPreferences opens by name
        // elsewhere in this class.
        getPreferenceManager().setSharedPreferencesName("ShamrockSettings");
        setPreferenceScreen(createPreferenceHierarchy());
        // The listener is registered on that same named file and removed again in onDestroy.
        getPreferenceManager().getSharedPreferences()
        	.registerOnSharedPreferenceChangeListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        getPreferenceManager().getSharedPreferences()
        	.unregisterOnSharedPreferenceChangeListener(this);
        // adView and spot are assigned inside createPreferenceHierarchy, which onCreate calls, so
        // both are set by the time the activity is destroyed.
        adView.destroy();
        spot.destroy();
        super.onDestroy();
    }
    
    private SpotView spot;
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
	}
    private PreferenceScreen createPreferenceHierarchy() {
		
    	// The banner is created and added as a side effect of building the hierarchy.
    	// addContentView lays it over the preference list instead of inserting it into the list.
    	adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
    	AdRequest adRequest = new AdRequest();
        // The emulator and the device ids listed below are registered as test devices on the
        // request before it is loaded.
        adRequest.addTestDevice(AdRequest.TEST_EMULATOR);	
        adRequest.addTestDevice("CF950D73EE7D05BD640A5CF2A971D4F6");
        adRequest.addTestDevice("963D6CFAFCEBBD671BB029407D0D2D15");
        adRequest.addTestDevice("EDA0C8B0DD5D6AF91CA6610C765BF469");
        adRequest.addTestDevice("90FED4E007F2F099845C1693AD86E7E0");
        adRequest.addTestDevice("FF7B6B7EC05EE163F2158DF4945640E2");	
        adView.loadAd(adRequest);
        FrameLayout.LayoutParams adWhirlLayout = new FrameLayout.LayoutParams(
             FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT 
        );
        // Both views are wrap_content inside a FrameLayout: the banner is pinned to the bottom
        // centre and the spot view to the top centre, so both float over the list.
        adWhirlLayout.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        addContentView(adView, adWhirlLayout);
        
        FrameLayout.LayoutParams adSpot = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT 
           );
           adSpot.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
           spot = new SpotView(this);
           addContentView(spot, adSpot);
           spot.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The URL comes from the spot view when it is clicked. If startActivity throws, for
			// example because no installed activity handles that URI, the stack trace is printed
			// and the click does nothing more.
			Intent inte = new Intent(
			 		Intent.ACTION_VIEW, Uri.parse(spot.getUrlMarket()));
			 try {
				startActivity(inte);
			 } catch(Exception e) {
				 e.printStackTrace();
			 }
			
	
	}
});
    	
    	PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
       root.setTitle("Other Sampleworks LWP");
        
       PreferenceCategory inlinePrefCat = new PreferenceCategory(this);
       // This untitled category uses its own layout and sits first, so it serves as the header row
       // of the list.
       inlinePrefCat.setLayoutResource(R.layout.my_preference_category);
       root.addPreference(inlinePrefCat);
        
       PreferenceCategory dialogBasedPrefCat = new PreferenceCategory(this);
       dialogBasedPrefCat.setTitle("萤火虫");
       dialogBasedPrefCat.setLayoutResource(R.layout.my_preference_category2);
       root.addPreference(dialogBasedPrefCat);
        
       // Each CustomListPreference stores the chosen entry value, a String from the entryvalues
       // array, under its key. The default value is used only while that key is unset.
       CustomListPreference listPrefShape = new CustomListPreference(this);
       listPrefShape.setEntries(R.array.num_entries_list_preference);
       listPrefShape.setEntryValues(R.array.num_entryvalues_list_preference);
       listPrefShape.setDialogTitle("");
       listPrefShape.setKey("cube2_shape");
       listPrefShape.setTitle("数量");
       listPrefShape.setDefaultValue("dodecahedron");
       dialogBasedPrefCat.addPreference(listPrefShape);
        
       CustomListPreference listPrefSpeed = new CustomListPreference(this);
       listPrefSpeed.setEntries(R.array.speed_entries_list_preference);
       listPrefSpeed.setEntryValues(R.array.speed_entryvalues_list_preference);
       listPrefSpeed.setDialogTitle("萤火虫速度");
       listPrefSpeed.setKey("speed_list_preference");
       listPrefSpeed.setTitle("速度");
       listPrefSpeed.setDefaultValue("N");
       dialogBasedPrefCat.addPreference(listPrefSpeed);
        
       PreferenceCategory dialogBasedPrefSham = new PreferenceCategory(this);
       dialogBasedPrefSham.setTitle("三叶草");
       dialogBasedPrefSham.setLayoutResource(R.layout.my_preference_category2);
       root.addPreference(dialogBasedPrefSham);
        
	   // This entry only opens the count dialog. The int under "num_object" is written by the
	   // dialog's OK button, not by this preference.
	   PreferenceScreen intentShamrockNumber = getPreferenceManager().createPreferenceScreen(this);
	   intentShamrockNumber.setKey("num_object");
	   intentShamrockNumber.setTitle("数量");
	   intentShamrockNumber.setDefaultValue(KeySettings.DEF_KEY_OBJ_NUMBER);
	   dialogBasedPrefSham.addPreference(intentShamrockNumber);
       intentShamrockNumber.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				showDialog(DIALOG_PROGRESS);
				// Returning false leaves the click unconsumed, so the framework's default click
				// handling still runs after the dialog is requested.
				return false;
			}
		});
        
	   CustomListPreference listPrefMovement = new CustomListPreference(this);
	   listPrefMovement.setEntries(R.array.movement_entries_list_preference);
	   listPrefMovement.setEntryValues(R.array.movement_entryvalues_list_preference);
 	   listPrefMovement.setDialogTitle("Shamrocks Movement");
	   listPrefMovement.setKey("movement_obj");
	   listPrefMovement.setTitle("运动");
	   listPrefMovement.setDefaultValue("W");
	   dialogBasedPrefSham.addPreference(listPrefMovement);
	   
	   // No default value is set on this list, unlike the lists around it.
	   ShamrockTypeListPreference shamType = new ShamrockTypeListPreference(this);
	   shamType.setEntries(R.array.type_shamrock);
	   shamType.setEntryValues(R.array.value_type_shamrock);
 	   shamType.setDialogTitle("三叶草类型");
	   shamType.setKey("type_list_preference");
	   shamType.setTitle("类型");
	   dialogBasedPrefSham.addPreference(shamType);

	   CustomListPreference listPrefSize =new CustomListPreference(this);		
	    listPrefSize.setEntries(R.array.shamrock_text);
	    listPrefSize.setEntryValues(R.array.shamrock_v);
	    listPrefSize.setDialogTitle("三叶草大小");
	    listPrefSize.setKey("size_obj");
	    listPrefSize.setTitle("大小");
	    listPrefSize.setDefaultValue("N");
	    dialogBasedPrefSham.addPreference(listPrefSize);
	    
	    CustomListPreference listPrefSpeedSham = new CustomListPreference(this);
 	    listPrefSpeedSham.setEntries(R.array.speed_entries_list_preference);
	    listPrefSpeedSham.setEntryValues(R.array.speed_entryvalues_list_preference);
	    listPrefSpeedSham.setDialogTitle("三叶草速度");
	    listPrefSpeedSham.setKey("speed_obj_preference");
	    listPrefSpeedSham.setTitle("速度");
	    listPrefSpeedSham.setDefaultValue("N");
	    dialogBasedPrefSham.addPreference(listPrefSpeedSham);
	    
        
	    PreferenceCategory dialogQuad = new PreferenceCategory(this);
	    dialogQuad.setTitle("四片叶子的三叶草");
	    dialogQuad.setLayoutResource(R.layout.my_preference_category2);
	    root.addPreference(dialogQuad);
	        
	    // Stored as a boolean under "enable_quad", and false until the user ticks it.
	    CheckBoxPreference enableQuad = new CheckBoxPreference(this);
		enableQuad.setKey("enable_quad");
		enableQuad.setDefaultValue(false);
		enableQuad.setTitle("启用金色四片叶子的三叶草");
		dialogQuad.addPreference(enableQuad);
		
	    PreferenceCategory dialogFramePrefCat = new PreferenceCategory(this);
	    dialogFramePrefCat.setTitle("图框");
	    dialogFramePrefCat.setLayoutResource(R.layout.my_preference_category2);

	    root.addPreference(dialogFramePrefCat);
        
        // This screen has no key and stores nothing; clicking it only opens the frame gallery
        // dialog.
        PreferenceScreen framePref = getPreferenceManager().createPreferenceScreen(this);
        framePref.setTitle("图框");
        dialogFramePrefCat.addPreference(framePref);
        framePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
 			@Override
 			public boolean onPreferenceClick(Preference preference) {
 				showDialog(DIALOG_FRAME);
 				return false;
 			}
 		});
 		LightListPreference luciPrefSparkle = new LightListPreference(
 				this, 1);
 		luciPrefSparkle.setEntries(R.array.sparkle_alpha_entries_list_preference);
 		luciPrefSparkle.setEntryValues(R.array.sparkle_alpha_entryvalues_list_preference);
 		luciPrefSparkle.setDialogTitle("闪烁特效");
 		luciPrefSparkle.setKey("sparkle_type_preference");
 		luciPrefSparkle.setTitle("闪烁特效");
 		luciPrefSparkle.setDefaultValue("SS");
 		dialogFramePrefCat.addPreference(luciPrefSparkle);
 		
 		
 		PreferenceCategory dialogBasedPrefBack = new PreferenceCategory(this);
 		dialogBasedPrefBack.setTitle("背景");
 		dialogBasedPrefBack.setLayoutResource(R.layout.my_preference_category2);

 		root.addPreference(dialogBasedPrefBack);
        
          CustomListPreference listPrefBack = new CustomListPreference(this);
          listPrefBack.setEntries(R.array.back_entries_list_preference);
          listPrefBack.setEntryValues(R.array.back_entryvalues_list_preference);
          listPrefBack.setDialogTitle("背景");
          listPrefBack.setKey("back_list_preference");
          listPrefBack.setTitle("背景");
          listPrefBack.setDefaultValue("sfondo");
          dialogBasedPrefBack.addPreference(listPrefBack);
          
          PreferenceCategory dialogBasedSound = new PreferenceCategory(this);
          dialogBasedSound.setTitle("声音");
          dialogBasedSound.setLayoutResource(R.layout.my_preference_category2);

 	      root.addPreference(dialogBasedSound);
        
          // No default is given here, so the box reads as unchecked until the user first sets it.
          CheckBoxPreference enableSoundBoxPref = new CheckBoxPreference(this);
          enableSoundBoxPref.setKey("enable_sound_preference");
          enableSoundBoxPref.setTitle("启用声音");
          dialogBasedSound.addPreference(enableSoundBoxPref);
          
          PreferenceCategory dialogFrameRatePrefCat = new PreferenceCategory(this);
  	   	  dialogFrameRatePrefCat.setTitle("帧速率");
  	   	  dialogFrameRatePrefCat.setLayoutResource(R.layout.my_preference_category2);

  	   	  root.addPreference(dialogFrameRatePrefCat);
        
          FrameRateListPreference listPrefFrameRate = new FrameRateListPreference(this);
          listPrefFrameRate.setEntries(R.array.frame_rate_entries_list_preference);
          listPrefFrameRate.setEntryValues(R.array.frame_rate_entryvalues_list_preference);
    	  listPrefFrameRate.setSummary("减少帧速率你可以节省电量.");
          listPrefFrameRate.setDialogTitle("帧速率");
          listPrefFrameRate.setKey("frame_rate_list_preference");
          listPrefFrameRate.setTitle("帧速率");
          listPrefFrameRate.setDefaultValue("N");
          dialogFrameRatePrefCat.addPreference(listPrefFrameRate);
        
          PreferenceCategory dialogCreditsPrefCat = new PreferenceCategory(this);
          dialogCreditsPrefCat.setTitle("翻译");
          dialogCreditsPrefCat.setLayoutResource(R.layout.my_preference_category2);

          root.addPreference(dialogCreditsPrefCat);
       
          // This entry has no key and exists only to open the credits dialog.
          PreferenceScreen intentCredits = getPreferenceManager().createPreferenceScreen(this);
          intentCredits.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
 			@Override
 			public boolean onPreferenceClick(Preference preference) {
 				showDialog(DIALOG_CREDITS);
 				return false;
 			}
 		});
 		intentCredits.setTitle("示例汉化组/示例译者");
          
          dialogCreditsPrefCat.addPreference(intentCredits);
           // Runs after every other category has been added, so the categories it appends come
           // last in the list.
           SpotSettings.setSpotSettings(ShamrockWallpaperSettings.this, "三叶草", root);
          
          // Falls back to KeySettings.DEF_KEY_OBJ_NUMBER when the count has never been saved. This
          // is the value the seek bar starts from the first time the dialog is built.
          SharedPreferences prefs = getSharedPreferences("ShamrockSettings",MODE_PRIVATE);
 		 objectNumber = prefs.getInt("num_object", KeySettings.DEF_KEY_OBJ_NUMBER);

 		return root;
    }
    
    @Override
	protected AlertDialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		AlertDialog.Builder builder;
		switch(id) {
		case DIALOG_FRAME:
			AlertFrameGalleryDialog d = new AlertFrameGalleryDialog(ShamrockWallpaperSettings.this);
			try {
				// If getDialogFrame throws, the trace is printed and dialog stays null for this
				// id.
				dialog = d.getDialogFrame();
			} catch (Exception e) {
				e.printStackTrace();
			}
		break;
		
		case DIALOG_CREDITS:
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.credits,
			                               (ViewGroup) findViewById(R.id.layout_back));
			layout.setMinimumHeight(150);
			layout.setMinimumWidth(220);
			builder= new AlertDialog.Builder(this);
			builder.setView(layout);
			// The dialog is held in a final local so that the close button's listener, created
			// before the dialog is returned, can dismiss it.
			final AlertDialog alertDialogCredits= builder.create();

			Button btnClose = (Button) layout.findViewById(R.id.buttonclose);
		 	btnClose.setOnClickListener(new View.OnClickListener() {
			 		public void onClick(View v) {
			 			alertDialogCredits.dismiss();
			 			alertDialogCredits.cancel();
				    }
				});
			 dialog = alertDialogCredits;
		 break;
		 
		case DIALOG_PROGRESS :
			 LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			 View layout1 = inflater1.inflate(R.layout.seekbarproperties,
					                               (ViewGroup) findViewById(R.id.layout_back));
			 layout1.setMinimumHeight(150);
			 layout1.setMinimumWidth(220);
			 builder= new AlertDialog.Builder(this);
			 builder.setView(layout1);
			 final AlertDialog alertDialogNumber= builder.create();
			 final TextView text = (TextView) layout1.findViewById(R.id.textLabelNumber);
			 final SeekBar seekbarNumber = (SeekBar) layout1.findViewById(R.id.seekrotate);
			 // Progress runs from 0 to 29 and the count is progress + 1, giving a count from 1 to
			 // 30. For example, progress 4 gives a count of 5.
			 seekbarNumber.setMax(29);
			 // A stored count of 7 puts the thumb at progress 6.
			 seekbarNumber.setProgress(objectNumber-1);
			 text.setText(""+objectNumber);
			 // Each callback below maps progress back with +1, so the label and objectNumber
			 // always show the same number.
			 seekbarNumber.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				  public void onStopTrackingTouch(SeekBar seekBar) {
						objectNumber = seekbarNumber.getProgress()+1;
						text.setText(""+objectNumber);
				  }

				  public void onStartTrackingTouch(SeekBar seekBar) {
					
				  }
  
			      // The progress parameter is replaced with the zero-based value + 1. This
			      // callback also fires for setProgress calls made in code (fromUser false), so
			      // the value that onPrepareDialog sets also reaches objectNumber and the label.
			      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			    	  progress = seekBar.getProgress()+1;
			    	  objectNumber = progress;
			    	  text.setText(""+progress);  
			      }
				});

			 // Closing keeps nothing: objectNumber may still hold the unsaved count, and
			 // onPrepareDialog replaces it with the stored value the next time the dialog opens.
			 Button btnClose1 = (Button) layout1.findViewById(R.id.buttonclose);
		 	 btnClose1.setOnClickListener(new View.OnClickListener() {
			 		public void onClick(View v) {
			 			alertDialogNumber.dismiss();
			 			alertDialogNumber.cancel();
				    }
				});
		 	
		 	 Button btnok = (Button) layout1.findViewById(R.id.buttonok);
		 	 btnok.setOnClickListener(new View.OnClickListener() {
			 		public void onClick(View v) {
			 			// commit writes the int synchronously to the same file that the preference
			 			// manager uses, so the listener registered in onCreate sees the
			 			// "num_object" change.
			 			SharedPreferences.Editor prefs = getSharedPreferences("ShamrockSettings",MODE_PRIVATE).edit();
				 		prefs.putInt("num_object", objectNumber);
				 		prefs.commit();
			 			alertDialogNumber.dismiss();
			 			alertDialogNumber.cancel();
				    }
				});
			 dialog = alertDialogNumber;
		 break;
		}
		return dialog;
	}

	/**
	 * Runs before every showing, including the first one right after onCreateDialog. Only the
	 * count dialog has state that must be reset.
	 */
	@Override
	protected void onPrepareDialog(int id,  Dialog dialog) {
		switch(id) {
		case DIALOG_PROGRESS:
			 // each opening starts from the stored count, not from one that was cancelled
			 objectNumber = getSharedPreferences("ShamrockSettings",MODE_PRIVATE).getInt("num_object", KeySettings.DEF_KEY_OBJ_NUMBER);
			 // The seek bar is looked up in the dialog itself, because the dialog built earlier is
			 // the one being reused.
			 SeekBar seekbarNumber = (SeekBar) dialog.findViewById(R.id.seekrotate);
			 // progress is zero-based, the shown number starts at 1
			 seekbarNumber.setProgress(objectNumber-1);
		break;
		}
	}
}
