package com.evnelia.keyboard.app.free.activities;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodSubtype;

/**
 * The keyboard view each keyboard_view layout inflates. Its space key shows the name of the
 * current input method subtype, on whichever layout is shown.
 */
public class Keyboard_View_Cls extends KeyboardView {
    public CharSequence subtypeName;

    public Keyboard_View_Cls(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubtypeOnSpaceKey(InputMethodSubtype subtype) {
        subtypeName = subtype == null ? null : getContext().getText(subtype.getNameResId());
        setKeyboard(getKeyboard());
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        if (keyboard != null && subtypeName != null) {
            for (Keyboard.Key key : keyboard.getKeys()) {
                if (key.codes[0] == ' ') {
                    key.label = subtypeName;
                }
            }
        }
        super.setKeyboard(keyboard);
    }
}
