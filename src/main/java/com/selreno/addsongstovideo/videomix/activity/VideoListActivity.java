/*
 * Grid of the device's videos read from MediaStore; a tap opens either the trim screen or the
 * add-audio screen, depending on the isVideoCutter extra. On create it binds the grid and the back
 * button and starts a Facebook native banner load. It then loads the videos once read-storage
 * permission is held, requesting it under code 5 when it is missing. It also installs ffmpeg
 * through MediaUtils and only logs a failure. loadVideos sets both the adapter and the click
 * listener, so taps do nothing before it has run.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.selreno.addsongstovideo.videomix.R;
import com.selreno.addsongstovideo.videomix.gallery.VideoListAdapter;
import com.selreno.addsongstovideo.videomix.model.MediaItem;
import com.selreno.addsongstovideo.videomix.tovideo.AddAudioInVideo;
import com.selreno.addsongstovideo.videomix.tovideo.VideoTrimActivity;
import com.selreno.addsongstovideo.videomix.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoListActivity extends AppCompatActivity implements android.widget.AdapterView.OnItemClickListener {

    /**
     * Set by loadVideos and used by onItemClick to check the tapped position; managedQuery leaves
     * the cursor's lifecycle to this activity.
     */
    Cursor cursor;
    GridView gridView;
    boolean videoCutter;
    private LinearLayout backLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        backLayout = findViewById(R.id.imgBackOther);

        // initGrid must run after backLayout is found, because it attaches the back listener to
        // that view.
        initGrid();
        loadBannerAd();

        videoCutter = getIntent().getBooleanExtra("isVideoCutter", false);

        // Below API 23, permissions are granted at install time, so the videos load straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
        }

        try {
            MediaUtils.installFfmpeg(VideoListActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The grid skips small files, so the path comes from the tapped cell's item, not the cursor.
        if (cursor.moveToPosition(position)) {
            String videoPath = ((MediaItem) parent.getItemAtPosition(position)).getPath();
            Bundle video = new Bundle();
            // Receiving screens read the video path under the song key.
            video.putString("song", videoPath);
            Intent intent;
            // True opens VideoTrimActivity and false opens AddAudioInVideo; either way the flag is
            // forwarded as isVideoCutter.
            if (videoCutter) {
                intent = new Intent(VideoListActivity.this, VideoTrimActivity.class);
            } else {
                intent = new Intent(VideoListActivity.this, AddAudioInVideo.class);
            }
            intent.putExtras(video);
            intent.putExtra("isVideoCutter", videoCutter);
            startActivity(intent);
        }
    }

    /**
     * Handles only request code 5. A grant loads the videos; a denial asks again while read access
     * is still missing.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int REQUEST_CODE, String[] permissions, int[] grantResults) {
        switch (REQUEST_CODE) {
            case 5:
                // An empty grantResults, which happens when the request is interrupted, counts as
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadVideos();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                }
                break;
        }
    }

    /**
     * Queries every external video's id, path, title, duration and size, keeps the items whose
     * file on disk is larger than 1 KB, and hands the result to a new VideoListAdapter.
     */
    public void loadVideos() {
        // These are MediaStore column names: _data holds the file path and _size the size in
        // bytes.
        String[] projection = new String[]{"_id", "_data", "title", "duration", "_size"};
        cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, null);
        ArrayList<MediaItem> mediaItems = new ArrayList<>();
        MediaItem mediaItem;
        if (cursor.moveToFirst()) {
            do {
                mediaItem = new MediaItem();
                cursor.getInt(cursor.getColumnIndex("_id"));
                mediaItem.setPath(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                mediaItem.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                mediaItem.setDuration(cursor.getString(cursor.getColumnIndexOrThrow("duration")));
                // The subtitle carries the raw _size string from MediaStore, not a formatted size.
                mediaItem.setSubtitle(cursor.getString(cursor.getColumnIndexOrThrow("_size")));
                File songFile = new File(mediaItem.getPath());
                // Whole kilobytes come from the file on disk, not from the _size column. A
                // 1500-byte file gives 1 and is skipped, and a 2048-byte file gives 2 and is kept.
                // A missing file has length 0, so it is skipped as well.
                int fileSize = (int) (songFile.length() / 1024);
                // Skip files of 1 KB or less.
                if (fileSize > 1) {
                    mediaItems.add(mediaItem);
                }
            } while (cursor.moveToNext());
        }
        // The adapter and the click listener are set only here, so while permission is denied the
        // grid stays empty and does not respond to taps.
        gridView.setAdapter(new VideoListAdapter(this, mediaItems));
        gridView.setOnItemClickListener(this);
    }

    public void initGrid() {
        gridView = findViewById(R.id.grid_view);
        backLayout.setOnClickListener(new VideoListBackListener(VideoListActivity.this));
    }

    /**
     * Loads a Facebook native banner from the fb_native_banner string resource.
     * VideoListBannerAdListener renders it using the attributes created here.
     */
    void loadBannerAd() {
        NativeAdViewAttributes attributes = new NativeAdViewAttributes();
        NativeBannerAd bannerAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner));
        bannerAd.setAdListener(new VideoListBannerAdListener(VideoListActivity.this, attributes, bannerAd));
        bannerAd.loadAd();

    }
}
