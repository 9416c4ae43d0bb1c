package e.a.util;

import android.content.Context;

import java.io.File;

/**
 * Sizes the data the app keeps on the device.
 */
public class DataSizeHelper {

    /**
     * The cache, files and databases folders together, formatted like the cache size.
     */
    public static String getTotalSize(Context context) {
        CacheManager manager = CacheManager.getInstance();
        long size = 0;
        // One try covers all three folders. If one fails, the folders after it are not counted and
        // the size so far is returned.
        try {
            size += manager.getFolderSize(context.getCacheDir());
            size += manager.getFolderSize(context.getFilesDir());
            // Databases sit under dataDir, outside the cache and files folders, so they are added
            // on their own.
            size += manager.getFolderSize(new File(context.getApplicationInfo().dataDir, "databases"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CacheManager.formatSize(size);
    }
}
