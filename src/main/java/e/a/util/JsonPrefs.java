/*
 * Stores lists as Gson JSON strings under keys of one private SharedPreferences file chosen at
 * construction, and reads them back.
 */
package e.a.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class JsonPrefs {

    /**
     * Each instance keeps the file it was made with.
     */
    public SharedPreferences preferences;

    public JsonPrefs(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public <T> void saveList(String key, List<T> list) {
        // A null or empty list is ignored and the stored value stays, so removeKey is the way to
        // clear a key.
        if (list != null && list.size() > 0) {
            String listJsonStr = new Gson().toJson(list);
            SharedPreferences.Editor editor = preferences.edit();
            // Only this key's old value is replaced; the other keys in the file stay.
            editor.remove(key);
            editor.putString(key, listJsonStr);
            // apply() writes to disk in the background, but the in-memory value is visible to
            // loadList at once.
            editor.apply();
        }
    }

    public <T> void removeKey(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> loadList(String key) {
        List<T> list = new ArrayList<T>();
        String savedStr = preferences.getString(key, null);
        // A missing key gives a new empty list rather than null.
        if (savedStr == null) {
            return list;
        }
        list = new Gson().fromJson(savedStr, new TypeToken<List<T>>(){}.getType());
        return list;
    }

}
