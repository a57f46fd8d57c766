package zenmelix.wallpaper.shamrock;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the wallpaper as Android's wallpaper manager does, lets it paint about a second of
 * frames and writes the last one to target/wallpaper.png. Run it with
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
        try (FileOutputStream out = new FileOutputStream(new File("target", "wallpaper.png"))) {
            host.surface.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Frames painted: " + host.surface.posted + ", last one in target/wallpaper.png");
    }
}
