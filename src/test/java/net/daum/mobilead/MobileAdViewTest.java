/*
 * Tests MobileAdView as AdamUtil adds it to a FrameLayout in a bare Activity, fed by a local ad
 * server. The server's serve, failWith and stop methods choose each answer. An ad arrives from a
 * download on another thread and is shown through the main looper, so waitFor alternates real
 * sleeps with advancing the looper's clock. The tests cover the B, T and H kinds of ad, the flip
 * to a newer ad, the tap dialog that leads to a view intent, HTTP errors and recovery, and removal
 * through cleanAd. tearDown resets the AlertDialogHelper singleton before stopping the server.
 */
package net.daum.mobilead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.velvador.flyingsushig.util.AdamUtil;
import net.daum.mobilead.impl.animation.Rotate3dAnimation;
import net.daum.mobilead.impl.dialog.AlertDialogHelper;
import stubs.AdServer;

/** The banner as AdamUtil puts it into a screen's ad layout, fed by the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MobileAdViewTest {
	private AdServer server;
	private Activity activity;
	private FrameLayout layout;

	@Before
	public void setUp() throws Exception {
		server = AdServer.start(0);
		System.setProperty("flyingsushi.ad.server", "127.0.0.1:" + server.port());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new FrameLayout(activity);
		activity.setContentView(layout);
	}

	@After
	public void tearDown() {
		AlertDialogHelper.getInstance().reset();	// the helper outlives the test's activity
		server.stop();
	}

	/** Runs the main looper (and the flip's clock) until the condition holds; the download runs on its own thread. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Makes at most 200 passes. Each pass advances the looper clock by 50 ms, so up to 10 s of
		// looper time, and sleeps 10 ms of real time for the download thread. The final assert
		// fails with "timed out" if the condition never held.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** What the banner shows, or null for an empty banner. */
	public static View content(MobileAdView ad) {
		// The banner's first child is a RelativeLayout whose first child, if any, is the ad being
		// shown.
		RelativeLayout container = (RelativeLayout) ad.getChildAt(0);
		return container.getChildCount() == 0 ? null : container.getChildAt(0);
	}

	private MobileAdView startBanner() {
		// The three-argument constructor adds the banner to layout at index 0.
		new AdamUtil(activity.getApplicationContext(), layout, Gravity.BOTTOM);
		MobileAdView ad = (MobileAdView) layout.getChildAt(0);
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
		return ad;
	}

	@Test
	public void bannerAdShowsItsImage() throws Exception {
		server.serve("B");
		MobileAdView ad = startBanner();
		waitFor(() -> content(ad) != null);
		ImageView banner = (ImageView) content(ad);
		// The B ad is an ImageView holding a 320-pixel-wide bitmap, and it also has a background
		// drawable.
		assertEquals(320, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
		assertNotNull(banner.getBackground());	// its bgimg
	}

	@Test
	public void textAdShowsTextOnItsColoursWithIconAndTypeImage() throws Exception {
		server.serve("T");
		MobileAdView ad = startBanner();
		waitFor(() -> content(ad) != null);
		LinearLayout text = (LinearLayout) content(ad);
		// The T ad is a LinearLayout with a colour background. Child 1 is the white text, and
		// children 0 and 2 are images with drawables.
		assertEquals(0xFF1E3A5F, ((ColorDrawable) text.getBackground()).getColor());
		TextView textView = (TextView) text.getChildAt(1);
		assertEquals("Flying Sushi: catch them all!", textView.getText().toString());
		assertEquals(0xFFFFFFFF, textView.getCurrentTextColor());
		assertNotNull(((ImageView) text.getChildAt(0)).getDrawable());
		assertNotNull(((ImageView) text.getChildAt(2)).getDrawable());
	}

	@Test
	public void htmlAdComesInWhenItsPageHasLoaded() throws Exception {
		server.serve("H");
		MobileAdView ad = startBanner();
		// ad.webView is set once the page data is loaded, but content stays null until the page
		// finishes. Only then does the WebView become content, and a tap on it shows the dialog.
		waitFor(() -> ad.webView != null);
		assertTrue(shadowOf(ad.webView).getLastLoadDataWithBaseURL().data.contains("Flying Sushi html ad"));
		assertNull(content(ad));
		// the page finishing, as the WebView reports it on a device
		shadowOf(ad.webView).getWebViewClient().onPageFinished(ad.webView, "about:blank");
		assertSame(ad.webView, content(ad));
		ad.performClick();	// the loaded html ad is the one a tap opens
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aSecondPageFinishingKeepsTheHtmlAdAlive() throws Exception {
		server.serve("H");
		MobileAdView ad = startBanner();
		waitFor(() -> ad.webView != null);
		// A second onPageFinished must neither replace the shown WebView nor destroy it.
		shadowOf(ad.webView).getWebViewClient().onPageFinished(ad.webView, "about:blank");
		shadowOf(ad.webView).getWebViewClient().onPageFinished(ad.webView, "about:blank");
		assertSame(ad.webView, content(ad));
		assertFalse(shadowOf(ad.webView).wasDestroyCalled());
	}

	@Test
	public void nextAdFlipsIn() throws Exception {
		server.serve("B");
		MobileAdView ad = startBanner();
		waitFor(() -> content(ad) instanceof ImageView);
		// The first ad is showing before the answer switches to T. One second of looper time lets
		// its flip end, so firstHide is that flip's hide animation.
		server.serve("T");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		final Object firstHide = ad.getAnimationHide();
		shadowOf(Looper.getMainLooper()).runToNextTask();	// a minute later the banner asks again
		waitFor(() -> content(ad) instanceof LinearLayout);
		// it came in through a new flip: the hide half, then the show half, both Rotate3dAnimation
		List<Animation> played = shadowOf(ad).getAnimations();
		Animation hide = played.get(played.size() - 2);
		assertTrue(hide != firstHide && hide == ad.getAnimationHide() && hide.hasEnded());
		assertTrue(played.get(played.size() - 1) instanceof Rotate3dAnimation);
	}

	@Test
	public void tapAsksThenOpensTheClickAddress() throws Exception {
		server.serve("B");
		MobileAdView ad = startBanner();
		waitFor(() -> content(ad) != null);
		// A tap only shows the dialog, and nothing starts until its positive button is clicked and
		// the looper idles. After that an ACTION_VIEW intent opens the server's /land/B address.
		ad.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1:" + server.port() + "/land/B", intent.getDataString());
	}

	@Test
	public void httpErrorLeavesTheBannerEmptyUntilTheServerAnswersAgain() throws Exception {
		// failWith(500) makes the server answer with HTTP 500, so the banner stays empty.
		server.failWith(500);
		MobileAdView ad = startBanner();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(content(ad));
		ad.performClick();	// an empty banner asks nothing
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// failWith(0) goes back to normal answers. Sixty seconds of looper time reaches the next
		// request, which then fills the banner.
		server.failWith(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		waitFor(() -> content(ad) != null);
	}

	@Test
	public void cleanAdTakesTheBannerOut() throws Exception {
		// cleanAd removes the banner from layout. The test keeps its own reference to the banner
		// so it can still read content afterwards.
		AdamUtil adam = new AdamUtil(activity.getApplicationContext(), layout, Gravity.BOTTOM);
		MobileAdView ad = (MobileAdView) layout.getChildAt(0);
		adam.cleanAd();
		assertEquals(0, layout.getChildCount());
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(content(ad));	// the ad that arrives after cleanAd is dropped
	}
}
