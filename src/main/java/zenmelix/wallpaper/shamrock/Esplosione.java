package zenmelix.wallpaper.shamrock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Esplosione {

	// The bitmap to hold our animations
	private Bitmap mAnimation;
	// The pos to draw the animation to the canvas
	private Rect mDestRectangle;
	// The area of the animation to draw
	private Rect mSRectangle;
	// How long each frame is shown, in milliseconds
	private int mFramePeriod;
	// The number of frames in the animation
	private int mNoOfFrames;
	// The current frame we are displaying
	private int mCurrentFrame;
	// The time we last flipped a frame
	private long mFrameTimer;
	// The width of the bitmap used to display the animation
	private int mSpriteWidth;
	// The height of the bitmap used to display the animation
	private int mSpriteHeight;
	
	private double mScalefactor ;
	private int mXPos;
	private int mYPos;
	
	private boolean mFinito=false;
	
	//Serve come indicatore di che tipo di shamrock è stato associato con l'animazione
	private int indexShamrock;
	
	
	/**
	 * The constructor of the animation
	 */
	public Esplosione(){
		mSpriteHeight = 105;
		mSpriteWidth = 128;
		
		mFinito=false;
		mSRectangle=new Rect(0,0,0,0);
		mFrameTimer = 0; // Start the timer at 0
		mCurrentFrame = 0; // start on frame zero
		
	}
	
	
	/**
	 * There is a lot to initialise in the animation class
	 * 
	 * @param theBitmap The bitmap that contains all the images
	 * @param theFPS The number of frames per second
	 * @param theFrameCount The number of frames in the animation
	 */
	public void initialise(Bitmap theBitmap, int theFPS, int theFrameCount
			,int x, int y, double scaleFactor){
		// Store the bitmap in the animation
		mAnimation = theBitmap;
		// pos to display the animation at its defailt x,y - We use the
		// postion to move the animation around the screen
		mDestRectangle = new Rect(0, 0, mSpriteWidth,
																mSpriteHeight);
		
		mSpriteWidth=128;
		mSpriteHeight=128;
		// area of the original bitmap to display
		mSRectangle.top = 0;
		mSRectangle.bottom = mSpriteHeight;
		mSRectangle.left = 0;
		mSRectangle.right = mSpriteWidth;
		// each frame is shown for 1000/theFPS milliseconds
		mFramePeriod = 1000 / theFPS;
		// number of frames in thew animation
		mNoOfFrames = 10;
		// The position to display the bitmap on the canvas - X,y
		mXPos = x;
		mYPos = y;
		
		mScalefactor = scaleFactor;
		
		
	}
	
	
	
	public void setPosition(Rect rect){
		
		mDestRectangle = rect;
		mXPos = rect.left;
		mYPos = rect.top;
		mScalefactor = (double)(rect.right - rect.left)/mSpriteWidth;
	}
	
	public void setScaleFactor(int size){
		mScalefactor = (double)size/mSpriteWidth;
	}

	/**
	 * The update method for the animtion
	 * 
	 * @param GameTime Current game time
	 */
	public void update(long GameTime){
		// Update the animation
		if (GameTime > mFrameTimer + mFramePeriod) {
			mFrameTimer = GameTime;
			// move to the next frame
			mCurrentFrame += 1;
			if (mCurrentFrame >= mNoOfFrames) {
				mCurrentFrame = -1;
				mFinito=true;
				
			}
		}
		// define the area of our animation area
		mSRectangle.left = mCurrentFrame * mSpriteWidth;
		mSRectangle.right = mSRectangle.left + mSpriteWidth;
		
	}
	
	
	/**
	 * Draw the animation to the canvas
	 * 
	 * @param canvas The canvas to draw the animation on
	 */
	public void draw(Canvas canvas) {
		
		// A frame index of -1 means the animation has finished
		if (mCurrentFrame > -1 && mDestRectangle != null) {
			mDestRectangle.set(mXPos, mYPos, mXPos+(int)(mSpriteWidth* mScalefactor),mYPos+(int)(mSpriteHeight* mScalefactor));
			
			canvas.drawBitmap(mAnimation, mSRectangle, mDestRectangle, null);
				
		}
		
		
		
		
	}


	public boolean isFinito() {
		return mFinito;
	}


	public void startAgain() {
		mFinito=false;
		
	}


	public void setIndexShamrock(int indexShamrock) {
		this.indexShamrock = indexShamrock;
	}


	public int getIndexShamrock() {
		return indexShamrock;
	}

	
	
}
