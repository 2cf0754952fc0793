package com.evnelia.keyboard.app.free.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The keyboard's dictionary: the words typed so far, with how often each was typed, per locale.
 * The database opens with the helper; once the service closes it, every call throws.
 */
public class DictionaryHelper extends SQLiteOpenHelper {
    public SQLiteDatabase database;
    public Cursor cursor;

    public DictionaryHelper(Context context) {
        super(context, "dictionary.db", null, 1);
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE words (word TEXT NOT NULL, locale TEXT NOT NULL, count INTEGER NOT NULL,"
                + " PRIMARY KEY (word, locale))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Leaves in cursor the words of the locale that start with word, most used first. */
    public void querySuggestions(String word, String locale) {
        cursor = database.rawQuery("SELECT word FROM words WHERE locale = ? AND word LIKE ? ORDER BY count DESC",
                new String[]{locale, word + "%"});
    }

    /** How often the word was typed, 0 for an unknown word. */
    public int getWordCount(String word, String locale) {
        try (Cursor c = database.rawQuery("SELECT count FROM words WHERE word = ? AND locale = ?",
                new String[]{word, locale})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** Counts the word up from count, the number getWordCount gave. */
    public void updateWordCount(String word, int count, String locale) {
        ContentValues values = new ContentValues();
        values.put("count", count + 1);
        database.update("words", values, "word = ? AND locale = ?", new String[]{word, locale});
    }

    public void insertWord(String word, String locale) {
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("locale", locale);
        values.put("count", 1);
        database.insert("words", null, values);
    }
}
