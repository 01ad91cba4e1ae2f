/*
 * Static helpers for duration text, for listing mp4 files in a folder on external storage, and for
 * copying an ffmpeg binary from the app's assets into the app data directory and making it
 * executable. The public static fields hold shared slice values and the folder name.
 */
package com.selreno.addsongstovideo.videomix.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class MediaUtils {
    public static float sliceEnd = 0.0f;
    public static String folderName = "audiovideomix";
    public static float sliceLeft = 0.0f;
    public static String[] ffmpegBinary = new String[]{"ffmpeg"};
    public static float sliceRight = 0.0f;
    public static float sliceStart = 0.0f;

    /**
     * Splits milliseconds into hours, minutes and seconds. Hours appear only when nonzero and are
     * unpadded, while minutes and seconds are padded to two digits. 3,725,000 ms gives 1 h with
     * 125,000 ms left, then 2 min with 5,000 ms left, then 5 s, so "1:02:05". 65,000 ms gives
     * "01:05".
     */
    public static String formatDuration(long millis) {
        long value = 3600000;
        int hours = (int) (millis / value);
        int minutes = (int) ((millis - (((long) hours) * value)) / 60000);
        int remainder = (int) ((millis - (value * ((long) hours))) - (((long) minutes) * 60000));
        value = (long) remainder;
        int seconds = (int) (value / 1000);
        String part = "";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(hours > 0 ? hours + ":" : part);
        if (minutes < 10) {
            part = "0";
        }
        stringBuilder.append(part);
        stringBuilder.append(minutes);
        stringBuilder.append(":");
        stringBuilder.append(seconds < 10 ? "0" + seconds : "" + seconds);
        return stringBuilder.toString();
    }

    public static ArrayList<String> listVideos(String folder) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        // listFiles returns null when the folder is missing or unreadable, which yields an empty
        // list.
        File[] files = new File(Environment.getExternalStorageDirectory(), "/" + folder).listFiles();
        if (files != null) {
            int i = 0;
            while (i < files.length) {
                if (files[i].isFile()) {
                    System.out.println("File " + files[i].getName());
                    // Any name containing ".mp4" qualifies, and files of 1024 bytes or less are
                    // skipped.
                    if (files[i].getName().contains(".mp4") && new File(files[i].getPath().toString()).length() > 1024) {
                        arrayList.add(files[i].getPath());
                    }
                } else if (files[i].isDirectory()) {
                    System.out.println("Directory " + files[i].getName());
                }
                i++;
            }
            // Reverses the order that listFiles returned, an order the platform does not guarantee
            // to be sorted.
            Collections.reverse(arrayList);
        }
        return arrayList;
    }

    public static void installFfmpeg(Context context) {
        // The copy is skipped once the binary exists.
        if (!new File("/data/data/" + context.getPackageName() + "/ffmpeg").exists()) {
            try (InputStream asset = context.getAssets().open(ffmpegBinary[0])) {
                new FileMover(asset, "/data/data/" + context.getPackageName() + "/" + ffmpegBinary[0]).copy();
            } catch (IOException e) {
                e.printStackTrace();
                // A part copy is removed, so the next call copies again.
                new File("/data/data/" + context.getPackageName() + "/" + ffmpegBinary[0]).delete();
            }
        }
        try {
            // chmod 755 runs on every call, whether or not a copy happened. The call waits for the
            // process to end before destroying it.
            Process process = new ProcessBuilder(new String[]{"/system/bin/chmod", "755", "/data/data/" + context.getPackageName() + "/ffmpeg"}).start();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            process.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
