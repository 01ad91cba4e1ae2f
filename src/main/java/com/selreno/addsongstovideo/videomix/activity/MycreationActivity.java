/*
 * Screen listing the videos saved in MediaUtils.folderName. CreationsAdapter hands share, delete
 * and play actions back through the CreationListener methods. onCreate fills the static videoPaths
 * list and then either shows the empty view or builds a one-column list. Row positions index into
 * videoPaths for sharing, but into a fresh folder listing for playing. A Facebook native banner ad
 * is requested on creation.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.selreno.addsongstovideo.videomix.R;
import com.selreno.addsongstovideo.videomix.gallery.CreationsAdapter;
import com.selreno.addsongstovideo.videomix.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;

public class MycreationActivity extends AppCompatActivity implements CreationsAdapter.CreationListener {
    /**
     * This list is static and shared, and onCreate replaces it with a new folder listing each time
     * the screen is created.
     */
    public static ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Set to true in playItem and reset to false in onCreate.
     */
    public static boolean videoOpened = false;
    CreationsAdapter adapter;
    Context context;
    Dialog deleteDialog;
    ImageView backButton;
    LinearLayout noDataLayout;
    RecyclerView recyclerView;

    /**
     * Sends the video at position i through a chooser, with a share text that links to this app's
     * store page. i must be a valid index into videoPaths.
     */
    @Override
    public void shareItem(int i) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("video/*");
        shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        Uri uriForFile;
        // From API 23 on, the file is sent as a content URI from the app's FileProvider, whose
        // authority is the package name plus ".provider". Older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= 23) {
            uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(videoPaths.get(i)));
        } else {
            uriForFile = Uri.fromFile(new File(videoPaths.get(i)));
        }
        shareIntent.putExtra("android.intent.extra.STREAM", uriForFile);
        startActivity(Intent.createChooser(shareIntent, "Share Video using"));
    }

    /**
     * Shows a confirm dialog for position i. Cancel is handled by MycreationDismissListener, and
     * OK passes the same i to DeleteVideoListener.
     */
    @Override
    public void deleteItem(int i) {
        this.deleteDialog = new Dialog(this.context);
        this.deleteDialog.setContentView(R.layout.delete_dialog);
        // The transparent window background means only the delete_dialog layout is drawn, without
        // the default dialog frame.
        this.deleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.deleteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ((TextView) this.deleteDialog.findViewById(R.id.txt_cancel)).setOnClickListener(new MycreationDismissListener(this));
        ((TextView) this.deleteDialog.findViewById(R.id.txt_ok)).setOnClickListener(new DeleteVideoListener(this, i));
        this.deleteDialog.show();

        // Applied after show(): width match-parent, height wrap-content. This overrides the
        // match-parent height set above.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = this.deleteDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Opens the video at position i in an external player through an ACTION_VIEW intent. The path
     * comes from a new folder listing rather than from videoPaths, so this relies on the folder
     * order matching the adapter's list.
     */
    @Override
    public void playItem(int i) {
        String str = MediaUtils.listVideos(MediaUtils.folderName).get(i);
        videoOpened = true;
        Bundle bundle = new Bundle();
        bundle.putString("key", str);
        // The data Uri parsed here is replaced by the setDataAndType call below.
        Intent playVideo = new Intent("android.intent.action.VIEW", Uri.parse(MediaUtils.listVideos(MediaUtils.folderName).get(i)));
        // The player gets the file through the provider, as shareItem sends it.
        playVideo.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(str)), "video/*");
        // This gives the receiving player read access to the content URI. Without it, the player
        // cannot open the file.
        playVideo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(playVideo);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creation);
        loadNativeBanner();

        getIntent();
        videoOpened = false;
        this.context = this;
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(new MycreationCloseListener(this));
        this.noDataLayout = (LinearLayout) findViewById(R.id.nodata);
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_mycreation);
        videoPaths.clear();
        videoPaths = MediaUtils.listVideos(MediaUtils.folderName);
        // With no videos the grid is hidden and the empty view shown. adapter then stays null.
        if (MediaUtils.listVideos(MediaUtils.folderName).size() == 0) {
            this.recyclerView.setVisibility(View.INVISIBLE);
            this.noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.recyclerView.setHasFixedSize(true);
        // A span count of 1 lays the rows out as a single column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // The adapter gets the same videoPaths object, so the positions it reports match the
        // lookups in shareItem.
        this.adapter = new CreationsAdapter(this, this, videoPaths);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Requests a Facebook native banner using the fb_native_banner placement string.
     * MycreationBannerAdListener gets its callbacks together with the view attributes.
     */
    void loadNativeBanner() {
        NativeAdViewAttributes nativeAdViewAttributes = new NativeAdViewAttributes();
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this,
                getResources().getString(R.string.fb_native_banner));
        nativeBannerAd.setAdListener(new MycreationBannerAdListener(this, nativeAdViewAttributes, nativeBannerAd));
        nativeBannerAd.loadAd();
    }
}
