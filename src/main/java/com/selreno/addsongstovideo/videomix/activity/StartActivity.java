/*
 * Home screen: it wires five buttons, fills a horizontal footer of other apps from a remote JSON
 * feed, shows a Facebook native ad in the page and keeps an AdMob native ad inside a bottom-sheet
 * exit dialog. The start, cutter and my-creation clicks each run a Dexter storage-permission
 * check, and the listener for that check receives this activity. openNextScreen shows a loaded
 * interstitial if there is one; otherwise it launches the video list or the saved-videos screen,
 * depending on openVideoList. Pressing back opens the exit sheet instead of leaving.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.selreno.addsongstovideo.videomix.R;
import com.selreno.addsongstovideo.videomix.appstore.AppInfo;
import com.selreno.addsongstovideo.videomix.appstore.AppListAdapter;
import com.selreno.addsongstovideo.videomix.tovideo.AddAudio;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The list is static, so it outlives this activity: once it is filled, a later onCreate reuses
     * it and skips the network request.
     */
    public static ArrayList<AppInfo> items = new ArrayList<>();
    /**
     * Sent to VideoListActivity under the isVideoCutter extra when openNextScreen opens the video
     * list.
     */
    boolean videoCutter;
    /**
     * Built once in onCreate. onBackPressed shows it, and its three buttons finish, dismiss or
     * rate.
     */
    BottomSheetDialog exitDialog;
    RecyclerView footerList;
    AppListAdapter adapter;
    /**
     * Passed as the second argument to the request queue together with the app-list request; it
     * stays empty within this class.
     */
    String apiParams = "";

    InterstitialAd interstitialAd;

    private LinearLayout startButton;
    private LinearLayout rateButton;
    private LinearLayout myCreationButton;
    private LinearLayout shareButton;
    private LinearLayout cutterButton;

    /**
     * Decides what openNextScreen opens: true opens the video list, false the saved-videos screen.
     * Nothing in this class assigns it, so it is false until something else sets it.
     */
    boolean openVideoList;
    /**
     * Destroyed in onDestroy when non-null; nothing within this class assigns it.
     */
    UnifiedNativeAd unifiedAd;

    /**
     * Builds the Facebook native ad view from the native_ad_layout template inside
     * native_ad_container, fills its text and registers the views for clicks.
     */
    void inflateNativeAd(NativeAd ad) {

        // Detaches any views bound in an earlier registration, so the ad can be registered again
        // against the new layout below.
        ad.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);

        // The layout is inflated with attachToRoot false and then added explicitly, so inflate
        // returns the inflated LinearLayout itself rather than its parent, and the cast holds.
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, nativeAdLayout);
        // The container is cleared before the AdChoices view goes in at index 0, so repeated calls
        // keep a single copy.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button react to taps. The media and icon views are
        // passed to registerViewForInteraction as separate arguments.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Binds an AdMob unified native ad into a prepared UnifiedNativeAdView. It registers every
     * asset view, fills each asset or hides it when the ad lacks it, attaches the ad, and hooks
     * video callbacks when the ad carries video.
     */
    void populateAdmobAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Each asset view must be registered on the ad view before setNativeAd, so the SDK can
        // attach click and impression tracking to it.
        adView.setMediaView((com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Hide each optional asset the ad does not provide.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // The icon uses GONE, unlike the other assets' INVISIBLE, so its space collapses when
            // there is no icon.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This runs after every view is filled and registered, which ties the ad to this view for
        // tracking.
        adView.setNativeAd(nativeAd);

        VideoController videoController = nativeAd.getVideoController();
        // Only ads with video get the lifecycle callback, and AdVideoEndListener receives this
        // activity.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new AdVideoEndListener(this));
        }
    }

    /**
     * Routes home-screen clicks by view id. The three buttons that lead to other screens share the
     * same read and write storage check and differ only in which listener class receives this
     * activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRate:
                rateApp();
                break;
            case R.id.ivMyCreation:
                // onSameThread has Dexter deliver the permission result on the calling thread,
                // which here is the UI thread of the click.
                Dexter.withActivity(StartActivity.this)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new StartPermissionListener(StartActivity.this))
                        .onSameThread()
                        .check();
                break;
            case R.id.ivCutter:
                videoCutter = false;
                Dexter.withActivity(StartActivity.this)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new VideoCutterPermissionListener(StartActivity.this))
                        .onSameThread()
                        .check();
                break;
            case R.id.ivShare:
                shareApp();
                break;
            case R.id.ivStart:
                videoCutter = false;
                Dexter.withActivity(StartActivity.this)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new VideoPermissionListener(StartActivity.this))
                        .onSameThread()
                        .check();
                break;
        }
    }

    /**
     * The interstitial is requested first, so it has time to fill before any button reaches
     * openNextScreen. The exit sheet, footer list and buttons are set up after it.
     */
    @Deprecated
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        loadInterstitial();
        // A failure while building the exit sheet is only logged. onBackPressed catches a failed
        // show and finishes instead.
        try {
            setupExitDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        footerList = findViewById(R.id.listAppListFooter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal, so the app tiles in the footer scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        footerList.setLayoutManager(layoutManager);
        adapter = new AppListAdapter(this, items);
        footerList.setAdapter(adapter);
        footerList.setItemAnimator(new DefaultItemAnimator());

        // An empty list means nothing has been fetched yet in this process, so the request is
        // sent. Otherwise the static list filled earlier is shown again.
        if (items.size() <= 0) {
            loadRemoteData();
        } else {
            adapter.notifyDataSetChanged();
        }
        initButtons();
    }

    /**
     * Starts the Facebook native ad load, then binds every home button to this activity's onClick.
     */
    private void initButtons() {
        loadNativeAd();
        startButton = findViewById(R.id.ivStart);
        startButton.setOnClickListener(this);

        rateButton = findViewById(R.id.ivRate);
        rateButton.setOnClickListener(this);

        myCreationButton = findViewById(R.id.ivMyCreation);
        myCreationButton.setOnClickListener(this);

        shareButton = findViewById(R.id.ivShare);
        shareButton.setOnClickListener(this);

        cutterButton = findViewById(R.id.ivCutter);
        cutterButton.setOnClickListener(this);
    }

    /**
     * Queues a JSON array request for the app list on the AddAudio singleton's request queue.
     * AppListResponseListener handles the response and ErrorLogListener handles failures, and each
     * receives this activity.
     */
    private void loadRemoteData() {
        JsonArrayRequest jsObjRequest = new JsonArrayRequest("http://api.example/appapi/apps.php",
                new AppListResponseListener(this),
                new ErrorLogListener(this));
        AddAudio.getInstance().addToRequestQueue(jsObjRequest, apiParams);
    }

    /**
     * Creates a Facebook NativeAd from the fb_native string resource. It hands FbNativeAdListener
     * both this activity and the ad, then starts loading.
     */
    private void loadNativeAd() {
        NativeAd nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(new FbNativeAdListener(this, nativeAd));
        // Registers a device id as a test device with the SDK before loading, so requests from
        // that device get test ads.
        AdSettings.addTestDevice("0f9d3510-fcf3-47aa-8954-9ef568b1d8b7");
        nativeAd.loadAd();
    }

    /**
     * Requests the full-screen ad as soon as the screen is created, so it may be ready when
     * openNextScreen checks isLoaded.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdDismissListener(this));
    }

    /**
     * Opens the app's store page with ACTION_VIEW on a URL built from the package name. If no
     * activity can handle it, a toast is shown instead.
     */
    public void rateApp() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the launcher icon as a PNG into the external cache directory, then offers it together
     * with a store link through a share chooser.
     */
    private void shareApp() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // The file name is fixed, so each share overwrites the image from the previous one.
        File file = new File(getExternalCacheDir() + "/" + "image.png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The quality value of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            Uri path;
            // From API 23 on, a FileProvider content URI is used. Its authority is the package
            // name plus .provider, which has to match the provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                path = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            else
                path = Uri.fromFile(file);
            intent.putExtra(Intent.EXTRA_STREAM, path);
            startActivity(Intent.createChooser(intent, "Share Image using"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the interstitial is loaded, it is shown and nothing is started here. Otherwise this
     * launches VideoListActivity with the cutter flag if openVideoList is true, and
     * MycreationActivity if it is false.
     */
    final void openNextScreen() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Intent intent;
            if (openVideoList) {
                intent = new Intent(StartActivity.this, VideoListActivity.class);
                intent.putExtra("isVideoCutter", videoCutter);
            } else {
                intent = new Intent(StartActivity.this, MycreationActivity.class);
            }
            startActivity(intent);
        }
    }

    /**
     * Builds the exit bottom sheet and starts loading its native ad. It wires OK to
     * FinishClickListener, cancel to a plain dismiss, and rate to ExitRateListener.
     */
    void setupExitDialog() {
        exitDialog = new BottomSheetDialog(this);
        exitDialog.setContentView(R.layout.app_exit_dialog);
        // The ad arrives asynchronously through NativeAdLoadedListener, which is given this
        // dialog, so the sheet can be shown before the ad fills.
        loadExitDialogAd(exitDialog);
        Button btnOK = (Button) exitDialog.findViewById(R.id.dialogButtonOK);
        ImageView btnCancel = (ImageView) exitDialog.findViewById(R.id.dialogButtonCancel);
        Button btnRate = (Button) exitDialog.findViewById(R.id.dialogButtonRate);
        btnOK.setOnClickListener(new FinishClickListener(StartActivity.this));
        btnCancel.setOnClickListener(new DialogDismissListener(StartActivity.this));
        btnRate.setOnClickListener(new ExitRateListener(StartActivity.this));
    }

    /**
     * Requests one AdMob unified native ad from the admob_native string resource for the given
     * dialog. Video creatives are set to start muted.
     */
    void loadExitDialogAd(Dialog dialog) {
        AdLoader.Builder builder = new AdLoader.Builder(StartActivity.this, getResources().getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new NativeAdLoadedListener(StartActivity.this, dialog));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new StartAdListener(StartActivity.this));
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request code 1010 closes this screen; every other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1010) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Destroys the AdMob native ad, if one is held, before the base teardown so its resources are
     * released.
     */
    @Override
    protected void onDestroy() {
        if (unifiedAd != null) {
            unifiedAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Back shows the exit sheet instead of closing the screen. If showing throws, for example
     * because the sheet was never built, the error is logged and the activity finishes.
     */
    @Override
    public void onBackPressed() {
        try {
            exitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
