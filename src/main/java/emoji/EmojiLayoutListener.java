package emoji;

import android.view.ViewTreeObserver;

/** Lays the showing emoji popup out again whenever its view's layout changes, so its size follows the window. */
public class EmojiLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EmojiPopup popup;

    public EmojiLayoutListener(EmojiPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        if (popup.isShowing()) {
            popup.update();
        }
    }
}
