/*
 * Drives MainActivity under Robolectric and checks the guide's screens, its navigation buttons,
 * its options menu, teardown, and how the ad banner's outcome swaps the real and decoy Next
 * buttons. Most tests call start, which builds the activity and then drains the main looper.
 * Draining runs the ad load that AdView posts to its handler, so the ad callbacks have already
 * fired before anything is asserted.
 */
package com.bellelin.batterymaximizer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	private void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
		// Without this idle, the posted ad load would not have run yet, and the Next buttons would
		// still be in their initial state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	/**
	 * The hidden view must be INVISIBLE, not GONE, so it keeps its layout space.
	 */
	private void assertShown(int shown, int hidden) {
		assertEquals(View.VISIBLE, view(shown).getVisibility());
		assertEquals(View.INVISIBLE, view(hidden).getVisibility());
	}

	private void assertScreen(int screen) {
		String title = activity.getResources().getStringArray(R.array.titles)[screen];
		assertEquals(title, ((TextView) view(R.id.menu_title)).getText().toString());
		assertEquals(title, ((TextView) view(R.id.pagination)).getText().toString());
		// Prev is expected to be hidden only on screen 0.
		assertEquals(screen == 0 ? View.INVISIBLE : View.VISIBLE, view(R.id.button_prev).getVisibility());
	}

	@Test
	public void startOpensTheFirstScreenOfTheGuide() {
		start();
		assertScreen(0);
		String page = shadowOf((WebView) view(R.id.webview)).getLastLoadDataWithBaseURL().data;
		String content = activity.getResources().getStringArray(R.array.webcontent)[0];
		// The Spanned from fromHtml is concatenated as plain text, so the page must end with the
		// content stripped of tags.
		assertTrue(page.contains(Html.fromHtml(content) + "</body>"));
		assertTrue(page.contains("<img class=\"show\" src=\"file:///android_res/drawable/"));
	}

	@Test
	public void nextShowsTheFollowingScreensThenClosesTheGuide() {
		start();
		// A received ad shows the decoy Next; tapping the banner brings back the real button that
		// these clicks need.
		view(R.id.ad_banner).performClick();
		// With a length of 4, this visits screens 1 to 3, and the next click is expected to finish
		// the activity.
		for (int screen = 1; screen < activity.getLength(); screen++) {
			view(R.id.button_next).performClick();
			assertScreen(screen);
		}
		assertFalse(activity.isFinishing());
		view(R.id.button_next).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backShowsTheScreenBeforeAndStaysOnTheFirst() {
		start();
		view(R.id.button_prev).performClick();
		assertScreen(0);
		view(R.id.ad_banner).performClick();
		view(R.id.button_next).performClick();
		view(R.id.button_prev).performClick();
		assertScreen(0);
	}

	@Test
	public void optionsMenuHoldsSettings() {
		start();
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
	}

	@Test
	public void closeDestroysTheWebViewAndCancelsThePendingAd() {
		// The activity is only created and destroyed; the idle afterwards runs whatever AdView
		// load is still queued, and the decoy button staying INVISIBLE shows no ad arrived.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		activity = controller.get();
		WebView webView = (WebView) view(R.id.webview);
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(webView.getParent());
		assertTrue(shadowOf(webView).wasDestroyCalled());
		assertEquals(View.INVISIBLE, view(R.id.button_next_fake).getVisibility());
	}

	@Test
	public void receivedAdSwapsNextForTheFakeOne() {
		start();
		assertShown(R.id.button_next_fake, R.id.button_next);
	}

	@Test
	public void tappingTheAdBringsBackNextAndHidesTheBanner() {
		start();
		view(R.id.ad_banner).performClick();
		assertShown(R.id.button_next, R.id.button_next_fake);
		assertEquals(View.INVISIBLE, view(R.id.ad_banner).getVisibility());
	}

	@Test
	public void withoutNetworkTheBannerIsTriedThreeMoreTimesAndNextStays() {
		// With no active network, every AdView load reports NETWORK_ERROR, and the retry counter
		// is expected to reach 0.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start();
		assertEquals(0, activity.iBannerTries);
		assertShown(R.id.button_next, R.id.button_next_fake);
	}
}
