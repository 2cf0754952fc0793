/*
 * Exercises My_KeyBoard end to end through KeyboardHost. Each test binds the service to an
 * EditText, sends key codes as the keyboard view would, and checks the editor's text, the layout
 * shown, the enter key, the stored theme, and the voice, emoji and sound paths. AudioManager is
 * shadowed by RecordingAudioManager, whose static list collects every sound effect played. theme
 * and background read the stored theme and the resource the view's background was built from, so a
 * test can compare what was saved with what is shown.
 */
package com.evnelia.keyboard.app.free;

import static android.text.InputType.*;
import static android.view.inputmethod.EditorInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.widget.GridView;

import com.evnelia.keyboard.app.free.activities.My_KeyBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyboardTest.RecordingAudioManager.class)
public class KeyboardTest {
    /**
     * A multi-line text field, so enter (code 10) adds a newline to the text, as typingComposes
     * checks.
     */
    static final int TEXT = TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_MULTI_LINE;

    static int theme(My_KeyBoard service) {
        // Gives 0 when no theme has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(service).getInt("keyboard_theme_key", 0);
    }

    static int background(My_KeyBoard service) {
        // Only meaningful for backgrounds created from a resource. The picture background is
        // checked by class in AppTest instead.
        return shadowOf(service.keyboardView.getBackground()).getCreatedFromResId();
    }

    @Test
    public void typingComposesCapitalisesCommitsAndDeletes() {
        KeyboardHost h = new KeyboardHost("en_US").start(TEXT, 0);
        // Typing h then i shows Hi because the first letter of the field is capitalised.
        h.type("hi");
        assertEquals("Hi", h.text());
        h.type(".ok yes");
        // After a period, even with no space, the next word is capitalised too: .ok becomes .Ok.
        assertEquals("Hi.Ok yes", h.text());
        h.press(10, '7');
        assertEquals("Hi.Ok yes\n7", h.text());
        h.press(Keyboard.KEYCODE_DELETE);
        // The first delete removes the 7. Then typing " ab" and one delete leaves " a".
        h.type(" ab").press(Keyboard.KEYCODE_DELETE);
        assertEquals("Hi.Ok yes\n a", h.text());
        h.press(Keyboard.KEYCODE_DELETE);
        // After the delete takes the a, swipeLeft takes the space, leaving nothing after the
        // newline.
        h.service.swipeLeft();
        KeyboardHost.idle();
        assertEquals("Hi.Ok yes\n", h.text());
        h.edit.setSelection(0);
        h.type("go ");
        assertEquals("the cursor stays after a word typed before text", "go Hi.Ok yes\n", h.text());
    }

    @Test
    public void shiftCapitalisesTheNextLetterAndDoubleTapLocksIt() {
        KeyboardHost h = new KeyboardHost("en_US").start(TEXT, 0);
        h.type("ab");
        // Idling a second before each shift keeps the presses apart, so the single press counts as
        // one tap, while the two presses below come back to back and lock the capitals.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        h.press(Keyboard.KEYCODE_SHIFT).type("cd");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        h.press(Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT).type("ef");
        // ab becomes Ab from the start-of-field capital. One shift capitalises only C, and the
        // lock keeps both E and F capital.
        assertEquals("AbCdEF", h.text());
    }

    @Test
    public void layoutsFollowKeysFieldsAndSubtype() {
        KeyboardHost h = new KeyboardHost("en_US").start(TEXT, 0);
        My_KeyBoard s = h.service;
        assertSame(s.englishKeys, s.keyboardView.getKeyboard());
        assertEquals("English", spaceLabel(s));
        // 502 opens the English symbols. Shift on that page flips between the symbols and their
        // shifted page.
        h.press(502);
        assertSame(s.englishSymbols, s.keyboardView.getKeyboard());
        h.press(Keyboard.KEYCODE_SHIFT);
        assertSame(s.englishShiftSymbols, s.keyboardView.getKeyboard());
        h.press(Keyboard.KEYCODE_SHIFT);
        assertSame(s.englishSymbols, s.keyboardView.getKeyboard());
        h.press(502);
        assertSame("502 leads back only once accepted", s.englishSymbols, s.keyboardView.getKeyboard());
        // Mode change goes from the symbols back to the English letters, and from the English
        // letters over to the Bulgarian ones.
        h.press(Keyboard.KEYCODE_MODE_CHANGE);
        assertSame(s.englishKeys, s.keyboardView.getKeyboard());
        h.press(Keyboard.KEYCODE_MODE_CHANGE);
        assertSame(s.bulgarianKeys, s.keyboardView.getKeyboard());
        // 501 toggles the Bulgarian symbols on and off.
        h.press(501);
        assertSame(s.bulgarianSymbols, s.keyboardView.getKeyboard());
        h.press(501);
        assertSame(s.bulgarianKeys, s.keyboardView.getKeyboard());
        // On the Bulgarian letters, shift opens the extras page, and after a second's pause
        // another shift returns to the letters. ж comes out as Ж because the field is still empty.
        h.press(Keyboard.KEYCODE_SHIFT);
        assertSame(s.bulgarianExtras, s.keyboardView.getKeyboard());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        h.press(Keyboard.KEYCODE_SHIFT);
        assertSame(s.bulgarianKeys, s.keyboardView.getKeyboard());
        h.type("ж");
        assertEquals("Ж", h.text());
        h.press(Keyboard.KEYCODE_MODE_CHANGE);
        assertSame(s.englishKeys, s.keyboardView.getKeyboard());

        // Number, phone and date-time fields each choose their own layout, whatever was shown
        // before. A date-time field gets the Bulgarian symbols page.
        h.start(TYPE_CLASS_NUMBER, 0);
        assertSame(s.numberKeys, s.keyboardView.getKeyboard());
        h.start(TYPE_CLASS_PHONE, 0);
        assertSame(s.phoneKeys, s.keyboardView.getKeyboard());
        h.start(TYPE_CLASS_DATETIME, 0);
        assertSame(s.bulgarianSymbols, s.keyboardView.getKeyboard());

        // With the fa_AF subtype, which KeyboardHost names with the Bulgarian subtype string, text
        // fields open on the Bulgarian letters and the space key carries that name.
        h.imm().setCurrentInputMethodSubtype(KeyboardHost.subtype("fa_AF"));
        h.start(TEXT, 0);
        assertSame(s.bulgarianKeys, s.keyboardView.getKeyboard());
        assertEquals("Български", spaceLabel(s));
        // An email field uses the English letters even under the Bulgarian subtype.
        h.start(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0);
        assertSame(s.englishKeys, s.keyboardView.getKeyboard());
        // Changing the subtype while a field is open switches the layout and the space label at
        // once, without a new start.
        h.inputMethod.changeInputMethodSubtype(KeyboardHost.subtype("fa_AF"));
        assertSame(s.bulgarianKeys, s.keyboardView.getKeyboard());
        h.inputMethod.changeInputMethodSubtype(KeyboardHost.subtype("en_US"));
        assertSame(s.englishKeys, s.keyboardView.getKeyboard());
        assertEquals("English", spaceLabel(s));
    }

    static CharSequence spaceLabel(My_KeyBoard s) {
        // Returns the label of the first key coded as a space on the shown layout, or null when
        // the layout has none.
        for (Keyboard.Key key : s.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == ' ') {
                return key.label;
            }
        }
        return null;
    }

    @Test
    public void enterKeyFollowsTheFieldsAction() {
        // Binding once and starting again for each action shows that the enter key is relabelled
        // on every start, not only on the first.
        KeyboardHost h = new KeyboardHost("en_US");
        String[] labels = {"Go", "Next", "Send"};
        int[] actions = {IME_ACTION_GO, IME_ACTION_NEXT, IME_ACTION_SEND};
        for (int i = 0; i < 3; i++) {
            h.start(TYPE_CLASS_TEXT, actions[i]);
            assertEquals(labels[i], h.service.englishKeys.enterKey.label);
            assertNull(h.service.englishKeys.enterKey.icon);
        }
        // Search shows an icon. With IME_FLAG_NO_ENTER_ACTION the action is ignored: the return
        // icon shows and the label is cleared.
        h.start(TYPE_CLASS_TEXT, IME_ACTION_SEARCH);
        assertEquals(R.drawable.ic_search, shadowOf(h.service.englishKeys.enterKey.icon).getCreatedFromResId());
        h.start(TYPE_CLASS_TEXT, IME_ACTION_SEARCH | IME_FLAG_NO_ENTER_ACTION);
        assertEquals(R.drawable.ic_return, shadowOf(h.service.englishKeys.enterKey.icon).getCreatedFromResId());
        assertNull(h.service.englishKeys.enterKey.label);
    }

    @Test
    public void themeKeyCyclesStoresAndTheNextFieldShowsIt() throws Exception {
        KeyboardHost h = new KeyboardHost("en_US").start(TEXT, 0);
        // Key 323 steps through the themes. The first press from an unset theme gives theme_6, and
        // the next gives theme_7.
        h.press(323);
        assertEquals(R.drawable.theme_6, theme(h.service));
        assertEquals(R.drawable.theme_6, background(h.service));
        h.press(323);
        assertEquals(R.drawable.theme_7, theme(h.service));
        // A new field reads the stored theme, so the chosen background survives restarting input.
        h.start(TEXT, 0);
        assertEquals(R.drawable.theme_7, background(h.service));
        // The loop makes ten presses, the third through the twelfth, and each keeps the shown and
        // stored theme equal. The twelfth lands on theme_14, and the thirteenth wraps back to
        // theme_6, so the cycle holds twelve themes.
        for (int i = 3; i <= 12; i++) {
            h.press(323);
            assertEquals("the stored theme is the one shown", background(h.service), theme(h.service));
        }
        assertEquals("the twelfth press wraps", R.drawable.theme_14, theme(h.service));
        h.press(323);
        assertEquals(R.drawable.theme_6, theme(h.service));
        File picture = new File(h.service.getExternalFilesDir("FolderName2"), "YOUR_DIR.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture file in FolderName2 is looked for at start, so it replaces the background
        // even though the stored theme is theme_6.
        h.start(TEXT, 0);
        assertNotEquals("a saved picture shows whatever the theme", R.drawable.theme_6, background(h.service));
    }

    @Test
    public void voiceKeysStartTheRecognizerAndAddItsTopResult() {
        KeyboardHost h = new KeyboardHost("en_US").start(TEXT, 0);
        h.type("a");
        // -108080 starts the recognizer with the language tag bg. Its top result, bc, is added
        // after the typed A, and the second result, x, is dropped.
        h.press(-108080);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals("bg", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("bc", "x")));
        recognizer.triggerOnResults(results);
        assertEquals("Abc", h.text());
        // -1525 starts the recognizer in the device's default language instead.
        h.press(-1525);
        Intent intent = recognizer.getLastRecognizerIntent();
        assertEquals(Locale.getDefault().toLanguageTag(), intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        recognizer.triggerOnResults(results);
        // The top result is appended again after the existing text, giving Abcbc.
        assertEquals("Abcbc", h.text());
    }

    @Test
    public void emojiPopupTypesEmojiAndClosesFromItsControlAndOnANewField() {
        KeyboardHost h = new KeyboardHost("en_US").start(TEXT, 0);
        // -10000 opens the emoji popup.
        h.press(-10000);
        assertTrue(h.service.emojiPopup.isShowing());
        GridView list = h.service.emojiPopup.rootView.findViewById(R.id.emoji_list);
        // Item clicks reach the popup, which forwards them to the service's select listener.
        // Positions 0 and 2 add those array entries in that order.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        String[] emoji = h.activity.getResources().getStringArray(R.array.emoji);
        assertEquals(emoji[0] + emoji[2], h.text());
        h.service.emojiPopup.rootView.findViewById(R.id.emoji_back).performClick();
        // The back control dismisses the popup, and the dismiss listener then clears the service's
        // field.
        assertNull(h.service.emojiPopup);
        h.press(-10000);
        android.widget.PopupWindow popup = h.service.emojiPopup;
        // The reference is kept before starting a new field, because the dismissal clears the
        // service's field, and the new start must close a popup left open.
        h.start(TEXT, 0);
        assertFalse(popup.isShowing());
    }

    @Test
    public void specialKeysAddTheirCharacterToTheWord() {
        KeyboardHost h = new KeyboardHost("en_US").start(TEXT, 0);
        // Each special code adds the character the assertion lists, in order. 1567 is 0x061F, the
        // very code point it adds.
        h.type("a").press(-10001, -10002, -10003, 1567);
        // Both the composing buffer and the editor hold the whole word, so the special characters
        // join the word instead of committing it.
        assertEquals("A\u200C\u1E8B\u1E8A\u061F", h.service.composingText.toString());
        assertEquals("A\u200C\u1E8B\u1E8A\u061F", h.text());
    }

    @Test
    public void leavingCommitsTheWordAndBackClosesAKeyPopupFirst() {
        KeyboardHost h = new KeyboardHost("en_US").start(TEXT, 0);
        // KEYCODE_CANCEL empties the composing buffer.
        h.type("ab").press(Keyboard.KEYCODE_CANCEL);
        assertEquals(0, h.service.composingText.length());
        h.type(" cd");
        // swipeDown commits the composing word and leaves no composing span in the editor.
        h.service.swipeDown();
        assertEquals("Ab cd", h.text());
        assertEquals(-1, android.view.inputmethod.BaseInputConnection.getComposingSpanStart(h.edit.getText()));
        // -101, the language switch key, leaves the committed text unchanged.
        h.press(-101);
        assertEquals("Ab cd", h.text());

        Keyboard.Key dot = null;
        for (Keyboard.Key key : h.service.englishKeys.getKeys()) {
            if (key.codes[0] == '.') {
                dot = key;
            }
        }
        // A long press on the dot key must be handled. Back then closes the popup it opened first,
        // so handleBack afterwards finds nothing left to close, and the input window stays shown.
        assertTrue((Boolean) ReflectionHelpers.callInstanceMethod(h.service.keyboardView, "onLongPress",
                ClassParameter.from(Keyboard.Key.class, dot)));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(h.service.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(h.service.keyboardView.handleBack());
        assertTrue(h.service.getWindow().isShowing());
        h.service.onDestroy();
        assertFalse("destroying the service closes its window", h.service.getWindow().isShowing());
    }

    @Test
    public void hardwareKeysComposeCombineDeadKeysAndTypeTheFixedWord() {
        KeyboardHost h = new KeyboardHost("en_US").start(TEXT, 0);
        // Grave followed by E, as hardware keys, combine into è. The text is lowercased because
        // the first letter may be capitalised.
        hardware(h, KeyEvent.KEYCODE_H, 0);
        hardware(h, KeyEvent.KEYCODE_GRAVE, 0);
        hardware(h, KeyEvent.KEYCODE_E, 0);
        assertEquals("hè", h.text().toLowerCase());
        // One delete removes the combined è as a single character.
        hardware(h, KeyEvent.KEYCODE_DEL, 0);
        assertEquals("h", h.text());
        h.press(' ');
        // Alt with space types the fixed word android after the space pressed on the soft
        // keyboard.
        hardware(h, KeyEvent.KEYCODE_SPACE, KeyEvent.META_ALT_ON);
        assertEquals("h android", h.text());
    }

    static void hardware(KeyboardHost h, int code, int meta) {
        // Uses down time and event time 0, repeat 0 and the given meta state. onKeyDown must claim
        // the key; the matching up event is then sent and the looper idled.
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, meta);
        assertTrue(h.service.onKeyDown(code, event));
        h.service.onKeyUp(code, KeyEvent.changeAction(event, KeyEvent.ACTION_UP));
        KeyboardHost.idle();
    }

    @Test
    public void keysPlayTheirClickUnlessSoundIsOff() {
        KeyboardHost h = new KeyboardHost("en_US").start(TEXT, 0);
        // played is static and shared by every test, so it is cleared before counting.
        RecordingAudioManager.played.clear();
        h.press('a', ' ', Keyboard.KEYCODE_DELETE, 10);
        // Letter, space, delete and enter each play their own effect, in that order.
        assertEquals(Arrays.asList(AudioManager.FX_KEYPRESS_STANDARD, AudioManager.FX_KEYPRESS_SPACEBAR,
                AudioManager.FX_KEYPRESS_DELETE, AudioManager.FX_KEYPRESS_RETURN), RecordingAudioManager.played);
        // With keyboard_sound set to false, the next start reads the setting, and the a press adds
        // no effect, so the list stays at four.
        PreferenceManager.getDefaultSharedPreferences(h.service).edit().putBoolean("keyboard_sound", false).apply();
        h.start(TEXT, 0).press('a');
        assertEquals(4, RecordingAudioManager.played.size());
    }

    /** Records the sound effects played. */
    @Implements(AudioManager.class)
    public static class RecordingAudioManager extends ShadowAudioManager {
        /**
         * Static so the shadow the service's AudioManager uses and the test read the same list.
         */
        static final List<Integer> played = new ArrayList<>();

        @Implementation
        protected void playSoundEffect(int effectType) {
            played.add(effectType);
        }
    }
}
