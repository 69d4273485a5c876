/*
 * Checks ScoreConnect's five server calls against a local score server that each test starts on a
 * free port. Registration links a phone number to a nickname within an app name, and a nickname
 * can be held by only one phone. Scores keep each player's best, and seq gives the rank with the
 * highest score first. With the server stopped, each of the five calls throws instead of returning
 * a value.
 */
package kr.co.velvador.flyingsushig.connect;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.ArrayList;

import kr.co.velvador.flyingsushig.entity.ScoreEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ScoreServer;

/** The score server's rules as ScoreConnect meets them, and each call's failure when the server is down. */
@RunWith(RobolectricTestRunner.class)
public class ScoreConnectTest {
	private ScoreServer server;
	private Context app;
	/**
	 * JUnit creates a new test instance for every test, so each test gets a fresh ScoreConnect.
	 */
	private final ScoreConnect con = new ScoreConnect();

	@Before
	public void setUp() throws Exception {
		server = ScoreServer.start(0);
		System.setProperty("flyingsushi.score.server", "127.0.0.1:" + server.port());
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void registrationNeedsAPhoneAndAFreeNickname() throws Exception {
		// Trace: "0101" is unknown at first, then registered and found. "0102" is refused because
		// it reuses the nickname, and a null phone is refused. A lookup under another app name
		// does not find "0101".
		assertFalse(con.userExistCheck("flyingsushi", "0101", app));
		assertTrue(con.setUserInfo("flyingsushi", "0101", "초밥왕", app));
		assertTrue(con.userExistCheck("flyingsushi", "0101", app));
		assertFalse("nickname taken", con.setUserInfo("flyingsushi", "0102", "초밥왕", app));
		assertFalse("no phone number", con.setUserInfo("flyingsushi", null, "nobody", app));
		assertFalse(con.userExistCheck("flyingsushi", "0102", app));
		assertFalse("other app", con.userExistCheck("othergame", "0101", app));
	}

	@Test
	public void scoresKeepEachPlayersBestAndRankBestFirst() throws Exception {
		// A phone that was never registered cannot post a score.
		assertFalse("unregistered", con.setScore("flyingsushi", "0101", 500, app));
		con.setUserInfo("flyingsushi", "0101", "alice", app);
		con.setUserInfo("flyingsushi", "0102", "bob", app);
		con.setUserInfo("flyingsushi", "0103", "carol", app);
		// A registered player with no score still gets one entry, with seq 0.
		assertEquals("no score, no rank", 0, con.getMyScoreList("flyingsushi", "0101", app).get(0).getSeq());
		assertTrue(con.setScore("flyingsushi", "0101", 500, app));
		assertTrue(con.setScore("flyingsushi", "0102", 900, app));
		// "0101" posts 500 and then 300, so its best of 500 is kept. carol never scores, so the
		// ranking holds two players: bob at 900, then alice at 500.
		assertTrue(con.setScore("flyingsushi", "0101", 300, app));

		ArrayList<ScoreEntity> list = con.getScoreList("flyingsushi", app);
		assertEquals(2, list.size());
		assertEquals(1, list.get(0).getSeq());
		assertEquals("bob", list.get(0).getUser_name());
		assertEquals("900", list.get(0).getScore());
		assertEquals("alice", list.get(1).getUser_name());
		assertEquals("500", list.get(1).getScore());

		ArrayList<ScoreEntity> mine = con.getMyScoreList("flyingsushi", "0101", app);
		// The player's own entry carries its rank, 2 under bob's 900. A phone the server does not
		// know gets an empty list.
		assertEquals(2, mine.get(0).getSeq());
		assertEquals("alice", mine.get(0).getUser_name());
		assertEquals("500", mine.get(0).getScore());
		assertTrue(con.getMyScoreList("flyingsushi", "0109", app).isEmpty());
	}

	@Test
	public void everyCallFailsWhenTheServerIsDown() throws Exception {
		server.stop();
		// Each call sits in its own try block, so one throw cannot skip the rest. failed reaches 5
		// only if every call throws.
		int failed = 0;
		try { con.userExistCheck("flyingsushi", "0101", app); } catch (Exception e) { failed++; }
		try { con.setUserInfo("flyingsushi", "0101", "alice", app); } catch (Exception e) { failed++; }
		try { con.setScore("flyingsushi", "0101", 1, app); } catch (Exception e) { failed++; }
		try { con.getScoreList("flyingsushi", app); } catch (Exception e) { failed++; }
		try { con.getMyScoreList("flyingsushi", "0101", app); } catch (Exception e) { failed++; }
		assertEquals(5, failed);
	}
}
