/*
 * Drives MainActivity through Robolectric and checks both what the user sees and which intents it
 * starts. Each test gets a fresh, fully set-up activity from start(). Taps reach buttons through
 * their visible text, via tap(). Started activities are not launched; each test reads them back
 * from the activity's shadow. Wherever a result arrives as a posted message, the test idles the
 * main looper before asserting.
 */
package com.mm.mk9;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void start() {
		// setup() runs the whole create, start, resume and visible sequence, so views are laid out
		// and have a size before any test looks at them.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void tap(String label) {
		ArrayList<View> found = new ArrayList<View>();
		// Searches the whole decor view, so buttons are found by their label instead of by id.
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// Clicks only the first match and throws if nothing matched, so each label used must pick
		// out the intended button first.
		found.get(0).performClick();
	}

	private int shown() {
		ImageView preview = (ImageView) activity.findViewById(R.id.backgroundPreview);
		// Returns the resource id the shown drawable was created from, which lets tests compare it
		// directly with R.drawable ids.
		return shadowOf(preview.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsIntroWithButtonsAndBanner() {
		View preview = activity.findViewById(R.id.backgroundPreview);
		assertTrue(preview.getWidth() > 0 && preview.getHeight() > 0);
		assertEquals(R.drawable.image_intro, shown());
		assertNotNull(activity.findViewById(R.id.share));
		assertNotNull(activity.findViewById(R.id.rate_app));
		assertSame(activity.mAdView, activity.findViewById(R.id.AdView));
	}

	@Test
	public void browseStepsAndWrapsAround() {
		// Going back from the intro lands on image_thanks, which shows that browsing wraps from
		// the first image to the last.
		tap("<");
		assertEquals(R.drawable.image_thanks, shown());
		tap(">");
		assertEquals(R.drawable.image_intro, shown());
		tap(">");
		assertEquals(R.drawable.image_01, shown());
		tap("<");
		assertEquals(R.drawable.image_intro, shown());
	}

	@Test
	public void setSetsTheShownImageAsWallpaper() throws Exception {
		tap(">");
		tap("Set");
		// The wallpaper result comes from off the main thread. The loop waits while the main
		// looper has nothing queued, up to 500 × 10 ms = 5 s, and then idle() runs whatever was
		// posted.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(WallpaperManager.getInstance(activity).hasResourceWallpaper(R.drawable.image_01));
		assertNotNull(ShadowToast.getTextOfLatestToast());
		// Any toast other than the failure text counts as success.
		assertNotEquals("Opps !, can't do that right now", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheSavedJpeg() throws Exception {
		activity.findViewById(R.id.share).performClick();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("image/jpeg", sent.getType());
		File saved = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("temporary_file.jpg", saved.getName());
		byte[] jpeg = Files.readAllBytes(saved.toPath());
		// Joins the first two bytes big-endian, masking each with 0xFF to avoid sign extension,
		// and checks for the JPEG start marker 0xFFD8.
		assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
	}

	@Test
	public void rateOpensTheStoreOrElseTheWebPage() {
		View rate = activity.findViewById(R.id.rate_app);
		rate.performClick();
		assertEquals("market://details?id=com.mm.mk9", shadowOf(activity).getNextStartedActivity().getDataString());
		String web = "http://play.google.com/store/apps/details?id=com.mm.mk9";
		// From here startActivity fails for intents nothing resolves. Only the web URL is
		// registered, so the second click cannot start the market link and must fall back to the
		// web page.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
		rate.performClick();
		assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void feedbackOffersAMailChooser() {
		tap("Feedback");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.feedback_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The mail intent travels inside the chooser as EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/html", mail.getType());
		assertEquals(activity.getString(R.string.feedback_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(activity.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.feedback_message), mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutOpensTheAboutScreen() {
		tap("About");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
		// The captured intent was only recorded, so the about screen is built from it by hand.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		// The first child of the content frame is the view that setContentView installed.
		TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(activity.getString(R.string.app_name), text.getText().toString());
	}

	@Test
	public void backAsksBeforeExiting() {
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("do you want to exite", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs anything the button click posted before the finishing state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuExitFinishes() {
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		// The item with id 0 is the one expected to finish the activity.
		assertTrue(activity.onOptionsItemSelected(menu.findItem(0)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void everyFifthImageChangeLoadsAnInterstitial() throws Exception {
		// The field is private, so it is read by reflection under its declared name.
		Field interstitial = MainActivity.class.getDeclaredField("Interstitial");
		interstitial.setAccessible(true);
		for (int i = 0; i < 4; i++) {
			tap(">");
		}
		// Four changes must not create the interstitial yet; the fifth does.
		assertNull(interstitial.get(activity));
		tap(">");
		// InterstitialAd.loadAd posts its completion to the main looper, so isLoaded stays false
		// until the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((InterstitialAd) interstitial.get(activity)).isLoaded());
	}
}
