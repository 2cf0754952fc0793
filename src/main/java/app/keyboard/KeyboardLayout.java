package app.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

/**
 * A Keyboard built from an XML layout that keeps the keys My_KeyBoard changes: the enter key
 * (code 10), whose label or icon follows the field's action, and the mode change and language
 * switch keys, with copies taken as the layout is built so switchKeyboard can restore them.
 */
public class KeyboardLayout extends Keyboard {
    public Key enterKey;
    public Key modeChangeKey;
    public Key languageSwitchKey;
    public Key savedModeChangeKey;
    public Key savedLanguageSwitchKey;

    public KeyboardLayout(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = super.createKeyFromXml(res, parent, x, y, parser);
        if (key.codes[0] == 10) {
            enterKey = key;
        } else if (key.codes[0] == KEYCODE_MODE_CHANGE) {
            modeChangeKey = key;
            savedModeChangeKey = super.createKeyFromXml(res, parent, x, y, parser);
        } else if (key.codes[0] == -101) {
            languageSwitchKey = key;
            savedLanguageSwitchKey = super.createKeyFromXml(res, parent, x, y, parser);
        }
        return key;
    }
}
