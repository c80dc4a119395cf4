/*
 * Measures the total bytes of every file under a directory tree and formats the sum as KB or MB.
 * It is used mainly for the image_manager_disk_cache folder in the app's external cache. The
 * instance field mSize is the running total that calculateFileSize adds into. getFileSize and
 * calculateExternalCacheSize zero it first, so results from different calls on the same instance
 * don't mix.
 */
package com.evbetec.ttshengqian.base.utils;

import android.content.Context;

import java.io.File;
import java.text.NumberFormat;

/**
 * @file FileUtils
 * @brief calculate file size
 */


public class FileUtils {
    /**
     * Running byte total. calculateFileSize adds to it without clearing, so it grows across calls
     * until getFileSize or calculateExternalCacheSize resets it.
     */
    private double mSize;

    public double calculateFileSize(File root) {
        // listFiles gives null for a plain file, a missing path or an unreadable directory, so
        // such a root adds nothing.
        if (root.listFiles() == null) {
            return mSize;
        }
        for (File f : root.listFiles()) {
            if (f.isDirectory()) {
                // the recursive call adds the directory's files to mSize itself
                calculateFileSize(f);
            } else {
                mSize += f.length();
            }
        }
        return mSize;
    }

    private String formatUnit(double totalSize) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        String unit = "";
        // The cut-off is 1,000,000 bytes but the division uses 1024. So 2,000,000 bytes shows as
        // 1.91MB, and 900,000 bytes shows as 878.91KB. Trailing zeros are dropped, so 0 bytes
        // gives 0KB.
        if (totalSize > 1000 * 1000) {
            unit = nf.format(totalSize / 1024 / 1024) + "MB";
        } else {
            unit = nf.format(totalSize / 1024) + "KB";
        }
        return unit;
    }

    /**
     * init mSize and formatUnit
     */
    public String getFileSize(File root) {
        // Zeroes the total before measuring, so this call counts only the files under root.
        if (mSize != 0) {
            mSize = 0;
        }
        return formatUnit(calculateFileSize(root));
    }

    public File getExternalCacheFile(Context context) {
        File file = null;
        if (context == null) {
            return file;
        }
        File cacheDir = context.getApplicationContext().getExternalCacheDir();
        if (cacheDir != null) {
            // The path is built whether or not the folder exists; a missing folder later measures
            // as 0 bytes.
            file = new File(cacheDir.getAbsolutePath() + "/image_manager_disk_cache");
        }
        return file;
    }

    public double calculateExternalCacheSize(Context context) {
        File file = getExternalCacheFile(context);
        if (file == null) {
            return 0;
        } else {
            mSize = 0;
            return calculateFileSize(file);
        }
    }

    public String getExternalCacheSize(Context context) {
        File file = getExternalCacheFile(context);
        if (file == null) {
            // Returned when the context is null or no external cache directory is available.
            return "0.00KB";
        } else {
            return getFileSize(file);
        }
    }
}
