/*
 * Tests the ranking screen against local score and ad servers started afresh for each test, whose
 * addresses reach the app through system properties. setUp also gives the emulated phone a line
 * number, and registration is later checked on the server under that number. Tests seed the server
 * through ScoreConnect, open ScoreInfo, answer its agreement and nickname popups, and wait for the
 * ranking that a background request fills in. The static helpers poll the main looper, find the
 * latest popup or showing alert, and let a game thread run until its view reaches a given state.
 */
package kr.co.velvador.flyingsushig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import kr.co.velvador.flyingsushig.connect.ScoreConnect;
import kr.co.velvador.flyingsushig.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.AdServer;
import stubs.ScoreServer;

/** The ranking screen: first visit, the ranking, and a game of infinity mode from it. */
@RunWith(RobolectricTestRunner.class)
public class ScoreInfoTest {
	/**
	 * The number set as the phone's line number, and the key the tests use to look the player up
	 * on the score server.
	 */
	static final String PHONE = "01055550000";
	private ScoreServer scores;
	private AdServer ads;
	private Context app;
	/**
	 * The app's own client, used by the tests to seed and query the same server the screen talks
	 * to.
	 */
	private ScoreConnect con = new ScoreConnect();

	@Before
	public void setUp() throws Exception {
		scores = ScoreServer.start(0);
		ads = AdServer.start(0);
		// The port each server was given is read back with port() and passed to the app as
		// host:port.
		System.setProperty("flyingsushi.score.server", "127.0.0.1:" + scores.port());
		System.setProperty("flyingsushi.ad.server", "127.0.0.1:" + ads.port());
		app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(PHONE);
		// Constants are static and shared, so they are reset for every test to the values Loading
		// would leave.
		startedAsLoadingLeavesIt();
	}

	@After
	public void tearDown() {
		scores.stop();
		ads.stop();
	}

	/** What Loading sets at 320 dpi for a new player with sound off and tilt control. */
	static void startedAsLoadingLeavesIt() {
		Constants.DIE_CHK = "live";
		Constants.PHONE_TYPE = 1;
		Constants.PHONE_WIDTH = 1280;
		Constants.PHONE_HEIGHT = 720;
		Constants.PHONE_WIDTH_RATE = 1.6f;
		Constants.PHONE_HEIGHT_RATE = 1.5f;
		Constants.EGG_W = 96;
		Constants.EGG_H = 54;
		Constants.SOUND_YN = false;
		Constants.GAME_CONTROL = 0;
		Constants.S_GX = 0;
		Constants.CHARCTERTYPE = 0;
		// ACCEPT_AGREE_FLG false makes the first visit show the agreement popup;
		// HIGH_SCORE_INFINITY 0 makes any scored game a new best.
		Constants.ACCEPT_AGREE_FLG = false;
		Constants.HIGH_SCORE_INFINITY = 0;
	}

	static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// Up to 500 rounds of looper work and a 10 ms sleep, so about five seconds before the
		// assert fails.
		for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(cond.getAsBoolean());
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static void click(PopupWindow pw, int id) {
		pw.getContentView().findViewById(id).performClick();
	}

	static String latestAlert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Only a dialog still showing counts, so an alert dismissed earlier reads as null and
		// cannot satisfy a later wait.
		return d != null && d.isShowing() ? shadowOf(d).getMessage().toString() : null;
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	private static String text(ScoreInfo s, int id) {
		return text(s.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void firstVisitAsksAgreementAndCancelClosesTheScreen() {
		// The agreement popup is checked only after window focus is given, so the tests pass focus
		// right after setup.
		ActivityController<ScoreInfo> c = Robolectric.buildActivity(ScoreInfo.class).setup().windowFocusChanged(true);
		PopupWindow agree = popup();
		assertTrue(agree.isShowing());
		click(agree, R.id.btn_accept_cancel);
		assertFalse(agree.isShowing());
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void registeringANicknameSavesAgreementAndLoadsTheRanking() throws Exception {
		// Another player with a score is on the server first; after registering, the list holds a
		// single row while the new player has none yet.
		con.setUserInfo("flyingsushi", "0102", "bob", app);
		con.setScore("flyingsushi", "0102", 900, app);
		ScoreInfo s = Robolectric.buildActivity(ScoreInfo.class).setup().windowFocusChanged(true).get();
		click(popup(), R.id.btn_accept_agree);
		PopupWindow nick = popup();
		assertTrue(nick.isShowing());
		((EditText) nick.getContentView().findViewById(R.id.edt_nickname)).setText("초밥왕");
		click(nick, R.id.btn_regist);

		// The agreement is saved to preferences only once registration succeeds, as the failure
		// test below also shows.
		waitFor(() -> prefs().getBoolean("PREF_ACCEPT_AGREE_FLG", false));
		assertFalse(nick.isShowing());
		ListView lv = s.findViewById(android.R.id.list);
		waitFor(() -> lv.getAdapter() != null && "초밥왕".equals(text(s, R.id.txt_name)));
		assertEquals(1, lv.getAdapter().getCount());
		assertTrue(con.userExistCheck("flyingsushi", PHONE, app));
	}

	@Test
	public void failedOrRefusedRegistrationShowsErrorAndAsksAgainNextTime() throws Exception {
		String error = app.getString(R.string.str_9001);
		// The nickname is already held by another number, which makes the second attempt a
		// refusal.
		con.setUserInfo("flyingsushi", "0102", "초밥왕", app);
		Robolectric.buildActivity(ScoreInfo.class).setup().windowFocusChanged(true);
		click(popup(), R.id.btn_accept_agree);
		PopupWindow nick = popup();
		((EditText) nick.getContentView().findViewById(R.id.edt_nickname)).setText("초밥왕");

		// With the server down the request fails, and the same str_9001 message is shown for
		// failure and for refusal.
		scores.stop();	// failed: the server does not answer
		click(nick, R.id.btn_regist);
		waitFor(() -> error.equals(latestAlert()));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// A fresh server starts empty, so the taken nickname is seeded again and the app is
		// pointed at the new port.
		scores = ScoreServer.start(0);	// refused: the nickname is taken
		System.setProperty("flyingsushi.score.server", "127.0.0.1:" + scores.port());
		con.setUserInfo("flyingsushi", "0102", "초밥왕", app);
		click(nick, R.id.btn_regist);
		waitFor(() -> error.equals(latestAlert()));
		// After a refusal the popup closes and nothing is saved, so the next visit opens the
		// agreement popup again.
		assertFalse(nick.isShowing());
		assertFalse(prefs().getBoolean("PREF_ACCEPT_AGREE_FLG", false));
		assertFalse(con.userExistCheck("flyingsushi", PHONE, app));

		Robolectric.buildActivity(ScoreInfo.class).setup().windowFocusChanged(true);
		assertTrue(popup().isShowing());
		assertNotNull(popup().getContentView().findViewById(R.id.btn_accept_agree));
	}

	@Test
	public void rankingListsEveryoneBestFirstWithOwnRankAndServerDownShowsError() throws Exception {
		// Agreement already given, so the screen skips its popups and loads the ranking at once.
		Constants.ACCEPT_AGREE_FLG = true;
		con.setUserInfo("flyingsushi", "0102", "bob", app);
		con.setUserInfo("flyingsushi", PHONE, "me", app);
		con.setUserInfo("flyingsushi", "0103", "carol", app);
		// Scores are seeded out of order so the check below proves the list sorts best first.
		con.setScore("flyingsushi", "0103", 100, app);
		con.setScore("flyingsushi", PHONE, 300, app);
		con.setScore("flyingsushi", "0102", 900, app);
		ActivityController<ScoreInfo> c = Robolectric.buildActivity(ScoreInfo.class).setup().windowFocusChanged(true);
		ScoreInfo s = c.get();
		assertNull("no popup once agreed", popup());
		ListView lv = s.findViewById(android.R.id.list);
		// Waiting for the own name means the own-rank answer has arrived; rows are then built
		// through the adapter.
		waitFor(() -> lv.getAdapter() != null && "me".equals(text(s, R.id.txt_name)));
		String[] want = {"1 bob 900", "2 me 300", "3 carol 100"};
		for (int i = 0; i < 3; i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			assertEquals(want[i], text(row, R.id.item01) + " " + text(row, R.id.item02) + " " + text(row, R.id.item03));
		}
		assertEquals("2", text(s, R.id.txt_rank));
		assertEquals("300", text(s, R.id.txt_score));
		// The screen copies the player's server score into HIGH_SCORE_INFINITY as well.
		assertEquals(300, Constants.HIGH_SCORE_INFINITY);

		scores.stop();
		// Pausing and resuming reloads the ranking, now against a stopped server, which must bring
		// up the error alert.
		c.pause().resume();
		waitFor(() -> app.getString(R.string.str_9001).equals(latestAlert()));
	}

	@Test
	public void startPlaysInfinityToGameOverAndTheNewHighScoreIsRanked() throws Exception {
		Constants.ACCEPT_AGREE_FLG = true;
		con.setUserInfo("flyingsushi", PHONE, "me", app);
		ActivityController<ScoreInfo> c = Robolectric.buildActivity(ScoreInfo.class).setup();
		ScoreInfo s = c.get();
		waitFor(() -> "me".equals(text(s, R.id.txt_name)));
		s.findViewById(R.id.btn_game_start).performClick();
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals(SushiInfinityGame.class.getName(), next.getComponent().getClassName());
		// ScoreInfo is paused and stopped as it would be under the game, and restarted once the
		// game ends.
		c.pause().stop();

		// Only create is called here; gameView waits for the loader before it starts and resumes
		// the game.
		ActivityController<SushiInfinityGame> g = Robolectric.buildActivity(SushiInfinityGame.class, next).create();
		SushiInfinityGameView view = gameView(g);
		view.surfaceCreated(view.getHolder());
		playUntil(view, 4, 200);	// the ready count
		g.get().findViewById(R.id.btn_magnet_item).performClick();
		// waves of sushi: the magnet brings the first ones in, the later ones fall past
		playUntil(view, 7, 650);
		waitFor(() -> popup() != null && popup().isShowing());
		assertNotNull(popup().getContentView().findViewById(R.id.btn_game_over_main));
		// The best score is saved to preferences and Constants and sent to the server; the wait
		// polls the server until it arrives.
		int best = prefs().getInt("PREF_INFINITY_HIGH_SCORE", 0);
		assertTrue(best > 0);
		assertEquals(best, Constants.HIGH_SCORE_INFINITY);
		waitFor(() -> {
			try {
				return String.valueOf(best).equals(con.getMyScoreList("flyingsushi", PHONE, app).get(0).getScore());
			} catch (Exception e) {
				return false;
			}
		});
		click(popup(), R.id.btn_game_over_main);
		waitFor(() -> g.get().isFinishing());

		// Restarting reloads the ranking, where the new best is rank 1 and the only row.
		c.restart().resume();
		ListView lv = s.findViewById(android.R.id.list);
		waitFor(() -> String.valueOf(best).equals(text(s, R.id.txt_score)));
		assertEquals("1", text(s, R.id.txt_rank));
		waitFor(() -> lv.getAdapter().getCount() == 1);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("me " + best, text(row, R.id.item02) + " " + text(row, R.id.item03));
	}

	/** Lets the game thread run while the main looper's clock moves on in steps. */
	static void playUntil(SushiInfinityGameView view, int state, int stepMs) throws InterruptedException {
		// Up to 300 rounds, each moving the main looper's clock by stepMs and giving the game
		// thread 20 ms of real time.
		for (int i = 0; i < 300 && view.getState() != state; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
			Thread.sleep(20);
		}
		assertEquals(state, view.getState());
	}

	/** Creates the game and waits for its loader to put the view into play_frame. */
	static SushiInfinityGameView gameView(ActivityController<SushiInfinityGame> g) throws InterruptedException {
		FrameLayout frame = g.get().findViewById(R.id.play_frame);
		// The loader adds the view in the background; start, resume and visible follow only once
		// it is in place.
		waitFor(() -> frame.getChildCount() > 0);
		g.start().resume().visible();
		return (SushiInfinityGameView) frame.getChildAt(0);
	}
}
