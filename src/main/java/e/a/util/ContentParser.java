package e.a.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.core.adapter.SectionItem;
import core.shared.ui.ImageItem;
import e.a.audio.AudioItem;
import e.a.writing.Composition;
import torrilor.xiaoshuo3.ApplicationController;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns the server's JSON lists and the app's JSON assets into model objects. Text that is not a
 * JSON list gives an empty list.
 */
public class ContentParser {

    public static List<AudioItem> parse(String json) {
        List<AudioItem> items = fromJson(json, new TypeToken<List<AudioItem>>() {}.getType());
        // Gson gives null for empty text, and fromJson gives null on a parse error. Both become an
        // empty list.
        return items == null ? new ArrayList<AudioItem>() : items;
    }

    public static ArrayList<Composition> parseCompositions(String json) {
        ArrayList<Composition> items = fromJson(json, new TypeToken<ArrayList<Composition>>() {}.getType());
        return items == null ? new ArrayList<Composition>() : items;
    }

    /**
     * Sections are a JSON list of {name, images, level}; only those of the given level are kept.
     */
    public List<SectionItem> parseSections(String json, int level) {
        List<SectionItem> items = fromJson(json, new TypeToken<List<SectionItem>>() {}.getType());
        List<SectionItem> result = new ArrayList<>();
        if (items != null) {
            for (SectionItem item : items) {
                // A section whose JSON has no level counts as level 0.
                if (item.level == level) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * The asset holds a list of galleries, each {title, images: [url, ...]}; this returns the images
     * of the gallery at position, or an empty list past the last gallery.
     */
    public List<ImageItem> loadGalleryItems(String assetName, int position) {
        List<ImageItem> items = new ArrayList<>();
        try {
            InputStream is = ApplicationController.getAppContext().getAssets().open(assetName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            List<Map<String, Object>> galleries = fromJson(new String(buffer, "UTF-8"),
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
            // A negative position, or one past the last gallery, gives an empty list instead of
            // throwing.
            if (galleries != null && position >= 0 && position < galleries.size()) {
                Map<String, Object> gallery = galleries.get(position);
                // A gallery without an "images" list, or with a non-text entry, ends in the catch
                // below. Images added before the failure stay in the list.
                for (Object url : (List<?>) gallery.get("images")) {
                    items.add(new ImageItem((String) gallery.get("title"), (String) url));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Any parse exception becomes null, which every caller turns into an empty list.
     */
    private static <T> T fromJson(String json, java.lang.reflect.Type type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
