/*
 * Drives the Guide activity under Robolectric and checks how its tutorial steps advance, end and
 * hand over to the Menu or the game. Each test opens the guide through open or play, which waits
 * for a background loader to put a GuideView into play_frame and then calls surfaceCreated by hand
 * so the view's thread starts drawing. Progress is read by reflection: step() gives the guideIndex
 * of the view's current GuideAnimation, and the view's state tells when that step has finished
 * playing. waitFor polls with short sleeps while idling the main looper, because the view thread
 * and the main thread both move the guide on.
 */
package kr.co.velvador.flyingsushig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import kr.co.velvador.flyingsushig.entity.GuideAnimation;
import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.Graphics;

/** Help: Guide plays GuideAnimation's steps on GuideView, its thread started as surfaceCreated does. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	private SharedPreferences prefs;
	private Guide guide;
	private GuideView view;

	@Before
	public void setUp() {
		// Constants are static and outlive each test, so every field the guide reads is reset;
		// GUIDE_FLG starts false so guideOver can see the guide set it.
		Constants.DIE_CHK = "live";
		Constants.SOUND_YN = false;
		Constants.GUIDE_FLG = false;
		Constants.PHONE_TYPE = 1;
		Constants.PHONE_WIDTH = 1280;
		Constants.PHONE_HEIGHT = 720;
		Constants.PHONE_WIDTH_RATE = 1.6f;
		Constants.PHONE_HEIGHT_RATE = 1.5f;
		// The default preferences hold PREF_GUIDE_FLG, which guideOver reads back to check that
		// the flag was saved.
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		// The nextIsKept test shows the view thread ends after setThread(null), so this keeps one
		// test's thread from running into the next.
		if (view != null) view.setThread(null);
	}

	private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		// Polls for up to 20 seconds of wall time, sleeping 5 ms and then running what the view
		// thread posted to the main looper; the final assert fails with the given text on timeout.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(what, done.getAsBoolean());
	}

	/**
	 * guideAni is private in GuideView, so reflection reads it; it can be null before the first
	 * step exists.
	 */
	private GuideAnimation ani() throws ReflectiveOperationException {
		Field f = GuideView.class.getDeclaredField("guideAni");
		f.setAccessible(true);
		return (GuideAnimation) f.get(view);
	}

	/** The step GuideView's current GuideAnimation plays. */
	private int step() {
		try {
			Field i = GuideAnimation.class.getDeclaredField("guideIndex");
			i.setAccessible(true);
			// A missing animation maps to -1, which matches no step, so waitFor keeps polling
			// instead of failing.
			return ani() == null ? -1 : i.getInt(ani());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the guide, waits for the loader to add the GuideView and creates its surface. */
	private void open(Intent intent) throws InterruptedException {
		play(Robolectric.buildActivity(Guide.class, intent).setup());
	}

	private void play(ActivityController<Guide> c) throws InterruptedException {
		guide = c.get();
		FrameLayout frame = guide.findViewById(R.id.play_frame);
		waitFor("the GuideView is added", () -> frame.getChildCount() == 1);
		// By the time the view appears, the loader must have filled GUIDE_BMP with 42 bitmaps.
		assertEquals(42, Constants.GUIDE_BMP.length);
		view = (GuideView) frame.getChildAt(0);
		// Robolectric gives the holder no real surface, so the callback that a device would fire
		// is called directly.
		view.surfaceCreated(view.getHolder());
		// step 0 plays its frames, then loops its last sprite (state 5)
		waitFor("step 0 played", () -> step() == 0 && view.getState() == 5);
	}

	/** Waits for the guide-over popup; checks the flag was saved first. */
	private PopupWindow guideOver() throws InterruptedException {
		waitFor("the guide-over popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		assertTrue(Constants.GUIDE_FLG);
		assertTrue(prefs.getBoolean("PREF_GUIDE_FLG", false));
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pw.isShowing());
		return pw;
	}

	@Test
	public void helpFromMenuStepsWithNextToTheEndAndConfirmReturnsToMenu() throws Exception {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		menu.findViewById(R.id.btn_help).performClick();
		open(shadowOf(menu).getNextStartedActivity());

		// Thirteen clicks take step 0 to step 13; only the last ends in state 7.
		for (int k = 1; k <= 13; k++) {
			guide.findViewById(R.id.btn_next).performClick();
			final int s = k;
			// each step plays its own sprites up to its end: 5, or 7 (guide over) after the last
			waitFor("step " + k + " played", () -> step() == s && view.getState() == (s < 13 ? 5 : 7));
		}
		PopupWindow pw = guideOver();
		pw.getContentView().findViewById(R.id.btn_confirm).performClick();

		assertTrue(guide.isFinishing());
		// Opened from the Menu, confirming only finishes the guide, so the Menu below it shows
		// again without a new start.
		assertNull("back to the Menu", shadowOf(guide).getNextStartedActivity());
		assertFalse(pw.isShowing());
		// Confirming also frees the guide bitmaps and clears the view's thread.
		assertNull("the guide's bitmaps are released", Constants.GUIDE_BMP);
		assertNull(view.getThread());
	}

	@Test
	public void levelOneFirstTimeSkipsToTheEndAndConfirmOpensTheGame() throws Exception {
		// as SelectLevel's level 1 opens it while PREF_GUIDE_FLG is false
		open(new Intent(RuntimeEnvironment.getApplication(), Guide.class).putExtra("select_level", 1).putExtra("pathType", 1));
		guide.findViewById(R.id.btn_skip).performClick();
		guideOver().getContentView().findViewById(R.id.btn_confirm).performClick();

		Intent game = shadowOf(guide).getNextStartedActivity();
		assertEquals(EggReceiveGame.class.getName(), game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra("select_level", 0));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void pauseWhileLoadingThenResumeStillPlays() throws Exception {
		ActivityController<Guide> c = Robolectric.buildActivity(Guide.class, new Intent().putExtra("select_level", 1).putExtra("pathType", 0)).setup();
		// paused while the loader still decodes: the GuideView is made afterwards
		play(c.pause().resume());
	}

	@Test
	public void backGoesToTheEndInsteadOfClosing() throws Exception {
		open(new Intent().putExtra("select_level", 1).putExtra("pathType", 0));
		guide.findViewById(R.id.btn_next).performClick();
		waitFor("step 1 played", () -> step() == 1 && view.getState() == 5);
		// onKeyDown returns true, so the back key is consumed and the activity stays open while
		// the popup shows.
		assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		guideOver();
		assertFalse(guide.isFinishing());
	}

	@Test
	public void nextIsKeptWhenTheStepRewindsInTheSameFrame() throws Exception {
		open(new Intent().putExtra("select_level", 1).putExtra("pathType", 0));
		// The view thread is stopped and joined so the test can draw the animation itself without
		// a race.
		Thread t = view.getThread();
		view.setThread(null);
		t.join();
		// Next is pressed while no thread runs, so the press waits for the draws that follow.
		guide.findViewById(R.id.btn_next).performClick();
		// the view thread goes on with its frames: step 0 rewinds its last sprite (every 10 draws)
		Graphics g = new Graphics(view.getHolder());
		for (int i = 0; i < 10; i++) ani().draw(g);
		// With the thread restarted, the guide must still reach step 1, so the press made before
		// the rewind is not lost.
		view.surfaceCreated(view.getHolder());
		waitFor("step 1 played", () -> step() == 1 && view.getState() == 5);
	}
}
