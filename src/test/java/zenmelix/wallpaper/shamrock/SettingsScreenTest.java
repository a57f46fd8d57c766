/*
 * Opens the settings activity under Robolectric with a fixed random seed and drives it as a user
 * would: tap finds a row of the preference list by key or title, clicks it, idles the main looper
 * and takes the newest alert dialog. Each test then works that dialog's rows, buttons or custom
 * views and checks what lands in the shared preferences the engine also reads. A shadow of
 * Activity replaces showDialog, so a dialog opened twice, as the count and frame tests do, is the
 * same object and is prepared again. Banner placement and one banner's image rotation are checked
 * by advancing the looper clock.
 */
package zenmelix.wallpaper.shamrock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.AdView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The settings screen as Android opens it, its lists and dialogs, and the other apps it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = WallpaperHost.SCREEN, shadows = SettingsScreenTest.ShadowManagedDialogs.class)
public class SettingsScreenTest {
    /**
     * Shows a managed dialog as Android does: created once, then prepared before every show.
     * Robolectric's own activity prepares it only once, before its content exists.
     */
    @Implements(Activity.class)
    public static class ShadowManagedDialogs extends ShadowActivity {
        /**
         * Robolectric injects the activity behind this shadow; the reflective calls below run its
         * own protected dialog hooks on it.
         */
        @RealObject private Activity activity;
        /**
         * Dialogs cached by id for the life of the shadow, so a second show reuses the dialog and
         * the views inside it that a test already holds.
         */
        private final Map<Integer, Dialog> dialogs = new HashMap<>();

        @Implementation
        @Override
        protected boolean showDialog(int id, Bundle args) {
            Dialog dialog = dialogs.get(id);
            if (dialog == null) {
                // First show only: onCreateDialog builds the dialog and create() builds its
                // content, so that content exists before onPrepareDialog runs.
                dialog = ReflectionHelpers.callInstanceMethod(activity, "onCreateDialog", ClassParameter.from(int.class, id));
                dialog.create();
                dialogs.put(id, dialog);
            }
            // Prepare runs on every show, the first included, in the platform's order of create
            // then prepare.
            ReflectionHelpers.callInstanceMethod(activity, "onPrepareDialog",
                    ClassParameter.from(int.class, id), ClassParameter.from(Dialog.class, dialog));
            dialog.show();
            return true;
        }
    }

    /**
     * The file the screen writes, read here directly to check stored values.
     */
    private final SharedPreferences settings = WallpaperHost.settings();
    private ShamrockWallpaperSettings screen;

    @Before
    public void open() {
        // The generator is a static field, so it is seeded before the activity is built and any
        // random choice repeats from run to run.
        ShamrockWallpaper.randomGenerator = new Random(5);
        // setup() takes the activity through create, start, resume and visible, so the preference
        // list and banners exist when a test begins.
        screen = Robolectric.buildActivity(ShamrockWallpaperSettings.class).setup().get();
    }

    /** Taps the row of the screen's list with this key or title, and returns the dialog it opens. */
    private AlertDialog tap(String title) {
        ListAdapter rows = screen.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Preference p = (Preference) rows.getItem(i);
            // Categories are rows of their own in the root adapter, so they are skipped rather
            // than matched by title.
            if (!(p instanceof PreferenceCategory) && (title.equals(p.getKey()) || title.equals(String.valueOf(p.getTitle())))) {
                // The click runs the preference's own click handling; idling lets posted work
                // finish before the dialog is read.
                screen.getListView().performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                // Rows that start an activity instead return whatever dialog was shown last; the
                // callers that tap such rows ignore the result.
                return (AlertDialog) ShadowAlertDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Asks the adapter for a new view at this position instead of finding the one on screen; tests
     * click these views, so they rely on the adapter attaching click handling to each view it
     * makes.
     */
    private static View row(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        return list.getAdapter().getView(position, null, list);
    }

    /** Whether the row's radio button, its last view, is checked. */
    private static boolean marked(View row) {
        ViewGroup views = (ViewGroup) row;
        // The last child is taken, so an icon or summary placed before the button does not matter.
        return ((RadioButton) views.getChildAt(views.getChildCount() - 1)).isChecked();
    }

    /** Presses the dialog's OK button, if it has one. */
    private static void pressOk(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets any work the click posted run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theScreenShowsItsPreferencesInOrderBetweenTheTwoBanners() {
        StringBuilder keys = new StringBuilder();
        ListAdapter rows = screen.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            String key = ((Preference) rows.getItem(i)).getKey();
            // Rows without a key are left out of the string but still count toward the 29 rows.
            if (key != null) keys.append(key).append(' ');
        }
        assertEquals("cube2_shape speed_list_preference num_object movement_obj type_list_preference size_obj "
                + "speed_obj_preference enable_quad sparkle_type_preference back_list_preference "
                + "enable_sound_preference frame_rate_list_preference ", keys.toString());
        assertEquals(29, rows.getCount());

        AdView ad = banner(AdView.class);
        int gravity = ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity;
        // Only the vertical gravity bits are compared, and the bottom edge must meet the parent's
        // height, so the ad banner sits at the foot of the screen after layout.
        assertEquals(Gravity.BOTTOM, gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(((View) ad.getParent()).getHeight(), ad.getBottom());
        // The other banner starts at top 0, at the head of the screen.
        assertEquals(0, banner(SpotView.class).getTop());
    }

    /** The banner of this kind that the screen laid over its list. */
    private <T extends View> T banner(Class<T> kind) {
        // The banners are looked for among the direct children of the frame that holds the
        // activity's content; the first child of the requested kind is returned.
        ViewGroup content = screen.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (kind.isInstance(content.getChildAt(i))) return kind.cast(content.getChildAt(i));
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    @Test
    public void aPlainListMarksTheStoredValueAndStoresTheTappedOneForTheEngine() {
        // The host's engine reads the same preferences, so the tapped value can be seen reaching
        // it.
        WallpaperHost host = new WallpaperHost();
        AlertDialog dialog = tap("cube2_shape");
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        // Clicking entry 0 stores "cube" and dismisses the list without an OK press.
        dialog.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cube", settings.getString("cube2_shape", null));
        assertFalse(dialog.isShowing());
        // Eight rotated points is the cube shape, against 20 for the full shape.
        assertEquals(8, host.engine.mRotatedPoints.length);
    }

    @Test
    public void theFrameRateListShowsBatterySummariesAndStoresTheTappedRate() {
        AlertDialog dialog = tap("帧速率");
        // Row 2 is the rate marked on opening; its summary view carries the battery note.
        View normal = row(dialog, 2);
        assertTrue(marked(normal));
        assertEquals("Suggested Battery usage – suggested motion",
                ((TextView) normal.findViewById(R.id.summary_text_view)).getText().toString());
        View slowest = row(dialog, 0);
        assertFalse(marked(slowest));
        // Clicking row 0 stores "SS" at once and closes the list.
        slowest.performClick();
        assertEquals("SS", settings.getString("frame_rate_list_preference", null));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theStyleListShowsItsIconsAndStoresTheTappedStyle() {
        // Storing "3" before opening makes index 2 the marked row, as the loop checks.
        settings.edit().putString("type_list_preference", "3").commit();
        AlertDialog dialog = tap("类型");
        for (int i = 0; i < 5; i++) {
            View style = row(dialog, i);
            // Each row's icon has its position as view id and its drawable is ic_1 plus that
            // position, so row 3 shows R.drawable.ic_1 + 3 and the icon ids must be consecutive.
            ImageView icon = style.findViewById(i);
            assertEquals(R.drawable.ic_1 + i, shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(i == 2, marked(style));
        }
        // OK with no new choice keeps the stored "3".
        pressOk(dialog);
        assertEquals("3", settings.getString("type_list_preference", null));
        // A row clicked after OK still stores its value, here "GL" for the fifth style.
        row(dialog, 4).performClick();
        assertEquals("GL", settings.getString("type_list_preference", null));
    }

    @Test
    public void theSparkleEffectListBlinksItsIconsAndStoresTheTappedEffect() {
        AlertDialog dialog = tap("闪烁特效");
        View fade = row(dialog, 0);
        View sparkle = row(dialog, 1);
        assertFalse(marked(fade));
        // With nothing stored the sparkle row is marked, and OK stores its value "SS".
        assertTrue(marked(sparkle));
        pressOk(dialog);
        assertEquals("SS", settings.getString("sparkle_type_preference", null));
        // the fading icon brightens by 5 each time it is drawn, whatever the sparkling one draws
        ImageIconView icon = fade.findViewById(0);
        ImageIconView other = sparkle.findViewById(1);
        // A software bitmap canvas lets draw run outside a window; only the fading icon is laid
        // out, as its alpha is what is checked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        icon.layout(0, 0, 48, 48);
        for (int i = 0; i < 3; i++) {
            icon.draw(canvas);
            other.draw(canvas);
        }
        assertEquals(10, icon.getDrawable().getAlpha());
        // Clicking the fade row stores "FF".
        fade.performClick();
        assertEquals("FF", settings.getString("sparkle_type_preference", null));
    }

    @Test
    public void theCountDialogStoresTheChosenCountOnOkAndNothingOnClose() {
        AlertDialog dialog = tap("num_object");
        SeekBar bar = dialog.findViewById(R.id.seekrotate);
        TextView label = dialog.findViewById(R.id.textLabelNumber);
        // Progress counts from 0, so progress 19 of max 29 shows 20 on a range of 1 to 30.
        assertEquals(19, bar.getProgress());
        assertEquals(29, bar.getMax());
        assertEquals("20", label.getText().toString());
        bar.setProgress(9);
        // The test calls onStopTrackingTouch itself, as a finger lifting would; progress 9 then
        // shows "10".
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("10", label.getText().toString());
        dialog.findViewById(R.id.buttonclose).performClick();
        // Close dismisses without storing, so the key stays absent.
        assertFalse(settings.contains("num_object"));

        // a cancelled count is not shown again
        dialog = tap("num_object");
        // The bar is the same view as before; it is back at 19 although 9 was picked, because the
        // reused dialog is prepared again before it shows.
        assertEquals(19, bar.getProgress());
        bar.setProgress(14);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        dialog.findViewById(R.id.buttonok).performClick();
        // Progress 14 stores 15, the shown count, as an int.
        assertEquals(15, settings.getInt("num_object", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theFrameGalleryStoresTheTappedFrameOrNoFrame() {
        AlertDialog dialog = tap("图框");
        Gallery gallery = dialog.findViewById(R.id.gallery);
        assertEquals(8, gallery.getAdapter().getCount());
        for (int i = 0; i < 8; i++) {
            ImageView thumbnail = (ImageView) gallery.getAdapter().getView(i, null, gallery);
            // The eight thumbnails are tn_frame_22 and the seven resource ids after it.
            assertEquals(R.drawable.tn_frame_22 + i, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        }
        gallery.performItemClick(null, 3, 3);
        // A tap stores the gallery position, 3 here, and closes the dialog; the -2 default tells
        // an absent key from the -1 of no frame.
        assertEquals(3, settings.getInt("pos_frame", -2));
        assertFalse(dialog.isShowing());
        dialog = tap("图框");
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.buttNoFrame).performClick();
        // No frame stores -1, which the engine takes as no frame in WallpaperSceneTest.
        assertEquals(-1, settings.getInt("pos_frame", -2));
        // After no frame the dialog still opens.
        assertTrue(tap("图框").isShowing());
    }

    @Test
    public void theCreditsDialogClosesWithItsButton() {
        AlertDialog dialog = tap("示例汉化组/示例译者");
        assertTrue(dialog.isShowing());
        // The credits dialog's close button dismisses it.
        dialog.findViewById(R.id.buttonclose).performClick();
        assertFalse(dialog.isShowing());
    }

    private String opened() {
        // Each call takes one started intent off the queue, so calls must match taps one to one.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void theOtherAppsOpenTheirMarketPagesAndTheTabletOneIsLeftOut() {
        tap("Funny Fountain");
        // Each listed app opens its store details page by package id.
        assertEquals("market://details?id=com.example.funnyfountain", opened());
        tap("Nicky Paint Pro");
        assertEquals("market://details?id=com.example.nickypaintpro", opened());
        // The count stays 29, the same as in the first test, so no tablet-only row is added on
        // this phone-sized screen.
        assertEquals(29, screen.getPreferenceScreen().getRootAdapter().getCount());
    }

    /**
     * This method-level qualifier replaces the class's phone screen, so the screen also lists the
     * tablet-only app.
     */
    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp")
    public void onATabletTheTabletAppIsListedToo() {
        tap("Depinxi HD FREE");
        assertEquals("market://details?id=com.example.depinxi", opened());
    }

    @Test
    public void theBannerShowsANewImageEvery5SecondsAndATapOpensThePageOfTheOneShown() {
        SpotView spot = banner(SpotView.class);
        // The banner's image resources and the pages paired with them by index are read from its
        // private fields.
        int[] images = ReflectionHelpers.getField(spot, "mAdsBitmap");
        String[] pages = ReflectionHelpers.getField(spot, "mAdsURlBitmap");
        // Waiting for the first change lines the clock up with a rotation step, so the next wait
        // measures a whole period.
        long shownAt = nextImage(spot);
        for (int turn = 0; turn < 2; turn++) {
            int index = indexOf(images, shadowOf(spot.getDrawable()).getCreatedFromResId());
            spot.performClick();
            assertEquals(pages[index], opened());
            long nextAt = nextImage(spot);
            // Changes must come 5000 ms apart within 100 ms, the looper step size.
            assertEquals(5000, nextAt - shownAt, 100);
            // Images advance in order and wrap: (index + 1) % length takes the last index back to
            // 0.
            assertEquals(images[(index + 1) % images.length], shadowOf(spot.getDrawable()).getCreatedFromResId());
            shownAt = nextAt;
        }
    }

    /** Runs the banner until its image changes; returns the clock as the step that changed it began. */
    private static long nextImage(SpotView spot) {
        // Compares by identity, so a change counts only when the banner sets a new Drawable
        // object.
        Drawable shown = spot.getDrawable();
        long before;
        do {
            before = SystemClock.uptimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (spot.getDrawable() == shown && before < 60000);
        return before;
    }

    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) return i;
        }
        // An id not in the list fails the test rather than returning -1.
        throw new AssertionError("not shown: " + value);
    }
}
