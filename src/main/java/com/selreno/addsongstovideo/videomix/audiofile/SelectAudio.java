/*
 * Lets the user pick one song from the device's external audio library and hand it back to the
 * AddAudio screen. On create it sets up the global image loader and starts a background task. That
 * task queries the media store newest first, turns each row into an item with formatted duration
 * and size, and attaches the adapter on the UI thread. Choosing a row stores the song's name and
 * path in AddAudio's static fields and finishes with RESULT_OK.
 */
package com.selreno.addsongstovideo.videomix.audiofile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.selreno.addsongstovideo.videomix.R;
import com.selreno.addsongstovideo.videomix.tovideo.AddAudio;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SelectAudio extends Activity {

	ImageView confirmButton, backButton;
	TextView titleView;
	Typeface typeface;
	ImageLoader imageLoader;
	ArrayList<AudioItem> audioFiles;
	ListView listView;

	// Formats a byte count; si selects SI units (1000) instead of binary units (1024).
	public static String formatSize(long bytes, boolean si) {
		int base = si ? 1000 : 1024;
		// Below one base unit the raw count is returned; for example, 999 with si gives "999 B".
		if (bytes < base)
			return bytes + " B";
		// Example: formatSize(1500, true) gives log 1, unit "k" and "1.5 kB"; formatSize(1536,
		// false) gives "1.5 KiB". Here bytes is at least the base, so log is at least 1 and
		// charAt(log - 1) stays in range.
		int log = (int) (Math.log(bytes) / Math.log(base));
		String prefix = ((si ? "kMGTPE" : "KMGTPE").charAt(log - 1) + (si ? "" : "i"));
		return String.format("%.1f %sB", bytes / Math.pow(base, log), prefix);
	}

	/**
	 * Sets up the process-wide ImageLoader singleton with a weak-reference memory cache. Its
	 * default options are memory and disk caching, RGB_565 bitmaps and a 400 ms fade-in; options
	 * passed per call, as the adapter does, take their place.
	 */
	private void initImageLoader() {
		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getApplicationContext());
		configBuilder.memoryCache(new WeakMemoryCache());
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.cacheInMemory();
		optionsBuilder.cacheOnDisc();
		optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		optionsBuilder.displayer(new FadeInBitmapDisplayer(400));
		configBuilder.defaultDisplayImageOptions(optionsBuilder.build());
		ImageLoaderConfiguration config = configBuilder.build();
		this.imageLoader = ImageLoader.getInstance();
		this.imageLoader.init(config);
	}

	/**
	 * Passes the choice back through AddAudio's static fields before finishing with RESULT_OK.
	 * Any exception leaves the activity open with no result set.
	 */
	public void chooseAudio(int i) {
		Log.e("print", "File name :" + this.audioFiles.get(i).getName());
		Log.e("print", "File path :" + this.audioFiles.get(i).getPath());
		try {
			AddAudio.selectionState = 1;
			AddAudio.songName = this.audioFiles.get(i).getName();
			AddAudio.songPath = this.audioFiles.get(i).getPath();
			setResult(RESULT_OK);
			finish();
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_selectaudio);
		// The list starts empty; the load task fills it in the background and hands it to an
		// adapter only once loading is complete.
		this.audioFiles = new ArrayList<>();
		this.titleView = (TextView) findViewById(R.id.toolbar_title);
		this.titleView.setTypeface(this.typeface);
		this.confirmButton = (ImageView) findViewById(R.id.btn_done);
		this.backButton = (ImageView) findViewById(R.id.btn_back);
		// The loader must be initialised before any adapter calls displayImage, and the adapter is
		// only created after the task started on the next lines.
		initImageLoader();
		this.listView = (ListView) findViewById(R.id.listview);
		new LoadAudioTask().execute();
		this.backButton.setOnClickListener(new BackClickListener(this));
		this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}

	/**
	 * Loads the audio list off the UI thread, keeping a non-cancelable progress dialog up from
	 * onPreExecute until onPostExecute.
	 */
	class LoadAudioTask extends AsyncTask<Void, Void, Boolean> {
		Cursor cursor = null;
		ProgressDialog progressDialog = null;

		LoadAudioTask() {
		}

		@Override
		protected Boolean doInBackground(Void... voidArr) {
			SelectAudio.this.getResources().getString(R.string.folder_name);
			// No selection is given, so every external audio entry is returned, ordered with the
			// most recently added first.
			this.cursor = SelectAudio.this.managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					new String[]{"_id", "_data", "_display_name", "_size", "duration", "date_added", "album",
							"album_id"},
					null, null, "date_added DESC");
			// An empty result skips the loop and leaves the list empty, giving an adapter with no
			// rows.
			if (this.cursor.moveToFirst()) {
				do {
					Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AudioIds.getAudioId(this.cursor));
					String name = this.cursor
							.getString(this.cursor.getColumnIndexOrThrow("_display_name"));
					String path = this.cursor.getString(this.cursor.getColumnIndex("_data"));
					long duration = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("duration"));
					// Converts milliseconds to "mm:ss" as whole minutes plus leftover seconds. For
					// example, 185000 ms gives 3 minutes and 185 - 180 = 5 seconds, so "03:05".
					// Minutes are not capped, so 75 minutes shows as "75:00".
					String format = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
							TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
					// Size uses SI units; for example, 3500000 bytes gives log 2, prefix "M" and
					// "3.5 MB". Kind is 0, the item starts unselected, and the album id is kept
					// for the thumbnail.
					SelectAudio.this.audioFiles.add(new AudioItem(name, path, format, SelectAudio
							.formatSize(this.cursor.getInt(this.cursor.getColumnIndexOrThrow("_size")), true),
							0, false, this.cursor.getLong(this.cursor.getColumnIndexOrThrow("album_id"))));
				} while (this.cursor.moveToNext());
			}
			// The returned value is not read by onPostExecute.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean bool) {
			if (this.progressDialog != null && this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
			// The adapter copies audioFiles at this point, so the list shows exactly what was
			// loaded.
			SelectAudio.this.listView
					.setAdapter(new AudioAdapter(SelectAudio.this, SelectAudio.this.audioFiles, SelectAudio.this.imageLoader));
		}

		@Override
		protected void onPreExecute() {
			this.progressDialog = new ProgressDialog(SelectAudio.this);
			this.progressDialog.setMessage("Loading Audio...");
			this.progressDialog.setCancelable(false);
			this.progressDialog.show();
		}
	}
}
