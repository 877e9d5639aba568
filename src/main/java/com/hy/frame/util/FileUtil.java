/*
 * Measures and clears files on disk. Sizes add up recursively over a folder's whole tree. Clearing
 * empties each subfolder before it is deleted.
 */
package com.hy.frame.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * Size of a file or folder (with its contents) as text: B, K, M or G.
     */
    public static String getAutoFileOrFilesSize(String path) {
        long size = getSize(new File(path));
        DecimalFormat df = new DecimalFormat("0.00");
        // Example: 1536 bytes is under 1048576, so it becomes 1536/1024.0 = 1.5, shown as "1.50K".
        if (size < 1024) return size + "B";
        if (size < 1048576) return df.format(size / 1024.0) + "K";
        if (size < 1073741824) return df.format(size / 1048576.0) + "M";
        return df.format(size / 1073741824.0) + "G";
    }

    private static long getSize(File file) {
        // A plain file reports its length, and a path that does not exist reports 0 through
        // File.length().
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a folder it cannot list, and such a folder then counts as 0.
        if (files != null) {
            for (File f : files) size += getSize(f);
        }
        return size;
    }

    /**
     * Deletes everything inside the folder; the folder itself stays. A null path does nothing.
     */
    public static void delAllFile(String path) {
        if (path == null) return;
        File[] files = new File(path).listFiles();
        if (files == null) return;
        for (File f : files) {
            // Empties the subfolder first, because File.delete fails on a folder that is not
            // empty.
            if (f.isDirectory()) delAllFile(f.getPath());
            f.delete();
        }
    }
}
