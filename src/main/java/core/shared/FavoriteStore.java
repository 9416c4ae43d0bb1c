/*
 * Stores Composition records in a SQLite table where biaoti is UNIQUE, so the title acts as the
 * key. addFavorite replaces any row with the same biaoti, and isFavorite and removeFavorite match
 * on it. query pages rows back in _id order. Each method gets its database from the helper rather
 * than holding one.
 */
package core.shared;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import e.a.writing.Composition;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved compositions: one SQLite table keyed by title.
 */
public class FavoriteStore extends SQLiteOpenHelper {
    public static final String TABLE = "favorite";

    public FavoriteStore(Context context) {
        super(context, "favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint on biaoti is what lets CONFLICT_REPLACE in addFavorite overwrite a
        // row instead of adding a duplicate.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, biaoti TEXT UNIQUE, content TEXT,"
                + " fenlei TEXT, nianji TEXT, zishu TEXT, zuowen TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavorite(String biaoti) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id"}, "biaoti = ?",
                new String[]{String.valueOf(biaoti)}, null, null, null);
        // True when a row with this exact title exists.
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    public void addFavorite(Composition composition) {
        ContentValues cv = new ContentValues();
        cv.put("biaoti", composition.getBiaoti());
        cv.put("content", composition.getContent());
        cv.put("fenlei", composition.getFenlei());
        cv.put("nianji", composition.getNianji());
        cv.put("zishu", composition.getZishu());
        cv.put("zuowen", composition.getZuowen());
        // REPLACE deletes the conflicting row and inserts a new one. A re-saved composition
        // therefore gets a fresh _id and moves to the end of query's order.
        getWritableDatabase().insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(String biaoti) {
        // A title that is not stored deletes nothing and raises no error.
        getWritableDatabase().delete(TABLE, "biaoti = ?", new String[]{String.valueOf(biaoti)});
    }

    /**
     * Up to limit saved compositions in the order they were saved, skipping the first offset.
     */
    public List<Composition> query(int offset, int limit) {
        List<Composition> items = new ArrayList<>();
        // The limit string uses SQLite's offset,count form. For example, 0 and 20 give the first
        // twenty saved compositions.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id", offset + "," + limit);
        while (cursor.moveToNext()) {
            Composition composition = new Composition();
            composition.setBiaoti(cursor.getString(cursor.getColumnIndexOrThrow("biaoti")));
            composition.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            composition.setFenlei(cursor.getString(cursor.getColumnIndexOrThrow("fenlei")));
            composition.setNianji(cursor.getString(cursor.getColumnIndexOrThrow("nianji")));
            composition.setZishu(cursor.getString(cursor.getColumnIndexOrThrow("zishu")));
            composition.setZuowen(cursor.getString(cursor.getColumnIndexOrThrow("zuowen")));
            items.add(composition);
        }
        cursor.close();
        return items;
    }
}
