/*
 * Live wallpaper that paints a horizontally scrolling background, a set of shamrock sprites, a
 * slowly rotating 3D cloud of sparkles, optional frame lights read from XML, and touch effects.
 * Shamrocks move in one of three modes: diagonal wind drift, sinusoidal floating, or a JBox2D
 * world whose gravity follows the accelerometer. CubeEngine reads the shared preferences in its
 * constructor and again on each change, rebuilding only the bitmaps, arrays or physics world that
 * the changed key affects. drawFrame paints one frame and re-posts itself on a Handler every DELAY
 * milliseconds while the wallpaper is visible. Static fields such as mShamrocks, mQuad and sham1
 * to sham4 are written by the engine and read by its drawing methods, so they are shared by every
 * engine of the process.
 */
package zenmelix.wallpaper.shamrock;

import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Random;

import org.jbox2d.callbacks.QueryCallback;
import org.jbox2d.collision.AABB;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.joints.MouseJoint;
import org.jbox2d.dynamics.joints.MouseJointDef;

import zenmelix.app.xml.XmlReader;
import zenmelix.utility.jbox2d.AndroidDebugDraw;

/**
 * Holds the screen size and the background and sparkle bitmaps, and hands each wallpaper instance
 * a CubeEngine; the engine writes screenSizeW/screenSizeH as surfaces change.
 */
public class ShamrockWallpaper extends WallpaperService {

   public static Bitmap quad;
   /**
    * Radius in pixels of the ring of sparkles drawn around a touch; PUNTI_CERCHIO is the number of
    * sparkles on that ring.
    */
   private static final float  RAGGIO = 50.0f;
   private static final int  PUNTI_CERCHIO = 32;
   public int screenSizeW;
   public int screenSizeH;

   /**
    * Slots for running tap explosions; a null slot is free. Loops use NUM_MAX_ESPLOSIONI as their
    * bound, which is also this array's length.
    */
   Esplosione[] esplosioni = new Esplosione[NUM_MAX_ESPLOSIONI];
   private static final int NUM_MAX_ESPLOSIONI = 30;

   public static final String TAG = "Shamrock";
   public static final String SHARED_PREFS_NAME = "ShamrockSettings";
   
   public static PointShamrock mQuad;
   public static PointShamrock[] mShamrocks;
   public static Bitmap sham1;
   public static Bitmap sham2;
   public static Bitmap sham3;
   public static Bitmap sham4;   
   /**
    * Length of the alphaValue table; each Lucina walks an index through it and wraps back to 0.
    */
   private static final int SIZE_ALPHA_ARRAY=500;
   private static final int INC_SIZE_SHAMROCK = 1;
   /**
    * Overwritten from the "num_object" preference; the drawing and touch loops use it as the bound
    * over mShamrocks, so that array must be reallocated whenever the count changes.
    */
   public static int NUMBER_SHAMROCKS = KeySettings.DEF_KEY_OBJ_NUMBER; 
   
   public static Random randomGenerator = new Random();
   /**
    * Movement modes stored in MOVEMENT; GRAVITY switches drawing to the physics world and touches
    * to the mouse joint.
    */
   private static final int FLOATING = 2;
   private static final int GRAVITY = 3;
   private static final int WIND = 1;
   /**
    * Time step passed to world.step each frame in gravity mode; the object speed preference resets
    * it to 0.2, 0.08 or 0.6.
    */
   private static float TIME_STEP = 0.4f;
   
   Bitmap quadboom;
   Bitmap sfondo;
   Bitmap sparkle;

   /**
    * Takes the display size before any engine exists, because the engine constructor already
    * places shamrocks with these bounds; onSurfaceChanged later replaces them with the real
    * surface size.
    */
   public void onCreate() {  
       final DisplayMetrics dm = getResources().getDisplayMetrics();
       screenSizeH = dm.heightPixels;
       screenSizeW = dm.widthPixels;
       super.onCreate();
   }

   /**
    * Checks isRecycled first because loadSfondo may already have recycled the background through
    * clearBitmap.
    */
   public void onDestroy() {
       if(sfondo!=null){
           if(!sfondo.isRecycled()) sfondo.recycle();
       }   
       if(sparkle!=null){
           if(!sparkle.isRecycled()) sparkle.recycle();
       }   
       super.onDestroy();
   }

   @Override
   public Engine onCreateEngine() {
       return new CubeEngine();
   }

   
   /**
    * Engine that draws the shamrocks, the sparkles and the touch effects.
    */
   class CubeEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener, SensorEventListener{
      
      /**
       * Largest base size of a shamrock in pixels. It is also the margin subtracted before random
       * placement, so a new sprite starts fully on screen; preferences replace it with 38 to 118.
       */
      private int SHAMROCKS_SIZE = 72;

      /**
       * Runs the frame loop: drawFrame posts mDrawCube on this handler, and mDrawCube calls
       * drawFrame again.
       */
      private final Handler mHandler = new Handler();
       
     private SharedPreferences mPrefs;
      
      private AndroidDebugDraw draw;
      private World world;
      private Body groundBody;
      private Body mBodyQuad;
      private boolean IS_SOUND;
      private SensorManager m_sensorManager;
      private boolean IS_QUAD = false;
      
      /**
       * Amount added each frame to INC, the rotation angle in radians of the sparkle cloud; 0.03,
       * 0.08 or 0.12 depending on the speed preference.
       */
      private float SPEED;
      private String SFONDO_DEF;
      private String SHAMROCK_TYPE;
      /**
       * Amount added each frame to INC_SHAM, the phase that drives floating shamrocks and the
       * quad.
       */
      private float SPEED_SHAMROCK;
      private int MOVEMENT;
      private int FRAME_RATE;
      /**
       * Milliseconds between frames: the frame rate value in normal modes, and 20 less in gravity
       * mode.
       */
      private int DELAY;
      private boolean FULL;
      
      /**
       * Phase accumulator for floating motion; wraps back to 1.0 once it reaches 1000.
       */
      private float INC_SHAM;
      private float INC;
      
      /**
       * Random values from 0 to 19, one per mirrored copy of each sparkle. Indices 0 to 3 are
       * always used; indices 4 and 5 only when FULL is set, which is when seven entries are
       * allocated.
       */
      private int[] mTransform;
      /**
       * Points of the sparkle cloud, loaded from a string array resource and re-projected every
       * frame.
       */
      ThreeDPoint[] mRotatedPoints;
       
      static final float  ang0 = 0.0f;
      static final float  ang1 = 2261.9468f; 
      
      Point[] mTouchPoints;

      Point[] mTouchMovePoints;
      
      /**
       * The single task posted to mHandler; drawFrame removes any pending copy before posting, so
       * at most one frame is ever queued.
       */
      private final Runnable mDrawCube = new Runnable() {
          public void run() {
              drawFrame();
          }
      };
      private final Paint mPaint = new Paint();

      /** punto del tocco iniziale */
      private int mTouchX = -1;
      /**
       * A value of -1 in either touch coordinate means no finger is down; drawFrame tests for
       * values of 0 or more before drawing the ring.
       */
      private int mTouchY = -1;
      /** punto del trascinamento */
      private int mTouchMoveX = -1;
      private int mTouchMoveY = -1;
      /** contatore dei punti della scia */
      private int contatoreMove = 0;
      
      /** rettangolo degli sparkle della scia */
      private Rect rectangleScia = new Rect();
      /** rettangolo dei punti */
      private Rect rectangle = new Rect();
      /** rettangolo dei punti intorno al punto toccato */
      private Rect rectangleCerchio = new Rect();
      /** se il cerchio intorno al punto toccato può essere disegnato */
      private boolean notScia = true;
      /** la velocità del vento */
      private float SPEED_SHAMROCK_WIND = 1.0f;
      /** limite di z oltre il quale il vento inverte la direzione */
      private int LIMIT_INF_SHAMROCK = 30;
      /** limite di z oltre il quale z torna a zero */
      private int LIMIT_SUP_SHAMROCK = 60;
      private Paint mPaintArcobaleno = new Paint();
      /**
       * Fade level of the quad burst. A tap on the quad sets it to 255 and drawQuad lowers it by 3
       * each frame: after 84 frames it is 3, below 5, and the burst ends. It is also a nextInt
       * bound, so it must stay positive.
       */
      private int mAlphaArcobaleno = 10;
      private String sparklingType;
      /**
       * Table of SIZE_ALPHA_ARRAY alpha values read by drawFrameValentine, built by
       * initializeAlpha from the sparkle type.
       */
      private int[] alphaValue;
      /**
       * Index into the frame resources; -1 means no frame lights, and effects is then set to null
       * so drawFrame skips them.
       */
      private int FRAME_INDEX;
      private Rect rectArcobaleno = new Rect();
      
      /**
       * Paints are set up first, then the listener is registered, then the sparkle and explosion
       * bitmaps are decoded. Calling onSharedPreferenceChanged with a null key afterwards runs
       * every initialisation branch, which builds the shamrocks, background, frame and physics
       * world from the stored settings.
       */
      CubeEngine() {
          
          mPaint.setColor(Color.TRANSPARENT);
          mPaint.setAntiAlias(true);
          mPaint.setStrokeWidth(2f);
          mPaint.setStrokeCap(Paint.Cap.ROUND);
          mPaint.setStyle(Paint.Style.STROKE);
         
          mPaintFrame = new Paint();
          mPaintFrame.setStyle(Paint.Style.FILL_AND_STROKE);
          mPaintFrame.setStrokeWidth(2f);
          mPaintFrame.setStrokeCap(Paint.Cap.ROUND);
          rectangleF = new RectF();
          
          mPrefs = ShamrockWallpaper.this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
          mPrefs.registerOnSharedPreferenceChangeListener(this);

          initializeBitmap();
          onSharedPreferenceChanged(mPrefs, null);
          
          INC = 1.0f;
      }
       
      /**
       * Only obtains the SoundManager instance with the base context; the result is not stored
       * here.
       */
      private void initSounds(){
          SoundManager.getInstance(ShamrockWallpaper.this.getBaseContext());
      }
      
      /**
       * A null key means full initialisation. For any other key, the cheap scalar settings are
       * re-read on every call, and only the structure tied to the changed key is rebuilt. An
       * unrecognised preference string leaves the previous field value in place.
       */
      public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
          
          String shape = prefs.getString("cube2_shape", "dodecahedron");
          
          String strSpeed = prefs.getString("speed_list_preference", "N");
          if (strSpeed.equals("N")){
              SPEED = 0.08f;
          }else if (strSpeed.equals("S")){
              SPEED = 0.03f;
          }else if (strSpeed.equals("F")){
              SPEED = 0.12f;
          }
          
          // Holds only when the preference string matches none of the three cases below, since
          // each case overwrites it.
          SPEED_SHAMROCK = 2.0f;
          String strSpeedShamrock = prefs.getString("speed_obj_preference", "N");
          if (strSpeedShamrock.equals("N")){
              SPEED_SHAMROCK = 0.02f;
              SPEED_SHAMROCK_WIND = 1.0f;
              LIMIT_INF_SHAMROCK = 30;
              LIMIT_SUP_SHAMROCK = 60;
              TIME_STEP = 0.2f;
          }else if (strSpeedShamrock.equals("S")){
              SPEED_SHAMROCK = 0.009f;
              SPEED_SHAMROCK_WIND = 0.5f;
              LIMIT_INF_SHAMROCK = 60;
              LIMIT_SUP_SHAMROCK = 120;
              TIME_STEP = 0.08f;
          }else if (strSpeedShamrock.equals("F")){
              SPEED_SHAMROCK = 0.05f;
              SPEED_SHAMROCK_WIND = 2.0f;
              LIMIT_INF_SHAMROCK = 20;
              LIMIT_SUP_SHAMROCK = 40;
              TIME_STEP = 0.6f;
          }

          String sizeString = prefs.getString("size_obj", "N");
          if (sizeString.equals("N")){
              SHAMROCKS_SIZE = 82;
          }else if (sizeString.equals("S")){
              SHAMROCKS_SIZE = 54;
          }else if (sizeString.equals("XS")){
              SHAMROCKS_SIZE = 38;
          }else if (sizeString.equals("L")){
              SHAMROCKS_SIZE = 100;
          }else if (sizeString.equals("XL")){
              SHAMROCKS_SIZE = 118;
          }
                    
          // The count must be read before initializeShamrocks runs below, because that method
          // allocates mShamrocks with this length.
          NUMBER_SHAMROCKS = prefs.getInt("num_object", KeySettings.DEF_KEY_OBJ_NUMBER);
          
          String movem = prefs.getString("movement_obj", "W");
          if(movem.equals("W")){
              MOVEMENT = WIND;
          }else if(movem.equals("F")){
              MOVEMENT = FLOATING;
          }else if(movem.equals("G")){
              MOVEMENT = GRAVITY;
          }
          
          // Positions, sizes and z all depend on count, size and movement mode; in wind mode, for
          // example, z starts below LIMIT_INF_SHAMROCK. Shamrocks are therefore re-randomised when
          // any of these keys changes.
          if(key == null || key.equals("num_object") || key.equals("size_obj") || key.equals("movement_obj")){
              initializeShamrocks();
          }
          
          String framerate = prefs.getString("frame_rate_list_preference", "N");
          
          if(framerate.equals("SS")){
              FRAME_RATE = 100;
          }else if(framerate.equals("S")){
              FRAME_RATE = 80;
          }else if(framerate.equals("N")){
              FRAME_RATE = 60;
          }else if(framerate.equals("F")){
              FRAME_RATE = 50;
          }
          
          // Gravity mode draws 20 ms sooner: the "N" frame rate gives 60 ms normally and 40 ms
          // with physics.
          if(MOVEMENT != GRAVITY){
              DELAY = FRAME_RATE;
          }else{
              DELAY = FRAME_RATE - 20;
          }
          
          // cambio di movimento: crea il mondo fisico e registra o rimuove il sensore; a new count
          // also rebuilds the world, which holds one body per shamrock
          if(key == null || key.equals("movement_obj") || key.equals("num_object")){
              if(MOVEMENT!=GRAVITY){
                  DELAY = FRAME_RATE;
                  if(m_sensorManager!=null){
                      m_sensorManager.unregisterListener(this);    
                  }
              }else{
                  initWorld();
                  DELAY = FRAME_RATE - 20;
                  m_sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
                  boolean accelSupported = m_sensorManager.registerListener(this, m_sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                          SensorManager.SENSOR_DELAY_UI);
                  if (!accelSupported) {
                      m_sensorManager.unregisterListener(this);
                  }
                  m_sensorManager.registerListener(this, m_sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                          SensorManager.SENSOR_DELAY_UI);
              }
          }
          
          FRAME_INDEX = prefs.getInt("pos_frame", KeySettings.DEF_KEY_FRAME);
          sparklingType = prefs.getString("sparkle_type_preference", "FF");          
          
          // The alpha table is built before the frame because drawFrameValentine indexes
          // alphaValue for every light loaded here. A frame index of -1 drops the lights
          // altogether.
          if(FRAME_INDEX!=-1 && (key==null || key.equals("pos_frame")  ) ){
              initializeAlpha();
            loadFrame(FRAME_INDEX);
         }else if(FRAME_INDEX==-1){
            effects = null;
         }

          // A change of sparkle type rebuilds only the alpha table; the loaded lights keep their
          // indices into it.
          if(FRAME_INDEX>-1 && (key==null || key.equals("sparkle_type_preference"))){
              initializeAlpha();
          }
          
          IS_SOUND = prefs.getBoolean("enable_sound_preference", false);
          if(IS_SOUND){
              initSounds();
          }
          
          // The quad bitmaps and position are created only when the option is switched on or at
          // start-up; switching it off clears mQuad so drawQuad does nothing.
          IS_QUAD = prefs.getBoolean("enable_quad" ,false);
          if(IS_QUAD && (key == null || key.equals("enable_quad"))){
              quad = BitmapFactory.decodeResource(getResources(), R.drawable.quad);
              quadboom = BitmapFactory.decodeResource(getResources(), R.drawable.sp_44);
              initQuad();
          }else if(!IS_QUAD){
              mQuad = null;
          } 
          // With the quad off in gravity mode, its body is taken out of the world so it no longer
          // collides; any exception from destroyBody is ignored.
          if(!IS_QUAD){
              if(MOVEMENT==GRAVITY){
                  try{
                  if(world!=null){
                      if(mBodyQuad != null) world.destroyBody(mBodyQuad);
                  }
                  mBodyQuad = null;
                  }catch(Exception e){}
              }
          }
          
          // The background is decoded only when its key changes or at start-up; drawFrame also
          // calls loadSfondo when the bitmap is missing or recycled.
          SFONDO_DEF = prefs.getString("back_list_preference", "sfondo");
          if(key == null || key.equals("back_list_preference")){
              loadSfondo();
          }
          
          SHAMROCK_TYPE = prefs.getString("type_list_preference", "D");
          if(key == null || key.equals("type_list_preference")){
              initializeShamrock(SHAMROCK_TYPE);
          }
          
          // Rebuilding the sparkle cloud also re-randomises mTransform and the touch point arrays,
          // so it is done only when the shape or rotation speed changes.
          if(key == null || key.equals("cube2_shape") || key.equals("speed_list_preference")){
              initSparkle(shape);
          }
      }
      
	  /**
	   * The world uses screen pixels directly as its units. A static ground body serves as bodyA
	   * of mouse joints, each shamrock gets a dynamic circle of radius size/3 with density 4 (size
	   * 60 gives radius 20), and four static edges follow the screen borders. mShamrocks must
	   * already hold NUMBER_SHAMROCKS entries. The initial gravity of (0, -10) is replaced by the
	   * accelerometer in onSensorChanged.
	   */
	  private void initWorld() {
	   		 draw = new AndroidDebugDraw(this);
	         Vec2 gravity = new Vec2(0, -10);
	         world = new World(gravity, true);
	         BodyDef bd = new BodyDef();
	         groundBody = world.createBody(bd);

	         for(int i=0;i<NUMBER_SHAMROCKS;i++){
	         BodyDef bd1 = new BodyDef();
	         bd1.type = BodyType.DYNAMIC;
	         // Sleeping is disabled so bodies at rest still respond when onSensorChanged changes
	         // the world gravity.
	         bd1.allowSleep = false;
	         bd1.awake = true;
	         
	         bd1.position = new Vec2((int)mShamrocks[i].x, (int)mShamrocks[i].y);
	         Body body = world.createBody(bd1);
	         CircleShape circle1 = new CircleShape();
	         circle1.m_radius = mShamrocks[i].size / 3;
	        
	         Fixture fix = body.createFixture(circle1, 4.0f);
	         fix.m_friction = 2.0f;
	         }

	              Vec2 lowerLeftCorner = new Vec2(0, 0);
	              Vec2 lowerRightCorner = new Vec2(screenSizeW, 0);
	              Vec2 upperLeftCorner = new Vec2(0, screenSizeH);         
	              Vec2 upperRightCorner = new Vec2(screenSizeW, screenSizeH);  
	    	      
	    	      // One static body carries all four border edges; the same PolygonShape is reset
	    	      // with setAsEdge before each createFixture call.
	    	      BodyDef bd2 = new BodyDef();
		    	  bd2.type= BodyType.STATIC;
			      bd2.position.set(0, 0);
			      Body body2 = world.createBody(bd2);         // Create an edge shape and connect all the sides   	      
			      PolygonShape screenBox = new PolygonShape();
			 
			      screenBox.setAsEdge(upperLeftCorner, upperRightCorner);
			      body2.createFixture(screenBox, 0.0f);

			      screenBox.setAsEdge(lowerLeftCorner, upperLeftCorner);  
			      body2.createFixture(screenBox, 0.0f);
			 
			      screenBox.setAsEdge(lowerRightCorner, upperRightCorner);
			      body2.createFixture(screenBox, 0.0f);
			 
			      screenBox.setAsEdge(lowerLeftCorner, lowerRightCorner);
			      body2.createFixture(screenBox, 0.0f);
 
	         int flags = 1;
	         draw.setFlags(flags);
	         
	         // The new world has no quad body, so initQuad adds one here when the quad is enabled.
	         if (IS_QUAD){
	        	 initQuad();
	         }
	  
	         // run() relies on this debug draw, bound to the current canvas, to render the bodies
	         // in gravity mode.
	         world.setDebugDraw(draw);
	}

	/**
	 * Recycles the current background before decoding the selected one. When the screen is wider
	 * than 860 px, or taller than 860 px and the bitmap is not already 2W by H, the bitmap is
	 * rescaled: a 1080x1920 portrait screen gets a 2160x1920 background for scrolling.
	 */
	private void loadSfondo() {
          if(sfondo!=null) clearBitmap(sfondo);
          if (SFONDO_DEF.equals("sfondo")){
              sfondo = BitmapFactory.decodeResource(getResources(), R.drawable.sfondo);
          }else if (SFONDO_DEF.equals("sfondo2")){
              sfondo = BitmapFactory.decodeResource(getResources(), R.drawable.sfondo2);
          }else if (SFONDO_DEF.equals("sfondo3")){
              sfondo = BitmapFactory.decodeResource(getResources(), R.drawable.sfondo3);
          }else if (SFONDO_DEF.equals("sfondo4")){
              sfondo = BitmapFactory.decodeResource(getResources(), R.drawable.sfondo4);
          }else if (SFONDO_DEF.equals("sfondo5")){
              sfondo = BitmapFactory.decodeResource(getResources(), R.drawable.sfondo5);
          }
          if (screenSizeW > 0)
              if ( screenSizeW > 860 || (screenSizeH > 860&& (sfondo != null && sfondo.getWidth() != screenSizeW * 2 && sfondo.getHeight() != screenSizeH) )){
                  initializeResourceForGalaxy();
              }           
      }
      
      /**
       * "SS" fills the table in groups of three equal random values from 0 to 255; the loop stops
       * three short of the end, so the last two entries stay 0. "FF" builds a ramp that steps by
       * 20: 10, 30 … 250, then 230 … 10, then up again, repeating every 24 entries. Any other type
       * leaves all entries 0.
       */
      private void initializeAlpha() {
              alphaValue = new int[SIZE_ALPHA_ARRAY];
              if(sparklingType.equals("SS")){
                int value=0;
                for(int i=0;i<SIZE_ALPHA_ARRAY-3;i+=3){
                    value = randomGenerator.nextInt(255+1);
                    alphaValue[i] = value;
                    alphaValue[i+1] = value;
                    alphaValue[i+2] = value;
                }
                
            }else if(sparklingType.equals("FF")){
                int value=10;
                boolean versoAlpha=true;
                for(int i=0;i<SIZE_ALPHA_ARRAY;i++){
                    alphaValue[i] = value;
                    if(versoAlpha){
                        value+=20;
                    }else{
                        value-=20;
                    }
                    if(value>=250) versoAlpha=false;
                    if(value<=10) versoAlpha=true;
                }
            }
    }
      
      /**
       * Each XML line must be "name x y size" plus a fifth token; lines with another token count
       * are ignored. Coordinates are scaled from a 480x854 layout to the screen, with width and
       * height swapped in landscape. On a 720x1280 portrait screen the x scale is 1.5, so x=100
       * becomes 150; sizes are scaled only when the y factor is 1 or less. Each distinct bitmap id
       * is decoded once, and the lights store an index into bitmapLucine.
       */
      public void loadFrame(int posXml) {
              intBitmapLucine = new int[0];
                          
              effects = new ArrayList<Lucina>();
              
              ArrayList<String> list;
              
              try {
                  // If the resource cannot be read, the method returns with an empty effects list
                  // and bitmapLucine left as it was.
                  XmlResourceParser lXml = getResources().getXml(Global.xmlFrame[posXml]);
                  list = XmlReader.readStringXml(lXml);
              } catch (Exception e) {
                  return;
              }

              float xScaleFactor;
              float yScaleFactor;
             
              if(screenSizeW>screenSizeH){
                  xScaleFactor = screenSizeH/480.0f;
                  yScaleFactor = screenSizeW/854.0f;
              }else{
                  xScaleFactor = screenSizeW/480.0f;
                  yScaleFactor = screenSizeH/854.0f;
              }
              for (int j = 0; j < list.size(); j++) {
                  
                  Lucina l = new Lucina();
                  String[] values = list.get(j).split(" ");
                  if(values.length==5){
                      String nomeBitmap=values[0];
                      l.x = (int) ((Integer.parseInt(values[1])) * xScaleFactor );
                      l.y = (int) ((Integer.parseInt(values[2])) * yScaleFactor  ) + Global.OFFSET ;
                      if(yScaleFactor<=1.0f) l.size = (int) ((Integer.parseInt((values[3])) * yScaleFactor));
                      else l.size = (Integer.parseInt(values[3]));
                      // Bitmap ids are looked up linearly in intBitmapLucine; a new id grows the
                      // array by one and takes the last slot.
                      int idBitmap = Global.getIdFromResourceString(nomeBitmap);
                      int findBitmap=-1;
                      for(int i=0;i<intBitmapLucine.length;i++){
                          if(idBitmap==intBitmapLucine[i]){
                              findBitmap=i;
                              break;
                          }
                      }
                      if(findBitmap==-1){
                          intBitmapLucine = incSizeArray(intBitmapLucine);
                          intBitmapLucine[intBitmapLucine.length-1]=idBitmap;
                          findBitmap=intBitmapLucine.length-1;
                      }
                      l.indBitmap=findBitmap;
                      l.alpha = randomGenerator.nextInt(255);
                      l.incAlpha = randomGenerator.nextInt(255-10);
                      effects.add(l);                
                  }
              }

       bitmapLucine = new Bitmap[intBitmapLucine.length];
       for(int i=0;i<intBitmapLucine.length;i++){
           bitmapLucine[i] = BitmapFactory.decodeResource(getResources(), intBitmapLucine[i]);
       }
      }
      
      /**
       * Returns a copy one element longer whose new last slot is 0; the caller fills it. Each call
       * copies the whole array.
       */
      int[] incSizeArray(int[] original){
          int length = original.length;
          int newArray[] = new int[length+1];
          System.arraycopy(original, 0, newArray, 0, length);
          return newArray;
      }

    /**
     * Recycles the four current shamrock bitmaps, then decodes the set for the chosen style;
     * drawShamrocks picks one of the four through each shamrock's shamrockType, which ranges from
     * 1 to 4.
     */
    private void initializeShamrock(String typeShamrock) {
          if(sham1!=null) sham1.recycle();
          if(sham2!=null) sham2.recycle();
          if(sham3!=null) sham3.recycle();
          if(sham4!=null) sham4.recycle();

          if (typeShamrock.equals("D")){
              sham1 = BitmapFactory.decodeResource(getResources(), R.drawable.sham1);
              sham2 = BitmapFactory.decodeResource(getResources(), R.drawable.sham2);
              sham3 = BitmapFactory.decodeResource(getResources(), R.drawable.sham3);
              sham4 = BitmapFactory.decodeResource(getResources(), R.drawable.sham4);
          }else if (typeShamrock.equals("B")){
              sham1 = BitmapFactory.decodeResource(getResources(), R.drawable.sham7);
              sham2 = BitmapFactory.decodeResource(getResources(), R.drawable.sham8);
              sham3 = BitmapFactory.decodeResource(getResources(), R.drawable.sham9);
              sham4 = BitmapFactory.decodeResource(getResources(), R.drawable.sham12);
          }else if (typeShamrock.equals("3")){
              sham1 = BitmapFactory.decodeResource(getResources(), R.drawable.sham10);
              sham2 = BitmapFactory.decodeResource(getResources(), R.drawable.sham11);
              sham3 = BitmapFactory.decodeResource(getResources(), R.drawable.sham13);
              sham4 = BitmapFactory.decodeResource(getResources(), R.drawable.sham14);
          }else if (typeShamrock.equals("G")){
              sham1 = BitmapFactory.decodeResource(getResources(), R.drawable.sham15);
              sham2 = BitmapFactory.decodeResource(getResources(), R.drawable.sham16);
              sham3 = BitmapFactory.decodeResource(getResources(), R.drawable.sham17);
              sham4 = BitmapFactory.decodeResource(getResources(), R.drawable.sham18);
          }else if (typeShamrock.equals("GL")){
              sham1 = BitmapFactory.decodeResource(getResources(), R.drawable.sham19);
              sham2 = BitmapFactory.decodeResource(getResources(), R.drawable.sham20);
              sham3 = BitmapFactory.decodeResource(getResources(), R.drawable.sham21);
              sham4 = BitmapFactory.decodeResource(getResources(), R.drawable.sham22);
          }
    }
      
    /**
     * Decodes the sparkle used by every sparkle effect and the bitmap passed to each new
     * Esplosione.
     */
    private void initializeBitmap() {
          sparkle = BitmapFactory.decodeResource(getResources(), R.drawable.sparkle);
          esplosione = BitmapFactory.decodeResource(getResources(), R.drawable.shamani);
    }
    
    /**
     * "full" uses the dodecahedron point set, sets FULL and allocates seven transforms; any other
     * shape uses five. Points come from the string array resource named shape + "points", one "x y
     * z" string per point. Each point gets a size from 16 to 64, a random growth direction and a
     * blink counter from 0 to 74.
     */
    private void initSparkle(String shape){
          int size_transform;
          if(shape.equals("full")){
              FULL = true;
              shape = "dodecahedron";
              size_transform = 7;
          }else{
              FULL = false;
              size_transform = 5;
          }
          mTransform = new int[size_transform];
          for(int i=0;i<size_transform;i++){
              mTransform[i] = randomGenerator.nextInt(20);
          }
          int pid = getResources().getIdentifier(shape+"points", "array", getPackageName());
          String[] p = getResources().getStringArray(pid);
          int numpoints = p.length;

          mRotatedPoints = new ThreeDPoint[numpoints];
          mTouchPoints = new Point[PUNTI_CERCHIO];
          for(int i=0;i<PUNTI_CERCHIO;i++){
              mTouchPoints[i] = new Point();
          }
          // The ring is laid out around the next press only while its first point is at -1.
          mTouchPoints[0].x = -1;
          mTouchPoints[0].y = -1;
          // Capacity of the drag trail; drawLineSparkle stops adding and drawing once 160 points
          // are stored.
          mTouchMovePoints = new Point[160]; 
         
          for(int i=0;i<numpoints;i++){
              mRotatedPoints[i] = new ThreeDPoint();
              String[] coord = p[i].split(" ");
              mRotatedPoints[i].startX =  Integer.valueOf(coord[0]);
              mRotatedPoints[i].startY =  Integer.valueOf(coord[1]);
              mRotatedPoints[i].startZ =  Integer.valueOf(coord[2]);              
              mRotatedPoints[i].size = randomGenerator.nextInt(49)+16;
              mRotatedPoints[i].sizeversus = randomGenerator.nextBoolean();
              mRotatedPoints[i].contaAlpha = randomGenerator.nextInt(75);
          }
      }
      /**
       * Scales the background to twice the short side by the long side, so in landscape it keeps
       * its portrait shape: on a 1920x1080 screen it becomes 2160x1920.
       */
      private void initializeResourceForGalaxy() {
          if (sfondo != null) {
              if (screenSizeW < screenSizeH) {
                  sfondo = Bitmap.createScaledBitmap(sfondo, screenSizeW * 2,
                          screenSizeH, true);
              } else {
                  sfondo = Bitmap.createScaledBitmap(sfondo, screenSizeH * 2,
                          screenSizeW, true);
              }
          }
      }

      /**
       * Touch events must be enabled for onTouchEvent to receive taps and drags.
       */
      public void onCreate(SurfaceHolder surfaceHolder) {
          super.onCreate(surfaceHolder);
          setTouchEventsEnabled(true);
      }
       
      /**
       * Stops the frame loop, any sound, the accelerometer and the settings listener so nothing
       * runs after the engine is gone.
       */
      public void onDestroy() {
          super.onDestroy();
          mPrefs.unregisterOnSharedPreferenceChangeListener(this);
          mHandler.removeCallbacks(mDrawCube);
          if(IS_SOUND) SoundManager.stopSound();
          if(m_sensorManager!=null)m_sensorManager.unregisterListener(this);
      }

      /**
       * Drawing one frame while visible restarts the loop, because drawFrame re-posts itself while
       * mVisible is true. Hiding removes the pending frame and releases the sensor.
       */
      public void onVisibilityChanged(boolean visible) {
         
          mVisible = visible;
          if (visible) {
              drawFrame();
              if(MOVEMENT==GRAVITY){
                   m_sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
                   m_sensorManager.registerListener(this, m_sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                           SensorManager.SENSOR_DELAY_UI);
              }
          } else {
              mHandler.removeCallbacks(mDrawCube);
              if(IS_SOUND) SoundManager.stopSound();
              if(m_sensorManager!=null)m_sensorManager.unregisterListener(this);
          }
      }

    /**
     * Shamrocks are re-randomised within the new bounds, in gravity mode the world is rebuilt with
     * borders at the new size, and the centre used by the sparkle cloud is recomputed before the
     * first frame at the new size.
     */
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
              int height) {
          super.onSurfaceChanged(holder, format, width, height);
          screenSizeW = width;
          screenSizeH = height;
         
          initializeShamrocks();
          if(MOVEMENT==GRAVITY) initWorld();

          mCenterX = (int) (width / 2f);
          mCenterY = (int) (height / 2f);
          drawFrame();

      }

      /**
       * The quad starts in the top half of the screen. k1 and k2 are its sinusoid frequencies:
       * z=540 on a 1080-wide screen gives k1=0.25. The screen must be wider than SHAMROCKS_SIZE
       * and more than twice as tall, or nextInt throws. In gravity mode it also gets a circle body
       * like the shamrocks.
       */
      private void initQuad() {
          if(IS_QUAD){
              mQuad = new PointShamrock();
              mQuad.x = randomGenerator.nextInt(screenSizeW - SHAMROCKS_SIZE);
              mQuad.y = randomGenerator.nextInt((screenSizeH/2) - SHAMROCKS_SIZE);
              mQuad.z = randomGenerator.nextInt(screenSizeW);
              mQuad.k1 = (float)(mQuad.z*0.5/screenSizeW);
              mQuad.k2 = (float)(mQuad.z*0.5/screenSizeH);
              mQuad.size = SHAMROCKS_SIZE;
              mQuad.sizeversus = false;
              
              if(MOVEMENT==GRAVITY){
                  BodyDef bd1 = new BodyDef();
                  bd1.type = BodyType.DYNAMIC;
                  bd1.allowSleep = false;
                  bd1.awake = true;
                  bd1.position = new Vec2((int)mQuad.x, (int)mQuad.y);
                  mBodyQuad = world.createBody(bd1);
                  CircleShape circle1 = new CircleShape();
                  circle1.m_radius = mQuad.size / 3;

                  Fixture fix = mBodyQuad.createFixture(circle1, 4.0f);
                  fix.m_friction = 2.0f;
              }
          }
      }
      

	/**
	 * The screen width check keeps nextInt from being given a non-positive bound before the size
	 * is known. An existing quad keeps its position but gets its size reset.
	 */
	private void initializeShamrocks() {
          if (screenSizeW >0){
              if(mQuad!=null){
                  mQuad.size=SHAMROCKS_SIZE;
                  mQuad.sizeversus=false;
              }
          mShamrocks = new PointShamrock[NUMBER_SHAMROCKS ];
          for(int i=0;i< NUMBER_SHAMROCKS ;i++){
              initShamrock(i, false);
          }
          }
      }

      /**
       * nextInt throws when screenSizeW or screenSizeH is not larger than SHAMROCKS_SIZE. A
       * respawn after an explosion starts at size 10 and grows; a fresh shamrock gets a size from
       * 10 to SHAMROCKS_SIZE+9 and a random growth direction. In wind mode z starts below
       * LIMIT_INF_SHAMROCK, so the sprite first drifts down and to the right.
       */
      private void initShamrock(int i, boolean isEsploso) {
          if(mShamrocks == null) return;
          if(i>=mShamrocks.length) return;
          PointShamrock sham = new PointShamrock();
          sham.x = randomGenerator.nextInt(screenSizeW - SHAMROCKS_SIZE);
          sham.y = randomGenerator.nextInt(screenSizeH - SHAMROCKS_SIZE);

          sham.index = i;
          if(MOVEMENT == WIND){
              sham.z = randomGenerator.nextInt(LIMIT_INF_SHAMROCK);
          }else{
              sham.z = randomGenerator.nextInt(screenSizeW);
          }
          sham.k1 = (float)(sham.z*0.5/screenSizeW);
          sham.k2 = (float)(sham.z*0.5/screenSizeH);
          if(isEsploso){
              sham.size=10;
              sham.sizeversus = true;
              sham.esploso=false;
          }else{
              sham.size = randomGenerator.nextInt(SHAMROCKS_SIZE)+10;
              sham.sizeversus = randomGenerator.nextBoolean();
          }
          sham.shamrockType = randomGenerator.nextInt(4)+1;
          mShamrocks[i] = sham;
      }
       
      public void onSurfaceCreated(SurfaceHolder holder) {
          super.onSurfaceCreated(holder);
      }
       
      /**
       * Stops the loop once the surface is gone; drawFrame would otherwise keep posting frames.
       */
      public void onSurfaceDestroyed(SurfaceHolder holder) {
          super.onSurfaceDestroyed(holder);
          mVisible = false;
          mHandler.removeCallbacks(mDrawCube);
      }

      /**
       * The preview centres the background. Otherwise xPixels is used and clamped so the bitmap
       * always covers the screen: with a 2160-wide background on a 1080-wide screen, an offset of
       * -1200 would leave a gap, so it becomes -1080.
       */
      @Override
      public void onOffsetsChanged(float xOffset, float yOffset, float xStep,
              float yStep, int xPixels, int yPixels) {
          if(screenSizeW>0 && sfondo!=null){
              if(isPreview()){
                  // in anteprima lo sfondo viene centrato
                  xOffsetWall = -(sfondo.getWidth()/2 - screenSizeW/2);
                  if(xOffsetWall + sfondo.getWidth() < screenSizeW) xOffsetWall = 0;
              }else{
                  xOffsetWall = xPixels;
                  if(xOffsetWall + sfondo.getWidth() < 0) xOffsetWall = 0;
                  if(screenSizeW - xOffsetWall > sfondo.getWidth()) xOffsetWall = -(sfondo.getWidth() - screenSizeW);
              }
          }
          drawFrame();
      }
       
      /**
       * Store the position of the touch event so we can use it for drawing later
       */
      @Override
      public void onTouchEvent(MotionEvent event) {
          // Outside gravity mode, a tap hits the quad first and returns early, skipping super.
          // Otherwise the first unexploded shamrock whose bounding square contains the point
          // explodes in the first free slot. When all slots are busy, the shamrock is still hidden
          // but no animation starts. isShamEsploso suppresses the touch ring.
          if(MOVEMENT!=GRAVITY){
          if (event.getAction() ==  MotionEvent.ACTION_DOWN){
              mTouchX = (int) event.getX();
              mTouchY = (int) event.getY();
              
              if(IS_QUAD && mQuad!=null ){
                  rectangle.set((int)mQuad.x,(int)mQuad.y,(int)mQuad.x+mQuad.size,(int)mQuad.y+mQuad.size);
                  if(rectangle.contains(mTouchX, mTouchY)){
                      mQuad.esploso = true;
                      mAlphaArcobaleno = 255;
                      notScia=false;
                      if (IS_SOUND) SoundManager.playSound();
                      return;
                  }
              }
              for(int i=0;i< NUMBER_SHAMROCKS ;i++){
                  PointShamrock sham = mShamrocks[i];
                  if(sham.esploso) continue;
                  rectangle.set((int)sham.x, (int)sham.y,(int)sham.x+sham.size,(int)sham.y+sham.size);
                  if(rectangle.contains(mTouchX, mTouchY)){
                      sham.esploso=true;
                      isShamEsploso=true;
                      for(int x=0;x<NUM_MAX_ESPLOSIONI;x++){
                          if(esplosioni[x]!=null) continue;
                          esplosioni[x] = new Esplosione();
                          esplosioni[x].initialise(esplosione, 500, 10, 0, 0,0.9);
                          rectangle.set((int)sham.x, (int)sham.y,(int)sham.x+sham.size,(int)sham.y+sham.size);
                          esplosioni[x].setIndexShamrock(sham.index);
                          esplosioni[x].setPosition(rectangle);
                          esplosioni[x].setScaleFactor(sham.size);
                          break;
                      }
                      if (IS_SOUND) SoundManager.playSoundSham();
                      break;
                  }
              }
          }else if (event.getAction() ==  MotionEvent.ACTION_UP){
              mTouchX = -1;
              mTouchY = -1;
              mTouchPoints[0].x=-1;
              mTouchPoints[0].y=-1;
              mTouchMoveX = -1;
              mTouchMoveY = -1;
              contatoreMove =0;   
              notScia = true;
          }else if (event.getAction() ==  MotionEvent.ACTION_MOVE){
              mTouchMoveX = (int) event.getX();
              mTouchMoveY = (int) event.getY();
           }
          }else{
              // touchPoint is reused for every event and holds the raw screen coordinates, which
              // are also world units.
              touchPoint.set(event.getX(), event.getY());
              
            
              // Remembers the press point as the drag origin and tries to grab the body under the
              // finger with a mouse joint.
              if (event.getAction() ==  MotionEvent.ACTION_DOWN){
                  mTouchX = (int) event.getX();
                  mTouchY = (int) event.getY();
                   dragginMouse.set(touchPoint);
                  createJoint(touchPoint);
                   
              }else if (event.getAction() ==  MotionEvent.ACTION_MOVE){
                  mouseWorld.set(touchPoint);
                 
                  if (mouseJoint != null) {
                    
                      mouseJoint.setTarget(touchPoint);
                  }
                  
                  
                  // The grabbed body is moved straight to the finger and pushed by 1000 times its
                  // displacement from the drag origin.
                  if (bodytouch != null) {
                	  bodytouch.setTransform(touchPoint, bodytouch.m_torque);
                	  bodytouch.shouldCollide(groundBody);
                	
                      diff.set(touchPoint);
                      diff.subLocal(dragginMouse);
                      diff.mulLocal(1000);
                      bodytouch.applyForce(diff, bodytouch.getPosition());
                      
                  }
                  mTouchMoveX = (int) event.getX();
                  mTouchMoveY = (int) event.getY();
              }else if (event.getAction() ==  MotionEvent.ACTION_UP){
                  // Release throws the body: the velocity is 1000 times the displacement since the
                  // press, so 30 px to the right gives (30000, 0). The high angular damping then
                  // stops it spinning, and the joint is destroyed so the next press can create a
                  // new one.
                  diff.set(touchPoint);
                  diff.subLocal(dragginMouse);
                  dragginMouse.set(touchPoint);
                  if (bodytouch != null) {
                	  	diff.mulLocal(1000);
                	  	bodytouch.setLinearVelocity(diff);
                        bodytouch.applyForce(diff, bodytouch.getPosition());
                        bodytouch.setAngularDamping(45.0f);
                        bodytouch.setLinearVelocity(diff);
                        bodytouch = null;
                  }
                  if (mouseJoint != null) {
                	  world.destroyJoint(mouseJoint);
                      mouseJoint = null;
                  }
                  mTouchX = -1;
                  mTouchY = -1;
                  mTouchPoints[0].x=-1;
                  mTouchPoints[0].y=-1;
                  mTouchMoveX = -1;
                  mTouchMoveY = -1;
                  contatoreMove =0;   
                  notScia = true;
              }
          }
          // Every path except a quad hit also passes the event to the base Engine.
          super.onTouchEvent(event);
          
          
      }
      
     

		/**
		 * Returns without querying when a joint already exists. Otherwise a box 0.002 units wide
		 * around the point is queried, and the callback keeps the first dynamic fixture that
		 * actually contains the point. The body snaps to the point with zero angle, and maxForce
		 * scales with its mass so heavy and light bodies follow alike.
		 */
		private void createJoint(Vec2 p) {
	    	mouseWorld.set(p);
	        if (mouseJoint != null) {
	            return;
	        }
	        	        		        		        	           
       	queryAABB.lowerBound.set( p.x - 0.001f, p.y - 0.001f);
        queryAABB.upperBound.set(p.x + 0.001f, p.y + 0.001f);
        callback.point.set(p);
         callback.fixture = null;
        world.queryAABB(callback, queryAABB);
        if (callback.fixture != null) {
	            
	            bodytouch = callback.fixture.getBody();
	            MouseJointDef def = new MouseJointDef();

	            bodytouch.setTransform(p, 0.0f);
	            def.bodyA = groundBody;
	            def.bodyB = bodytouch;
	            def.target.set(p);
	            def.frequencyHz = 30.0f;
	            def.maxForce = 1200.0f* bodytouch.getMass();
	            mouseJoint = (MouseJoint) world.createJoint(def);
	            bodytouch.setAwake(true);
	            
	        }
	        
	         
	    
		}
    
      /**
       * Reused for each grab so no query box or callback is allocated per touch.
       */
      private final AABB queryAABB = new AABB();
  	  private final TouchQueryCallback callback = new TouchQueryCallback();
	 
      
      /**
       * Draw a single frame of the animation
       */
      void drawFrame() {
          // Layers are painted in order: background, shamrocks or physics bodies, explosions,
          // sparkle cloud, frame lights, touch ring, drag trail; later layers cover earlier ones.
          // When the background is missing it is reloaded, and this frame is drawn without it. The
          // pending frame is always removed before re-posting, so repeated calls never stack
          // loops.
          final SurfaceHolder holder = getSurfaceHolder();

          Canvas c = null;
          try{
              c = holder.lockCanvas();
              if (c != null){
                  if(sfondo!=null && !sfondo.isRecycled()){
                   c.drawBitmap(sfondo, xOffsetWall, 0, null);
                  }else{
                      loadSfondo();
                  }
                  if(MOVEMENT==GRAVITY){
                      run(c);
                  }else{
                      drawShamrocks(c);
                      if(IS_QUAD) drawQuad(c);
                  }
                  
                  drawEsplosioni(c);
                  
                  drawSparkle(c);
                  if(this.effects!=null){
                      drawFrameValentine(c);
                  }
                  
                  if (mTouchX >= 0 && mTouchY >= 0 && notScia ) {
                      drawCircleSparkle(c);
                  }
                  if (mTouchMoveX != -1 && mTouchMoveY != -1) {
                      drawLineSparkle(c);
                  }
              }
          } finally {
              if (c != null) 
                  try {
                    holder.unlockCanvasAndPost(c); 
                  } catch(Exception e){
                  }
              
          }

          mHandler.removeCallbacks(mDrawCube);
          if (mVisible) {
              mHandler.postDelayed(mDrawCube, DELAY);
          }
      }

		/**
		 * While exploded, 50 random sparks per frame scatter around the quad, and their spread
		 * grows as the fade level drops: size 82 at 255 allows ±41 px, at 105 it allows ±191. When
		 * the fade falls below 5, the quad restarts at size 1 and grows again. Its position always
		 * follows calculateProjectPoints, whatever the movement mode.
		 */
		private void drawQuad(Canvas c) {
			if(mQuad!=null){
        	  rectangle.set((int)mQuad.x,(int)mQuad.y,(int)mQuad.x+mQuad.size,(int)mQuad.y+mQuad.size);
        	        	  
        	  if(mQuad.esploso) {
        		  for(int i=0;i<50;i++){
        			  mPaintArcobaleno.setAlpha(randomGenerator.nextInt(mAlphaArcobaleno));
        			  int incrementoX = randomGenerator.nextInt((mQuad.size/2)+(255-mAlphaArcobaleno));
        			  if(randomGenerator.nextBoolean()) incrementoX = -incrementoX;
        			  int incrementoY = randomGenerator.nextInt((mQuad.size/2)+(255-mAlphaArcobaleno));
        			  if(randomGenerator.nextBoolean()) incrementoY = -incrementoY;
        			  int size = randomGenerator.nextInt(48);
        			  rectArcobaleno.set((int)mQuad.x+incrementoX,(int)mQuad.y+incrementoY,(int)mQuad.x+incrementoX+size,(int)mQuad.y+incrementoY+size);
        			  c.drawBitmap(quadboom, null ,rectArcobaleno, mPaintArcobaleno);
        		  }
        		  mAlphaArcobaleno-=3;
        		  if(mAlphaArcobaleno<5){
        		  mQuad.esploso=false;
        		  mQuad.size =1;
        		  mQuad.sizeversus=true;
        		  calculateProjectPoints(mQuad);
        		  }
        		  return;
        	  }
        	  calculateProjectPoints(mQuad);
        	  c.drawBitmap(quad, null , rectangle, null);
          }
		}
      
      /**
       * Each explosion is drawn and then advanced with wall-clock milliseconds. A finished one
       * respawns its shamrock at the same index as a small growing sprite and frees its slot.
       */
      private void drawEsplosioni(Canvas c) {
    	 for(int j=0;j< NUM_MAX_ESPLOSIONI ;j++){
    		 if(esplosioni[j]!=null){
    			 esplosioni[j].draw(c);
    			 esplosioni[j].update(System.currentTimeMillis());
    			 if(esplosioni[j].isFinito()){
    				 isShamEsploso=false;
    				 initShamrock(esplosioni[j].getIndexShamrock(),true);
    				 esplosioni[j] = null;    				 
    			 }
    		 }
    	 }
	} 

      /**
       * Binds the debug draw to this frame's canvas, steps the world by TIME_STEP with one
       * velocity and one position iteration, then renders every body.
       */
      public void run(Canvas c) {
       draw.setCanvas(c);

  	  world.step(TIME_STEP, 1, 1);

  	  world.drawDebugData();
      }
      private int mCenterY;
      private int mCenterX;
      /**
       * Reused by onSensorChanged to pass each accelerometer reading to the world.
       */
      private Vec2 gravity = new Vec2();

      /**
       * Screen point of the last press or release; drags and throws measure their displacement
       * from it.
       */
      private Vec2 dragginMouse = new Vec2();

      private final Vec2 mouseWorld = new Vec2();
	private Body bodytouch;

      private MouseJoint mouseJoint;

      private Vec2 touchPoint = new Vec2();

      private Vec2 diff = new Vec2();

      /**
       * Each shamrock is drawn and then moved, so a change shows on the next frame. In wind mode z
       * counts frames. With the normal limits of 30 and 60, a shamrock moves down and right while
       * z runs from 0 to 30, then up and left while it runs from 31 to 61, then z resets. A sprite
       * leaving the screen reappears at random and starts growing. Size bounces between
       * SHAMROCKS_SIZE/4 and SHAMROCKS_SIZE+10.
       */
      private void drawShamrocks(Canvas c){
      
    	  INC_SHAM += SPEED_SHAMROCK;
    	  
    	  if(INC_SHAM >=1000.0f) INC_SHAM=1.0f;
    	 
          for(int i=0;i<NUMBER_SHAMROCKS;i++){
                  PointShamrock sham = mShamrocks[i];
                  rectangleF.set(sham.x, sham.y, sham.x+sham.size, sham.y+sham.size);
                  if(!sham.esploso){
                      if(sham.shamrockType ==1) c.drawBitmap(sham1, null , rectangleF, null);
                      else if(sham.shamrockType ==2) c.drawBitmap(sham2, null , rectangleF, null);
                      else if(sham.shamrockType ==3) c.drawBitmap(sham3, null , rectangleF, null);
                      else if(sham.shamrockType ==4) c.drawBitmap(sham4, null , rectangleF, null);
                      if(MOVEMENT==WIND){
                          int size=sham.size; 
                          boolean verso = sham.sizeversus;
                          if(sham.z > LIMIT_INF_SHAMROCK){
                              sham.x = sham. x-SPEED_SHAMROCK_WIND;
                              sham.y = sham. y-SPEED_SHAMROCK_WIND;
                              if(sham.z > LIMIT_SUP_SHAMROCK) sham.z =0;
                          }else{
                              sham.x = sham. x+SPEED_SHAMROCK_WIND;
                              sham.y = sham. y+SPEED_SHAMROCK_WIND;                         
                          }
                          sham.z++;
                          if(sham.x>screenSizeW || sham.y > screenSizeH || sham.x<0 || sham.y<0 ){
                              if (screenSizeW >0){
                                  sham.x = randomGenerator.nextInt(screenSizeW - SHAMROCKS_SIZE);
                                  sham.y = randomGenerator.nextInt(screenSizeH - SHAMROCKS_SIZE); 
                              }
                              verso=true;
                          }
                         int newsize;
                          if(verso){
                              newsize = size+1;
                          }else{
                              newsize = size-1;
                          }
                          if(newsize<SHAMROCKS_SIZE/4){
                              verso=true;
                          }else if(newsize>SHAMROCKS_SIZE+10){
                              verso=false;
                          }
                          sham.sizeversus= verso; 
                          sham.size = newsize;
                      }else if(MOVEMENT==FLOATING){
                          calculateProjectPoints(sham);
                      }
                  }
          }
      }
      
     /**
      * Places the sprite on a Lissajous-like path: x = (W - size) * (1 + sin(k1*ang)) / 2 stays
      * between 0 and W - size, and y works the same way, so the sprite never leaves the screen;
      * sin = 0 centres it. z shifts the phase, so sprites with equal k values still separate. Size
      * bounces between 10 and SHAMROCKS_SIZE.
      */
     void calculateProjectPoints(PointShamrock p){
    	  boolean verso = p.sizeversus;
    	  float ang = ang0+(ang1*(INC_SHAM+p.z))/999f;
          float newx = (int) (   (screenSizeW-p.size) * (1.0+FloatMath.sin(p.k1*ang)) * 0.5);
          float newy = (int) (   (screenSizeH-p.size) * (1.0+FloatMath.sin(p.k2*ang)) * 0.5);
          int newsize;
          if(verso){
              newsize = p.size+1;
          }else{
              newsize = p.size-1;
          }
          if(newsize<10){
              verso=true;
          }else if(newsize>SHAMROCKS_SIZE){
              verso=false;
          }
          p.x=newx;
          p.y=newy;
          p.size= newsize;
          p.sizeversus= verso;
       }
      
      /**
       * Translating to the centre lets the cloud points use coordinates centred on 0; INC rotates
       * about x and one tenth of it about y.
       */
      private void drawSparkle(Canvas c) {
    	  c.save();
          c.translate(mCenterX, mCenterY);
          INC += SPEED;
          if(INC >=1000.0f) INC=1.0f;
          calculateProjectPoints(INC, INC/10f);
          drawpoint(c);
          c.restore();
          }
      
      /**
       * Point 4 is never drawn or projected. A point shows while its counter is at most 60 and is
       * re-randomised once it passes 75, which makes it blink. Since cont + c1 > c1 + 60 reduces
       * to cont > 60, mTransform only changes the thresholds of the two FULL copies. Copies are
       * placed by offsetting the same rectangle, and an offset applies only when its copy is
       * drawn, so the position of each later copy depends on the ones before it. Even and odd
       * points alternate alpha 255 and 100, and the last three copies swap these.
       */
      void drawpoint(Canvas c){
    	  int n = mRotatedPoints.length;
          
            for(int i=0;i<n;i++){
            	if(i!=4){
            ThreeDPoint start = mRotatedPoints[i];
            rectangle.set(start.x,start.y, start.x+start.size, start.y+start.size);
        	boolean div = i%2==0;
            if (div){
            	mPaint.setAlpha(255);
            }else{
            	mPaint.setAlpha(100);
            }
            int cont = start.contaAlpha;
            int c1;
            if(cont>60){
            	if(cont>75) start.contaAlpha=randomGenerator.nextInt(75);
            }else{ c.drawBitmap(sparkle, null, rectangle,mPaint);}
             
            if(FULL){
            	c1 = mTransform[4];
            	rectangle.offset(mCenterX/2,0);
            	if(cont + c1 >50){
            		if(cont + c1 >69) mTransform[4] = randomGenerator.nextInt(20);
            	}else{c.drawBitmap(sparkle, null, rectangle,mPaint);}
            	rectangle.offset(-mCenterX,0);
            	
            	c1 = mTransform[5];
            	if(cont + c1 >80){
            		if(cont + c1 >98) mTransform[5] = randomGenerator.nextInt(20);
            	}else{c.drawBitmap(sparkle, null, rectangle,mPaint);}
            	rectangle.offset(mCenterX/2,0);
            }
            c1 = mTransform[0];
        
            if(cont + c1 >c1+60){
            	if(cont + c1 >c1+75) mTransform[0] = randomGenerator.nextInt(20);
            }else{
            	rectangle.offset(-mCenterX/2,-mCenterY/2);
            	c.drawBitmap(sparkle, null, rectangle,mPaint);
            }
            if(!div){
        	   mPaint.setAlpha(255);
           }else{
        	  mPaint.setAlpha(100);
           }
            c1 = mTransform[3];
            if(cont + c1 >c1+60){
            	if(cont + c1 >c1+75) mTransform[3] = randomGenerator.nextInt(20);
            }else{
            	rectangle.offset(mCenterX,0);
            	c.drawBitmap(sparkle, null, rectangle,mPaint);
            }
            
            c1 = mTransform[1];
            if(cont + c1 >c1+60){
            	if(cont + c1 >c1+75) mTransform[1] = randomGenerator.nextInt(20);
            }else{
            	rectangle.offset(0,mCenterY);
            	c.drawBitmap(sparkle, null, rectangle,mPaint);
            }
            c1 = mTransform[2];
            if(cont + c1 >c1+60){
            	if(cont + c1 >c1+75) mTransform[2] = randomGenerator.nextInt(20);
            }else{
            rectangle.offset(-mCenterX,0);
            c.drawBitmap(sparkle, null, rectangle,mPaint);
            }
            	}
            }
            
        }
      
     
      /**
       * Rotates each start point about the x axis by xrot, then about the y axis by yrot, then
       * divides by 4 - z/400 for perspective. At z=0 a start x of 200 lands at 50; at z=400 the
       * divisor is 3. Size takes a random walk that turns around outside 16 to 64, and the blink
       * counter advances by one.
       */
      void calculateProjectPoints(float xrot, float yrot) {
          int n = mRotatedPoints.length;
          for(int i=0;i<n;i++){
        	if(i!=4){
        	ThreeDPoint p = mRotatedPoints[i];
            float x = p.startX;
            float y = p.startY;
            float z = p.startZ;
            int size = p.size;
            boolean verso = p.sizeversus;
            float newy = FloatMath.sin(xrot)*z + FloatMath.cos(xrot)*y;
            float newz = FloatMath.cos(xrot)*z - FloatMath.sin(xrot)*y;
            float newx = FloatMath.sin(yrot)*newz + FloatMath.cos(yrot)*x;
            newz = FloatMath.cos(yrot)*newz - FloatMath.sin(yrot)*x;
            int newsize = calculatesize(size,verso);
            if(newsize<16){
                verso=true;
            }else if(newsize>64){
                verso=false;
            }
            // proiezione prospettica
            mRotatedPoints[i].x = (int)(newx / (4.0f - newz / 400f ));
            mRotatedPoints[i].y = (int)(newy / (4.0f - newz / 400f ));
            mRotatedPoints[i].size =      newsize;
            mRotatedPoints[i].sizeversus =  verso;
            mRotatedPoints[i].contaAlpha++;
        	}
          }
      }
      
      /**
       * Moves the size by a random step from 0 to 4, up or down according to the direction.
       */
      private int calculatesize(int size2, boolean verso) {
          int randomInt = randomGenerator.nextInt(5);
          int sizeRet;
          if(verso){
              sizeRet = size2 + randomInt;
          }else{
              sizeRet = size2 - randomInt;
          }
          return sizeRet;
      }

      void drawTouchPoint(Canvas c) {
            drawCircleSparkle(c);
      }
      /**
       * Runs only once the finger has moved more than 20 px on either axis from the press point.
       * Each such frame appends the current point to the trail, draws the trail, then scatters
       * five sparkles within 50 px below and to the right of the finger. Once 160 points are
       * stored nothing more is drawn.
       */
      private void drawLineSparkle(Canvas c) {
	    	int xincrement;
	    	int sizeRet;
      if((Math.abs(mTouchMoveX-mTouchX)>20) || (Math.abs(mTouchMoveY-mTouchY)>20)){
          
          // The sound plays on every frame that passes the distance test, not once per gesture.
          if (IS_SOUND) SoundManager.playSound();
          if(mTouchMovePoints!=null && contatoreMove < mTouchMovePoints.length){
    	      mTouchMovePoints[contatoreMove] = new Point();
    	      mTouchMovePoints [contatoreMove].x = mTouchMoveX;
    	      mTouchMovePoints [contatoreMove].y = mTouchMoveY;
    	      contatoreMove++;
    	      if(contatoreMove>0) drawScia(c);
               
    	      for(int i = 0 ; i<5 ; i++){
        		          
                  sizeRet = randomGenerator.nextInt(49)+16;
                  xincrement = randomGenerator.nextInt(50);
                  int yincrement = randomGenerator.nextInt(50);
                  rectangleScia.set(mTouchMoveX+xincrement, mTouchMoveY+yincrement, mTouchMoveX+xincrement+sizeRet, mTouchMoveY+yincrement+sizeRet);
                  c.drawBitmap(sparkle, null , rectangleScia, null);
              }
          }
          }
    }

      /**
       * Hides the touch ring for the rest of the gesture; onTouchEvent shows it again on release.
       * Every stored point except the newest gets five random sparkles, and the alpha drops by 10
       * per point, so the oldest is opaque, point 25 has alpha 5 and later points stay at 0.
       */
      private void drawScia(Canvas c) {
	        int y;
	        int yincrement;
	        int xincrement;
	        int sizeRet;
	        notScia=false;
          for(int i = 0 ; i<contatoreMove-1 ; i++){
		      for( y = 0 ; y<5 ; y++){
		              sizeRet = randomGenerator.nextInt(49)+16;
		              xincrement = randomGenerator.nextInt(50);
		              yincrement = randomGenerator.nextInt(50);
		              if(mTouchMovePoints[i]!=null){
		              rectangleScia.set(mTouchMovePoints[i].x+xincrement , mTouchMovePoints[i].y+yincrement, mTouchMovePoints[i].x+xincrement+sizeRet, mTouchMovePoints[i].y+yincrement+sizeRet);
		              mPaint.setAlpha(Math.max(0, 255-(i*10)));
		              c.drawBitmap(sparkle, null , rectangleScia, mPaint);
		              }
		          }
		      }
		}
      /**
       * Set when a tap hits a shamrock and cleared when any explosion ends; while set, the touch
       * ring is not drawn.
       */
      private boolean isShamEsploso=false;
      private void drawCircleSparkle(Canvas c) {
          
          if(!isShamEsploso){
	          calculatePointsTouch();
	          drawpointTouch(c);
          }
      }
      
      /**
       * The ring is computed only when its first point has been reset to -1 on release, so it
       * stays anchored at the press while the finger is held. 32 steps of 0.19634955 rad add up to
       * about 6.283 rad, one full turn of radius RAGGIO. On later frames only the sizes are
       * re-randomised, which makes the ring twinkle.
       */
      void calculatePointsTouch() {
          
          if(mTouchPoints!=null&&mTouchPoints[0]!=null && mTouchPoints[0].x==-1 && mTouchPoints[0].y==-1){
          float teta=0.0f;
          float incremento = 0.19634955f;
          for(int i=0;i<PUNTI_CERCHIO;i++){
              mTouchPoints[i].x = mTouchX+(int)(RAGGIO*FloatMath.cos(teta)); 
              mTouchPoints[i].y = mTouchY+(int)(RAGGIO*FloatMath.sin(teta)); 
              mTouchPoints[i].size = randomGenerator.nextInt(49)+16;
             
              teta+=incremento;
          }
          }else{
              for(int i=0;i<PUNTI_CERCHIO;i++){
                  Point p = mTouchPoints[i];
                  p.size = randomGenerator.nextInt(49)+16;
              }
          }
      }
     
    private Paint mPaintFrame;
    private RectF rectangleF;
    
      
      /**
       * Each light reads its alpha from the table at its own index, which wraps from 499 to 0, so
       * lights started at different indices pulse out of step. In landscape, x and y are swapped
       * to match the swapped scale factors. If a draw fails, the frame is reloaded from its
       * resource.
       */
      private void drawFrameValentine(Canvas c) {
            
          int l = effects.size();
          for(int i=0;i<l;i++){
              Lucina lucina = effects.get(i);
              mPaintFrame.setAlpha(alphaValue[lucina.incAlpha]);
              if(screenSizeW>screenSizeH)
                  rectangle.set(lucina.y, lucina.x, lucina.y + lucina.size, lucina.x + lucina.size);
              else 
                  rectangle.set(lucina.x, lucina.y, lucina.x + lucina.size, lucina.y + lucina.size);
              try{
              c.drawBitmap(bitmapLucine[lucina.indBitmap], null, rectangle, mPaintFrame);
              }catch(Exception e){
            	  loadFrame(FRAME_INDEX);
              }
              if(lucina.incAlpha>SIZE_ALPHA_ARRAY-2)
                  lucina.incAlpha=0;
              else
                  lucina.incAlpha++;
          }
          
       
    }
    
    private Bitmap[] bitmapLucine;
    private int[] intBitmapLucine;
    private Bitmap esplosione;
    private ArrayList<Lucina> effects;
    private int xOffsetWall;
    private boolean mVisible;
      
    /**
     * Draws one sparkle with its top-left corner at each ring point, at the random size chosen
     * this frame.
     */
    void drawpointTouch(Canvas c){
        if(mTouchPoints!=null){
            for(int i=0;i<PUNTI_CERCHIO;i++){
            Point start = mTouchPoints[i];
            rectangleCerchio.set(start.x, start.y, start.x + start.size, start.y + start.size);
            c.drawBitmap(sparkle, null, rectangleCerchio, null);
    	  }
        }
      }
           
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
       
    }

    /**
     * Passes the raw accelerometer values into world gravity, with x negated and y unchanged, so a
     * device held upright gives about 9.8 along y.
     */
    public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                      gravity.x = -event.values[0];
                      gravity.y = event.values[1];
                      if(world!=null)world.setGravity(gravity);
                }
    }
    
    /**
     * Returns false to end the query at the first dynamic fixture containing the point; static
     * border edges are skipped, so they can never be grabbed.
     */
    class TouchQueryCallback implements QueryCallback {
        public final Vec2 point;
        public Fixture fixture;

        public TouchQueryCallback() {
            point = new Vec2();
            fixture = null;
        }

        
		public boolean reportFixture(Fixture argFixture) {

           
            Body body = argFixture.getBody();
            if (body.getType() == BodyType.DYNAMIC) {

                boolean inside = argFixture.testPoint(point);
                if (inside) {
                    fixture = argFixture;
                    // We found the object, so stop the query
                    return false;
                }
            }
            return true;
        }
    }
   } 
   
   /**
    * Recycles the bitmap and then asks the runtime to collect garbage.
    */
   public static void clearBitmap(Bitmap bm) {
      if (bm != null) {
          bm.recycle();
      }
      System.gc();
  }
   
   /**
    * startX/Y/Z come from the point resource; x and y hold the projected position relative to the
    * screen centre. sizeversus is the growth direction and contaAlpha is the blink counter.
    */
   public static class ThreeDPoint{
      int x;
      int y;
      int z;
      public int size;
      boolean sizeversus;
      public int startX;
      public int startY;
      public int startZ;
      public int contaAlpha;
   }
   /**
    * indBitmap indexes bitmapLucine and incAlpha indexes alphaValue; x, y and size are already
    * scaled to the screen.
    */
   static class Lucina{
       int x;
       int y;
       int size;
       int indBitmap;
       int alpha;
       int incAlpha;
    }
   
   public static class Point {
       int x;
       int y;
       public int size;
   }
   
   /**
    * x and y are the top-left corner in pixels and size is the side of the drawn square. z is the
    * wind frame counter or the floating phase, and k1/k2 are the floating frequencies. index is
    * the slot in mShamrocks, and esploso hides the sprite while its explosion runs.
    */
   public static class PointShamrock {
      float x;
      float y;
      int z;
      public int size;
      boolean sizeversus;
      public int shamrockType;
      public int index;
      public float k1;
      public float k2;
     boolean esploso;
   }
}
