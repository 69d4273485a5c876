/*
 * Opens VelvadorStore the way a player does, through Menu's btn_comp, with Constants.XML_URL
 * pointed at a local store server, and checks the list the store builds. setUp marks DIE_CHK
 * "live", turns sound off and sets the static XML_URL with the server's port for each test.
 * openFromMenu returns layout_body only after the ProgressDialog has closed. Each test therefore
 * sees the finished list, or an empty one when the server was stopped.
 */
package kr.co.velvador.flyingsushig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kr.co.velvador.flyingsushig.util.Constants;
import stubs.StoreServer;

/** More games: VelvadorStore reads the maker's app list from the XML server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VelvadorStoreTest {
	private StoreServer server;
	private VelvadorStore store;
	private Dialog progress;

	@Before
	public void setUp() throws Exception {
		Constants.DIE_CHK = "live";
		Constants.SOUND_YN = false;
		server = StoreServer.start(0);
		Constants.XML_URL = "http://127.0.0.1:" + server.port() + "/xml/android_skt_xhdpi.xml";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the store from the Menu's button and waits until the list has loaded behind the dialog. */
	private LinearLayout openFromMenu() throws InterruptedException {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		menu.findViewById(R.id.btn_comp).performClick();
		// The store is built from the intent Menu's click started, as it would be on a device.
		store = Robolectric.buildActivity(VelvadorStore.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		progress = ShadowDialog.getLatestDialog();
		assertTrue("the list loads behind the progress dialog", progress instanceof ProgressDialog);
		// Waits up to 400 × 10 ms, about 4 s, while idling the main looper so the load's result
		// can dismiss the dialog.
		for (int i = 0; i < 400 && progress.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse("the dialog closes", progress.isShowing());
		return store.findViewById(R.id.layout_body);
	}

	@Test
	public void listShowsOtherAppsImagesTapOpensStoreAndXCloses() throws Exception {
		LinearLayout body = openFromMenu();

		// four apps in the list; the first is this game and is left out
		assertEquals(3, body.getChildCount());
		for (int i = 0; i < 3; i++) {
			ImageView iv = (ImageView) body.getChildAt(i);
			Bitmap bmp = ((BitmapDrawable) iv.getDrawable()).getBitmap();
			// Every listed image is a 288 × 180 bitmap.
			assertEquals(288, bmp.getWidth());
			assertEquals(180, bmp.getHeight());
		}

		// Child 1 is the second app shown, which is the third entry in the XML because the first
		// entry is skipped. Tapping it fires ACTION_VIEW with a market details URI for that app's
		// package.
		body.getChildAt(1).performClick();
		Intent open = shadowOf(store).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("market://details?id=kr.co.velvador.sushirun", open.getDataString());

		store.findViewById(R.id.btn_x).performClick();
		assertTrue(store.isFinishing());
	}

	@Test
	public void serverDownLeavesAnEmptyListAndTheScreenStillCloses() throws Exception {
		// With the server stopped before the store opens, the dialog still closes and the list
		// stays empty. The screen stays open until btn_x is clicked.
		server.stop();
		LinearLayout body = openFromMenu();
		assertEquals(0, body.getChildCount());
		assertFalse(store.isFinishing());
		store.findViewById(R.id.btn_x).performClick();
		assertTrue(store.isFinishing());
	}
}
