/*
 * RecyclerView adapter that shows each AppInfo as a card with a Glide-loaded logo and a name.
 * Tapping a card opens that app's store page through OpenStoreListener. It reads the list it was
 * given directly, so whoever changes that list must call notifyDataSetChanged.
 */
package com.selreno.addsongstovideo.videomix.appstore;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.selreno.addsongstovideo.videomix.R;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    Context context;
    ArrayList<AppInfo> appInfos;
    SparseBooleanArray checkedItems;
    private int index=0;
    public AppListAdapter(Context context, ArrayList<AppInfo> appInfos) {
        this.context = context;
        this.appInfos = appInfos;
        this.checkedItems = new SparseBooleanArray(this.appInfos.size());
    }

    @Override
    public int getItemCount() {
        return appInfos.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder appViewHolder, int i) {
        // into() cancels any earlier load on the same recycled ImageView, so a reused row does not
        // end up showing the previous app's logo.
        Glide.with(context).load(appInfos.get(i).getImage()).into(appViewHolder.logo);
        appViewHolder.name.setText(appInfos.get(i).getName());
        System.out.println("DD-"+appInfos.get(i).getName());
        // A new listener is made on each bind and captures position i. It stays correct only as
        // long as the list is not changed without a rebind.
        appViewHolder.card.setOnClickListener(new OpenStoreListener(this, i));

    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with a null parent, so the root layout parameters in list_appstore
        // are not applied.
        return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_appstore, null));
    }

    /**
     * Holds the logo, name and card views, which are looked up once per inflated row.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;
        CardView card;
        public AppViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.imageLogo);
            name = itemView.findViewById(R.id.txtName);
            card = itemView.findViewById(R.id.cardView);
        }
    }

}
