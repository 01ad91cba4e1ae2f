/*
 * Copies an InputStream to a file path in 1 KB chunks through a buffered stream, creating or
 * truncating the target. The input stream is not closed here; the caller owns it, as installFfmpeg
 * does with try-with-resources.
 */
package com.selreno.addsongstovideo.videomix.util;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileMover {
    String destPath;
    InputStream input;

    public FileMover(InputStream inputStream, String destPath) {
        this.input = inputStream;
        this.destPath = destPath;
        Log.i("jj", "FileMover: ");
    }

    public void copy() throws IOException {
        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(new File(this.destPath)))) {
            byte[] buffer = new byte[1024];
            while (true) {
                // A read of 0 bytes writes nothing and loops again; only -1, the end of the
                // stream, stops the copy.
                int read = this.input.read(buffer);
                if (read >= 0) {
                    bufferedOutputStream.write(buffer, 0, read);
                } else {
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                    return;
                }
            }
        }
    }
}
