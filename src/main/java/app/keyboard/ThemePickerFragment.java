/*
 * Presents one of two grids of keyboard themes, chosen by the "pos" argument, and records the
 * user's pick. onCreateView inflates the grid and binds its tile views. It then reads the drawable
 * id stored under "keyboard_theme_key" in the default preferences and reveals the tile at that
 * id's place in the grid's list. Each theme click deletes a temporary image file, stores its own
 * drawable id, shows a confirmation message and moves the visible tile through showFirstGroupTile
 * or showSecondGroupTile. Grid 2 also has a button that opens a crop screen, and onViewCreated
 * hides two containers when a purchase flag in a separate preferences file is set.
 */
package app.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import ui.message.MessageHelper;

import app.crop.CropOptions;

import com.evnelia.keyboard.app.free.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.Arrays;

/**
 * Keeps fields for the tiles of both grids, but one instance inflates a single grid, so only that
 * grid's tiles are assigned and the other set stays null.
 */
public class ThemePickerFragment extends Fragment
{

    /**
     * Offset added to tile indices by callers and by showFirstGroupTile; showSecondGroupTile
     * compares against bare 15 to 26, so the two grids agree only while this is 0.
     */
    public static final int BASE_INDEX = 0;
    /**
     * Created in onCreateView from the default preferences and shared by all click listeners of
     * that view; each write ends in apply(), which updates memory at once and saves in the
     * background.
     */
    public SharedPreferences.Editor editor;

    /**
     * Tiles 0 to 14 are bound only when pos is 2; with grid 1 they remain null.
     */
    public ImageView themeTile0;
    public ImageView themeTile1;
    public ImageView themeTile2;
    public ImageView themeTile3;
    public ImageView themeTile4;
    public ImageView themeTile5;
    public ImageView themeTile6;
    public ImageView themeTile7;
    public ImageView themeTile8;
    public ImageView themeTile9;
    public ImageView themeTile10;
    public ImageView themeTile11;
    public ImageView themeTile12;
    public ImageView themeTile13;
    public ImageView themeTile14;
    /**
     * Tiles 15 to 26 are bound only when pos is 1.
     */
    public ImageView themeTile15;
    public ImageView themeTile16;
    public ImageView themeTile17;
    public ImageView themeTile18;
    public ImageView themeTile19;
    public ImageView themeTile20;
    public ImageView themeTile21;

    public ImageView themeTile22;
    public ImageView themeTile23;
    public ImageView themeTile24;
    public ImageView themeTile25;
    public ImageView themeTile26;

    /**
     * Everything this sets, including the tile fields, the editor and the listeners, serves only
     * the one grid it inflates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A missing "pos" key reads as 0, which matches neither branch, so v stays null and the
        // fragment gets no view.
        int pos = getArguments().getInt("pos");
        View v = null;
        if (pos == 1) {
             v = inflater.inflate(R.layout.fragment_main, container, false);

            // Tile n binds view t(n+2), so tile 15 is t17 and tile 26 is t28.
            themeTile15 = v.findViewById(R.id.t17);
            themeTile16 = v.findViewById(R.id.t18);
            themeTile17 = v.findViewById(R.id.t19);
            themeTile18 = v.findViewById(R.id.t20);
            themeTile19 = v.findViewById(R.id.t21);
            themeTile20 = v.findViewById(R.id.t22);
            themeTile21 = v.findViewById(R.id.t23);

            themeTile22 = v.findViewById(R.id.t24);
            themeTile23 = v.findViewById(R.id.t25);
            themeTile24 = v.findViewById(R.id.t26);
            themeTile25 = v.findViewById(R.id.t27);
            themeTile26 = v.findViewById(R.id.t28);

            // The theme choice lives in the default preferences, not in the named file that
            // onViewCreated reads.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            editor = sharedPreferences.edit();

            // Gives -1 when no theme was ever stored.
            int lastStoredValue = sharedPreferences.getInt("keyboard_theme_key", -1);

            Log.e("***Test", "last value " + lastStoredValue);

            // The stored int is a drawable id: its place among this group's themes gives its tile,
            // 15 to 26. Any other value, including -1, leaves the whole group hidden.
            showSecondGroupTile(BASE_INDEX + 15 + Arrays.asList(R.drawable.theme_50, R.drawable.theme_49,
                    R.drawable.theme_48, R.drawable.theme_47, R.drawable.theme_46, R.drawable.theme_45, R.drawable.theme_44,
                    R.drawable.theme_43, R.drawable.theme_40, R.drawable.theme_39, R.drawable.theme_38,
                    R.drawable.theme_37).indexOf(lastStoredValue));

            // Root layout, captured by every listener below as the anchor for its confirmation
            // message.
            RelativeLayout themeLayout = v.findViewById(R.id.activity_theme);

            // Each listener in this grid runs the same four steps: delete the temp image, store
            // its drawable id, show theme_applied, then show its tile. The tile it passes must
            // equal 15 plus its drawable's position in the list above, or reopening would
            // highlight a different tile; here theme16 stores theme_50, position 0, and shows tile
            // 15.
            v.findViewById(R.id.theme16).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_50).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showSecondGroupTile(BASE_INDEX + 15);
                }
            });

            // Stores theme_49, list position 1, so tile 16.
            v.findViewById(R.id.theme17).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_49).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showSecondGroupTile(BASE_INDEX + 16);
                }
            });


            // Stores theme_48 at position 2; 15 + 2 gives tile 17.
            v.findViewById(R.id.theme18).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_48).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showSecondGroupTile(BASE_INDEX + 17);
                }
            });


            // Stores theme_47 at position 3 and shows tile 18.
            v.findViewById(R.id.theme19).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_47).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));

                    showSecondGroupTile(BASE_INDEX + 18);
                }
            });

            // Stores theme_46 at position 4 and shows tile 19.
            v.findViewById(R.id.theme20).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_46).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));

                    showSecondGroupTile(BASE_INDEX + 19);
                }
            });

            // Stores theme_45 at position 5 and shows tile 20.
            v.findViewById(R.id.theme21).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_45).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showSecondGroupTile(BASE_INDEX + 20);
                }
            });


            // Stores theme_44 at position 6 and shows tile 21.
            v.findViewById(R.id.theme22).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_44).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showSecondGroupTile(BASE_INDEX + 21);
                }
            });

            // Stores theme_43 at position 7 and shows tile 22.
            v.findViewById(R.id.theme23).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_43).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showSecondGroupTile(BASE_INDEX + 22);
                }
            });


            // The view id jumps from theme23 to theme26, but the tile continues in sequence:
            // theme_40 sits at position 8, so tile 23.
            v.findViewById(R.id.theme26).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_40).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));

                    showSecondGroupTile(BASE_INDEX + 23);
                }
            });

            // Stores theme_39 at position 9 and shows tile 24.
            v.findViewById(R.id.theme27).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_39).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showSecondGroupTile(BASE_INDEX + 24);
                }
            });


            // Stores theme_38 at position 10 and shows tile 25.
            v.findViewById(R.id.theme28).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_38).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showSecondGroupTile(BASE_INDEX + 25);
                }
            });

            // Stores theme_37, the last of the twelve at position 11, and shows tile 26, the top
            // of showSecondGroupTile's range.
            v.findViewById(R.id.theme29).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_37).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showSecondGroupTile(BASE_INDEX + 26);
                }
            });

        } else if (pos == 2) {
            // Grid 2 holds fifteen themes and the crop button, and fills tiles 0 to 14 instead.
            v = inflater.inflate(R.layout.fragment_second, container, false);

            // Same offset of two as grid 1: tile 0 is t2 and tile 14 is t16.
            themeTile0 = v.findViewById(R.id.t2);
            themeTile1 = v.findViewById(R.id.t3);
            themeTile2 = v.findViewById(R.id.t4);
            themeTile3 = v.findViewById(R.id.t5);
            themeTile4 = v.findViewById(R.id.t6);

            themeTile5 = v.findViewById(R.id.t7);
            themeTile6 = v.findViewById(R.id.t8);
            themeTile7 = v.findViewById(R.id.t9);

            themeTile8 = v.findViewById(R.id.t10);
            themeTile9 = v.findViewById(R.id.t11);
            themeTile10 = v.findViewById(R.id.t12);
            themeTile11 = v.findViewById(R.id.t13);
            themeTile12 = v.findViewById(R.id.t14);
            themeTile13 = v.findViewById(R.id.t15);
            themeTile14 = v.findViewById(R.id.t16);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            editor = sharedPreferences.edit();

            // A stored theme_3, for instance, is at position 2 in the list below and shows tile 2.
            int lastStoredValue = sharedPreferences.getInt("keyboard_theme_key", -1);

            Log.e("***Test", "last value " + lastStoredValue);

            // The stored drawable id's place among this group's themes gives its tile, 0 to 14; -1
            // or any other value hides all fifteen.
            showFirstGroupTile(BASE_INDEX + Arrays.asList(R.drawable.theme_1, R.drawable.theme_2, R.drawable.theme_3,
                    R.drawable.theme_4, R.drawable.theme_5, R.drawable.theme_6, R.drawable.theme_7, R.drawable.theme_8,
                    R.drawable.theme_9, R.drawable.theme_11, R.drawable.theme_12, R.drawable.theme_13, R.drawable.theme_14,
                    R.drawable.theme18, R.drawable.theme17).indexOf(lastStoredValue));

            RelativeLayout themeLayout = v.findViewById(R.id.activity_theme);

            // Opens the crop screen instead of choosing a theme, so it neither deletes the temp
            // image nor changes the stored key.
            v.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Guidelines are turned ON; every other option keeps the value CropOptions
                    // starts with.
                    CropOptions cropImageOptions = new CropOptions();
                    cropImageOptions.guidelines = CropImageView.Guidelines.ON;
                    ComponentActivity activity = getActivity();
                    // validate() runs on the options before they are put into the bundle.
                    cropImageOptions.validate();
                    // Launch the crop screen with no source image and the options above
                    Intent intent = new Intent();
                    intent.setClass(activity, CropImageActivity.class);
                    Bundle bundle = new Bundle();
                    // The source entry is explicitly null, so no image is passed in.
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions);
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                    // Started from the activity, so the result comes back to the activity's
                    // onActivityResult under request code 203, not to this fragment.
                    activity.startActivityForResult(intent, 203);
                }
            });


            // Grid 2's listeners follow the same four steps as grid 1's, passing BASE_INDEX plus
            // their drawable's list position: theme1 stores theme_1 at position 0 and shows tile
            // 0.
            v.findViewById(R.id.theme1).setOnClickListener(new View.OnClickListener()
            {
                @SuppressLint("UseCompatLoadingForDrawables")
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_1).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showFirstGroupTile(BASE_INDEX);
                }
            });


            // Stores theme_2 at position 1 and shows tile 1.
            v.findViewById(R.id.theme2).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_2).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showFirstGroupTile(BASE_INDEX + 1);

                }
            });

            // Stores theme_3 at position 2 and shows tile 2.
            v.findViewById(R.id.theme3).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_3).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showFirstGroupTile(BASE_INDEX + 2);
                }
            });

            // Stores theme_4 at position 3 and shows tile 3.
            v.findViewById(R.id.theme4).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_4).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showFirstGroupTile(BASE_INDEX + 3);

                }
            });

            // Stores theme_5 at position 4 and shows tile 4.
            v.findViewById(R.id.theme5).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_5).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showFirstGroupTile(BASE_INDEX + 4);
                }
            });

            // Stores theme_6 at position 5 and shows tile 5.
            v.findViewById(R.id.theme6).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_6).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showFirstGroupTile(BASE_INDEX + 5);
                }
            });

            // Stores theme_7 at position 6 and shows tile 6.
            v.findViewById(R.id.theme7).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_7).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showFirstGroupTile(BASE_INDEX + 6);
                }
            });


            // Stores theme_8 at position 7 and shows tile 7.
            v.findViewById(R.id.theme8).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_8).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showFirstGroupTile(BASE_INDEX + 7);
                }
            });

            // Stores theme_9 at position 8 and shows tile 8.
            v.findViewById(R.id.theme9).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_9).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showFirstGroupTile(BASE_INDEX + 8);

                }
            });

            // View theme10 stores theme_11, which follows theme_9 at position 9 in the list, so
            // tile 9.
            v.findViewById(R.id.theme10).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_11).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showFirstGroupTile(BASE_INDEX + 9);
                }
            });

            // View theme11 stores theme_12 at position 10 and shows tile 10.
            v.findViewById(R.id.theme11).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_12).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showFirstGroupTile(BASE_INDEX + 10);
                }
            });

            // View theme12 stores theme_13 at position 11 and shows tile 11.
            v.findViewById(R.id.theme12).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_13).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showFirstGroupTile(BASE_INDEX + 11);

                }
            });

            // View theme13 stores theme_14 at position 12 and shows tile 12.
            v.findViewById(R.id.theme13).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme_14).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showFirstGroupTile(BASE_INDEX + 12);
                }
            });

            // View theme14 stores theme18, position 13 in the list, and shows tile 13.
            v.findViewById(R.id.theme14).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme18).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showFirstGroupTile(BASE_INDEX + 13);
                }
            });

            // View theme15 stores theme17, the last entry at position 14, and shows tile 14.
            v.findViewById(R.id.theme15).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clearTempImage();
                    editor.putInt("keyboard_theme_key", R.drawable.theme17).apply();
                    MessageHelper.showMessage(themeLayout, getString(R.string.theme_applied));
                    showFirstGroupTile(BASE_INDEX + 14);
                }
            });
        }
        // Null for any pos other than 1 or 2.
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Read from a named private preferences file, separate from the default one that holds the
        // theme.
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(getString(R.string.MY_PREF), Context.MODE_PRIVATE);
        // Defaults to false, which leaves both containers visible when the flag was never written.
        boolean is_purchase = sharedPreferences.getBoolean(getString(R.string.is_purchsed), false);
        if (is_purchase) {
            // Each container gets its own try, so a failure on the first, such as a null from
            // findViewById when the inflated layout lacks it, still lets the second be hidden.
            try {
                view.findViewById(R.id.add_container).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                view.findViewById(R.id.add_container1).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Deletes the file YOUR_DIR.jpg in the app's external files folder FolderName2; every theme
     * click calls this before storing its id, so after any click that file is gone.
     */
    public void clearTempImage()
    {
        File imageFile = new File(getActivity().getExternalFilesDir("FolderName2"), "YOUR_DIR" + ".jpg");
        // Nothing happens when the file does not exist.
        if (imageFile.exists())
            imageFile.delete();
    }

    /**
     * Hides tiles 0 to 14, then shows only the one equal to value; any value outside BASE_INDEX to
     * BASE_INDEX + 14, such as the -1 from a failed lookup, leaves them all hidden.
     */
    public void showFirstGroupTile(int value)
    {
        try {
            Log.e("***Test", "last value in fun " + value);
            // All tiles are hidden first, so the previously shown tile goes away before the new
            // one appears.
            themeTile0.setVisibility(View.GONE);
            themeTile1.setVisibility(View.GONE);
            themeTile2.setVisibility(View.GONE);
            themeTile3.setVisibility(View.GONE);
            themeTile4.setVisibility(View.GONE);
            themeTile5.setVisibility(View.GONE);
            themeTile6.setVisibility(View.GONE);
            themeTile7.setVisibility(View.GONE);
            themeTile8.setVisibility(View.GONE);
            themeTile9.setVisibility(View.GONE);
            themeTile10.setVisibility(View.GONE);
            themeTile11.setVisibility(View.GONE);
            themeTile12.setVisibility(View.GONE);
            themeTile13.setVisibility(View.GONE);
            themeTile14.setVisibility(View.GONE);

            if (value == BASE_INDEX) {
                themeTile0.setVisibility(View.VISIBLE);
            } else if (value == BASE_INDEX + 1) {
                themeTile1.setVisibility(View.VISIBLE);
            } else if (value == BASE_INDEX + 2) {
                themeTile2.setVisibility(View.VISIBLE);
            } else if (value == BASE_INDEX + 3) {
                themeTile3.setVisibility(View.VISIBLE);
            } else if (value == BASE_INDEX + 4) {
                themeTile4.setVisibility(View.VISIBLE);
            } else if (value == BASE_INDEX + 5) {
                themeTile5.setVisibility(View.VISIBLE);
            } else if (value == BASE_INDEX + 6) {
                themeTile6.setVisibility(View.VISIBLE);
            } else if (value == BASE_INDEX + 7) {
                themeTile7.setVisibility(View.VISIBLE);
            } else if (value == BASE_INDEX + 8) {
                themeTile8.setVisibility(View.VISIBLE);
            } else if (value == BASE_INDEX + 9) {
                themeTile9.setVisibility(View.VISIBLE);
            } else if (value == BASE_INDEX + 10) {
                themeTile10.setVisibility(View.VISIBLE);
            } else if (value == BASE_INDEX + 11) {
                themeTile11.setVisibility(View.VISIBLE);
            } else if (value == BASE_INDEX + 12) {
                themeTile12.setVisibility(View.VISIBLE);
            } else if (value == BASE_INDEX + 13) {
                themeTile13.setVisibility(View.VISIBLE);
            } else if (value == BASE_INDEX + 14) {
                themeTile14.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // On grid 1 these fields are null, so a call there raises a NullPointerException at
            // the first hide, which lands here and is only printed.
            e.printStackTrace();
        }
    }


    /**
     * Same pattern for tiles 15 to 26 of grid 1: all twelve are hidden, then at most one is shown.
     */
    public void showSecondGroupTile(int value)
    {
        try {
            Log.e("***Test", "last value in fun " + value);
            themeTile15.setVisibility(View.GONE);
            themeTile16.setVisibility(View.GONE);
            themeTile17.setVisibility(View.GONE);
            themeTile18.setVisibility(View.GONE);
            themeTile19.setVisibility(View.GONE);
            themeTile20.setVisibility(View.GONE);
            themeTile21.setVisibility(View.GONE);
            themeTile22.setVisibility(View.GONE);
            themeTile23.setVisibility(View.GONE);
            themeTile24.setVisibility(View.GONE);
            themeTile25.setVisibility(View.GONE);
            themeTile26.setVisibility(View.GONE);

            // Compared against literal 15 to 26, not values built from BASE_INDEX.
            if (value == 15) {
                themeTile15.setVisibility(View.VISIBLE);
            } else if (value == 16) {
                themeTile16.setVisibility(View.VISIBLE);
            } else if (value == 17) {
                themeTile17.setVisibility(View.VISIBLE);
            } else if (value == 18) {
                themeTile18.setVisibility(View.VISIBLE);
            } else if (value == 19) {
                themeTile19.setVisibility(View.VISIBLE);
            } else if (value == 20) {
                themeTile20.setVisibility(View.VISIBLE);
            } else if (value == 21) {
                themeTile21.setVisibility(View.VISIBLE);
            } else if (value == 22) {
                themeTile22.setVisibility(View.VISIBLE);
            } else if (value == 23) {
                themeTile23.setVisibility(View.VISIBLE);
            } else if (value == 24) {
                themeTile24.setVisibility(View.VISIBLE);
            } else if (value == 25) {
                themeTile25.setVisibility(View.VISIBLE);
            } else if (value == 26) {
                themeTile26.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Errors such as a null tile field on grid 2 are printed and go no further.
            e.printStackTrace();
        }
    }
}
