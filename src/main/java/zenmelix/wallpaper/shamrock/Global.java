/*
 * Static, mutable holder of pixel sizes for galleries, icons and frames. It also holds the frame
 * resource tables and a drawable-by-name lookup. The declared initial values are the medium set,
 * with DIR_SIZE_SCREEN "m". Each set*Density method overwrites most of these fields, so readers
 * see the values from whichever method ran last. Fields that a method skips keep their earlier
 * values.
 */
package zenmelix.wallpaper.shamrock;

import java.lang.reflect.Field;

public class Global {
	/** Variabile TAG per debug */
	public static final String TAG = "My Valentine Live Wallpaper";
    public static final String TAG_ERROR="<<<Exception>>>";
	/** Variabili di configurazione per diverse risoluzioni */
	public static int x;
	public static int W_BACK_GALLERY = 150;
	public static int H_BACK_GALLERY = 142;
	public static int W_FONT_GALLERY = 90;
	public static int H_FONT_GALLERY = 60;
	public static int W_ICON_GALLERY = 64;
	public static int H_ICON_GALLERY = 64;
	public static int W_COLOR_GALLERY = 64;
	public static int H_COLOR_GALLERY = 64;

	public static int INC_SIZE_ICON = 28;
	public static int INC_SIZE_TEXT_ICON = 28;
	public static int INIT_SIZE_SEEK_ICON = 20;
	public static int INIT_SIZE_SEEK_TEXT_ICON = 100;

	public static int START_SIZE_ICON = 48;
	public static int MAX_SIZE_ICON = 100;

	/**
	 * One letter per size set: "s", "m", "h" or "x". setLow400Density also uses "m".
	 */
	public static String DIR_SIZE_SCREEN = "m";

	public static int MIN_H_FONT_GALLERY = 450;
	public static int MIN_H_ICON_GALLERY = 280;
	public static int W_ICON_TEXT_GALLERY = 120;
	public static int H_ICON_TEXT_GALLERY = 120;
	
	
	public static int SIZE_WAIT = 56;
	
	
	public static int H_FRAME_GALLERY=266;
	public static int W_FRAME_GALLERY=160;
	
	public static int OFFSET=10;
	
	// Frame thumbnails and frame definitions share the same index (the selected frame position)
	public static int[] thumbFrame = { R.drawable.tn_frame_22, R.drawable.tn_frame_23,R.drawable.tn_frame_24,
	R.drawable.tn_frame_25,R.drawable.tn_frame_26,R.drawable.tn_frame_27,R.drawable.tn_frame_28,R.drawable.tn_frame_29};
	
	/**
	 * Parallel to thumbFrame: gallery position i shows thumbFrame[i] and pairs with xmlFrame[i],
	 * so both arrays must keep the same length (eight each) and order.
	 */
	public static int[] xmlFrame = { R.xml.frame_22, R.xml.frame_23,R.xml.frame_24,
	R.xml.frame_25,R.xml.frame_26,R.xml.frame_27,R.xml.frame_28,R.xml.frame_29};

	/************************************************
	 * 
	 * Funzione globale per avere l'id di una risorsa immagine a partire dal nome String
	 * @param name
	 * @return
	 * 
	 ************************************************/
	static public int getIdFromResourceString(String name) {
		// Stays 0 when any of the caught reflection failures occurs, after its stack trace is
		// printed.
		int idValue = 0;
		try {
			Field field = R.drawable.class.getDeclaredField(name);
			idValue = field.getInt(null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		return idValue;
	}
	
	/**
	 * Leaves MIN_H_FONT_GALLERY and MIN_H_ICON_GALLERY untouched, so after an earlier
	 * setLowDensity call they stay at 220 and 240.
	 */
	public static void setHighDensity() {
		W_BACK_GALLERY = 220;
		H_BACK_GALLERY = 208;
		W_FONT_GALLERY = 180;
		H_FONT_GALLERY = 90;
		W_ICON_GALLERY = 96;
		H_ICON_GALLERY = 96;
		W_COLOR_GALLERY = 96;
		H_COLOR_GALLERY = 96;

		INC_SIZE_ICON = 28;
		START_SIZE_ICON = 64;
		INIT_SIZE_SEEK_ICON = 42;

		W_ICON_TEXT_GALLERY = 180;
		H_ICON_TEXT_GALLERY = 180;

		SIZE_WAIT = 64;

		DIR_SIZE_SCREEN = "h";

		H_FRAME_GALLERY=300;
		W_FRAME_GALLERY=200;
		OFFSET=20;
		
	}

	/**
	 * Frame thumbnails here are 80x133, half the initial 160x266 with the odd height rounded down.
	 */
	public static void setLowDensity() {
		W_BACK_GALLERY = 130;
		H_BACK_GALLERY = 120;
		W_FONT_GALLERY = 100;
		H_FONT_GALLERY = 50;
		W_ICON_GALLERY = 48;
		H_ICON_GALLERY = 48;
		W_COLOR_GALLERY = 48;
		H_COLOR_GALLERY = 48;

		INC_SIZE_ICON = 10;
		START_SIZE_ICON = 22;
		INIT_SIZE_SEEK_ICON = 32;

		MIN_H_FONT_GALLERY = 220;
		MIN_H_ICON_GALLERY = 240;

		W_ICON_TEXT_GALLERY = 90;
		H_ICON_TEXT_GALLERY = 90;

		SIZE_WAIT = 48;

		DIR_SIZE_SCREEN = "s";
		
		H_FRAME_GALLERY=133;
		W_FRAME_GALLERY=80;
		OFFSET=10;
		
		
	}
	
	/**
	 * Same values as setLowDensity, except MIN_H_FONT_GALLERY is 300 instead of 220 and
	 * DIR_SIZE_SCREEN is "m" instead of "s".
	 */
	public static void setLow400Density() {
		W_BACK_GALLERY = 130;
		H_BACK_GALLERY = 120;

		W_FONT_GALLERY = 100;
		H_FONT_GALLERY = 50;

		W_ICON_GALLERY = 48;
		H_ICON_GALLERY = 48;

		W_COLOR_GALLERY = 48;
		H_COLOR_GALLERY = 48;

		INC_SIZE_ICON = 10;
		START_SIZE_ICON = 22;
		INIT_SIZE_SEEK_ICON = 32;

		MIN_H_FONT_GALLERY = 300;
		MIN_H_ICON_GALLERY = 240;

		W_ICON_TEXT_GALLERY = 90;
		H_ICON_TEXT_GALLERY = 90;

		SIZE_WAIT = 48;

		DIR_SIZE_SCREEN = "m";

		H_FRAME_GALLERY=133;
		W_FRAME_GALLERY=80;
		OFFSET=10;
		
		
		
		
	}

	/**
	 * Matches setHighDensity except for a larger back gallery, SIZE_WAIT 72, DIR_SIZE_SCREEN "x"
	 * and 320x532 frames, exactly twice the initial 160x266.
	 */
	public static void setXDensity() {
		W_BACK_GALLERY = 300;
		H_BACK_GALLERY = 240;
		W_FONT_GALLERY = 180;
		H_FONT_GALLERY = 90;
		W_ICON_GALLERY = 96;
		H_ICON_GALLERY = 96;

		W_COLOR_GALLERY = 96;
		H_COLOR_GALLERY = 96;

		INC_SIZE_ICON = 28;
		START_SIZE_ICON = 64;
		INIT_SIZE_SEEK_ICON = 42;

		W_ICON_TEXT_GALLERY = 180;
		H_ICON_TEXT_GALLERY = 180;

		SIZE_WAIT = 72;

		DIR_SIZE_SCREEN = "x";
		
		H_FRAME_GALLERY=532;
		W_FRAME_GALLERY=320;
		OFFSET=20;
		

	}

}
