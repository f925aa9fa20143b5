/*
 * Shows a gallery of image resources, decodes the selected one at full size on a background task
 * for the preview, and lets the user set it as wallpaper, copy it into Downloads or share it as a
 * PNG through a FileProvider. On creation it loads key/value settings from a raw resource into the
 * private "pubs" SharedPreferences, reads its many string fields from them and seeds counters and
 * random numbers there. It then compares the version of the locally cached JSON config
 * ("ganaraj"/"radheya") with a version read once from Firebase Realtime Database, refetching the
 * whole remote node when they differ, and applyConfig parses the cached JSON to decide whether
 * AdManager loads or preloads ads. Thumbnail binding in the adapter and later resumes reuse that
 * config to pace further ad attempts. Writes go through the shared editor, and prefs is re-read
 * after each apply.
 */
package com.sytevex.mushroom.nature.wallpapers;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as both the gallery's selection listener and the click listener for its three buttons.
 */
public class WallpaperActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
	private ImageView preview;
	/**
	 * Full-size ids from R.array.loyola; gallery positions index this list too, so it must resolve
	 * as many names as resIdsAlt.
	 */
	private ArrayList<Integer> resIds;
	/**
	 * Thumbnail ids from R.array.secure, used by the adapter for its count and its images.
	 */
	private  ArrayList<Integer> resIdsAlt;

	/**
	 * The bitmap shown in preview, recycled by ThumbnailTask before a newer one replaces it.
	 */
	private Bitmap previousBitmap;
	/**
	 * Latest decode task, cancelled on reselection or destroy and cleared by onPostExecute.
	 */
	private ThumbnailTask loadTask;
	/**
	 * Number of adapter getView calls since the last ad attempt, compared with config limits.
	 */
	int clicks = 0;
	/**
	 * adCount counts ad attempts made from the adapter; resumeCount counts onResume calls on this
	 * instance.
	 */
	long adCount, resumeCount;
	SharedPreferences.Editor editor;
	int permissionCode;
	/**
	 * 1 means save, 2 means share; replayed after the storage permission is granted.
	 */
	int pendingAction;
	FirebaseDatabase database;
	/**
	 * Filled from prefs in onCreate; a key missing from the release settings leaves its field as
	 * an empty string.
	 */
	String defaultString, invokedKey, hazardousKey, isntKey, emerging, stealingValue, wallpaperKeyA, wallpaperKeyB, decreaseKey, warmerKey, latifKey, ventura, fortran, takeover, dbPath, sweet, expectedStealing, expectedTag, radiator, sequentialKey, mimeBase, shareFolder, nameSuffix, namePrefix, castsKey, separator, extension, fileSuffix, titleColumn, dateColumn, mimeColumn, fibers, resourceType;
	/**
	 * When taskBlocked is true, onItemSelected starts no decode.
	 */
	boolean attempting, taskBlocked;
	long defaultValue ;
	long secondLimit;
	/**
	 * Drawn in 1..maxValue once per creation and compared with config.diversion in applyConfig.
	 */
	long randomTicket;
	antigen remote;
	/**
	 * Version number of the cached config, compared with the remote one.
	 */
	Long alloys;
	antigen cache;
	prospectus localConfig;
	prospectus mLocalConfig;
	prospectus config;
	SharedPreferences prefs;
	int maxValue;
	private Gallery gallery;
	String selectedName;
	/**
	 * Set once either Firebase callback has run.
	 */
	boolean fetched = false;
	String chooserTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resumeCount = 0;
		adCount = 0;
		// Every setting and counter in this class lives in this one private preferences file.
		prefs = getSharedPreferences("pubs", Context.MODE_PRIVATE);
		editor = prefs.edit();
	
		// Must run first, since it writes the keys read below.
		loadReleaseSettings();
		defaultString = prefs.getString("demanded", "");
		invokedKey = prefs.getString("invoked", "");
		hazardousKey = prefs.getString("hazardous", "");
		isntKey = prefs.getString("isnt", "");
		emerging = prefs.getString("emerging", "");
		stealingValue = prefs.getString("sanitation", "");
		wallpaperKeyA = prefs.getString("fiberglass", "");
		wallpaperKeyB = prefs.getString("tribes", "");
		decreaseKey = prefs.getString("decrease", "");
		warmerKey = prefs.getString("warmer", "");
		latifKey = prefs.getString("latif", "");
		ventura = prefs.getString("ventura", "");
		fortran = prefs.getString("fortran", "");
		takeover = prefs.getString("takeover", "");
		dbPath = prefs.getString("manas", "");
		sweet = prefs.getString("sweet", "");
		expectedStealing = prefs.getString("eshwar", "");
		expectedTag = prefs.getString("expanding", "");
		radiator = prefs.getString("radiator", "");
		sequentialKey = prefs.getString("sequential", "");
		mimeBase = prefs.getString("band", "");
		shareFolder = prefs.getString("dining", "");
		nameSuffix = prefs.getString("hungry", "");
		namePrefix = prefs.getString("sundaravel", "");
	
		castsKey = prefs.getString("casts", "");
		separator = prefs.getString("darsh", "");
		extension = prefs.getString("reebok", "");
		fileSuffix = prefs.getString("deborah", "");
		titleColumn = prefs.getString("back", "");
		dateColumn = prefs.getString("forma", "");
		mimeColumn = prefs.getString("maxim", "");
		fibers = prefs.getString("fibers", "");
		resourceType = prefs.getString("creed", "");
		chooserTitle = prefs.getString("costa", "");

		// Falls back to the "demanded" value when "vishesh" is missing; a non-numeric result
		// throws NumberFormatException and ends onCreate.
		defaultValue = Long.parseLong(prefs.getString("vishesh", defaultString));
		secondLimit = Long.parseLong(prefs.getString("voice", defaultString));
		// Comes from the same key as defaultValue and must be positive, because Random.nextInt
		// throws for a bound of zero or less.
		maxValue = Integer.parseInt(prefs.getString("vishesh", defaultString));

		int versionCode;
		try {
			versionCode = getPackageManager()
					.getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		clicks = 0;
		// Prepared before applyConfig or any adapter callback reaches AdManager.
		AdManager.init(WallpaperActivity.this);
		Random rand = new Random();
		// nextInt is normally exclusive of the top value,
		// so add 1 to make it inclusive
		randomTicket = rand.nextInt(maxValue) + 1;
		// Per launch: copies the value for "stealing", adds one to "margins" and resets three
		// counters to zero.
		editor = prefs.edit();
		editor.putString("stealing", stealingValue);
		editor.putLong("margins", prefs.getLong("margins", 0) + 1);
		editor.putLong("outlined", 0);
		editor.putLong("ashis", 0);
		editor.putLong("joan", 0);
		rand = new Random();
		// Each key gets its own fresh draw in 1..maxValue, stored under "utopia" plus the key;
		// with maxValue 100 every value falls in 1..100.
		int n = rand.nextInt(maxValue) + 1;
		editor.putLong("utopia" + isntKey, n);
		rand = new Random();
		n = rand.nextInt(maxValue) + 1;
		editor.putLong("utopia" + emerging, n);
		rand = new Random();
		n = rand.nextInt(maxValue) + 1;
		editor.putLong("utopia" + wallpaperKeyA, n);
		rand = new Random();
		n = rand.nextInt(maxValue) + 1;
		editor.putLong("utopia" + wallpaperKeyB, n);
		rand = new Random();
		n = rand.nextInt(maxValue) + 1;
		editor.putLong("utopia" + warmerKey, n);
		rand = new Random();
		n = rand.nextInt(maxValue) + 1;
		editor.putLong("utopia" + latifKey, n);
		rand = new Random();
		n = rand.nextInt(maxValue) + 1;
		editor.putLong("utopia" + fortran, n);
		rand = new Random();
		n = rand.nextInt(maxValue) + 1;
		editor.putLong("utopia" + takeover, n);
		// "klein" enables the ad branches until applyConfig clears it, and "further" gates the
		// error toasts until applyConfig sets it.
		editor.putBoolean("klein", true);
		editor.putBoolean("further", false);
		editor.putString("tibetan",prefs.getString("supplement", ""));
		editor.apply();
		// Re-reads prefs after apply so later reads go through a fresh handle.
		prefs = getSharedPreferences("pubs", Context.MODE_PRIVATE);
		setupViews();
		Gson gson = new Gson();
		// Empty on a first run, when no config has been cached yet.
		String json = prefs.getString("radheya", "");
		cache = new antigen();
		alloys = 0L;

		if (!json.equals("")){
			cache.print = gson.fromJson(json, prospectus.class);
			alloys = prefs.getLong("ganaraj",0);
			cache.alloys = alloys;
		}
		// Zero means no cached version, so a default config is written locally and treated as
		// version defaultValue.
		if(alloys==0){
			saveLocalConfig();
			alloys = defaultValue;
		}
		// In every fallback below, the cached config is applied only when its version is at least
		// defaultValue.
		boolean isOnline = isNetworkConnected();
		if (isOnline) {
			try {
				// Check if device has Google Play Services installed
				boolean hasPlayServices = isPlayServicesAvailable(this);
				if (hasPlayServices) {
					// Cleared so the listener assigns it only from this read.
					cloudValue = null;
					database = FirebaseDatabase
							.getInstance();
					// Kept as a field; the listener below reads through a second reference to the
					// same path.
					alloysRef = database.getReference(
							dbPath+prefs.getString("places", ""))
							.child("alloys");
					fetched = false;
					DatabaseReference ref = database
							.getReference(dbPath+prefs.getString("places", "")).child(
									"alloys");

					// Reads only the version number at path plus "alloys", once.
					ref.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot ds) {
							fetched = true;
							// A missing node yields null, so a default config is pushed to the
							// database and its version taken as defaultValue.
							cloudValue = ds.getValue(Long.class);
							if (cloudValue == null){
								saveRemoteConfig();
								cloudValue = defaultValue;
							}
							// Same version means the cache is current: cloud 5 and local 5 apply
							// it directly; cloud 6 and local 5 fetch the whole node first.
							if (cloudValue.equals(alloys)) {
								// The local cached version is the latest, so start the app
								applyConfig();
							} else if (cloudValue == 999
									&& alloys >= defaultValue) {
								applyConfig();
							} else {
								// The remote version differs, so fetch the remote config
								fetchRemoteConfig();
							}
						}

						@Override
						public void onCancelled(DatabaseError databaseError) {
							// The error is shown only while "further" is set; the cached config is
							// still applied when its version allows.
							fetched = true;
							if (getSharedPreferences("pubs",
									Context.MODE_PRIVATE).getBoolean(
									"further", false)) {
								Toast.makeText(WallpaperActivity.this,
										databaseError.getMessage(),
										Toast.LENGTH_LONG).show();
							}
							if (alloys >= defaultValue) {
								applyConfig();
							}
						}
					});
				} else {
					// Without Play Services no database read is made and only the cache can be
					// used.
					if (getSharedPreferences("pubs", Context.MODE_PRIVATE)
							.getBoolean("further", false)) {
						Toast.makeText(this,
								"auditors",
								Toast.LENGTH_LONG).show();
					}
					if (alloys >= defaultValue) {
						applyConfig();
					}
				}
			} catch (Exception e) {
				if (getSharedPreferences("pubs", Context.MODE_PRIVATE)
						.getBoolean("further", false)) {
					Toast.makeText(
							WallpaperActivity.this, e.getMessage(),
							Toast.LENGTH_LONG).show();
				}
				if (alloys >= defaultValue) {
					applyConfig();
				}
			}
		} else {
			// No internet connection
			if (alloys >= defaultValue) {
				applyConfig();
			}
		}
	}

	/**
	 * The outcome arrives in onRequestPermissionsResult, which replays pendingAction.
	 */
	private void requestStoragePermissions() {
		ActivityCompat.requestPermissions(this,
				new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
						android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
				permissionCode);
	}

	DatabaseReference alloysRef;
	Long cloudValue;

	/**
	 * Overwrites the whole remote node with version defaultValue and a default config built from
	 * prefs; an empty or non-numeric numeric key throws NumberFormatException.
	 */
	private void saveRemoteConfig() {
		localConfig = new prospectus();
		localConfig.diversion = Long.parseLong(prefs.getString("nipples",""));
		localConfig.chesapeake = 0L;
		localConfig.regulate = Long.parseLong(prefs.getString("harshavardhan",""));
		localConfig.aliases = Long.parseLong(prefs.getString("abduljabaar",""));
		localConfig.har = Long.parseLong(prefs.getString("torture",""));
		localConfig.scar = prefs.getString("trio","");
		localConfig.catalogs = prefs.getString("tells","");
		localConfig.ammunition = prefs.getString("avery","");
		localConfig.spectral = radiator;
		// Empty ad slot strings are what AdConfig receives when this config is applied.
		localConfig.symmetric11 = "";
		localConfig.symmetric12 = "";
		localConfig.symmetric21 = "";
		localConfig.symmetric22 = "";
		localConfig.symmetric31 = "";
		localConfig.symmetric32 = "";
		localConfig.symmetric41 = "";
		localConfig.symmetric42 = "";

		antigen r = new antigen();
		r.alloys = defaultValue;
		r.print = localConfig;
		com.google.firebase.database.DatabaseReference tRef = database.getReference(dbPath+prefs.getString("places",""));
		tRef.setValue(r);
	}

	/**
	 * Builds the same defaults as saveRemoteConfig but caches them locally as JSON with version
	 * defaultValue.
	 */
	private void saveLocalConfig() {
		localConfig = new prospectus();
		localConfig.diversion = Long.parseLong(prefs.getString("nipples",""));
		localConfig.chesapeake = 0L;
		localConfig.regulate = Long.parseLong(prefs.getString("harshavardhan",""));
		localConfig.aliases = Long.parseLong(prefs.getString("abduljabaar",""));
		localConfig.har = Long.parseLong(prefs.getString("torture",""));
		localConfig.scar = prefs.getString("trio","");
		localConfig.catalogs = prefs.getString("tells","");
		localConfig.ammunition = prefs.getString("avery","");
		localConfig.spectral = radiator;
		localConfig.symmetric11 = "";
		localConfig.symmetric12 = "";
		localConfig.symmetric21 = "";
		localConfig.symmetric22 = "";
		localConfig.symmetric31 = "";
		localConfig.symmetric32 = "";
		localConfig.symmetric41 = "";
		localConfig.symmetric42 = "";
		Gson gson = new Gson();

		String json = gson.toJson(localConfig);
		editor.putLong("ganaraj",defaultValue);
		editor.putString("radheya", json);
		editor.apply();
		prefs = getSharedPreferences("pubs", Context.MODE_PRIVATE);
	}

	/**
	 * Reads the whole node as an antigen and caches its print as JSON with its alloys as the
	 * version, then applies it; a null snapshot leaves the cache alone and applies nothing.
	 */
	private void fetchRemoteConfig() {
		FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();

		DatabaseReference ref = mFirebaseDatabase.getReference(dbPath+prefs.getString("places", ""));

		ref.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				remote = null;
				remote = dataSnapshot
						.getValue(antigen.class);
				if (remote != null){
					editor = prefs.edit();

					Gson gson = new Gson();
					String json = gson
							.toJson(remote.print);
					editor.putString("radheya", json);

					editor.putLong("ganaraj",
							remote.alloys);
					editor.apply();
					prefs = getSharedPreferences(
							"pubs", Context.MODE_PRIVATE);
					applyConfig();
				}
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				Toast.makeText(WallpaperActivity.this,
						"bless", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Needs valid JSON under "radheya"; the result decides the two ad slots, which use
	 * wallpaperKeyA and wallpaperKeyB.
	 */
	private void applyConfig() {
		String json = prefs.getString("radheya", "");
		Gson gson = new Gson();
		config = gson.fromJson(json, prospectus.class);
		// Ticket above diversion turns ads off for this launch: with maxValue 100 and diversion
		// 30, tickets 31..100 clear "klein" and tickets 1..30 keep it.
		if (randomTicket > config.diversion) {
			editor.putBoolean("klein", false);
			editor.apply();
			prefs = getSharedPreferences("pubs",
					Context.MODE_PRIVATE);
		}
		// A matching tag enables the error toasts and skips both ad slots.
		if (config.spectral.equals(expectedTag)) {
			editor.putBoolean("further", true);
			editor.apply();
			prefs = getSharedPreferences("pubs",
					Context.MODE_PRIVATE);
		} else {
			// AdConfig is built from an empty string when the slot is absent from the JSON.
			if (config.symmetric21 == null) {
				config.symmetric21 = "";
			}
			AdConfig promoConfig = new AdConfig(config.symmetric21);
			// Each gate must pass in turn: shows below maxShows, clicks below interval, "nissim"
			// below 1, "klein" set, then AdManager.shouldShowAd.
			if (AdManager.getBannerCount(this, wallpaperKeyA) < promoConfig.maxShows) {
				if (AdManager.getClickCount(this, wallpaperKeyA) < promoConfig.interval) {
					if (prefs.getLong("nissim", 0) < 1) {
						if (prefs.getBoolean("klein", false)) {
							if (AdManager.shouldShowAd(WallpaperActivity.this,
									wallpaperKeyA,
									promoConfig.threshold,
									promoConfig.step,
									promoConfig.priority)) {
								AdManager.setNetwork(promoConfig.network);
								AdManager.loadAdAndShow(
										promoConfig.adUnitId,
										WallpaperActivity.this,
										promoConfig.resultId, wallpaperKeyA);
							}
						}
					}
				}
			}
			if (config.symmetric22 == null) {
				config.symmetric22 = "";
			}
			// The second slot is only preloaded here, with no shouldShowAd gate; tryAds and
			// onResume show or refresh it later.
			AdConfig infoConfig = new AdConfig(config.symmetric22);
			if (AdManager.getBannerCount(this, wallpaperKeyB) < infoConfig.maxShows) {
				if (AdManager.getClickCount(this,
						wallpaperKeyB) < infoConfig.interval) {
					if (prefs.getLong("nissim", 0) < 1) {
						if (prefs.getBoolean("klein", false)) {
							AdManager.setNetwork(infoConfig.network);
							AdManager.preloadAd(
									infoConfig.adUnitId,
									WallpaperActivity.this,
									wallpaperKeyB);
						}
					}
				}
			}
		}
	}

	/**
	 * Only write access is checked, though both storage permissions are requested.
	 */
	public boolean hasStoragePermission() {
		int permission = ContextCompat.checkSelfPermission(this,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permission == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Static setters let ThumbnailTask update the activity's fields.
	 */
	static void setLoadTask(WallpaperActivity a, ThumbnailTask t) {
		a.loadTask = t;
	}

	static void setPreview(WallpaperActivity a, Bitmap p) {
		a.previousBitmap = p;
	}

	@SuppressWarnings("deprecation")
	private void setAsWallpaper(int itemSelectedPosition) {
		try {
			setWallpaper(getResources().openRawResource(
					resIds.get(itemSelectedPosition)));
           setResult(RESULT_OK);
			recordAndOpenNext();
		} catch (IOException e) {
			Log.e("created", e.toString());
		}
	}

	/**
	 * Shows the wallpaperKeyB ad only if one is already loaded; it never starts a load itself.
	 */
	private void tryAds() {
		String json = prefs.getString("radheya", "");
		Gson gson = new Gson();
		config = gson.fromJson(json, prospectus.class);
		if (config.symmetric22 == null) {
			config.symmetric22 = "";
		}
		AdConfig infoConfig = new AdConfig(config.symmetric22);
		if (AdManager.getBannerCount(WallpaperActivity.this,
				wallpaperKeyB) < infoConfig.maxShows) {
			if (AdManager.getClickCount(WallpaperActivity.this,
					wallpaperKeyB) < infoConfig.interval) {
				if (prefs.getLong("nissim", 0) < 1) {
					if (prefs.getBoolean("klein", false)) {
						if (AdManager.shouldShowAd(WallpaperActivity.this,
								wallpaperKeyB,
								infoConfig.threshold,
								infoConfig.step,
								infoConfig.priority)) {
							if (AdManager.isAdReady(WallpaperActivity.this)) {
									AdManager.showBanner(WallpaperActivity.this,
											infoConfig.resultId, wallpaperKeyB);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Names that do not resolve to a resourceType id (id 0) are skipped, which shifts every later
	 * position in that list.
	 */
	private void loadResourceIds(Resources res, String packageName, int imagesArray, int smallImages) {
		final String[] imageNames = res.getStringArray(imagesArray);
		for (String imageName : imageNames) {
			final int resId = res.getIdentifier(imageName, resourceType, packageName);
			if (resId != 0){
				resIds.add(resId);
			}
		}
		final String[] imageNamesAlt = res.getStringArray(smallImages);
		for (String imageName : imageNamesAlt) {
			final int resId = res.getIdentifier(imageName, resourceType, packageName);
			if (resId != 0){
				resIdsAlt.add(resId);
			}
		}
	}
	private void initResourceLists() {
		// The 24 is only the starting capacity.
		resIdsAlt = new ArrayList<Integer>(24);
		resIds = new ArrayList<Integer>(24);
		Resources res = getResources();
		String packageName = getApplication().getPackageName();
		loadResourceIds(res, packageName, R.array.loyola, R.array.secure);
	}
	/**
	 * Counts the wallpaper set in "outlined" and "ctrl", copies "winnipeg" into "synopsis", then
	 * opens lists.
	 */
	public void recordAndOpenNext() {
		editor = prefs.edit();
		editor.putString("synopsis",
				prefs.getString("winnipeg", ""));
		editor.putLong("outlined",
				prefs.getLong("outlined", 0) + 1);
		editor.putLong("ctrl",
				prefs.getLong("ctrl", 0) + 1);
		editor.apply();
		prefs = getSharedPreferences("pubs",
				Context.MODE_PRIVATE);
		Intent intent;
		intent = new Intent(WallpaperActivity.this, lists.class);
		startActivity(intent);
	}
	/**
	 * "synopsis" is built from "perennial" plus the same pieces saveWallpaper uses for the file
	 * name, so selectedName must already have been set by saveWallpaper.
	 */
	public void saveAndOpen() {
		editor = prefs.edit();
		editor.putString(
				"synopsis",
				prefs.getString("perennial",
						"")
						+ prefs.getString(
						"helpless",
						"")
						+ namePrefix
						+ selectedName
						+ nameSuffix
		+ fileSuffix);

		editor.putLong("ashis",
				prefs.getLong("ashis", 0) + 1);
		editor.putLong("proliant", prefs.getLong(
				"proliant",
				0) + 1);
		editor.apply();
		prefs = getSharedPreferences("pubs",
				Context.MODE_PRIVATE);
		Intent intent;
		intent = new Intent(WallpaperActivity.this, lists.class);
		startActivity(intent);
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camps:
			setAsWallpaper(gallery.getSelectedItemPosition());
			break;
		case R.id.playlists:
			// On Android 6 and later, runtime permission is needed before saving; without it the
			// action is remembered and the request made.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				if (hasStoragePermission()) {
					if (saveWallpaper(gallery.getSelectedItemPosition()))
						saveAndOpen();
				} else {
					// saveAndOpen runs only when the copy succeeded.
					pendingAction = 1;
					requestStoragePermissions();
				}
			}else {
				if (saveWallpaper(gallery.getSelectedItemPosition()))
					saveAndOpen();
			}
				break;
		case R.id.finish:
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				if (hasStoragePermission()) {
					shareWallpaper(gallery.getSelectedItemPosition());
				} else {
					pendingAction = 2;
					requestStoragePermissions();
				}
			}else {
					shareWallpaper(gallery.getSelectedItemPosition());
				}

			break;
		default:
			break;
		}
	}

	/**
	 * Decodes the full-size image and writes it as a PNG under a fixed name in a cache subfolder,
	 * so each share overwrites the last file.
	 */
	private void shareWallpaper(int position) {
		Intent share = new Intent();
		InputStream raw = getResources().openRawResource(resIds.get(position));
		Bitmap b = BitmapFactory.decodeStream(raw);
		try {
			raw.close();
			File file = new File(getCacheDir(), shareFolder);
			if (!file.exists()) {
				file.mkdirs();
			}
			// The path is joined as text, so the file written here matches the File built below
			// only when separator is the path separator.
			FileOutputStream out = new FileOutputStream(file + separator + mimeBase+nameSuffix+extension);
			Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
			// PNG is lossless, so Bitmap.compress ignores this quality value.
			int quality = maxValue;

			b.compress(format, quality, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		File newFile = new File(new File(getCacheDir(), shareFolder)
			, mimeBase+nameSuffix+extension);
		// The authority must match the FileProvider declared for the app, or getUriForFile throws.
		Uri contentUri = FileProvider.getUriForFile(this, "com.sytevex.mushroom.nature.wallpapers", newFile);
		if (contentUri != null) {
			share.setAction(Intent.ACTION_SEND);
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
			share.setDataAndType(contentUri, getContentResolver().getType(contentUri));
			share.putExtra(Intent.EXTRA_STREAM, contentUri);
			startActivity(Intent.createChooser(share, chooserTitle));
		}
	}

	@Override
	protected void onDestroy() {
		// The ad is released before the unfinished decode task is cancelled.
		AdManager.destroyAd(WallpaperActivity.this);
		super.onDestroy();
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		// Stops the previous decode so only the newest selection reaches the preview.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancelDecode();
		}

		if (!taskBlocked) {
			loadTask = (ThumbnailTask) new ThumbnailTask(this).
				    execute(position);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		prefs = getSharedPreferences("pubs",
				Context.MODE_PRIVATE);
		resumeCount++;
		boolean waked = false;
		if (prefs.getString("stealing", "").equals(hazardousKey)) {
		}
		if (resumeCount > 1) {
			if (resumeCount == 2) {
				waked = true;
				if (prefs.getString("stealing",
						"").equals(expectedStealing)) {
				} else {
					if (prefs.getString("stealing",
							"").equals(expectedStealing)) {
					}
				}
			}
			if (resumeCount > 2) {
				waked = true;
			}
			if (waked) {
				if (config.symmetric22 == null) {
					config.symmetric22 = "";
				}
				AdConfig infoConfig = new AdConfig(config.symmetric22);
				if (AdManager.getBannerCount(WallpaperActivity.this,
						wallpaperKeyB) < infoConfig.maxShows) {
					if (AdManager.getClickCount(WallpaperActivity.this,
							wallpaperKeyB) < infoConfig.interval) {
						if (prefs.getLong("nissim", 0) < 1) {
							if (prefs.getBoolean("klein", false)) {
								if (AdManager.isAdReady(WallpaperActivity.this)) {
									// A ready ad loaded for another source is destroyed and
									// replaced by a preload for wallpaperKeyB; with none ready, a
									// preload starts.
									if (!AdManager.adSource
											.equals(wallpaperKeyB)) {
										AdManager.destroyAd(WallpaperActivity.this);
										AdManager.setNetwork(infoConfig.network);
										AdManager.preloadAd(
												infoConfig.adUnitId,
												WallpaperActivity.this,
												wallpaperKeyB);
									}
								} else {
									AdManager.setNetwork(infoConfig.network);
									AdManager.preloadAd(
											infoConfig.adUnitId,
											WallpaperActivity.this,
											wallpaperKeyB);
								}
							}
						}
					}
				}
			}

			// When waked is false the activity closes.
			if (!waked) {
				finish();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
										   int[] grantResults) {
		// If request is cancelled, the result arrays are empty.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// The request code is not checked; the remembered action runs on whatever item is
			// selected now.
			if (pendingAction == 1) {
				if (saveWallpaper(gallery
						.getSelectedItemPosition()))
					saveAndOpen();
			}
			if (pendingAction == 2) {
				shareWallpaper(gallery
						.getSelectedItemPosition());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		AdManager.handleResult(requestCode, resultCode, data);
	}

	/**
	 * Copies the raw resource bytes unchanged into public Downloads, naming the file from the
	 * loyola entry at the position; returns false only if the copy throws IOException.
	 */
	private boolean saveWallpaper(int position) {
		Bitmap b = BitmapFactory.decodeStream(getResources()
				.openRawResource(resIds.get(position)));
		selectedName = getResources().getStringArray(R.array.loyola)[position];
		String mFile = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
				+ separator
				+ prefs.getString("helpless", "")
				+ namePrefix
				+ selectedName + nameSuffix + fileSuffix;
		File file = new File(mFile);
		// The id is resolved again from the name rather than taken from resIds.
		int resId = getResources().getIdentifier(selectedName, resourceType ,
				getPackageName());
		InputStream drawableStream = getResources().openRawResource(
				resId);

		try {
			copyStream(drawableStream, file);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * try (is) closes the input stream when the block ends; the file is copied in 1 KB chunks
	 * until read returns zero or less.
	 */
	public void copyStream(InputStream is, File out) throws IOException {
		try (is) {
			out.getParentFile().mkdirs();
			out.createNewFile();
			try (FileOutputStream fos = new FileOutputStream(out)) {
				int read = -1;
				byte[] buffer = new byte[1024];
				while ((read = is.read(buffer)) > 0) {
					fos.write(buffer, 0, read);
				}
			}
		}
		// Registration happens only after both streams are closed and the copy succeeded.
		registerMedia(out);
	}

	private void registerMedia(File file) {
		ContentValues values = new ContentValues();
		values.put(namePrefix+titleColumn, file.getAbsolutePath());
		values.put(mimeColumn, mimeBase + "/*");
		values.put(dateColumn, Long.valueOf(System
				.currentTimeMillis()));
		getContentResolver()
				.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						values);
	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Returns true if the directory exists or was created, false if mkdirs fails.
	 */
	public static boolean ensureDirectory(String path) {
		File mFile = new File(path);
		if (!mFile.exists()) {
			if (!mFile.mkdirs()) {
				Log.e("infocus :: ", "obsession");
				return false;
			}
		}
		return true;
	}

	public boolean isPlayServicesAvailable(Context context) {
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
		if(status != ConnectionResult.SUCCESS) {
			return false;
		}
		return true;
	}

	/**
	 * Reads the whole raw resource, hex/XOR-decodes it with a key derived by xorEncode from two
	 * literals, and stores each quoted pair as a preference; it returns an empty string in every
	 * path that completes.
	 */
	private String loadReleaseSettings() {
		BufferedReader reader = null;
		try {
			InputStream in=getResources().openRawResource(R.raw.release);
			reader = new BufferedReader(
					new InputStreamReader(in));
			// The buffer is sized from available(), so everything that call reports is read at
			// once.
			char[] buffer = new char[in.available()];
			reader.read(buffer);
			reader.close();
			String decryptedString =  xorDecode(new String(buffer),xorEncode("com.sytevex.mushroom.nature.wallpapers" + "google", "srepapllaw.erutan.moorhsum.repapllawmoorhsum.moc"));
			editor = prefs.edit();
			String[] lines = decryptedString.split("\n");
			for (int i=0;i<lines.length;i++) {
				// For a line such as "a" : "b", split on quotes gives "", a, " : ", b, so a is the
				// key and b the value; shorter lines are skipped.
				String[] line = lines[i].split("\"");
				if (line.length > 3) {
					String key = line[1];
					String value = line[3];
					editor.putString(key, value);
				}
			}
			editor.apply();
			prefs = getSharedPreferences("pubs",
					Context.MODE_PRIVATE);

		} catch (IOException e) {
			Log.e("ContentValues", e.getMessage());
		}
		finally {
			if (reader != null) {
				try {
					reader.close();
				}
				catch (IOException e) {
					Log.e("ContentValues", e.getMessage());
				}
			}

		}

		return "";
	}
	private void setupViews() {
		clicks = 0;
		// The layout must be set before the views below are looked up.
		setContentView(R.layout.attacking);
		initResourceLists();

		gallery = (Gallery)findViewById(R.id.father);
		ImageAdapter adapter = new ImageAdapter(this);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(this);
		// With fling callbacks off, selection fires only when the gallery settles, which limits
		// decodes.
		gallery.setCallbackDuringFling(false);
		findViewById(R.id.camps).setOnClickListener(this);
		findViewById(R.id.playlists).setOnClickListener(this);
		findViewById(R.id.finish).setOnClickListener(this);


		preview = (ImageView) findViewById(R.id.cheyenne);
	}
	/**
	 * Treats each pair of hex digits as one value and XORs it with the key character at half the
	 * index, doubling the key until it is long enough; "03" with key "a" (0x61) gives 0x62, 'b'.
	 * An odd-length source throws.
	 */
	private static String xorDecode(String source, String key){
		char[] sourceChars = (source).toCharArray();
		StringBuilder sb = new StringBuilder();
		//Pad the key if necessary.
		while (key.length()< sourceChars.length/2 ){
			key = key + key;
		}
		for (int i=0;i<source.length() ; i = i + 2){
			int v = Integer.parseInt(source.substring(i,i+2),16);
			sb.append(Character.toString((char) (key.charAt(i/2) ^ v)));
		}
		return sb.toString();
	}
	/**
	 * The inverse of xorDecode: each character XOR the key is written as hex, zero-padded to two
	 * digits, so 'b' with key "a" gives "03"; a result above 0xFF gives more than two digits,
	 * which xorDecode cannot read back.
	 */
	private static String xorEncode(String source, String key){
		char[] sourceChars = (source).toCharArray();
		String encryptedString = "";
		//Pad the key if necessary.
		while (key.length()< sourceChars.length){
			key = key + key;
		}
		for (int i = 0; i < sourceChars.length; i++) {
			String s = Integer.toHexString(Integer.valueOf(sourceChars[i] ) ^ (Integer.valueOf( key.charAt(i)) ) ) ;
			if ( s.length()<2){
				s = "0" + s;
			}
			if (i==0 ){
				encryptedString = s ;

			}else {
				encryptedString += s ;
			}
		}
		return encryptedString;
	}
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// No active network, or one that is not connected, counts as offline.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Decodes a full-size image off the main thread and hands it to the preview, unless cancelled
	 * first.
	 */
	class ThumbnailTask extends AsyncTask<Integer, Void, Bitmap> {
		    private WallpaperActivity activity;
		    BitmapFactory.Options options;
		    ThumbnailTask(WallpaperActivity wallpaperActivity) {
		        activity = wallpaperActivity;
		        options = new BitmapFactory.Options();
		        options.inDither = false;
		        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			}

		    /**
		     * requestCancelDecode aborts a decode already in progress, and cancel stops the task
		     * from delivering it.
		     */
		    void cancelDecode() {
		        options.requestCancelDecode();
		        super.cancel(true);
		    }

			@Override
			protected Bitmap doInBackground(Integer... params) {
				if (isCancelled()) return null;

				try {
					return BitmapFactory.decodeResource(activity.getResources(),
							activity.resIds.get(params[0]), options
									);
				} catch (OutOfMemoryError e) {
					return null;
				}

			}

			@Override
			protected void onPostExecute(Bitmap wallpaper) {

				if (wallpaper == null) return;

				// A cancelled result is recycled at once so its memory is freed.
				if (isCancelled() || options.mCancel) {
					wallpaper.recycle();
					return;
				}

				// The old bitmap is recycled before the new one is shown and recorded as
				// previousBitmap.
				if (activity.previousBitmap != null) {
					activity.previousBitmap.recycle();
				}

				ImageView view = activity.preview;
				view.setImageBitmap(wallpaper);
				setPreview(activity, wallpaper);
				Drawable drawable = view.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);
	            view.postInvalidate();

				// Clearing the task lets onItemSelected and onDestroy see nothing pending.
				setLoadTask(activity, null);
			}

	}


	    /**
	     * Supplies thumbnails from resIdsAlt, and its getView also paces ad attempts.
	     */
	    private class ImageAdapter extends BaseAdapter {

	        WallpaperActivity activity;
	        private LayoutInflater inflater;

	        ImageAdapter(WallpaperActivity activity) {
	            this.activity = activity;
	            inflater = activity.getLayoutInflater();
	        }


			@Override
			public int getCount() {
				return activity.resIdsAlt.size();
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// With regulate 10, the first attempt comes at the 16th bound view, since 16 − 5 >
				// 10; after that, each time clicks exceeds aliases.
				clicks++;
				String json = prefs.getString("radheya", "");
				Gson gson = new Gson();
				config = gson.fromJson(json, prospectus.class);
				if (config != null) {
					if (adCount == 0) {
						if ((clicks - 5) > config.regulate) {
							tryAds();
							clicks = 0;
							adCount++;

						}
					} else {
						if (clicks > config.aliases) {
							tryAds();
							clicks = 0;
							adCount++;
						}
					}
				}
	            ImageView imageView;
	            // Reuses a recycled view when the gallery offers one, otherwise inflates a new
	            // one.
	            if (convertView == null) {
	                imageView =  (ImageView) inflater.inflate(R.layout.surgeons, parent, false);
	            } else {
	                imageView = (ImageView) convertView;
	            }

	            int resId = activity.resIdsAlt.get(position);
	            imageView.setImageResource(resId);

	            Drawable drawable = imageView.getDrawable();
	            // Dithering is applied only when the resource produced a drawable; otherwise the
	            // failure is logged.
	            if (drawable != null) {
	                drawable.setDither(true);
	            } else {
	                Log.e("caller", String.format(
	                        "garden",
	                        resId, position));
	            }

	            return imageView;
			}
	    }



}
