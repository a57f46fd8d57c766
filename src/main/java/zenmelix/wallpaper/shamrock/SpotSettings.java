/*
 * Appends two link categories to a preference root that the caller supplies. Each entry holds an
 * ACTION_VIEW intent for a market details URI built from a package id, and the framework starts
 * that intent when the entry is clicked. The first category always holds one entry. The second
 * holds three entries, plus a fourth placed first when the isTablet resource is true.
 */
package zenmelix.wallpaper.shamrock;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

public class SpotSettings {
	
	/**
	 * Must be given an activity whose PreferenceManager creates the screens, and a root that is
	 * already set up. New categories are added after whatever the root already contains.
	 */
	public static void setSpotSettings(PreferenceActivity ctx, String lwp,
		   PreferenceScreen root) {

	        PreferenceCategory launchPrefCat = new PreferenceCategory(ctx);
	        launchPrefCat.setTitle("Other Sampleworks Live Wallpapers");
	        launchPrefCat.setLayoutResource(R.layout.my_preference_category2);
	        root.addPreference(launchPrefCat);
	        
	       
	        	PreferenceScreen funnyFountain = ctx.getPreferenceManager().createPreferenceScreen(
	        			ctx);
	        	String live_wall = "com.example.funnyfountain";		
	        
	        	
	        	// The intent is only attached here. It is launched later when the entry is
	        	// clicked, with no handler in this class for a failed launch.
	        	funnyFountain.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+live_wall)));
	        	funnyFountain.setTitle("Funny Fountain");
	        	funnyFountain.setSummary("Funny Fountain Live Wallpaper (Free)");
	        	launchPrefCat.addPreference(funnyFountain);
	     

	   
	        PreferenceCategory appPrefCat = new PreferenceCategory(ctx);
	        appPrefCat.setTitle("Other Sampleworks Applications");
	        appPrefCat.setLayoutResource(R.layout.my_preference_category2);
	        root.addPreference(appPrefCat);
	        
	        // The value comes from a boolean resource, so it follows whichever resource qualifiers
	        // match the device.
	        boolean tabletSize = ctx.getResources().getBoolean(R.bool.isTablet);
	        // When the flag is false, this category holds only the three entries that follow.
	        if (tabletSize) {
	            
	            PreferenceScreen depinxi = ctx.getPreferenceManager().createPreferenceScreen(
	    	        ctx);
            	String url = "com.example.depinxi";
	            depinxi.setIntent(new Intent(Intent.ACTION_VIEW,
	        	    Uri.parse("market://details?id="+url)));
	            depinxi.setTitle("Depinxi HD FREE");
	            depinxi.setSummary("Only for android TABLET! Depinxi HD and the art will flow through your fingers!");
	            appPrefCat.addPreference(depinxi);
	        }
	        
	        PreferenceScreen nickyGreetings = ctx.getPreferenceManager().createPreferenceScreen(
	    	        ctx);
        	// The package id is appended after "id=" to form the details URI, the same pattern
        	// every entry here uses.
        	String url1 = "com.example.nickygreetingspro";
	        	nickyGreetings.setIntent(new Intent(Intent.ACTION_VIEW,
	        	    Uri.parse("market://details?id="+url1)));
	        	nickyGreetings.setTitle("Nicky Greetings Pro");
        	nickyGreetings.setSummary("Create your custom greeting cards for every recurrence and share them with your friends");
        	appPrefCat.addPreference(nickyGreetings);
        	
	        
	        PreferenceScreen nickyPaintPro = ctx.getPreferenceManager().createPreferenceScreen(
	    	        ctx);
        	String url2 = "com.example.nickypaintpro";
            nickyPaintPro.setIntent(new Intent(Intent.ACTION_VIEW,
        	    Uri.parse("market://details?id="+url2)));
            nickyPaintPro.setTitle("Nicky Paint Pro");
            nickyPaintPro.setSummary("Make nice drawings and modify your photos");
            appPrefCat.addPreference(nickyPaintPro);
			        
	        PreferenceScreen nickyValentine = ctx.getPreferenceManager().createPreferenceScreen(
	    	        ctx);
        	String url3 = "com.example.nickygreetingsvalentine";
        	nickyValentine.setIntent(new Intent(Intent.ACTION_VIEW,
	        	    Uri.parse("market://details?id="+url3)));
	        	nickyValentine.setTitle("Nicky Greetings Valentine");
	        	nickyValentine.setSummary("Use Nicky Greetings Valentine to customize your Valentine's day greeting cards (Free)");
        	appPrefCat.addPreference(nickyValentine);
        	
}

}
