/*
 * Drives the engine through WallpaperHost and checks what it paints and holds for each setting:
 * the editor commits a value, the engine applies it without waiting for a frame, and running the
 * looper for one or more frame delays paints the result into the host's bitmap. Checks read pixel
 * counts, engine fields by reflection and the static shamrock array and sprite. Each test seeds
 * the static random generator first, so shamrock placement repeats from run to run.
 */
package zenmelix.wallpaper.shamrock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Random;

import zenmelix.app.xml.XmlReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** What the engine paints for each setting: background, shamrocks, sparkle cloud, frame lights, frame rate. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = WallpaperHost.SCREEN)
public class WallpaperSceneTest {
    /**
     * Commits go to the file the engine reads, so each one reaches the engine's listener.
     */
    private final SharedPreferences.Editor settings = WallpaperHost.settings().edit();

    @Before
    public void seed() {
        // Set before any host exists, so the engine's first random draws already use this seed.
        ShamrockWallpaper.randomGenerator = new Random(7);
    }

    @Test
    public void eachBackgroundIsPaintedAndScrolledByTheLauncher() {
        WallpaperHost host = new WallpaperHost();
        String[] names = {"sfondo", "sfondo2", "sfondo3", "sfondo4", "sfondo5"};
        int[] grounds = {0xFF0B3D12, 0xFF0D2347, 0xFF34104A, 0xFF4A1A0D, 0xFF0D4040};
        for (int i = 0; i < names.length; i++) {
            settings.putString("back_list_preference", names[i]).commit();
            // One 60 ms frame, the default delay, repaints with the new background.
            host.run(60);
            // More than 100000 of the 921600 pixels of 720 x 1280 in that colour shows the
            // background covers much of the screen.
            assertTrue(names[i], host.count(grounds[i]) > 100000);
        }
        // the last background's dark block lies on its left half
        int block = 0xFF041A1A;
        assertTrue(host.count(block) > 100000);
        // The last two arguments are pixel offsets; -360 is stored as it is.
        host.engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -360, 0);
        assertEquals(-360, (int) host.field("xOffsetWall"));
        // past the end the offset is clamped so that the background still covers the screen
        host.engine.onOffsetsChanged(1, 0, 0.25f, 0, -1200, 0);
        // -1200 is clamped to -720, one screen width, so the background's right part fills the
        // screen and the dark block on its left half is gone.
        assertEquals(-720, (int) host.field("xOffsetWall"));
        assertEquals(0, host.count(block));
    }

    @Test
    public void thePreviewCentresTheBackground() {
        // In preview the launcher's offsets are ignored: with offset 0 sent, the background is
        // still placed at -360.
        WallpaperHost host = new WallpaperHost(true);
        host.engine.onOffsetsChanged(0, 0, 0.25f, 0, 0, 0);
        assertEquals(-360, (int) host.field("xOffsetWall"));
    }

    @Test
    public void countSizeStyleSpeedAndMovementChangeTheShamrocks() {
        WallpaperHost host = new WallpaperHost();
        // The count change rebuilds the static array at once, without running a frame.
        settings.putInt("num_object", 5).commit();
        assertEquals(5, ShamrockWallpaper.mShamrocks.length);
        settings.putString("size_obj", "XS").commit();
        for (ShamrockWallpaper.PointShamrock s : ShamrockWallpaper.mShamrocks) {
            // After XS every size stays below 48.
            assertTrue(s.size < 38 + 10);
        }
        // the second style is square: its corner is painted where a round sprite's is clear
        assertEquals(0, ShamrockWallpaper.sham1.getPixel(4, 4));
        settings.putString("type_list_preference", "B").commit();
        assertNotEquals(0, ShamrockWallpaper.sham1.getPixel(4, 4));

        // the wind moves a shamrock by the same step on both axes, 2 px a frame when fast
        settings.putString("speed_obj_preference", "F").commit();
        ShamrockWallpaper.PointShamrock s = ShamrockWallpaper.mShamrocks[0];
        float x = s.x, y = s.y;
        host.run(60);
        // Fast wind moves the shamrock 2 px on x, and the y step equals the x step, sign included.
        assertEquals(2, Math.abs(s.x - x), 0);
        assertEquals(s.x - x, s.y - y, 0);

        // floating shamrocks follow their own path on each axis and never leave the screen
        settings.putString("movement_obj", "F").commit();
        boolean unequal = false;
        for (int frame = 0; frame < 20; frame++) {
            float[] before = new float[10];
            for (int i = 0; i < 5; i++) {
                before[2 * i] = ShamrockWallpaper.mShamrocks[i].x;
                before[2 * i + 1] = ShamrockWallpaper.mShamrocks[i].y;
            }
            host.run(60);
            for (int i = 0; i < 5; i++) {
                ShamrockWallpaper.PointShamrock p = ShamrockWallpaper.mShamrocks[i];
                // Each edge may pass the 720 x 1280 screen by at most 1 px.
                assertTrue(p.x >= 0 && p.x + p.size <= WallpaperHost.WIDTH + 1);
                assertTrue(p.y >= 0 && p.y + p.size <= WallpaperHost.HEIGHT + 1);
                // One frame in twenty with unequal x and y steps for any shamrock is enough to
                // tell floating from the wind.
                unequal |= p.x - before[2 * i] != p.y - before[2 * i + 1];
            }
        }
        assertTrue(unequal);
    }

    @Test
    public void theCloudTakesItsShapeAndRotationSpeed() {
        WallpaperHost host = new WallpaperHost();
        // The default full cloud of 20 points is painted on the host's first frame.
        assertTrue(host.count(0xFFFFFFE0) > 0);
        assertEquals(20, host.engine.mRotatedPoints.length);
        settings.putString("cube2_shape", "cube").commit();
        assertEquals(8, host.engine.mRotatedPoints.length);
        // FULL follows the shape: false for cube, true for full.
        assertFalse(host.field("FULL"));
        settings.putString("cube2_shape", "full").commit();
        assertEquals(20, host.engine.mRotatedPoints.length);
        assertTrue(host.field("FULL"));
        assertEquals(7, ((int[]) host.field("mTransform")).length);

        settings.putString("speed_list_preference", "F").commit();
        // INC is read before and after one 60 ms frame; fast speed adds 0.12.
        float angle = host.field("INC");
        host.run(60);
        assertEquals(0.12f, (float) host.field("INC") - angle, 1e-4f);
    }

    @Test
    public void aFramePaintsItsLightsFromItsXmlAndNoFramePaintsNone() throws Exception {
        WallpaperHost host = new WallpaperHost();
        // With no frame chosen the light list is null, not empty.
        assertNull(host.field("effects"));
        // frame_26: a title line, then 48 px red lights every 80 px of a 480x854 layout, scaled by 1.5
        assertEquals(31, XmlReader.readStringXml(host.service.getResources().getXml(R.xml.frame_26)).size());
        // Gallery position 4 selects frame_26, counting frames from 22.
        settings.putInt("pos_frame", 4).commit();
        ArrayList<ShamrockWallpaper.Lucina> lights = host.field("effects");
        assertEquals(30, lights.size());
        assertEquals(0, lights.get(0).x);
        assertEquals(10, lights.get(0).y);
        assertEquals(48, lights.get(0).size);
        // The second light's layout y of 806 times 1280 / 854 gives 1208, plus the same 10 px as
        // the first light, so 1218.
        assertEquals((int) (806 * (1280 / 854f)) + 10, lights.get(1).y);
        Bitmap[] bitmaps = host.field("bitmapLucine");
        assertEquals(1, bitmaps.length);
        // One light bitmap, red 0xFFFF3030 at its pixel (16, 16).
        assertEquals(0xFFFF3030, bitmaps[0].getPixel(16, 16));
        // a light blinks but never fades out: no light shows the bare ground
        host.run(60);
        for (ShamrockWallpaper.Lucina l : lights) {
            int pixel = host.surface.bitmap.getPixel(l.x + l.size / 2, l.y + l.size / 2);
            assertNotEquals(0xFF0B3D12, pixel);
        }
        settings.putInt("pos_frame", -1).commit();
        // pos_frame -1 sets the light list back to null.
        assertNull(host.field("effects"));
    }

    @Test
    public void theFrameRateSetsTheDelayBetweenFrames() {
        WallpaperHost host = new WallpaperHost();
        String[] rates = {"SS", "S", "N", "F"};
        int[] delays = {100, 80, 60, 50};
        for (int i = 0; i < rates.length; i++) {
            settings.putString("frame_rate_list_preference", rates[i]).commit();
            // Running one delay first lets the new delay take effect; a second then holds 1000 /
            // delay frames within one, for example 10 at the 100 ms of SS.
            host.run(delays[i]);
            int before = host.surface.posted;
            host.run(1000);
            assertEquals(1000f / delays[i], host.surface.posted - before, 1);
        }
        // gravity paints 20 ms sooner
        settings.putString("movement_obj", "G").commit();
        host.run(30);
        int before = host.surface.posted;
        host.run(1000);
        // From the 50 ms of F, gravity gives 30 ms, about 33 frames a second.
        assertEquals(1000f / 30, host.surface.posted - before, 1);
    }
}
