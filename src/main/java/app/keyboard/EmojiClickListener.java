package app.keyboard;

import android.view.View;

import com.evnelia.keyboard.app.free.activities.My_KeyBoard;

/** The emoji popup's back control: closes the popup, back to the letters. */
public class EmojiClickListener implements View.OnClickListener {
    public final My_KeyBoard service;

    public EmojiClickListener(My_KeyBoard service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.emojiPopup.dismiss();
    }
}
