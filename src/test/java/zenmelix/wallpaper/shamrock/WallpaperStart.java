package zenmelix.wallpaper.shamrock;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the wallpaper as Android's wallpaper manager does, lets it paint about a second of
 * frames and writes the last one to target/wallpaper.png; opens the settings screen as Android
 * does and writes it to target/settings.png. Run it with
 * mvn -q test -Dtest=WallpaperStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = WallpaperHost.SCREEN)
public class WallpaperStart {

    @Test
    public void start() throws Exception {
        WallpaperHost host = new WallpaperHost();
        host.run(1000);
        write(host.surface.bitmap, "wallpaper.png");
        System.out.println("Frames painted: " + host.surface.posted + ", last one in target/wallpaper.png");
    }

    @Test
    public void settings() throws Exception {
        ShamrockWallpaperSettings screen = Robolectric.buildActivity(ShamrockWallpaperSettings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        write(shot, "settings.png");
        System.out.println("Settings screen in target/settings.png");
    }

    private static void write(Bitmap bitmap, String name) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
