/*
 * Renders the app's main activity and the keyboard's input window under Robolectric with native
 * graphics, and saves each one as a PNG through save. A KeyboardHost for the en_US locale raises
 * the keyboard on a plain text field whose action is Go.
 */
package com.evnelia.keyboard.app.free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.evnelia.keyboard.app.free.activities.Main_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches Main_Activity and binds My_KeyBoard to an EditText in Robolectric, the
 * program's host, then saves what each shows as a PNG under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        save(main.getWindow().getDecorView(), "main.png");
        KeyboardHost host = new KeyboardHost("en_US").start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_GO);
        // The service's getWindow returns the input method's dialog, and that dialog's own
        // getWindow leads to the decor view drawn here.
        save(host.service.getWindow().getWindow().getDecorView(), "keyboard.png");
    }

    static void save(View view, String name) throws Exception {
        // A zero width means the view was never laid out, so it is measured at exactly 480 wide
        // and at most 800 tall, then laid out at that size.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
