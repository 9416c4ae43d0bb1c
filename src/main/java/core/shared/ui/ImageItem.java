package core.shared.ui;

/**
 * One image of a gallery, with the gallery's title.
 */
public class ImageItem {
    public String title;
    public String images;

    /**
     * Each image repeats its gallery's title, so one gallery gives many items with one title.
     */
    public ImageItem(String title, String images) {
        this.title = title;
        this.images = images;
    }

    public String getImages() {
        return images;
    }
}
