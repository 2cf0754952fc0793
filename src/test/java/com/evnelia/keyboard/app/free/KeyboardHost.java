package com.evnelia.keyboard.app.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;

import com.evnelia.keyboard.app.free.activities.My_KeyBoard;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The host's part: binds My_KeyBoard to an EditText in an activity, the way Android binds an input method. */
public class KeyboardHost {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final EditText edit;
    public final My_KeyBoard service = Robolectric.setupService(My_KeyBoard.class);
    public final InputMethod inputMethod = service.onCreateInputMethodInterface();

    public KeyboardHost(String locale) {
        this(locale, null);
    }

    /** Binds to the given editor, or to a plain EditText when it is null. */
    public KeyboardHost(String locale, EditText editor) {
        edit = editor == null ? new EditText(activity) : editor;
        activity.setContentView(edit);
        edit.requestFocus();
        imm().setCurrentInputMethodSubtype(subtype(locale));
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken", ClassParameter.from(IBinder.class, new Binder()));
    }

    public static InputMethodSubtype subtype(String locale) {
        return new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeLocale(locale).setSubtypeMode("keyboard")
                .setSubtypeNameResId("fa_AF".equals(locale) ? R.string.subtype_bulgarian : R.string.subtype_english).build();
    }

    public org.robolectric.shadows.ShadowInputMethodManager imm() {
        return shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    /** Starts input in the EditText with this input type and IME options, and shows the keyboard. */
    public KeyboardHost start(int inputType, int imeOptions) {
        edit.setInputType(inputType);
        edit.setImeOptions(imeOptions);
        EditorInfo info = new EditorInfo();
        inputMethod.startInput(edit.onCreateInputConnection(info), info);
        service.showWindow(true);
        // An input method's window takes no focus on Android: the editor's window keeps it.
        edit.getViewRootImpl().windowFocusChanged(true);
        idle();
        return this;
    }

    /** A key as the keyboard view reports it: press, key, release. */
    public KeyboardHost press(int... codes) {
        for (int code : codes) {
            service.onPress(code);
            service.onKey(code, new int[]{code});
            service.onRelease(code);
            idle();
        }
        return this;
    }

    public KeyboardHost type(String text) {
        for (char c : text.toCharArray()) {
            press(c);
        }
        return this;
    }

    public String text() {
        return edit.getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
