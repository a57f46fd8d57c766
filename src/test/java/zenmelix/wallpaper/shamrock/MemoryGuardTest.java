package zenmelix.wallpaper.shamrock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MemoryGuardTest {

    @Test
    public void aSmallSizeFitsAndOneBeyondTheHeapDoesNot() {
        assertTrue(MemoryGuard.canFitSizeBitmap(1000));
        // the test JVM's heap is 2 GB at most, so this much is never free
        assertFalse(MemoryGuard.canFit(Integer.MAX_VALUE - MemoryGuard.MARGIN));
    }
}
