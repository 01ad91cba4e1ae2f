/*
 * Tests the home screen's buttons, rate and share actions, exit sheet, and the footer list of
 * other apps it loads through AddAudio's Volley request queue. home builds StartActivity, then
 * alternates 50 ms sleeps with main-looper idles until a request on that queue finishes, because
 * the response arrives from another thread. tap clicks a view, idles and returns the next started
 * intent, or null if none started. setUp clears the static StartActivity.items so footer entries
 * from one test do not carry into the next.
 */
package com.selreno.addsongstovideo.videomix.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.selreno.addsongstovideo.videomix.R;
import com.selreno.addsongstovideo.videomix.tovideo.AddAudio;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.AppListServer;
import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The app's own Play Store page; rate, the shared text and the exit sheet's rate button all
     * must use it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.selreno.addsongstovideo.videomix";

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        StartActivity.items.clear();
    }

    private static StartActivity home() throws Exception {
        AtomicBoolean answered = new AtomicBoolean();
        // Registered before the activity is built, so a request that finishes during setup cannot
        // be missed.
        AddAudio.getInstance().getRequestQueue().addRequestFinishedListener(r -> answered.set(true));
        StartActivity home = Robolectric.buildActivity(StartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)).setup().get();
        // Up to 100 rounds of 50 ms, about 5 seconds; the assert below fails if no request
        // finished in that time.
        for (int i = 0; i < 100 && !answered.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answered.get());
        // An extra 100 ms lets work posted by the response handler run before the footer is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return home;
    }

    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void storageButtonsOpenTheirScreens() throws Exception {
        StartActivity home = home();
        Intent start = tap(home, R.id.ivStart);
        assertEquals(VideoListActivity.class.getName(), start.getComponent().getClassName());
        // A default of true means a missing extra fails the test, so Start must send false
        // explicitly.
        assertFalse(start.getBooleanExtra("isVideoCutter", true));
        Intent cutter = tap(home, R.id.ivCutter);
        assertEquals(VideoListActivity.class.getName(), cutter.getComponent().getClassName());
        // With a default of false, the cutter button must send true explicitly.
        assertTrue(cutter.getBooleanExtra("isVideoCutter", false));
        assertEquals(MycreationActivity.class.getName(), tap(home, R.id.ivMyCreation).getComponent().getClassName());
    }

    @Test
    public void deniedStorageOpensNothing() throws Exception {
        // With both storage permissions denied, each button must go through Dexter's permission
        // activity instead of its screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        StartActivity home = home();
        for (int id : new int[] {R.id.ivStart, R.id.ivCutter, R.id.ivMyCreation}) {
            Intent ask = tap(home, id);
            assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
            // Feeding denied results to DexterActivity ends its request; 42 is an arbitrary
            // request code.
            Robolectric.buildActivity(DexterActivity.class, ask).setup().get().onRequestPermissionsResult(42,
                    new String[] {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                    new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            shadowOf(Looper.getMainLooper()).idle();
            // After denial home starts only a permission request, and the following null shows
            // that no screen opened.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void rateOpensStorePageOrToasts() throws Exception {
        StartActivity home = home();
        Intent rate = tap(home, R.id.ivRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
        // From here an intent that no activity resolves makes startActivity fail, as on a device
        // without the store, so the screen must toast instead of starting anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(tap(home, R.id.ivRate));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsLauncherIconThroughFileProvider() throws Exception {
        StartActivity home = home();
        Intent chooser = tap(home, R.id.ivShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The icon is shared as image.png from external cache through the app's FileProvider.
        assertEquals("content://com.selreno.addsongstovideo.videomix.provider/external_cache/image.png",
                stream.toString());
        byte[] head = home.getContentResolver().openInputStream(stream).readNBytes(4);
        // Bytes 1 to 3 of a PNG signature spell "PNG", so the provider serves a real PNG image.
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
    }

    @Test
    public void footerListsOtherAppsAndCardOpensMarket() throws Exception {
        StartActivity home = home();
        RecyclerView list = home.findViewById(R.id.listAppListFooter);
        // The loaded list holds three apps, and the child at index 2 is Ringtone Cutter.
        assertEquals(3, list.getAdapter().getItemCount());
        View card = list.getChildAt(2);
        assertEquals("Ringtone Cutter", ((TextView) card.findViewById(R.id.txtName)).getText().toString());
        card.performClick();
        // The card opens a market: URI for that app's package.
        assertEquals("market://details?id=com.selreno.ringtonecutter",
                shadowOf(home).getNextStartedActivity().getDataString());
        AtomicBoolean refreshed = new AtomicBoolean();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshed.set(true);
            }
        });
        // An entry without its keys ends the list there, and the list is still refreshed.
        new AppListResponseListener(home).onResponse(new JSONArray("[{\"a_name\":\"A\",\"img\":\"\",\"a_pck\":\"a.b\"},{\"a_name\":\"B\"}]"));
        assertTrue(refreshed.get());
        // A count of 1 also shows the earlier three entries were replaced, not appended to.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void serverDownLeavesListEmptyAndScreenWorking() throws Exception {
        // Stopping the server before home is built makes the footer request fail; home still
        // returns because Volley reports failed requests as finished too.
        AppListServer.stop();
        StartActivity home = home();
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.listAppListFooter)).getAdapter().getItemCount());
        // The screen's buttons keep working without footer data.
        assertEquals(MycreationActivity.class.getName(), tap(home, R.id.ivMyCreation).getComponent().getClassName());
    }

    @Test
    public void backShowsExitSheet() throws Exception {
        StartActivity home = home();
        home.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(sheet.isShowing());
        home.onBackPressed();
        // The same dialog instance is shown again rather than a new one.
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.dialogButtonRate).performClick();
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
        // Rate opens the store without finishing home; only OK finishes it.
        assertFalse(home.isFinishing());
        sheet.findViewById(R.id.dialogButtonOK).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void okResultForRequest1010Finishes() throws Exception {
        StartActivity home = home();
        // Request code 1010 finishes home only with RESULT_OK; a canceled result leaves it open.
        home.onActivityResult(1010, Activity.RESULT_CANCELED, null);
        assertFalse(home.isFinishing());
        home.onActivityResult(1010, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
    }
}
