/*
 * Builds an ffmpeg command from a lavfi test source, a length in seconds and optional codec flags,
 * and runs it as a child process. The output is written under Robolectric's external storage
 * directory. A nonzero exit code throws IllegalStateException, and video and audio differ only in
 * the source and codec they pass.
 */
package com.selreno.addsongstovideo.videomix;

import android.os.Environment;

import java.io.File;

/** Makes small media files in external storage with Debian's ffmpeg, as a device would hold them. */
public class TestMedia {

    public static File video(String path, int seconds) throws Exception {
        return make(path, "testsrc=size=160x120:rate=10", seconds, "-c:v", "mpeg4");
    }

    public static File audio(String path, int seconds) throws Exception {
        return make(path, "sine=frequency=440", seconds);
    }

    private static File make(String path, String source, int seconds, String... codec) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // "-y" overwrites an existing output so a rerun does not wait at a prompt; "-t" cuts the
        // endless test source to the given seconds.
        String[] head = {"ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", source, "-t", "" + seconds};
        // One extra slot takes the output path, which ffmpeg expects last; video gives 10 head
        // entries, 2 codec entries and 1 path, 13 in all.
        String[] command = new String[head.length + codec.length + 1];
        System.arraycopy(head, 0, command, 0, head.length);
        System.arraycopy(codec, 0, command, head.length, codec.length);
        command[command.length - 1] = file.getAbsolutePath();
        // inheritIO sends ffmpeg's error output to the test console; waitFor blocks until the file
        // is complete.
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("ffmpeg could not make " + path);
        }
        return file;
    }
}
