/*
 * Records uncaught Java exceptions as JSON files in a directory chosen at install time. install()
 * stores the directory in static state and registers a CrashHandler as the default handler,
 * passing it the previous one. onUncaught() builds a JSON record of the thread, exception, stack,
 * time and device and writes it to a uniquely named file. Nothing is written until install() has
 * run with a non-null directory.
 */
package com.priterio.crashcapture;

import android.util.Log;

import crash.CrashHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.UUID;

/**
 * Java/Kotlin uncaught exception handler that writes a structured JSON file
 * to a configurable directory. Only runs when explicitly installed via
 * {@link #install(String)}.
 */
public class CrashCapture {
    private static final String TAG = "CrashCapture";
    private static String crashDir = null;
    /**
     * Volatile, and set only after registration succeeds, so a failed install can be retried.
     */
    private static volatile boolean installed = false;

    public static void onUncaught(Thread thread, Throwable throwable) {
        writeCrash(thread, throwable);
    }

    
    /**
     * The flag check runs under the class lock, so concurrent calls register the handler at most
     * once. install(null) still registers the handler and sets the flag, but writeCrash then
     * writes nothing and the directory cannot be set later.
     */
    public static synchronized void install(String customDir) {
        if (installed) return;
        try {
            crashDir = customDir;
            if (customDir != null) {
                File dir = new File(customDir);
                if (!dir.exists()) dir.mkdirs();
            }

            Thread.UncaughtExceptionHandler existing = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(existing));

            installed = true;
            Log.i(TAG, "Installed Java uncaught handler. dir=" + customDir);
        } catch (Throwable t) {
            Log.w(TAG, "install failed: " + t.getMessage());
        }
    }

    /** Escape a string for embedding in JSON. */
    private static String jsonStr(String s) {
        if (s == null) return "null";
        StringBuilder sb = new StringBuilder(s.length() + 16);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"':  sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        sb.append('"');
        return sb.toString();
    }

    private static void writeCrash(Thread thread, Throwable throwable) {
        if (crashDir == null) return;

        // Full stack trace
        StringWriter sw = new StringWriter();
        // A null throwable makes printStackTrace throw; that is swallowed and leaves the stack
        // field empty.
        try { throwable.printStackTrace(new PrintWriter(sw)); } catch (Throwable t) {}

        // A null exception message becomes the string "null" through String.valueOf, and the
        // timestamp is whole seconds.
        String json = "{"
            + "\"type\":\"JavaCrash\","
            + "\"thread\":" + jsonStr(thread != null ? thread.getName() : "unknown") + ","
            + "\"exception\":" + jsonStr(throwable != null ? throwable.getClass().getName() : "unknown") + ","
            + "\"message\":" + jsonStr(throwable != null ? String.valueOf(throwable.getMessage()) : "") + ","
            + "\"stack\":" + jsonStr(sw.toString()) + ","
            + "\"timestamp\":" + (System.currentTimeMillis() / 1000) + ","
            + "\"android_version\":" + jsonStr(android.os.Build.VERSION.RELEASE) + ","
            + "\"device_model\":" + jsonStr(android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL)
            + "}";

        // Appending 8 characters of a random UUID to the millisecond time keeps two crashes in the
        // same millisecond in separate files.
        File outFile = new File(crashDir,
                "javacrash_"
                + System.currentTimeMillis() + "_"
                + UUID.randomUUID().toString().substring(0, 8)
                + ".json");
        FileWriter fw = null;
        // Write and close failures are swallowed silently, leaving no file or a partial one.
        try {
            fw = new FileWriter(outFile);
            fw.write(json);
            fw.flush();
        } catch (Throwable t) {
        } finally {
            try { if (fw != null) fw.close(); } catch (Throwable t) {}
        }
    }
}
