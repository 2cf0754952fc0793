/*
 * A tap on the themes control puts up a progress dialog whose message is the themes string. It
 * then posts DismissProgressTask to the main looper with a 500 ms delay. The task is given this
 * activity and the dialog, so it can close the one and launch through the other.
 */
package com.evnelia.keyboard.app.free.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.evnelia.keyboard.app.free.R;

import app.keyboard.DismissProgressTask;

/**
 * The launcher screen. Its themes control shows a progress dialog, then DismissProgressTask
 * closes it and opens the theme screen through launcher.
 */
public class Main_Activity extends ComponentActivity {
    /**
     * Registered in a field initialiser, before onCreate runs, because registerForActivityResult
     * must be called before the activity is started. The callback ignores whatever result comes
     * back.
     */
    public final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.themes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialog dialog = ProgressDialog.show(Main_Activity.this, null, getString(R.string.themes));
                // AppTest idles the looper for one second, past this 500 ms delay, before it
                // expects the dialog to be closed.
                new Handler(Looper.getMainLooper()).postDelayed(new DismissProgressTask(Main_Activity.this, dialog), 500);
            }
        });
    }
}
