/*
 * Drives the ad-bearing screens under Robolectric. The banner is found as a tagged fragment on
 * each screen, and its WebViewClient callbacks are called directly to close it or click it.
 * Results are read from started intents, dialogs and ShadowLog entries counted by tag and
 * substring. The controller singleton and the billing helper keep state, so both are reset around
 * every test. AsyncTasks run on the calling thread, so their log lines exist by the time they are
 * counted.
 */
package ru.renvolio.pdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalvotix.adv.FullScreenActivity;
import com.zalvotix.adv.fragments.StaticBanner;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.onepf.oms.OpenIabHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The stand-in banner on ad-bearing screens, its menu actions, and the "buy" item. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private static final String BANNER_TAG = "zalvotix_static_banner";
	private static final String HOST = "http://b.show.adnetwork.example/";
	private static final String SKU = "ru.renvolio.pdd.permanent.ad_removal";

	/** The controller is a process-wide singleton that outlives a test in this class loader. */
	@After
	public void dropController() throws Exception {
		// The field is private, so it is opened by reflection and cleared; no controller from an
		// earlier test, with its banner already loaded or shown, is seen by the next one.
		Field instance = ZalvotixController.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		OpenIabHelper.resetForTest();
	}

	/**
	 * Also resets before the test, so the first test in the process starts without a controller or
	 * purchase state left by another test class.
	 */
	@Before
	public void setUp() throws Exception {
		dropController();
		// The statistics and call-request tasks log on the calling thread, so the test can read them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** The starting screen (the first ad-bearing screen), moved on to the preparation screen in place. */
	private static TextActivity preparation() {
		TextActivity start = Screens.open(GraphicsFragment.STARTING_SCREEN);
		Screens.go(start, R.id.ib_prepare);
		return start;
	}

	/**
	 * Clicks a button on the source screen and returns the activity that click started, as
	 * Screens.follow gives it; the banner is then looked up on that new activity.
	 */
	private static FragmentActivity open(TextActivity from, int button) {
		from.findViewById(button).performClick();
		return (FragmentActivity) Screens.follow(from);
	}

	private static StaticBanner banner(FragmentActivity activity) {
		return (StaticBanner) activity.getSupportFragmentManager().findFragmentByTag(BANNER_TAG);
	}

	private static WebView webView(StaticBanner banner) {
		// The DialogFragment's view wraps the banner's WebView.
		return (WebView) ((ViewGroup) banner.getView()).getChildAt(0);
	}

	/**
	 * A looser fragment also counts the entries a stricter one matches; the count is zero when the
	 * tag never logged.
	 */
	private static int logs(String tag, String part) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			n += item.msg.contains(part) ? 1 : 0;
		}
		return n;
	}

	/**
	 * The shadow's options menu is null until the activity has built one, so a missing menu also
	 * counts as no buy item.
	 */
	private static boolean hasBuy(FragmentActivity activity) {
		Menu menu = shadowOf(activity).getOptionsMenu();
		return menu != null && menu.findItem(R.id.action_buy) != null;
	}

	@Test
	public void bannerIsShownOnceAcrossAdScreensAndCloses() {
		TextActivity prepare = preparation();
		assertNull("the first screen only starts loading", banner(prepare));

		FragmentActivity stats = open(prepare, R.id.ib_stats);
		StaticBanner banner = banner(stats);
		assertNotNull(banner);
		assertTrue(banner.getDialog().isShowing());
		assertEquals(1, logs("EasyTracker", "&ec=zalvotix, &ea=view"));

		// Opened from the same preparation screen: this screen gets no banner, and the looser
		// "&ec=zalvotix" match still counting 1 shows no further event of that category.
		FragmentActivity quiz = open(prepare, R.id.ib_exam);
		assertNull("shown once", banner(quiz));
		assertEquals(1, logs("EasyTracker", "&ec=zalvotix"));

		// The page's close address closes it and sends the statistics.
		WebView web = webView(banner);
		// Called as the WebView would call it on starting the close page; Screens.idle then runs
		// the dismissal and the statistics task.
		shadowOf(web).getWebViewClient().onPageStarted(web, HOST + "close.html", null);
		Screens.idle();
		assertFalse(banner.isAdded());
		assertEquals(1, logs("SendStatisticsTask", HOST + "stat.cgi"));
	}

	@Test
	public void controllerLetsGoOfADestroyedScreenAndStillShows() throws Exception {
		Intent start = new Intent(Intent.ACTION_VIEW, TextActivity.buildUri(GraphicsFragment.STARTING_SCREEN, "mainwindow"));
		ActivityController<TextActivity> first = Robolectric.buildActivity(TextActivity.class, start).setup();
		Screens.idle();
		// Destroying passes through ActivityWithAds.onDestroy, which forwards it to the
		// controller.
		first.pause().stop().destroy();
		Field instance = ZalvotixController.class.getDeclaredField("instance");
		Field activity = ZalvotixController.class.getDeclaredField("mActivity");
		instance.setAccessible(true);
		activity.setAccessible(true);
		// instance.get(null) reads the static singleton; its mActivity must be null, so the
		// destroyed screen is not referenced.
		assertNull("no destroyed screen is kept", activity.get(instance.get(null)));

		// In the first test the starting screen only starts loading; here the load begun by the
		// destroyed screen lets this next screen show the banner.
		TextActivity next = preparation();
		assertNotNull("the loaded banner shows on the next screen", banner(next));
	}

	@Test
	public void fullScreenBannerWithoutConfigurationClosesOnStop() {
		// Started with the default intent and no extras, then stopped; it must finish on its own
		// and log no request to HOST.
		FullScreenActivity banner = Robolectric.buildActivity(FullScreenActivity.class).setup().stop().get();
		assertTrue(banner.isFinishing());
		assertEquals(0, logs("SendStatisticsTask", HOST));
	}

	/** Opens a fresh banner on the statistics screen, clicks it and chooses the menu item. */
	private FragmentActivity chooseAction(int which) throws Exception {
		// setUp drops the controller again, so the stats screen shows a banner on each call;
		// ShadowLog is not cleared, so statistics counts add up across calls.
		setUp();
		FragmentActivity stats = open(preparation(), R.id.ib_stats);
		WebView web = webView(banner(stats));
		WebViewClient client = shadowOf(web).getWebViewClient();
		// True means the client handles the click address itself instead of loading it; it then
		// opens the action menu.
		assertTrue(client.shouldOverrideUrlLoading(web, HOST + "click.cgi"));
		Screens.idle();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// As the calls below use them: 0 opens a web page, 1 an internal page, 2 dials, 3 mails, 4
		// opens a map and 5 a call-request form.
		assertEquals(6, shadowOf(menu).getItems().length);
		shadowOf(menu).clickOnItem(which);
		Screens.idle();
		return stats;
	}

	private static void assertClosedAfter(FragmentActivity stats, String action, String data) {
		// getNextStartedActivity consumes the intent; only a prefix of the data is checked, and
		// the full data string is the failure message.
		Intent intent = shadowOf(stats).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		assertTrue(intent.getDataString(), intent.getDataString().startsWith(data));
		assertNull(banner(stats));
	}

	@Test
	public void menuActionsStartedFromAClick() throws Exception {
		assertClosedAfter(chooseAction(0), Intent.ACTION_VIEW, "http://example.org/");
		assertClosedAfter(chooseAction(2), Intent.ACTION_DIAL, "tel:+70000000000");
		assertClosedAfter(chooseAction(4), Intent.ACTION_VIEW, "geo:55.75");

		FragmentActivity stats = chooseAction(3);
		// Mail goes through a chooser, so the SEND intent is read from its EXTRA_INTENT.
		Intent chooser = shadowOf(stats).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("info@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertNull(banner(stats));

		// The internal link opens in the banner, which stays; then the form sends its fields.
		stats = chooseAction(1);
		StaticBanner banner = banner(stats);
		assertEquals("http://example.org/more.html", shadowOf(webView(banner)).getLastLoadedUrl());
		assertTrue(banner.getDialog().isShowing());
		WebView web = webView(banner);
		// Clicked again on the same banner rather than through chooseAction, which would reset the
		// controller and open another screen.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, HOST + "click.cgi");
		Screens.idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
		Screens.idle();
		AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
		LinearLayout fields = (LinearLayout) shadowOf(form).getView();
		assertEquals(2, fields.getChildCount());
		((EditText) fields.getChildAt(0)).setText("Ivan");
		((EditText) fields.getChildAt(1)).setText("123");
		form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals(1, logs("RequestCallTask", "name=Ivan phone=123"));
		assertNull(banner(stats));
		// Choices 0, 2, 4 and 3 each closed the banner, and sending the form closed it once more:
		// 4 + 1 = 5. The internal link did not close it.
		assertEquals("each close sends statistics", 5, logs("SendStatisticsTask", HOST + "stat.cgi"));
	}

	@Test
	public void purchaseFlowEndsUnpaidAndLeavesAds() {
		// A flag left from before is set as the store reports at start: nothing is owned.
		PurchaseHelper.setAdFree(RuntimeEnvironment.getApplication(), true);
		TextActivity text = Screens.open(GraphicsFragment.STARTING_SCREEN);
		assertTrue(PurchaseHelper.isAdsEnabled(text));
		assertTrue(hasBuy(text));

		assertTrue(shadowOf(text).getOptionsMenu().performIdentifierAction(R.id.action_buy, 0));
		Screens.idle();
		assertEquals(1, logs("BillingInventoryFragment2", "Failed to make a purchase"));
		assertTrue(PurchaseHelper.isAdsEnabled(text));
		// Rebuilding the menu, as a successful purchase would, still gives the buy item because
		// nothing was bought.
		text.invalidateOptionsMenu();
		Screens.idle();
		assertTrue(hasBuy(text));
	}

	@Test
	public void ownedPurchaseRemovesBannerAndBuyItem() {
		// Registered before any screen opens, so the starting screen already sees the SKU as
		// owned.
		OpenIabHelper.addOwnedPurchaseForTest(SKU);
		TextActivity prepare = preparation();
		assertFalse(PurchaseHelper.isAdsEnabled(prepare));
		assertFalse(hasBuy(prepare));

		FragmentActivity stats = open(prepare, R.id.ib_stats);
		assertNull(banner(stats));
		assertEquals(0, logs("EasyTracker", "&ec=zalvotix"));
		// The menu exists, so the check below fails because the item is missing, not because no
		// menu was built.
		assertNotNull(shadowOf(stats).getOptionsMenu());
		assertFalse(hasBuy(stats));
	}
}
