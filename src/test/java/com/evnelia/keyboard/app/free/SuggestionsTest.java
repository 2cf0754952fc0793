/*
 * Checks suggestions end to end through a KeyboardHost. Words are learned on space for each
 * subtype locale, come back in the CandidateView for a typed prefix, and are committed by a tap.
 * Other cases cover fields that get no suggestions, a cursor move that ends composing, and editor
 * completions in fullscreen landscape.
 */
package com.evnelia.keyboard.app.free;

import static android.text.InputType.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.widget.EditText;

import app.keyboard.CandidateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
    @Before
    public void lookUpAtOnce() {
        // Each AsyncTask the keyboard starts runs inline on the calling thread, so its results are
        // in place before a test asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void tap(CandidateView strip, int index) {
        // The touch lands one pixel right of where the indexed word starts, at y 5, so it falls
        // inside that word.
        float x = strip.wordX[index] + 1;
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        KeyboardHost.idle();
    }

    @Test
    public void spaceTeachesTheWordWhichComesBackAsASuggestionToTap() {
        KeyboardHost h = new KeyboardHost("en_US").start(TYPE_CLASS_TEXT, 0);
        h.type("hi hello hello he");
        // The prefix is "he", so "hi" is not offered, and "hello" has a count of two, one for each
        // space after it.
        assertEquals(Collections.singletonList("hello"), h.service.candidateView.suggestions);
        assertEquals(2, h.service.dictionary.getWordCount("hello", "en_US"));
        tap(h.service.candidateView, 0);
        // The tapped word replaces the typed "he" and gains a trailing space.
        assertEquals("Hi hello hello hello ", h.text());
    }

    @Test
    public void wordsAreLearnedAndSuggestedPerSubtypeLocaleMostUsedFirst() {
        KeyboardHost h = new KeyboardHost("fa_AF").start(TYPE_CLASS_TEXT, 0);
        h.type("в ав ав аб а");
        // For the prefix "а", "ав" with two uses ranks ahead of "аб" with one.
        assertEquals(Arrays.asList("ав", "аб"), h.service.candidateView.suggestions);
        assertEquals(0, h.service.dictionary.getWordCount("аб", "en_US"));
    }

    @Test
    public void passwordAndEmailFieldsGetNoSuggestions() {
        KeyboardHost h = new KeyboardHost("en_US").start(TYPE_CLASS_TEXT, 0);
        h.type("hello ");
        for (int variation : new int[]{TYPE_TEXT_VARIATION_PASSWORD, TYPE_TEXT_VARIATION_EMAIL_ADDRESS}) {
            // "hello" was learned above, so an empty strip here comes from the field type.
            h.edit.setText("");
            h.start(TYPE_CLASS_TEXT | variation, 0).type("he");
            assertTrue(h.service.candidateView.suggestions.isEmpty());
        }
    }

    @Test
    public void movingTheCursorAwayDropsTheComposingWord() {
        KeyboardHost h = new KeyboardHost("en_US").start(TYPE_CLASS_TEXT, 0);
        h.type("ab");
        // The cursor moves from 2 to 0 while the composing span covers 0 to 2.
        h.service.onUpdateSelection(2, 2, 0, 0, 0, 2);
        assertEquals(0, h.service.composingText.length());
        assertEquals("Ab", h.text());
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(h.edit.getText()));
    }

    @Test
    @Config(qualifiers = "land")
    public void fullscreenCompletionsFillTheStripAndATapOrSwipeRightCommitsOne() {
        final List<CharSequence> committed = new ArrayList<>();
        EditText editor = new EditText(RuntimeEnvironment.getApplication()) {
            @Override
            public void onCommitCompletion(CompletionInfo completion) {
                committed.add(completion.getText());
            }
        };
        KeyboardHost h = new KeyboardHost("en_US", editor);
        h.start(TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_AUTO_COMPLETE, 0).start(TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_AUTO_COMPLETE, 0);
        h.service.onDisplayCompletions(new CompletionInfo[]{new CompletionInfo(1, 0, "alpha"), new CompletionInfo(2, 1, "beta")});
        assertEquals(Arrays.asList("alpha", "beta"), h.service.candidateView.suggestions);
        tap(h.service.candidateView, 1);
        h.service.swipeRight();
        // The tap on index 1 commits "beta" through onCommitCompletion, and swipeRight then
        // commits "alpha".
        assertEquals(Arrays.asList("beta", "alpha"), committed);
    }
}
