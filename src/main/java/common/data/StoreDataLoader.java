/*
 * Keeps AudioItem records in one SQLite table, with a TEXT column for each name in COLUMNS plus an
 * INTEGER fenye column. addItem calls contains before insert, so through that path each
 * threefenlei and content pair is stored once. update rewrites matching rows, and loadPage reads
 * rows back in _id order. Every public method first calls open, which refreshes the shared db
 * field from getWritableDatabase.
 */
package common.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import e.a.audio.AudioItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of audio items: one SQLite table, one row per programme episode, keyed by its
 * third category and content.
 */
public class StoreDataLoader extends SQLiteOpenHelper {
    public static final String TABLE = "audio";
    /**
     * onCreate builds the table from this list, and toValues pairs these names with its values by
     * index. The order here must therefore match the values array in toValues.
     */
    public static final String[] COLUMNS = {"firstfenlei", "secondfenlei", "threefenlei", "content", "dianzhan",
            "shijian", "yinpin", "miaoshu", "renshu", "threeshijian", "tupian", "guanjianzi", "position", "xiangqing"};
    /**
     * Shared handle, reassigned by each open call.
     */
    public SQLiteDatabase db;

    public StoreDataLoader(Context context) {
        super(context, "store.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The statement built is "CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT,
        // firstfenlei TEXT, …, xiangqing TEXT, fenye INTEGER)". SQLiteOpenHelper runs it only when
        // store.db is first created.
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : COLUMNS) {
            sql.append(", ").append(column).append(" TEXT");
        }
        db.execSQL(sql.append(", fenye INTEGER)").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public boolean contains(String threefenlei, String content) {
        open();
        Cursor cursor = db.query(TABLE, new String[]{"_id"}, "threefenlei = ? AND content = ?",
                new String[]{String.valueOf(threefenlei), String.valueOf(content)}, null, null, null);
        // True when at least one row matches both values. Only the first row is checked.
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    public void insert(AudioItem item) {
        open();
        // Writes a row without checking for duplicates; addItem is the checked entry point.
        db.insert(TABLE, null, toValues(item));
    }

    /**
     * Rewrites the stored row of the same programme and episode; an item not stored is left out.
     */
    public void update(AudioItem item) {
        open();
        // Every row matching both values is rewritten. When none matches, nothing changes and no
        // error is raised.
        db.update(TABLE, toValues(item), "threefenlei = ? AND content = ?",
                new String[]{String.valueOf(item.getThreefenlei()), String.valueOf(item.getContent())});
    }

    /**
     * Stores the item unless it is stored already.
     */
    public void addItem(AudioItem item) {
        if (!contains(item.getThreefenlei(), item.getContent())) {
            insert(item);
        }
    }

    /**
     * Up to limit items in the order they were stored, skipping the first offset.
     */
    public List<AudioItem> loadPage(int offset, int limit) {
        open();
        List<AudioItem> items = new ArrayList<>();
        // "offset,limit" is SQLite's LIMIT offset,count form, ordered by _id, which is insertion
        // order. For example, offset 20 and limit 10 return the 21st to 30th stored rows.
        Cursor cursor = db.query(TABLE, null, null, null, null, null, "_id", offset + "," + limit);
        while (cursor.moveToNext()) {
            AudioItem item = new AudioItem();
            // The first eleven COLUMNS go through tingshulist in order. The last three, and fenye,
            // are set one by one below.
            item.tingshulist(text(cursor, "firstfenlei"), text(cursor, "secondfenlei"), text(cursor, "threefenlei"),
                    text(cursor, "content"), text(cursor, "dianzhan"), text(cursor, "shijian"), text(cursor, "yinpin"),
                    text(cursor, "miaoshu"), text(cursor, "renshu"), text(cursor, "threeshijian"), text(cursor, "tupian"));
            item.setGuanjianzi(text(cursor, "guanjianzi"));
            item.setPosition(text(cursor, "position"));
            item.setXiangqing(text(cursor, "xiangqing"));
            item.setFenye(cursor.getInt(cursor.getColumnIndexOrThrow("fenye")));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    private static String text(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent from the
        // cursor.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private static ContentValues toValues(AudioItem item) {
        // values[i] is stored under COLUMNS[i]. For example, values[3], the content, goes to the
        // "content" column.
        String[] values = {item.getFirstfenlei(), item.getSecondfenlei(), item.getThreefenlei(), item.getContent(),
                item.getDianzhan(), item.getShijian(), item.getYinpin(), item.getMiaoshu(), item.getRenshu(),
                item.getThreeshijian(), item.getTupian(), item.getGuanjianzi(), item.getPosition(), item.getXiangqing()};
        ContentValues cv = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            cv.put(COLUMNS[i], values[i]);
        }
        // fenye lies outside COLUMNS, so it is put separately as an integer.
        cv.put("fenye", item.getFenye());
        return cv;
    }
}
