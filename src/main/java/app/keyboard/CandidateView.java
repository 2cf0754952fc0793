/*
 * Draws the suggestion words in one scrolling row and maps taps back to word indexes. onDraw
 * measures each word with the shared paint and records its left edge and width in wordX and
 * wordWidth, so onTouchEvent hit-tests against the layout of the last onDraw call. A press is kept
 * in pressedIndex and highlighted. A release over the same word marks it selected and passes its
 * index to the service.
 */
package app.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.evnelia.keyboard.app.free.activities.My_KeyBoard;

import java.util.Collections;
import java.util.List;

/**
 * The candidate strip: draws the suggestions side by side; a tap on one hands its index to the
 * service's pickCandidate. onDraw(null) only lays the words out.
 */
public class CandidateView extends View {
    public static final List<String> EMPTY_LIST = Collections.emptyList();
    public List<String> suggestions = EMPTY_LIST;
    /**
     * -1 means no word. pressedIndex holds the word under the last ACTION_DOWN, and selectedIndex
     * holds the last word picked, which is drawn in amber.
     */
    public int pressedIndex = -1;
    public int selectedIndex = -1;
    public boolean showingCompletions;
    public int targetScrollX;
    public My_KeyBoard service;
    /** Left edge and width of each word as the last layout placed it. */
    public int[] wordX = new int[0];
    public int[] wordWidth = new int[0];
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;

    public CandidateView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(18 * density);
        setBackgroundColor(0xFF37474F);
    }

    public void setService(My_KeyBoard service) {
        this.service = service;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the width the parent offers and fixes the height at 48dp, the same 48 that onDraw
        // centres the baseline in.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (48 * density));
    }

    @Override
    public void onDraw(Canvas canvas) {
        int count = suggestions.size();
        int padding = (int) (12 * density);
        // Centres the text vertically in the 48dp strip. Ascent is negative, so at density 1 with
        // ascent -14 and descent 4 the baseline sits at (48 + 14 - 4) / 2 = 29.
        float baseline = (48 * density - paint.ascent() - paint.descent()) / 2;
        wordX = new int[count];
        wordWidth = new int[count];
        int x = 0;
        for (int i = 0; i < count; i++) {
            String word = suggestions.get(i);
            wordX[i] = x;
            // Each slot is the text width plus 12dp of padding on each side. For example, a 60px
            // word at density 1 takes 84px, and the next word starts 84px further right.
            wordWidth[i] = (int) paint.measureText(word) + 2 * padding;
            if (canvas != null) {
                if (i == pressedIndex) {
                    paint.setColor(0xFF607D8B);
                    canvas.drawRect(x, 0, x + wordWidth[i], getHeight(), paint);
                }
                paint.setColor(i == selectedIndex ? 0xFFFFD54F : Color.WHITE);
                canvas.drawText(word, x + padding, baseline, paint);
            }
            x += wordWidth[i];
        }
        // Scrolls only on a real draw, and only when the position differs, so the layout-only pass
        // with a null canvas leaves the scroll alone.
        if (canvas != null && getScrollX() != targetScrollX) {
            scrollTo(targetScrollX, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = -1;
        // Adds the scroll offset so the touch is compared in content coordinates, the same
        // coordinates wordX holds.
        float x = event.getX() + getScrollX();
        for (int i = 0; i < wordX.length; i++) {
            if (x >= wordX[i] && x < wordX[i] + wordWidth[i]) {
                index = i;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedIndex = index;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Picks a word only when the release lands on the word the press started on. Sliding
            // off to another word or to empty space cancels the pick.
            if (index >= 0 && index == pressedIndex) {
                selectedIndex = index;
                service.pickCandidate(index);
            }
            pressedIndex = -1;
        }
        // Redraws after every event so the pressed highlight appears or clears.
        invalidate();
        return true;
    }
}
