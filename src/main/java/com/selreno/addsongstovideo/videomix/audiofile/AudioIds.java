/*
 * Returns the current row's "_id" value as a string, throwing if the column is missing.
 */
package com.selreno.addsongstovideo.videomix.audiofile;

import android.database.Cursor;

public class AudioIds {
    public static String getAudioId(Cursor cursor) {
        return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
    }
}
