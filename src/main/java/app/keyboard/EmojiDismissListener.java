package app.keyboard;

import android.widget.PopupWindow;

import com.evnelia.keyboard.app.free.activities.My_KeyBoard;

/** Hears the emoji popup close and lets the service drop it. */
public class EmojiDismissListener implements PopupWindow.OnDismissListener {
    public final My_KeyBoard service;

    public EmojiDismissListener(My_KeyBoard service) {
        this.service = service;
    }

    @Override
    public void onDismiss() {
        service.emojiPopup = null;
    }
}
