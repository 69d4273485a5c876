/*
 * Tests the level-select screen: its Gallery of four pages, what each level slot shows from the
 * scores, results and last level in Constants, paging by buttons and by a drag, and which activity
 * a level button opens. setUp seeds one finished level, starts a local ad server and waits until
 * the first page's slots exist. slot reads views from the Gallery's selected page, so every check
 * follows the current selection.
 */
package kr.co.velvador.flyingsushig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import kr.co.velvador.flyingsushig.util.Constants;
import stubs.AdServer;

/** The level list: SelectLevel with its Gallery pages built by GalleryAdapter. */
@RunWith(RobolectricTestRunner.class)
public class SelectLevelTest {
	private AdServer ads;
	private SelectLevel list;
	private Gallery gallery;

	@Before
	public void setUp() throws Exception {
		// the host's Gallery moves its selection as a device does
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		ads = AdServer.start(0);
		System.setProperty("flyingsushi.ad.server", "127.0.0.1:" + ads.port());
		Constants.DIE_CHK = "live";
		Arrays.fill(Constants.HIGH_SCORE, 0);
		Arrays.fill(Constants.LEVEL_RESULT, 0);
		// Level 1 scored 1234 with result 2, and LAST_GAME_LEVEL 2 keeps level 2 open while later
		// levels stay locked.
		Constants.HIGH_SCORE[0] = 1234;
		Constants.LEVEL_RESULT[0] = 2;
		Constants.LAST_GAME_LEVEL = 2;
		Constants.GUIDE_FLG = false;
		list = Robolectric.buildActivity(SelectLevel.class).setup().get();
		gallery = list.findViewById(R.id.gallery);
		// The pages are filled after setup, so this polls up to 300 times until level 1's button
		// exists.
		for (int i = 0; i < 300 && list.findViewById(R.id.btn_level_1) == null; i++) {
			Thread.sleep(10);
			idle(10);
		}
	}

	@After
	public void tearDown() {
		ads.stop();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private View slot(int id) {
		return gallery.getSelectedView().findViewById(id);
	}

	/** Drags a page slowly to the right and lets go: the Gallery settles on the page before. */
	private void swipe() {
		long t = SystemClock.uptimeMillis();
		// The finger goes from x 100 to 800 in 70 px moves 100 ms apart, lifting at 1.5 s.
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 5, 0));
		for (int k = 1; k <= 10; k++)
			gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * k, MotionEvent.ACTION_MOVE, 100 + 70 * k, 5, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 800, 5, 0));
		// the Gallery's scroll re-posts itself every frame: let the clock run a frame per step
		for (int i = 0; i < 300 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		idle(10);
	}

	@Test
	public void pagesShowScoresStarsAndLocks() {
		assertEquals(4, gallery.getAdapter().getCount());
		assertEquals("1234", ((TextView) slot(R.id.score_level_1)).getText().toString());
		assertEquals(View.VISIBLE, slot(R.id.img_level_1_star_2).getVisibility());
		assertEquals(View.GONE, slot(R.id.img_level_1_star_3).getVisibility());
		assertTrue(slot(R.id.btn_level_2).isEnabled());
		assertFalse("levels past LAST_GAME_LEVEL are locked", slot(R.id.btn_level_3).isEnabled());
		// Page 0 has no page before it, so its button is hidden.
		assertEquals(View.INVISIBLE, list.findViewById(R.id.btn_before).getVisibility());

		for (int page = 1; page <= 3; page++) {
			list.findViewById(R.id.btn_next).performClick();
			idle(100);
			assertEquals(page, gallery.getSelectedItemPosition());
		}
		assertEquals(View.INVISIBLE, list.findViewById(R.id.btn_next).getVisibility());
		// The stage image follows the selected page; stage_4 shows on the last one.
		assertEquals(R.drawable.stage_4, shadowOf(list.findViewById(R.id.img_stage_index).getBackground()).getCreatedFromResId());
		assertFalse(slot(R.id.btn_level_6).isEnabled()); // level 30

		swipe();
		// The drag starts on page 3 and settles on page 2.
		assertEquals("a swipe to the right goes back a page", 2, gallery.getSelectedItemPosition());
		list.findViewById(R.id.btn_before).performClick();
		list.findViewById(R.id.btn_before).performClick();
		idle(100);
		assertEquals(0, gallery.getSelectedItemPosition());
	}

	@Test
	public void aLevelOpensTheGameAndLevelOneFirstTheGuide() {
		slot(R.id.btn_level_2).performClick();
		Intent game = shadowOf(list).getNextStartedActivity();
		assertEquals(EggReceiveGame.class.getName(), game.getComponent().getClassName());
		assertEquals(2, game.getIntExtra("select_level", 0));

		slot(R.id.btn_level_1).performClick();
		// With GUIDE_FLG false, level 1 opens the Guide with pathType 1 instead of the game.
		Intent guide = shadowOf(list).getNextStartedActivity();
		assertEquals(Guide.class.getName(), guide.getComponent().getClassName());
		assertEquals(1, guide.getIntExtra("pathType", 0));

		// Once the guide has been seen, level 1's next start carries select_level 1.
		Constants.GUIDE_FLG = true;
		slot(R.id.btn_level_1).performClick();
		assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra("select_level", 0));
	}
}
