/*
 * Reports the size of the app's image_manager_disk_cache folder as readable text and clears
 * Glide's in-memory cache. getCacheSize walks the folder recursively with getFolderSize and passes
 * the byte total to formatSize. formatSize picks the largest unit under which the value is at
 * least one. One lazily made instance is shared through getInstance.
 */
package e.a.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import android.os.Looper;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    public static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Any exception on the way yields an empty string instead of a size.
     */
    public String getCacheSize(Context context) {
        try {
            File cacheDir = new File(context.getCacheDir() + "/image_manager_disk_cache");
            return formatSize(getFolderSize(cacheDir));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only the memory cache is cleared. The disk folder measured by getCacheSize is left as it is,
     * so its reported size does not drop after this call.
     */
    public void clearCache(Context context) {
        //仅在主线程中清理
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }

    /**
     * 获取文件夹的大小
     */
    public final long getFolderSize(File file) throws Exception {
        // Sums file lengths, recursing into subfolders. listFiles returns null for a path that is
        // not a readable directory, and the exception from iterating it is caught. A missing
        // folder therefore gives 0, and a failure midway returns the sum so far.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     *
     */
    public static String formatSize(double size) {
        // Each step divides by 1024 and stops at the first unit whose value is at least one: 500
        // gives 500.0B, 1536 gives 1.50KB, and 3145728 gives 3.00MB.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building the BigDecimal from Double.toString keeps the short decimal form, so
            // HALF_UP rounding to two places acts on the printed value.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

}
