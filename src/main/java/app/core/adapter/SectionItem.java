package app.core.adapter;

/**
 * One section of a list page: its name, its image address and its level.
 */
public class SectionItem {
    public String name;
    public String images;
    /**
     * Compared with parseSections' level argument. When the JSON leaves it out, Gson leaves it 0.
     */
    public int level;

    public String getName() {
        return name;
    }

    public String getImages() {
        return images;
    }
}
