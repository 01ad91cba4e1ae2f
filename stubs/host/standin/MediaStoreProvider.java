package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the device's MediaStore (authority "media"), host side only: answers the video and
 * audio queries with one row per matching file found under external storage at query time, so a
 * file written later shows up on the next query, as after a media scan. The rows go through an
 * in-memory SQLite table, so the caller's projection, selection and sort order apply as on a device.
 */
public class MediaStoreProvider extends ContentProvider {
    static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi");
    static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> kinds = uri.getPathSegments().contains("video") ? VIDEO : AUDIO;
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), kinds, files);
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT,"
                + " _size INTEGER, duration INTEGER, date_added INTEGER, album TEXT, album_id INTEGER)");
        for (File file : files) {
            String name = file.getName();
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("title", name.substring(0, name.lastIndexOf('.')));
            values.put("_display_name", name);
            values.put("_size", file.length());
            values.put("duration", Device.durationMs(file));
            values.put("date_added", file.lastModified() / 1000);
            values.put("album", file.getParentFile().getName());
            values.put("album_id", file.getParentFile().getAbsolutePath().hashCode() & 0x7fffffff);
            db.insert("media", null, values);
        }
        return db.query("media", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private static void collect(File dir, List<String> kinds, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, kinds, out);
            } else if (kinds.contains(name.substring(name.lastIndexOf('.') + 1))) {
                out.add(file);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
