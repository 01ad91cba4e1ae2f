/*
 * Backs a RecyclerView of saved video files that are given as path strings. Each row loads its
 * thumbnail from the path with Glide and takes its title from the start of the file name. Taps on
 * the thumbnail, share and delete icons become playItem, shareItem and deleteItem calls on the
 * CreationListener passed to the constructor. Each call carries the row's position and goes
 * through one of three small click listener classes that read the adapter's listener field.
 */
package com.selreno.addsongstovideo.videomix.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.selreno.addsongstovideo.videomix.R;

import java.io.File;
import java.util.ArrayList;

public class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.ViewHolder> {
    Context context;
    CreationListener listener;
    SparseBooleanArray selection;
    ArrayList<String> initialPaths = new ArrayList<>();
    /**
     * The list is held by reference, not copied, so getItemCount reflects anything the caller adds
     * to or removes from it. The caller must notify the adapter of such changes.
     */
    ArrayList<String> paths;

    /**
     * These callbacks fire on a row tap. Each receives the position the row had when it was last
     * bound, which is an index into paths.
     */
    public interface CreationListener {
        void shareItem(int position);

        void deleteItem(int position);

        void playItem(int position);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load(paths.get(position)).into(holder.thumbnail);
        try {
            // The title depends only on how the name starts: "Mix_clip.mp4" gives "Mix Video" and
            // "Trim_clip.mp4" gives "Trim Video".
            if (new File(paths.get(position)).getName().startsWith("Mix_")) {
                holder.title.setText("Mix Video");
            } else if (new File(paths.get(position)).getName().startsWith("Trim_")) {
                holder.title.setText("Trim Video");
            } else {
                // Rows are recycled, so an empty title is set explicitly to clear any title left
                // from an earlier binding.
                holder.title.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        // New listeners are set on every bind, so a recycled holder never keeps the position of
        // the row it showed before.
        holder.thumbnail.setOnClickListener(new CreationClickListener(this, position));
        holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView shareButton;
        ImageView deleteButton;
        private final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.iv_creationimage);
            this.shareButton = (ImageView) itemView.findViewById(R.id.tvShare);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.tvDelete);
            this.title= (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    public CreationsAdapter(Context context, CreationListener listener, ArrayList<String> paths) {
        this.context = context;
        this.listener = listener;
        this.paths = paths;
        this.selection = new SparseBooleanArray(this.initialPaths.size());
    }
}
