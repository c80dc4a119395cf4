/*
 * Returns a random UUID string kept in the file INSTALLATION in the app's files directory. The
 * first call creates the file, and the text is cached in sID for the process. The method is
 * synchronized, so two first calls cannot both create the file.
 */
package com.evbetec.ttshengqian.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * An id made once per installation and kept in the app's files, so every later call returns it.
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    private static String sID;

    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                // Writes only when the file is missing, so the same id comes back on every launch
                // while the file exists.
                if (!installation.exists()) {
                    FileOutputStream out = new FileOutputStream(installation);
                    out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
                    out.close();
                }
                RandomAccessFile in = new RandomAccessFile(installation, "r");
                // The buffer is sized from the file's length so the whole file is read.
                byte[] bytes = new byte[(int) in.length()];
                in.readFully(bytes);
                in.close();
                sID = new String(bytes, "UTF-8");
            } catch (IOException e) {
                // I/O failures become unchecked; sID stays null, so the next call tries again.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }
}
