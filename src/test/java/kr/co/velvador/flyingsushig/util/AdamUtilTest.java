/*
 * Checks the banner AdamUtil places into a screen, both in the real Menu and in a plain Activity,
 * fed by a local ad server that each test starts. It reuses MobileAdViewTest's waitFor and content
 * helpers. The tests cover a served banner, an empty banner when the server is down (which must
 * not block Menu), and a second AdamUtil on the same layout replacing the first banner.
 */
package kr.co.velvador.flyingsushig.util;

import static net.daum.mobilead.MobileAdViewTest.content;
import static net.daum.mobilead.MobileAdViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kr.co.velvador.flyingsushig.Menu;
import kr.co.velvador.flyingsushig.R;
import net.daum.mobilead.MobileAdView;
import stubs.AdServer;

/** The banner at the bottom of the real Menu, and the game screens' banner. */
@RunWith(RobolectricTestRunner.class)
public class AdamUtilTest {
	private AdServer server;

	@Before
	public void setUp() throws Exception {
		server = AdServer.start(0);
		System.setProperty("flyingsushi.ad.server", "127.0.0.1:" + server.port());
		Constants.DIE_CHK = "live";
		Constants.SOUND_YN = false;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static MobileAdView menuBanner(Menu menu) {
		// Menu's ad layout holds the banner as its first child, pinned to the bottom.
		FrameLayout adLayout = (FrameLayout) menu.findViewById(R.id.layout_ad);
		MobileAdView ad = (MobileAdView) adLayout.getChildAt(0);
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
		return ad;
	}

	@Test
	public void menuShowsABannerFromTheStandIn() throws Exception {
		// With serve("B"), the server answers with the kind of ad that content shows as an
		// ImageView.
		server.serve("B");
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		MobileAdView ad = menuBanner(menu);
		waitFor(() -> content(ad) != null);
		assertTrue(content(ad) instanceof ImageView);
	}

	@Test
	public void menuGoesOnWithAnEmptyBannerWhenTheAdServerIsDown() throws Exception {
		server.stop();
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		MobileAdView ad = menuBanner(menu);
		// The real sleep plus 2 s of looper time gives the failed request its chance to finish.
		// The banner stays empty, Menu stays open and its buttons still start activities.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(content(ad));
		assertFalse(menu.isFinishing());
		menu.findViewById(R.id.btn_game_start).performClick();
		assertNotNull(shadowOf(menu).getNextStartedActivity());
		// A fresh server is started so that tearDown stops a running one.
		server = AdServer.start(0);
	}

	@Test
	public void aNewGameBannerReplacesTheOldOne() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout layout = new FrameLayout(game);
		game.setContentView(layout);
		// The first banner uses the application context and TOP gravity, the second uses the
		// activity and BOTTOM. Only one child remains afterwards, and it is the second banner.
		new AdamUtil(game.getApplicationContext(), layout, Gravity.TOP, true);
		MobileAdView old = (MobileAdView) layout.getChildAt(0);
		new AdamUtil(game, layout, Gravity.BOTTOM, true);
		assertEquals(1, layout.getChildCount());
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) layout.getChildAt(0).getLayoutParams()).gravity);
		waitFor(() -> content((MobileAdView) layout.getChildAt(0)) != null);
		assertNull(content(old));	// taken out, it stopped asking and drops what it had asked for
	}
}
