/*
 * Runs the app's startup path end to end and reports the Menu it reaches, to be looked at rather
 * than asserted. It starts local score, store and ad servers, gives the app their addresses
 * through system properties, and sets the phone's line number. Loading is set up and the activity
 * it starts next is taken with StartTest.waitForNextActivity; the intro video's completion is
 * fired by hand, and the Menu built from the resulting intent gets about two seconds of looper
 * time before its view tree is printed and drawn to a PNG. NATIVE graphics mode makes that drawing
 * produce real pixels.
 */
package kr.co.velvador.flyingsushig;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubs.AdServer;
import stubs.ScoreServer;
import stubs.StoreServer;

/**
 * Starts the app as its host would: Loading in Robolectric at 1280x720 xhdpi landscape, with the
 * stand-ins on 127.0.0.1, lets the intro end, reaches the Menu, prints what the screen shows and
 * writes it to target/menu.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void run() throws Exception {
		ScoreServer scores = ScoreServer.start(0);
		StoreServer store = StoreServer.start(0);
		AdServer ads = AdServer.start(0);
		System.setProperty("flyingsushi.score.server", "127.0.0.1:" + scores.port());
		System.setProperty("flyingsushi.xml.server", "127.0.0.1:" + store.port());
		System.setProperty("flyingsushi.ad.server", "127.0.0.1:" + ads.port());
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01012345678");

		Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
		Intent intro = StartTest.waitForNextActivity(loading);
		System.out.println("Loading -> " + intro.getComponent().getShortClassName());
		OpenVodLoading vod = Robolectric.buildActivity(OpenVodLoading.class, intro).setup().get();
		// Robolectric plays no video, so the completion listener is called directly with a null
		// player.
		shadowOf((MyVideoView) vod.findViewById(R.id.video)).getOnCompletionListener().onCompletion(null);
		Intent next = shadowOf(vod).getNextStartedActivity();
		System.out.println("intro ended -> " + next.getComponent().getShortClassName());

		ActivityController<Menu> controller = Robolectric.buildActivity(Menu.class, next).setup().visible();
		// Forty rounds of a 50 ms sleep and 50 ms of looper time, about two seconds for the banner
		// to arrive.
		for (int i = 0; i < 40; i++) { // the banner ad loads on a background thread
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		View screen = controller.get().getWindow().getDecorView();
		System.out.println("Menu shows:");
		print(screen, "  ");

		// The bitmap matches the 1280x720 screen the view tree is laid out for.
		Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/menu.png");
		ads.stop();
		store.stop();
		scores.stop();
	}

	private static void print(View view, String indent) {
		// Hidden views and all their children are left out.
		if (view.getVisibility() != View.VISIBLE) return;
		// The top byte of a resource id is its package; only ids with 0x7f there are looked up by
		// name, others print no id.
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
		// Containers without an id print nothing themselves and only pass a deeper indent to their
		// children.
		if (!(view instanceof ViewGroup) || !id.isEmpty()) {
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			// getCreatedFromResId gives the drawable resource the background came from, or 0 when
			// it has none.
			int art = view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
			text += art > 0 ? " showing " + view.getResources().getResourceEntryName(art) : "";
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + text
					+ " at " + (int) view.getX() + "," + (int) view.getY() + " " + view.getWidth() + "x" + view.getHeight());
		}
		// Each level of children is indented two more spaces.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
