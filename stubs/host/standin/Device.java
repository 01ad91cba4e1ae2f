package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Stand-in for what a device gives the app and Robolectric lacks, set up by the tests and the start
 * runner, never part of the app: granted storage permissions, the MediaStore provider, the media
 * players' durations (read with Debian's ffprobe) and their prepared and completion events, and the
 * app-list server.
 */
public class Device {

    public static void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                durationMs(new File(Uri.parse(ReflectionHelpers.getField(source, "dataSource")).getPath())), 0));
        AppListServer.start();
        // FileProvider keeps each authority's roots in a static map, but each test has new storage folders.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
    }

    /** The media file's length in ms as ffprobe reads it, 0 when it can't. */
    public static int durationMs(File file) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", file.getAbsolutePath()).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return (int) (Double.parseDouble(line) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Prepares the video view's player as the device does once the file is open. */
    public static MediaPlayer prepared(VideoView view) throws Exception {
        ShadowVideoView shadow = shadowOf(view);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(shadow.getVideoPath());
        player.prepare();
        shadow.setDuration(player.getDuration());
        shadow.getOnPreparedListener().onPrepared(player);
        return player;
    }

    /** Ends the video view's playback as the device does at the end of the file. */
    public static void completed(VideoView view, MediaPlayer player) {
        shadowOf(view).getOnCompletionListener().onCompletion(player);
    }
}
