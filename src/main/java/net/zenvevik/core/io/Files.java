package net.zenvevik.core.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Files {

    /**
     * Copies the rest of the input to the output; neither stream is closed.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads 8 KiB at a time, so memory use does not grow with stream size.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Deletes everything inside dir, keeping dir itself; true when all of it is gone.
     */
    public static boolean emptyDir(File dir) {
        boolean deleted = true;
        File[] children = dir.listFiles();
        // Null when dir is not a directory or cannot be listed, reported as failure.
        if (children == null) return false;
        for (File child : children) {
            // Children are emptied first, since delete fails on a non-empty directory.
            if (child.isDirectory()) deleted &= emptyDir(child);
            // &= keeps going after a failure, so as much as possible is still deleted.
            deleted &= child.delete();
        }
        return deleted;
    }
}
