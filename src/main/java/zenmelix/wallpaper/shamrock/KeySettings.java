/*
 * Preference keys paired with their default values. Each default's type matches how that value is
 * stored. KEY_FRAME is written with putInt by AlertFrameGalleryDialog. List-style settings such as
 * KEY_TEXT_POS and KEY_OBJ_COLOR use string defaults like "0".
 */
package zenmelix.wallpaper.shamrock;

import android.graphics.Color;

/**
 * La classe KeySettings contiene le relazioni chiave valore per il settaggio della LiveWallpaper.
 */
public final class KeySettings {
	
	public static final String KEY_TEXT = "text";
	/**
	 * Valore di Default per la Label di Front
	 * */
	public static final String DEF_KEY_TEXT = "";

	public static final String KEY_TEXT_COLOR = "text_color";
	/**
	 * Color defaults are packed ARGB ints from android.graphics.Color.
	 */
	public static final int DEF_KEY_TEXT_COLOR = Color.BLUE;
	
	public static final String KEY_TEXT_BORDER_COLOR = "text_border_color";
	public static final int DEF_KEY_TEXT_BORDER_COLOR = Color.LTGRAY;
	
	public static final String KEY_TEXT_GRADIENTE = "text_gradiente";
	public static final int DEF_KEY_TEXT_GRADIENTE = 0x00;
	
	public static final String KEY_TEXT_SIZE = "text_size";
	public static final int DEF_KEY_TEXT_SIZE = 50;
	
	public static final String KEY_TEXT_TYPEFACE = "text_typeface";
	public static final String DEF_KEY_TEXT_TYPEFACE = "fonts/calligrapher.ttf";
	
	public static final String KEY_TEXT_POS = "text_pos";
	/**
	 * A string even though it holds a digit, because this value is kept as text.
	 */
	public static final String DEF_KEY_TEXT_POS = "0";
	
	public static final String KEY_OBJ_COLOR = "color_list_preference";
	public static final String DEF_KEY_OBJ_COLOR = "0";
	
	public static final String KEY_OBJ_SIZE = "size_obj";
	public static final String DEF_KEY_OBJ_SIZE = "N";
	
	
	public static final String KEY_OBJ_SPEED = "speed_obj_preference";
	public static final String DEF_KEY_OBJ_SPEED = "N";
	
	
	public static final String KEY_OBJ_NUMBER = "num_object";
	/**
	 * An int default, unlike the letter codes used for size, speed, type and movement.
	 */
	public static final int DEF_KEY_OBJ_NUMBER = 20;
	
	public static final String KEY_OBJ_TYPE = "type_list_preference";
	public static final String DEF_KEY_OBJ_TYPE = "D";
	
	public static final String KEY_OBJ_MOVEMENT = "movement_obj";
	public static final String DEF_KEY_OBJ_MOVEMENT = "W";

	public static final String KEY_BACK_LIST = "back_list_preference";
	public static final String DEF_KEY_BACK_LIST = "sfondo";
	
	public static final String KEY_BACK_OPT = "opt_Foto";
	public static final String DEF_KEY_BACK_OPT = "1";
	
	public static final String KEY_BACK_PHOTO_PATH = "photo_path";
	public static final String DEF_KEY_BACK_PHOTO_PATH = "";

	public static final String KEY_FRAME = "pos_frame";
	/**
	 * -1 means no frame; 0 to 7 index Global.thumbFrame and Global.xmlFrame, as written by
	 * AlertFrameGalleryDialog.
	 */
	public static final int DEF_KEY_FRAME = -1;
	
	public static final String KEY_FRAME_SPARKLING = "sparkle_type_preference";
	public static final String DEF_KEY_FRAME_SPARKLING = "FF";



	
	
}
