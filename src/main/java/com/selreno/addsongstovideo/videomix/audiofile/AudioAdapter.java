/*
 * Binds audio entries to list rows showing title, duration, size and an album-art thumbnail, which
 * the shared image loader fetches asynchronously. Rows are recycled through a holder kept as the
 * view tag, so child views are looked up once per inflated row. Each bind attaches listeners that
 * carry the row position. The play button opens the file externally, and a row tap calls
 * chooseAudio on the context, which must therefore be a SelectAudio.
 */
package com.selreno.addsongstovideo.videomix.audiofile;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.selreno.addsongstovideo.videomix.R;

import java.util.ArrayList;

public final class AudioAdapter extends BaseAdapter {
    Context context;
    ImageLoader imageLoader = null;
    ArrayList<AudioItem> items;
    LayoutInflater inflater;

    public class ViewHolder {
        LinearLayout backgroundLayout;
        TextView durationView;
        TextView sizeView;
        ImageView thumbnailView;
        TextView titleView;
        ImageView playButton;
    }

    public AudioAdapter(Context context, ArrayList<AudioItem> arrayList, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        // The caller's list is copied, so later changes to that list do not reach the adapter.
        this.items = new ArrayList<>();
        this.items.addAll(arrayList);
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public AudioItem getItem(int i) {
        this.items.get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = this.inflater.inflate(R.layout.row_audio, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.tv_videoName);
            viewHolder.thumbnailView = (ImageView) view.findViewById(R.id.img_thumbnail);
            viewHolder.backgroundLayout = (LinearLayout) view.findViewById(R.id.ll_background);
            viewHolder.durationView = (TextView) view.findViewById(R.id.fileduration);
            viewHolder.sizeView = (TextView) view.findViewById(R.id.filesize);
            viewHolder.playButton = (ImageView) view.findViewById(R.id.imgbtn_play);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.titleView.setText(this.items.get(i).getName());
        viewHolder.durationView.setText(this.items.get(i).getDuration());
        viewHolder.sizeView.setText("Size : " + this.items.get(i).getSize());
        // Album art is addressed by appending the album id to the media store's album-art URI; for
        // example, id 7 appends "/7".
        String uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                this.items.get(i).getAlbumId()).toString();
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageOnLoading(R.color.trans);
        // Clears a recycled row's old thumbnail so another song's art is not shown while this one
        // loads.
        optionsBuilder.resetViewBeforeLoading(true);
        optionsBuilder.cacheOnDisc(true);
        optionsBuilder.cacheInMemory();
        optionsBuilder.cacheOnDisc();
        optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
        optionsBuilder.delayBeforeLoading(100);
        // After decoding, the art is scaled to 150 by 150 pixels by the processor.
        optionsBuilder.postProcessor(new ThumbnailScaler(this));
        this.imageLoader.displayImage(uri, viewHolder.thumbnailView, optionsBuilder.build());
        Log.e("", "Position :" + i + " Value" + this.items.get(i).isSelected());
        // New listeners on every bind keep a recycled row tied to its current position rather than
        // the one it was inflated for.
        viewHolder.playButton.setOnClickListener(new PlayClickListener(this, i));
        view.setOnClickListener(new ItemClickListener(this, i));
        return view;
    }
}
