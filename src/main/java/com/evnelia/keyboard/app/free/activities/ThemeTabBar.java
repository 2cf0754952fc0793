/*
 * Shows the theme pages in a ViewPager and turns a crop result into the keyboard's own background.
 * The adapter builds one ThemePickerFragment for each title in the theme_pages array and passes it
 * a 1-based pos. onActivityResult decodes the returned picture, writes it as a JPEG into the app's
 * external files, and only then stores 12 as the theme, so the keyboard finds both the file and
 * the value.
 */
package com.evnelia.keyboard.app.free.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnelia.keyboard.app.free.R;

import app.keyboard.ThemePickerFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The theme screen: two ThemePickerFragment pages, pos 1 and pos 2, as tabs. The crop screen that
 * page 2 starts answers here (request 203); its picture becomes the keyboard's background.
 */
public class ThemeTabBar extends FragmentActivity {
    /** What Main_Activity's launcher opens: this screen. */
    public static final Intent target = new Intent().setClassName(R.class.getPackage().getName(), ThemeTabBar.class.getName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_bar);
        // The title array sets the page count. It is final so the adapter's anonymous class can
        // read it.
        final String[] titles = getResources().getStringArray(R.array.theme_pages);
        ViewPager pager = findViewById(R.id.pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page in view is resumed and the
        // other page stays started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // pos is 1-based: page 0 gets pos 1 and page 1 gets pos 2.
                args.putInt("pos", position + 1);
                Fragment fragment = new ThemePickerFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    /**
     * A picture from the crop screen is saved as FolderName2/YOUR_DIR.jpg and 12, the keyboard's
     * value for its own picture, is stored under keyboard_theme_key.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any answer other than an OK result for request 203 carrying a URI leaves the file and
        // the stored theme as they were. A cancelled crop with no data, for example, returns here.
        if (requestCode != 203 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data it cannot decode as a picture, and the theme is
            // then left unchanged.
            if (picture == null) {
                return;
            }
            try (OutputStream out = new FileOutputStream(new File(getExternalFilesDir("FolderName2"), "YOUR_DIR.jpg"))) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Written only after the JPEG has been saved, so 12 is never stored by this method
            // without a picture file behind it.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("keyboard_theme_key", 12).apply();
        } catch (IOException e) {
            // An unreadable URI or an unwritable file ends here, before the theme is stored.
            e.printStackTrace();
        }
    }
}
