package app.base.util;

import android.os.Environment;

/**
 * 存储相关工具类
 */
public class StorageUtils {

    /**
     * 外部存储是否已挂载（可读写）
     */
    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
