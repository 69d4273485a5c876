/*
 * Runs the app's opening path under Robolectric and then the Menu screen. Loading copies saved
 * preferences into the static Constants fields, asks the score server whether this phone's user
 * exists, and starts OpenVodLoading. When the intro video completes, OpenVodLoading opens Menu.
 * Each test starts a local score server and ad server on free ports, passes their addresses
 * through system properties, sets the phone's line number and resets three Constants fields.
 * Constants is static state shared across tests, so a value left by one test would otherwise leak
 * into the next. The Menu tests check its buttons, its back-key dialog and its volume keys.
 */
package kr.co.velvador.flyingsushig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import kr.co.velvador.flyingsushig.connect.ScoreConnect;
import kr.co.velvador.flyingsushig.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.AdServer;
import stubs.ScoreServer;

/** The start: Loading, the intro and the Menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * PHONE is the number TelephonyManager reports and also the number the first test registers.
	 * Only that test's server lookup can find a user.
	 */
	static final String PHONE = "01012345678";
	private ScoreServer scores;
	private AdServer ads;
	private Context app;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server choose any free port. port() reads the chosen port back so it can
		// go into the "host:port" property.
		scores = ScoreServer.start(0);
		System.setProperty("flyingsushi.score.server", "127.0.0.1:" + scores.port());
		ads = AdServer.start(0);
		System.setProperty("flyingsushi.ad.server", "127.0.0.1:" + ads.port());
		app = RuntimeEnvironment.getApplication();
		// The shadowed TelephonyManager reports PHONE as the line number. This is the number the
		// registered-user and unknown-user tests depend on.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(PHONE);
		// These fields are reset because the tests assert on them after Loading runs.
		// ACCEPT_AGREE_FLG starts false, so a true value can only come from the server's answer.
		// DIE_CHK starts null, so the mdpi test can show that Loading never set it.
		Constants.DIE_CHK = null;
		Constants.ACCEPT_AGREE_FLG = false;
		Constants.SOUND_YN = true;
	}

	@After
	public void tearDown() {
		// The server-down test has already stopped scores by this point, so stop runs on it a
		// second time there.
		scores.stop();
		ads.stop();
	}

	/** Idles the main looper until the activity has started another one. */
	static Intent waitForNextActivity(Activity activity) throws InterruptedException {
		// Polls at most 200 times, 25 ms apart, which is about 5 s. The sleep gives other threads
		// time to work, and idle() runs whatever they posted to the main looper. peek leaves the
		// intent in place so that getNextStartedActivity can still return it. If nothing started
		// in time, the method returns null.
		for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void loadingReadsSettingsAsksServerAndPlaysIntroIntoMenu() throws Exception {
		// Registering PHONE before Loading runs is what turns ACCEPT_AGREE_FLG true later in this
		// test.
		assertTrue(new ScoreConnect().setUserInfo("flyingsushi", PHONE, "tester", app));
		// Each saved value differs from its default, so every assert below shows Loading really
		// copied it. The key suffix is one more than the array index: PREF_LEVEL_RESULT3 lands in
		// LEVEL_RESULT[2], and PREF_ITEM_SHOES_CNT2 lands in ITEM_SHOES_CNT[1]. commit() writes
		// synchronously, before Loading is built.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREF_SOUND_YN", false)
				.putInt("PREF_MY_POINT", 1234).putInt("PREF_LEVEL_RESULT3", 2).putInt("PREF_ITEM_SHOES_CNT2", 4).commit();

		Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
		Intent intro = waitForNextActivity(loading);

		// PHONE_TYPE, PHONE_WIDTH and EGG_W are the values Loading sets on the default test
		// screen. DIE_CHK becomes "live" on this path but stays null in the mdpi test.
		assertEquals(1, Constants.PHONE_TYPE);
		assertEquals(1280, Constants.PHONE_WIDTH);
		assertEquals(96, Constants.EGG_W);
		assertEquals("live", Constants.DIE_CHK);
		assertFalse(Constants.SOUND_YN);
		assertEquals(1234, Constants.MY_POINT);
		assertEquals(2, Constants.LEVEL_RESULT[2]);
		assertEquals(4, Constants.ITEM_SHOES_CNT[1]);
		assertTrue("the server knows this phone's user", Constants.ACCEPT_AGREE_FLG);
		assertTrue(loading.isFinishing());
		assertEquals(OpenVodLoading.class.getName(), intro.getComponent().getClassName());
		assertEquals("Loading", intro.getStringExtra("call_type"));

		// The intro is built from the very intent Loading started, so its "Loading" call_type
		// extra reaches OpenVodLoading.
		OpenVodLoading vod = Robolectric.buildActivity(OpenVodLoading.class, intro).setup().get();
		MyVideoView video = vod.findViewById(R.id.video);
		// The video's URI is the raw ninja_op resource, addressed as android.resource inside this
		// package.
		assertEquals("android.resource://kr.co.velvador.flyingsushig/" + R.raw.ninja_op, shadowOf(video).getVideoURIString());
		// Nothing plays the video under Robolectric, so the test calls the completion listener
		// directly to end it.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(Menu.class.getName(), shadowOf(vod).getNextStartedActivity().getComponent().getClassName());
		assertTrue(vod.isFinishing());
	}

	@Test
	public void unknownUserIsNotAgreed() throws Exception {
		// No user was registered, so the lookup for PHONE finds nobody and the flag keeps the
		// false value set in setUp.
		Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
		waitForNextActivity(loading);
		assertFalse(Constants.ACCEPT_AGREE_FLG);
	}

	@Test
	public void serverDownStillReadsEverySavedSetting() throws Exception {
		// Even with the score server stopped, Loading still starts its next activity and still
		// copies every saved setting. A failed lookup does not block the preference reads.
		scores.stop();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("PREF_LAST_GAME_LEVEL", 4)
				.putInt("PREF_MY_POINT", 777).putInt("PREF_GAME_CONTROL", 2).commit();
		Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
		assertNotNull(waitForNextActivity(loading));
		assertFalse(Constants.ACCEPT_AGREE_FLG);
		assertEquals(4, Constants.LAST_GAME_LEVEL);
		assertEquals(777, Constants.MY_POINT);
		assertEquals(2, Constants.GAME_CONTROL);
	}

	@Test
	@Config(qualifiers = "mdpi")
	public void otherDensityShowsDialogAndCloses() {
		Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.str_2003), shadowOf(dialog).getMessage().toString());
		assertNull(Constants.DIE_CHK);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(loading.isFinishing());
	}

	@Test
	public void introFromMenuClosesAndBackFromLoadingOpensMenu() {
		// With an empty call_type, the end of the video finishes the intro without starting
		// anything. The Menu's intro button sends this empty value, as the last row of
		// menuButtonsOpenTheirScreens shows. With call_type "Loading", the back key opens Menu
		// instead.
		OpenVodLoading fromMenu = Robolectric.buildActivity(OpenVodLoading.class,
				new Intent().putExtra("call_type", "")).setup().get();
		shadowOf((MyVideoView) fromMenu.findViewById(R.id.video)).getOnCompletionListener().onCompletion(null);
		assertTrue(fromMenu.isFinishing());
		assertNull(shadowOf(fromMenu).getNextStartedActivity());

		OpenVodLoading fromLoading = Robolectric.buildActivity(OpenVodLoading.class,
				new Intent().putExtra("call_type", "Loading")).setup().get();
		fromLoading.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Menu.class.getName(), shadowOf(fromLoading).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Menu is built directly, without Loading, so DIE_CHK is set to "live" here just as Loading
	 * would set it.
	 */
	private Menu menu() {
		Constants.DIE_CHK = "live";
		return Robolectric.buildActivity(Menu.class).setup().get();
	}

	@Test
	public void menuSoundButtonSavesAndShowsItsState() {
		Menu menu = menu();
		View sound = menu.findViewById(R.id.btn_sound);
		// The sound button starts "on" because setUp sets SOUND_YN to true. Each click flips
		// SOUND_YN, writes PREF_SOUND_YN and swaps the button's background. The getBoolean
		// defaults are the opposite of the expected values, so a key that was never written fails
		// the assert.
		assertEquals(R.drawable.bt_sound_on, shadowOf(sound.getBackground()).getCreatedFromResId());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

		sound.performClick();
		assertFalse(Constants.SOUND_YN);
		assertFalse(prefs.getBoolean("PREF_SOUND_YN", true));
		assertEquals(R.drawable.bt_sound_off, shadowOf(sound.getBackground()).getCreatedFromResId());

		sound.performClick();
		assertTrue(Constants.SOUND_YN);
		assertTrue(prefs.getBoolean("PREF_SOUND_YN", false));
	}

	@Test
	public void menuOptionButtonSwapsMenuAndAd() {
		Menu menu = menu();
		View option = menu.findViewById(R.id.btn_option), menuLayout = menu.findViewById(R.id.layout_menu),
				ad = menu.findViewById(R.id.layout_ad);
		// At start the ad layout is visible and the menu layout is hidden. The option button swaps
		// the two on each click and shows its pressed image while the menu is open.
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(View.INVISIBLE, menuLayout.getVisibility());
		option.performClick();
		assertEquals(View.INVISIBLE, ad.getVisibility());
		assertEquals(View.VISIBLE, menuLayout.getVisibility());
		assertEquals(R.drawable.bt_option_down, shadowOf(option.getBackground()).getCreatedFromResId());
		option.performClick();
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(View.INVISIBLE, menuLayout.getVisibility());
	}

	@Test
	public void menuBackAsksThenQuits() {
		Menu menu = menu();
		// onKeyDown returns true, so Menu consumes the back key. The screen only finishes after
		// the dialog's positive button is clicked and the looper idles.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.str_2002), shadowOf(dialog).getMessage().toString());
		assertFalse(menu.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void menuVolumeKeysTurnTheMediaVolume() {
		Menu menu = menu();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// The volume starts at 5. One up-key gives 6 and two down-keys give 4, so each key moves
		// STREAM_MUSIC by exactly one step.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		menu.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		menu.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		menu.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		Menu menu = menu();
		assertTrue(((FrameLayout) menu.findViewById(R.id.moveImageBg)).getChildAt(0) instanceof Menu.MyView);
		// Each row holds a button id, the activity class it must start, an extra key and that
		// extra's expected value. A null key means no extra is checked. getNextStartedActivity
		// takes each intent off the queue, so each pass of the loop sees only the intent its own
		// click started.
		Object[][] buttons = {
				{R.id.btn_inventory, CharacterShop.class, "game_type", 2},
				{R.id.btn_game_start, CharacterShop.class, "game_type", 0},
				{R.id.btn_infinity_game_start, CharacterShop.class, "game_type", 1},
				{R.id.btn_comp, VelvadorStore.class, null, null},
				{R.id.btn_help, Guide.class, "pathType", 0},
				{R.id.btn_open_vod, OpenVodLoading.class, "call_type", ""}};
		for (Object[] b : buttons) {
			menu.findViewById((Integer) b[0]).performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(((Class<?>) b[1]).getName(), started.getComponent().getClassName());
			if (b[2] != null) assertEquals(b[3], started.getExtras().get((String) b[2]));
		}
		// All six clicks, help among them, leave the ad layout visible.
		assertEquals("help leaves the menu and ad as they were", View.VISIBLE, menu.findViewById(R.id.layout_ad).getVisibility());
	}
}
