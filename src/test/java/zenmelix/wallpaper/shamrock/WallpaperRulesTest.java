package zenmelix.wallpaper.shamrock;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules that the engine's settings and animations rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = WallpaperHost.SCREEN)
public class WallpaperRulesTest {
    private final SharedPreferences.Editor settings = WallpaperHost.settings().edit();

    @Test
    public void anUnknownValueKeepsThePreviousSetting() {
        WallpaperHost host = new WallpaperHost();
        settings.putString("speed_list_preference", "F").putString("size_obj", "XL")
                .putString("frame_rate_list_preference", "SS").putString("movement_obj", "F").commit();
        settings.putString("speed_list_preference", "?").putString("size_obj", "?")
                .putString("frame_rate_list_preference", "?").putString("movement_obj", "?").commit();
        assertEquals(0.12f, (float) host.field("SPEED"), 0);
        assertEquals(118, (int) host.field("SHAMROCKS_SIZE"));
        assertEquals(100, (int) host.field("DELAY"));
        assertEquals(2, (int) host.field("MOVEMENT"));
    }

    @Test
    public void theSparkleEffectsBuildTheirAlphaTables() {
        WallpaperHost host = new WallpaperHost();
        // SS: random values in threes, the last two entries left at 0
        settings.putString("sparkle_type_preference", "SS").putInt("pos_frame", 0).commit();
        int[] alpha = host.field("alphaValue");
        for (int i = 0; i < 498; i += 3) {
            assertEquals(alpha[i], alpha[i + 1]);
            assertEquals(alpha[i], alpha[i + 2]);
        }
        assertEquals(0, alpha[498]);
        assertEquals(0, alpha[499]);
        // FF: a ramp from 10 up to 250 and back in steps of 20, every 24 entries
        settings.putString("sparkle_type_preference", "FF").commit();
        alpha = host.field("alphaValue");
        assertEquals(10, alpha[0]);
        assertEquals(250, alpha[12]);
        for (int i = 0; i + 24 < alpha.length; i++) {
            assertEquals(alpha[i], alpha[i + 24]);
            assertEquals(20, Math.abs(alpha[i + 1] - alpha[i]));
        }
    }

    @Test
    public void shamrockSizesBounceBetweenTheirLimits() {
        WallpaperHost host = new WallpaperHost();
        // the normal size is 82: in the wind a size turns back past 92 and below 20
        assertTurnsBack(host, 92, true, 93);
        assertTurnsBack(host, 20, false, 19);
        // floating, past 82 and below 10
        settings.putString("movement_obj", "F").commit();
        assertTurnsBack(host, 82, true, 83);
        assertTurnsBack(host, 10, false, 9);
    }

    /** Paints a frame with the first shamrock at this size, and checks its next size and direction. */
    private static void assertTurnsBack(WallpaperHost host, int size, boolean growing, int next) {
        ShamrockWallpaper.PointShamrock s = ShamrockWallpaper.mShamrocks[0];
        s.x = 300;
        s.y = 300;
        s.size = size;
        s.sizeversus = growing;
        host.run(60);
        assertEquals(next, s.size);
        assertEquals(!growing, s.sizeversus);
    }
}
