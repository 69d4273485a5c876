/*
 * Runs the character and item shop screen, where the player picks one of four characters (0–3),
 * switches sound and control mode, upgrades each character's three item slots with points, and
 * buys a locked character through the in-app helper. All game state shown here lives in static
 * fields of Constants, such as the current character, the point total, the buy flags and the
 * per-item cost and count arrays; each change is also written to the default SharedPreferences
 * with commit. Each onResume registers the in-app helper, runs its purchase check on the first
 * resume only, and then calls setInit, which redraws every view from Constants. Every button goes
 * through the single mClickListener. An upgrade increments the shared count array, and then
 * setItemBuyInfo raises the price, saves both values and redraws that slot.
 */
package kr.co.velvador.flyingsushig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.GInAppUtil;
import kr.co.velvador.flyingsushig.util.Util;

/**
 * Fields hold view references and per-screen flags only; the character, points and item levels it
 * edits are static Constants fields, so changes made here are seen by any other screen reading
 * them in the same process.
 */
public class CharacterShop extends Activity {
	
	/**
	 * Default shared preferences; each setting or purchase change below writes its key here and
	 * commits at once.
	 */
	private SharedPreferences prefs;
	
	/**
	 * Digit drawables indexed by digit value 0–9, used for both the point counter and the item
	 * levels, so any level that gets displayed must stay within 0–9.
	 */
	private int[] arrNumRes = new int[10];
	
	private ImageButton soundBtn;
	private ImageButton mainBtn;
	
	private ImageButton useItem1Btn;
	private ImageButton useItem2Btn;
	private ImageButton useItem3Btn;
	
	private boolean useItem1Yn = false;
	private boolean useItem2Yn = false;
	private boolean useItem3Yn = false;
	
	private int useItem1Idx = 0;
	private int useItem2Idx = 0;
	private int useItem3Idx = 0;
	
	private ImageButton item1UpgradeBtn;
	private ImageButton item2UpgradeBtn;
	private ImageButton item3UpgradeBtn;
	
	private ImageButton startBtn;
	private ImageButton cTiltBtn;
	private ImageButton cTouchBtn;
	
	private ImageButton buyItemBtn;
	
	private ImageButton charPrevBtn;
	private ImageButton charNextBtn;
	
	private ImageView item1CntImg;
	private ImageView item2CntImg;
	private ImageView item3CntImg;
	
	private ImageView pointNum1Img;
	private ImageView pointNum2Img;
	private ImageView pointNum3Img;
	private ImageView pointNum4Img;
	private ImageView pointNum5Img;
	private ImageView pointNum6Img;
	
	private TextView item1CostTxt;
	private TextView item2CostTxt;
	private TextView item3CostTxt;
	
	private ImageView characterInfo;
	
	private TextView explan;
	
	/**
	 * Copied from the launching intent; 2 hides the start button, 0 makes start open level
	 * selection, and any other value makes it open the score screen.
	 */
	private int gameType = 0;
	
	/**
	 * Created at the end of onCreate; registered in onResume, unregistered in onStop and cleaned
	 * in onDestroy, so it is only registered while the screen is visible.
	 */
	private GInAppUtil inApp = null;
	
	/**
	 * Guards itemBuyCheckAll so it runs on the first onResume of this activity instance only, not
	 * each time the screen comes back.
	 */
	private boolean buyCheckYn = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.character_shop);
		// The launching intent must carry an extras bundle; getInt returns 0 when "game_type" is
		// absent, which selects the level-selection path.
		gameType = getIntent().getExtras().getInt("game_type");
		
		// Keeps the display awake while the shop is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// Index equals digit, so arrNumRes[d] can be looked up straight from a parsed digit or an
		// item level.
		arrNumRes[0] = R.drawable.game_nm_0;
		arrNumRes[1] = R.drawable.game_nm_1;
		arrNumRes[2] = R.drawable.game_nm_2;
		arrNumRes[3] = R.drawable.game_nm_3;
		arrNumRes[4] = R.drawable.game_nm_4;
		arrNumRes[5] = R.drawable.game_nm_5;
		arrNumRes[6] = R.drawable.game_nm_6;
		arrNumRes[7] = R.drawable.game_nm_7;
		arrNumRes[8] = R.drawable.game_nm_8;
		arrNumRes[9] = R.drawable.game_nm_9;
		
		characterInfo = (ImageView)this.findViewById(R.id.character_info);
		soundBtn = (ImageButton)this.findViewById(R.id.btn_sound);
		mainBtn = (ImageButton)this.findViewById(R.id.btn_main);
		
		useItem1Btn = (ImageButton)this.findViewById(R.id.btn_use_item1);
		useItem2Btn = (ImageButton)this.findViewById(R.id.btn_use_item2);
		useItem3Btn = (ImageButton)this.findViewById(R.id.btn_use_item3);
		
		item1UpgradeBtn = (ImageButton)this.findViewById(R.id.btn_item1_upgrade);
		item2UpgradeBtn = (ImageButton)this.findViewById(R.id.btn_item2_upgrade);
		item3UpgradeBtn = (ImageButton)this.findViewById(R.id.btn_item3_upgrade);
		
		startBtn = (ImageButton)this.findViewById(R.id.btn_start);
		cTiltBtn = (ImageButton)this.findViewById(R.id.btn_controll_tilt);
		cTouchBtn = (ImageButton)this.findViewById(R.id.btn_controll_touch);
		
		charPrevBtn = (ImageButton)this.findViewById(R.id.btn_char_prev);
		charNextBtn = (ImageButton)this.findViewById(R.id.btn_char_next);
		buyItemBtn = (ImageButton)this.findViewById(R.id.btn_buy_item);
		
		// button
		soundBtn.setOnClickListener(mClickListener);
		mainBtn.setOnClickListener(mClickListener);
		useItem1Btn.setOnClickListener(mClickListener);
		useItem2Btn.setOnClickListener(mClickListener);
		useItem3Btn.setOnClickListener(mClickListener);
		item1UpgradeBtn.setOnClickListener(mClickListener);
		item2UpgradeBtn.setOnClickListener(mClickListener);
		item3UpgradeBtn.setOnClickListener(mClickListener);
		startBtn.setOnClickListener(mClickListener);
		cTiltBtn.setOnClickListener(mClickListener);
		cTouchBtn.setOnClickListener(mClickListener);
		charPrevBtn.setOnClickListener(mClickListener);
		charNextBtn.setOnClickListener(mClickListener);
		buyItemBtn.setOnClickListener(mClickListener);
		
		// image
		item1CntImg = (ImageView)this.findViewById(R.id.img_item1_cnt);
		item2CntImg = (ImageView)this.findViewById(R.id.img_item2_cnt);
		item3CntImg = (ImageView)this.findViewById(R.id.img_item3_cnt);
		
		pointNum1Img = (ImageView)this.findViewById(R.id.img_point_num1);
		pointNum2Img = (ImageView)this.findViewById(R.id.img_point_num2);
		pointNum3Img = (ImageView)this.findViewById(R.id.img_point_num3);
		pointNum4Img = (ImageView)this.findViewById(R.id.img_point_num4);
		pointNum5Img = (ImageView)this.findViewById(R.id.img_point_num5);
		pointNum6Img = (ImageView)this.findViewById(R.id.img_point_num6);
		
		// price text
		item1CostTxt = (TextView)this.findViewById(R.id.txt_item1_cost);
		item2CostTxt = (TextView)this.findViewById(R.id.txt_item2_cost);
		item3CostTxt = (TextView)this.findViewById(R.id.txt_item3_cost);
		
		// explan
		explan = (TextView)this.findViewById(R.id.explan);
		
		// In game type 2 the player can still change settings but has no start button to leave
		// toward a game or score screen.
		if(gameType == 2){
			startBtn.setVisibility(View.GONE);
		}
		// Built after the views are bound; the purchase dialogs below call it without a null
		// check, so they rely on this having run.
		inApp = new GInAppUtil(CharacterShop.this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();

	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// 고정값이 없다면 종료
		if(Util.isNull(Constants.DIE_CHK)){
			// Returning right after finish skips in-app registration and setInit, so nothing below
			// runs in that case.
			finish();
			return;
		}
		// Registered on every resume to pair with the unregister in onStop.
		if(inApp != null) inApp.registerInApp();
		if(!buyCheckYn){
			buyCheckYn = true;
			if(inApp != null) inApp.itemBuyCheckAll();
		}
		// Runs on every resume, so state changed while the screen was hidden is redrawn before the
		// user sees it.
		setInit();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(inApp != null) inApp.unregisterInApp();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(inApp != null) inApp.cleanInApp();
	}
	
	protected void onConfigurationChanged() {
		Log.d("======================>","config");
	}
	
	/**
	 * Rebuilds the whole screen from Constants: the buy button, the arrows, the sound and control
	 * toggles, the character art and text, the item slots and the point counter. A CHARCTERTYPE
	 * outside 0–3 leaves the buy button, art and slots as they were.
	 */
	public void setInit(){
		
		// 캐릭터 구매 유무에 따라 구매버튼 상태 변경
		if(Constants.CHARCTERTYPE == 0){
			buyItemBtn.setEnabled(false);
			buyItemBtn.setBackgroundResource(R.drawable.bt_crt_free);
		}else if(Constants.CHARCTERTYPE == 1){
			if(Constants.CHARACTER_BUY_YN_01){
				buyItemBtn.setEnabled(false);
				buyItemBtn.setBackgroundResource(R.drawable.bt_crt_free);
			}else{
				buyItemBtn.setEnabled(true);
				buyItemBtn.setBackgroundResource(R.drawable.bt_crt_buy);
			}
		}else if(Constants.CHARCTERTYPE == 2){
			if(Constants.CHARACTER_BUY_YN_02){
				buyItemBtn.setEnabled(false);
				buyItemBtn.setBackgroundResource(R.drawable.bt_crt_free);
			}else{
				buyItemBtn.setEnabled(true);
				buyItemBtn.setBackgroundResource(R.drawable.bt_crt_buy);
			}
		}else if(Constants.CHARCTERTYPE == 3){
			if(Constants.CHARACTER_BUY_YN_03){
				buyItemBtn.setEnabled(false);
				buyItemBtn.setBackgroundResource(R.drawable.bt_crt_free);
			}else{
				buyItemBtn.setEnabled(true);
				buyItemBtn.setBackgroundResource(R.drawable.bt_crt_buy);
			}
		}
		
		// The arrows are hidden at the ends of the 0–3 range so browsing cannot step past them;
		// setCharcter applies the same rule.
		if(Constants.CHARCTERTYPE == 0){
			charPrevBtn.setVisibility(View.INVISIBLE);
		}else{
			charPrevBtn.setVisibility(View.VISIBLE);
		}
		
		if(Constants.CHARCTERTYPE == 3){
			charNextBtn.setVisibility(View.INVISIBLE);
		}else{
			charNextBtn.setVisibility(View.VISIBLE);
		}
		
		// 사운드 상태 설정
		if(Constants.SOUND_YN){
			soundBtn.setBackgroundResource(R.drawable.bt_crt_sound_1);
		}else{
			soundBtn.setBackgroundResource(R.drawable.bt_crt_sound_2);
		}
		
		//컨트롤 상태 설정
		if(Constants.GAME_CONTROL == 0){
			cTiltBtn.setBackgroundResource(R.drawable.bt_crt_option_1);
			cTouchBtn.setBackgroundResource(R.drawable.bt_crt_option_2_p);
		}else{
			cTiltBtn.setBackgroundResource(R.drawable.bt_crt_option_1_p);
			cTouchBtn.setBackgroundResource(R.drawable.bt_crt_option_2);
		}
		
		// 캐릭터 설명 설정
		if(Constants.CHARCTERTYPE == 0){
			characterInfo.setBackgroundResource(R.drawable.crt_dish);
			setItem(Constants.CHARACTER_01_ITEM_USE_INDEX);
			explan.setText(R.string.str_4001);
		}else if(Constants.CHARCTERTYPE == 1){
			characterInfo.setBackgroundResource(R.drawable.crt_soldier);
			setItem(Constants.CHARACTER_02_ITEM_USE_INDEX);
			explan.setText(R.string.str_4002);
		}else if(Constants.CHARCTERTYPE == 2){
			characterInfo.setBackgroundResource(R.drawable.crt_samurai);
			setItem(Constants.CHARACTER_03_ITEM_USE_INDEX);
			explan.setText(R.string.str_4003);
		}else if(Constants.CHARCTERTYPE == 3){
			characterInfo.setBackgroundResource(R.drawable.crt_maid);
			setItem(Constants.CHARACTER_04_ITEM_USE_INDEX);
			explan.setText(R.string.str_4004);
		}
		
		// 포인트 이미지 설정
		setPoint();
	}
	
	/**
	 * Fills the three item slots from a list of item codes, where 1–4 are real items and any other
	 * code (e.g. 0) shows an empty slot with no price, level or upgrade button. Only the first
	 * three entries reach a view because the inner switch has cases 0–2. Price and level come from
	 * per-item arrays indexed by Constants.CHARCTERTYPE, so the same item keeps a separate price
	 * and level for each character.
	 */
	public void setItem(int[] itemUseIndex){
		for(int i=0 ; i<itemUseIndex.length ; i++){
			int[] cost = null;
			int[] cnt = null;
			int resId = 0;
			
			// Uses the same code-to-array mapping as itemCostMapping and itemCntMapping; those
			// helpers return null for unknown codes, while here the default also picks the blank
			// image.
			switch (itemUseIndex[i]) {
			case 1:
				resId = R.drawable.chr_magnet;
				cost = Constants.ITEM_MAGNET_COST;
				cnt = Constants.ITEM_MAGNET_CNT;
				break;
			case 2:
				resId = R.drawable.chr_bigsize;
				cost = Constants.ITEM_RECEIVER_COST;
				cnt = Constants.ITEM_RECEIVER_CNT;
				break;
			case 3:
				resId = R.drawable.chr_shoes;
				cost = Constants.ITEM_SHOES_COST;
				cnt = Constants.ITEM_SHOES_CNT;
				break;
			case 4:
				resId = R.drawable.chr_sushi;
				cost = Constants.ITEM_WASABI_REMOVE_COST;
				cnt = Constants.ITEM_WASABI_REMOVE_CNT;
				break;
			default:
				resId = R.drawable.space;
				break;
			}
			
			switch (i) {
			case 0:
				useItem1Btn.setBackgroundResource(resId);
				if(cost!=null&&cnt!=null){
					item1CostTxt.setText("$ " + String.valueOf(cost[Constants.CHARCTERTYPE]));
					item1CntImg.setImageResource(arrNumRes[cnt[Constants.CHARCTERTYPE]]);
					// Level 9 is the highest digit in arrNumRes, so the upgrade button is hidden
					// once a slot reaches it; the confirm handlers check the same limit.
					if(cnt[Constants.CHARCTERTYPE] >= 9){
						item1UpgradeBtn.setVisibility(View.INVISIBLE);
					}else{
						item1UpgradeBtn.setVisibility(View.VISIBLE);
					}
				}else{
					item1CostTxt.setText("");
					item1CntImg.setImageResource(R.drawable.space);
					item1UpgradeBtn.setVisibility(View.INVISIBLE);
				}
				break;
			case 1:
				useItem2Btn.setBackgroundResource(resId);
				if(cost!=null&&cnt!=null){
					item2CostTxt.setText("$ " + String.valueOf(cost[Constants.CHARCTERTYPE]));
					item2CntImg.setImageResource(arrNumRes[cnt[Constants.CHARCTERTYPE]]);
					if(cnt[Constants.CHARCTERTYPE] >= 9){
						item2UpgradeBtn.setVisibility(View.INVISIBLE);
					}else{
						item2UpgradeBtn.setVisibility(View.VISIBLE);
					}
				}else{
					item2CostTxt.setText("");
					item2CntImg.setImageResource(R.drawable.space);
					item2UpgradeBtn.setVisibility(View.INVISIBLE);
				}
				break;
			case 2:
				useItem3Btn.setBackgroundResource(resId);
				if(cost!=null&&cnt!=null){
					item3CostTxt.setText("$ " + String.valueOf(cost[Constants.CHARCTERTYPE]));
					item3CntImg.setImageResource(arrNumRes[cnt[Constants.CHARCTERTYPE]]);
					if(cnt[Constants.CHARCTERTYPE] >= 9){
						item3UpgradeBtn.setVisibility(View.INVISIBLE);
					}else{
						item3UpgradeBtn.setVisibility(View.VISIBLE);
					}
				}else{
					item3CostTxt.setText("");
					item3CntImg.setImageResource(R.drawable.space);
					item3UpgradeBtn.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
	}
	
	/**
	 * Called after an upgrade has already incremented the level for slot index 0–2. It redraws
	 * that slot, raises the price by the new level times 3000, and saves both. Example: the level
	 * goes from 2 to 3 and the price was 10000, so the new price is 10000 + 3*3000 = 19000. The
	 * caller must have set CHARCTERTYPE to 0–3, otherwise cost and cnt stay null.
	 */
	private void setItemBuyInfo(int index){
		SharedPreferences.Editor editor = prefs.edit();
		
		int[] cost = null;
		int[] cnt = null;
		String prefString = null;
		String prefCntString = null;
		
		// Resolves the item code in the given slot of the current character, then maps it to its
		// shared arrays and its preference key prefixes.
		switch (Constants.CHARCTERTYPE) {
		case 0:
			cost = itemCostMapping(Constants.CHARACTER_01_ITEM_USE_INDEX[index]);
			cnt = itemCntMapping(Constants.CHARACTER_01_ITEM_USE_INDEX[index]);
			
			prefString = itemCostPREFMapping(Constants.CHARACTER_01_ITEM_USE_INDEX[index]);
			prefCntString = itemCntPREFMapping(Constants.CHARACTER_01_ITEM_USE_INDEX[index]);
			break;
		case 1:
			cost = itemCostMapping(Constants.CHARACTER_02_ITEM_USE_INDEX[index]);
			cnt = itemCntMapping(Constants.CHARACTER_02_ITEM_USE_INDEX[index]);
			
			prefString = itemCostPREFMapping(Constants.CHARACTER_02_ITEM_USE_INDEX[index]);
			prefCntString = itemCntPREFMapping(Constants.CHARACTER_02_ITEM_USE_INDEX[index]);
			break;
		case 2:
			cost = itemCostMapping(Constants.CHARACTER_03_ITEM_USE_INDEX[index]);
			cnt = itemCntMapping(Constants.CHARACTER_03_ITEM_USE_INDEX[index]);
			
			prefString = itemCostPREFMapping(Constants.CHARACTER_03_ITEM_USE_INDEX[index]);
			prefCntString = itemCntPREFMapping(Constants.CHARACTER_03_ITEM_USE_INDEX[index]);
			break;
		case 3:
			cost = itemCostMapping(Constants.CHARACTER_04_ITEM_USE_INDEX[index]);
			cnt = itemCntMapping(Constants.CHARACTER_04_ITEM_USE_INDEX[index]);
			
			prefString = itemCostPREFMapping(Constants.CHARACTER_04_ITEM_USE_INDEX[index]);
			prefCntString = itemCntPREFMapping(Constants.CHARACTER_04_ITEM_USE_INDEX[index]);
			break;
		}
		
		switch (index) {
		case 0:
			item1CntImg.setImageResource(arrNumRes[cnt[Constants.CHARCTERTYPE]]);
			// Writes into the shared Constants array in place, so setItem and the next upgrade
			// read the raised price without reloading preferences.
			cost[Constants.CHARCTERTYPE] = (cost[Constants.CHARCTERTYPE] + cnt[Constants.CHARCTERTYPE]*3000);
			item1CostTxt.setText("$ " + String.valueOf(cost[Constants.CHARCTERTYPE]));
			
			// The key is the item prefix plus the character number 1–4; for character 1 and the
			// magnet item this gives "PREF_ITEM_MAGNET_COST2".
			editor.putInt(prefString + (Constants.CHARCTERTYPE+1), cost[Constants.CHARCTERTYPE]);
			editor.putInt(prefCntString + (Constants.CHARCTERTYPE+1), cnt[Constants.CHARCTERTYPE]);
			editor.commit();
			
			// Only hides the button here; levels only go up on this path, so it never needs to be
			// shown again.
			if(cnt[Constants.CHARCTERTYPE] >= 9){ item1UpgradeBtn.setVisibility(View.INVISIBLE); }
			break;
		case 1:
			item2CntImg.setImageResource(arrNumRes[cnt[Constants.CHARCTERTYPE]]);
			cost[Constants.CHARCTERTYPE] = (cost[Constants.CHARCTERTYPE] + cnt[Constants.CHARCTERTYPE]*3000);
			item2CostTxt.setText("$ " + String.valueOf(cost[Constants.CHARCTERTYPE]));
			
			editor.putInt(prefString + (Constants.CHARCTERTYPE+1), cost[Constants.CHARCTERTYPE]);
			editor.putInt(prefCntString + (Constants.CHARCTERTYPE+1), cnt[Constants.CHARCTERTYPE]);
			editor.commit();
			
			if(cnt[Constants.CHARCTERTYPE] >= 9){ item2UpgradeBtn.setVisibility(View.INVISIBLE); }
			break;
		case 2:
			item3CntImg.setImageResource(arrNumRes[cnt[Constants.CHARCTERTYPE]]);
			cost[Constants.CHARCTERTYPE] = (cost[Constants.CHARCTERTYPE] + cnt[Constants.CHARCTERTYPE]*3000);
			item3CostTxt.setText("$ " + String.valueOf(cost[Constants.CHARCTERTYPE]));
			
			editor.putInt(prefString + (Constants.CHARCTERTYPE+1), cost[Constants.CHARCTERTYPE]);
			editor.putInt(prefCntString + (Constants.CHARCTERTYPE+1), cnt[Constants.CHARCTERTYPE]);
			editor.commit();
			
			if(cnt[Constants.CHARCTERTYPE] >= 9){ item3UpgradeBtn.setVisibility(View.INVISIBLE); }
			break;
		}
	}
	
	/**
	 * Draws MY_POINT right-aligned across six digit images, with pointNum1Img as the ones place
	 * and any unused leading positions set to the blank drawable. Example: 4072 is four characters
	 * long, so pointNum4Img to pointNum1Img show 4, 0, 7, 2 and pointNum6Img and pointNum5Img are
	 * blank.
	 */
	public void setPoint(){
		String pointText = String.valueOf(Constants.MY_POINT);
		
		// Each branch picks the digit count from the value range and slices the decimal string one
		// character per image from the left.
		if(Constants.MY_POINT >= 100000){
			pointNum6Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(0,1))]);
			pointNum5Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(1,2))]);
			pointNum4Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(2,3))]);
			pointNum3Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(3,4))]);
			pointNum2Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(4,5))]);
			pointNum1Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(5,6))]);
		}else if(Constants.MY_POINT >= 10000){
			pointNum6Img.setBackgroundResource(R.drawable.space);
			pointNum5Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(0,1))]);
			pointNum4Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(1,2))]);
			pointNum3Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(2,3))]);
			pointNum2Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(3,4))]);
			pointNum1Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(4,5))]);
		}else if(Constants.MY_POINT >= 1000){
			pointNum6Img.setBackgroundResource(R.drawable.space);
			pointNum5Img.setBackgroundResource(R.drawable.space);
			pointNum4Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(0,1))]);
			pointNum3Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(1,2))]);
			pointNum2Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(2,3))]);
			pointNum1Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(3,4))]);
		}else if(Constants.MY_POINT >= 100){
			pointNum6Img.setBackgroundResource(R.drawable.space);
			pointNum5Img.setBackgroundResource(R.drawable.space);
			pointNum4Img.setBackgroundResource(R.drawable.space);
			pointNum3Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(0,1))]);
			pointNum2Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(1,2))]);
			pointNum1Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(2,3))]);
		}else if(Constants.MY_POINT >= 10){
			pointNum6Img.setBackgroundResource(R.drawable.space);
			pointNum5Img.setBackgroundResource(R.drawable.space);
			pointNum4Img.setBackgroundResource(R.drawable.space);
			pointNum3Img.setBackgroundResource(R.drawable.space);
			pointNum2Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(0,1))]);
			pointNum1Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText.substring(1,2))]);
		}else if(Constants.MY_POINT >= 0){
			pointNum6Img.setBackgroundResource(R.drawable.space);
			pointNum5Img.setBackgroundResource(R.drawable.space);
			pointNum4Img.setBackgroundResource(R.drawable.space);
			pointNum3Img.setBackgroundResource(R.drawable.space);
			pointNum2Img.setBackgroundResource(R.drawable.space);
			pointNum1Img.setBackgroundResource(arrNumRes[Integer.parseInt(pointText)]);
		}else{
			// A negative point total shows 999999 rather than a minus sign.
			pointNum6Img.setBackgroundResource(arrNumRes[9]);
			pointNum5Img.setBackgroundResource(arrNumRes[9]);
			pointNum4Img.setBackgroundResource(arrNumRes[9]);
			pointNum3Img.setBackgroundResource(arrNumRes[9]);
			pointNum2Img.setBackgroundResource(arrNumRes[9]);
			pointNum1Img.setBackgroundResource(arrNumRes[9]);
		}
	}
	
	/**
	 * Returns the Constants array for item codes 1–4, which is the array itself and not a copy, so
	 * callers that write into it change the shared price; returns null for any other code.
	 */
	public int[] itemCostMapping(int itemType){
		int[] result = null;
		
		switch (itemType) {
		case 1:
			result = Constants.ITEM_MAGNET_COST;
			break;
		case 2:
			result = Constants.ITEM_RECEIVER_COST;
			break;
		case 3:
			result = Constants.ITEM_SHOES_COST;
			break;
		case 4:
			result = Constants.ITEM_WASABI_REMOVE_COST;
			break;
		}
		
		return result;
	}
	
	/**
	 * Same mapping as itemCostMapping but for level arrays; the upgrade handlers increment the
	 * returned array directly.
	 */
	public int[] itemCntMapping(int itemType){
		int[] result = null;
		
		switch (itemType) {
		case 1:
			result = Constants.ITEM_MAGNET_CNT;
			break;
		case 2:
			result = Constants.ITEM_RECEIVER_CNT;
			break;
		case 3:
			result = Constants.ITEM_SHOES_CNT;
			break;
		case 4:
			result = Constants.ITEM_WASABI_REMOVE_CNT;
			break;
		}
		
		return result;
	}
	
	/**
	 * Gives only the key prefix; setItemBuyInfo appends the character number 1–4 to make the full
	 * preference key.
	 */
	public String itemCntPREFMapping(int itemType){
		String result = null;
		
		switch (itemType) {
		case 1:
			result = "PREF_ITEM_MAGNET_CNT";
			break;
		case 2:
			result = "PREF_ITEM_RECEIVER_CNT";
			break;
		case 3:
			result = "PREF_ITEM_SHOES_CNT";
			break;
		case 4:
			result = "PREF_ITEM_WASABI_REMOVE_CNT";
			break;
		}
		
		return result;
	}
	
	public String itemCostPREFMapping(int itemType){
		String result = null;
		
		switch (itemType) {
		case 1:
			result = "PREF_ITEM_MAGNET_COST";
			break;
		case 2:
			result = "PREF_ITEM_RECEIVER_COST";
			break;
		case 3:
			result = "PREF_ITEM_SHOES_COST";
			break;
		case 4:
			result = "PREF_ITEM_WASABI_REMOVE_COST";
			break;
		}
		
		return result;
	}
	
	/**
	 * Switches the selection to key 0–3, setting Constants.CHARCTERTYPE and redrawing the art, the
	 * text, the item slots and the buy button. The choice is saved to PREF_CHARCTERTYPE only when
	 * the character is usable (0, or bought), so browsing a locked one changes the in-memory value
	 * but not the stored one. Returns true for 0–3; for any other key only the arrows change and
	 * it returns false.
	 */
	public boolean setCharcter(int key){
		boolean result = false;
		
		// 이전버튼 숨김 처리
		if(key == 0){
			charPrevBtn.setVisibility(View.INVISIBLE);
		}else{
			charPrevBtn.setVisibility(View.VISIBLE);
		}
		
		// 다음버튼 숨김 처리
		if(key == 3){
			charNextBtn.setVisibility(View.INVISIBLE);
		}else{
			charNextBtn.setVisibility(View.VISIBLE);
		}
		
		SharedPreferences.Editor editor;
		
		// 캐릭터 구매 유무에 따라 구매버튼 상태 변경
		switch (key) {
		case 0:
			Constants.CHARCTERTYPE = 0;
			characterInfo.setBackgroundResource(R.drawable.crt_dish);
			explan.setText(R.string.str_4001);
			setItem(Constants.CHARACTER_01_ITEM_USE_INDEX);
			
			editor = prefs.edit();
			editor.putInt("PREF_CHARCTERTYPE", Constants.CHARCTERTYPE);
			editor.commit();
			
			buyItemBtn.setEnabled(false);
			buyItemBtn.setBackgroundResource(R.drawable.bt_crt_free);
			result = true;
			break;
		case 1:
			Constants.CHARCTERTYPE = 1;
			characterInfo.setBackgroundResource(R.drawable.crt_soldier);
			explan.setText(R.string.str_4002);
			setItem(Constants.CHARACTER_02_ITEM_USE_INDEX);
			
			// A bought character acts like the free one: its buy button is disabled and it becomes
			// the stored selection.
			if(Constants.CHARACTER_BUY_YN_01){
				buyItemBtn.setEnabled(false);
				buyItemBtn.setBackgroundResource(R.drawable.bt_crt_free);
				
				editor = prefs.edit();
				editor.putInt("PREF_CHARCTERTYPE", Constants.CHARCTERTYPE);
				editor.commit();
			}else{
				buyItemBtn.setEnabled(true);
				buyItemBtn.setBackgroundResource(R.drawable.bt_crt_buy);
			}
			result = true;
			break;
		case 2:
			Constants.CHARCTERTYPE = 2;
			characterInfo.setBackgroundResource(R.drawable.crt_samurai);
			explan.setText(R.string.str_4003);
			setItem(Constants.CHARACTER_03_ITEM_USE_INDEX);
			
			if(Constants.CHARACTER_BUY_YN_02){
				buyItemBtn.setEnabled(false);
				buyItemBtn.setBackgroundResource(R.drawable.bt_crt_free);
				
				editor = prefs.edit();
				editor.putInt("PREF_CHARCTERTYPE", Constants.CHARCTERTYPE);
				editor.commit();
			}else{
				buyItemBtn.setEnabled(true);
				buyItemBtn.setBackgroundResource(R.drawable.bt_crt_buy);
			}
			
			result = true;
			break;
		case 3:
			Constants.CHARCTERTYPE = 3;
			characterInfo.setBackgroundResource(R.drawable.crt_maid);
			explan.setText(R.string.str_4004);
			setItem(Constants.CHARACTER_04_ITEM_USE_INDEX);
			
			if(Constants.CHARACTER_BUY_YN_03){
				buyItemBtn.setEnabled(false);
				buyItemBtn.setBackgroundResource(R.drawable.bt_crt_free);
				
				editor = prefs.edit();
				editor.putInt("PREF_CHARCTERTYPE", Constants.CHARCTERTYPE);
				editor.commit();
			}else{
				buyItemBtn.setEnabled(true);
				buyItemBtn.setBackgroundResource(R.drawable.bt_crt_buy);
			}
			result = true;
			break;
		}
		
		return result;
	}
	
	/**
	 * Shows a title, the given string resource as the message, and a single OK button that just
	 * dismisses it.
	 */
	private void AlertShow(int msg){
		AlertDialog.Builder alert_internet_status = new AlertDialog.Builder(CharacterShop.this);
		
		alert_internet_status.setTitle(R.string.str_2001);
		alert_internet_status.setIcon(R.drawable.ic_launcher);
        alert_internet_status.setMessage(msg);

        alert_internet_status.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        
		alert_internet_status.show();
	}
	
	/**
	 * One listener for every button on the screen, dispatching by view id; it reads and writes the
	 * shared Constants fields directly.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int[] cost = null;
			int[] cnt = null;
			SharedPreferences.Editor editor;
			
			switch (v.getId()) {
			case R.id.btn_char_prev: // 캐릭터 좌측버튼
				// Clamped at 0 as a fallback, though the prev button is already hidden on
				// character 0.
				int i = Constants.CHARCTERTYPE;
				
				if((--i) < 0) i = 0;
				
				setCharcter(i);
				break;
				
			case R.id.btn_char_next: // 캐릭터 우측버튼
				i = Constants.CHARCTERTYPE;
				
				if((++i) > 3) i = 3;
				
				setCharcter(i);
				break;
			
			case R.id.btn_item1_upgrade: // 아이템1 업그레이드
				// A locked character cannot be upgraded: the str_3003 alert is shown and break
				// leaves the outer switch, so no dialog opens.
				if(Constants.CHARCTERTYPE != 0){
					if(Constants.CHARCTERTYPE == 1){
						if(Constants.CHARACTER_BUY_YN_01 == false){
							AlertShow(R.string.str_3003);
							break;
						}
					}else if(Constants.CHARCTERTYPE == 2){
						if(Constants.CHARACTER_BUY_YN_02 == false){
							AlertShow(R.string.str_3003);
							break;
						}
					}else if(Constants.CHARCTERTYPE == 3){
						if(Constants.CHARACTER_BUY_YN_03 == false){
							AlertShow(R.string.str_3003);
							break;
						}
					}
				}
				
				// Finds the cost and level arrays for the item in this character's first slot.
				switch (Constants.CHARCTERTYPE) {
				case 0:
					cost = itemCostMapping(Constants.CHARACTER_01_ITEM_USE_INDEX[0]);
					cnt = itemCntMapping(Constants.CHARACTER_01_ITEM_USE_INDEX[0]);
					break;
				case 1:
					cost = itemCostMapping(Constants.CHARACTER_02_ITEM_USE_INDEX[0]);
					cnt = itemCntMapping(Constants.CHARACTER_02_ITEM_USE_INDEX[0]);
					break;
				case 2:
					cost = itemCostMapping(Constants.CHARACTER_03_ITEM_USE_INDEX[0]);
					cnt = itemCntMapping(Constants.CHARACTER_03_ITEM_USE_INDEX[0]);
					break;
				case 3:
					cost = itemCostMapping(Constants.CHARACTER_04_ITEM_USE_INDEX[0]);
					cnt = itemCntMapping(Constants.CHARACTER_04_ITEM_USE_INDEX[0]);
					break;
				}
				
				// Final copies let the dialog's anonymous listener use the arrays after this
				// handler returns.
				final int[] finalCost = cost;
				final int[] finalcnt = cnt;
				
				// The points are checked before the dialog, and again on confirm, since a double
				// tap can open two dialogs.
				if(Constants.MY_POINT - cost[Constants.CHARCTERTYPE] < 0){
					AlertShow(R.string.str_2004);
					break;
				}
				
				new AlertDialog.Builder(CharacterShop.this)
				.setTitle(R.string.str_2001)
				.setMessage(R.string.str_2007)
				.setCancelable(false)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(R.string.str_1001, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Character and arrays are read again when the user confirms; the dialog
						// cannot be cancelled by back or outside touch, so the character cannot
						// change while it is open.
						if(finalcnt[Constants.CHARCTERTYPE] >= 9) return;
						if(Constants.MY_POINT - finalCost[Constants.CHARCTERTYPE] < 0){
							AlertShow(R.string.str_2004);
							return;
						}

						// 포인트 차감
						Constants.MY_POINT = Constants.MY_POINT - finalCost[Constants.CHARCTERTYPE];
						
						// The level is raised before setItemBuyInfo, which reads the new level
						// both to draw the slot and to compute the next price.
						finalcnt[Constants.CHARCTERTYPE]++;
						
						// Points are saved here, and the item's new price and level are saved by
						// setItemBuyInfo right after.
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("PREF_MY_POINT", Constants.MY_POINT);
						editor.commit();
						
						// Slot index 0 matches the item used above, which was taken from entry 0
						// of the character's item list.
						setItemBuyInfo(0);
						
						// Redraws the counter with the points left after the deduction.
						setPoint();
						
					}})
				.setNegativeButton(R.string.str_1002, null).show();
				break;
			// Same flow as the first slot, using entry 1 of the character's item list and
			// setItemBuyInfo(1).
			case R.id.btn_item2_upgrade: // 아이템2 업그레이드
				if(Constants.CHARCTERTYPE != 0){
					if(Constants.CHARCTERTYPE == 1){
						if(Constants.CHARACTER_BUY_YN_01 == false){
							AlertShow(R.string.str_3003);
							break;
						}
					}else if(Constants.CHARCTERTYPE == 2){
						if(Constants.CHARACTER_BUY_YN_02 == false){
							AlertShow(R.string.str_3003);
							break;
						}
					}else if(Constants.CHARCTERTYPE == 3){
						if(Constants.CHARACTER_BUY_YN_03 == false){
							AlertShow(R.string.str_3003);
							break;
						}
					}
				}
				
				// Cleared because cost and cnt are shared across the switch cases and may still
				// hold the first slot's arrays.
				cost = null;
				cnt = null;
				
				switch (Constants.CHARCTERTYPE) {
				case 0:
					cost = itemCostMapping(Constants.CHARACTER_01_ITEM_USE_INDEX[1]);
					cnt = itemCntMapping(Constants.CHARACTER_01_ITEM_USE_INDEX[1]);
					break;
				case 1:
					cost = itemCostMapping(Constants.CHARACTER_02_ITEM_USE_INDEX[1]);
					cnt = itemCntMapping(Constants.CHARACTER_02_ITEM_USE_INDEX[1]);
					break;
				case 2:
					cost = itemCostMapping(Constants.CHARACTER_03_ITEM_USE_INDEX[1]);
					cnt = itemCntMapping(Constants.CHARACTER_03_ITEM_USE_INDEX[1]);
					break;
				case 3:
					cost = itemCostMapping(Constants.CHARACTER_04_ITEM_USE_INDEX[1]);
					cnt = itemCntMapping(Constants.CHARACTER_04_ITEM_USE_INDEX[1]);
					break;
				}
				
				final int[] finalCost1 = cost;
				final int[] finalcnt1 = cnt;
				
				// Checked once now to skip the dialog when points are short, and again on confirm
				// with the value current at that time.
				if(Constants.MY_POINT - cost[Constants.CHARCTERTYPE] < 0){
					AlertShow(R.string.str_2004);
					break;
				}
				
				new AlertDialog.Builder(CharacterShop.this)
				.setTitle(R.string.str_2001)
				.setMessage(R.string.str_2007)
				.setCancelable(false)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(R.string.str_1001, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Stops at level 9, the highest digit the slot can display.
						if(finalcnt1[Constants.CHARCTERTYPE] >= 9) return;
						if(Constants.MY_POINT - finalCost1[Constants.CHARCTERTYPE] < 0){
							AlertShow(R.string.str_2004);
							return;
						}

						// 포인트 차감
						Constants.MY_POINT = Constants.MY_POINT - finalCost1[Constants.CHARCTERTYPE];
						
						// Increments the shared level array for the current character only.
						finalcnt1[Constants.CHARCTERTYPE]++;
						
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("PREF_MY_POINT", Constants.MY_POINT);
						editor.commit();
						
						// Redraws slot two and saves its raised price and level.
						setItemBuyInfo(1);
						
						setPoint();
					}})
				.setNegativeButton(R.string.str_1002, null).show();
				break;
			// Same flow again for the third slot, using entry 2 of the character's item list and
			// setItemBuyInfo(2).
			case R.id.btn_item3_upgrade: // 아이템3 업그레이드
				if(Constants.CHARCTERTYPE != 0){
					if(Constants.CHARCTERTYPE == 1){
						if(Constants.CHARACTER_BUY_YN_01 == false){
							AlertShow(R.string.str_3003);
							break;
						}
					}else if(Constants.CHARCTERTYPE == 2){
						if(Constants.CHARACTER_BUY_YN_02 == false){
							AlertShow(R.string.str_3003);
							break;
						}
					}else if(Constants.CHARCTERTYPE == 3){
						if(Constants.CHARACTER_BUY_YN_03 == false){
							AlertShow(R.string.str_3003);
							break;
						}
					}
				}
				
				// Cleared for the same reason as in the second slot.
				cost = null;
				cnt = null;
				
				switch (Constants.CHARCTERTYPE) {
				case 0:
					cost = itemCostMapping(Constants.CHARACTER_01_ITEM_USE_INDEX[2]);
					cnt = itemCntMapping(Constants.CHARACTER_01_ITEM_USE_INDEX[2]);
					break;
				case 1:
					cost = itemCostMapping(Constants.CHARACTER_02_ITEM_USE_INDEX[2]);
					cnt = itemCntMapping(Constants.CHARACTER_02_ITEM_USE_INDEX[2]);
					break;
				case 2:
					cost = itemCostMapping(Constants.CHARACTER_03_ITEM_USE_INDEX[2]);
					cnt = itemCntMapping(Constants.CHARACTER_03_ITEM_USE_INDEX[2]);
					break;
				case 3:
					cost = itemCostMapping(Constants.CHARACTER_04_ITEM_USE_INDEX[2]);
					cnt = itemCntMapping(Constants.CHARACTER_04_ITEM_USE_INDEX[2]);
					break;
				}
				
				final int[] finalCost2 = cost;
				final int[] finalcnt2 = cnt;
				
				// Same pre-check as the other slots; the confirm handler checks again.
				if(Constants.MY_POINT - cost[Constants.CHARCTERTYPE] < 0){
					AlertShow(R.string.str_2004);
					break;
				}
				
				new AlertDialog.Builder(CharacterShop.this)
				.setTitle(R.string.str_2001)
				.setMessage(R.string.str_2007)
				.setCancelable(false)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(R.string.str_1001, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The level limit check runs first, so a maxed slot takes no points even
						// if the dialog was opened.
						if(finalcnt2[Constants.CHARCTERTYPE] >= 9) return;
						if(Constants.MY_POINT - finalCost2[Constants.CHARCTERTYPE] < 0){
							AlertShow(R.string.str_2004);
							return;
						}

						// 포인트 차감
						Constants.MY_POINT = Constants.MY_POINT - finalCost2[Constants.CHARCTERTYPE];
						
						// Increments the level before setItemBuyInfo(2) computes the next price
						// from it.
						finalcnt2[Constants.CHARCTERTYPE]++;
						
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("PREF_MY_POINT", Constants.MY_POINT);
						editor.commit();
						
						setItemBuyInfo(2);
						
						setPoint();
					}})
				.setNegativeButton(R.string.str_1002, null).show();
				break;
			
			// Tilt is stored as 0, the only value setInit draws as tilt.
			case R.id.btn_controll_tilt: // 기울기 제어
				Constants.GAME_CONTROL = 0;
				cTiltBtn.setBackgroundResource(R.drawable.bt_crt_option_1);
				cTouchBtn.setBackgroundResource(R.drawable.bt_crt_option_2_p);
				
				editor = prefs.edit();
				editor.putInt("PREF_GAME_CONTROL", Constants.GAME_CONTROL);
				editor.commit();
				break;
			case R.id.btn_controll_touch: // 터치 제어
				// Touch is stored as 2; setInit treats any non-zero value as touch.
				Constants.GAME_CONTROL = 2;
				cTiltBtn.setBackgroundResource(R.drawable.bt_crt_option_1_p);
				cTouchBtn.setBackgroundResource(R.drawable.bt_crt_option_2);
				
				editor = prefs.edit();
				editor.putInt("PREF_GAME_CONTROL", Constants.GAME_CONTROL);
				editor.commit();
				break;
				
			// Opens a confirm dialog and then starts a purchase for the current character's
			// product. Nothing here sets the buy flags; setInit on the next onResume redraws from
			// whatever Constants then holds.
			case R.id.btn_buy_item: // 캐릭터 구매
				new AlertDialog.Builder(CharacterShop.this)
				.setTitle(R.string.str_2001)
				.setMessage(R.string.str_3002)
				.setCancelable(false)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(R.string.str_1001, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						// Character 0 has no product, so confirming on it starts no purchase; its
						// buy button is disabled anyway.
						if(Constants.CHARCTERTYPE == 1){
							inApp.purchase("flying_sushi_char_soldier");
						}else if(Constants.CHARCTERTYPE == 2){
							inApp.purchase("flying_sushi_char_samurai");
						}else if(Constants.CHARCTERTYPE == 3){
							inApp.purchase("flying_sushi_char_maid");
						}
						
						
					}})
				.setNegativeButton(R.string.str_1002, null).show();
				break;
				
			case R.id.btn_sound: // 사운드
				// The preference is committed first, then the in-memory flag and the button art
				// are flipped to the same new value.
				editor = prefs.edit();
				if(Constants.SOUND_YN){
					editor.putBoolean("PREF_SOUND_YN", false);
					editor.commit();
					Constants.SOUND_YN = false;
					
					soundBtn.setBackgroundResource(R.drawable.bt_crt_sound_2);
				}else{
					editor.putBoolean("PREF_SOUND_YN", true);
					editor.commit();
					Constants.SOUND_YN = true;
					
					soundBtn.setBackgroundResource(R.drawable.bt_crt_sound_1);
				}
				break;
				
			case R.id.btn_main: // 메인화면으로 이동
				// Closes the shop; no result is returned to the previous screen.
				finish();
				break;
				
			case R.id.btn_start: // 스타트 버튼 클릭
				// The start button only proceeds for a usable character: 0 is always usable, and
				// 1–3 need their buy flag.
				boolean buyCheck = false;
				if(Constants.CHARCTERTYPE == 0){
					buyCheck = true;
				}else if(Constants.CHARCTERTYPE == 1){
					if(Constants.CHARACTER_BUY_YN_01){
						buyCheck = true;
					}
				}else if(Constants.CHARCTERTYPE == 2){
					if(Constants.CHARACTER_BUY_YN_02){
						buyCheck = true;
					}
				}else if(Constants.CHARCTERTYPE == 3){
					if(Constants.CHARACTER_BUY_YN_03){
						buyCheck = true;
					}
				}
				
				if(buyCheck){
					// 게임 타입에 따라 분기처리
					Intent intent;
					// gameType 0 continues to level selection; any other value that reaches here
					// goes to the score screen.
					if(gameType == 0){ // 게임시작
						
						intent = new Intent(CharacterShop.this, SelectLevel.class);
					}else{ // 스코어화면
						intent = new Intent(CharacterShop.this, ScoreInfo.class);
					}
					startActivity(intent);
					
					// Finished after starting the next screen, so back does not return to the
					// shop.
					finish();
				}else{
					// A locked character gets the purchase offer instead of starting.
					alertMsg();
				}
				break;
			}
		}
	};
	
	/**
	 * Shows the same confirm-and-purchase dialog as the buy button, used when start is pressed on
	 * a locked character.
	 */
	public void alertMsg(){
		new AlertDialog.Builder(CharacterShop.this)
		.setTitle(R.string.str_2001)
		.setMessage(R.string.str_3002)
		.setCancelable(false)
		.setIcon(R.drawable.ic_launcher)
		.setPositiveButton(R.string.str_1001, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// Picks the product by the current character; for character 0 no branch matches
				// and nothing is purchased.
				if(Constants.CHARCTERTYPE == 1){
					inApp.purchase("flying_sushi_char_soldier");
				}else if(Constants.CHARCTERTYPE == 2){
					inApp.purchase("flying_sushi_char_samurai");
				}else if(Constants.CHARCTERTYPE == 3){
					inApp.purchase("flying_sushi_char_maid");
				}
				
				
			}})
		.setNegativeButton(R.string.str_1002, null).show();
	}
}
