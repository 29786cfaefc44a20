/*
 * Shows a fixed sequence of bundled drawables one at a time, lets the user step forward and back
 * through them with wraparound, and hands the current drawable to HeavyLifter to set as wallpaper.
 * The previous and next methods only compute a target index; changePreviewImage is where
 * currentPosition and the ImageView change, and it also counts calls to decide when to request an
 * interstitial ad. HeavyLifter is built with chuckFinishedHandler, whose message codes 0 and 1
 * each show a toast. Share, rate, feedback, about and exit actions start an Intent or a dialog.
 */
package com.mm.mk9;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mm.mk9.util.HeavyLifter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

	private ImageView backgroundPreview;
	/**
	 * Ordered drawable ids: index 0 is the intro image and the last index is the thanks image.
	 * Every position used by the navigation methods is an index into this list.
	 */
	private static final List<Integer> backgrounds = new ArrayList<Integer>();
	/**
	 * Highest valid index, not the count: 69 entries (intro, image_01 to image_67, thanks) give
	 * TOTAL_IMAGES = 68.
	 */
	private static final int TOTAL_IMAGES;
	private HeavyLifter chuckNorris;

	private InterstitialAd Interstitial;
	AdView mAdView;

	static {

		backgrounds.add(R.drawable.image_intro);
		backgrounds.add(R.drawable.image_01);
		backgrounds.add(R.drawable.image_02);
		backgrounds.add(R.drawable.image_03);
		backgrounds.add(R.drawable.image_04);
		backgrounds.add(R.drawable.image_05);
		backgrounds.add(R.drawable.image_06);
		backgrounds.add(R.drawable.image_07);
		backgrounds.add(R.drawable.image_08);
		backgrounds.add(R.drawable.image_09);
		backgrounds.add(R.drawable.image_10);
		backgrounds.add(R.drawable.image_11);
		backgrounds.add(R.drawable.image_12);
		backgrounds.add(R.drawable.image_13);
		backgrounds.add(R.drawable.image_14);
		backgrounds.add(R.drawable.image_15);
		backgrounds.add(R.drawable.image_16);
		backgrounds.add(R.drawable.image_17);
		backgrounds.add(R.drawable.image_18);
		backgrounds.add(R.drawable.image_19);
		backgrounds.add(R.drawable.image_20);
		backgrounds.add(R.drawable.image_21);
		backgrounds.add(R.drawable.image_22);
		backgrounds.add(R.drawable.image_23);
		backgrounds.add(R.drawable.image_24);
		backgrounds.add(R.drawable.image_25);
		backgrounds.add(R.drawable.image_26);
		backgrounds.add(R.drawable.image_27);
		backgrounds.add(R.drawable.image_28);
		backgrounds.add(R.drawable.image_29);
		backgrounds.add(R.drawable.image_30);
		backgrounds.add(R.drawable.image_31);
		backgrounds.add(R.drawable.image_32);
		backgrounds.add(R.drawable.image_33);
		backgrounds.add(R.drawable.image_34);
		backgrounds.add(R.drawable.image_35);
		backgrounds.add(R.drawable.image_36);
		backgrounds.add(R.drawable.image_37);
		backgrounds.add(R.drawable.image_38);
		backgrounds.add(R.drawable.image_39);
		backgrounds.add(R.drawable.image_40);
		backgrounds.add(R.drawable.image_41);
		backgrounds.add(R.drawable.image_42);
		backgrounds.add(R.drawable.image_43);
		backgrounds.add(R.drawable.image_44);
		backgrounds.add(R.drawable.image_45);
		backgrounds.add(R.drawable.image_46);
		backgrounds.add(R.drawable.image_47);
		backgrounds.add(R.drawable.image_48);
		backgrounds.add(R.drawable.image_49);
		backgrounds.add(R.drawable.image_50);
		backgrounds.add(R.drawable.image_51);
		backgrounds.add(R.drawable.image_52);
		backgrounds.add(R.drawable.image_53);
		backgrounds.add(R.drawable.image_54);
		backgrounds.add(R.drawable.image_55);
		backgrounds.add(R.drawable.image_56);
		backgrounds.add(R.drawable.image_57);
		backgrounds.add(R.drawable.image_58);
		backgrounds.add(R.drawable.image_59);
		backgrounds.add(R.drawable.image_60);
		backgrounds.add(R.drawable.image_61);
		backgrounds.add(R.drawable.image_62);
		backgrounds.add(R.drawable.image_63);
		backgrounds.add(R.drawable.image_64);
		backgrounds.add(R.drawable.image_65);
		backgrounds.add(R.drawable.image_66);
		backgrounds.add(R.drawable.image_67);
		backgrounds.add(R.drawable.image_thanks);


		// Computed after every add, so it covers the whole list.
		TOTAL_IMAGES = backgrounds.size() - 1;
	}

	/**
	 * Index of the image now shown; it starts on the intro image.
	 */
	private int currentPosition = 0;

	/**
	 * Counts preview changes since the last interstitial request and is compared with the
	 * click_interstitial string resource.
	 */
	int counter = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mAdView = findViewById(R.id.AdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		Button btnRateApp = findViewById(R.id.rate_app);

		Button share = findViewById(R.id.share);

		backgroundPreview = findViewById(R.id.backgroundPreview);
		// This first display also goes through the ad counter, so it counts toward the next
		// interstitial.
		changePreviewImage(currentPosition);
		// Created after the preview is set up and given the handler, so its results come back to
		// this activity.
		chuckNorris = new HeavyLifter(this, chuckFinishedHandler);


		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// save the current view as a bitmap
				backgroundPreview.setDrawingCacheEnabled(true);
				Bitmap bitmap = backgroundPreview.getDrawingCache();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				// Uses one fixed name at the external storage root, so each share writes over the
				// previous file.
				File f = new File(
						Environment.getExternalStorageDirectory()
								+ File.separator + "temporary_file.jpg");
				try {
					f.createNewFile();
					outputStream = new FileOutputStream(f);
					outputStream.write(bytes.toByteArray());
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				Intent shareIntent = new Intent(Intent.ACTION_SEND);

				shareIntent.setType("image/jpeg");


				Uri screenshotUri = Uri.fromFile(f);
				// Lets the receiving app read the attached Uri.
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
				startActivity(shareIntent);

			}

			private FileOutputStream outputStream;

		});

		btnRateApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tries the store app's market scheme first. If no activity handles it, the web
				// address is opened instead.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id="
									+ getPackageName())));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ getPackageName())));
				}
			}

		});

	}
//feedback option
	public void FeedbackOnClick(View v) {
		// Recipient, subject and body come from string resources, and createChooser makes the user
		// pick a sending app.
		Intent feedbackIntent = new Intent(android.content.Intent.ACTION_SEND);
		feedbackIntent.setType("text/html");
		feedbackIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[]{getString(R.string.feedback_email)});
		feedbackIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getString(R.string.feedback_subject));
		feedbackIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				getString(R.string.feedback_message));
		startActivity(Intent.createChooser(feedbackIntent,
				getString(R.string.feedback_title)));
	}

	/**
	 * Returning true for the back key stops the default handling, so the activity closes only if
	 * Yes is chosen. Other keys go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

			alert.setTitle(R.string.app_name);

			alert.setIcon(R.drawable.ic_launcher);

			alert.setMessage("do you want to exite");

			alert.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
											int whichButton) {

							finish();

						}


					});

			alert.setNegativeButton("No", new DialogInterface.OnClickListener() {

				// No does nothing else; the dialog closes and the activity keeps running.
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			alert.show();

			return true;

		}

		return super.onKeyDown(keyCode, event);
	}

	public void aboutUs(View v){
		Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
		startActivity(intent);

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is what onOptionsItemSelected matches to finish.
		menu.add(0, 0, 0, "Exit");
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 0:

				finish();

				return true;
		}

		// Returns false for any id it does not handle.
		return false;
	}


	public void gotoPreviousImage(View v) {
		int positionToMoveTo = currentPosition - 1;

		// Wraps from the intro to the end: from 0, -1 becomes TOTAL_IMAGES = 68, the thanks image.
		if (positionToMoveTo < 0) {
			positionToMoveTo = TOTAL_IMAGES;
		}
		changePreviewImage(positionToMoveTo);
	}

	public void setAsWallpaper(View v) {
		// Passes the drawable id at the current index, not the index itself.
		int resourceId = backgrounds.get(currentPosition);
		chuckNorris.setResourceAsWallpaper(resourceId);
	}

	public void gotoNextImage(View v) {
		int positionToMoveTo = currentPosition + 1;

		// Wraps from the end to the start: at 68 the next index is 0 rather than 69, which is past
		// the list.
		if (currentPosition == TOTAL_IMAGES) {
			positionToMoveTo = 0;
		}
		changePreviewImage(positionToMoveTo);
	}

	/**
	 * Built during field initialisation with the no-argument constructor, so it uses the looper of
	 * the thread that creates the activity. That is the main thread, so handleMessage can show
	 * toasts.
	 */
	private Handler chuckFinishedHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Codes 0 and 1 each show a short toast. Any other code goes to the default handling.
			switch (msg.what) {
			case 0:
				Toast.makeText(
						MainActivity.this,
						"\u00d9\u201e\u00d9\u201a\u00d8\u00af \u00d8\u00aa\u00d9\u2026 \u00d8\u00ad\u00d9\ufffd\u00d8\u00b8\u00d9\u2021\u00d8\u00a7 \u00d9\u0192\u00d8\u00ae\u00d9\u201e\u00d9\ufffd\u00d9\u0160\u00d8\u00a9",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(MainActivity.this,
						"Opps !, can't do that right now",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}

	};




	public void changePreviewImage(int pos) {
		// Example with click_interstitial of 3: calls one to three raise counter to 3, the fourth
		// matches, requests an ad and resets counter to 1, so later ads come on every third call.
		// A non-numeric resource makes parseInt throw NumberFormatException.
		if (counter == Integer.parseInt(getString(R.string.click_interstitial))) {
			{

				// A new ad object is made for each request. The listener shows it as soon as it
				// loads.
				Interstitial = new InterstitialAd(this);
				Interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial));
				AdRequest adRequest = new AdRequest.Builder().build();
				Interstitial.loadAd(adRequest);
				Interstitial.setAdListener(new AdListener() {

					public void onAdLoaded() {
						if (Interstitial.isLoaded()) {
							Interstitial.show();

						}

					}

				});
			}


			counter = 1;
		} else {
			counter++;
		}



		// pos is not range-checked here. Callers must pass 0 to TOTAL_IMAGES, or List.get throws
		// IndexOutOfBoundsException.
		currentPosition = pos;
		backgroundPreview.setImageResource(backgrounds.get(pos));
		Log.d("Main", "Current position: " + pos);
	}




}
