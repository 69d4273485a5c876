/*
 * Drives the CharacterShop activity through Robolectric and checks what its buttons show, spend
 * and save. setUp resets the static fields of Constants and the PaidPurchases purchases before
 * each test, because the activity reads and writes that shared state directly and tests would
 * otherwise see each other's points, counts and purchases. Each test opens the screen with open
 * and acts through click, which also runs the main looper so posted work and dialogs settle. It
 * then reads backgrounds, drawables, texts, visibility, Constants and the default
 * SharedPreferences. Dialogs are answered through dialog or confirmEveryDialog, which press the
 * positive button.
 */
package kr.co.velvador.flyingsushig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import kr.co.velvador.flyingsushig.util.Constants;
import stubs.PaidPurchases;

/** The inventory screen, driven through the real activity as the Menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class CharacterShopTest {
	/**
	 * Store product ids for the three paid characters, in the order of CHARACTER_BUY_YN_01 to _03;
	 * setUp marks each one unpaid, so only a test that calls PaidPurchases.set owns a character.
	 */
	private static final String[] PRODUCTS = {"flying_sushi_char_soldier", "flying_sushi_char_samurai", "flying_sushi_char_maid"};
	/**
	 * Replaced by each call to open, so a second open in one test reads the new screen.
	 */
	private CharacterShop shop;

	@Before
	public void setUp() {
		// Constants fields are static and outlive a test, so every value the shop reads is reset
		// here: a live state, the free character 0, no purchases, 5000 points, control mode 0 and
		// sound on.
		Constants.DIE_CHK = "live";
		Constants.CHARCTERTYPE = 0;
		Constants.CHARACTER_BUY_YN_01 = Constants.CHARACTER_BUY_YN_02 = Constants.CHARACTER_BUY_YN_03 = false;
		Constants.MY_POINT = 5000;
		Constants.GAME_CONTROL = 0;
		Constants.SOUND_YN = true;
		// Every item costs 5000 and has count 1 in each character slot, so in most tests one
		// upgrade takes exactly the 5000 starting points.
		for (int[] a : new int[][] {Constants.ITEM_MAGNET_COST, Constants.ITEM_RECEIVER_COST, Constants.ITEM_SHOES_COST, Constants.ITEM_WASABI_REMOVE_COST}) Arrays.fill(a, 5000);
		for (int[] a : new int[][] {Constants.ITEM_MAGNET_CNT, Constants.ITEM_RECEIVER_CNT, Constants.ITEM_SHOES_CNT, Constants.ITEM_WASABI_REMOVE_CNT}) Arrays.fill(a, 1);
		for (String p : PRODUCTS) PaidPurchases.set(p, false);
	}

	private void open(int gameType) {
		// game_type picks what btn_start does: 0 opens SelectLevel, 1 opens ScoreInfo, and with 2
		// the start button is gone.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CharacterShop.class).putExtra("game_type", gameType);
		// setup runs the whole create-to-visible lifecycle, so views are laid out and clickable as
		// soon as this returns.
		shop = Robolectric.buildActivity(CharacterShop.class, intent).setup().get();
	}

	private void click(int id) {
		shop.findViewById(id).performClick();
		// Idling after the click lets handlers and dialogs posted by the click run before the test
		// reads any state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int bg(int id) {
		// Drawables are compared by the resource id they were created from, not by pixels.
		return shadowOf(shop.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private int img(int id) {
		return shadowOf(((ImageView) shop.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private String text(int id) {
		return ((TextView) shop.findViewById(id)).getText().toString();
	}

	private int vis(int id) {
		return shop.findViewById(id).getVisibility();
	}

	/** The latest dialog's message; answers yes when confirm is set. */
	private String dialog(boolean confirm) {
		// Only the latest dialog is read, so a call checks the dialog raised by the most recent
		// click.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String msg = shadowOf(d).getMessage().toString();
		if (confirm) dialogYes(d);
		return msg;
	}

	private void confirmEveryDialog() {
		// The shown list is copied before the walk because pressing a button can close or open
		// dialogs and change the list; dialogs already closed are skipped.
		for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
			if (d.isShowing()) dialogYes((AlertDialog) d);
		}
	}

	private static void dialogYes(AlertDialog d) {
		// Idling after the positive button lets the confirmed action finish before the caller
		// asserts.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SharedPreferences prefs() {
		// The shop saves into the default preferences, so the PREF_ keys are read from there.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void prevAndNextWalkTheFourCharacters() {
		open(2);
		assertEquals(View.GONE, vis(R.id.btn_start));
		assertEquals(View.INVISIBLE, vis(R.id.btn_char_prev));
		assertEquals(R.drawable.crt_dish, bg(R.id.character_info));
		assertEquals(shop.getString(R.string.str_4001), text(R.id.explan));
		assertEquals(R.drawable.chr_magnet, bg(R.id.btn_use_item1));
		assertEquals("$ 5000", text(R.id.txt_item1_cost));
		assertEquals(R.drawable.game_nm_1, img(R.id.img_item1_cnt));
		assertEquals(R.drawable.bt_crt_free, bg(R.id.btn_buy_item));
		assertFalse(shop.findViewById(R.id.btn_buy_item).isEnabled());

		// Three next clicks walk from character 0 to 3, the last one; next then hides just as prev
		// was hidden at 0, and the buy button becomes enabled for the unowned maid.
		for (int i = 0; i < 3; i++) click(R.id.btn_char_next);
		assertEquals(3, Constants.CHARCTERTYPE);
		assertEquals(View.INVISIBLE, vis(R.id.btn_char_next));
		assertEquals(View.VISIBLE, vis(R.id.btn_char_prev));
		assertEquals(R.drawable.crt_maid, bg(R.id.character_info));
		assertEquals(shop.getString(R.string.str_4004), text(R.id.explan));
		assertEquals(R.drawable.chr_bigsize, bg(R.id.btn_use_item1));
		assertEquals(R.drawable.chr_sushi, bg(R.id.btn_use_item3));
		assertEquals(R.drawable.bt_crt_buy, bg(R.id.btn_buy_item));
		assertTrue(shop.findViewById(R.id.btn_buy_item).isEnabled());

		click(R.id.btn_char_prev);
		assertEquals(R.drawable.crt_samurai, bg(R.id.character_info));
		assertEquals(View.VISIBLE, vis(R.id.btn_char_next));
		// an unowned choice is not saved
		assertEquals(0, prefs().getInt("PREF_CHARCTERTYPE", 0));

		click(R.id.btn_main);
		assertTrue(shop.isFinishing());
	}

	@Test
	public void upgradeSpendsPointsAndRaisesCountAndCost() {
		// One 5000 upgrade from 20000 leaves 15000.
		Constants.MY_POINT = 20000;
		open(2);
		click(R.id.btn_item1_upgrade);
		assertEquals(shop.getString(R.string.str_2007), dialog(true));

		assertEquals(15000, Constants.MY_POINT);
		// Points show as six digit images with num1 on the right: 15000 puts 1 in num5, 5 in num4,
		// 0 in num1, and leaves num6 as space.
		assertEquals(R.drawable.space, bg(R.id.img_point_num6));
		assertEquals(R.drawable.game_nm_1, bg(R.id.img_point_num5));
		assertEquals(R.drawable.game_nm_5, bg(R.id.img_point_num4));
		assertEquals(R.drawable.game_nm_0, bg(R.id.img_point_num1));
		assertEquals(2, Constants.ITEM_MAGNET_CNT[0]);
		// The new cost is the old cost plus the new count times 3000: 5000 + 2 × 3000 = 11000,
		// shown as "$ 11000".
		assertEquals(5000 + 2 * 3000, Constants.ITEM_MAGNET_COST[0]);
		assertEquals("$ 11000", text(R.id.txt_item1_cost));
		assertEquals(R.drawable.game_nm_2, img(R.id.img_item1_cnt));
		assertEquals(15000, prefs().getInt("PREF_MY_POINT", 0));
		assertEquals(11000, prefs().getInt("PREF_ITEM_MAGNET_COST1", 0));
		assertEquals(2, prefs().getInt("PREF_ITEM_MAGNET_CNT1", 0));
	}

	@Test
	public void doubleTappedUpgradeIsPaidOnce() {
		// Two taps before any answer, then both confirmations: the count still rises by one, 1 to
		// 2, and points go from 5000 to 0.
		open(2);
		click(R.id.btn_item1_upgrade);
		click(R.id.btn_item1_upgrade);
		confirmEveryDialog();
		assertEquals(0, Constants.MY_POINT);
		assertEquals(2, Constants.ITEM_MAGNET_CNT[0]);

		// Points now cover many upgrades, so only the cap can stop the second tap: from 8 the
		// count may reach 9 and no further.
		Constants.MY_POINT = 900000;
		Constants.ITEM_MAGNET_CNT[0] = 8;
		click(R.id.btn_item1_upgrade);
		click(R.id.btn_item1_upgrade);
		confirmEveryDialog();
		assertEquals("nine is the top count", 9, Constants.ITEM_MAGNET_CNT[0]);
	}

	@Test
	public void upgradeNeedsTheWholeCost() {
		// 4999 is one short of the 5000 cost, so str_2004 refuses the upgrade and the count stays
		// at 1.
		Constants.MY_POINT = 4999;
		open(2);
		click(R.id.btn_item2_upgrade);
		assertEquals(shop.getString(R.string.str_2004), dialog(false));
		assertEquals(1, Constants.ITEM_RECEIVER_CNT[0]);

		Constants.MY_POINT = 5000;
		click(R.id.btn_item2_upgrade);
		assertEquals(shop.getString(R.string.str_2007), dialog(true));
		assertEquals(0, Constants.MY_POINT);
		// Zero shows as a single 0 in num1 with num2 blank.
		assertEquals(R.drawable.game_nm_0, bg(R.id.img_point_num1));
		assertEquals(R.drawable.space, bg(R.id.img_point_num2));
	}

	@Test
	public void upgradeOfUnownedCharacterIsRefused() {
		Constants.MY_POINT = 50000;
		open(2);
		// Next moves to character 1, unowned after setUp, so its upgrade is refused with str_3003
		// and neither points nor its count at index 1 change.
		click(R.id.btn_char_next);
		click(R.id.btn_item3_upgrade);
		assertEquals(shop.getString(R.string.str_3003), dialog(false));
		assertEquals(50000, Constants.MY_POINT);
		assertEquals(1, Constants.ITEM_WASABI_REMOVE_CNT[1]);
	}

	@Test
	public void countStopsAtNine() {
		Constants.MY_POINT = 100000;
		Constants.ITEM_SHOES_CNT[0] = 8;
		// After the step to nine the cost becomes 20000 + 9 × 3000 = 47000, and 100000 points
		// cover the 20000 charged.
		Constants.ITEM_SHOES_COST[0] = 20000;
		open(2);
		assertEquals(View.VISIBLE, vis(R.id.btn_item3_upgrade));
		click(R.id.btn_item3_upgrade);
		dialog(true);
		assertEquals(9, Constants.ITEM_SHOES_CNT[0]);
		assertEquals(20000 + 9 * 3000, Constants.ITEM_SHOES_COST[0]);
		assertEquals(R.drawable.game_nm_9, img(R.id.img_item3_cnt));
		assertEquals(View.INVISIBLE, vis(R.id.btn_item3_upgrade));

		// Reopening keeps the button hidden, so the limit follows the stored count of nine and not
		// just the click that reached it.
		open(2);
		assertEquals(View.INVISIBLE, vis(R.id.btn_item3_upgrade));
	}

	@Test
	public void controlAndSoundButtonsSaveAndShowTheirState() {
		open(2);
		// Mode 0 is tilt and 2 is touch; the chosen button shows its plain drawable and the other
		// its _p drawable. Defaults of -1, and for sound the opposite boolean, make a read fail if
		// nothing was saved.
		assertEquals(R.drawable.bt_crt_option_1, bg(R.id.btn_controll_tilt));
		click(R.id.btn_controll_touch);
		assertEquals(2, Constants.GAME_CONTROL);
		assertEquals(2, prefs().getInt("PREF_GAME_CONTROL", -1));
		assertEquals(R.drawable.bt_crt_option_1_p, bg(R.id.btn_controll_tilt));
		assertEquals(R.drawable.bt_crt_option_2, bg(R.id.btn_controll_touch));
		click(R.id.btn_controll_tilt);
		assertEquals(0, prefs().getInt("PREF_GAME_CONTROL", -1));
		assertEquals(R.drawable.bt_crt_option_2_p, bg(R.id.btn_controll_touch));

		click(R.id.btn_sound);
		assertFalse(Constants.SOUND_YN);
		assertFalse(prefs().getBoolean("PREF_SOUND_YN", true));
		assertEquals(R.drawable.bt_crt_sound_2, bg(R.id.btn_sound));
		click(R.id.btn_sound);
		assertTrue(prefs().getBoolean("PREF_SOUND_YN", false));
		assertEquals(R.drawable.bt_crt_sound_1, bg(R.id.btn_sound));
	}

	@Test
	public void buyingWithoutPaymentLeavesTheCharacterUnowned() {
		open(2);
		// Soldier stays unpaid in PaidPurchases, so confirming the buy dialog leaves it unowned in
		// Constants and preferences, and the buy button stays enabled.
		click(R.id.btn_char_next);
		click(R.id.btn_buy_item);
		assertEquals(shop.getString(R.string.str_3002), dialog(true));
		assertFalse(Constants.CHARACTER_BUY_YN_01);
		assertFalse(prefs().getBoolean("PREF_CHARACTER_BUY_YN_01", false));
		assertEquals(R.drawable.bt_crt_buy, bg(R.id.btn_buy_item));
		assertTrue(shop.findViewById(R.id.btn_buy_item).isEnabled());
	}

	@Test
	public void ownedProductsAreMarkedSavedAndShown() {
		// Opening the shop checks the paid products and marks samurai owned; starting at character
		// 3, the unowned maid, the buy button shows.
		PaidPurchases.set("flying_sushi_char_samurai", true);
		Constants.CHARCTERTYPE = 3;
		open(2);
		assertTrue(Constants.CHARACTER_BUY_YN_02);
		assertTrue(prefs().getBoolean("PREF_CHARACTER_BUY_YN_02", false));
		assertFalse(Constants.CHARACTER_BUY_YN_01 || Constants.CHARACTER_BUY_YN_03);
		assertEquals(R.drawable.bt_crt_buy, bg(R.id.btn_buy_item));

		// paid on the store's side while the screen is open: the purchase finds it owned
		PaidPurchases.set("flying_sushi_char_maid", true);
		// The maid is paid only after the screen opened, so the purchase itself must find it
		// owned, save it and turn the button into the disabled free one.
		click(R.id.btn_buy_item);
		dialog(true);
		assertTrue(Constants.CHARACTER_BUY_YN_03);
		assertTrue(prefs().getBoolean("PREF_CHARACTER_BUY_YN_03", false));
		assertEquals(R.drawable.bt_crt_free, bg(R.id.btn_buy_item));
		assertFalse(shop.findViewById(R.id.btn_buy_item).isEnabled());

		// Moving to an owned character saves it as PREF_CHARCTERTYPE 2, unlike the unowned choice
		// in the first test.
		click(R.id.btn_char_prev);
		assertEquals(R.drawable.bt_crt_free, bg(R.id.btn_buy_item));
		assertEquals(2, prefs().getInt("PREF_CHARCTERTYPE", 0));
	}

	@Test
	public void startOpensTheModeForAFreeOrOwnedCharacter() {
		// Type 0 with the free character 0 starts SelectLevel; type 1 with owned character 1
		// starts ScoreInfo; both finish the shop.
		open(0);
		click(R.id.btn_start);
		assertEquals(SelectLevel.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shop.isFinishing());

		PaidPurchases.set("flying_sushi_char_soldier", true);
		Constants.CHARCTERTYPE = 1;
		open(1);
		click(R.id.btn_start);
		assertEquals(ScoreInfo.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shop.isFinishing());
	}

	@Test
	public void startWithUnownedCharacterAsksToBuy() {
		// Character 2 is unpaid, so start opens nothing and keeps the shop open, asking to buy
		// with str_3002; confirming without payment still leaves it unowned.
		Constants.CHARCTERTYPE = 2;
		open(1);
		click(R.id.btn_start);
		assertNull(shadowOf(shop).getNextStartedActivity());
		assertFalse(shop.isFinishing());
		assertEquals(shop.getString(R.string.str_3002), dialog(true));
		assertFalse(Constants.CHARACTER_BUY_YN_02);
	}
}
