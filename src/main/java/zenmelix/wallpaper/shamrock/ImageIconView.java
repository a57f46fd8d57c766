/*
 * ImageView that keeps redrawing itself and changes its drawable's alpha between frames, based on
 * the view id. Id 2 picks a random alpha every fourth draw, id 1 every ninth draw, and id 0 pulses
 * up and down in steps of 5.
 */
package zenmelix.wallpaper.shamrock;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageIconView  extends  ImageView{
	
	
	
		
		private boolean alphaverso; 
		private int alpha;
		private int contatre;
		private int TYPE;

		
		public ImageIconView(Context context) {
			super(context);
			contatre=0;
			
		}
		
		public ImageIconView(Context context, AttributeSet attrs) {
			super(context, attrs);
			
		}
		
		public ImageIconView(Context context, AttributeSet attrs,
			      int defStyle) {
			super(context, attrs, defStyle);
			
		}
		

		@Override
		protected void onDraw(Canvas canvas) {
		
			super.onDraw(canvas);
			
		     
			// Set after super.onDraw, so each new alpha only shows on the following frame.
			getDrawable().setAlpha(alpha);
			
			if(getId()==2){
				
				contatre++;
				
				if(contatre>3){
				alpha=ShamrockWallpaper.randomGenerator.nextInt(255);
				contatre=0;
				}
				
				
			}else
			if(getId()==1){
				contatre++;
				
				if(contatre>8){
				alpha=ShamrockWallpaper.randomGenerator.nextInt(255);
				contatre=0;
				}
				
			}else
			if(getId()==0){
				 
			     // Starting from the initial 0, alpha climbs 0, 5, ... 255, then falls back to 10
			     // and climbs again.
			     if(alpha <=10)alphaverso=true;
			     if(alpha >=255)alphaverso=false;
			    if(alphaverso)
				            alpha += 5;
				        else
				            alpha -= 5;
			}
						
			// Requests the next draw, which keeps the animation running.
			invalidate();

		}
		
		/**
		 * Imposta il tipo di icona associato
		 * @param tYPE
		 */
		public void setType(int tYPE) {
			TYPE = tYPE;
		}

		/**
		 * Restituisce il tipo di icona associato
		 * @return
		 */
		public int getType() {
			return TYPE;
		}
		
	
}
