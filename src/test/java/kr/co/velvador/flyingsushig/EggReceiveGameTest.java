/*
 * Plays the level mode of EggReceiveGame and its game view through Robolectric, mostly without the
 * render thread. setUp starts a local AdServer and points the flyingsushi.ad.server property at
 * it, then fixes screen size, egg size, control, items and scores in the static Constants the game
 * reads. open builds the activity, waits for its loader to put the view into play_frame, then
 * resumes it; play puts the view straight into state 4 so frames can step procPlay by hand.
 * Private fields such as eggMakeCnt and gameScore are reached by reflection through field and set,
 * and throwEgg and stack plant items and board cells so one rule is tested at a time. tearDown
 * ends any render thread and the server.
 */
package kr.co.velvador.flyingsushig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.velvador.flyingsushig.entity.Egg;
import kr.co.velvador.flyingsushig.entity.EggBomb;
import kr.co.velvador.flyingsushig.entity.EggPileUp;
import kr.co.velvador.flyingsushig.entity.EggStorage;
import kr.co.velvador.flyingsushig.entity.Receiver;
import kr.co.velvador.flyingsushig.util.BgSoundUtil;
import kr.co.velvador.flyingsushig.util.Constants;
import stubs.AdServer;

/** The level mode: EggReceiveGame with its EggRecevieGameView, opened as SelectLevel opens it. */
@RunWith(RobolectricTestRunner.class)
public class EggReceiveGameTest {
	private AdServer ads;
	private EggReceiveGame game;
	private EggRecevieGameView view;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		ads = AdServer.start(0);
		// Ad requests go to the local server on the port it reports.
		System.setProperty("flyingsushi.ad.server", "127.0.0.1:" + ads.port());
		Constants.DIE_CHK = "live";
		Constants.PHONE_TYPE = 2;
		// An 800 × 480 screen with rates of 1 gives the frame for the pixel coordinates the tests
		// use, such as x 300, 600 and y 479.
		Constants.PHONE_WIDTH = 800;
		Constants.PHONE_HEIGHT = 480;
		Constants.PHONE_WIDTH_RATE = 1f;
		Constants.PHONE_HEIGHT_RATE = 1f;
		Constants.EGG_W = 60;
		Constants.EGG_H = 36;
		Constants.SOUND_YN = false;
		Constants.GAME_CONTROL = 1;
		Constants.RECEIVER_POSITION_X = 400;
		Constants.CHARCTERTYPE = 0;
		Constants.LAST_GAME_LEVEL = 1;
		Constants.MY_POINT = 0;
		Arrays.fill(Constants.HIGH_SCORE, 0);
		Arrays.fill(Constants.LEVEL_RESULT, 0);
		// Every item count is 2, so each item button starts at 2 and shows "1" after one use, and
		// "0" after two.
		Arrays.fill(Constants.ITEM_MAGNET_CNT, 2);
		Arrays.fill(Constants.ITEM_RECEIVER_CNT, 2);
		Arrays.fill(Constants.ITEM_SHOES_CNT, 2);
		Arrays.fill(Constants.ITEM_WASABI_REMOVE_CNT, 2);
		Constants.DISH_ZOOM = 0;
		Constants.P_RECEIVER_SPEED = 2;
		BgSoundUtil.getInstance().addSound(2, R.raw.h_bg_game);
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() throws Exception {
		// Only a test that opened the game has a view whose thread may need stopping.
		if (view != null) stopThread();
		ads.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Opens the game at a level and waits for its loader to add the view. */
	private void open(int level) throws Exception {
		// Only create runs here. The loader adds the view later, so play_frame is polled up to 500
		// times at 10 ms while the main looper idles, and the activity is started and resumed only
		// once the view exists.
		org.robolectric.android.controller.ActivityController<EggReceiveGame> c = Robolectric.buildActivity(
				EggReceiveGame.class, new Intent().putExtra("select_level", level)).create();
		game = c.get();
		FrameLayout frame = game.findViewById(R.id.play_frame);
		for (int i = 0; i < 500 && frame.getChildCount() == 0; i++) {
			Thread.sleep(10);
			idle();
		}
		view = (EggRecevieGameView) frame.getChildAt(0);
		c.start().resume().visible();
		idle();
	}

	/** Play without the render thread: each frame() is one pass of the loop in state 4. */
	private void play() {
		// initParam resets the round before state 4 is set, so procPlay starts from a fresh board.
		view.initParam();
		view.setState(4);
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Each procPlay is one game step; idling after it runs the UI updates that the step
			// posted to the main looper.
			view.procPlay();
			idle();
		}
	}

	private void stopThread() throws InterruptedException {
		// The helper relies on a null thread ending the loop, then joins for at most 2 s.
		Thread t = view.getThread();
		view.setThread(null);
		if (t != null) t.join(2000);
	}

	private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Polls up to 5 s in 10 ms steps, running main looper work between checks, and asserts at
		// the end so a timeout fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) throws Exception {
		// getDeclaredField sees only fields declared in the object's own class, not inherited
		// ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	private static void set(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	private int score() throws Exception {
		return (Integer) field(game, "gameScore");
	}

	/** Puts an item of the given type into the falling slot i, standing at (x, y). */
	private Egg throwEgg(int i, int type, int x, int y) throws Exception {
		// The egg is built with the view's receiver, then its type and position are overwritten so
		// it stands exactly where the test wants; it takes over slot i of the view's egg array.
		Egg egg = new Egg(-30, -30, (Receiver) field(view, "receiver"));
		set(egg, "type", type);
		set(egg, "x", x);
		set(egg, "endX", x);
		set(egg, "y", y);
		((Egg[]) field(view, "egg"))[i] = egg;
		return egg;
	}

	private boolean readyShown() {
		try {
			return (Boolean) field(view, "readyDisFlg");
		} catch (Exception e) {
			// The checked reflection exception is wrapped because BooleanSupplier, which calls
			// this, cannot throw one.
			throw new AssertionError(e);
		}
	}

	private int piled() {
		int n = 0;
		// Counts dish pile entries that exist; null slots are skipped.
		for (EggPileUp p : view.getEggPileUp()) if (p != null && p.isExist()) n++;
		return n;
	}

	private void touch(int action, float x) {
		// Touches go to the activity at y 200, with only x and the action varying.
		game.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 200, 0));
	}

	/**
	 * Fills column col from the bottom; a negative type leaves the cell empty and not displayed,
	 * which makes a gap inside a run.
	 */
	private void stack(int col, int... types) {
		for (int h = 0; h < types.length; h++) {
			EggStorage cell = EggReceiveGame.eggStorage[col][h];
			cell.setEggType(types[h]);
			cell.setExist(types[h] >= 0);
			cell.setDisYn(types[h] >= 0);
		}
	}

	@Test
	public void playCountsDownThrowsCatchesAndPlacesThePile() throws Exception {
		open(1);
		// surfaceCreated starts the render thread, unlike play, which drives frames by hand.
		view.surfaceCreated(view.getHolder());
		// the ready count shows once the render thread has handed its timer to the main looper
		waitFor(() -> view.getState() == 1 && readyShown());
		// Advancing the looper clock 3200 ms lets the ready timer run far enough for the view to
		// reach state 4.
		idleFor(3200);
		waitFor(() -> view.getState() == 4);
		// From here frames are stepped only by the test.
		stopThread();
		assertEquals("the first sushi is thrown at once", 1, (int) (Integer) field(view, "eggMakeCnt"));

		touch(MotionEvent.ACTION_MOVE, 300);
		frames(1);
		assertEquals("the dish follows the finger", 300, Receiver.x);

		Button magnet = game.findViewById(R.id.btn_magnet_item);
		magnet.performClick();
		assertEquals("1", magnet.getText().toString());
		// the dish may have caught one already while the render thread ran
		int before = score(), caught = piled();
		// Up to 40 rounds of 300 frames plus 1600 ms of looper time are allowed for a thrown piece
		// to land on the dish at x 300 with the magnet on.
		for (int i = 0; i < 40 && piled() == caught; i++) {
			frames(300);
			idleFor(1600);
		}
		assertTrue("a sushi is caught onto the dish", piled() > caught);
		// A catch is worth at least 50, as catchAndMissRules shows.
		assertTrue(score() >= before + 50);

		// the drop places the pile's first piece; the pile then moves the next piece into its place
		int dropped = view.getEggPileUp()[0].getEggType();
		touch(0x105, 300); // second finger drops the pile: the dish centre 340 is column 2
		EggStorage cell = EggReceiveGame.eggStorage[2][0];
		assertTrue(cell.isExist());
		assertEquals(dropped, cell.getEggType());
	}

	@Test
	public void heldMoveButtonsMoveTheDishUntilReleased() throws Exception {
		Constants.GAME_CONTROL = 2;
		open(1);
		Button right = game.findViewById(R.id.btn_right_move), left = game.findViewById(R.id.btn_left_move);
		assertEquals(View.VISIBLE, right.getVisibility());
		for (int k = 0; k < 20; k++) {
			Button b = k % 2 == 0 ? right : left;
			int from = Constants.RECEIVER_POSITION_X, sign = k % 2 == 0 ? 1 : -1;
			b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
			waitFor(() -> sign * (Constants.RECEIVER_POSITION_X - from) >= 20);
			b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
			((Thread) field(game, "thd")).join(1000);
			idle();
			int stopped = Constants.RECEIVER_POSITION_X;
			Thread.sleep(50);
			idle();
			assertEquals("stopped on release", stopped, Constants.RECEIVER_POSITION_X);
		}
	}

	@Test
	public void catchAndMissRules() throws Exception {
		open(1);
		play();
		// every throw: a sushi type below the level's missions, or wasabi, bone, roach, gold, falling < 30 px a frame
		for (int i = 0; i < 300; i++) {
			Egg e = new Egg(-30, -30, (Receiver) field(view, "receiver"));
			assertTrue(e.getType() < Constants.GAME_MISSION_CNT || e.getType() >= 6 && e.getType() <= 9);
			int y = e.getY();
			e.tick();
			assertTrue(e.getY() > y && e.getY() - y < 30);
		}
		// One frame places the receiver so its x and y can be read for the throws below.
		frames(1);
		// Fifteen lives leave room for the penalties that follow.
		Constants.LIFE_CNT = 15;
		int rx = Receiver.x, ry = ((Receiver) field(view, "receiver")).getY();

		// A type 2 piece planted at the receiver is caught on the next frame, becomes the first
		// pile entry and scores 50.
		throwEgg(0, 2, rx, ry);
		frames(1);
		assertEquals(2, view.getEggPileUp()[0].getEggType());
		assertEquals(50, score());

		throwEgg(0, 9, rx, ry);
		frames(1);
		assertEquals("gold scores", 50 + Constants.GOLD_JUMSU, score());
		// Type 7 costs one life, 15 to 14, and is not piled.
		throwEgg(0, 7, rx, ry);
		frames(1);
		assertEquals("a fish bone costs a life", 14, Constants.LIFE_CNT);
		assertFalse(view.getEggPileUp()[1].isExist());
		// A roach at x 160 near the bottom edge 479 misses the dish at no cost.
		throwEgg(0, 8, 160, 479);
		frames(1);
		assertEquals("a missed roach costs nothing", 14, Constants.LIFE_CNT);

		// seven misses in turn: each burst frees its slot, so every miss costs a life
		for (int i = 0; i < 7; i++) {
			// Each throw 200 px below the dish is a miss: lives go 13, 12 and on to 7; the 30
			// extra frames let the burst finish before the next throw.
			throwEgg(0, 1, 600, ry + 200);
			frames(1);
			assertEquals(13 - i, Constants.LIFE_CNT);
			frames(30);
		}
		// After the last burst's frames no bomb is left.
		EggBomb[] bombs = field(view, "eggBomb");
		for (EggBomb b : bombs) assertFalse(b.isExist());
	}

	@Test
	public void runsFlyToTheirMissionsAndTheGapRule() throws Exception {
		open(1);
		play();
		int[] missions = field(game, "eggCntMission");
		// Column 1 holds a run of three type 0; column 2 holds 1, 1, gap, 1, 1, which must stay.
		stack(1, 0, 0, 0);
		stack(2, 1, 1, -1, 1, 1);
		game.rightCheck();
		assertFalse(EggReceiveGame.eggStorage[1][1].isExist());
		for (int h : new int[] {0, 1, 3, 4}) assertTrue("an empty cell breaks a run", EggReceiveGame.eggStorage[2][h].isExist());
		frames(12);
		// Twelve frames let the run's pieces reach their mission: 3 × 300 = 900, mission 0 is
		// brought to 0 and mission 1 is still open.
		assertEquals("a run of three scores 3 x 300", 900, score());
		assertEquals(0, missions[0]);
		assertTrue(missions[1] > 0);
		assertEquals(View.VISIBLE, game.findViewById(R.id.mission2).getVisibility());
		assertEquals(View.GONE, game.findViewById(R.id.mission3).getVisibility());

		stack(4, 3, 3, 3);	// a kind this level has no mission for
		game.rightCheck();
		frames(12);
		// A run of type 3 adds another 900, 900 + 900 = 1800, and no mission count changes.
		assertEquals("it scores and leaves the missions alone", 1800, score());
	}

	@Test
	public void aPausedWaveThrowsAgainWhenResumed() throws Exception {
		open(1);
		play();
		// counterStart begins the throw timer; after 10 s of looper time eggMakeCnt holds 99 while
		// the wave rests. procStop then procRestart must set it back to 1 at once.
		view.counterStart();
		idleFor(10000);	// six throws, then the wave rests
		assertEquals(99, (int) (Integer) field(view, "eggMakeCnt"));
		view.procStop();
		view.procRestart();
		idle();
		assertEquals("the restarted wave throws at once", 1, (int) (Integer) field(view, "eggMakeCnt"));
	}

	@Test
	public void leavingWhileLoadingAndComingBackStillStartsTheGame() throws Exception {
		// setup runs the full lifecycle before the loader is done; a pause and resume in between
		// must not stop the loader from adding the view.
		org.robolectric.android.controller.ActivityController<EggReceiveGame> c = Robolectric.buildActivity(
				EggReceiveGame.class, new Intent().putExtra("select_level", 1)).setup();
		c.pause().resume();
		game = c.get();
		FrameLayout frame = game.findViewById(R.id.play_frame);
		waitFor(() -> frame.getChildCount() > 0);
		view = (EggRecevieGameView) frame.getChildAt(0);
	}

	@Test
	public void aDestroyedSurfaceStopsItsRenderThread() throws Exception {
		open(1);
		view.surfaceCreated(view.getHolder());
		Thread t = view.getThread();
		view.surfaceDestroyed(view.getHolder());
		// isAlive is checked with no wait, so surfaceDestroyed must have ended the thread before
		// it returned.
		assertFalse(t.isAlive());
	}

	@Test
	public void livesCapAtFifteenAndTheWasabiRules() throws Exception {
		open(1);
		play();
		// Adding 10 lives is capped at 15, and the fifth life image shows life_3.
		game.setLife(10);
		idle();
		assertEquals(15, Constants.LIFE_CNT);
		assertEquals(R.drawable.life_3, shadowOf(game.findViewById(R.id.img_life_5).getBackground()).getCreatedFromResId());
		// Nine lives make each penalty below visible as a single step down.
		Constants.LIFE_CNT = 9;

		EggPileUp[] pile = view.getEggPileUp();
		pile[0].setEggType(6);
		pile[0].setExist(true);
		// x 300 puts the dish over column 2, as in the first test; a frame moves the dish before
		// the second-finger drop.
		touch(MotionEvent.ACTION_MOVE, 300);
		frames(1);
		touch(0x105, 300);
		assertEquals("wasabi outside column 0 costs a life", 8, Constants.LIFE_CNT);
		assertEquals(0, score());

		pile[0].setEggType(1);
		pile[0].setExist(true);
		// x 150 puts the dish over column 0, the wasabi column.
		touch(MotionEvent.ACTION_MOVE, 150);
		frames(1);
		touch(0x105, 150);
		assertEquals("sushi into the wasabi column costs a life", 7, Constants.LIFE_CNT);

		// Seven wasabi fill column 0; rightCheck clears the column, including its top cell 6, and
		// lives go from 7 to 10.
		stack(0, 6, 6, 6, 6, 6, 6, 6);
		game.rightCheck();
		assertEquals("a full wasabi column gives a heart back", 10, Constants.LIFE_CNT);
		assertFalse(EggReceiveGame.eggStorage[0][6].isExist());
	}

	@Test
	public void itemsWorkForTheirTimeAndCountDown() throws Exception {
		Constants.CHARCTERTYPE = 3; // the maid: bigger dish, shoes, wasabi remover
		open(1);
		play();
		// The maid has no magnet, so that button is gone.
		assertEquals(View.GONE, game.findViewById(R.id.btn_magnet_item).getVisibility());
		Button zoom = game.findViewById(R.id.btn_receiver_item);
		Button shoes = game.findViewById(R.id.btn_shoes_item);
		Button wasabi = game.findViewById(R.id.btn_wasabi_remove_item);

		// Zoom sets DISH_ZOOM to 40 and shoes raise the speed from 2 to 5; each button is disabled
		// while its item runs. Shoes end within about 10 s, zoom within 15 s, and both values
		// return to their defaults.
		zoom.performClick();
		shoes.performClick();
		assertEquals(40, Constants.DISH_ZOOM);
		assertTrue(view.isZoomItem());
		assertEquals(5, Constants.P_RECEIVER_SPEED);
		assertEquals("1", zoom.getText().toString());
		assertFalse(zoom.isEnabled());
		idleFor(10100);
		assertEquals(2, Constants.P_RECEIVER_SPEED);
		assertTrue(shoes.isEnabled());
		assertEquals(40, Constants.DISH_ZOOM);
		idleFor(5000);
		assertEquals(0, Constants.DISH_ZOOM);
		assertFalse(view.isZoomItem());
		assertTrue(zoom.isEnabled());

		// Column 3 holds sushi, wasabi, sushi; the remover takes only the wasabi at height 1, and
		// two clicks use both uses, leaving "0" and a disabled button.
		stack(3, 2, 6, 2);
		wasabi.performClick();
		wasabi.performClick();
		assertFalse(EggReceiveGame.eggStorage[3][1].isExist());
		assertTrue(EggReceiveGame.eggStorage[3][0].isExist());
		assertEquals("0", wasabi.getText().toString());
		assertFalse(wasabi.isEnabled());
	}

	@Test
	public void pauseDrawerPausesRestartsSoundsAndLists() throws Exception {
		open(1);
		play();
		SlidingDrawer drawer = game.findViewById(R.id.slidingdrawer);
		// Pause sets init 5 and opens the drawer; a second-finger drop is then ignored.
		game.findViewById(R.id.btn_pause).performClick();
		assertEquals(5, view.getInit());
		assertTrue(drawer.isOpened());
		view.getEggPileUp()[0].setEggType(1);
		view.getEggPileUp()[0].setExist(true);
		touch(0x105, 300);
		assertFalse("touches wait while paused", EggReceiveGame.eggStorage[2][0].isExist());

		// Sound was off from setUp, so the first click saves true and the second false.
		game.findViewById(R.id.btn_slid_sound).performClick();
		assertTrue(prefs.getBoolean("PREF_SOUND_YN", false));
		game.findViewById(R.id.btn_slid_sound).performClick();
		assertFalse(prefs.getBoolean("PREF_SOUND_YN", true));

		game.findViewById(R.id.btn_slid_close).performClick();
		assertFalse(drawer.isOpened());
		assertEquals("closing goes on playing", 2, view.getInit());

		// The view is put back in state 4 so the second pause comes from play.
		view.setState(4);
		game.findViewById(R.id.btn_pause).performClick();
		game.findViewById(R.id.btn_slid_restart).performClick();
		// Restart sets init 3; a new surface brings the ready state 1 with lives back at 9.
		assertEquals(3, view.getInit());
		view.surfaceCreated(view.getHolder());
		waitFor(() -> view.getState() == 1);
		assertEquals(9, Constants.LIFE_CNT);

		// List finishes the game and hands return_level 1 back to the caller.
		game.findViewById(R.id.btn_slid_list).performClick();
		waitFor(() -> game.isFinishing());
		assertEquals(1, shadowOf(game).getResultIntent().getIntExtra("return_level", 0));
	}

	@Test
	public void clearCountsLivesSavesResultsAndShowsThePopup() throws Exception {
		open(1);
		play();
		// Ten for every mission of the level clears it, and init 7 ends the round.
		for (int t = 0; t < Constants.GAME_MISSION_CNT; t++) game.setGameInfo(t, 10);
		idle();
		assertEquals(7, view.getInit());
		view.surfaceCreated(view.getHolder());
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View popup = pw.getContentView();

		// As the first result for level 1, the score is also its high score.
		assertEquals("three missions of ten and three hearts", 60000, score());
		assertEquals("60000", ((TextView) popup.findViewById(R.id.txt_score)).getText().toString());
		assertEquals("60000", ((TextView) popup.findViewById(R.id.txt_high_score)).getText().toString());
		assertEquals(R.drawable.clear_lv_3, shadowOf(popup.findViewById(R.id.img_game_clear_result).getBackground()).getCreatedFromResId());
		// Three stars are saved for level 1, level 2 becomes the last level, and 2000 points are
		// credited.
		assertEquals(3, prefs.getInt("PREF_LEVEL_RESULT1", 0));
		assertEquals(60000, prefs.getInt("PREF_LEVEL_HIGH_SCORE1", 0));
		assertEquals(2, prefs.getInt("PREF_LAST_GAME_LEVEL", 0));
		assertEquals(2000, prefs.getInt("PREF_MY_POINT", 0));

		// Next closes the popup and starts level 2, which has four missions.
		popup.findViewById(R.id.btn_game_clear_next).performClick();
		assertFalse(pw.isShowing());
		waitFor(() -> view.getState() == 1);
		assertEquals(2, Constants.GAME_LEVEL);
		assertEquals(4, Constants.GAME_MISSION_CNT);
		stopThread();

		// A fresh SelectLevel reads the saved results: level 2 enabled, 60000 on level 1 and its
		// third star shown.
		SelectLevel list = Robolectric.buildActivity(SelectLevel.class).setup().get();
		waitFor(() -> list.findViewById(R.id.btn_level_2) != null && list.findViewById(R.id.btn_level_2).isEnabled());
		assertEquals("60000", ((TextView) list.findViewById(R.id.score_level_1)).getText().toString());
		assertEquals(View.VISIBLE, list.findViewById(R.id.img_level_1_star_3).getVisibility());
	}

	@Test
	public void gameOverSavesPointsAndRegameStartsAgain() throws Exception {
		open(1);
		play();
		// Losing the last life at score 3000 ends the game: the game-over popup shows, init is 7
		// and 100 points are saved.
		game.setGameScore(3000);
		Constants.LIFE_CNT = 1;
		game.setLife(-1);
		idle();
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pw.isShowing());
		assertNotNull(pw.getContentView().findViewById(R.id.btn_game_over_main));
		assertEquals(7, view.getInit());
		assertEquals(100, prefs.getInt("PREF_MY_POINT", 0));

		// Regame closes the popup; after a new surface the round restarts with 9 lives, and the
		// score is polled until it reads 0.
		pw.getContentView().findViewById(R.id.btn_game_over_regame).performClick();
		assertFalse(pw.isShowing());
		view.surfaceCreated(view.getHolder());
		waitFor(() -> view.getState() == 1);
		assertEquals(9, Constants.LIFE_CNT);
		waitFor(() -> {
			try { return score() == 0; } catch (Exception e) { return false; }
		});
	}
}
