/*
 * Runs one endless round of a catch-and-stack sushi game as an Activity. onCreate sizes the
 * receiver for the phone type and character and wires the buttons. A loader thread then decodes
 * every bitmap into static arrays in Constants, builds the 7 by 7 sushiStorage grid and the
 * level's missions, and has confirmHandler attach a SushiInfinityGameView on the main thread.
 * Touches drop the front run of caught pieces from the view's pile into the grid column under the
 * receiver; rightCheck clears vertical runs of three or more equal pieces, and updateBlock closes
 * the gaps. Lives, score and item counts live in Constants, in this class and in the item buttons'
 * text, and screen changes made from other threads go through handlers created on the main thread.
 * Most methods use mView, which exists only after loading finishes, and callFinish recycles the
 * shared bitmaps before returning the level to the caller.
 */
package kr.co.velvador.flyingsushig;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.util.List;

import kr.co.velvador.flyingsushig.connect.ScoreConnect;
import kr.co.velvador.flyingsushig.entity.EggPileUp;
import kr.co.velvador.flyingsushig.entity.Receiver;
import kr.co.velvador.flyingsushig.entity.SushiMissionClear;
import kr.co.velvador.flyingsushig.entity.SushiStorage;
import kr.co.velvador.flyingsushig.util.AdamUtil;
import kr.co.velvador.flyingsushig.util.BgSoundUtil;
import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.EffectSoundUtil;
import kr.co.velvador.flyingsushig.util.MediaVolumUtil;
import kr.co.velvador.flyingsushig.util.Util;

/**
 * Shares its game state with SushiInfinityGameView through public statics such as sushiStorage and
 * missionImg and through the fields of Constants, which onCreate and the loader thread overwrite
 * on each launch.
 */
public class SushiInfinityGame extends Activity {
	
	public static Handler missionHandler = new Handler();
	
	/**
	 * Popup currently on screen; gameover creates it over gameoverLayout, and the regame and main
	 * buttons dismiss it.
	 */
	private PopupWindow pw;
	private PopupWindow gameoverPw;
	/**
	 * Six mission icon views, static so other classes can reach them; reGameInit looks them up
	 * again by name.
	 */
	public static ImageView[] missionImg;
	private ImageView[] missionCntImg;
	
	private TextView txtScore;
	
	private TextView txtHighScore;
	
	private SharedPreferences prefs;
	
	/**
	 * Latest repeat thread started by a move button press. Each ACTION_DOWN replaces it, and all
	 * such threads stop together when flag turns false.
	 */
	private ChangeThread thd;// 스레드
	
	/**
	 * These handlers are made while the activity is constructed on the main thread, so runnables
	 * posted to them from the loader, score or timer code run on the UI thread.
	 */
	private Handler handler = new Handler();
	private Handler zoomHandler = new Handler();
	private Handler shoseHandler = new Handler();
	private Handler itemHandler = new Handler();
	private Handler initHandler = new Handler();
	
	private FrameLayout[] missionFrameLayout;
	
	private Resources r;
	private MediaVolumUtil mvUtil =  null;
	
	private SushiInfinityGameView mView = null;
	
	/**
	 * Running score of the round. setScore(int) animates toward it, scoreHandler draws its digits,
	 * and setScore() compares it with the stored high score.
	 */
	private int gameScore = 0;
	
	private ImageView gameClearResultImg;
	
	/**
	 * Drawable ids for the digit images. Slots 0 to 9 hold the digit of the same value, so a digit
	 * indexes its own image directly; slot 10 holds the bar image.
	 */
	private int[] arrNumRes = new int[11];
	
	/**
	 * True while the sliding drawer is open or the activity is paused; onTouchEvent ignores every
	 * touch while it is set.
	 */
	private boolean pauseYn = false;
	/**
	 * Set by gameover and cleared by reGameInit. onResume reads it so it does not restart music or
	 * reopen the drawer over a finished round.
	 */
	private boolean gameOverYn = false;
	
	/**
	 * The grid has MAX_W columns as the first index and MAX_H rows as the second. Row 0 is the
	 * first slot a dropped piece fills, and column 0 has its own rules for the type 6 piece in
	 * onTouchEvent and rightCheck.
	 */
	public static final int MAX_W = 7;
	public static final int MAX_H = 7;
	public static SushiStorage[][] sushiStorage;
	
	/**
	 * Per-mission targets filled by initCreateMission: mission i asks for piece type i, with a
	 * count drawn from Util.rand. Both arrays have GAME_MISSION_CNT entries.
	 */
	private int[] eggCntMission;
	private int[] eggTypeMission;
	
	/**
	 * Number of heart images. Constants.LIFE_CNT counts thirds of a heart, so its cap of 15 in
	 * setLife is exactly maxLife times 3.
	 */
	private int maxLife = 5; 
	
	private ImageView levelTitImg; //lv 표출 타이틀  
	private ImageView level1Img; //lv 1자리 
	private ImageView level2Img; //lv 2자리
	
	private ImageView[] lifeImg;
	
	/**
	 * Six digit images of the score, with score1Img holding the most significant digit and
	 * score6Img the units.
	 */
	private ImageView score1Img;
	private ImageView score2Img;
	private ImageView score3Img;
	private ImageView score4Img;
	private ImageView score5Img;
	private ImageView score6Img;
	
	private SensorManager sensorManager;
	
	/**
	 * Sent back to the caller as the return_go_buy extra by callFinish.
	 */
	private boolean goBuyFlg = false;
	private Button magnetItemBtn;
	private Button shoesItemBtn;
	private Button receiverItemBtn;
	
	private Button wasabiRemoveItemBtn;
	
	private SlidingDrawer mDialerDrawer;
	
	private Button slidRestartBtn;
	private Button gameOverReGameBtn;
	private Button selectListBtn;
	private Button slidCloseBtn;
	
	private Button setSoundBtn;
	private Button pauseBtn;
	
	private Button gameOverMain;
	
	private View gameoverLayout;
	private View gameclearLayout;
	private Button gameClearRegameBtn;
	private Button gameClearMainBtn;
	
	private Button gameClearNextBtn;
	
	private Button rightMoveBtn;
	private Button leftMoveBtn;
	private Button slideHandleButton;
	/**
	 * Item effect timers, kept so that gameover and onPause can cancel them; onResume restarts the
	 * zoom and magnet timers.
	 */
	private CountDownTimer mSpeedUpCountDown;
	
	private CountDownTimer mZoomCountDown;
	
	private CountDownTimer mMagnetCountDown;
	
	/**
	 * Line number read once from TelephonyManager in onCreate and sent with a new high score by
	 * setScoreServer.
	 */
	private String phoneNum;
	
	private AdamUtil adam;
	
	private View stopLayout;
	
	private FrameLayout adLayout;
	
	/**
	 * Runs on the main thread after the loader thread has filled the bitmaps and the grid, so the
	 * view it creates can draw at once. It adds the view to play_frame, draws the level and
	 * hearts, and shows the item buttons the character may use. The on-screen move buttons appear
	 * only for GAME_CONTROL 2. The item counts are posted through itemHandler, so they are set
	 * after this message returns.
	 */
	private Handler confirmHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			FrameLayout layout = (FrameLayout) findViewById(R.id.play_frame);
			mView = new SushiInfinityGameView(SushiInfinityGame.this);
			layout.addView(mView);
			setLevel();
			setLife(0);
			setItemView();
			itemHandler.post(new Runnable() {
				@Override
				public void run() {
					initItemCnt();
				}
			});
			if(Constants.GAME_CONTROL == 2) {
				rightMoveBtn.setVisibility(View.VISIBLE);
				leftMoveBtn.setVisibility(View.VISIBLE);
			}else {
				rightMoveBtn.setVisibility(View.INVISIBLE);
				leftMoveBtn.setVisibility(View.INVISIBLE);
			}
		}
	};
	
	protected void onConfigurationChanged() {
		Log.d("======================>","config");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Each launch starts at level 1 with a pile limit of 9, whatever an earlier game left in
		// Constants.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eggrecevie_game);
		
		Constants.GAME_LEVEL = 1;
		Constants.EGG_PILEUP_MAX_CNT = 9;
		
		// Receiver size depends on the phone type and the character. With PHONE_TYPE 1, character
		// 0 is 128 by 90 and characters 1 to 3 are 200 by 150; otherwise they are 80 by 60 and 125
		// by 100. The impact box always matches the drawn size. A character outside 0 to 3 keeps
		// whatever values were left from before.
		if(Constants.PHONE_TYPE == 1) {
			switch (Constants.CHARCTERTYPE) {
				case 0:
					Constants.RECEIVER_W = 128; Constants.RECEIVER_H = 90;
					Constants.IMPACT_RECEIVER_W = Constants.RECEIVER_W;
					Constants.IMPACT_RECEIVER_H = Constants.RECEIVER_H;
					break;
				case 1:
					Constants.RECEIVER_W = 200; Constants.RECEIVER_H = 150;
					Constants.IMPACT_RECEIVER_W = Constants.RECEIVER_W;
					Constants.IMPACT_RECEIVER_H = Constants.RECEIVER_H;
					break;
				case 2:
					Constants.RECEIVER_W = 200; Constants.RECEIVER_H = 150;
					Constants.IMPACT_RECEIVER_W = Constants.RECEIVER_W; 
					Constants.IMPACT_RECEIVER_H = Constants.RECEIVER_H;
					break;
				case 3:
					Constants.RECEIVER_W = 200; Constants.RECEIVER_H = 150;
					Constants.IMPACT_RECEIVER_W = Constants.RECEIVER_W;
					Constants.IMPACT_RECEIVER_H = Constants.RECEIVER_H;
					break;
			}
		}else {
			switch (Constants.CHARCTERTYPE) {
				case 0:
					Constants.RECEIVER_W = 80; Constants.RECEIVER_H = 60;
					Constants.IMPACT_RECEIVER_W = Constants.RECEIVER_W;
					Constants.IMPACT_RECEIVER_H = Constants.RECEIVER_H;
					break;
				case 1:
					Constants.RECEIVER_W = 125; Constants.RECEIVER_H = 100;
					Constants.IMPACT_RECEIVER_W = Constants.RECEIVER_W;
					Constants.IMPACT_RECEIVER_H = Constants.RECEIVER_H;
					break;
				case 2:
					Constants.RECEIVER_W = 125; Constants.RECEIVER_H = 100;
					Constants.IMPACT_RECEIVER_W = Constants.RECEIVER_W; 
					Constants.IMPACT_RECEIVER_H = Constants.RECEIVER_H;
					break;
				case 3:
					Constants.RECEIVER_W = 125; Constants.RECEIVER_H = 100;
					Constants.IMPACT_RECEIVER_W = Constants.RECEIVER_W;
					Constants.IMPACT_RECEIVER_H = Constants.RECEIVER_H;
					break;
			}
		}
		
		// Created before any score can be sent; setScoreServer uses it from a background thread.
		serverCon = new ScoreConnect();
		
		// The line number is read only here and kept in phoneNum for the high score upload.
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneNum = telManager.getLine1Number();
		
		// Keeps the display awake while this window is shown, so the screen timeout does not cut
		// into play.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mvUtil = new MediaVolumUtil(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// Heart views are found by the generated id names img_life_1 to img_life_5 through
		// getIdentifier, so the layout must define each of those ids under Constants.PACKAGE_NAME.
		lifeImg = new ImageView[maxLife];
		for(int i = 0; i < lifeImg.length; i++) {
			lifeImg[i] = (ImageView) findViewById(getResources().getIdentifier("img_life_"+(i+1), "id", Constants.PACKAGE_NAME));
		}
		
		// Mission slots use zero-based names: img_mission_0 to img_mission_5, img_m0_cnt to
		// img_m5_cnt, and mission0 to mission5.
		missionImg = new ImageView[6];
		missionCntImg = new ImageView[6];
		missionFrameLayout = new FrameLayout[6];
		for(int i = 0; i < missionImg.length; i++) {
			missionImg[i] = (ImageView) findViewById(getResources().getIdentifier("img_mission_"+i, "id", Constants.PACKAGE_NAME));
		}
		
		for(int i = 0; i < missionCntImg.length; i++) {
			missionCntImg[i] = (ImageView) findViewById(getResources().getIdentifier("img_m"+i+"_cnt", "id", Constants.PACKAGE_NAME));
		}
		
		for(int i = 0; i < missionFrameLayout.length; i++) {
			missionFrameLayout[i] = (FrameLayout) findViewById(getResources().getIdentifier("mission"+i, "id", Constants.PACKAGE_NAME));
		}
		
		levelTitImg = (ImageView) findViewById(R.id.img_level_tit);
		level1Img = (ImageView) findViewById(R.id.img_level1);
		level2Img = (ImageView) findViewById(R.id.img_level2);
		
		magnetItemBtn = (Button) findViewById(R.id.btn_magnet_item);
		magnetItemBtn.setOnClickListener(mClickListener);
		
		shoesItemBtn = (Button) findViewById(R.id.btn_shoes_item);
		shoesItemBtn.setOnClickListener(mClickListener);
		
		receiverItemBtn = (Button) findViewById(R.id.btn_receiver_item);
		receiverItemBtn.setOnClickListener(mClickListener);
		
		wasabiRemoveItemBtn = (Button) findViewById(R.id.btn_wasabi_remove_item);
		wasabiRemoveItemBtn.setOnClickListener(mClickListener);
		
		pauseBtn = (Button) findViewById(R.id.btn_pause);
		pauseBtn.setOnClickListener(mClickListener);
		
		selectListBtn = (Button) findViewById(R.id.btn_slid_list);
		selectListBtn.setOnClickListener(mClickListener);
		
		slidRestartBtn = (Button) findViewById(R.id.btn_slid_restart);
		slidRestartBtn.setOnClickListener(mClickListener);
		
		slidCloseBtn = (Button) findViewById(R.id.btn_slid_close);
		slidCloseBtn.setOnClickListener(mClickListener);
		
		setSoundBtn = (Button) findViewById(R.id.btn_slid_sound);
		setSoundBtn.setOnClickListener(mClickListener);
		
		rightMoveBtn = (Button) findViewById(R.id.btn_right_move);
		rightMoveBtn.setOnTouchListener(mTouchListener);
		
		leftMoveBtn = (Button) findViewById(R.id.btn_left_move);
		leftMoveBtn.setOnTouchListener(mTouchListener);
		
		// Item flags start false, and the character's index list turns them on. Code 1 is the
		// magnet, 2 the receiver, 3 the shoes and 4 the wasabi remover; any other code is ignored.
		Constants.ITEM_MAGNET_USE_FLAG = false;
		Constants.ITEM_RECEIVER_USE_FLAG = false;
		Constants.ITEM_SHOES_USE_FLAG = false;
		Constants.ITEM_WASABI_REMOVE_USE_FLAG = false;
		
		// Starting item counts come from per-character tables indexed by CHARCTERTYPE. initItemCnt
		// later copies them into the button texts, which then serve as the remaining counts.
		Constants.P_ITEM_MAGNET_CNT = Constants.ITEM_MAGNET_CNT[Constants.CHARCTERTYPE];
		Constants.P_ITEM_RECEIVER_CNT = Constants.ITEM_RECEIVER_CNT[Constants.CHARCTERTYPE];
		Constants.P_ITEM_SHOES_CNT = Constants.ITEM_SHOES_CNT[Constants.CHARCTERTYPE];
		Constants.P_ITEM_WASABI_REMOVE_CNT = Constants.ITEM_WASABI_REMOVE_CNT[Constants.CHARCTERTYPE];
		
		int[] itemUseIndex;
		// A character type outside 0 to 3 falls back to the first character's item list.
		switch (Constants.CHARCTERTYPE) {
			case 0:
				itemUseIndex = Constants.CHARACTER_01_ITEM_USE_INDEX;
				break;
			case 1:
				itemUseIndex = Constants.CHARACTER_02_ITEM_USE_INDEX;
				break;
			case 2:
				itemUseIndex = Constants.CHARACTER_03_ITEM_USE_INDEX;
				break;
			case 3:
				itemUseIndex = Constants.CHARACTER_04_ITEM_USE_INDEX;
				break;
			default:
				itemUseIndex = Constants.CHARACTER_01_ITEM_USE_INDEX;
				break;
		}
		
		for(int i = 0; i < itemUseIndex.length; i++) {
			switch (itemUseIndex[i]) {
				case 1:
					Constants.ITEM_MAGNET_USE_FLAG = true;
					break;
				case 2:
					Constants.ITEM_RECEIVER_USE_FLAG = true;
					break;
				case 3:
					Constants.ITEM_SHOES_USE_FLAG = true;
					break;
				case 4:
					Constants.ITEM_WASABI_REMOVE_USE_FLAG = true;
					break;
			}
		}
		// Only stored here; the accelerometer is registered in onResume and unregistered in
		// onPause.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		
		mDialerDrawer = (SlidingDrawer)findViewById(R.id.slidingdrawer);
		slideHandleButton = (Button) findViewById(R.id.slideHandleButton);
		
		// The ad banner is made only for character 0, here at the top of adLayout; reGameInit
		// makes a new one with bottom gravity.
		if(Constants.CHARCTERTYPE == 0) {
			adLayout = (FrameLayout) findViewById(R.id.layout_ad);
			adam = new AdamUtil(getApplicationContext(), adLayout, Gravity.TOP, true);
		}
		
		// Opening or closing the drawer toggles pauseYn, so touches on the board are ignored while
		// the menu is out.
		mDialerDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			public void onDrawerOpened() {
				pauseYn = true;
			}
		});
		
		mDialerDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			public void onDrawerClosed() {
				pauseYn = false;
			}
		});
	    
	    // The dialog cannot be cancelled, so the player waits until the loader thread dismisses it
	    // at its end.
	    ProgressDialog progDialog = new ProgressDialog(this);
		progDialog.setMessage("Loading...");	
		progDialog.setCancelable(false);
		progDialog.show();
		
		// Resources handle used by every decodeResource call; it is set before the loader thread
		// starts so that it is ready there.
		r = getResources();
		
		// Loads everything the view needs off the main thread: the digit ids, the two popup
		// layouts, all bitmaps, the grid and the missions. Its last steps must stay in order. The
		// grid and missions are built before confirmHandler is told to create the view, and the
		// dialog is dismissed after that.
		Thread dataLoadThread = new Thread(new Runnable() {
			public void run() {
				// inPurgeable and inDither apply to every bitmap decoded in this thread.
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inPurgeable = true;
				option.inDither = true;
				score1Img = (ImageView) findViewById(R.id.img_score1);
				score2Img = (ImageView) findViewById(R.id.img_score2);
				score3Img = (ImageView) findViewById(R.id.img_score3);
				score4Img = (ImageView) findViewById(R.id.img_score4);
				score5Img = (ImageView) findViewById(R.id.img_score5);
				score6Img = (ImageView) findViewById(R.id.img_score6);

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
				arrNumRes[10] = R.drawable.game_nm_bar;
				
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				// Both popups are inflated once and reused; gameover shows gameoverLayout in a new
				// PopupWindow each time a round ends.
				gameoverLayout = inflater.inflate(R.layout.pop_gameover, null);
				gameOverReGameBtn = (Button) gameoverLayout.findViewById(R.id.btn_game_over_regame); //처음부터 다시 시작
				gameOverMain = (Button) gameoverLayout.findViewById(R.id.btn_game_over_main); //메인
				gameOverReGameBtn.setOnClickListener(mClickListener);
				gameOverMain.setOnClickListener(mClickListener);
				
				gameclearLayout = inflater.inflate(R.layout.pop_gameclear, null);
				gameClearRegameBtn = (Button) gameclearLayout.findViewById(R.id.btn_game_clear_regame); //다시하기
				gameClearMainBtn = (Button) gameclearLayout.findViewById(R.id.btn_game_clear_main); //메인
				gameClearNextBtn = (Button) gameclearLayout.findViewById(R.id.btn_game_clear_next); //다음레벨
				gameClearResultImg = (ImageView) gameclearLayout.findViewById(R.id.img_game_clear_result); //스코어 이미지
				
				txtHighScore = (TextView) gameclearLayout.findViewById(R.id.txt_high_score);
				txtHighScore.setTypeface(Typeface.SERIF);
				txtScore = (TextView) gameclearLayout.findViewById(R.id.txt_score);
				txtScore.setTypeface(Typeface.SERIF);
				
				gameClearRegameBtn.setOnClickListener(mClickListener);
				gameClearMainBtn.setOnClickListener(mClickListener);
				gameClearNextBtn.setOnClickListener(mClickListener);
				
				// The button may already be shown, so it is changed on the main thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(Constants.SOUND_YN) {
							setSoundBtn.setBackgroundResource(R.drawable.bt_sound_on);
						}else {
							setSoundBtn.setBackgroundResource(R.drawable.bt_sound_off);
						}
					}
				});
				
				// Loads the receiver frames for the chosen character before the shared effect
				// bitmaps below.
				setReceiverBmp();
				
				// These arrays live in Constants for the view to read. The sizes set here are what
				// cleanRes loops over when it recycles them.
				Constants.EGG_BOMB_BMP = new Bitmap[8];
				Constants.EGG_BOMB_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.life_boom_1 , option);
				Constants.EGG_BOMB_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.life_boom_2 , option);
				Constants.EGG_BOMB_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.life_boom_3 , option);
				Constants.EGG_BOMB_BMP[3] = BitmapFactory.decodeResource(r, R.drawable.life_boom_4 , option);
				Constants.EGG_BOMB_BMP[4] = BitmapFactory.decodeResource(r, R.drawable.life_boom_5 , option);
				Constants.EGG_BOMB_BMP[5] = BitmapFactory.decodeResource(r, R.drawable.life_boom_6 , option);
				Constants.EGG_BOMB_BMP[6] = BitmapFactory.decodeResource(r, R.drawable.life_boom_7 , option);
				Constants.EGG_BOMB_BMP[7] = BitmapFactory.decodeResource(r, R.drawable.life_boom_8 , option);
				
				Constants.MAGNET_BMP = new Bitmap[3];
				Constants.MAGNET_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.magnet_1 , option);
				Constants.MAGNET_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.magnet_2 , option);
				Constants.MAGNET_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.magnet_3 , option);
				
				Constants.GOLD_BONUS = new Bitmap[5];
				Constants.GOLD_BONUS[0] = BitmapFactory.decodeResource(r, R.drawable.gold_1 , option);
				Constants.GOLD_BONUS[1] = BitmapFactory.decodeResource(r, R.drawable.gold_2 , option);
				Constants.GOLD_BONUS[2] = BitmapFactory.decodeResource(r, R.drawable.gold_3 , option);
				Constants.GOLD_BONUS[3] = BitmapFactory.decodeResource(r, R.drawable.gold_4 , option);
				Constants.GOLD_BONUS[4] = BitmapFactory.decodeResource(r, R.drawable.gold_5 , option);
				
				Constants.SKULL = new Bitmap[5];
				Constants.SKULL[0] = BitmapFactory.decodeResource(r, R.drawable.skull_1 , option);
				Constants.SKULL[1] = BitmapFactory.decodeResource(r, R.drawable.skull_2 , option);
				Constants.SKULL[2] = BitmapFactory.decodeResource(r, R.drawable.skull_3 , option);
				Constants.SKULL[3] = BitmapFactory.decodeResource(r, R.drawable.skull_4 , option);
				Constants.SKULL[4] = BitmapFactory.decodeResource(r, R.drawable.skull_5 , option);
				
				// Ten piece types with four frames each. Type 6 uses the wasabi images, the type
				// that removeWasabi and the column 0 rules look for.
				Constants.EGG_BMP = new Bitmap[10][4];
				Constants.EGG_BMP[0][0] = BitmapFactory.decodeResource(r, R.drawable.sushi_1_1, option);
				Constants.EGG_BMP[0][1] = BitmapFactory.decodeResource(r, R.drawable.sushi_1_2, option);
				Constants.EGG_BMP[0][2] = BitmapFactory.decodeResource(r, R.drawable.sushi_1_3, option);
				Constants.EGG_BMP[0][3] = BitmapFactory.decodeResource(r, R.drawable.sushi_1_4, option);
				
				Constants.EGG_BMP[1][0] = BitmapFactory.decodeResource(r, R.drawable.sushi_2_1, option);
				Constants.EGG_BMP[1][1] = BitmapFactory.decodeResource(r, R.drawable.sushi_2_2, option);
				Constants.EGG_BMP[1][2] = BitmapFactory.decodeResource(r, R.drawable.sushi_2_3, option);
				Constants.EGG_BMP[1][3] = BitmapFactory.decodeResource(r, R.drawable.sushi_2_4, option);
				
				Constants.EGG_BMP[2][0] = BitmapFactory.decodeResource(r, R.drawable.sushi_3_1, option);
				Constants.EGG_BMP[2][1] = BitmapFactory.decodeResource(r, R.drawable.sushi_3_2, option);
				Constants.EGG_BMP[2][2] = BitmapFactory.decodeResource(r, R.drawable.sushi_3_3, option);
				Constants.EGG_BMP[2][3] = BitmapFactory.decodeResource(r, R.drawable.sushi_3_4, option);
				
				Constants.EGG_BMP[3][0] = BitmapFactory.decodeResource(r, R.drawable.sushi_4_1, option);
				Constants.EGG_BMP[3][1] = BitmapFactory.decodeResource(r, R.drawable.sushi_4_2, option);
				Constants.EGG_BMP[3][2] = BitmapFactory.decodeResource(r, R.drawable.sushi_4_3, option);
				Constants.EGG_BMP[3][3] = BitmapFactory.decodeResource(r, R.drawable.sushi_4_4, option);
				
				Constants.EGG_BMP[4][0] = BitmapFactory.decodeResource(r, R.drawable.sushi_5_1, option);
				Constants.EGG_BMP[4][1] = BitmapFactory.decodeResource(r, R.drawable.sushi_5_2, option);
				Constants.EGG_BMP[4][2] = BitmapFactory.decodeResource(r, R.drawable.sushi_5_3, option);
				Constants.EGG_BMP[4][3] = BitmapFactory.decodeResource(r, R.drawable.sushi_5_4, option);
				
				Constants.EGG_BMP[5][0] = BitmapFactory.decodeResource(r, R.drawable.sushi_6_1, option);
				Constants.EGG_BMP[5][1] = BitmapFactory.decodeResource(r, R.drawable.sushi_6_2, option);
				Constants.EGG_BMP[5][2] = BitmapFactory.decodeResource(r, R.drawable.sushi_6_3, option);
				Constants.EGG_BMP[5][3] = BitmapFactory.decodeResource(r, R.drawable.sushi_6_4, option);
				
				Constants.EGG_BMP[6][0] = BitmapFactory.decodeResource(r, R.drawable.sushi_wasabi_1, option);
				Constants.EGG_BMP[6][1] = BitmapFactory.decodeResource(r, R.drawable.sushi_wasabi_2, option);
				Constants.EGG_BMP[6][2] = BitmapFactory.decodeResource(r, R.drawable.sushi_wasabi_3, option);
				Constants.EGG_BMP[6][3] = BitmapFactory.decodeResource(r, R.drawable.sushi_wasabi_4, option);
				
				Constants.EGG_BMP[7][0] = BitmapFactory.decodeResource(r, R.drawable.fish_bone_1, option);
				Constants.EGG_BMP[7][1] = BitmapFactory.decodeResource(r, R.drawable.fish_bone_2, option);
				Constants.EGG_BMP[7][2] = BitmapFactory.decodeResource(r, R.drawable.fish_bone_3, option);
				Constants.EGG_BMP[7][3] = BitmapFactory.decodeResource(r, R.drawable.fish_bone_4, option);
				
				Constants.EGG_BMP[8][0] = BitmapFactory.decodeResource(r, R.drawable.roach_1, option);
				Constants.EGG_BMP[8][1] = BitmapFactory.decodeResource(r, R.drawable.roach_2, option);
				Constants.EGG_BMP[8][2] = BitmapFactory.decodeResource(r, R.drawable.roach_3, option);
				Constants.EGG_BMP[8][3] = BitmapFactory.decodeResource(r, R.drawable.roach_4, option);
				
				Constants.EGG_BMP[9][0] = BitmapFactory.decodeResource(r, R.drawable.gold_sushi_1, option);
				Constants.EGG_BMP[9][1] = BitmapFactory.decodeResource(r, R.drawable.gold_sushi_2, option);
				Constants.EGG_BMP[9][2] = BitmapFactory.decodeResource(r, R.drawable.gold_sushi_3, option);
				Constants.EGG_BMP[9][3] = BitmapFactory.decodeResource(r, R.drawable.gold_sushi_4, option);
				
				Constants.EGG_EFFECT_01_BMP = new Bitmap[6];
				Constants.EGG_EFFECT_01_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_1_1 , option);
				Constants.EGG_EFFECT_01_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_1_2 , option);
				Constants.EGG_EFFECT_01_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_1_3 , option);
				Constants.EGG_EFFECT_01_BMP[3] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_1_4 , option);
				Constants.EGG_EFFECT_01_BMP[4] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_1_5 , option);
				Constants.EGG_EFFECT_01_BMP[5] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_1_6 , option);
				
				Constants.EGG_EFFECT_02_BMP = new Bitmap[6];
				Constants.EGG_EFFECT_02_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_2_1 , option);
				Constants.EGG_EFFECT_02_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_2_2 , option);
				Constants.EGG_EFFECT_02_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_2_3 , option);
				Constants.EGG_EFFECT_02_BMP[3] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_2_4 , option);
				Constants.EGG_EFFECT_02_BMP[4] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_2_5 , option);
				Constants.EGG_EFFECT_02_BMP[5] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_2_6 , option);
				
				Constants.EGG_EFFECT_03_BMP = new Bitmap[6];
				Constants.EGG_EFFECT_03_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_3_1 , option);
				Constants.EGG_EFFECT_03_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_3_2 , option);
				Constants.EGG_EFFECT_03_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_3_3 , option);
				Constants.EGG_EFFECT_03_BMP[3] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_3_4 , option);
				Constants.EGG_EFFECT_03_BMP[4] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_3_5 , option);
				Constants.EGG_EFFECT_03_BMP[5] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_3_6 , option);
				
				Constants.EGG_EFFECT_04_BMP = new Bitmap[6];
				Constants.EGG_EFFECT_04_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_4_1 , option);
				Constants.EGG_EFFECT_04_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_4_2 , option);
				Constants.EGG_EFFECT_04_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_4_3 , option);
				Constants.EGG_EFFECT_04_BMP[3] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_4_4 , option);
				Constants.EGG_EFFECT_04_BMP[4] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_4_5 , option);
				Constants.EGG_EFFECT_04_BMP[5] = BitmapFactory.decodeResource(r, R.drawable.egg_fx_4_6 , option);
				
				// Seven gauge frames: the first frame of gauge 1, then the fourth frame of gauges
				// 1 to 6.
				Constants.CAT_EFFECT_BMP = new Bitmap[7];
				Constants.CAT_EFFECT_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.gauge_1_1 , option);
				Constants.CAT_EFFECT_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.gauge_1_4 , option);
				Constants.CAT_EFFECT_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.gauge_2_4 , option);
				Constants.CAT_EFFECT_BMP[3] = BitmapFactory.decodeResource(r, R.drawable.gauge_3_4 , option);
				Constants.CAT_EFFECT_BMP[4] = BitmapFactory.decodeResource(r, R.drawable.gauge_4_4 , option);
				Constants.CAT_EFFECT_BMP[5] = BitmapFactory.decodeResource(r, R.drawable.gauge_5_4 , option);
				Constants.CAT_EFFECT_BMP[6] = BitmapFactory.decodeResource(r, R.drawable.gauge_6_4 , option);
				
				// Eight backgrounds, picked per level through GAME_BG_INDEX in initCreateMission.
				Constants.GAME_BG_BMP = new Bitmap[8];
				Constants.GAME_BG_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.game_bg_1_1, option);
				Constants.GAME_BG_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.game_bg_1_2, option);
				Constants.GAME_BG_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.game_bg_2_1, option);
				Constants.GAME_BG_BMP[3] = BitmapFactory.decodeResource(r, R.drawable.game_bg_2_2, option);
				Constants.GAME_BG_BMP[4] = BitmapFactory.decodeResource(r, R.drawable.game_bg_3_1, option);
				Constants.GAME_BG_BMP[5] = BitmapFactory.decodeResource(r, R.drawable.game_bg_3_2, option);
				Constants.GAME_BG_BMP[6] = BitmapFactory.decodeResource(r, R.drawable.game_bg_4_1, option);
				Constants.GAME_BG_BMP[7] = BitmapFactory.decodeResource(r, R.drawable.game_bg_4_2, option);
				
				// Countdown frames are stored in play order: 3, 2, 1 and then go.
				Constants.POP_READY_BMP = new Bitmap[4];
				Constants.POP_READY_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.effect_3 , option);
				Constants.POP_READY_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.effect_2 , option);
				Constants.POP_READY_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.effect_1 , option);
				Constants.POP_READY_BMP[3] = BitmapFactory.decodeResource(r, R.drawable.effect_go , option);
				
				Constants.TRUE_BMP = new Bitmap[5];
				Constants.TRUE_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.sushi_ef_1 , option);
				Constants.TRUE_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.sushi_ef_2 , option);
				Constants.TRUE_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.sushi_ef_3 , option);
				Constants.TRUE_BMP[3] = BitmapFactory.decodeResource(r, R.drawable.sushi_ef_4 , option);
				Constants.TRUE_BMP[4] = BitmapFactory.decodeResource(r, R.drawable.sushi_ef_5 , option);
				
				Constants.MISSION_CLEAR_BMP = new Bitmap[5];
				Constants.MISSION_CLEAR_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.mission_fx_1 , option);
				Constants.MISSION_CLEAR_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.mission_fx_2 , option);
				Constants.MISSION_CLEAR_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.mission_fx_3 , option);
				Constants.MISSION_CLEAR_BMP[3] = BitmapFactory.decodeResource(r, R.drawable.mission_fx_4 , option);
				Constants.MISSION_CLEAR_BMP[4] = BitmapFactory.decodeResource(r, R.drawable.mission_fx_5 , option);
				
				Constants.NINJA_THROW_BMP = new Bitmap[6];
				Constants.NINJA_THROW_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_1 , option);
				Constants.NINJA_THROW_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_2 , option);
				Constants.NINJA_THROW_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_3 , option);
				Constants.NINJA_THROW_BMP[3] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_4 , option);
				Constants.NINJA_THROW_BMP[4] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_5 , option);
				Constants.NINJA_THROW_BMP[5] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_6 , option);
				
				Constants.NINJA_READY_BMP = new Bitmap[10];
				Constants.NINJA_READY_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_1 , option);
				Constants.NINJA_READY_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_2 , option);
				Constants.NINJA_READY_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_3 , option);
				Constants.NINJA_READY_BMP[3] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_4 , option);
				Constants.NINJA_READY_BMP[4] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_5 , option);
				Constants.NINJA_READY_BMP[5] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_6 , option);
				Constants.NINJA_READY_BMP[6] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_7 , option);
				Constants.NINJA_READY_BMP[7] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_8 , option);
				Constants.NINJA_READY_BMP[8] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_9 , option);
				Constants.NINJA_READY_BMP[9] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_10 , option);

				// 스트럭쳐 초기화.
				
				sushiStorage = new SushiStorage[MAX_W][MAX_H];
				
				// The grid has just been allocated, so this fills each of its 49 cells before
				// anything reads it.
				initCreateStorageEgg();
				
				// Sets the missions, item speed, background index and ninja frames for GAME_LEVEL,
				// which is 1 at this point.
				initCreateMission();
				
				//설정값 초기화..
				Constants.LIFE_CNT = 9; //게임 생명 매번 초기화..
				// With LIFE_CNT at 9, the round starts with three full hearts, since each heart
				// holds three parts.
				gameScore = 0; //게임 스코어 초기화..
				// Hands control back to the main thread to create the view. Nothing touches mView
				// before this message is handled.
				confirmHandler.sendEmptyMessage(0); //화면 초기화..
				
				// Dialog.dismiss may be called from any thread, so closing the dialog from the
				// loader is allowed.
				progDialog.dismiss();
			}
			
		});
		
		dataLoadThread.start(); //데이터 로딩..
		 
	}
	
	/**
	 * Loads the receiver frames for CHARCTERTYPE into Constants. standChar holds six idle frames
	 * and standChar2 six large-dish idle frames. arrMoveChar rows 0 and 1 hold the left and right
	 * moves, and rows 2 and 3 the large-dish left and right moves. Only the idle and normal move
	 * frames differ per character. A type outside 0 to 3 leaves the arrays as they were.
	 */
	public void setReceiverBmp() {
		// 0 : 식판, 1 : 군인, 2 : 사무라이, 3 : 메이드
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inPurgeable = true;
		option.inDither = true;
		
		if(Constants.CHARCTERTYPE == 0) {
			Constants.standChar = new Bitmap[6];
			Constants.standChar[0] = BitmapFactory.decodeResource(r, R.drawable.stay_dish_1 , option);
			Constants.standChar[1] = BitmapFactory.decodeResource(r, R.drawable.stay_dish_2 , option);
			Constants.standChar[2] = BitmapFactory.decodeResource(r, R.drawable.stay_dish_3 , option);
			Constants.standChar[3] = BitmapFactory.decodeResource(r, R.drawable.stay_dish_4 , option);
			Constants.standChar[4] = BitmapFactory.decodeResource(r, R.drawable.stay_dish_5 , option);
			Constants.standChar[5] = BitmapFactory.decodeResource(r, R.drawable.stay_dish_6 , option);
			
			Constants.standChar2 = new Bitmap[6];
			Constants.standChar2[0] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_1 , option);
			Constants.standChar2[1] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_2 , option);
			Constants.standChar2[2] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_3 , option);
			Constants.standChar2[3] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_4 , option);
			Constants.standChar2[4] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_5 , option);
			Constants.standChar2[5] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_6 , option);
			
			Constants.arrMoveChar = new Bitmap[4][4];
			Constants.arrMoveChar[0][0] = BitmapFactory.decodeResource(r, R.drawable.dish_left_1 , option);
			Constants.arrMoveChar[0][1] = BitmapFactory.decodeResource(r, R.drawable.dish_left_2 , option);
			Constants.arrMoveChar[0][2] = BitmapFactory.decodeResource(r, R.drawable.dish_left_3 , option);
			Constants.arrMoveChar[0][3] = BitmapFactory.decodeResource(r, R.drawable.dish_left_4 , option);

			Constants.arrMoveChar[1][0] = BitmapFactory.decodeResource(r, R.drawable.dish_right_1 , option);
			Constants.arrMoveChar[1][1] = BitmapFactory.decodeResource(r, R.drawable.dish_right_2 , option);
			Constants.arrMoveChar[1][2] = BitmapFactory.decodeResource(r, R.drawable.dish_right_3 , option);
			Constants.arrMoveChar[1][3] = BitmapFactory.decodeResource(r, R.drawable.dish_right_4 , option);

			Constants.arrMoveChar[2][0] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_1 , option);
			Constants.arrMoveChar[2][1] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_2 , option);
			Constants.arrMoveChar[2][2] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_3 , option);
			Constants.arrMoveChar[2][3] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_4 , option);

			Constants.arrMoveChar[3][0] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_1 , option);
			Constants.arrMoveChar[3][1] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_2 , option);
			Constants.arrMoveChar[3][2] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_3 , option);
			Constants.arrMoveChar[3][3] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_4 , option);
			
		}else if(Constants.CHARCTERTYPE == 1) {
			Constants.standChar = new Bitmap[6];
			Constants.standChar[0] = BitmapFactory.decodeResource(r, R.drawable.stay_soldier_1 , option);
			Constants.standChar[1] = BitmapFactory.decodeResource(r, R.drawable.stay_soldier_2 , option);
			Constants.standChar[2] = BitmapFactory.decodeResource(r, R.drawable.stay_soldier_3 , option);
			Constants.standChar[3] = BitmapFactory.decodeResource(r, R.drawable.stay_soldier_4 , option);
			Constants.standChar[4] = BitmapFactory.decodeResource(r, R.drawable.stay_soldier_5 , option);
			Constants.standChar[5] = BitmapFactory.decodeResource(r, R.drawable.stay_soldier_6 , option);
			
			Constants.standChar2 = new Bitmap[6];
			Constants.standChar2[0] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_1 , option);
			Constants.standChar2[1] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_2 , option);
			Constants.standChar2[2] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_3 , option);
			Constants.standChar2[3] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_4 , option);
			Constants.standChar2[4] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_5 , option);
			Constants.standChar2[5] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_6 , option);
			
			Constants.arrMoveChar = new Bitmap[4][4];
			Constants.arrMoveChar[0][0] = BitmapFactory.decodeResource(r, R.drawable.left_soldier_1 , option);
			Constants.arrMoveChar[0][1] = BitmapFactory.decodeResource(r, R.drawable.left_soldier_2 , option);
			Constants.arrMoveChar[0][2] = BitmapFactory.decodeResource(r, R.drawable.left_soldier_3 , option);
			Constants.arrMoveChar[0][3] = BitmapFactory.decodeResource(r, R.drawable.left_soldier_4 , option);

			Constants.arrMoveChar[1][0] = BitmapFactory.decodeResource(r, R.drawable.right_soldier_1 , option);
			Constants.arrMoveChar[1][1] = BitmapFactory.decodeResource(r, R.drawable.right_soldier_2 , option);
			Constants.arrMoveChar[1][2] = BitmapFactory.decodeResource(r, R.drawable.right_soldier_3 , option);
			Constants.arrMoveChar[1][3] = BitmapFactory.decodeResource(r, R.drawable.right_soldier_4 , option);

			Constants.arrMoveChar[2][0] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_1 , option);
			Constants.arrMoveChar[2][1] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_2 , option);
			Constants.arrMoveChar[2][2] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_3 , option);
			Constants.arrMoveChar[2][3] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_4 , option);

			Constants.arrMoveChar[3][0] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_1 , option);
			Constants.arrMoveChar[3][1] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_2 , option);
			Constants.arrMoveChar[3][2] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_3 , option);
			Constants.arrMoveChar[3][3] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_4 , option);
		}else if(Constants.CHARCTERTYPE == 2) {
			Constants.standChar = new Bitmap[6];
			Constants.standChar[0] = BitmapFactory.decodeResource(r, R.drawable.stay_samurai_1 , option);
			Constants.standChar[1] = BitmapFactory.decodeResource(r, R.drawable.stay_samurai_2 , option);
			Constants.standChar[2] = BitmapFactory.decodeResource(r, R.drawable.stay_samurai_3 , option);
			Constants.standChar[3] = BitmapFactory.decodeResource(r, R.drawable.stay_samurai_4 , option);
			Constants.standChar[4] = BitmapFactory.decodeResource(r, R.drawable.stay_samurai_5 , option);
			Constants.standChar[5] = BitmapFactory.decodeResource(r, R.drawable.stay_samurai_6 , option);
			
			Constants.standChar2 = new Bitmap[6];
			Constants.standChar2[0] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_1 , option);
			Constants.standChar2[1] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_2 , option);
			Constants.standChar2[2] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_3 , option);
			Constants.standChar2[3] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_4 , option);
			Constants.standChar2[4] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_5 , option);
			Constants.standChar2[5] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_6 , option);
			
			Constants.arrMoveChar = new Bitmap[4][4];
			Constants.arrMoveChar[0][0] = BitmapFactory.decodeResource(r, R.drawable.left_samurai_1 , option);
			Constants.arrMoveChar[0][1] = BitmapFactory.decodeResource(r, R.drawable.left_samurai_2 , option);
			Constants.arrMoveChar[0][2] = BitmapFactory.decodeResource(r, R.drawable.left_samurai_3 , option);
			Constants.arrMoveChar[0][3] = BitmapFactory.decodeResource(r, R.drawable.left_samurai_4 , option);

			Constants.arrMoveChar[1][0] = BitmapFactory.decodeResource(r, R.drawable.right_samurai_1 , option);
			Constants.arrMoveChar[1][1] = BitmapFactory.decodeResource(r, R.drawable.right_samurai_2 , option);
			Constants.arrMoveChar[1][2] = BitmapFactory.decodeResource(r, R.drawable.right_samurai_3 , option);
			Constants.arrMoveChar[1][3] = BitmapFactory.decodeResource(r, R.drawable.right_samurai_4 , option);

			Constants.arrMoveChar[2][0] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_1 , option);
			Constants.arrMoveChar[2][1] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_2 , option);
			Constants.arrMoveChar[2][2] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_3 , option);
			Constants.arrMoveChar[2][3] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_4 , option);

			Constants.arrMoveChar[3][0] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_1 , option);
			Constants.arrMoveChar[3][1] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_2 , option);
			Constants.arrMoveChar[3][2] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_3 , option);
			Constants.arrMoveChar[3][3] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_4 , option);
		}else if(Constants.CHARCTERTYPE == 3) {
			
			Constants.standChar = new Bitmap[6];
			Constants.standChar[0] = BitmapFactory.decodeResource(r, R.drawable.stay_maid_1 , option);
			Constants.standChar[1] = BitmapFactory.decodeResource(r, R.drawable.stay_maid_2 , option);
			Constants.standChar[2] = BitmapFactory.decodeResource(r, R.drawable.stay_maid_3 , option);
			Constants.standChar[3] = BitmapFactory.decodeResource(r, R.drawable.stay_maid_4 , option);
			Constants.standChar[4] = BitmapFactory.decodeResource(r, R.drawable.stay_maid_5 , option);
			Constants.standChar[5] = BitmapFactory.decodeResource(r, R.drawable.stay_maid_6 , option);
			
			Constants.standChar2 = new Bitmap[6];
			Constants.standChar2[0] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_1 , option);
			Constants.standChar2[1] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_2 , option);
			Constants.standChar2[2] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_3 , option);
			Constants.standChar2[3] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_4 , option);
			Constants.standChar2[4] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_5 , option);
			Constants.standChar2[5] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_6 , option);
			
			Constants.arrMoveChar = new Bitmap[4][4];
			Constants.arrMoveChar[0][0] = BitmapFactory.decodeResource(r, R.drawable.left_maid_1 , option);
			Constants.arrMoveChar[0][1] = BitmapFactory.decodeResource(r, R.drawable.left_maid_2 , option);
			Constants.arrMoveChar[0][2] = BitmapFactory.decodeResource(r, R.drawable.left_maid_3 , option);
			Constants.arrMoveChar[0][3] = BitmapFactory.decodeResource(r, R.drawable.left_maid_4 , option);

			Constants.arrMoveChar[1][0] = BitmapFactory.decodeResource(r, R.drawable.right_maid_1 , option);
			Constants.arrMoveChar[1][1] = BitmapFactory.decodeResource(r, R.drawable.right_maid_2 , option);
			Constants.arrMoveChar[1][2] = BitmapFactory.decodeResource(r, R.drawable.right_maid_3 , option);
			Constants.arrMoveChar[1][3] = BitmapFactory.decodeResource(r, R.drawable.right_maid_4 , option);

			Constants.arrMoveChar[2][0] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_1 , option);
			Constants.arrMoveChar[2][1] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_2 , option);
			Constants.arrMoveChar[2][2] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_3 , option);
			Constants.arrMoveChar[2][3] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_4 , option);

			Constants.arrMoveChar[3][0] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_1 , option);
			Constants.arrMoveChar[3][1] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_2 , option);
			Constants.arrMoveChar[3][2] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_3 , option);
			Constants.arrMoveChar[3][3] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_4 , option);
		}
	}
	
	/**
	 * Counters for the score roll animation. The setScore(int) thread writes them, and the
	 * runnables it posts to the main thread read them at the moment they run.
	 */
	private int loopI = 0;
	private int loopJ = 0;
	
	/**
	 * Starts a new round in place without reloading bitmaps: a fresh grid, 9 life parts, zero
	 * score, pile limit 9, base speed 2 and no zoom, with the view's zoom and magnet effects
	 * switched off. Button and ad changes are posted to main-thread handlers, so they run there
	 * whichever thread calls this. Item counts return to the P_ counts through initItemCnt, and
	 * the receiver is centred.
	 */
	public void reGameInit () {
		// Cells are null from here until initCreateStorageEgg below fills them, so nothing may
		// read the grid in between.
		sushiStorage = new SushiStorage[MAX_W][MAX_H];
		Constants.LIFE_CNT = 9;
		// setLife(0) redraws the hearts for the reset LIFE_CNT without adding any.
		setLife(0);
		gameOverYn = false;
		gameScore = 0;
		setScore(gameScore);
		Constants.EGG_PILEUP_MAX_CNT = 9;
		Constants.P_RECEIVER_SPEED = 2;
		Constants.DISH_ZOOM = 0;
		
		// mView is null until confirmHandler has run, so each view call is guarded.
		if(mView != null ) {
			mView.setZoomItem(false);
		}
		
		if(mView != null ) {
			mView.setMagnetItem(false);
		}
		
		// Only the receiver and shoes buttons are made visible again here. The magnet and wasabi
		// buttons keep their visibility and are only re-enabled in the runnable below.
		if(Constants.ITEM_RECEIVER_USE_FLAG) {
			zoomHandler.post(new Runnable() {
				@Override
				public void run() {
					receiverItemBtn.setVisibility(View.VISIBLE);
				}
			});
		}
		
		if(Constants.ITEM_SHOES_USE_FLAG) {
			shoseHandler.post(new Runnable() {
				@Override
				public void run() {
					shoesItemBtn.setVisibility(View.VISIBLE);
				}
			});
		}
		
		initHandler.post(new Runnable() {
			@Override
			public void run() {
				if(Constants.ITEM_MAGNET_USE_FLAG){
					magnetItemBtn.setBackgroundResource(R.drawable.cash_magnet);
					magnetItemBtn.setEnabled(true);
				}
				
				if(Constants.ITEM_RECEIVER_USE_FLAG) {
					receiverItemBtn.setBackgroundResource(R.drawable.cash_bigsize);
					receiverItemBtn.setEnabled(true);
				}
				
				if(Constants.ITEM_SHOES_USE_FLAG) {
					shoesItemBtn.setBackgroundResource(R.drawable.cash_shoes);
					shoesItemBtn.setEnabled(true);
				}
				
				if(Constants.ITEM_WASABI_REMOVE_USE_FLAG) {
					wasabiRemoveItemBtn.setBackgroundResource(R.drawable.cash_sushi);
					wasabiRemoveItemBtn.setEnabled(true);
				}
				
				// Mission icons are found again by name, so the static array points at this
				// activity's views.
				for(int i = 0; i < missionImg.length; i++) {
					missionImg[i] = (ImageView) findViewById(getResources().getIdentifier("img_mission_"+i, "id", Constants.PACKAGE_NAME));
				}
				
				// For character 0 a new banner is made on every restart, placed at the bottom this
				// time.
				if(Constants.CHARCTERTYPE == 0) {
					adam = new AdamUtil(SushiInfinityGame.this, adLayout, Gravity.BOTTOM, true);
				}
			}
		});
		
		initCreateStorageEgg();
		
		itemHandler.post(new Runnable() {
			@Override
			public void run() {
				initItemCnt();
			}
		});
		
		// Centres the receiver on the 800-unit reference width scaled by PHONE_WIDTH_RATE; with a
		// rate of 1.5 that is 600.
		Constants.RECEIVER_POSITION_X = (int)((800f*Constants.PHONE_WIDTH_RATE)/2f);
		
		setLevel(); //레벨 표시하기.
	}
	
	/**
	 * Fills every cell with a new SushiStorage that knows its own column and row, with its bomb
	 * and display flags cleared. The grid array must already exist. Each call replaces all 49
	 * cells, so any pieces on the board are lost.
	 */
	public void initCreateStorageEgg() {
		for(int i = 0; i < MAX_W; i++) {
			for(int j = 0; j < MAX_H; j++) {
				SushiStorage egg = new SushiStorage(this);
				egg.setColIdx(i);
				egg.setRowIdx(j);
				egg.setBombYn(false);
				egg.setDisYn(false);
				sushiStorage[i][j] = egg;
			}
		}
	}
	
	/**
	 * Prepares the level in GAME_LEVEL: ninja frames, background, item speed and missions, then
	 * asks setMission to redraw the mission counts. Levels 1 to 15 use the normal ninja frames;
	 * every other value, including 0, uses the w_ frames. The background index rises every four
	 * levels. Level 10 passes key <= 12 and gets index 2, level 29 or higher gets 7, and level 0
	 * fails the first test and lands on index 1.
	 */
	public void initCreateMission() {
		int key = Constants.GAME_LEVEL;
		
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inPurgeable = true;
		option.inDither = true;
		
		if(key > 0 && key <= 15) {
			Constants.NINJA_THROW_BMP = new Bitmap[6];
			Constants.NINJA_THROW_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_1 , option);
			Constants.NINJA_THROW_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_2 , option);
			Constants.NINJA_THROW_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_3 , option);
			Constants.NINJA_THROW_BMP[3] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_4 , option);
			Constants.NINJA_THROW_BMP[4] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_5 , option);
			Constants.NINJA_THROW_BMP[5] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_6 , option);
			
			Constants.NINJA_READY_BMP = new Bitmap[10];
			Constants.NINJA_READY_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_1 , option);
			Constants.NINJA_READY_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_2 , option);
			Constants.NINJA_READY_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_3 , option);
			Constants.NINJA_READY_BMP[3] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_4 , option);
			Constants.NINJA_READY_BMP[4] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_5 , option);
			Constants.NINJA_READY_BMP[5] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_6 , option);
			Constants.NINJA_READY_BMP[6] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_7 , option);
			Constants.NINJA_READY_BMP[7] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_8 , option);
			Constants.NINJA_READY_BMP[8] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_9 , option);
			Constants.NINJA_READY_BMP[9] = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_10 , option);
		}else {
			Constants.NINJA_THROW_BMP = new Bitmap[6];
			Constants.NINJA_THROW_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_throw_1 , option);
			Constants.NINJA_THROW_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_throw_2 , option);
			Constants.NINJA_THROW_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_throw_3 , option);
			Constants.NINJA_THROW_BMP[3] = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_throw_4 , option);
			Constants.NINJA_THROW_BMP[4] = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_throw_5 , option);
			Constants.NINJA_THROW_BMP[5] = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_throw_6 , option);
			
			Constants.NINJA_READY_BMP = new Bitmap[10];
			Constants.NINJA_READY_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_1 , option);
			Constants.NINJA_READY_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_2 , option);
			Constants.NINJA_READY_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_3 , option);
			Constants.NINJA_READY_BMP[3] = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_4 , option);
			Constants.NINJA_READY_BMP[4] = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_5 , option);
			Constants.NINJA_READY_BMP[5] = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_6 , option);
			Constants.NINJA_READY_BMP[6] = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_7 , option);
			Constants.NINJA_READY_BMP[7] = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_8 , option);
			Constants.NINJA_READY_BMP[8] = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_9 , option);
			Constants.NINJA_READY_BMP[9] = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_10 , option);
		}
		
		if(key > 0 && key <= 4) {
			Constants.GAME_BG_INDEX = 0;
		}else if(key <= 8) {
			Constants.GAME_BG_INDEX = 1;
		}else if(key <= 12) {
			Constants.GAME_BG_INDEX = 2;
		}else if(key <= 16) {
			Constants.GAME_BG_INDEX = 3;
		}else if(key <= 20) {
			Constants.GAME_BG_INDEX = 4;
		}else if(key <= 24) {
			Constants.GAME_BG_INDEX = 5;
		}else if(key <= 28) {
			Constants.GAME_BG_INDEX = 6;
		}else {
			Constants.GAME_BG_INDEX = 7;
		}

		// Each case sets the item speed and mission count and gives mission i piece type i, so a
		// level with 5 missions asks for types 0 to 4. Levels 1 to 3 have 3, 4 and 5 missions, and
		// level 4 has 3 with a larger count offset. Levels 11 to 15 run at speed 3 and 16 to 20 at
		// speed 4. Level 21 or higher, or 0, takes the default of 6 missions at speed 5.
		switch (key) {
			case 1:
				Constants.P_ITEM_SPEED = 2;
				Constants.GAME_MISSION_CNT = 3;
				eggTypeMission = new int[Constants.GAME_MISSION_CNT];
				eggCntMission = new int[Constants.GAME_MISSION_CNT];
				for(int i = 0; i < eggTypeMission.length; i++) {
					eggTypeMission[i] = i;
					eggCntMission[i] = Util.rand(3)+1;
				}
				break;
			case 2:
				Constants.P_ITEM_SPEED = 2;
				Constants.GAME_MISSION_CNT = 4;
				eggTypeMission = new int[Constants.GAME_MISSION_CNT];
				eggCntMission = new int[Constants.GAME_MISSION_CNT];
				for(int i = 0; i < eggTypeMission.length; i++) {
					eggTypeMission[i] = i;
					eggCntMission[i] = Util.rand(3)+1;
				}
				break;
			case 3:
				Constants.P_ITEM_SPEED = 2;
				Constants.GAME_MISSION_CNT = 5;
				eggTypeMission = new int[Constants.GAME_MISSION_CNT];
				eggCntMission = new int[Constants.GAME_MISSION_CNT];
				for(int i = 0; i < eggTypeMission.length; i++) {
					eggTypeMission[i] = i;
					eggCntMission[i] = Util.rand(3)+1;
				}
				break;
			case 4:
				Constants.P_ITEM_SPEED = 2;
				Constants.GAME_MISSION_CNT = 3;
				eggTypeMission = new int[Constants.GAME_MISSION_CNT];
				eggCntMission = new int[Constants.GAME_MISSION_CNT];
				for(int i = 0; i < eggTypeMission.length; i++) {
					eggTypeMission[i] = i;
					eggCntMission[i] = Util.rand(3)+5;
				}
				break;
			case 5:
				Constants.P_ITEM_SPEED = 2;
				Constants.GAME_MISSION_CNT = 4;
				eggTypeMission = new int[Constants.GAME_MISSION_CNT];
				eggCntMission = new int[Constants.GAME_MISSION_CNT];
				for(int i = 0; i < eggTypeMission.length; i++) {
					eggTypeMission[i] = i;
					eggCntMission[i] = Util.rand(3)+3;
				}
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				Constants.P_ITEM_SPEED = 2;
				Constants.GAME_MISSION_CNT = 5;
				eggTypeMission = new int[Constants.GAME_MISSION_CNT];
				eggCntMission = new int[Constants.GAME_MISSION_CNT];
				for(int i = 0; i < eggTypeMission.length; i++) {
					eggTypeMission[i] = i;
					eggCntMission[i] = Util.rand(5)+4;
				}
				break;
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				Constants.P_ITEM_SPEED = 3;
				Constants.GAME_MISSION_CNT = 4;
				eggTypeMission = new int[Constants.GAME_MISSION_CNT];
				eggCntMission = new int[Constants.GAME_MISSION_CNT];
				for(int i = 0; i < eggTypeMission.length; i++) {
					eggTypeMission[i] = i;
					eggCntMission[i] = Util.rand(5)+4;
				}
				break;
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				Constants.P_ITEM_SPEED = 4;
				Constants.GAME_MISSION_CNT = 5;
				eggTypeMission = new int[Constants.GAME_MISSION_CNT];
				eggCntMission = new int[Constants.GAME_MISSION_CNT];
				for(int i = 0; i < eggTypeMission.length; i++) {
					eggTypeMission[i] = i;
					eggCntMission[i] = Util.rand(3)+6;
				}
				break;
			default:
				Constants.P_ITEM_SPEED = 5;
				Constants.GAME_MISSION_CNT = 6;
				eggTypeMission = new int[Constants.GAME_MISSION_CNT];
				eggCntMission = new int[Constants.GAME_MISSION_CNT];
				for(int i = 0; i < eggTypeMission.length; i++) {
					eggTypeMission[i] = i;
					eggCntMission[i] = Util.rand(2)+7;
				}
				break;
		}
		
		setMission();
		
	}
	
	/**
	 * Ends the shoes effect after 10 seconds. The tick interval equals the length, so onTick does
	 * nothing and only onFinish matters. It restores speed 2 and re-enables the button, unless the
	 * button text reads 0; then the button keeps its pressed image and stays disabled.
	 */
	private void receiverSpeedUpTimer() {
		mSpeedUpCountDown = new CountDownTimer(10000, 10000) {
			
			@Override
			public void onTick(long millisUnitiFinished) {
			}
			
			@Override
			public void onFinish() {
				Constants.P_RECEIVER_SPEED = 2;
				if("0".equals(shoesItemBtn.getText().toString())) {
					shoesItemBtn.setBackgroundResource(R.drawable.cash_shoes_p);
				}else {
					shoesItemBtn.setBackgroundResource(R.drawable.cash_shoes);
					shoesItemBtn.setEnabled(true);
				}
			}
		}.start();
	}
	
	/**
	 * The magnet effect lasts 10 seconds. onFinish turns it off in the view and restores the
	 * button the same way the shoes timer does.
	 */
	private void magnetItemTimer() {
		mMagnetCountDown = new CountDownTimer(10000, 10000) {
			
			@Override
			public void onTick(long millisUnitiFinished) {
			}
			
			@Override
			public void onFinish() {
				mView.setMagnetItem(false);
				if("0".equals(magnetItemBtn.getText().toString())) {
					magnetItemBtn.setBackgroundResource(R.drawable.cash_magnet_p);
				}else {
					magnetItemBtn.setBackgroundResource(R.drawable.cash_magnet);
					magnetItemBtn.setEnabled(true);
				}
			}
		}.start();
	}
	
	/**
	 * The enlarged receiver lasts 15 seconds. onFinish sets DISH_ZOOM back to 0 before turning off
	 * the view's zoom, then restores the button unless no uses are left.
	 */
	private void receiverZoomTimer() {
		mZoomCountDown = new CountDownTimer(15000, 15000) {
			
			@Override
			public void onTick(long millisUnitiFinished) {
			}
			
			@Override
			public void onFinish() {
				Constants.DISH_ZOOM = 0;
				mView.setZoomItem(false);
				if("0".equals(receiverItemBtn.getText().toString())) {
					receiverItemBtn.setBackgroundResource(R.drawable.cash_bigsize_p);
				}else {
					receiverItemBtn.setBackgroundResource(R.drawable.cash_bigsize);
					receiverItemBtn.setEnabled(true);
				}
			}
		}.start();
	}
	
	/**
	 * Uses GONE rather than INVISIBLE, so buttons for items the character lacks take no room in
	 * the layout.
	 */
	private void setItemView() {
		if(Constants.ITEM_MAGNET_USE_FLAG){
			magnetItemBtn.setVisibility(View.VISIBLE);
		}else {
			magnetItemBtn.setVisibility(View.GONE);
		}
		
		if(Constants.ITEM_RECEIVER_USE_FLAG) {
			receiverItemBtn.setVisibility(View.VISIBLE);
		}else {
			receiverItemBtn.setVisibility(View.GONE);
		}
		
		if(Constants.ITEM_SHOES_USE_FLAG) {
			shoesItemBtn.setVisibility(View.VISIBLE);
		}else {
			shoesItemBtn.setVisibility(View.GONE);
		}
		
		if(Constants.ITEM_WASABI_REMOVE_USE_FLAG) {
			wasabiRemoveItemBtn.setVisibility(View.VISIBLE);
		}else {
			wasabiRemoveItemBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Draws GAME_LEVEL as two digit images on the main thread. Levels of 10 or more take their
	 * first two characters, so 12 shows 1 and 2. Lower levels show a leading 0, so 7 shows 0 and
	 * 7.
	 */
	public void setLevel() {
		final String levelStr = String.valueOf(Constants.GAME_LEVEL);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(Constants.GAME_LEVEL >= 10) {
					level1Img.setBackgroundResource(arrNumRes[Integer.parseInt(levelStr.substring(0,1))]);
					level2Img.setBackgroundResource(arrNumRes[Integer.parseInt(levelStr.substring(1,2))]);
				}else {
					level1Img.setBackgroundResource(arrNumRes[0]);
					level2Img.setBackgroundResource(arrNumRes[Constants.GAME_LEVEL]);
				}
			}
		});
	}
	
	/**
	 * Adds addLife to LIFE_CNT, which counts thirds of a heart, caps it at 15 and redraws on the
	 * main thread. Example: LIFE_CNT 8 gives 8/3 = 2 full hearts in slots 0 and 1 and a remainder
	 * of 2, so slot 2 shows life_2. At 15 the remainder is 0, so no slot past the fifth heart is
	 * touched. A loss also plays sound 7, and reaching 0 or less calls gameover.
	 */
	public void setLife(final int addLife) {
		Constants.LIFE_CNT += addLife;
		
		if(Constants.LIFE_CNT > 15) {
			Constants.LIFE_CNT = 15;
		}
		
		// Both parts are computed now and captured, so the redraw shows this call's result even if
		// LIFE_CNT changes before the runnable runs.
		final int lifeCnt = Constants.LIFE_CNT / 3; 
		final int lifePartCnt = Constants.LIFE_CNT % 3;
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				for(int i = 0; i < 5; i++) {
					// All five hearts are blanked first, so hearts above the new count disappear.
					lifeImg[i].setBackgroundResource(R.drawable.space);
				}
				
				if(addLife < 0) {
					EffectSoundUtil.getInstance().play(7, true);
				}
				
				for(int i = 0; i < lifeCnt; i++) {
					lifeImg[i].setBackgroundResource(R.drawable.life_3);
				}
				
				// 7: 게임오버 상태
				if(mView.getState() != 7) {
					if(lifePartCnt != 0) {
						// Only the heart just past the full ones gets a partial image, and only
						// when the remainder is 1 or 2. It is skipped in state 7, which
						// gameover() also uses.
						lifeImg[lifeCnt].setBackgroundDrawable(r.getDrawable(r.getIdentifier("life_"+(lifePartCnt==0?3:lifePartCnt), "drawable", Constants.PACKAGE_NAME)));
					}
				}
				
				// Reads LIFE_CNT on the main thread when the runnable runs, after any changes
				// queued before it.
				if(Constants.LIFE_CNT <= 0) {
					gameover();
				}
			}
		});
	}
	
	/**
	 * The button texts become the store of remaining uses, and each click parses them back with
	 * Integer.parseInt, so they must hold plain numbers. This calls setText, so run it on the main
	 * thread, as confirmHandler and reGameInit do through itemHandler.
	 */
	public void initItemCnt() {
		magnetItemBtn.setText(String.valueOf(Constants.P_ITEM_MAGNET_CNT));
		receiverItemBtn.setText(String.valueOf(Constants.P_ITEM_RECEIVER_CNT));
		shoesItemBtn.setText(String.valueOf(Constants.P_ITEM_SHOES_CNT));
		wasabiRemoveItemBtn.setText(String.valueOf(Constants.P_ITEM_WASABI_REMOVE_CNT));
	}
	
	/**
	 * Posts the mission count redraw to the main thread.
	 */
	public void setMission() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				setMissionCntImg();
			}
		});
	}
	
	public void setMission(final int eggType, final int eggCnt) {
		handler.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	public void setMissionCntImg() {
	}
	
	/**
	 * Adds jumsu points to the running score and starts the redraw.
	 */
	public void setGameScore(int jumsu) {
		gameScore += jumsu;
		setScore(gameScore);
	}
	
	/**
	 * Drops caught pieces into the grid. The column comes from the receiver's centre, not the
	 * touch point, and the pieces land on top of that column's highest piece. Only the leading run
	 * of same-type pieces in the pile drops; the rest move to the front of the pile, and
	 * rightCheck then clears any finished runs.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// Cleared when a type 6 piece is dropped outside column 0, so that drop earns no points.
		boolean addJumsuFlg = true;
		
		if(pauseYn) return true;
		
		int checkEggPileUpCnt = 0;
		
		// Centre of the receiver: its left x plus half its width.
		int storageX = Receiver.x + (Constants.RECEIVER_W/2);
		
		int eventAction = MotionEvent.ACTION_DOWN;
		
		// With control mode 1, a drag moves the receiver and only a second-finger down drops the
		// pile. In other modes eventAction stays ACTION_DOWN, the drop action.
		if(Constants.GAME_CONTROL == 1) {
			if(event.getAction() == MotionEvent.ACTION_MOVE) {
				// A drag moves the receiver straight to the finger's x.
				Constants.RECEIVER_POSITION_X = (int)event.getX();
			}
			// 두 번째 손가락 터치로 쌓기
			eventAction = MotionEvent.ACTION_POINTER_2_DOWN;
		}
		
		// Every event that is not a drop still runs rightCheck, so finished runs are cleared
		// between drops too.
		if(event.getAction() != eventAction) {
			rightCheck();
			return true;
		}
		
		// The pile of caught pieces held by the view; its slots may be null or empty.
		EggPileUp[] eggPileUp = mView.getEggPileUp();
		
		for(int i = 0; i < eggPileUp.length; i++) {
			if(eggPileUp[i] != null && eggPileUp[i].isExist()) {
				checkEggPileUpCnt++;
			}
		}
		
		// With nothing caught there is nothing to drop.
		if(checkEggPileUpCnt <= 0) return true;
		
		int selectedCol = 0;
		
		// Columns start 160 units from the left and are 80 units wide, both scaled by
		// PHONE_WIDTH_RATE. At a rate of 1.0, a centre of 250 falls in 240 to 319 and picks column
		// 1. Anything from 640 up is column 6, and a centre left of 160 keeps the starting value
		// 0.
		if(storageX >= (int)(Constants.PHONE_WIDTH_RATE*160f) && storageX < (int)((Constants.PHONE_WIDTH_RATE*160f)+(Constants.PHONE_WIDTH_RATE*80f))) {
			selectedCol = 0;
		}else if(storageX >= (int)((Constants.PHONE_WIDTH_RATE*160f)+(Constants.PHONE_WIDTH_RATE*80f)) && storageX < (int)((Constants.PHONE_WIDTH_RATE*160f)+(Constants.PHONE_WIDTH_RATE*80f)*2f)) {
			selectedCol = 1;
		}else if(storageX >= (int)((Constants.PHONE_WIDTH_RATE*160f)+(Constants.PHONE_WIDTH_RATE*80f)*2f) && storageX < (int)((Constants.PHONE_WIDTH_RATE*160f)+(Constants.PHONE_WIDTH_RATE*80f)*3f)) {
			selectedCol = 2;
		}else if(storageX >= (int)((Constants.PHONE_WIDTH_RATE*160f)+(Constants.PHONE_WIDTH_RATE*80f)*3f) && storageX < (int)((Constants.PHONE_WIDTH_RATE*160f)+(Constants.PHONE_WIDTH_RATE*80f)*4f)) {
			selectedCol = 3;
		}else if(storageX >= (int)((Constants.PHONE_WIDTH_RATE*160f)+(Constants.PHONE_WIDTH_RATE*80f)*4f) && storageX < (int)((Constants.PHONE_WIDTH_RATE*160f)+(Constants.PHONE_WIDTH_RATE*80f)*5f)) {
			selectedCol = 4;
		}else if(storageX >= (int)((Constants.PHONE_WIDTH_RATE*160f)+(Constants.PHONE_WIDTH_RATE*80f)*5f) && storageX < (int)((Constants.PHONE_WIDTH_RATE*160f)+(Constants.PHONE_WIDTH_RATE*80f)*6f)) {
			selectedCol = 5;
		}else if(storageX >= (int)((Constants.PHONE_WIDTH_RATE*160f)+(Constants.PHONE_WIDTH_RATE*80f)*6f)) {
			selectedCol = 6;
		}
		
		// Finds the highest occupied row of the column, or -1 when it is empty, so the first piece
		// lands at maxRowIdx+1. A column whose top row is filled takes no drop.
		int maxRowIdx = -1;
		for(int j = 0; j < MAX_H; j++) {
			if(sushiStorage[selectedCol][j].isExist() == true && sushiStorage[selectedCol][j].getRowIdx() < MAX_H) {
				if(maxRowIdx < sushiStorage[selectedCol][j].getRowIdx()) {
					maxRowIdx = sushiStorage[selectedCol][j].getRowIdx();
				}
			}
		}
		
		if((maxRowIdx+1) >= MAX_H) {
			return true;
		}
		
		// Drop sound, played only when a drop goes ahead.
		EffectSoundUtil.getInstance().play(6);
		
		// Column 0 accepts only the type 6 piece. If the front piece is anything else, each piece
		// placed there costs a third of a heart and is marked as a bomb.
		boolean checkMoulder = false;
		
		if(selectedCol == 0 && eggPileUp[0] != null && eggPileUp[0].getEggType() != 6) {
			checkMoulder = true;
		}
		
		// A type 6 front piece dropped into any other column costs one third of a heart once and
		// turns off the 100-point award.
		if(eggPileUp[0] != null && eggPileUp[0].getEggType() == 6) {
			if(selectedCol > 0) {
				setLife(-1);
				addJumsuFlg = false;
			}
		}
		
		// Measures how many pieces at the front share a type; sameMaxIndex ends as the index of
		// the last slot in that run. With front types 2, 2, 5 it becomes 1, so two pieces drop and
		// the 5 stays.
		int sameMaxIndex = 0;
		for(int j = 0; j < eggPileUp.length-1; j++) {
			if(eggPileUp[j] != null && eggPileUp[j].isExist() == true ) {
				if(eggPileUp[j].getEggType() != eggPileUp[j+1].getEggType()) {
					break;
				}else {
					sameMaxIndex = j+1;
				}
			}
		}
		
		// Places the run on the column from maxRowIdx+1 upward and stops at the top row, so pieces
		// that do not fit stay in the pile. Each placed piece is marked as existing and moving.
		// Each piece that is not a bomb earns 100 points unless addJumsuFlg was cleared.
		for(int j = 0; j < sameMaxIndex+1; j++) {
			if(eggPileUp[j] != null && eggPileUp[j].isExist() == true ) {
				if(maxRowIdx+1+j >= MAX_H) break;
				if(checkMoulder) {
					setLife(-1);
					sushiStorage[selectedCol][maxRowIdx+1+j].setBombYn(true);
				}else {
					sushiStorage[selectedCol][maxRowIdx+1+j].setBombYn(false);
					if(addJumsuFlg) {
						setGameScore(100);
					}
				}
				
				sushiStorage[selectedCol][maxRowIdx+1+j].setEggType(eggPileUp[j].getEggType());
				sushiStorage[selectedCol][maxRowIdx+1+j].setExist(true);
				sushiStorage[selectedCol][maxRowIdx+1+j].setMoveYn(true);
				sushiStorage[selectedCol][maxRowIdx+1+j].setDisYn(false);
				eggPileUp[j].setExist(false);
			}
		}
		
		// Copies each piece still in the pile into slot nextSlot and clears the slot it came from.
		// After a drop the front slots are empty, so the remaining pieces shift forward in order:
		// with dropped, dropped, 5, the 5 moves to slot 0.
		int nextSlot = 0;
		for(int j = 0; j < eggPileUp.length; j++) {
			if(eggPileUp[j] != null && eggPileUp[j].isExist()) {
				eggPileUp[nextSlot].setExist(eggPileUp[j].isExist());
				eggPileUp[nextSlot].setEggType(eggPileUp[j].getEggType());
				eggPileUp[j].setExist(false);
				nextSlot++;
			}
		}
		
		rightCheck();
		
		return true;
	}
	
	/**
	 * Scans each column from row 0 upward for runs of three or more equal pieces, type 6 excluded,
	 * and clears them. cnt counts the current run and endY marks its top row. Once the third piece
	 * matches, the run grows one row at a time, up to four more rows, while neighbours stay equal.
	 * Cleared cells stay empty until updateBlock pulls pieces down, and at the end column 0 is
	 * checked for a full stack of type 6.
	 */
	public void rightCheck() {
		int cnt = 1;
		int endY = 0;
		for(int i = 0; i < sushiStorage.length; i++) {
			cnt =1;
			for(int j = 0; j < sushiStorage[0].length-1; j++) {
				if(sushiStorage[i][j].isExist() && sushiStorage[i][j+1].isExist()) {
					if(sushiStorage[i][j].getEggType() != 6 && sushiStorage[i][j].getEggType() == sushiStorage[i][j+1].getEggType()) {
						cnt++;
						endY = j+1;
						// Example, bottom-up types 3, 3, 3, 3, 1: at j = 1, cnt reaches 3 with
						// endY 2. The next check finds rows 2 and 3 equal, so cnt becomes 4 and
						// endY 3. Row 4 differs, so growth stops, and the loop below clears rows 3
						// down to 0.
						if(cnt == 3) {
							boolean checkBlockFlg = false;
							if(j+2 < MAX_H) {
								if(sushiStorage[i][j+1].isExist() && sushiStorage[i][j+2].isExist()) {
									if(sushiStorage[i][j+1].getEggType() == sushiStorage[i][j+2].getEggType()) {
										cnt++;
										endY++;
										checkBlockFlg = true;
									}
								}
							}
							
							if(checkBlockFlg && j+3 < MAX_H) {
								if(sushiStorage[i][j+2].isExist() && sushiStorage[i][j+3].isExist()) {
									if(sushiStorage[i][j+2].getEggType() == sushiStorage[i][j+3].getEggType()) {
										cnt++;
										endY++;
									}else {
										checkBlockFlg = false;
									}
								}else {
									checkBlockFlg = false;
								}
							}
							
							if(checkBlockFlg && j+4 < MAX_H) {
								if(sushiStorage[i][j+3].isExist() && sushiStorage[i][j+4].isExist()) {
									if(sushiStorage[i][j+3].getEggType() == sushiStorage[i][j+4].getEggType()) {
										cnt++;
										endY++;
									}else {
										checkBlockFlg = false;
									}
								}else {
									checkBlockFlg = false;
								}
							}
							
							if(checkBlockFlg && j+5 < MAX_H) {
								if(sushiStorage[i][j+4].isExist() && sushiStorage[i][j+5].isExist()) {
									if(sushiStorage[i][j+4].getEggType() == sushiStorage[i][j+5].getEggType()) {
										cnt++;
										endY++;
									}else {
										checkBlockFlg = false;
									}
								}else {
									checkBlockFlg = false;
								}
							}
							
							if(checkBlockFlg && j+6 < MAX_H) {
								if(sushiStorage[i][j+5].isExist() && sushiStorage[i][j+6].isExist()) {
									if(sushiStorage[i][j+5].getEggType() == sushiStorage[i][j+6].getEggType()) {
										cnt++;
										endY++;
									}
								}
							}
							
							int tmpEggCnt = 0;
							// The cell cnt/2 steps down from the top of the run is marked as a
							// bomb; in the four-piece example above that is row 1.
							int bombCenterPosition = (cnt/2);
							
							for(int l = endY; l > endY-cnt; l--) {
								if(l >= MAX_H) continue;
								if(bombCenterPosition == tmpEggCnt) {
									sushiStorage[i][l].setBombYn(true);
								}
								sushiStorage[i][l].setExist(false);
								// Each cleared cell hands the view a new SushiMissionClear at its
								// position, carrying the run length, and sound 9 plays once per
								// run.
								mView.setSushiMissionClear(new SushiMissionClear(sushiStorage[i][l].getX(), sushiStorage[i][l].getY(), sushiStorage[i][l].getEggType(), this));
								mView.getSushiMissionClear().setEggCnt(cnt);
								mView.getSushiMissionClear().setExist(true);
								if(tmpEggCnt == 0) {
									EffectSoundUtil.getInstance().play(9);
								}
								tmpEggCnt++;
							}
							
							// Resets the count so the scan continues above the cleared run. Those
							// cells no longer exist, so they cannot join a new run.
							cnt = 1;
						}
					}else {
						cnt = 1;
					}
				}else {
					// An empty cell (a piece that has just burst) ends the run.
					cnt = 1;
				}
			}
		}

		// Counts type 6 pieces in column 0. More than 6 means all seven rows hold one; that gives
		// back a full heart of 3 parts and clears the whole column as bombs.
		int moulderCnt = 0;
		for(int j = 0; j < sushiStorage[0].length; j++) {
			if(sushiStorage[0][j].isExist() == true && sushiStorage[0][j].getEggType() == 6) {
				moulderCnt++;
			}
		}
		
		if(moulderCnt > 6) {
			setLife(3);
			for(int j = 0; j < sushiStorage[0].length; j++) {
				sushiStorage[0][j].setBombYn(true);
				sushiStorage[0][j].setExist(false);
			}
			return;
		}
		
	}
	
	/**
	 * Clears every type 6 piece in columns 1 to 6 and marks each as a bomb; column 0, where that
	 * type belongs, is left alone. The gaps stay until updateBlock closes them.
	 */
	public void removeWasabi () {
		for(int i = 1; i < sushiStorage.length; i++) {
			for(int j = 0; j < sushiStorage[0].length; j++) {
				if(sushiStorage[i][j].isExist() == true && sushiStorage[i][j].getEggType() == 6) {
					sushiStorage[i][j].setBombYn(true);
					sushiStorage[i][j].setExist(false);
				}
			}
		}
	}
	
	/**
	 * Closes gaps in columns 1 to 6. For each empty cell it copies in the type of the nearest
	 * piece above, empties that cell, and flags the moved piece for display. Example: bottom-up A,
	 * empty, empty, B moves B to row 1. Column 0 is not compacted. rightCheck runs afterwards,
	 * since the pieces that fell may form new runs.
	 */
	public void updateBlock() {
		for(int i = 1; i < sushiStorage.length; i++) {
			for(int j = 0; j < sushiStorage[0].length; j++) {
				if(sushiStorage[i][j].isExist() == false) {
					for(int k = j+1; k < sushiStorage[0].length; k++) {
						if(sushiStorage[i][k].isExist() == true) {
							sushiStorage[i][j].setEggType(sushiStorage[i][k].getEggType());
							sushiStorage[i][j].setExist(true);
							sushiStorage[i][j].setDisYn(true);
							
							sushiStorage[i][k].setExist(false);
							sushiStorage[i][k].setDisYn(false);
							break;
						}
					}
				}
			}
		}
		
		rightCheck();
	}
	
	/**
	 * Scores a cleared run. Each piece is worth 300 in a run of 3, 400 in a run of 4, 600 in a run
	 * of 5 and 1000 in any other length. So 3 pieces give 900, 4 give 1600, 5 give 3000 and 6 give
	 * 6000.
	 */
	public void setGameInfo(int eggType,int eggCnt) {
		int jumsu = 0;
		
		if(eggCnt == 3) {
			jumsu = 300;
		}else if(eggCnt == 4) {
			jumsu = 400;
		}else if(eggCnt == 5) {
			jumsu = 600;
		}else {
			jumsu = 1000;
		}
		
		gameScore += (eggCnt * jumsu);
		
		setScore(gameScore);
		
		setMission(eggType, eggCnt);
		
	}
	
	protected void onRestart() {
		super.onRestart();
	}

	protected void onStart() {
		super.onStart();
	}

	/**
	 * Restarts the zoom and magnet timers from their full length, since CountDownTimer.start
	 * counts from now, and registers the first accelerometer if the device has one. When
	 * Util.isNull reports DIE_CHK, the activity closes at once. Otherwise a round paused by
	 * onPause resumes its music and reopens the drawer, unless the game was already over.
	 */
	protected void onResume() {
		super.onResume();
		if(mZoomCountDown != null) {
			mZoomCountDown.start();
		}
		
		if(mMagnetCountDown != null) {
			mMagnetCountDown.start();
		}
		
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		
		if(sensors.size() > 0) {
			sensorManager.registerListener(sensorEventListener, sensors.get(0), SensorManager.SENSOR_DELAY_GAME);
		}
		
		if(Util.isNull(Constants.DIE_CHK)) {
			finish(); 
		}else {
			if(pauseYn) {
				if(!gameOverYn) {
					backSoundStart();
					// The view is made only when loading has finished.
					if(mDialerDrawer != null && mView != null) {
						mView.setInit(5);
						mDialerDrawer.open();
					}
				}
				
				// Touches stay paused while the drawer is open.
				pauseYn = mDialerDrawer.isOpened();
			}
		}
	}
	
	/**
	 * Unregisters the accelerometer every time. When DIE_CHK is set, it also stops the music,
	 * pauses touches, puts the view in state 5 and cancels the zoom and magnet timers.
	 */
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(sensorEventListener);
		if(Util.isNotNull(Constants.DIE_CHK)) {
			backSoundStop();
			pauseYn = true;
			if(mView != null) {
				mView.setInit(5);
			}
			if(mZoomCountDown != null) {
				mZoomCountDown.cancel();
			}
			
			if(mMagnetCountDown != null) {
				mMagnetCountDown.cancel();
			}
		}
		
		// System.gc only asks the runtime to collect; it does not force a collection.
		System.gc();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Animates the score, then draws the real value. A background thread makes 100 steps, with i
	 * and j each running 0 to 9, and posts a runnable per step that shows the counters in the
	 * lowest digits. Three digits roll for a target over 900, two for one over 90, and one
	 * otherwise.
	 */
	public void setScore(final int rightScore) {
		
		Thread scoreT = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					for(int i = 0; i < 10; i++) {
						for(int j = 0; j < 10; j++) {
							loopJ = j;
							loopI = i;
							handler.post(new Runnable() {
								@Override
								public void run() {
									if(rightScore > 900) {
										score4Img.setBackgroundResource(arrNumRes[loopI]);
										score5Img.setBackgroundResource(arrNumRes[loopJ]);
										score6Img.setBackgroundResource(arrNumRes[loopJ]);
									}else if(rightScore > 90) {
										score5Img.setBackgroundResource(arrNumRes[loopI]);
										score6Img.setBackgroundResource(arrNumRes[loopJ]);
									}else {
										score6Img.setBackgroundResource(arrNumRes[loopJ]);
									}
								}
							});
							
							// One millisecond between steps spreads the 100 posts over at least
							// 100 ms.
							Thread.sleep(1);
						}
					}
					// Sent after the roll, so the last frame drawn shows gameScore as it stands
					// then, not rightScore.
					scoreHandler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
				}
			}
		});
		
		scoreT.start();
	}
	
	/**
	 * Draws gameScore into six digit images, padded on the left with 0: 2350 shows 0, 0, 2, 3, 5,
	 * 0, and 123456 shows all six digits. At 100000 or more, only the first six characters are
	 * drawn. Scores from 50 to 99 show their two digits, and scores below 50 show all zeros.
	 */
	private Handler scoreHandler = new Handler() {
    	@Override
    	public void handleMessage(android.os.Message msg) {
    		String scoreStr = String.valueOf(gameScore);
    	
    		if(gameScore >= 100000){
    			score1Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(0,1))]);
    			score2Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(1,2))]);
    			score3Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(2,3))]);
    			score4Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(3,4))]);
    			score5Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(4,5))]);
    			score6Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(5,6))]);
    		}else if(gameScore >= 10000){
    			score1Img.setBackgroundResource(R.drawable.game_nm_0);
    			score2Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(0,1))]);
    			score3Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(1,2))]);
    			score4Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(2,3))]);
    			score5Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(3,4))]);
    			score6Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(4,5))]);
    		}else if(gameScore >= 1000){
    			score1Img.setBackgroundResource(R.drawable.game_nm_0);
    			score2Img.setBackgroundResource(R.drawable.game_nm_0);
    			score3Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(0,1))]);
    			score4Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(1,2))]);
    			score5Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(2,3))]);
    			score6Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(3,4))]);
    		}else if(gameScore >= 100){
    			score1Img.setBackgroundResource(R.drawable.game_nm_0);
    			score2Img.setBackgroundResource(R.drawable.game_nm_0);
    			score3Img.setBackgroundResource(R.drawable.game_nm_0);
    			score4Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(0,1))]);
    			score5Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(1,2))]);
    			score6Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(2,3))]);
    		}else if(gameScore >= 50){
    			score1Img.setBackgroundResource(R.drawable.game_nm_0);
    			score2Img.setBackgroundResource(R.drawable.game_nm_0);
    			score3Img.setBackgroundResource(R.drawable.game_nm_0);
    			score4Img.setBackgroundResource(R.drawable.game_nm_0);
    			score5Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(0,1))]);
    			score6Img.setBackgroundResource(arrNumRes[Integer.parseInt(scoreStr.substring(1,2))]);
    		}else{
    			score1Img.setBackgroundResource(R.drawable.game_nm_0);
    			score2Img.setBackgroundResource(R.drawable.game_nm_0);
    			score3Img.setBackgroundResource(R.drawable.game_nm_0);
    			score4Img.setBackgroundResource(R.drawable.game_nm_0);
    			score5Img.setBackgroundResource(R.drawable.game_nm_0);
    			score6Img.setBackgroundResource(R.drawable.game_nm_0);
    		}
    	}
    };
	
    /**
     * Picks the music for the level in groups of three. Levels 1 to 3 play track 2, 4 to 6 track
     * 3, and so on up to 25 to 27 on track 10; level 14 gets track 6. Level 28 or higher, or 0,
     * gets track 11. Nothing plays when SOUND_YN is off.
     */
    public void backSoundStart() {
    	if(Constants.SOUND_YN) {
    		int key = Constants.GAME_LEVEL;
    		int gamesound = 0;
    		switch (key) {
				case 1: case 2: case 3:
					gamesound = 2;
					break;
				case 4: case 5: case 6:
					gamesound = 3;
					break;
				case 7: case 8: case 9:
					gamesound = 4;
					break;
				case 10: case 11: case 12: 
					gamesound = 5;
					break;
				case 13: case 14: case 15:
					gamesound = 6;
					break;
				case 16: case 17: case 18:
					gamesound = 7;
					break;
				case 19: case 20: case 21:
					gamesound = 8;
					break;
				case 22: case 23: case 24:
					gamesound = 9;
					break;
				case 25: case 26: case 27:
					gamesound = 10;
					break;
				default:
					gamesound = 11;
					break;
			}
    		BgSoundUtil.getInstance().play(this, gamesound, true);
    	}
    }
	
	/**
	 * Stops the music only when sound is on, matching backSoundStart.
	 */
	public void backSoundStop() {
		if(Constants.SOUND_YN) {
			BgSoundUtil.getInstance().stop();
		}
	}
	
	/**
	 * Repeat loop for the on-screen move buttons. Every 10 ms while flag is true, it sends
	 * mHandler message 1 for left or 2 for right, and nothing while button_flag is 0. All running
	 * loops read the same flag, so one ACTION_UP stops them all.
	 */
	class ChangeThread extends Thread {
		public void run() {
			while (flag) {
				try {
					sleep(10);// 10밀리초동안 슬립...
					if(button_flag == 1) {
						mHandler.sendEmptyMessage(1);// 핸들러에 1을 보냄
					}else if(button_flag == 2) {
						mHandler.sendEmptyMessage(2);// 핸들러에 2를 보냄
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Ends the game screen: stops the music, frees the shared bitmaps, and returns RESULT_OK with
	 * the level and the buy flag to the activity that started this one.
	 */
	public void callFinish () {
		backSoundStop();
		cleanRes();
		
		Intent intent = new Intent();
		intent.putExtra("return_level", Constants.GAME_LEVEL);
		intent.putExtra("return_go_buy", goBuyFlg);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Clears the view's thread first, then recycles and nulls every shared bitmap array. The whole
	 * block sits in one try, so the first failure, such as an array that is already null, skips
	 * all later recycling and nulling.
	 */
	public void cleanRes() {
		if(mView != null) {
			mView.setThread(null);
		}
		try {
			for(int i = 0; i < Constants.standChar.length; i++) {
				Constants.standChar[i].recycle();
			}
			
			for(int i = 0; i < Constants.standChar2.length; i++) {
				Constants.standChar2[i].recycle();
			}
			
			for(int i = 0; i < Constants.arrMoveChar.length; i++) {
				Constants.arrMoveChar[i][0].recycle();
				Constants.arrMoveChar[i][1].recycle();
				Constants.arrMoveChar[i][2].recycle();
				Constants.arrMoveChar[i][3].recycle();
			}
			
			for(int i = 0; i < Constants.EGG_BOMB_BMP.length; i++) {
				Constants.EGG_BOMB_BMP[i].recycle();
			}
			
			for(int i = 0; i < Constants.GOLD_BONUS.length; i++) {
				Constants.GOLD_BONUS[i].recycle();
			}

			for(int i = 0; i < Constants.SKULL.length; i++) {
				Constants.SKULL[i].recycle();
			}
			
			for(int i = 0; i < Constants.MAGNET_BMP.length; i++) {
				Constants.MAGNET_BMP[i].recycle();
			}
			
			for(int i = 0; i < Constants.EGG_BMP.length; i++) {
				Constants.EGG_BMP[i][0].recycle();
				Constants.EGG_BMP[i][1].recycle();
				Constants.EGG_BMP[i][2].recycle();
				Constants.EGG_BMP[i][3].recycle();
			}

			for(int i = 0; i < Constants.EGG_EFFECT_01_BMP.length; i++) {
				Constants.EGG_EFFECT_01_BMP[i].recycle();
			}
			
			for(int i = 0; i < Constants.EGG_EFFECT_02_BMP.length; i++) {
				Constants.EGG_EFFECT_02_BMP[i].recycle();
			}
			
			for(int i = 0; i < Constants.EGG_EFFECT_03_BMP.length; i++) {
				Constants.EGG_EFFECT_03_BMP[i].recycle();
			}
			
			for(int i = 0; i < Constants.EGG_EFFECT_04_BMP.length; i++) {
				Constants.EGG_EFFECT_04_BMP[i].recycle();
			}
			
			for(int i = 0; i < Constants.CAT_EFFECT_BMP.length; i++) {
				Constants.CAT_EFFECT_BMP[i].recycle();
			}
			
			for(int i = 0; i < Constants.GAME_BG_BMP.length; i++) {
				Constants.GAME_BG_BMP[i].recycle();
			}
			
			for(int i = 0; i < Constants.POP_READY_BMP.length; i++) {
				Constants.POP_READY_BMP[i].recycle();
			}
			
			for(int i = 0; i < Constants.TRUE_BMP.length; i++) {
				Constants.TRUE_BMP[i].recycle();
			}
			
			for(int i = 0; i < Constants.MISSION_CLEAR_BMP.length; i++) {
				Constants.MISSION_CLEAR_BMP[i].recycle();
			}
			
			for(int i = 0; i < Constants.NINJA_THROW_BMP.length; i++) {
				Constants.NINJA_THROW_BMP[i].recycle();
			}
			
			for(int i = 0; i < Constants.NINJA_READY_BMP.length; i++){
				Constants.NINJA_READY_BMP[i].recycle();
			}
			
			Constants.standChar = null;
			Constants.standChar2 = null;
			Constants.arrMoveChar = null;
			Constants.EGG_BOMB_BMP = null;
			Constants.MAGNET_BMP = null;
			Constants.EGG_BMP = null;
			Constants.GOLD_BONUS = null;
			Constants.SKULL = null;
			Constants.EGG_EFFECT_01_BMP = null;
			Constants.EGG_EFFECT_02_BMP = null;
			Constants.EGG_EFFECT_03_BMP = null;
			Constants.EGG_EFFECT_04_BMP = null;
			Constants.CAT_EFFECT_BMP = null;
			Constants.GAME_BG_BMP = null;
			Constants.POP_READY_BMP = null;
			Constants.TRUE_BMP = null;
			Constants.MISSION_CLEAR_BMP = null;
			Constants.NINJA_THROW_BMP = null;
			Constants.NINJA_READY_BMP = null;
		}catch(Exception e) {
		}
	}
	
	/**
	 * Shared between the touch listener and the repeat threads, which read it on other threads;
	 * volatile makes each change visible there.
	 */
	private volatile boolean flag = false;
	/**
	 * Direction for the repeat threads: 0 means none, 1 left, 2 right.
	 */
	private int button_flag= 0;
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
        	// Each touch event starts with no direction; only the cases below set one.
        	button_flag= 0;
        	
        	switch (v.getId()) {
			case R.id.btn_left_move:
				switch (event.getAction()) {
				// ACTION_DOWN falls through into ACTION_MOVE on purpose. A press sets the running
				// flag before it starts the repeat thread, then sets the direction.
				case MotionEvent.ACTION_DOWN:
					flag = true;
					thd = new ChangeThread();
					thd.setDaemon(true);
					thd.start();// 스레드 시작...
				case MotionEvent.ACTION_MOVE:
					button_flag = 1;
					flag = true;
					break;
				// Releasing the button stops every repeat loop and clears the direction.
				case MotionEvent.ACTION_UP:
					flag = false;
					button_flag = 0;
					break;
				}
				break;

			case R.id.btn_right_move:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					flag = true;
					thd = new ChangeThread();
					thd.setDaemon(true);
					thd.start();// 스레드 시작...
				case MotionEvent.ACTION_MOVE:
					button_flag = 2;
					flag = true;
					break;
				case MotionEvent.ACTION_UP:
					flag = false;
					button_flag = 0;
					break;
				}
				break;
			}

        	// Returning false leaves the event unconsumed, so the button's own touch handling
        	// still runs.
        	return false;
        }
    };
	
	/**
	 * Handles every button. Item buttons read the remaining count from their own text and act only
	 * when it is above 0. The magnet, receiver and shoes buttons start a timed effect, show the
	 * pressed image and disable themselves; their timer re-enables them only while uses remain.
	 * The wasabi button acts at once and disables itself only when its count reaches 0.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			SharedPreferences.Editor editor = prefs.edit();
			switch(v.getId()) {
				case R.id.btn_magnet_item:
					int remaindMagnet = Integer.parseInt(magnetItemBtn.getText().toString());
					if(remaindMagnet > 0) {
						mView.setMagnetItem(true);
						magnetItemTimer();
						magnetItemBtn.setBackgroundResource(R.drawable.cash_magnet_p);
						magnetItemBtn.setEnabled(false);
						remaindMagnet--;
						if(remaindMagnet <= 0) { remaindMagnet = 0; }
						magnetItemBtn.setText(String.valueOf(remaindMagnet));
					}
					
					break;
				case R.id.btn_wasabi_remove_item:
					int remaindWasabi = Integer.parseInt(wasabiRemoveItemBtn.getText().toString());
					if(remaindWasabi > 0) {
						removeWasabi();
						if(--remaindWasabi <= 0) { 
							remaindWasabi = 0;
							wasabiRemoveItemBtn.setBackgroundResource(R.drawable.cash_sushi_p);
							wasabiRemoveItemBtn.setEnabled(false);
						}
						wasabiRemoveItemBtn.setText(String.valueOf(remaindWasabi));
					}
					break;
				case R.id.btn_receiver_item:
					int remaindReceiverItem = Integer.parseInt(receiverItemBtn.getText().toString());
					if(remaindReceiverItem > 0) {
						// The enlarged receiver adds 40 reference units, scaled; at a rate of 1.5,
						// DISH_ZOOM is 60.
						Constants.DISH_ZOOM = (int)(Constants.PHONE_WIDTH_RATE*40);
						mView.setZoomItem(true);
						receiverZoomTimer();
						receiverItemBtn.setBackgroundResource(R.drawable.cash_bigsize_p);
						receiverItemBtn.setEnabled(false);
						if(--remaindReceiverItem < 0) { remaindReceiverItem = 0; }
						receiverItemBtn.setText(String.valueOf(remaindReceiverItem));
					}
					break;
				case R.id.btn_shoes_item:
					int remaindShoes = Integer.parseInt(shoesItemBtn.getText().toString());
					if(remaindShoes > 0) {
						// Speed 5 for 10 seconds; receiverSpeedUpTimer sets it back to 2.
						Constants.P_RECEIVER_SPEED = 5;
						receiverSpeedUpTimer();
						shoesItemBtn.setBackgroundResource(R.drawable.cash_shoes_p);
						shoesItemBtn.setEnabled(false);
						if(--remaindShoes < 0) { remaindShoes = 0; }
						shoesItemBtn.setText(String.valueOf(remaindShoes));
					}
					break;
				case R.id.btn_pause:
					// Pauses only when the view reports state 4, so pressing again while paused
					// does nothing.
					if(mView.getState() == 4) {
						mView.setInit(5);
						mDialerDrawer.open();
					}
					
					break;
				case R.id.btn_slid_restart:
					mDialerDrawer.close();
					mView.setInit(3);
					break;
				case R.id.btn_slid_list:
					mView.setInit(8);
					break;
				case R.id.btn_slid_sound:
					// Flips the sound setting, saves it under PREF_SOUND_YN with commit so it is
					// written before returning, and starts or stops the music to match.
					if(Constants.SOUND_YN) {
						backSoundStop();
						editor.putBoolean("PREF_SOUND_YN", false);
						editor.commit();
						Constants.SOUND_YN = false;
						setSoundBtn.setBackgroundResource(R.drawable.bt_sound_off);
					}else {
						editor.putBoolean("PREF_SOUND_YN", true);
						editor.commit();
						Constants.SOUND_YN = true;
						setSoundBtn.setBackgroundResource(R.drawable.bt_sound_on);
						backSoundStart();
					}
					break;
				case R.id.btn_slid_close:
					mDialerDrawer.close();
					mView.setInit(2);
					break;
				// Both regame buttons restart through view state 3 and close the popup that
				// gameover opened in pw.
				case R.id.btn_game_clear_regame:
					mView.setInit(3);
					pw.dismiss();
					break;
				case R.id.btn_game_over_regame:
					mView.setInit(3);
					pw.dismiss();
					break;
				case R.id.btn_game_over_main:
					mView.setInit(8);
					pw.dismiss();
					break;
			}
		}
    };
    
    /**
     * Ends the round once. It cancels all three item timers; then, if the view is not yet in state
     * 7, it marks the game over, saves a new high score, waits one second on the calling thread,
     * plays sound 2, and shows the game over popup offset by 50 scaled units. The state 7 test
     * keeps repeated calls from opening a second popup.
     */
    public void gameover() {
    	if(mSpeedUpCountDown != null) {
    		mSpeedUpCountDown.cancel();
    	}
    	
    	if(mZoomCountDown != null) {
			mZoomCountDown.cancel();
		}
    	
    	if(mMagnetCountDown != null) {
    		mMagnetCountDown.cancel();
    	}
    	
    	if(mView.getState() != 7){
    		gameOverYn = true;
    		mView.setInit(7);
    		// The no-argument setScore saves and uploads the high score; it is not the score
    		// animation.
    		setScore();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			EffectSoundUtil.getInstance().play(2);
			try {
				// The last constructor argument makes the popup focusable, so it takes input while
				// it is shown.
				pw = new PopupWindow(gameoverLayout, (int)(Constants.PHONE_WIDTH_RATE*460),(int)(Constants.PHONE_HEIGHT_RATE*300),true);
				pw.showAtLocation(gameoverLayout, Gravity.CENTER, (int)(Constants.PHONE_WIDTH_RATE*50), 0);
			}catch(Exception e) {
				// Without the popup there is no button left, so the game closes.
				mView.setInit(8);
			}
    	}
		
    }
    
    /**
     * Saves the score as the new high score only when it beats the stored one, since a tie does
     * not count, and then uploads it.
     */
    protected void setScore() {
		boolean isHighScore = false;
		
		if(gameScore > Constants.HIGH_SCORE_INFINITY) {
			Constants.HIGH_SCORE_INFINITY = gameScore;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("PREF_INFINITY_HIGH_SCORE", gameScore);
			editor.commit();
			isHighScore = true;
		}
		
		if(isHighScore) {
			setScoreServer();
		}
    }
    
	private ScoreConnect serverCon;
	
	/**
	 * Uploads the high score on a background thread, keeping the network call off the main thread.
	 * If setScore throws, errMsg is replaced with the str_9001 string. Either way, the result is
	 * sent to scoreConnectHandler in a Bundle.
	 */
	protected void setScoreServer() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String errMsg = ""; 
				try {
					serverCon.setScore("flyingsushi", phoneNum, Constants.HIGH_SCORE_INFINITY, SushiInfinityGame.this);
				} catch (Exception e) {
					errMsg = getString(R.string.str_9001);
				}
				Message msg = scoreConnectHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("errMsg", errMsg);
				msg.setData(bundle);
				scoreConnectHandler.sendMessage(msg);
			}
		});
		thread.start();
	}
	
	/**
	 * Receives the upload result on the main thread and reads errMsg back out of the message
	 * Bundle.
	 */
	Handler scoreConnectHandler =  new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String errMsg = (String) msg.getData().get("errMsg");
			Util.isNotNull(errMsg);
		}
	};
	
	/**
	 * Volume keys change the volume through MediaVolumUtil and are consumed. Back pauses and opens
	 * the drawer only when the view is in state 4; it is consumed in every state, so it never
	 * closes the activity itself. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				mvUtil.incVolume();
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				mvUtil.decVolume();
				break;
			case KeyEvent.KEYCODE_BACK:
				if(mView.getState() == 4) {
					mView.setInit(5);
					mDialerDrawer.open();
				}
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		
		return result;
	}
	
	/**
	 * Stores the accelerometer's y-axis reading, values[1], in Constants.S_GX for other code to
	 * use. The listener is live only between onResume and onPause.
	 */
	private final SensorEventListener sensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				Constants.S_GX = event.values[1];
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};
	
	/**
	 * Moves the receiver 4 units per repeat message, within a range that runs from 160 scaled
	 * units on the left to 800 scaled units minus its width and 90 more. Example at rate 1.0 with
	 * RECEIVER_W 80: the range is 160 to 630. A step from 628 goes to 632, and the next message
	 * finds it past 630 and only clamps it back, so it can overshoot by up to 4 for one tick.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(Constants.RECEIVER_POSITION_X < (int)(160f * Constants.PHONE_WIDTH_RATE)) {
				Constants.RECEIVER_POSITION_X = (int)(160f * Constants.PHONE_WIDTH_RATE);
			}else if(Constants.RECEIVER_POSITION_X > (int)(800f * Constants.PHONE_WIDTH_RATE - Constants.RECEIVER_W - (90f*Constants.PHONE_WIDTH_RATE)))  {
				Constants.RECEIVER_POSITION_X = (int)(800f * Constants.PHONE_WIDTH_RATE - Constants.RECEIVER_W - (90f*Constants.PHONE_WIDTH_RATE));
			}else {
				switch (msg.what) {
					case 1:
						Constants.RECEIVER_POSITION_X -= 4;
						break;
					case 2:
						Constants.RECEIVER_POSITION_X += 4;
						break;
				}
			}
		}
	};
}
