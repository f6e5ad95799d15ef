package net.zenvevik.evo.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public final class LogsHelper {

    /**
     * The app's log so far, as logcat prints it; the error text when logcat cannot run.
     */
    public static String dumpLog() {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
            // The \A delimiter makes the whole output one token, so the log comes back in one
            // read; empty output gives "".
            try (InputStream in = process.getInputStream(); Scanner scanner = new Scanner(in).useDelimiter("\\A")) {
                return scanner.hasNext() ? scanner.next() : "";
            }
        } catch (IOException e) {
            return e.toString();
        }
    }
}
