/*
 * Drives the shamrock wallpaper through a WallpaperHost and checks touches, accelerometer gravity,
 * the golden shamrock and the sounds they play. Each test first commits preferences and then
 * creates the host. Some tests commit more changes while the host is running and expect them to
 * take effect at once. Results are read back from the engine's static arrays, from private fields
 * through host.field, from pixel counts of the painted frame and from the shadowed SoundPool.
 */
package zenmelix.wallpaper.shamrock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;

import java.util.Random;

import zenmelix.utility.jbox2d.AndroidDebugDraw;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.World;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** Touches, gravity, the golden shamrock and their sounds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = WallpaperHost.SCREEN)
public class WallpaperTouchTest {
    /**
     * Pixel counts are summed over all of these colours, so the check passes whichever of them a
     * given frame happens to show.
     */
    private static final int[] SHAMROCK_COLOURS = {0xFF2E9E2E, 0xFF8CE08C, 0xFF146B1E, 0xFFC8E640};
    private static final int GOLD = 0xFFFFD700;
    /**
     * Each test gets its own instance, so this is a fresh editor per test; it is built before
     * setUp runs.
     */
    private final SharedPreferences.Editor settings = WallpaperHost.settings().edit();

    @Before
    public void setUp() {
        // A fixed seed gives the same shamrock positions on every run, which the touch coordinates
        // below depend on.
        ShamrockWallpaper.randomGenerator = new Random(3);
        // SoundManager keeps its pool in static state, so it is cleared here; otherwise the
        // null-pool check in the sound-off test would see a pool left by an earlier test.
        SoundManager.cleanup();
    }

    /**
     * Reads the private static pool by reflection; it is null until something is loaded.
     */
    private static SoundPool sounds() {
        return ReflectionHelpers.getStaticField(SoundManager.class, "mSoundPool");
    }

    @Test
    public void inGravityBodiesFollowTheAccelerometerAndAFingerThrowsOne() {
        // The accelerometer must be registered before the host is built, so that the engine can
        // find it and register itself as a listener.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        settings.putString("movement_obj", "G").putInt("num_object", 6).commit();
        WallpaperHost host = new WallpaperHost();
        assertTrue(shadowOf(sensors).hasListener(host.engine));
        World world = host.field("world");

        // held upright the bodies fall down the screen, tilted they slide to the left
        float[][] readings = {{0, 9.8f, 0}, {9.8f, 0, 0}};
        // Maps axis 1 to readings[0] (upright, gravity along y) and axis 0 to readings[1] (gravity
        // along x).
        for (int axis = 1; axis >= 0; axis--) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, readings[1 - axis]).setTimestamp(1).build());
            // The first run lets the bodies turn toward the new gravity, and only the second run
            // is measured. This keeps the settling from the previous reading out of the result.
            host.run(400);
            float before = sum(world, axis);
            host.run(400);
            float moved = sum(world, axis) - before;
            assertTrue("moved " + moved, axis == 1 ? moved > 10 : moved < -10);
        }
        // the bodies are painted as shamrock sprites
        int painted = 0;
        for (int colour : SHAMROCK_COLOURS) painted += host.count(colour);
        assertTrue(painted > 0);

        // a press grabs the body under the finger, a drag carries it, a release throws it
        Body under = firstDynamic(world);
        // Cloned because getPosition returns the body's live vector, which changes once the body
        // moves.
        Vec2 at = under.getPosition().clone();
        host.touch(MotionEvent.ACTION_DOWN, at.x, at.y);
        Body grabbed = host.field("bodytouch");
        assertNotNull(grabbed);
        assertNotNull(host.field("mouseJoint"));
        host.touch(MotionEvent.ACTION_MOVE, at.x + 30, at.y);
        assertEquals(at.x + 30, grabbed.getPosition().x, 1e-3f);
        host.touch(MotionEvent.ACTION_UP, at.x + 30, at.y);
        // A 30-unit drag is expected to leave 30000 of x velocity, a thousand per unit.
        assertEquals(30000, grabbed.getLinearVelocity().x, 1);
        assertNull(host.field("mouseJoint"));

        // a new count rebuilds the world with a body a shamrock, besides the ground and the borders
        settings.putInt("num_object", 4).commit();
        // Read through host.field again, because the rebuilt world replaces the one held in the
        // local variable.
        assertEquals(4 + 2, ((World) host.field("world")).getBodyCount());

        // turned sideways, the world's borders follow the surface and keep the bodies on it
        host.engine.onSurfaceChanged(host.engine.getSurfaceHolder(), 0, WallpaperHost.HEIGHT, WallpaperHost.WIDTH);
        host.run(400);
        for (Body b = ((World) host.field("world")).getBodyList(); b != null; b = b.getNext()) {
            assertTrue(b.getPosition().x <= WallpaperHost.HEIGHT && b.getPosition().y <= WallpaperHost.WIDTH);
        }
    }

    @Test
    public void inGravityASpriteTurnsByItsBodysAngle() {
        settings.putString("movement_obj", "G").putString("type_list_preference", "B").putInt("num_object", 1).commit();
        WallpaperHost host = new WallpaperHost();
        World world = host.field("world");
        Body body = firstDynamic(world);
        // With size 80 centred at (100,100), the upright square spans 60 to 140, so (66,66) lies
        // inside it. Turned by 45 degrees, that point is 48 from the centre along the diagonal,
        // past the turned square's edge at 40.
        ShamrockWallpaper.mShamrocks[0].size = 80;
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ((AndroidDebugDraw) host.field("draw")).setCanvas(new Canvas(frame));
        // the square sprite covers its corner upright, and leaves it clear turned by 45 degrees
        for (float angle : new float[] {0, (float) Math.PI / 4}) {
            // Cleared between angles so pixels left from the upright pass can't satisfy the turned
            // check.
            frame.eraseColor(0);
            body.setTransform(new Vec2(100, 100), angle);
            world.drawDebugData();
            assertEquals(angle == 0, frame.getPixel(66, 66) != 0);
        }
    }

    /**
     * Only dynamic bodies are summed, so the static ground and borders, which never move, can't
     * hide any motion.
     */
    private static float sum(World world, int axis) {
        float sum = 0;
        for (Body b = world.getBodyList(); b != null; b = b.getNext()) {
            if (b.getType() == BodyType.DYNAMIC) sum += axis == 0 ? b.getPosition().x : b.getPosition().y;
        }
        return sum;
    }

    private static Body firstDynamic(World world) {
        Body b = world.getBodyList();
        while (b.getType() != BodyType.DYNAMIC) b = b.getNext();
        return b;
    }

    @Test
    public void aTappedShamrockExplodesWithItsSoundAndGrowsBack() throws Exception {
        settings.putBoolean("enable_sound_preference", true).commit();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The ring stream is set to 1, so the expected playback volume is 1 divided by the
        // stream's maximum.
        audio.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
        WallpaperHost host = new WallpaperHost();
        ShamrockWallpaper.PointShamrock tapped = ShamrockWallpaper.mShamrocks[0];
        // The +1 puts the touch just inside the sprite from its x, y corner.
        host.touch(MotionEvent.ACTION_DOWN, tapped.x + 1, tapped.y + 1);
        assertTrue(tapped.esploso);
        // played at the ring volume, as a share of its maximum
        float volume = 1f / audio.getStreamMaxVolume(AudioManager.STREAM_RING);
        assertEquals(volume, shadowOf(sounds()).getResourcePlaybacks(R.raw.popsham).get(0).leftVolume, 1e-6f);
        // the explosion strip advances a frame every 2 ms of the wall clock
        Thread.sleep(3);
        host.run(60);
        assertTrue(host.count(0xFFB8FFB0) > 0);
        // Stops as soon as slot 0 holds a new shamrock; the limit of 20 rounds keeps the test
        // finite if it never regrows.
        for (int frame = 0; frame < 20 && ShamrockWallpaper.mShamrocks[0] == tapped; frame++) {
            Thread.sleep(3);
            host.run(60);
        }
        ShamrockWallpaper.PointShamrock again = ShamrockWallpaper.mShamrocks[0];
        assertNotSame(tapped, again);
        assertFalse(again.esploso);
        assertEquals(10, again.size);
    }

    @Test
    public void aPressRingsItWithSparklesAndADragLeavesATrailWithItsSound() {
        settings.putBoolean("enable_sound_preference", true).putInt("num_object", 1).commit();
        WallpaperHost host = new WallpaperHost();
        ShamrockWallpaper.PointShamrock only = ShamrockWallpaper.mShamrocks[0];
        // Presses on the far side of 360 and 640 from the only shamrock, so the press misses it
        // and starts the sparkle ring.
        int x = only.x < 360 ? 560 : 160;
        int y = only.y < 640 ? 1000 : 300;
        host.touch(MotionEvent.ACTION_DOWN, x, y);
        host.run(60);
        for (ShamrockWallpaper.Point p : host.engine.mTouchPoints) {
            // Every sparkle point lies 50 from the press. The 1.5 tolerance allows for integer
            // coordinates.
            assertEquals(50, Math.hypot(p.x - x, p.y - y), 1.5);
        }
        ShamrockWallpaper.Point first = host.engine.mTouchPoints[0];
        // Samples the centre of the first sparkle's sprite.
        assertEquals(0xFFFFFFE0, host.surface.bitmap.getPixel(first.x + first.size / 2, first.y + first.size / 2));

        host.touch(MotionEvent.ACTION_MOVE, x - 100, y - 100);
        host.run(120);
        // The counter is 2 after a press and one move, and the release sets it back to 0.
        assertEquals(2, (int) host.field("contatoreMove"));
        assertEquals(x - 100, host.engine.mTouchMovePoints[1].x);
        assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.sound));
        host.touch(MotionEvent.ACTION_UP, x - 100, y - 100);
        assertEquals(0, (int) host.field("contatoreMove"));
    }

    @Test
    public void withTheSoundOffNothingIsLoadedOrPlayed() {
        // The sound preference is not committed here, so the host starts with sound off.
        WallpaperHost host = new WallpaperHost();
        ShamrockWallpaper.PointShamrock tapped = ShamrockWallpaper.mShamrocks[0];
        host.touch(MotionEvent.ACTION_DOWN, tapped.x + 1, tapped.y + 1);
        assertTrue(tapped.esploso);
        host.touch(MotionEvent.ACTION_MOVE, tapped.x + 100, tapped.y + 100);
        host.run(120);
        // A null pool shows that no sound was ever loaded, so nothing could have been played.
        assertNull(sounds());
    }

    @Test
    public void theGoldenShamrockMovesBurstsWhenTappedAndGrowsBack() {
        settings.putBoolean("enable_quad", true).commit();
        WallpaperHost host = new WallpaperHost();
        ShamrockWallpaper.PointShamrock quad = ShamrockWallpaper.mQuad;
        assertTrue(host.count(GOLD) > 0);
        float x = quad.x, y = quad.y;
        // Records the start position first, then runs 600 ms and expects the shamrock to have
        // moved.
        host.run(600);
        assertTrue(x != quad.x || y != quad.y);

        host.touch(MotionEvent.ACTION_DOWN, quad.x + quad.size / 2, quad.y + quad.size / 2);
        host.touch(MotionEvent.ACTION_UP, quad.x + quad.size / 2, quad.y + quad.size / 2);
        assertTrue(quad.esploso);
        host.run(60);
        // the burst fades by 3 a frame and hides the golden shamrock while it lasts
        assertEquals(252, (int) host.field("mAlphaArcobaleno"));
        assertEquals(0, host.count(GOLD));
        // Fading from 252 by 3 a step takes 84 more steps, so 84 runs of 60 ms are allowed for the
        // burst to end.
        host.run(84 * 60);
        assertFalse(quad.esploso);
        assertTrue(quad.size < 10);
        assertTrue(host.count(GOLD) > 0);

        settings.putBoolean("enable_quad", false).commit();
        // Turning the preference off clears mQuad at once, with no frame run in between.
        assertNull(ShamrockWallpaper.mQuad);
    }

    @Test
    public void inGravityTheGoldenShamrockIsABodyUntilSwitchedOff() {
        settings.putString("movement_obj", "G").putBoolean("enable_quad", true).commit();
        WallpaperHost host = new WallpaperHost();
        World world = host.field("world");
        // Counted before the switch-off so the removal of exactly one body can be checked.
        int bodies = world.getBodyCount();
        assertNotNull(host.field("mBodyQuad"));
        host.run(60);
        assertTrue(host.count(GOLD) > 0);
        settings.putBoolean("enable_quad", false).commit();
        assertNull(host.field("mBodyQuad"));
        assertEquals(bodies - 1, world.getBodyCount());
    }
}
