/*
 * An ImageView that rotates through 13 banner drawables, each paired by index with a market URL.
 * The constructor fills both arrays, picks a random start index and posts a runnable that shows
 * the current image with a fade-in, advances the index and reposts itself every five seconds.
 * getUrlMarket maps the shown image back to its URL, and destroy stops the cycle.
 */
package zenmelix.wallpaper.shamrock;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SpotView extends ImageView {
	

   
    /**
     * Delay in milliseconds between two images: 5000 is five seconds.
     */
    protected static final long IMPRESSION_TIME = 5000L;
    /**
     * Parallel with mAdsBitmap: the same index gives a banner and its URL, so both arrays must
     * keep the same order and length.
     */
    private String[] mAdsURlBitmap;
	private int[] mAdsBitmap;
	private Runnable cycleTask;
	private static final int NUM_ADS = 13;
	/**
	 * Index of the next image to show, kept in 0..NUM_ADS-1.
	 */
	private int mIndexImage = 0;
	private Context ctx;
	private Animation myFadeInAnimation;
     
    public SpotView(Context c) {
        super(c);
        ctx = c;
        initAdsBitmap();
        myFadeInAnimation = AnimationUtils.loadAnimation(ctx, R.anim.fadein);
        // nextInt(13) yields 0..12, a valid start index.
        mIndexImage = ShamrockWallpaper.randomGenerator.nextInt(NUM_ADS);
        cycleTask = new Runnable(){
        	
        	@Override
        	public void run() {
				setImageResource(mAdsBitmap[mIndexImage]);
				setScaleType(ScaleType.CENTER);
				mIndexImage++;
				// Wraps around: after showing image 12 the index becomes 13, then 0.
				if (mIndexImage >= NUM_ADS)
					mIndexImage = 0;
				// The runnable reposts itself, so the cycle runs until destroy removes it.
				postDelayed(cycleTask, IMPRESSION_TIME);
				startAnimation(myFadeInAnimation);
			}
        	
        };
        
        // The first image appears after 1 ms instead of after a full interval.
        postDelayed(cycleTask, 1l);
    }
     

	public String getUrlMarket() {
		// the index has already moved past the ad currently shown
		String res;
		// Index 0 means image 12 was shown last; before the first run, this returns the slot
		// before the random start.
		if (mIndexImage == 0)
			res = mAdsURlBitmap[NUM_ADS -1];
		else
			res = mAdsURlBitmap[mIndexImage-1];
			
		return res;
	}
    
 

	private void initAdsBitmap() {
		mAdsBitmap = new int[NUM_ADS];
		
		mAdsBitmap[0] = R.drawable.ads_butterfly;
		mAdsBitmap[1] = R.drawable.ads_rain;
		mAdsBitmap[2] = R.drawable.ads_valentine_lite;
		mAdsBitmap[3] = R.drawable.ads_levity_plus;
		mAdsBitmap[4] = R.drawable.ads_bombslite;
		mAdsBitmap[5] = R.drawable.ads_bloody;
		mAdsBitmap[6] = R.drawable.ads_bubble_lite;
		mAdsBitmap[7] = R.drawable.ads_make_a_wish;
		mAdsBitmap[8] = R.drawable.ads_my_valentine;
		mAdsBitmap[9] = R.drawable.ads_discoball;
		mAdsBitmap[10] = R.drawable.ads_fantasia;
		mAdsBitmap[11] = R.drawable.ads_shooter;
		mAdsBitmap[12] = R.drawable.ads_bloom;
		
		
		
		mAdsURlBitmap = new String[NUM_ADS];
		mAdsURlBitmap[0] = "market://details?id=zenmelix.wallpaper.butterfly";
	    mAdsURlBitmap[1] = "market://details?id=zenmelix.wallpaper.diamonds";
	    mAdsURlBitmap[2] = "market://details?id=zenmelix.wallpaper.valentinelite";
	    mAdsURlBitmap[3] = "market://details?id=zenmelix.wallpaper.levity";
	    mAdsURlBitmap[4] = "market://details?id=zenmelix.wallpaper.robotlite";
	    mAdsURlBitmap[5] = "market://details?id=zenmelix.wallpaper.blood";
	    mAdsURlBitmap[6] = "market://details?id=zenmelix.wallpaper.bubbleslite";
	    mAdsURlBitmap[7] = "market://details?id=zenmelix.wallpaper.fullmoon";
	    mAdsURlBitmap[8] = "market://details?id=zenmelix.wallpaper.myvalentine";
	    mAdsURlBitmap[9] = "market://details?id=zenmelix.wallpaper.danceball";
	    mAdsURlBitmap[10] = "market://details?id=zenmelix.wallpaper.fantasia";
	    mAdsURlBitmap[11] = "market://details?id=zenmelix.app.game.valentineshooter";
		mAdsURlBitmap[12] = "market://details?id=zenmelix.wallpaper.easterlite";
	    
		
		
	}
	


	public void destroy() {
		
		// Drops the pending post, which ends the rescheduling loop.
		removeCallbacks(cycleTask);
		
		
	}

}
