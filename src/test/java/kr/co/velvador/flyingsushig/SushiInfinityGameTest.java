/*
 * Tests infinity mode by creating SushiInfinityGame and driving its game view's counter and state
 * by hand on the test thread, with looper time advanced by idleFor. setUp starts local score and
 * ad servers and calls ScoreInfoTest.startedAsLoadingLeavesIt before building the activity. It
 * then gets the view through ScoreInfoTest.gameView and calls initParam. tearDown cancels the
 * view's counter before stopping the servers. The tests cover wave levels and restart, pausing
 * while loading, the render thread's end, and run detection across a gap.
 */
package kr.co.velvador.flyingsushig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import java.time.Duration;

import kr.co.velvador.flyingsushig.entity.SushiStorage;
import kr.co.velvador.flyingsushig.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.AdServer;
import stubs.ScoreServer;

/** Infinity mode's own rules, driven frame by frame on the test thread. */
@RunWith(RobolectricTestRunner.class)
public class SushiInfinityGameTest {
	private ScoreServer scores;
	private AdServer ads;
	private SushiInfinityGame game;
	private SushiInfinityGameView view;

	@Before
	public void setUp() throws Exception {
		scores = ScoreServer.start(0);
		ads = AdServer.start(0);
		System.setProperty("flyingsushi.score.server", "127.0.0.1:" + scores.port());
		System.setProperty("flyingsushi.ad.server", "127.0.0.1:" + ads.port());
		ScoreInfoTest.startedAsLoadingLeavesIt();
		ActivityController<SushiInfinityGame> g = Robolectric.buildActivity(SushiInfinityGame.class).create();
		view = ScoreInfoTest.gameView(g);
		game = g.get();
		view.initParam();
	}

	@After
	public void tearDown() {
		view.counterCancel();
		scores.stop();
		ads.stop();
	}

	private static void idleFor(int ms) {
		// Advances the main looper's clock by ms and runs every task due by then, without any real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void wavesGrowHarderAndARestartStartsEasyAgain() throws Exception {
		// State 4 plus counterStart starts the wave counter. idleFor(0) runs only the tasks
		// already due, which gives level 1.
		view.setState(4);
		view.counterStart();
		idleFor(0);
		assertEquals(1, Constants.GAME_LEVEL);
		// 46000 ms is 45000 for the three 15 s waves plus a second of margin.
		idleFor(46000);	// three more waves of 15 s
		assertEquals(2, Constants.GAME_LEVEL);

		// With LIFE_CNT at 1, setLife(-1) loses the last life and brings up the game-over popup.
		// waitFor polls until the popup is showing.
		Constants.LIFE_CNT = 1;
		game.setLife(-1);
		ScoreInfoTest.waitFor(() -> ScoreInfoTest.popup() != null && ScoreInfoTest.popup().isShowing());
		view.procGameover();
		ScoreInfoTest.click(ScoreInfoTest.popup(), R.id.btn_game_over_regame);
		// After the regame click, getInit reports 3. The test then calls procRegame, initParam and
		// procStart itself, in that order, and the level is back to 1 once the ready count has
		// run.
		assertEquals(3, view.getInit());
		view.procRegame();
		view.initParam();
		view.procStart();
		idleFor(3200);	// the ready count, then the first wave
		assertEquals(1, Constants.GAME_LEVEL);
	}

	@Test
	public void leavingWhileLoadingAndComingBackStillStartsTheGame() throws Exception {
		ActivityController<SushiInfinityGame> c = Robolectric.buildActivity(SushiInfinityGame.class).setup();
		// Pausing and resuming right after setup, while the game is still loading, must still end
		// with a child added to play_frame.
		c.pause().resume();
		FrameLayout frame = c.get().findViewById(R.id.play_frame);
		ScoreInfoTest.waitFor(() -> frame.getChildCount() > 0);
	}

	@Test
	public void aDestroyedSurfaceStopsItsRenderThread() {
		view.surfaceCreated(view.getHolder());
		Thread t = view.getThread();
		// t is already dead right after surfaceDestroyed returns, so the call waits for the render
		// thread to end.
		view.surfaceDestroyed(view.getHolder());
		assertFalse(t.isAlive());
	}

	@Test
	public void aGapInAColumnDoesNotJoinTwoPairsIntoARun() {
		// Column 3 has type 1 at rows 0, 1, 3 and 4. Row 2 is type 2 and not present, which splits
		// the column into two pairs. rightCheck must not join the pairs into one run, so rows 3
		// and 4 survive and no mission clear appears.
		SushiStorage[] col = SushiInfinityGame.sushiStorage[3];
		for (int j = 0; j < 5; j++) {
			col[j].setEggType(j == 2 ? 2 : 1);
			col[j].setExist(j != 2);	// row 2 has just burst and waits for updateBlock
			col[j].setDisYn(j != 2);
		}
		game.rightCheck();
		assertTrue(col[3].isExist() && col[4].isExist());
		assertFalse(view.getSushiMissionClear().isExist());
	}
}
