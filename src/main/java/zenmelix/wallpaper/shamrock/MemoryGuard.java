package zenmelix.wallpaper.shamrock;

import android.graphics.Bitmap;

public class MemoryGuard {
	static int MARGIN = 500000;

	public static long getAvailableMemory() {
		//Returns the free memory in the current heap plus the room the heap may still grow by.
		//The value returned by this method may vary over time, depending on the host environment
		Runtime runtime = Runtime.getRuntime();
		return runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory();
	}

	public static boolean canFit(int size) {
		if (MARGIN + size < getAvailableMemory())
			return true;
		System.gc();
		return false;

	}

	public static int size(Bitmap bitmap) {
		if (bitmap == null) {
			return 0;
		} else {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	}

	public static boolean canFitBitmap(Bitmap provaSize) {
		int size = size(provaSize);
		return canFit(size);
	}
	public static boolean canFitSizeBitmap(int h) {
		return canFit(h);
	}

	
	
}
