/*
 * Drives the launcher and theme screens under Robolectric and checks what they leave behind: the
 * dialog, the activity started, the keyboard_theme_key preference, the saved picture file, ad
 * visibility, and the background a newly bound keyboard shows. The static helpers build a fresh
 * theme screen, read the stored theme with -1 for none, and name the picture file. Building a
 * second screen lets a test see what a page reads back from storage rather than what it still
 * holds in memory.
 */
package com.evnelia.keyboard.app.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.crop.CropOptions;

import com.evnelia.keyboard.app.free.activities.Main_Activity;
import com.evnelia.keyboard.app.free.activities.ThemeTabBar;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static ThemeTabBar themeScreen() {
        // setup takes the activity through create, start and resume, so its pages are attached and
        // their views can be clicked.
        return Robolectric.buildActivity(ThemeTabBar.class, ThemeTabBar.target).setup().get();
    }

    static int storedTheme(Context context) {
        // -1 marks an unset theme, distinct from the picture value 12 and from the drawable ids
        // stored for built-in themes.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("keyboard_theme_key", -1);
    }

    static File ownPicture(Context context) {
        return new File(context.getExternalFilesDir("FolderName2"), "YOUR_DIR.jpg");
    }

    @Test
    public void themesControlShowsProgressThenOpensTheThemeScreen() {
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        main.findViewById(R.id.themes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // One second covers the 500 ms delay that Main_Activity posts before the dialog is closed
        // and the theme screen is started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ThemeTabBar.class.getName(), started.getComponent().getClassName());
        // Building an activity from the started intent shows that the intent really opens a screen
        // holding the theme tiles.
        assertNotNull(Robolectric.buildActivity(ThemeTabBar.class, started).setup().get().findViewById(R.id.theme1));
    }

    @Test
    public void pickingAThemeStoresItMarksItsTileAndTheKeyboardShowsIt() throws Exception {
        ThemeTabBar screen = themeScreen();
        File picture = ownPicture(screen);
        // Creating the file before a tile is picked lets the test check that choosing a built-in
        // theme deletes the own picture.
        assertTrue(picture.createNewFile());
        screen.findViewById(R.id.theme16).performClick();
        assertEquals(R.drawable.theme_50, storedTheme(screen));
        assertEquals("theme applied", ShadowToast.getTextOfLatestToast());
        // The marks are numbered one above their tiles: theme16 shows t17 and theme3 shows t4. t18
        // staying hidden shows that only the picked tile is marked.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.t17).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.t18).getVisibility());
        assertFalse(picture.exists());
        assertEquals("a reopened page marks the stored theme", View.VISIBLE, themeScreen().findViewById(R.id.t17).getVisibility());
        screen.findViewById(R.id.theme3).performClick();
        assertEquals(R.drawable.theme_3, storedTheme(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.t4).getVisibility());
        assertEquals(View.VISIBLE, themeScreen().findViewById(R.id.t4).getVisibility());
        // A keyboard started afterwards must read the stored theme from the preferences to choose
        // its background.
        KeyboardHost h = new KeyboardHost("en_US").start(InputType.TYPE_CLASS_TEXT, 0);
        assertEquals(R.drawable.theme_3, shadowOf(h.service.keyboardView.getBackground()).getCreatedFromResId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownPictureFromTheCropScreenIsSavedAndTheKeyboardShowsIt() throws Exception {
        ThemeTabBar screen = themeScreen();
        screen.findViewById(R.id.btn).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(203, crop.requestCode);
        CropOptions options = crop.intent.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE").getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        assertEquals(CropImageView.Guidelines.ON, options.guidelines);

        // A cancelled crop with no data must change nothing: no file appears and the theme is
        // still unset.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertFalse(ownPicture(screen).exists());
        assertEquals(-1, storedTheme(screen));

        File source = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // Writes a real 4x4 PNG into the cache, which the file URI below returns as the crop
            // result.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        assertTrue(ownPicture(screen).exists());
        assertEquals(12, storedTheme(screen));
        KeyboardHost h = new KeyboardHost("en_US").start(InputType.TYPE_CLASS_TEXT, 0);
        assertNotNull(h.service.pictureBitmap);
        // Compares classes because the picture background was not created from a resource id, so
        // getCreatedFromResId cannot identify it the way it does for built-in themes.
        assertSame(h.service.customThemeDrawable.getClass(), h.service.keyboardView.getBackground().getClass());
    }

    @Test
    public void adContainersShowUnpaidAndHideOncePurchased() {
        assertAds(themeScreen(), View.VISIBLE);
        // commit writes synchronously, so the flag is stored before the next screen is built and
        // reads it.
        themeScreen().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit().putBoolean("is_purchsed", true).commit();
        assertAds(themeScreen(), View.GONE);
    }

    static void assertAds(ThemeTabBar screen, int visibility) {
        // Two fragments means both pages were created, so the ad container on each page is
        // checked, and then the activity's own add_container1.
        assertEquals(2, screen.getSupportFragmentManager().getFragments().size());
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            assertEquals(visibility, page.requireView().findViewById(R.id.add_container).getVisibility());
        }
        assertEquals(visibility, screen.findViewById(R.id.add_container1).getVisibility());
    }
}
