package zenmelix.wallpaper.shamrock;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.android.internal.view.BaseSurfaceHolder;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the wallpaper manager's part: starts the service, creates its engine, hands it a
 * 720x1280 surface that paints into a bitmap, and shows it. Robolectric never attaches an engine
 * to a window, so drawing is allowed and the surface is put in place here.
 */
final class WallpaperHost {
    static final int WIDTH = 720;
    static final int HEIGHT = 1280;
    /** Display qualifiers that give Robolectric's display the surface's size. */
    static final String SCREEN = "w360dp-h640dp-xhdpi";

    final ShamrockWallpaper service;
    final ShamrockWallpaper.CubeEngine engine;
    final FrameSurface surface = new FrameSurface();

    WallpaperHost() {
        this(false);
    }

    /** In the preview the manager attaches the engine with its preview flag set. */
    WallpaperHost(boolean preview) {
        service = Robolectric.setupService(ShamrockWallpaper.class);
        engine = (ShamrockWallpaper.CubeEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        Object attachment = allocate("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
        ReflectionHelpers.setField(attachment, "mIsPreview", preview);
        ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mIWallpaperEngine", attachment);
        ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mDrawingAllowed", true);
        ReflectionHelpers.setField(BaseSurfaceHolder.class, holder, "mSurface", surface);
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, 0, WIDTH, HEIGHT);
        engine.onVisibilityChanged(true);
    }

    /** The settings file that the settings screen writes and the engine reads. */
    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(ShamrockWallpaper.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Sends a touch event of the given action to the engine. */
    void touch(int action, float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** How many pixels of the last painted frame have exactly this colour. */
    int count(int colour) {
        int[] pixels = new int[WIDTH * HEIGHT];
        surface.bitmap.getPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
        int n = 0;
        for (int p : pixels) {
            if (p == colour) n++;
        }
        return n;
    }

    /** A field of the engine. */
    <T> T field(String name) {
        return ReflectionHelpers.getField(engine, name);
    }

    /** An object of a hidden class, made without running its constructor. */
    private static Object allocate(String className) {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Object unsafe = ReflectionHelpers.getStaticField(unsafeClass, "theUnsafe");
            return unsafeClass.getMethod("allocateInstance", Class.class).invoke(unsafe, Class.forName(className));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run for the given time, painting the frames that fall due. */
    void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A surface whose canvas paints into one bitmap; it counts the frames posted. */
    static final class FrameSurface extends Surface {
        final Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        int posted;

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return new Canvas(bitmap);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            posted++;
        }
    }
}
