/*
 * Builds one row per MediaItem, showing a Glide thumbnail, the title, the file size and the
 * formatted duration. Items are read by reference from the list given to the constructor, and each
 * item's id is simply its position.
 */
package com.selreno.addsongstovideo.videomix.gallery;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.selreno.addsongstovideo.videomix.R;
import com.selreno.addsongstovideo.videomix.model.MediaItem;
import com.selreno.addsongstovideo.videomix.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {
    public Activity activity;
    public List<MediaItem> items;


    public VideoListAdapter(Activity context, ArrayList<MediaItem> items) {

        this.activity = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, so no view state carries over between rows.
        View mView = LayoutInflater.from(activity).inflate(R.layout.list_video, viewGroup, false);

        // Each row is half the screen width, for example 540 px on a display 1080 px wide.
        mView.setLayoutParams(new AbsListView.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels / 2, ViewGroup.LayoutParams.WRAP_CONTENT));


        // The thumbnail request is limited to 600 by 200 pixels.
        Glide.with(activity).load(items.get(i).path).apply(new RequestOptions().override(600, 200)).into((ImageView) mView.findViewById(R.id.ImageView));

        TextView size = (TextView) mView.findViewById(R.id.txtSize);

        TextView duration = (TextView) mView.findViewById(R.id.txtTime);
        TextView title = (TextView) mView.findViewById(R.id.TextView);

        title.setText(items.get(i).title);

        // Bytes are turned into whole kilobytes by integer division. A missing file has length 0
        // and shows "0KB".
        int file_size = (int) (new File(items.get(i).getPath()).length() / 1024);

        // Above 1024 KB the size is shown in whole megabytes: 5,000,000 bytes gives 4882 KB and
        // then "4MB". Exactly 1024 KB still shows "1024KB".
        size.setText((file_size > 1024) ? file_size / 1024 + "MB" : file_size + "KB");

        try {

            // The duration string is read as milliseconds. Null or non-numeric text throws, and
            // the catch below shows "00:00" instead.
            duration.setText(MediaUtils.formatDuration(Long.parseLong(items.get(i).getDuration())));
            Log.e("hello000", "getView: " + duration);
        } catch (Exception e) {
            duration.setText("00:00");
        }
        return mView;
    }


}
