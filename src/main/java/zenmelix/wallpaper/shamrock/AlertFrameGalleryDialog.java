/*
 * Builds a dialog that lets the user pick a frame from a horizontal gallery of thumbnails, and
 * saves the choice as an int under KeySettings.KEY_FRAME in the private "ShamrockSettings"
 * preferences. Tapping a thumbnail saves its gallery position, which indexes Global.thumbFrame and
 * the parallel Global.xmlFrame. The no-frame button saves -1, the same value as
 * KeySettings.DEF_KEY_FRAME. Either choice closes the dialog. getDialogFrame only builds the
 * dialog, so the caller has to show it.
 */
package zenmelix.wallpaper.shamrock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

public final class AlertFrameGalleryDialog extends AlertGreetingsDialog {
	

	
	private Button buttNoFrame;

	protected AlertFrameGalleryDialog(Context ctx){
    	super(ctx);
	}

	

	 public AlertDialog getDialogFrame() throws Exception
	  {
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View layout = inflater.inflate(R.layout.backimagegallery, (ViewGroup)findViewById(R.id.layout_back));
	    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
	    builder.setView(layout);
	    final AlertDialog alertDialogFrame = builder.create();
	    Gallery g = (Gallery)layout.findViewById(R.id.gallery);
	    g.setAdapter(new ImageAdapter(this.context));
	    
	    // Starts on the second thumbnail; Global.thumbFrame has eight entries, so index 1 is
	    // always valid.
	    g.setSelection(1);
	    g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	      public void onItemClick(AdapterView parent, View v, int position, long id)  {
			  SharedPreferences prefs = context.getSharedPreferences("ShamrockSettings", Context.MODE_PRIVATE);
			  SharedPreferences.Editor prefsEditor = prefs.edit();
			  // Item ids equal positions, so tapping position 3 stores 3, which pairs with
			  // Global.thumbFrame[3] and Global.xmlFrame[3].
			  prefsEditor.putInt(KeySettings.KEY_FRAME,position);
			  prefsEditor.commit();
			  alertDialogFrame.cancel();
		       alertDialogFrame.dismiss();
	      }
	     	
	    });
	    
	    buttNoFrame  = (Button)layout.findViewById(R.id.buttNoFrame);
    	buttNoFrame.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v){
		    	  SharedPreferences prefs = context.getSharedPreferences("ShamrockSettings", Context.MODE_PRIVATE);
		    	  SharedPreferences.Editor prefsEditor = prefs.edit();
		    	  // -1 is the no-frame value, the same as KeySettings.DEF_KEY_FRAME.
		    	  prefsEditor.putInt(KeySettings.KEY_FRAME,-1);
		    	  prefsEditor.commit();
		    	  alertDialogFrame.cancel();
			      alertDialogFrame.dismiss();
		      }
		      
    	});
	    
	    return alertDialogFrame;
	  }

	  public class ImageAdapter extends BaseAdapter {
	    int mGalleryItemBackground;
	    private Context mContext;

	    public ImageAdapter(Context c)
	    {
	      this.mContext = c;
	      TypedArray a = c.obtainStyledAttributes(R.styleable.Gallery1);
	      // Takes the background from the first Gallery1 attribute, or 0 when the theme leaves it
	      // unset, in which case items get no background.
	      this.mGalleryItemBackground = a.getResourceId(0, 0);
	      a.recycle();
	    }

	    public int getCount() {
	      return Global.thumbFrame.length;
	    }

	    public Object getItem(int position) {
	      return position;
	    }

	    public long getItemId(int position) {
	      return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	      // Makes a fresh view on every call and ignores convertView. Its size comes from Global's
	      // density fields, so whichever Global.set*Density method ran last decides it.
	      ImageView i = new ImageView(this.mContext);

	      i.setImageResource(Global.thumbFrame[position]);
	      i.setLayoutParams(new Gallery.LayoutParams(Global.W_FRAME_GALLERY, Global.H_FRAME_GALLERY));
	      i.setScaleType(ImageView.ScaleType.FIT_XY);
	      i.setBackgroundResource(this.mGalleryItemBackground);
	      return i;
	    }
	  }



}
