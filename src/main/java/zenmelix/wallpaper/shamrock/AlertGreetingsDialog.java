/*
 * Base dialog that keeps the Context, and optionally a FrameLayout, in protected fields for
 * subclasses. It also has a helper that looks up a drawable id by field name through reflection.
 */
package zenmelix.wallpaper.shamrock;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.FrameLayout;

public class AlertGreetingsDialog extends AlertDialog {
	

	protected Context context;
	protected FrameLayout main;
    protected String[] listImage;

    
    protected AlertGreetingsDialog(FrameLayout mainM){
    	super(mainM.getContext());
    	context = mainM.getContext();
    	main=mainM;
    	}
    
    public AlertGreetingsDialog(Context ctx){
    	super(ctx);
    	context = ctx;
    }
    
    /** Resolves a drawable resource id by its field name; 0 if not found. */
    protected static int toImageId(String nomeImage){
    	int intIcona=0;
		try {
			   // Every exception is swallowed here, including the one from a null name, so callers
			   // only ever see 0 on failure.
			   intIcona = R.drawable.class.getDeclaredField(nomeImage).getInt(null);
			} catch (Exception e) {
			}
		return intIcona;
	}
    


}
