package zenmelix.wallpaper.shamrock;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Singleton used to manage Sound Pool.<br>
 * The SoundPool Class is used in a "fire and forget" style. 
 */
public class SoundManager {
	private static SoundManager _instance;
	private static SoundPool mSoundPool;
	private static AudioManager  mAudioManager;
	private static Context mContext;
	private static int[] soundPoolID;
	
	
	private SoundManager(Context theContext) {  
		mContext = theContext;
	}
	/**
	 * Get Instance to the SoundManager Object.
	 * @return SoundManager - The only instance to the SoundManager Object.
	 * @param theContext the context used to load the sounds and get the audio service
	 * */
	public static synchronized SoundManager getInstance(Context theContext) {

		if (_instance == null) {
			_instance = new SoundManager(theContext);
			_instance.initSounds();
		}
		return _instance;
	}
	
	/**
	 * Populates the sound pool with sounds listed in the raw resource folder
	 */
	void initSounds() {
		try {
				mSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

	        soundPoolID = new int[2];
            soundPoolID[0] = mSoundPool.load(mContext,R.raw.sound, 1);
	        soundPoolID[1] = mSoundPool.load(mContext,R.raw.popsham, 1);

	        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


    public static void playSound() {
    	float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_RING)
    			/ (float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
    	try {
	    	if(!mAudioManager.isMusicActive()) {
	    				           mSoundPool.play(soundPoolID[0],
                            streamVolume,
                            streamVolume,
                            1,
                            0,
                            1.0f);
	    	}
        } catch(Exception e) {}
    }
    public static void playSound(int soundId) {
   }
    public static void playSoundSham() {
    	float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_RING)
    			/ (float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
    	try {
       				         mSoundPool.play(soundPoolID[1],
                         streamVolume,
                         streamVolume,
                         1,
                         0,
                         1.0f);
					}catch(Exception e){}
    }
    
    public static void stopSound() {
    	try {
			if(mSoundPool != null) {
				mSoundPool.autoPause();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
   }
   public static void resumeSound() {
   }
   
   public static void cleanup() {
	   if (mSoundPool!= null) {
    		mSoundPool.release();
    		mSoundPool= null;

            mAudioManager.unloadSoundEffects();
	        _instance = null;
	    }
   }
   
}
