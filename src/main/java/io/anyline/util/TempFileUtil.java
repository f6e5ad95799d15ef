package io.anyline.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class TempFileUtil {

    // create a temporary file but check the cache size and delete files if
    // folder is to big
    public static File createTempFileCheckCache(Context context, String prefix, String suffix) throws IOException {

        final int MAX_CACHE_SIZE = 8 * 1024 * 1024;
        final float DEFAULT_CLEAR_RATIO = 0.50F;
        File rootDir = new File(context.getCacheDir(), "anyline_temp_dir");
        // if somethings wrong...
        if (!rootDir.isDirectory()) {
            // A non-directory at this path is removed so the directory can be created. A failed
            // delete is ignored.
            rootDir.delete();
        }

        long tempSize;
        File tempFiles;

        if (!rootDir.exists()) {
            // Create Root directory
            rootDir.mkdir();
            tempFiles = File.createTempFile(prefix, suffix, rootDir);
            //return early
            return tempFiles;
        }

        // get all files in the cache folder
        File[] files = rootDir.listFiles();

        // calculate total size
        tempSize = 0;
        // listFiles returns null if the directory cannot be read, and that would throw here.
        for (File file : files) {
            if (file.isFile()) {
                tempSize += file.length();
            }
        }
        if (tempSize > MAX_CACHE_SIZE) {
            // we have to delete some files
            int mTotalSize = (int) (MAX_CACHE_SIZE * DEFAULT_CLEAR_RATIO);
            FileAge[] fileAges = new FileAge[files.length];
            //copy file list
            for (int i = 0; i < files.length; i++) {
                fileAges[i] = new FileAge(files[i]);
            }
            // sort copied list
            Arrays.sort(fileAges);
            for (int i = 0; i < files.length; i++) {
                files[i] = fileAges[i].file;
            }

            // delete files
            long mCount = 0;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    mCount += files[i].length();
                }
                files[i].delete();
                if ((tempSize - mCount) < mTotalSize) {
                    break;
                }
            }
        }

        // create the new file
        tempFiles = File.createTempFile(prefix, suffix, rootDir);
        return tempFiles;

    }

    /**
     * Orders files by modification time, oldest first.
     */
    private static class FileAge implements Comparable<Object> {
        File file;
        long lastModified;

        public FileAge(File f) {
            file = f;
            lastModified = f.lastModified();
        }

        @Override
        public int compareTo(Object obj) {
            long fileDate = ((FileAge) obj).lastModified;
            if (lastModified < fileDate) {
                return -1;
            } else if (lastModified == fileDate) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
