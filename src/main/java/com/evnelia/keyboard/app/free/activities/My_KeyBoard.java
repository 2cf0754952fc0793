/*
 * Runs an input method service that shows an on-screen keyboard with English and Bulgarian letter,
 * symbol, number and phone layouts. Key presses build up composing text, which is committed to the
 * focused editor at word separators, and a local dictionary offers word suggestions. The framework
 * drives the flow: onInitializeInterface builds the layouts, and onStartInput recreates the view
 * through onCreateInputView, picks a layout from the editor's input type and subtype, and opens
 * the dictionary; onFinishInput clears the composing text and closes it. Each touch runs onPress,
 * which sets automatic shift from the previous key, and then onKey, which composes, commits,
 * switches layouts, cycles themes, starts voice input or opens an emoji popup. SuggestionTask
 * queries the dictionary off the main thread and passes its results to the CandidateView through
 * showCandidates.
 */
package com.evnelia.keyboard.app.free.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Html;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.evnelia.keyboard.app.free.R;
import com.evnelia.keyboard.app.free.data.DictionaryHelper;
import com.evnelia.keyboard.app.free.data.KeyboardSettings;
import app.keyboard.CandidateView;
import app.keyboard.EmojiClickListener;
import app.keyboard.EmojiDismissListener;
import app.keyboard.EmojiSelectListener;
import app.keyboard.KeyboardLayout;

import emoji.EmojiLayoutListener;
import emoji.EmojiPopup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class My_KeyBoard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /**
     * Static, so every instance shares it; set from the input method subtype, or forced to "en_US"
     * for e-mail, URI and filter fields, and passed to the dictionary as the language that words
     * are learned and looked up under.
     */
    public static String currentLocale;
    /**
     * Text shown in the editor's composing region but not yet committed; onKey, the voice results,
     * deleteLastChar and pickCandidate change it, and commitComposingText or onUpdateSelection
     * empty it.
     */
    public StringBuilder composingText = new StringBuilder();
    public InputMethodManager inputMethodManager;
    public KeyboardLayout currentKeyboard;
    public KeyboardSettings settings;
    public String wordSeparators;
    /**
     * Read from the "keyboard_sound" preference on each onStartInput; onKey plays a click only
     * when it is true.
     */
    public boolean soundEnabled;
    public KeyboardLayout bulgarianKeys, englishKeys, numberKeys, bulgarianSymbols;
    public KeyboardLayout bulgarianExtras, bulgarianShiftSymbols;
    public KeyboardLayout englishSymbols, englishShiftSymbols, phoneKeys;
    public boolean fullscreenMode, suggestionsEnabled;
    public long metaState;
    /**
     * Completions the editor supplied in fullscreen mode; pickCandidate indexes into this array,
     * and it is reset to null at each onStartInput.
     */
    public CompletionInfo[] completions;
    public CandidateView candidateView;
    /**
     * While a lookup runs it holds only the typed text, set by updateSuggestions; onPostExecute
     * then replaces it with the dictionary results, which pickCandidate indexes into.
     */
    public ArrayList<String> suggestions;
    public Keyboard_View_Cls keyboardView;
    /**
     * Both fields hold the same default preferences, so the theme ids written through editor are
     * read back through prefs in onCreateInputView.
     */
    public SharedPreferences prefs, defPrefs;
    public SharedPreferences.Editor editor;
    public SpeechRecognizer speechRecognizer;
    /**
     * The previous key code seen by onPress; 10 is the newline character, so an initial value of
     * 10 makes the next key press keep shift on, which capitalises the first letter.
     */
    public int lastKeyCode = 10;
    /**
     * Sticky shift state. handleShiftTap flips it, onPress sets or clears it, and
     * refreshShiftState and onKey OR it into the view's shifted flag.
     */
    public boolean shiftActive;
    public EmojiPopup emojiPopup = null;
    /**
     * Width recorded by onInitializeInterface; the layouts are rebuilt only when getMaxWidth()
     * differs from it.
     */
    public int lastMaxWidth;
    /**
     * Time of the last handleShiftTap call in milliseconds, or 0 right after a double tap, so that
     * a third quick tap cannot flip shiftActive again.
     */
    public long lastShiftTapTime;
    /**
     * Position in the theme cycle run by key code 323; it stays between 1 and 12, and the last
     * step wraps it back to 1.
     */
    public int themeIndex = 1;
    public Drawable customThemeDrawable;
    public DictionaryHelper dictionary;
    /**
     * True for 500 ms after a single shift press, so that a second press inside that window counts
     * as a double press in onPress.
     */
    public boolean shiftRecentlyPressed = false;
    /**
     * Set by a double shift press and cleared only by the next single shift press; while true,
     * ordinary keys in onPress do not clear shift.
     */
    public boolean shiftDoublePressed = false;
    public Bitmap pictureBitmap;

    // Sets up the services and preferences used by the keyboard.
    @Override
    @SuppressLint("CommitPrefEdits")
    public void onCreate() {
        super.onCreate();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        wordSeparators = getResources().getString(R.string.word_separators);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads the same default preferences file as prefs above, so the two fields see the same
        // values.
        defPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = defPrefs.edit();
        // Created once per service and reused by both voice keys in onKey, which replace its
        // listener on each press; onDestroy releases it.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        // Starts as if after a newline, so that onPress keeps shift on for the first key typed.
        lastKeyCode = 10;
    }

    //Method Contains candidate view for proper use of input, showing suggestions etc.
    @Override
    public View onCreateCandidatesView() {
        // showCandidates and pickCandidate check this field for null, so no candidate work happens
        // before the framework calls this method.
        candidateView = new CandidateView(this);
        candidateView.setService(this);
        return candidateView;
    }

    // Builds the keyboard view with the saved theme or the custom background image
    // and returns it as the input view.
    @SuppressLint({"ClickableViewAccessibility", "UseCompatLoadingForDrawables"})
    @Override
    public View onCreateInputView() {
        // Created here on every call, before selectKeyboardForSubtype at the end writes its
        // language flags; onStartInput calls this method each time, so the settings object is
        // renewed per input session.
        settings = new KeyboardSettings(getApplicationContext());
        // The stored value is a drawable resource id written by the theme-cycle branch of onKey,
        // or 0 when nothing has been saved yet.
        int storedTheme = prefs.getInt("keyboard_theme_key", 0);
        Log.e("***Value", "valuye is " + storedTheme);
        // A stored value of exactly 12 takes the picture branch; any other value is used directly
        // as a drawable id on the layout at index 0 of keyboardViewLayouts.
        if (storedTheme != 12) {
            keyboardView = (Keyboard_View_Cls) getLayoutInflater().inflate(keyboardViewLayouts[0], null);
            try {
                // With the default of 0 or an id that is not a drawable, getDrawable throws; the
                // exception is printed and the inflated layout keeps its own background.
                keyboardView.setBackground(getResources().getDrawable(storedTheme));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            keyboardView = (Keyboard_View_Cls) getLayoutInflater().inflate(R.layout.keyboard_view12, null);
            // The custom background is a JPEG at a fixed name under the app's external files
            // folder "FolderName2"; if it is absent, the picture layout keeps its default
            // background.
            File pictureFile = new File(getExternalFilesDir("FolderName2"), "YOUR_DIR.jpg");
            Log.e("***Value", "my flows " + storedTheme);
            try {
                if (pictureFile.exists()) {
                    FileInputStream in = new FileInputStream(pictureFile);
                    pictureBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    customThemeDrawable = new BitmapDrawable(getResources(), pictureBitmap);
                    keyboardView.setBackground(customThemeDrawable);
                    Log.e("***Value", "my theme applied " + storedTheme);
                } else {
                    Log.e("***Value", "my theme applied " + storedTheme);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("***Value", "exception ");
            }
        }

        // Checked again after both branches: whenever the picture file exists, it replaces any
        // background set above, including a stored theme drawable.
        File pictureFile = new File(getExternalFilesDir("FolderName2"), "YOUR_DIR.jpg");
        if (pictureFile.exists()) {
            Bitmap picture = BitmapFactory.decodeFile(pictureFile.getPath());
            Drawable pictureDrawable = new BitmapDrawable(getResources(), picture);
            keyboardView.setBackgroundDrawable(pictureDrawable);
        } else {
            Log.e("***Value", "not not exists ");
        }

        // Resets the automatic-shift state for the new view: lastKeyCode 10 acts like a preceding
        // newline, so the first key typed stays shifted.
        lastKeyCode = 10;
        shiftActive = true;
        keyboardView.setShifted(false);
        updateShiftKeyIcon();
        updateSuggestions();
        refreshShiftState(getCurrentInputEditorInfo());

        keyboardView.invalidateAllKeys();
        keyboardView.setPreviewEnabled(true);
        keyboardView.setOnKeyboardActionListener(this);
        // Every touch-down calls closing() on the view before the key is handled; returning false
        // lets the view still process the touch and fire onPress and onKey.
        keyboardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent me) {
                int action = me.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    keyboardView.closing();
                }
                return false;
            }
        });

        // Needs the layouts built in onInitializeInterface and the settings created above, because
        // selectKeyboardForSubtype writes its flags and returns one of those layouts.
        switchKeyboard(selectKeyboardForSubtype());
        return keyboardView;
    }

    /**
     * Looks up suggestions for the composing text in the background and shows them in the
     * CandidateView; each updateSuggestions call creates and runs a new instance.
     */
    @SuppressLint("StaticFieldLeak")
    public class SuggestionTask extends AsyncTask<String, Void, ArrayList<String>> {
        /**
         * Locale passed to the dictionary query; updateSuggestions sets it to currentLocale before
         * execute, the same locale that onKey uses when it stores words typed before a space.
         */
        public String language;

        // Executed asynchronously, let's give suggestion here by passing query string into DB
        @Override
        public ArrayList<String> doInBackground(String... params) {
            // Only the first parameter is used; updateSuggestions passes the composing text alone.
            // One helper for the whole lookup, though onStartInput may replace the field meanwhile.
            DictionaryHelper helper = dictionary;
            ArrayList<String> list = new ArrayList<>();
            try {
                helper.querySuggestions(params[0], language);
                // The query leaves its result on helper.cursor; each row's first column is parsed
                // as HTML and turned to plain text. The cursor stays open until onFinishInput
                // closes it.
                helper.cursor.moveToFirst();
                if (!helper.cursor.isAfterLast()) {
                    do {
                        list.add(String.valueOf(Html.fromHtml(helper.cursor.getString(0))));
                    } while (helper.cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("DB ERROR", e.toString());
            }
            // suggestions is only set on the main thread, in onPostExecute.
            return list;
        }

        // Executed in main thread
        @Override
        public void onPostExecute(ArrayList<String> result) {
            // The typed-text seed that updateSuggestions placed in suggestions is replaced by the
            // query result, so pickCandidate indexes into what the candidate view now shows.
            suggestions = result;
            showCandidates(result, true);
        }
    }

    /**
     * Handles a key pressed on the on-screen keyboard: separators commit the composing text,
     * special codes switch layouts, themes, voice input or emoji, other keys are composed.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Word separators commit the composing text
        if (wordSeparators.contains(String.valueOf((char) primaryCode))) {
            // The composing word goes to the editor before the separator, so the separator lands
            // after it.
            if (composingText.length() > 0) {
                commitComposingText(getCurrentInputConnection());
            }

            // Space marks the end of a word
            if (primaryCode == ' ') {
                if (suggestions != null) {
                    suggestions.clear();
                }
                try {
                    if (!currentWord().isEmpty()) {
                        int count = dictionary.getWordCount(currentWord(), currentLocale);
                        if (count > 0) {
                            dictionary.updateWordCount(currentWord(), count, currentLocale);
                        } else {
                            dictionary.insertWord(currentWord(), currentLocale);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Newline goes out as an Enter key event and digits as their key events; any other
            // separator is committed as text. For example '5' (53) minus '0' (48) is 5, plus
            // KEYCODE_0 (7) gives 12, which is KEYCODE_5.
            if (primaryCode == '\n') {
                sendKeyCode(KeyEvent.KEYCODE_ENTER);
            } else if (primaryCode >= '0' && primaryCode <= '9') {
                sendKeyCode(primaryCode - '0' + KeyEvent.KEYCODE_0);
            } else {
                String value = String.valueOf((char) primaryCode);
                getCurrentInputConnection().commitText(value, 1);
            }
            // Only acts while the Bulgarian letter layout is shown; it may turn shift on from the
            // editor's caps mode at the new cursor.
            refreshShiftState(getCurrentInputEditorInfo());
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // If the user presses the backspace key
            deleteLastChar();

        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            if (keyboardView != null) {
                // What shift does depends on the layout on screen: on English letters it toggles
                // case, on a symbols page it swaps to the matching shifted or unshifted page, and
                // on other layouts it only refreshes the icon.
                final Keyboard shownKeyboard = keyboardView.getKeyboard();
                if (englishKeys == shownKeyboard) {
                    // On English letters, with shiftActive false and the view unshifted, one tap
                    // shows shift. A second tap within 800 ms flips shiftActive to true, so the
                    // view stays shifted until shiftActive is cleared.
                    handleShiftTap();
                    keyboardView.setShifted(shiftActive || !keyboardView.isShifted());
                } else if (shownKeyboard == englishSymbols) {
                    englishSymbols.setShifted(true);
                    switchKeyboard(englishShiftSymbols);
                    englishShiftSymbols.setShifted(true);
                } else if (shownKeyboard == bulgarianSymbols) {
                    bulgarianSymbols.setShifted(true);
                    switchKeyboard(bulgarianShiftSymbols);
                    bulgarianShiftSymbols.setShifted(true);
                } else if (shownKeyboard == englishShiftSymbols) {
                    englishShiftSymbols.setShifted(false);
                    switchKeyboard(englishSymbols);
                    englishSymbols.setShifted(false);
                } else if (shownKeyboard == bulgarianShiftSymbols) {
                    bulgarianShiftSymbols.setShifted(false);
                    switchKeyboard(bulgarianSymbols);
                    bulgarianSymbols.setShifted(false);
                }
                updateShiftKeyIcon();
            }
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            // Commits any composing text before hiding, so nothing typed is lost when the keyboard
            // closes.
            commitComposingText(getCurrentInputConnection());
            requestHideSelf(0);
            keyboardView.closing();
            return;
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            // Returns without sound or further handling; only the shift icon is refreshed.
            updateShiftKeyIcon();
            Log.e("Checing", "udapte shifting called");
            return;
        } else if (primaryCode == -101) {
            // The switch needs the token of this input method's window, taken from the dialog that
            // holds it; when that window is missing, null is passed.
            IBinder token;
            if (getWindow() == null) {
                token = null;
            } else {
                Window window = getWindow().getWindow();
                if (window == null) {
                    token = null;
                } else {
                    token = window.getAttributes().token;
                }
            }
            // Moves to the next input method; the true argument limits the switch to this input
            // method's own subtypes.
            inputMethodManager.switchToNextInputMethod(token, true);
            return;
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE && keyboardView != null) {
            // Flips between the English and Bulgarian letter layouts and sets the settings flags
            // to match; the symbol flag of the language being left is cleared.
            if (!settings.isEnglish()) {
                switchKeyboard(englishKeys);
                settings.setBulgarian(false);
                settings.setEnglish(true);
                settings.setBulgarianSymbols(false);
                settings.setBulgarian(false);
            } else {
                switchKeyboard(bulgarianKeys);
                settings.setBulgarian(true);
                settings.setEnglish(false);
                settings.setEnglishSymbols(false);
                settings.setEnglish(false);
            }
        } else if (primaryCode == 502) {
            // Switches to English symbols only when English is shown and the "isAccepted"
            // preference is false, and back to English letters only when English is not shown and
            // that preference is true; the other two combinations do nothing.
            if (!settings.isEnglish() || settings.preferences.getBoolean("isAccepted", false)) {
                if (!settings.isEnglish() && settings.preferences.getBoolean("isAccepted", false)) {
                    switchKeyboard(englishKeys);
                    settings.setEnglishSymbols(false);
                    settings.setEnglish(true);
                }
            } else {
                switchKeyboard(englishSymbols);
                settings.setEnglishSymbols(true);
                settings.setEnglish(false);
            }
        } else if (primaryCode == 501) {
            // Toggles between Bulgarian letters and Bulgarian symbols, but only when the two flags
            // disagree; if both are true or both false, the key does nothing.
            if (settings.isBulgarian() && !settings.isBulgarianSymbols()) {
                switchKeyboard(bulgarianSymbols);
                settings.setBulgarianSymbols(true);
                settings.setBulgarian(false);
            } else if (!settings.isBulgarian() && settings.isBulgarianSymbols()) {
                switchKeyboard(bulgarianKeys);
                settings.setBulgarianSymbols(false);
                settings.setBulgarian(true);
            }
        } else if (primaryCode == 323) {
            // Each press applies the drawable for the current index, saves its id for
            // onCreateInputView, and moves the index on. Example: index 11 applies theme_8 and
            // becomes 12; the next press reaches the final branch, applies theme_14, sets 0, and
            // the increment below makes it 1 again.
            if (themeIndex == 1) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_6));
                editor.putInt("keyboard_theme_key", R.drawable.theme_6);
                editor.commit();
            } else if (themeIndex == 2) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_7));
                editor.putInt("keyboard_theme_key", R.drawable.theme_7);
                editor.commit();
            } else if (themeIndex == 3) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_8));
                editor.putInt("keyboard_theme_key", R.drawable.theme_8);
                editor.commit();
            } else if (themeIndex == 4) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_4));
                editor.putInt("keyboard_theme_key", R.drawable.theme_4);
                editor.commit();
            } else if (themeIndex == 5) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_5));
                editor.putInt("keyboard_theme_key", R.drawable.theme_5);
                editor.commit();
            } else if (themeIndex == 6) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme17));
                editor.putInt("keyboard_theme_key", R.drawable.theme17);
                editor.commit();
            } else if (themeIndex == 7) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme17));
                editor.putInt("keyboard_theme_key", R.drawable.theme17);
                editor.commit();
            } else if (themeIndex == 8) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_13));
                editor.putInt("keyboard_theme_key", R.drawable.theme_13);
                editor.commit();
            } else if (themeIndex == 9) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_11));
                editor.putInt("keyboard_theme_key", R.drawable.theme_11);
                editor.commit();
            } else if (themeIndex == 10) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme18));
                editor.putInt("keyboard_theme_key", R.drawable.theme18);
                editor.commit();
            } else if (themeIndex == 11) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_8));
                editor.putInt("keyboard_theme_key", R.drawable.theme_8);
                editor.commit();
            } else {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_14));
                // Incremented back to 1 below
                themeIndex = 0;
                editor.putInt("keyboard_theme_key", R.drawable.theme_14);
                editor.commit();
            }
            themeIndex++;
        } else if (primaryCode == -108080) {
            // This voice key always asks the recognizer for the fixed language tag "bg", while the
            // other voice key uses the device locale.
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "bg");
            // A fresh listener replaces the previous one on every press; only onResults does any
            // work, and errors are ignored.
            speechRecognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onReadyForSpeech(Bundle bundle) {
                }

                @Override
                public void onBeginningOfSpeech() {
                }

                @Override
                public void onRmsChanged(float v) {
                }

                @Override
                public void onBufferReceived(byte[] bytes) {
                }

                @Override
                public void onEndOfSpeech() {
                }

                @Override
                public void onError(int i) {
                }

                @Override
                public void onResults(Bundle bundle) {
                    // Only the best match is used: it is appended to composingText and shown as
                    // composing text, to be committed at the next separator.
                    ArrayList<String> matches = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    composingText.append(matches.get(0));
                    getCurrentInputConnection().setComposingText(composingText, 1);
                }

                @Override
                public void onPartialResults(Bundle bundle) {
                }

                @Override
                public void onEvent(int i, Bundle bundle) {
                }
            });
            Toast.makeText(this, "Listening ...", Toast.LENGTH_SHORT).show();

            speechRecognizer.startListening(intent);
        } else if (primaryCode == -1525) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Uses the device's default locale tag as the recognition language.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
            speechRecognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onReadyForSpeech(Bundle bundle) {
                }

                @Override
                public void onBeginningOfSpeech() {
                }

                @Override
                public void onRmsChanged(float v) {
                }

                @Override
                public void onBufferReceived(byte[] bytes) {
                }

                @Override
                public void onEndOfSpeech() {
                }

                @Override
                public void onError(int i) {
                }

                @Override
                public void onResults(Bundle bundle) {
                    ArrayList<String> matches = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    composingText.append(matches.get(0));
                    getCurrentInputConnection().setComposingText(composingText, 1);
                }

                @Override
                public void onPartialResults(Bundle bundle) {
                }

                @Override
                public void onEvent(int i, Bundle bundle) {
                }
            });
            Toast.makeText(this, "Listening ...", Toast.LENGTH_SHORT).show();

            speechRecognizer.startListening(intent);
        } else if (primaryCode == -10000) {
            // Opens the emoji picker as a full-width popup anchored to the bottom of the
            // keyboard's root view; nothing happens if no inflater is available.
            LayoutInflater layoutInflater =
                    (LayoutInflater) getBaseContext()
                            .getSystemService(LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                View popupView = layoutInflater.inflate(R.layout.emoji_listview_layout, null);

                emojiPopup = new EmojiPopup(popupView, this);
                // The global-layout listener is attached before the popup is shown, so it is in
                // place when the first layout pass happens.
                emojiPopup.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new EmojiLayoutListener(emojiPopup));
                emojiPopup.setSize(ViewGroup.LayoutParams.MATCH_PARENT);
                emojiPopup.showAtLocation(keyboardView.getRootView(), Gravity.BOTTOM, 0, 0);
                // The click, dismiss and select listeners are assigned after showAtLocation, each
                // bound to this service.
                emojiPopup.clickListener = new EmojiClickListener(My_KeyBoard.this);
                emojiPopup.dismissListener = new EmojiDismissListener(My_KeyBoard.this);
                emojiPopup.selectListener = new EmojiSelectListener(My_KeyBoard.this);
            }
        } else if (primaryCode == -10001) {
            // These keys each append one fixed character to the composing text without committing
            // it; it is committed with the word at the next separator.
            composingText.append("\u200C");
            getCurrentInputConnection().setComposingText(composingText, 1);
        } else if (primaryCode == -10002) {
            composingText.append("\u1E8B");
            getCurrentInputConnection().setComposingText(composingText, 1);
        } else if (primaryCode == -10003) {
            composingText.append("\u1E8A");
            getCurrentInputConnection().setComposingText(composingText, 1);
        } else if (primaryCode == 1567) {
            composingText.append("\u061F");
            getCurrentInputConnection().setComposingText(composingText, 1);
        } else {
            // Any other code is treated as a character. It is upper-cased only while the input
            // view is visible and the view is shifted, which onPress may have set for this key
            // just before.
            int character = primaryCode;
            if (isInputViewShown()) {
                if (keyboardView.isShifted()) {
                    character = Character.toUpperCase(primaryCode);
                }
            }
            // Letters, when suggestions are on, extend the word and trigger a new dictionary
            // lookup; shift is left to onPress and refreshShiftState.
            if (Character.isLetter(character) && suggestionsEnabled) {
                composingText.append((char) character);
                getCurrentInputConnection().setComposingText(composingText, 1);
                refreshShiftState(getCurrentInputEditorInfo());
                updateSuggestions();
            } else {
                // Other characters, or letters with suggestions off, are composed too. They then
                // go through handleShiftTap, so one arriving within 800 ms of the previous tap
                // flips shiftActive, and the view's shift is set to match.
                composingText.append((char) character);
                getCurrentInputConnection().setComposingText(composingText, 1);
                handleShiftTap();
                keyboardView.setShifted(shiftActive);
                updateShiftKeyIcon();
            }
        }
        // Keys whose branch returns early play no sound.
        if (soundEnabled) {
            // Maps delete, newline and space to their system key sounds; all other keys use the
            // standard click.
            final AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (am != null) {
                int sound = AudioManager.FX_KEYPRESS_STANDARD;
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    sound = AudioManager.FX_KEYPRESS_DELETE;
                } else if (primaryCode == '\n') {
                    sound = AudioManager.FX_KEYPRESS_RETURN;
                } else if (primaryCode == ' ') {
                    sound = AudioManager.FX_KEYPRESS_SPACEBAR;
                } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                    sound = AudioManager.FX_KEYPRESS_RETURN;
                }
                am.playSoundEffect(sound);
            }
        }
    }

    // Implementation of KeyboardViewListener
    @Override
    public void onPress(int primaryCode) {

        // Runs on touch before onKey. Keyboard.KEYCODE_SHIFT opens the Bulgarian extras
        // page or returns to the Bulgarian letters; other keys set shift from the previous key for
        // automatic capitals.
        Log.e("TAG", "arrow button clicked " + primaryCode);
        // Previews are turned on for ordinary keys and switched off below for shift, so no preview
        // bubble shows for it.
        keyboardView.setPreviewEnabled(true);
        // A second shift press within 500 ms of the first sets shiftDoublePressed, which keeps the
        // next key from clearing shift.
        if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            // Second shift press within the 500 ms window: marks the double press and toggles
            // between Bulgarian letters and the Bulgarian extras page, without changing shift.
            if (shiftRecentlyPressed) {
                shiftDoublePressed = true;
                keyboardView.setPreviewEnabled(false);
                if (settings.isBulgarian() && !settings.isBulgarianSymbols()) {
                    switchKeyboard(bulgarianExtras);
                    settings.setBulgarianSymbols(true);
                    settings.setBulgarian(false);
                } else if (!settings.isBulgarian() && settings.isBulgarianSymbols()) {
                    switchKeyboard(bulgarianKeys);
                    settings.setBulgarianSymbols(false);
                    settings.setBulgarian(true);
                }
            } else {
                // Single shift press: lastKeyCode 10 makes the next key keep shift, as after a
                // newline. It opens the double-press window and clears any earlier double press.
                lastKeyCode = 10;
                shiftActive = true;
                keyboardView.setShifted(true);
                updateShiftKeyIcon();
                updateSuggestions();
                refreshShiftState(getCurrentInputEditorInfo());
                shiftRecentlyPressed = true;
                shiftDoublePressed = false;
                // The Handler is bound to the calling thread, the main thread here, and closes the
                // double-press window after 500 ms.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        shiftRecentlyPressed = false;
                    }
                }, 500);
                Log.e("TAG", "arrow button clicked true" + primaryCode);
                keyboardView.setPreviewEnabled(false);
                // A single press also toggles the Bulgarian letters and extras pages when the
                // flags agree with one of the two cases, so one press and two presses both switch
                // pages.
                if (settings.isBulgarian() && !settings.isBulgarianSymbols()) {
                    switchKeyboard(bulgarianExtras);
                    settings.setBulgarianSymbols(true);
                    settings.setBulgarian(false);
                } else if (!settings.isBulgarian() && settings.isBulgarianSymbols()) {
                    switchKeyboard(bulgarianKeys);
                    settings.setBulgarianSymbols(false);
                    settings.setBulgarian(true);
                }
            }
        } else {
            // After '.' or newline the next key stays shifted; otherwise shift is
            // dropped unless a shift double press set shiftDoublePressed. A previous key of -10987
            // leaves shift as it is.
            if (lastKeyCode != -10987) {
                // Example: after '.', pressing 'x' keeps shift on, so onKey then upper-cases it to
                // 'X'; after 'a', pressing 'b' clears shift first unless a double press is in
                // effect.
                if (lastKeyCode == '.' || lastKeyCode == '\n') {

                    shiftActive = true;
                    keyboardView.setShifted(true);
                    updateShiftKeyIcon();
                    updateSuggestions();
                    refreshShiftState(getCurrentInputEditorInfo());
                } else if (!shiftDoublePressed) {
                    shiftActive = false;
                    keyboardView.setShifted(false);
                    updateShiftKeyIcon();
                    updateSuggestions();
                    refreshShiftState(getCurrentInputEditorInfo());
                }
            }
            // The key is recorded before the check below, so it decides shift for both this key's
            // onKey and the next onPress.
            lastKeyCode = primaryCode;
            // A '.', newline or space turns shift on at once. After a space, the next ordinary
            // key's onPress clears it again unless a double press is in effect, while after '.' or
            // newline it is kept.
            if (lastKeyCode == '.' || lastKeyCode == '\n' || lastKeyCode == ' ') {
                shiftActive = true;
                keyboardView.setShifted(true);
                updateShiftKeyIcon();
                updateSuggestions();
                refreshShiftState(getCurrentInputEditorInfo());
            }
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Resets the automatic-shift state as in onCreate, so the first key after a restart stays
        // shifted.
        lastKeyCode = 10;
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart,
                                  int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart,
                newSelEnd, candidatesStart, candidatesEnd);
        // If the current selection in the text view changes, we should
        // clear whatever candidate text we have.
        if (composingText.length() > 0 && (newSelStart != candidatesEnd
                || newSelEnd != candidatesEnd)) {
            composingText.setLength(0);
            updateSuggestions();
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }

    /**
     * Called with the index of a chosen candidate. In fullscreen mode it commits the editor's own
     * completion at that index; otherwise, if a word is being composed, it replaces the word with
     * that suggestion.
     */
    public void pickCandidate(int index) {
        if (fullscreenMode && completions != null && index >= 0
                && index < completions.length) {
            // Only indexes inside the completions array are accepted; others fall through to the
            // composing-text branch.
            CompletionInfo ci = completions[index];
            getCurrentInputConnection().commitCompletion(ci);
            if (candidateView != null) {
                // The strip is emptied and its pressed and selected marks are reset before the
                // shift state is refreshed for the new cursor.
                candidateView.suggestions = CandidateView.EMPTY_LIST;
                candidateView.pressedIndex = -1;
                candidateView.selectedIndex = -1;
                candidateView.invalidate();
            }
            refreshShiftState(getCurrentInputEditorInfo());
        } else if (composingText.length() > 0) {
            // Replace the composing text with the chosen suggestion and commit it.
            composingText.setLength(index);
            // The chosen suggestion plus a trailing space replaces the composing text and is
            // committed at once. Before the lookup returns, index 0 is the typed word itself, as
            // seeded by updateSuggestions.
            composingText = new StringBuilder(suggestions.get(index) + " ");
            commitComposingText(getCurrentInputConnection());
        }
    }

    // Implementation of KeyboardViewListener
    @Override
    public void onRelease(int primaryCode) {
    }

    // Implementation of KeyboardViewListener
    @Override
    public void onText(CharSequence text) {
        // Used for keys that send a whole string; the batch edit makes committing the pending word
        // and the new text arrive in the editor as one change.
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        ic.beginBatchEdit();
        if (composingText.length() > 0) {
            commitComposingText(ic);
        }
        ic.commitText(text, 1);
        ic.endBatchEdit();
        refreshShiftState(getCurrentInputEditorInfo());
    }

    @Override
    public void swipeLeft() {
        // A left swipe acts as a backspace.
        deleteLastChar();
    }

    @Override
    public void swipeRight() {
        // Only fullscreen completions can be picked by swiping; it takes the first one.
        if (fullscreenMode) {
          pickCandidate(0);
        }
    }

    @Override
    public void swipeDown() {
        // Same as the cancel key: commits the pending word, then hides the keyboard.
        commitComposingText(getCurrentInputConnection());
        requestHideSelf(0);
        keyboardView.closing();
    }

    @Override
    public void swipeUp() {
    }

    /**
     * Handles case when shift key is tapped twice.
     */
    public final void handleShiftTap() {
        // Two calls within 800 ms flip shiftActive. Example: calls at 1000 and 1500 flip it, and
        // lastShiftTapTime becomes 0, so a third call at 1900 does not flip it and only records
        // 1900.
        long tapTime = System.currentTimeMillis();
        if (lastShiftTapTime + 800 > tapTime) {
            shiftActive = !shiftActive;
            tapTime = 0;
        }
        lastShiftTapTime = tapTime;
    }


    /**
     * Helper function to commit any text being composed in to the editor.
     */
    public final void commitComposingText(InputConnection ic) {
        // Does nothing when no word is pending; otherwise ic must be non-null. The buffer is
        // emptied after the commit, and the suggestions are refreshed, which hides the strip
        // because nothing is being composed.
        if (composingText.length() > 0) {
            ic.commitText(composingText, 1);
            composingText.setLength(0);
            updateSuggestions();
        }
    }

    public String currentWord() {
        // Reads up to 50 characters before the cursor and returns what follows the last space.
        // With no space in that span, lastIndexOf gives -1 and the whole span is returned; with a
        // trailing space, the result is empty.
        final String textBeforeCursor = String.valueOf(getCurrentInputConnection().getTextBeforeCursor(50, 0));
        final int index = textBeforeCursor.lastIndexOf(" ");
        return textBeforeCursor.substring(index + 1);
    }

    /**
     * Starts a dictionary lookup for the composing text whose results go to the CandidateView,
     * or clears the candidates when nothing is being composed.
     */
    public final void updateSuggestions() {
        // In fullscreen mode, or with suggestions off, nothing happens and the candidate strip
        // keeps whatever it shows.
        if (!fullscreenMode) {
            if (suggestionsEnabled) {
                if (composingText.length() > 0) {
                    SuggestionTask task = new SuggestionTask();
                    // The list is seeded with the typed word so that pickCandidate has an entry at
                    // index 0 before the background lookup finishes.
                    suggestions = new ArrayList<String>();
                    suggestions.add(composingText.toString());
                    // The locale the words are learned under, so learned words come back.
                    task.language = currentLocale;
                    task.execute(composingText.toString());
                } else {
                    // With nothing composed, the strip is emptied but not hidden.
                    showCandidates(null, false);
                }
            }
        }
    }

    /**
     * Populates Candidate View with suggestions and calls various methods to display them
     */
    public void showCandidates(List<String> list, boolean completions) {
        // The strip is shown when there is something to list or an extract view is shown; this
        // method never hides it.
        if ((list != null && list.size() > 0) || isExtractViewShown()) {
            setCandidatesViewShown(true);
        }
        if (candidateView != null) {
            // The view's state is reset first, and the list is then copied, so later changes to
            // the caller's list do not reach the view.
            candidateView.suggestions = CandidateView.EMPTY_LIST;
            candidateView.pressedIndex = -1;
            candidateView.selectedIndex = -1;
            candidateView.invalidate();
            if (list != null) {
                candidateView.suggestions = new ArrayList<>(list);
            }
            candidateView.showingCompletions = completions;
            // Each new set of candidates starts scrolled fully left, with the target scroll also
            // at 0.
            candidateView.scrollTo(0, 0);
            candidateView.targetScrollX = 0;
            candidateView.onDraw(null);
            candidateView.invalidate();
            candidateView.requestLayout();
        }
    }

    /*
     * Helper function to delete last character of composingText or delete
     * character before the cursor in the editor.
     */
    public final void deleteLastChar() {
        final int length = composingText.length();
        // A word of two or more characters loses its last character and is refreshed in the editor
        // and the suggestions.
        if (length > 1) {
            composingText.delete(length - 1, length);
            getCurrentInputConnection().setComposingText(composingText, 1);
            updateSuggestions();

        } else if (length > 0) {
            // A one-character word is emptied, and committing "" replaces the composing region
            // with nothing, so that character also disappears from the editor.
            composingText.setLength(0);
            getCurrentInputConnection().commitText("", 0);
            updateSuggestions();
        } else {
            // With no pending word, a Delete key event goes to the editor, which deletes before
            // the cursor.
            sendKeyCode(KeyEvent.KEYCODE_DEL);
        }
        refreshShiftState(getCurrentInputEditorInfo());
    }

    /*
     * Helper function to restore the mode change and language switch keys and show the given keyboard.
     */
    public final void switchKeyboard(KeyboardLayout nextKeyboard) {
        // Copies the saved width, x position and icons of the two special keys back onto the live
        // keys; any exception is printed and the layout is still shown.
        try {
            nextKeyboard.modeChangeKey.width = nextKeyboard.savedModeChangeKey.width;
            nextKeyboard.modeChangeKey.x = nextKeyboard.savedModeChangeKey.x;
            nextKeyboard.languageSwitchKey.width = nextKeyboard.savedLanguageSwitchKey.width;
            nextKeyboard.languageSwitchKey.icon = nextKeyboard.savedLanguageSwitchKey.icon;
            nextKeyboard.languageSwitchKey.iconPreview = nextKeyboard.savedLanguageSwitchKey.iconPreview;
        } catch (Exception e) {
            e.printStackTrace();
        }
        keyboardView.setKeyboard(nextKeyboard);
    }

    /**
     * Picks the letter keyboard and locale matching the current input method subtype.
     */
    public final KeyboardLayout selectKeyboardForSubtype() {
        // Reads the active subtype's locale: "fa_AF" selects the Bulgarian letter layout, and
        // every other locale selects English, with currentLocale and the English flag set to
        // match. It needs settings and the layouts to exist first.
        final String language = inputMethodManager.getCurrentInputMethodSubtype().getLocale();
        if ("fa_AF".equals(language)) {
            currentLocale = "fa_AF";
            currentKeyboard = this.bulgarianKeys;
            settings.setEnglish(false);
        } else {
            currentLocale = "en_US";
            currentKeyboard = englishKeys;
            settings.setEnglish(true);
        }
        return currentKeyboard;
    }

    /*
     * Helper function to send key down and key up
     */
    public final void sendKeyCode(int keycode) {
        // Sends a key down followed by a key up, as a full press, through the current input
        // connection.
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keycode));
    }

    /**
     * Helper to update the shift state of our keyboardView.
     */
    public final void refreshShiftState(EditorInfo attr) {
        // Works only while the Bulgarian letter layout is shown; for any other layout, shift is
        // left as it is.
        if (attr != null && keyboardView != null && bulgarianKeys == keyboardView.getKeyboard()) {
            int caps = 0;
            EditorInfo ei = getCurrentInputEditorInfo();
            // The caps mode asked from the editor is non-zero when it wants a capital at the
            // cursor, for example at the start of a sentence; shift shows if that is so or
            // shiftActive is set.
            if (ei != null && ei.inputType != EditorInfo.TYPE_NULL) {
                caps = getCurrentInputConnection().getCursorCapsMode(attr.inputType);
            }
            keyboardView.setShifted(shiftActive || caps != 0);
            updateShiftKeyIcon();
        }
    }

    public final void updateShiftKeyIcon() {
        // Always edits the Bulgarian letter layout, whichever layout is shown.
        List<Keyboard.Key> keys = bulgarianKeys.getKeys();

        // Scans every key but the last and stops at the first one whose primary code is shift, 10
        // or 46, the character values of newline and '.'. Its label is cleared and the arrow icon
        // is set on it.
        for (int i = 0; i < keys.size() - 1; i++) {
            Keyboard.Key key = keys.get(i);
            keyboardView.invalidateAllKeys();
            Log.d("TAG", "arrow button clicked once");
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT || key.codes[0] == 10 || key.codes[0] == 46) {
                key.label = null;
                if (keyboardView.isShifted() || shiftActive) {
                    key.icon = ResourcesCompat.getDrawable(this.getResources(), R.drawable.ic_arrow, null);
                } else {
                    key.icon = ResourcesCompat.getDrawable(this.getResources(), R.drawable.ic_arrow, null);
                }
                break;
            }
        }
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        // Clears the list in place and empties the word, so the next field starts with no pending
        // text or candidates.
        if (suggestions != null) {
            suggestions.clear();
        }
        composingText.setLength(0);
        updateSuggestions();
        setCandidatesViewShown(false);
        // The next session starts from the Bulgarian letter layout until onStartInput or a subtype
        // change picks another.
        currentKeyboard = bulgarianKeys;
        if (keyboardView != null) {
            keyboardView.closing();
        }
        // Closes the lookup cursor and database; onStartInput creates a new DictionaryHelper when
        // suggestions are on again.
        if (dictionary != null) {
            if (dictionary.cursor != null) {
                dictionary.cursor.close();
            }
            if (dictionary.database != null) {
                dictionary.database.close();
            }
        }
    }

    @Override
    public void onInitializeInterface() {
        // Rebuilds the layouts only on the first call or when the usable width changes. Example:
        // the first call builds and leaves lastMaxWidth at 0; a later call with 1080 rebuilds and
        // records it; another call with 1080 returns early.
        if (bulgarianKeys != null) {
            int displayWidth = getMaxWidth();
            if (displayWidth == lastMaxWidth) {
                return;
            }
            lastMaxWidth = displayWidth;
        }
        // All nine layouts are recreated together, so every layout field points to a keyboard
        // built for the same width.
        englishKeys = new KeyboardLayout(this, R.xml.english_keyboard_keys);
        englishSymbols = new KeyboardLayout(this, R.xml.english_symbol_keyboard);
        englishShiftSymbols = new KeyboardLayout(this, R.xml.english_symbol_shifted_keyboard);
        bulgarianKeys = new KeyboardLayout(this, R.xml.bulgarian_keyboard_keys);
        bulgarianSymbols = new KeyboardLayout(this, R.xml.bulgarian_symbols_keyboard);
        bulgarianExtras = new KeyboardLayout(this, R.xml.bulgarian_extras_keys);
        bulgarianShiftSymbols = new KeyboardLayout(this, R.xml.bulgarian_symbols_shift_keyboard);
        numberKeys = new KeyboardLayout(this, R.xml.number_keyboard);
        phoneKeys = new KeyboardLayout(this, R.xml.phone_keyboard);
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // A popup left open from the previous field is dismissed, and the view is closed before
        // the new field is shown.
        if (emojiPopup != null) {
            emojiPopup.dismiss();
        }
        keyboardView.closing();
        InputMethodSubtype subtype = inputMethodManager.getCurrentInputMethodSubtype();
        // Shows the active subtype on the space key each time the view is started.
        keyboardView.setSubtypeOnSpaceKey(subtype);
    }

    @Override
    public void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype) {
        // Switching subtype sets all four settings flags at once, so only one letter layout flag
        // is true and both symbol flags are false; the matching letter layout is then shown.
        keyboardView.setSubtypeOnSpaceKey(subtype);
        final String locale = subtype.getLocale();
        if ("fa_AF".equals(locale)) {
            currentLocale = "fa_AF";
            currentKeyboard = bulgarianKeys;
            settings.setEnglish(false);
            settings.setBulgarianSymbols(false);
            settings.setEnglishSymbols(false);
            settings.setBulgarian(true);
        } else {
            currentLocale = "en_US";
            currentKeyboard = englishKeys;
            settings.setEnglish(true);
            settings.setBulgarianSymbols(false);
            settings.setEnglishSymbols(false);
            settings.setBulgarian(false);
        }
        switchKeyboard(currentKeyboard);
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        // Completions from the editor are used only in fullscreen mode; otherwise they are
        // ignored.
        if (fullscreenMode) {
            this.completions = completions;
            // A null array empties the strip and also clears the stored completions, so
            // pickCandidate then finds none.
            if (completions == null) {
                showCandidates(null, false);
                return;
            }
            List<String> stringList = new ArrayList<>();
            // Null entries are skipped when the labels are built.
            for (CompletionInfo ci : completions) {
                if (ci != null) {
                    stringList.add(ci.getText().toString());
                }
            }
            showCandidates(stringList, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first Back event of a press goes to the view; if the view handles it,
                // the event is consumed, otherwise the framework handles it.
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                break;
            // The keypad's '.' only refreshes the shift icon, then goes on to the default handling.
            case KeyEvent.KEYCODE_NUMPAD_DOT:
                updateShiftKeyIcon();
                break;
            case KeyEvent.KEYCODE_DEL:
                // A hardware delete is taken over only while a word is pending, so it trims the
                // composing text; otherwise the editor deletes as usual.
                if (composingText.length() > 0) {
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Enter is left entirely to the editor.
                return false;
            default:
                // Alt+Space clears the Alt state and types the word "android" as seven key events.
                if (keyCode == KeyEvent.KEYCODE_SPACE && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        sendKeyCode(KeyEvent.KEYCODE_A);
                        sendKeyCode(KeyEvent.KEYCODE_N);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        sendKeyCode(KeyEvent.KEYCODE_R);
                        sendKeyCode(KeyEvent.KEYCODE_O);
                        sendKeyCode(KeyEvent.KEYCODE_I);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                // With suggestions on, hardware key text is routed through onKey so that it
                // composes like on-screen keys; with them off, the framework handles it.
                int c;
                if (suggestionsEnabled) {
                    // metaState tracks shift, alt and sym across key presses, and
                    // adjustMetaAfterKeypress releases one-shot meta states after this key.
                    metaState = MetaKeyKeyListener.handleKeyDown(metaState, keyCode, event);
                    int meta = MetaKeyKeyListener.getMetaState(metaState);
                    c = event.getUnicodeChar(meta);
                    metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaState);
                    InputConnection ic = getCurrentInputConnection();
                    if (c != 0 && ic != null) {
                        // A dead accent key reports the accent with a flag bit; the mask keeps
                        // only the accent character, which is composed so that the next key can
                        // combine with it.
                        if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
                            c &= KeyCharacterMap.COMBINING_ACCENT_MASK;
                        }
                        if (composingText.length() > 0) {
                            char lastChar = composingText.charAt(composingText.length() - 1);
                            Log.e("Checking", "char is " + lastChar);
                            // A pending word ending in '.' turns shift on before the new character
                            // is handled.
                            if (lastChar == '.') {
                                keyboardView.setShifted(true);
                                updateShiftKeyIcon();
                            }
                            // getDeadChar returns 0 when the last character and the new one do not
                            // combine; otherwise the last character is dropped and the combined
                            // character is composed in its place.
                            int composed = KeyEvent.getDeadChar(lastChar, c);
                            if (composed != 0) {
                                c = composed;
                                composingText.setLength(composingText.length() - 1);
                            }
                        }
                        onKey(c, null);
                        return true;
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown: meta keys are tracked only while suggestions are on, so a release
        // keeps metaState in step with the presses.
        if (suggestionsEnabled) metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, event);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Releases the recognizer created in onCreate before the service is torn down.
        speechRecognizer.destroy();
        super.onDestroy();
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        // A new keyboard view is built and installed for every input start, so theme and
        // background changes show up in the next field.
        setInputView(onCreateInputView());
        // Runs before the flags below are reset, so it uses the previous field's settings and
        // composing text.
        updateSuggestions();
        if (!restarting) {
            metaState = 0;
        }
        // Reset before the switch so values from the previous field do not carry over; only the
        // text class can turn suggestions back on.
        suggestionsEnabled = false;
        fullscreenMode = false;
        completions = null;
        // Determine, based on the current configuration and input field attributes, which main keyboards to show
        // and which variation of them to show, before updating the shift state
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
                /* Number editors.
                 */
                currentKeyboard = numberKeys;
                break;
            case InputType.TYPE_CLASS_DATETIME:
                /* Date/time editors get the symbols keyboard.
                 */
                currentKeyboard = bulgarianSymbols;
                break;
            case InputType.TYPE_CLASS_PHONE:
                /* Phones get the phone number keyboard.
                 */
                currentKeyboard = phoneKeys;
                break;
            case InputType.TYPE_CLASS_TEXT:
                /* This is general text editing.  We will default to the
                 * normal alphabetic keyboard, and show candidates as the
                 * user types when suggestions are enabled.
                 */
                currentKeyboard = selectKeyboardForSubtype();
                suggestionsEnabled = prefs.getBoolean("suggestion", true);
                // We now look for a few special variations of text that will modify our behavior
                int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                // Password fields never get suggestions.
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                        variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    // Do not display predictions / what the user is typing
                    // when they are entering a password
                    suggestionsEnabled = false;
                }
                // E-mail, URI and filter fields lose suggestions and are forced to English letters
                // and the "en_US" locale, overriding the subtype choice above.
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                        variation == InputType.TYPE_TEXT_VARIATION_URI ||
                        variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    // Our predictions are not useful for e-mail addresses
                    // or URIs.
                    suggestionsEnabled = false;
                    currentLocale = "en_US";
                    currentKeyboard = englishKeys;
                }
                // If the editor supplies its own completions, our suggestions are turned off;
                // fullscreenMode follows the service's actual fullscreen state, and
                // onDisplayCompletions and pickCandidate depend on it.
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    // The editor supplies its own completions, which are shown
                    // in fullscreen mode instead of our suggestions.
                    suggestionsEnabled = false;
                    fullscreenMode = isFullscreenMode();
                }
                refreshShiftState(attribute);
                break;
            default:
                /* For all unknown input types, default to the alphabetic
                 * keyboard with no special features.
                 */
                currentKeyboard = selectKeyboardForSubtype();
                refreshShiftState(attribute);
        }
        if (suggestionsEnabled) {
            // A new helper is created for each input session with suggestions on; SuggestionTask
            // and onKey use it, and onFinishInput closes its cursor and database.
            dictionary = new DictionaryHelper(this);
        }
        // Update the label on the enter key, depending on what the application says it will do
        KeyboardLayout keyboard = currentKeyboard;
        Resources resources = getResources();
        int options = attribute.imeOptions;
        // Only the chosen layout's Enter key is relabelled, and only if that layout has one.
        if (keyboard.enterKey != null) {
            // IME_FLAG_NO_ENTER_ACTION is part of the mask, so when an editor sets it the value
            // matches no action case, and the key falls to the default return icon. Example:
            // IME_ACTION_SEARCH alone gives the search icon; with the flag added, the return icon
            // is shown.
            switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    keyboard.enterKey.iconPreview = null;
                    keyboard.enterKey.icon = null;
                    keyboard.enterKey.label = resources.getText(R.string.label_go_key);
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    keyboard.enterKey.iconPreview = null;
                    keyboard.enterKey.icon = null;
                    keyboard.enterKey.label = resources.getText(R.string.custom_label_next_key);
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    keyboard.enterKey.icon = resources.getDrawable(R.drawable.ic_search);
                    keyboard.enterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    keyboard.enterKey.iconPreview = null;
                    keyboard.enterKey.icon = null;
                    keyboard.enterKey.label = resources.getText(R.string.label_send_key);
                    break;
                default:
                    keyboard.enterKey.icon = resources.getDrawable(R.drawable.ic_return);
                    keyboard.enterKey.label = null;
                    break;
            }
        }
        soundEnabled = prefs.getBoolean("keyboard_sound", true);
        // The chosen layout is shown last, after its Enter key has been updated.
        switchKeyboard(currentKeyboard);
    }

    /**
     * View layouts, one per theme position; onCreateInputView inflates index 0 for stored themes,
     * and its picture branch uses the keyboard_view12 layout directly.
     */
    public int[] keyboardViewLayouts = {
            R.layout.keyboard_view1, R.layout.keyboard_view2, R.layout.keyboard_view3,
            R.layout.keyboard_view4, R.layout.keyboard_view5, R.layout.keyboard_view6,
            R.layout.keyboard_view7, R.layout.keyboard_view8, R.layout.keyboard_view9,
            R.layout.keyboard_view10, R.layout.keyboard_view11, R.layout.keyboard_view12,
            R.layout.keyboard_view13, R.layout.keyboard_view14, R.layout.keyboard_view15,
            R.layout.keyboard_view16, R.layout.keyboard_view17, R.layout.keyboard_view18,
            R.layout.keyboard_view19, R.layout.keyboard_view20, R.layout.keyboard_view21,
            R.layout.keyboard_view22, R.layout.keyboard_view23, R.layout.keyboard_view24,
            R.layout.keyboard_view25, R.layout.keyboard_view26, R.layout.keyboard_view27};

}
