/*
 * Runs the wallpaper engine through WallpaperHost and counts the frames posted to its surface to
 * check that painting goes on only while the engine is visible, has a surface and is alive. Time
 * moves only by idling Robolectric's main looper, so the frame loop advances through its posted
 * callbacks rather than real time. The last check also shows that a destroyed engine stops
 * reacting to preference changes.
 */
package zenmelix.wallpaper.shamrock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = WallpaperHost.SCREEN)
public class WallpaperEngineTest {

    @Test
    public void paintsFramesWhileVisibleAndStopsOnceHidden() {
        WallpaperHost host = new WallpaperHost();
        host.run(1000);
        int painted = host.surface.posted;
        // the default frame rate posts a frame every 60 ms
        assertTrue("frames painted: " + painted, painted >= 15);
        // the default background fills the corner of the screen
        assertEquals(0xFF0B3D12, host.surface.bitmap.getPixel(2, 2));

        // Hiding the engine must leave the count unchanged over another second, so no frame
        // callback stays scheduled.
        host.engine.onVisibilityChanged(false);
        host.run(1000);
        assertEquals(painted, host.surface.posted);
    }

    @Test
    public void stopsPaintingWhenTheSurfaceGoesOrTheEngineIsDestroyed() {
        WallpaperHost host = new WallpaperHost();
        // Losing the surface stops painting although the engine is still visible.
        host.engine.onSurfaceDestroyed(host.engine.getSurfaceHolder());
        int painted = host.surface.posted;
        host.run(500);
        assertEquals(painted, host.surface.posted);

        host.engine.onVisibilityChanged(true);
        host.run(500);
        // Showing the engine again restarts the loop; more than five frames in 500 ms shows it
        // keeps running.
        assertTrue(host.surface.posted > painted + 5);
        host.engine.onDestroy();
        painted = host.surface.posted;
        host.run(500);
        assertEquals(painted, host.surface.posted);
        // a destroyed engine no longer follows the settings
        ShamrockWallpaper.PointShamrock[] shamrocks = ShamrockWallpaper.mShamrocks;
        WallpaperHost.settings().edit().putInt("num_object", 5).commit();
        // A count change needs a new array of another length, so an unchanged reference means no
        // listener acted.
        assertSame(shamrocks, ShamrockWallpaper.mShamrocks);
    }
}
