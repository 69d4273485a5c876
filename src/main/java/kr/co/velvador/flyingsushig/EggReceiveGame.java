/*
 * Runs one stage of a falling-piece stacking game. A background thread decodes the sprites into
 * static Constants arrays, builds a 7 by 7 eggStorage grid and the level's mission counts, and
 * then messages confirmHandler, which creates the EggRecevieGameView on the main thread. Touches
 * drop the pile held in the view into a grid column, and rightCheck clears runs of three or more
 * equal types within a column. Score, lives and missions change through methods that post view
 * updates to handlers. Missions reaching zero lead to gameClear and lives reaching zero to
 * gameover; both move the view to state 7.
 */
package kr.co.velvador.flyingsushig;

import android.app.Activity;
import android.app.ProgressDialog;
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

import kr.co.velvador.flyingsushig.entity.EggMissionClear;
import kr.co.velvador.flyingsushig.entity.EggPileUp;
import kr.co.velvador.flyingsushig.entity.EggStorage;
import kr.co.velvador.flyingsushig.entity.Receiver;
import kr.co.velvador.flyingsushig.util.AdamUtil;
import kr.co.velvador.flyingsushig.util.BgSoundUtil;
import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.EffectSoundUtil;
import kr.co.velvador.flyingsushig.util.MediaVolumUtil;
import kr.co.velvador.flyingsushig.util.Util;

/**
 * 게임 실행 및 게임점수관련
 * 
 */
public class EggReceiveGame extends Activity {

	/**
	 * Resources handle, assigned in onCreate just before the loader thread starts. Every
	 * decodeResource call reads it, including those in setReceiverBmp and initCreateMission, so
	 * none of them may run before that assignment. setLife and setPopupWindow also use it to look
	 * up drawables by name.
	 */
	private Resources r;
	/**
	 * Game grid indexed [column][row], MAX_W columns by MAX_H rows. Because it is static, it
	 * outlives the activity instance. The loader thread and reGameInit each allocate a fresh array
	 * and then call initCreateStorageEgg, so every cell is null between those two steps.
	 */
	public static  EggStorage eggStorage[][];
	/**
	 * Seven columns and seven rows. onTouchEvent maps the receiver's x position into exactly seven
	 * column bands, and rightCheck's look-ahead probes stop at h+6, so changing either size means
	 * changing those chains as well.
	 */
	public static final int MAX_W  = 7;
	public static final int MAX_H  = 7;

	/**
	 * Six score digit images, with score1Img the most significant; scoreHandler pads them with
	 * zeros on the left. They are looked up on the loader thread and stay null until it reaches
	 * that point.
	 */
	private ImageView score1Img,score2Img,score3Img,score4Img,score5Img,score6Img;
	private ImageView level1Img,level2Img, levelTitImg;
	/**
	 * One image per life slot, maxLife long. setLife treats each slot as three life units, which
	 * is why LIFE_CNT is capped at 15 (5 slots times 3).
	 */
	private ImageView lifeImg[];
	public static ImageView missionImg[];
	public static Handler missionHandler = new Handler();
	/**
	 * Remaining-count digit for each mission slot. Slot i sits inside missionFrameLayout[i], and
	 * setMissionCntImg shows only the first eggCntMission.length frames.
	 */
	private ImageView missionCntImg[];
	private ImageView gameClearResultImg;
	private Button magnetItemBtn;	// 자석
	private Button shoesItemBtn;
	private Button receiverItemBtn;
	private Button wasabiRemoveItemBtn;	// 와사비 지우기
	private FrameLayout adLayout;
	private AdamUtil adam;
	/**
	 * Handler() binds to the looper of the thread that constructs it. The framework builds the
	 * activity on the main thread, so runnables posted here from the loader thread or from
	 * setScore's worker change views on the UI thread.
	 */
	private Handler handler = new Handler();
	private Handler zoomHandler = new Handler();
	private Handler shoseHandler = new Handler();
	private Handler itemHandler = new Handler();
	private Handler initHandler = new Handler();
	private Handler clearHandler = new Handler();
	private MediaVolumUtil mvUtil = null;

	/**
	 * Null until confirmHandler runs after loading; reGameInit, onResume, onPause and cleanRes
	 * check for null before using it.
	 */
	private EggRecevieGameView mView = null;
	private SensorManager sensorManager; 

	/**
	 * Running score of the current attempt. setScore redraws it, setPopupWindow compares it with
	 * the level's high score, and both end paths turn it into points at one point per 30.
	 */
	private int gameScore = 0;
	/**
	 * Drawable ids indexed by digit: entries 0 to 9 are the digit images and entry 10 is the bar
	 * image. Digit values and mission counts index it directly, so any value used here must lie
	 * between 0 and 10.
	 */
	private int arrNumRes[] = new int[11];

	/**
	 * True while the pause drawer is open or the activity is paused. onTouchEvent ignores every
	 * touch while it is set, so no piece can drop while the menu is showing.
	 */
	private boolean pauseYn = false;
	/**
	 * Set by gameClear and gameover and cleared by reGameInit. onResume reads it so it does not
	 * restart background music or reopen the pause drawer once a round has ended.
	 */
	private boolean gameOverYn = false;

	private FrameLayout[] missionFrameLayout;
	/**
	 * Remaining count for each mission slot. initCreateMission always sets eggTypeMission[i] to i,
	 * which lets setMission(eggType, cnt) index this array directly with an egg type; a type at or
	 * beyond the array length has no slot.
	 */
	private int[] eggCntMission;
	private int[] eggTypeMission;
	/**
	 * Set true by gameClear and false by reGameInit; it is public static so other classes can read
	 * it.
	 */
	public static boolean lifeDrawFlg = false;

	/**
	 * Holds whichever popup was opened last. gameover assigns its window to pw as well, so
	 * pw.dismiss() from the game-over buttons closes that window.
	 */
	private PopupWindow pw;
	private PopupWindow gameoverPw;
	private View gameoverLayout; // 실패화면
	private Button gameOverReGameBtn;
	private Button gameOverMain; // 메인화면
	private View gameclearLayout; // 성공화면
	private Button gameClearMainBtn;
	private Button gameClearNextBtn; 
	private Button gameClearRegameBtn; // 다시하기

	private Button pauseBtn; // 일시정지
	private Button slidCloseBtn;// 일시정지 화면 닫기
	private Button selectListBtn;// 일시정지 화면에서 리스트화면으로
	private Button slidRestartBtn;// 재시작
	private Button setSoundBtn; // 사운드 셋팅
	private Button leftMoveBtn ;// 왼쪽이동
	private Button rightMoveBtn ;// 오른쪽이동
	private Button slideHandleButton; // 슬라이드 핸들 버튼
	private TextView txtHighScore;
	private TextView txtScore;

	private SharedPreferences prefs;
	/**
	 * One-shot item timers. onPause cancels the zoom and magnet timers and onResume starts them
	 * again; mSpeedUpCountDown is cancelled only by gameClear and gameover.
	 */
	private CountDownTimer mSpeedUpCountDown;
	private CountDownTimer mMagnetCountDown;
	private CountDownTimer mZoomCountDown;
	/**
	 * thd is the latest ChangeThread started by a move button. flag is volatile because the touch
	 * listener on the main thread clears it while ChangeThread polls it.
	 */
	private ChangeThread thd;
	private volatile boolean flag = false;

	/**
	 * Stage chosen on the calling screen, read from the select_level extra and copied into
	 * Constants.GAME_LEVEL. The clear popup's next button later advances Constants.GAME_LEVEL, not
	 * this field.
	 */
	private int selectLevel; // 스테이지 번호
	private int maxLife = 5;
	/**
	 * Star rating for the round. gameClear sets it to 1, 2 or 3 from the remaining lives and
	 * reGameInit resets it to 0. setPopupWindow shows the blank image when it is 0 and keeps the
	 * best value per level.
	 */
	private int levelResult = 0;

	/**
	 * Written by setScore's worker thread and read by the runnables it posts, which read them only
	 * when they run on the main thread.
	 */
	private int loopI = 0;
	private int loopJ = 0;

	/**
	 * Sent back to the caller by callFinish as the return_go_buy extra.
	 */
	private boolean goBuyFlg = false;

	/**
	 * Receives message 0 from the loader thread once every bitmap, the grid and the missions
	 * exist. Only then does it add the game view to play_frame, because the view draws from those
	 * arrays. The calls that follow draw the level number, the current lives and the item buttons.
	 */
	private Handler confirmHandler = new Handler(){
		public void handleMessage(Message msg){
			
			FrameLayout layout = (FrameLayout)findViewById(R.id.play_frame);
		    mView = new EggRecevieGameView(EggReceiveGame.this);
			layout.addView(mView);
			setLevel();
			// Adding 0 only redraws. With the LIFE_CNT of 9 set by the loader, 9 / 3 gives three
			// full slots and 9 % 3 gives no partial slot.
			setLife(0);
			setItemView();
			
			// The item counts were copied into Constants.P_ITEM_*_CNT in onCreate. initItemCnt
			// writes them as button text, and that text is the live counter the click listener
			// parses later.
			itemHandler.post(new Runnable(){
				@Override
				public void run() {
					initItemCnt();
				}
			});
			//컨트롤 타입 버튼형이라면 버튼보여주기
			if(Constants.GAME_CONTROL==2){
				rightMoveBtn.setVisibility(View.VISIBLE);
				leftMoveBtn.setVisibility(View.VISIBLE);
			}else{
				rightMoveBtn.setVisibility(View.INVISIBLE);
				leftMoveBtn.setVisibility(View.INVISIBLE);
			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eggrecevie_game);
		// The launching intent must carry an int extra named select_level; getExtras() returns
		// null when the intent has no extras at all.
		selectLevel = this.getIntent().getExtras().getInt("select_level");
		Constants.GAME_LEVEL = selectLevel;

		// The pile cap is set to 9 whenever a stage starts, and reGameInit sets it again on a
		// restart.
		Constants.EGG_PILEUP_MAX_CNT = 9;

		// Receiver sizes are fixed pixel values chosen by phone type and character, not scaled by
		// PHONE_WIDTH_RATE, and the IMPACT size always equals the drawn size here. A character
		// type outside 0 to 3 leaves the previous values in place. RECEIVER_W also feeds the
		// column choice in onTouchEvent and the right-hand limit in mHandler.
		if(Constants.PHONE_TYPE==1){
			switch(Constants.CHARCTERTYPE){
			case 0:
				Constants.RECEIVER_W = 128;
				Constants.RECEIVER_H =  90; 
				Constants.IMPACT_RECEIVER_W = 128;
				Constants.IMPACT_RECEIVER_H =  90;
				break;
			case 1:
				Constants.RECEIVER_W = 200;
				Constants.RECEIVER_H =  150; 
				Constants.IMPACT_RECEIVER_W = 200;
				Constants.IMPACT_RECEIVER_H =  150;
				break;
			case 2:
				Constants.RECEIVER_W = 200;
				Constants.RECEIVER_H =  150;
				Constants.IMPACT_RECEIVER_W = 200;
				Constants.IMPACT_RECEIVER_H =  150;
				break;
			case 3:
				Constants.RECEIVER_W = 200;
				Constants.RECEIVER_H =  150;
				Constants.IMPACT_RECEIVER_W = 200;
				Constants.IMPACT_RECEIVER_H =  150;
				break;
			}
		}else{
			switch(Constants.CHARCTERTYPE){
			case 0:
				Constants.RECEIVER_W = 80;
				Constants.RECEIVER_H =  60; 
				Constants.IMPACT_RECEIVER_W = 80;
				Constants.IMPACT_RECEIVER_H =  60;
				break;
			case 1:
				Constants.RECEIVER_W = 125;
				Constants.RECEIVER_H =  100;
				Constants.IMPACT_RECEIVER_W = 125;
				Constants.IMPACT_RECEIVER_H =  100;
				break;
			case 2:
				Constants.RECEIVER_W = 125;
				Constants.RECEIVER_H =  100;
				Constants.IMPACT_RECEIVER_W = 125;
				Constants.IMPACT_RECEIVER_H =  100;
				break;
			case 3:
				Constants.RECEIVER_W = 125;
				Constants.RECEIVER_H =  100;
				Constants.IMPACT_RECEIVER_W = 125;
				Constants.IMPACT_RECEIVER_H =  100;
				break;
			}
		}

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mvUtil = new MediaVolumUtil(getApplicationContext());      
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// 목숨
		lifeImg = new ImageView[maxLife];	

		// Views are found by generated names img_life_1 to img_life_5. getIdentifier returns 0
		// when a name has no resource, so the layout must define all of them.
		for(int i=0;i<lifeImg.length;i++){
			lifeImg[i] = (ImageView)findViewById(this.getResources().getIdentifier("img_life_" + (i+1), "id", Constants.PACKAGE_NAME));
		}

		// 미션 + 게임스테이지인포
		missionImg = new ImageView[6];
		missionCntImg = new ImageView[6];
		missionFrameLayout = new FrameLayout[6];

		// Mission views use indices 0 to 5 in their names (img_mission_i, img_m i _cnt, mission
		// i). These six-slot arrays hold the largest GAME_MISSION_CNT that initCreateMission sets,
		// which is 6.
		for(int i=0;i<missionImg.length;i++){
			missionImg[i] = (ImageView)findViewById(this.getResources().getIdentifier("img_mission_" + (i), "id", Constants.PACKAGE_NAME));
		}

		for(int i=0;i<missionCntImg.length;i++){
			missionCntImg[i] = (ImageView)findViewById(this.getResources().getIdentifier("img_m" + (i) + "_cnt", "id", Constants.PACKAGE_NAME));
		}

		// 미션레이아웃
		for(int i=0;i<missionFrameLayout.length;i++){
			missionFrameLayout[i] = (FrameLayout)findViewById(this.getResources().getIdentifier("mission" + i, "id", Constants.PACKAGE_NAME));
		}

		// 게임레벨정보
		levelTitImg = (ImageView)findViewById(R.id.img_level_tit);
		level1Img = (ImageView)findViewById(R.id.img_level1);
		level2Img = (ImageView)findViewById(R.id.img_level2);

		// 아이템 셋팅
		magnetItemBtn = (Button)findViewById(R.id.btn_magnet_item);
		magnetItemBtn.setOnClickListener(mClickListener);
		shoesItemBtn = (Button)findViewById(R.id.btn_shoes_item);
		shoesItemBtn.setOnClickListener(mClickListener);
		receiverItemBtn = (Button)findViewById(R.id.btn_receiver_item);
		receiverItemBtn.setOnClickListener(mClickListener);
		wasabiRemoveItemBtn = (Button)findViewById(R.id.btn_wasabi_remove_item);
		wasabiRemoveItemBtn.setOnClickListener(mClickListener);

		// 일시정지관련
		pauseBtn = (Button)findViewById(R.id.btn_pause);
		pauseBtn.setOnClickListener(mClickListener);      
		selectListBtn = (Button)findViewById(R.id.btn_slid_list);
		selectListBtn.setOnClickListener(mClickListener);
		slidRestartBtn = (Button)findViewById(R.id.btn_slid_restart);
		slidRestartBtn.setOnClickListener(mClickListener);
		slidCloseBtn = (Button)findViewById(R.id.btn_slid_close);
		slidCloseBtn.setOnClickListener(mClickListener);
		setSoundBtn = (Button)findViewById(R.id.btn_slid_sound);
		setSoundBtn.setOnClickListener(mClickListener);

		// 오른쪽/왼족 이동
		rightMoveBtn = (Button)findViewById(R.id.btn_right_move);
		rightMoveBtn.setOnTouchListener(mTouchListener);
		leftMoveBtn = (Button)findViewById(R.id.btn_left_move);
		leftMoveBtn.setOnTouchListener(mTouchListener);

		// The item flags are cleared first and then set only for the indices the character's list
		// names. The counts come from per-character arrays, so a different character changes both
		// which items are shown and how many uses each has.
		Constants.ITEM_MAGNET_USE_FLAG = false;
		Constants.ITEM_RECEIVER_USE_FLAG = false;
		Constants.ITEM_SHOES_USE_FLAG = false;
		Constants.ITEM_WASABI_REMOVE_USE_FLAG = false;

		Constants.P_ITEM_MAGNET_CNT = Constants.ITEM_MAGNET_CNT[Constants.CHARCTERTYPE];
		Constants.P_ITEM_RECEIVER_CNT = Constants.ITEM_RECEIVER_CNT[Constants.CHARCTERTYPE];
		Constants.P_ITEM_SHOES_CNT = Constants.ITEM_SHOES_CNT[Constants.CHARCTERTYPE];
		Constants.P_ITEM_WASABI_REMOVE_CNT = Constants.ITEM_WASABI_REMOVE_CNT[Constants.CHARCTERTYPE];

		// Values 1 to 4 in the list enable magnet, receiver zoom, shoes and wasabi removal, and
		// any other value is ignored. For example, a list of {1, 4} leaves the zoom and shoes
		// buttons GONE after setItemView. An unknown character type falls back to the first
		// character's list.
		int useItemArr[] = null;
		switch(Constants.CHARCTERTYPE){
		case 0:
			useItemArr = Constants.CHARACTER_01_ITEM_USE_INDEX;
			break;
		case 1:
			useItemArr = Constants.CHARACTER_02_ITEM_USE_INDEX;
			break;
		case 2:
			useItemArr = Constants.CHARACTER_03_ITEM_USE_INDEX;
			break;
		case 3:
			useItemArr = Constants.CHARACTER_04_ITEM_USE_INDEX;
			break;
		default :
			useItemArr = Constants.CHARACTER_01_ITEM_USE_INDEX;
		}

		for(int i=0;i<useItemArr.length;i++){
			switch(useItemArr[i]){
			case 1:
				// 자석아이템 사용 하냐 안하냐
				Constants.ITEM_MAGNET_USE_FLAG = true;
				break;
			case 2:
				// 받침대 확대 아이템 사용이냐 안하냐
				Constants.ITEM_RECEIVER_USE_FLAG = true;
				break;
			case 3:
				// 신발아이템 사용 하냐 안하냐
				Constants.ITEM_SHOES_USE_FLAG = true;
				break;
			case 4:
				// 와사비  지우기 아이템 사용하냐 안하냐
				Constants.ITEM_WASABI_REMOVE_USE_FLAG = true;
				break;
			}
		}

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		mDialerDrawer = (SlidingDrawer) findViewById(R.id.slidingdrawer);
		slideHandleButton = (Button) findViewById(R.id.slideHandleButton);

		// Only character 0 gets an ad view, so adLayout stays null for the others. For character
		// 0, reGameInit builds another AdamUtil at the bottom, while this one is placed at the
		// top.
		if(Constants.CHARCTERTYPE == 0){
			adLayout = (FrameLayout)findViewById(R.id.layout_ad);
			adam = new AdamUtil(this.getApplicationContext(), adLayout, Gravity.TOP, true);
		}

		// pauseYn follows the drawer, so opening it by drag or by the pause button blocks touches,
		// and closing it lets them through again.
		mDialerDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				pauseYn = true;
			}
		});
		mDialerDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				pauseYn = false;
			}
		});

		// The dialog cannot be cancelled, so the player waits until the loader thread calls
		// dismiss at the end of its run.
		final ProgressDialog progDialog = new ProgressDialog(this);
		progDialog.setMessage("Loading...");
		progDialog.setCancelable(false);
		progDialog.show();

		r = getResources();

		// Loads everything the view needs off the main thread, and the order matters. r must be
		// set first, and setReceiverBmp needs CHARCTERTYPE. eggStorage must be allocated before
		// initCreateStorageEgg. confirmHandler is messaged last, so the view is built only after
		// every array is filled.
		new Thread(new Runnable() {
			public void run() {
				// 분리된 곳에서도 실행된다.
				BitmapFactory.Options option = new BitmapFactory.Options();  
				option.inPurgeable = true;  
				option.inDither = true;  

				score1Img = (ImageView)findViewById(R.id.img_score1);
				score2Img = (ImageView)findViewById(R.id.img_score2);
				score3Img = (ImageView)findViewById(R.id.img_score3);
				score4Img = (ImageView)findViewById(R.id.img_score4);
				score5Img = (ImageView)findViewById(R.id.img_score5);
				score6Img = (ImageView)findViewById(R.id.img_score6);

				// Filled here rather than in the field initialiser, so setLevel, setMissionCntImg
				// and the score display must not run before this point. They are reached through
				// setMission or confirmHandler, both of which come later in this thread.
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

				// Both result layouts are inflated once here and their buttons are wired to
				// mClickListener. Later, gameover and setPopupWindow only wrap them in a new
				// PopupWindow each time.
				final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				gameoverLayout = inflater.inflate(R.layout.pop_gameover, null);
				gameOverReGameBtn = (Button)gameoverLayout.findViewById(R.id.btn_game_over_regame);
				gameOverMain = (Button)gameoverLayout.findViewById(R.id.btn_game_over_main);

				gameOverReGameBtn.setOnClickListener(mClickListener);
				gameOverMain.setOnClickListener(mClickListener);

				gameclearLayout = inflater.inflate(R.layout.pop_gameclear, null);
				gameClearRegameBtn = (Button)gameclearLayout.findViewById(R.id.btn_game_clear_regame);
				gameClearMainBtn = (Button)gameclearLayout.findViewById(R.id.btn_game_clear_main);
				gameClearNextBtn = (Button)gameclearLayout.findViewById(R.id.btn_game_clear_next);
				gameClearResultImg = (ImageView)gameclearLayout.findViewById(R.id.img_game_clear_result);
				txtHighScore = (TextView)gameclearLayout.findViewById(R.id.txt_high_score);
				txtHighScore.setTypeface(Typeface.SERIF);
				txtScore = (TextView)gameclearLayout.findViewById(R.id.txt_score);
				txtScore.setTypeface(Typeface.SERIF);
				gameClearRegameBtn.setOnClickListener(mClickListener);
				gameClearMainBtn.setOnClickListener(mClickListener);
				gameClearNextBtn.setOnClickListener(mClickListener);

				// The button may already be shown, so it is changed on the main thread.
				handler.post(new Runnable(){
					@Override
					public void run() {
						if(Constants.SOUND_YN){
							setSoundBtn.setBackgroundResource(R.drawable.bt_sound_on);
						}else{
							setSoundBtn.setBackgroundResource(R.drawable.bt_sound_off);
						}
					}
				});

				// Loads the receiver sprites chosen by CHARCTERTYPE; this must follow the
				// assignment of r above.
				setReceiverBmp(); //통에 게이지 체우는거

				Constants.EGG_BOMB_BMP = new Bitmap[8];
				Constants.EGG_BOMB_BMP[0]  = BitmapFactory.decodeResource(r, R.drawable.life_boom_1, option);
				Constants.EGG_BOMB_BMP[1]  = BitmapFactory.decodeResource(r, R.drawable.life_boom_2, option);
				Constants.EGG_BOMB_BMP[2]  = BitmapFactory.decodeResource(r, R.drawable.life_boom_3, option);
				Constants.EGG_BOMB_BMP[3]  = BitmapFactory.decodeResource(r, R.drawable.life_boom_4, option);
				Constants.EGG_BOMB_BMP[4]  = BitmapFactory.decodeResource(r, R.drawable.life_boom_5, option);
				Constants.EGG_BOMB_BMP[5]  = BitmapFactory.decodeResource(r, R.drawable.life_boom_6, option);
				Constants.EGG_BOMB_BMP[6]  = BitmapFactory.decodeResource(r, R.drawable.life_boom_7, option);
				Constants.EGG_BOMB_BMP[7]  = BitmapFactory.decodeResource(r, R.drawable.life_boom_8, option);

				Constants.MAGNET_BMP = new Bitmap[3];
				Constants.MAGNET_BMP[0] = BitmapFactory.decodeResource(r, R.drawable.magnet_1, option);
				Constants.MAGNET_BMP[1] = BitmapFactory.decodeResource(r, R.drawable.magnet_2, option);
				Constants.MAGNET_BMP[2] = BitmapFactory.decodeResource(r, R.drawable.magnet_3, option);

				Constants.LIFE_BONUS = new Bitmap[4];
				Constants.LIFE_BONUS[0]  = BitmapFactory.decodeResource(r, R.drawable.life_score_1, option);
				Constants.LIFE_BONUS[1]  = BitmapFactory.decodeResource(r, R.drawable.life_score_2, option);
				Constants.LIFE_BONUS[2]  = BitmapFactory.decodeResource(r, R.drawable.life_score_3, option);
				Constants.LIFE_BONUS[3]  = BitmapFactory.decodeResource(r, R.drawable.life_score_4, option);

				Constants.GOLD_BONUS = new Bitmap[5];
				Constants.GOLD_BONUS[0]  = BitmapFactory.decodeResource(r, R.drawable.gold_1, option);
				Constants.GOLD_BONUS[1]  = BitmapFactory.decodeResource(r, R.drawable.gold_2, option);
				Constants.GOLD_BONUS[2]  = BitmapFactory.decodeResource(r, R.drawable.gold_3, option);
				Constants.GOLD_BONUS[3]  = BitmapFactory.decodeResource(r, R.drawable.gold_4, option);
				Constants.GOLD_BONUS[4]  = BitmapFactory.decodeResource(r, R.drawable.gold_5, option);

				Constants.SKULL = new Bitmap[5];
				Constants.SKULL[0]  = BitmapFactory.decodeResource(r, R.drawable.skull_1, option);
				Constants.SKULL[1]  = BitmapFactory.decodeResource(r, R.drawable.skull_2, option);
				Constants.SKULL[2]  = BitmapFactory.decodeResource(r, R.drawable.skull_3, option);
				Constants.SKULL[3]  = BitmapFactory.decodeResource(r, R.drawable.skull_4, option);
				Constants.SKULL[4]  = BitmapFactory.decodeResource(r, R.drawable.skull_5, option);

				// The row index is the egg type and each row holds four frames. Type 6 uses the
				// wasabi images, and onTouchEvent, rightCheck and removeWasabi single that type
				// out. Row 9 holds the gold bonus images.
				Constants.EGG_BMP = new Bitmap[10][4];
				Constants.EGG_BMP[0][0]  = BitmapFactory.decodeResource(r, R.drawable.sushi_1_1, option);
				Constants.EGG_BMP[0][1]  = BitmapFactory.decodeResource(r, R.drawable.sushi_1_2, option);
				Constants.EGG_BMP[0][2]  = BitmapFactory.decodeResource(r, R.drawable.sushi_1_3, option);
				Constants.EGG_BMP[0][3]  = BitmapFactory.decodeResource(r, R.drawable.sushi_1_4, option);

				Constants.EGG_BMP[1][0]  = BitmapFactory.decodeResource(r, R.drawable.sushi_2_1, option);
				Constants.EGG_BMP[1][1]  = BitmapFactory.decodeResource(r, R.drawable.sushi_2_2, option);
				Constants.EGG_BMP[1][2]  = BitmapFactory.decodeResource(r, R.drawable.sushi_2_3, option);
				Constants.EGG_BMP[1][3]  = BitmapFactory.decodeResource(r, R.drawable.sushi_2_4, option);

				Constants.EGG_BMP[2][0]  = BitmapFactory.decodeResource(r, R.drawable.sushi_3_1, option);
				Constants.EGG_BMP[2][1]  = BitmapFactory.decodeResource(r, R.drawable.sushi_3_2, option);
				Constants.EGG_BMP[2][2]  = BitmapFactory.decodeResource(r, R.drawable.sushi_3_3, option);
				Constants.EGG_BMP[2][3]  = BitmapFactory.decodeResource(r, R.drawable.sushi_3_4, option);

				Constants.EGG_BMP[3][0]  = BitmapFactory.decodeResource(r, R.drawable.sushi_4_1, option);
				Constants.EGG_BMP[3][1]  = BitmapFactory.decodeResource(r, R.drawable.sushi_4_2, option);
				Constants.EGG_BMP[3][2]  = BitmapFactory.decodeResource(r, R.drawable.sushi_4_3, option);
				Constants.EGG_BMP[3][3]  = BitmapFactory.decodeResource(r, R.drawable.sushi_4_4, option);

				Constants.EGG_BMP[4][0]  = BitmapFactory.decodeResource(r, R.drawable.sushi_5_1, option);
				Constants.EGG_BMP[4][1]  = BitmapFactory.decodeResource(r, R.drawable.sushi_5_2, option);
				Constants.EGG_BMP[4][2]  = BitmapFactory.decodeResource(r, R.drawable.sushi_5_3, option);
				Constants.EGG_BMP[4][3]  = BitmapFactory.decodeResource(r, R.drawable.sushi_5_4, option);

				Constants.EGG_BMP[5][0]  = BitmapFactory.decodeResource(r, R.drawable.sushi_6_1, option);
				Constants.EGG_BMP[5][1]  = BitmapFactory.decodeResource(r, R.drawable.sushi_6_2, option);
				Constants.EGG_BMP[5][2]  = BitmapFactory.decodeResource(r, R.drawable.sushi_6_3, option);
				Constants.EGG_BMP[5][3]  = BitmapFactory.decodeResource(r, R.drawable.sushi_6_4, option);

				Constants.EGG_BMP[6][0]  = BitmapFactory.decodeResource(r, R.drawable.sushi_wasabi_1, option);
				Constants.EGG_BMP[6][1]  = BitmapFactory.decodeResource(r, R.drawable.sushi_wasabi_2, option);
				Constants.EGG_BMP[6][2]  = BitmapFactory.decodeResource(r, R.drawable.sushi_wasabi_3, option);
				Constants.EGG_BMP[6][3]  = BitmapFactory.decodeResource(r, R.drawable.sushi_wasabi_4, option);

				Constants.EGG_BMP[7][0]  = BitmapFactory.decodeResource(r, R.drawable.fish_bone_1, option);
				Constants.EGG_BMP[7][1]  = BitmapFactory.decodeResource(r, R.drawable.fish_bone_2, option);
				Constants.EGG_BMP[7][2]  = BitmapFactory.decodeResource(r, R.drawable.fish_bone_3, option);
				Constants.EGG_BMP[7][3]  = BitmapFactory.decodeResource(r, R.drawable.fish_bone_4, option);

				Constants.EGG_BMP[8][0]  = BitmapFactory.decodeResource(r, R.drawable.roach_1, option);
				Constants.EGG_BMP[8][1]  = BitmapFactory.decodeResource(r, R.drawable.roach_2, option);
				Constants.EGG_BMP[8][2]  = BitmapFactory.decodeResource(r, R.drawable.roach_3, option);
				Constants.EGG_BMP[8][3]  = BitmapFactory.decodeResource(r, R.drawable.roach_4, option);

				// 보너스 초밥
				Constants.EGG_BMP[9][0]  = BitmapFactory.decodeResource(r, R.drawable.gold_sushi_1, option);
				Constants.EGG_BMP[9][1]  = BitmapFactory.decodeResource(r, R.drawable.gold_sushi_2, option);
				Constants.EGG_BMP[9][2]  = BitmapFactory.decodeResource(r, R.drawable.gold_sushi_3, option);
				Constants.EGG_BMP[9][3]  = BitmapFactory.decodeResource(r, R.drawable.gold_sushi_4, option);

				Constants.EGG_EFFECT_01_BMP = new Bitmap[6];
				Constants.EGG_EFFECT_01_BMP[0]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_1_1, option);
				Constants.EGG_EFFECT_01_BMP[1]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_1_2, option);
				Constants.EGG_EFFECT_01_BMP[2]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_1_3, option);
				Constants.EGG_EFFECT_01_BMP[3]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_1_4, option);
				Constants.EGG_EFFECT_01_BMP[4]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_1_5, option);
				Constants.EGG_EFFECT_01_BMP[5]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_1_6, option);

				Constants.EGG_EFFECT_02_BMP = new Bitmap[6];
				Constants.EGG_EFFECT_02_BMP[0]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_2_1, option);
				Constants.EGG_EFFECT_02_BMP[1]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_2_2, option);
				Constants.EGG_EFFECT_02_BMP[2]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_2_3, option);
				Constants.EGG_EFFECT_02_BMP[3]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_2_4, option);
				Constants.EGG_EFFECT_02_BMP[4]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_2_5, option);
				Constants.EGG_EFFECT_02_BMP[5]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_2_6, option);

				Constants.EGG_EFFECT_03_BMP = new Bitmap[6];
				Constants.EGG_EFFECT_03_BMP[0]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_3_1, option);
				Constants.EGG_EFFECT_03_BMP[1]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_3_2, option);
				Constants.EGG_EFFECT_03_BMP[2]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_3_3, option);
				Constants.EGG_EFFECT_03_BMP[3]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_3_4, option);
				Constants.EGG_EFFECT_03_BMP[4]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_3_5, option);
				Constants.EGG_EFFECT_03_BMP[5]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_3_6, option);

				Constants.EGG_EFFECT_04_BMP = new Bitmap[6];
				Constants.EGG_EFFECT_04_BMP[0]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_4_1, option);
				Constants.EGG_EFFECT_04_BMP[1]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_4_2, option);
				Constants.EGG_EFFECT_04_BMP[2]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_4_3, option);
				Constants.EGG_EFFECT_04_BMP[3]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_4_4, option);
				Constants.EGG_EFFECT_04_BMP[4]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_4_5, option);
				Constants.EGG_EFFECT_04_BMP[5]  = BitmapFactory.decodeResource(r, R.drawable.egg_fx_4_6, option);

				// Seven frames: gauge_1_1 first, then gauge_1_4 through gauge_6_4.
				Constants.CAT_EFFECT_BMP = new Bitmap[7];
				Constants.CAT_EFFECT_BMP[0]  = BitmapFactory.decodeResource(r, R.drawable.gauge_1_1, option);
				Constants.CAT_EFFECT_BMP[1]  = BitmapFactory.decodeResource(r, R.drawable.gauge_1_4, option);
				Constants.CAT_EFFECT_BMP[2]  = BitmapFactory.decodeResource(r, R.drawable.gauge_2_4, option);
				Constants.CAT_EFFECT_BMP[3]  = BitmapFactory.decodeResource(r, R.drawable.gauge_3_4, option);
				Constants.CAT_EFFECT_BMP[4]  = BitmapFactory.decodeResource(r, R.drawable.gauge_4_4, option);
				Constants.CAT_EFFECT_BMP[5]  = BitmapFactory.decodeResource(r, R.drawable.gauge_5_4, option);
				Constants.CAT_EFFECT_BMP[6]  = BitmapFactory.decodeResource(r, R.drawable.gauge_6_4, option);


				// Eight backgrounds, two per name group. initCreateMission picks one through
				// GAME_BG_INDEX, which it derives from the level.
				Constants.GAME_BG_BMP = new Bitmap[8];
				Constants.GAME_BG_BMP[0]  = BitmapFactory.decodeResource(r, R.drawable.game_bg_1_1, option);
				Constants.GAME_BG_BMP[1]  = BitmapFactory.decodeResource(r, R.drawable.game_bg_1_2, option);
				Constants.GAME_BG_BMP[2]  = BitmapFactory.decodeResource(r, R.drawable.game_bg_2_1, option);
				Constants.GAME_BG_BMP[3]  = BitmapFactory.decodeResource(r, R.drawable.game_bg_2_2, option);
				Constants.GAME_BG_BMP[4]  = BitmapFactory.decodeResource(r, R.drawable.game_bg_3_1, option);
				Constants.GAME_BG_BMP[5]  = BitmapFactory.decodeResource(r, R.drawable.game_bg_3_2, option);
				Constants.GAME_BG_BMP[6]  = BitmapFactory.decodeResource(r, R.drawable.game_bg_4_1, option);
				Constants.GAME_BG_BMP[7]  = BitmapFactory.decodeResource(r, R.drawable.game_bg_4_2, option);

				// Stored in countdown order, so index 0 is effect_3 and index 3 is effect_go.
				Constants.POP_READY_BMP = new Bitmap[4];
				Constants.POP_READY_BMP[0]  = BitmapFactory.decodeResource(r, R.drawable.effect_3, option);
				Constants.POP_READY_BMP[1]  = BitmapFactory.decodeResource(r, R.drawable.effect_2, option);
				Constants.POP_READY_BMP[2]  = BitmapFactory.decodeResource(r, R.drawable.effect_1, option);
				Constants.POP_READY_BMP[3]  = BitmapFactory.decodeResource(r, R.drawable.effect_go, option);

				Constants.TRUE_BMP = new Bitmap[5];
				Constants.TRUE_BMP[0]  = BitmapFactory.decodeResource(r, R.drawable.sushi_ef_1, option);
				Constants.TRUE_BMP[1]  = BitmapFactory.decodeResource(r, R.drawable.sushi_ef_2, option);
				Constants.TRUE_BMP[2]  = BitmapFactory.decodeResource(r, R.drawable.sushi_ef_3, option);
				Constants.TRUE_BMP[3]  = BitmapFactory.decodeResource(r, R.drawable.sushi_ef_4, option);
				Constants.TRUE_BMP[4]  = BitmapFactory.decodeResource(r, R.drawable.sushi_ef_5, option);

				Constants.MISSION_CLEAR_BMP = new Bitmap[5];
				Constants.MISSION_CLEAR_BMP[0]  = BitmapFactory.decodeResource(r, R.drawable.mission_fx_1, option);
				Constants.MISSION_CLEAR_BMP[1]  = BitmapFactory.decodeResource(r, R.drawable.mission_fx_2, option);
				Constants.MISSION_CLEAR_BMP[2]  = BitmapFactory.decodeResource(r, R.drawable.mission_fx_3, option);
				Constants.MISSION_CLEAR_BMP[3]  = BitmapFactory.decodeResource(r, R.drawable.mission_fx_4, option);
				Constants.MISSION_CLEAR_BMP[4]  = BitmapFactory.decodeResource(r, R.drawable.mission_fx_5, option);

				// initCreateMission, called a few lines below, assigns both ninja arrays again
				// with the set chosen by level.
				Constants.NINJA_THROW_BMP = new Bitmap[6];
				Constants.NINJA_THROW_BMP[0]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_1, option);
				Constants.NINJA_THROW_BMP[1]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_2, option);
				Constants.NINJA_THROW_BMP[2]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_3, option);
				Constants.NINJA_THROW_BMP[3]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_4, option);
				Constants.NINJA_THROW_BMP[4]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_5, option);
				Constants.NINJA_THROW_BMP[5]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_6, option);

				Constants.NINJA_READY_BMP = new Bitmap[10];
				Constants.NINJA_READY_BMP[0]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_1, option);
				Constants.NINJA_READY_BMP[1]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_2, option);
				Constants.NINJA_READY_BMP[2]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_3, option);
				Constants.NINJA_READY_BMP[3]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_4, option);
				Constants.NINJA_READY_BMP[4]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_5, option);
				Constants.NINJA_READY_BMP[5]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_6, option);
				Constants.NINJA_READY_BMP[6]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_7, option);
				Constants.NINJA_READY_BMP[7]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_8, option);
				Constants.NINJA_READY_BMP[8]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_9, option);
				Constants.NINJA_READY_BMP[9]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_10, option);

				// Allocated here and filled by the next call; cells are null until then.
				eggStorage = new EggStorage[MAX_W][MAX_H];
				initCreateStorageEgg();
				initCreateMission();

				// Nine life units fill three of the five slots.
				Constants.LIFE_CNT = 9;

				gameScore = 0;

				// Sent only after the grid and missions exist; confirmHandler then builds the view
				// on the main thread.
				confirmHandler.sendEmptyMessage(0);
				progDialog.dismiss();
			}
		}).start();
	}

	/**
	 *  그릇 충전 게이지 용
	 */
	public void setReceiverBmp(){

		// Loads receiver sprites for the current CHARCTERTYPE into three static arrays. standChar
		// holds the character's six standing frames, and standChar2 holds six big-dish frames
		// shared by all characters. In arrMoveChar, rows 0 and 1 hold the character's left and
		// right moving frames, and rows 2 and 3 hold shared big-dish left and right frames. A type
		// outside 0 to 3 leaves all three arrays as they were.
		BitmapFactory.Options option = new BitmapFactory.Options();  
		option.inPurgeable = true;  
		option.inDither = true;  

		if(Constants.CHARCTERTYPE==0){
			Constants.standChar=new Bitmap[6];  
			Constants.standChar[0] = BitmapFactory.decodeResource(r, R.drawable.stay_dish_1, option);  
			Constants.standChar[1] = BitmapFactory.decodeResource(r, R.drawable.stay_dish_2, option);  
			Constants.standChar[2] = BitmapFactory.decodeResource(r, R.drawable.stay_dish_3, option);  
			Constants.standChar[3] = BitmapFactory.decodeResource(r, R.drawable.stay_dish_4, option);  
			Constants.standChar[4] = BitmapFactory.decodeResource(r, R.drawable.stay_dish_5, option);  
			Constants.standChar[5] = BitmapFactory.decodeResource(r, R.drawable.stay_dish_6, option);  

			Constants.standChar2=new Bitmap[6];  
			Constants.standChar2[0] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_1, option);  
			Constants.standChar2[1] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_2, option);  
			Constants.standChar2[2] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_3, option);  
			Constants.standChar2[3] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_4, option);  
			Constants.standChar2[4] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_5, option);  
			Constants.standChar2[5] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_6, option);  

			Constants.arrMoveChar=new Bitmap[4][4];  
			Constants.arrMoveChar[0][0] = BitmapFactory.decodeResource(r, R.drawable.dish_left_1, option);  
			Constants.arrMoveChar[0][1] = BitmapFactory.decodeResource(r, R.drawable.dish_left_2, option);  
			Constants.arrMoveChar[0][2] = BitmapFactory.decodeResource(r, R.drawable.dish_left_3, option);  
			Constants.arrMoveChar[0][3] = BitmapFactory.decodeResource(r, R.drawable.dish_left_4, option);  
			Constants.arrMoveChar[1][0] = BitmapFactory.decodeResource(r, R.drawable.dish_right_1, option);  
			Constants.arrMoveChar[1][1] = BitmapFactory.decodeResource(r, R.drawable.dish_right_2, option);  
			Constants.arrMoveChar[1][2] = BitmapFactory.decodeResource(r, R.drawable.dish_right_3, option);   
			Constants.arrMoveChar[1][3] = BitmapFactory.decodeResource(r, R.drawable.dish_right_4, option); 
			Constants.arrMoveChar[2][0] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_1, option);  
			Constants.arrMoveChar[2][1] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_2, option);  
			Constants.arrMoveChar[2][2] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_3, option);  
			Constants.arrMoveChar[2][3] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_4, option);  
			Constants.arrMoveChar[3][0] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_1, option);  
			Constants.arrMoveChar[3][1] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_2, option);  
			Constants.arrMoveChar[3][2] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_3, option);   
			Constants.arrMoveChar[3][3] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_4, option); 
		}else if(Constants.CHARCTERTYPE==1){
			Constants.standChar=new Bitmap[6];  
			Constants.standChar[0] = BitmapFactory.decodeResource(r, R.drawable.stay_soldier_1, option);  
			Constants.standChar[1] = BitmapFactory.decodeResource(r, R.drawable.stay_soldier_2, option);  
			Constants.standChar[2] = BitmapFactory.decodeResource(r, R.drawable.stay_soldier_3, option);  
			Constants.standChar[3] = BitmapFactory.decodeResource(r, R.drawable.stay_soldier_4, option);  
			Constants.standChar[4] = BitmapFactory.decodeResource(r, R.drawable.stay_soldier_5, option);  
			Constants.standChar[5] = BitmapFactory.decodeResource(r, R.drawable.stay_soldier_6, option);  

			Constants.standChar2=new Bitmap[6];  
			Constants.standChar2[0] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_1, option);  
			Constants.standChar2[1] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_2, option);  
			Constants.standChar2[2] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_3, option);  
			Constants.standChar2[3] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_4, option);  
			Constants.standChar2[4] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_5, option);  
			Constants.standChar2[5] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_6, option);  

			Constants.arrMoveChar=new Bitmap[4][4];  
			Constants.arrMoveChar[0][0] = BitmapFactory.decodeResource(r, R.drawable.left_soldier_1, option);  
			Constants.arrMoveChar[0][1] = BitmapFactory.decodeResource(r, R.drawable.left_soldier_2, option);  
			Constants.arrMoveChar[0][2] = BitmapFactory.decodeResource(r, R.drawable.left_soldier_3, option);  
			Constants.arrMoveChar[0][3] = BitmapFactory.decodeResource(r, R.drawable.left_soldier_4, option);  
			Constants.arrMoveChar[1][0] = BitmapFactory.decodeResource(r, R.drawable.right_soldier_1, option);  
			Constants.arrMoveChar[1][1] = BitmapFactory.decodeResource(r, R.drawable.right_soldier_2, option);  
			Constants.arrMoveChar[1][2] = BitmapFactory.decodeResource(r, R.drawable.right_soldier_3, option);   
			Constants.arrMoveChar[1][3] = BitmapFactory.decodeResource(r, R.drawable.right_soldier_4, option); 
			Constants.arrMoveChar[2][0] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_1, option);  
			Constants.arrMoveChar[2][1] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_2, option);  
			Constants.arrMoveChar[2][2] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_3, option);  
			Constants.arrMoveChar[2][3] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_4, option);  
			Constants.arrMoveChar[3][0] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_1, option);  
			Constants.arrMoveChar[3][1] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_2, option);  
			Constants.arrMoveChar[3][2] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_3, option);   
			Constants.arrMoveChar[3][3] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_4, option); 
		}else if(Constants.CHARCTERTYPE==2){
			Constants.standChar=new Bitmap[6];  
			Constants.standChar[0] = BitmapFactory.decodeResource(r, R.drawable.stay_samurai_1, option);  
			Constants.standChar[1] = BitmapFactory.decodeResource(r, R.drawable.stay_samurai_2, option);  
			Constants.standChar[2] = BitmapFactory.decodeResource(r, R.drawable.stay_samurai_3, option);  
			Constants.standChar[3] = BitmapFactory.decodeResource(r, R.drawable.stay_samurai_4, option);  
			Constants.standChar[4] = BitmapFactory.decodeResource(r, R.drawable.stay_samurai_5, option);  
			Constants.standChar[5] = BitmapFactory.decodeResource(r, R.drawable.stay_samurai_6, option);  

			Constants.standChar2=new Bitmap[6];  
			Constants.standChar2[0] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_1, option);  
			Constants.standChar2[1] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_2, option);  
			Constants.standChar2[2] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_3, option);  
			Constants.standChar2[3] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_4, option);  
			Constants.standChar2[4] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_5, option);  
			Constants.standChar2[5] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_6, option);  

			Constants.arrMoveChar=new Bitmap[4][4];  
			Constants.arrMoveChar[0][0] = BitmapFactory.decodeResource(r, R.drawable.left_samurai_1, option);  
			Constants.arrMoveChar[0][1] = BitmapFactory.decodeResource(r, R.drawable.left_samurai_2, option);  
			Constants.arrMoveChar[0][2] = BitmapFactory.decodeResource(r, R.drawable.left_samurai_3, option);  
			Constants.arrMoveChar[0][3] = BitmapFactory.decodeResource(r, R.drawable.left_samurai_4, option);  
			Constants.arrMoveChar[1][0] = BitmapFactory.decodeResource(r, R.drawable.right_samurai_1, option);  
			Constants.arrMoveChar[1][1] = BitmapFactory.decodeResource(r, R.drawable.right_samurai_2, option);  
			Constants.arrMoveChar[1][2] = BitmapFactory.decodeResource(r, R.drawable.right_samurai_3, option);   
			Constants.arrMoveChar[1][3] = BitmapFactory.decodeResource(r, R.drawable.right_samurai_4, option); 

			Constants.arrMoveChar[2][0] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_1, option);  
			Constants.arrMoveChar[2][1] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_2, option);  
			Constants.arrMoveChar[2][2] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_3, option);  
			Constants.arrMoveChar[2][3] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_4, option);  
			Constants.arrMoveChar[3][0] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_1, option);  
			Constants.arrMoveChar[3][1] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_2, option);  
			Constants.arrMoveChar[3][2] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_3, option);   
			Constants.arrMoveChar[3][3] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_4, option); 
		}else if(Constants.CHARCTERTYPE==3){
			Constants.standChar=new Bitmap[6];  
			Constants.standChar[0] = BitmapFactory.decodeResource(r, R.drawable.stay_maid_1, option);  
			Constants.standChar[1] = BitmapFactory.decodeResource(r, R.drawable.stay_maid_2, option);  
			Constants.standChar[2] = BitmapFactory.decodeResource(r, R.drawable.stay_maid_3, option);  
			Constants.standChar[3] = BitmapFactory.decodeResource(r, R.drawable.stay_maid_4, option);  
			Constants.standChar[4] = BitmapFactory.decodeResource(r, R.drawable.stay_maid_5, option);  
			Constants.standChar[5] = BitmapFactory.decodeResource(r, R.drawable.stay_maid_6, option);  

			Constants.standChar2=new Bitmap[6];  
			Constants.standChar2[0] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_1, option);  
			Constants.standChar2[1] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_2, option);  
			Constants.standChar2[2] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_3, option);  
			Constants.standChar2[3] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_4, option);  
			Constants.standChar2[4] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_5, option);  
			Constants.standChar2[5] = BitmapFactory.decodeResource(r, R.drawable.stay_big_dish_6, option);  

			Constants.arrMoveChar=new Bitmap[4][4];  
			Constants.arrMoveChar[0][0] = BitmapFactory.decodeResource(r, R.drawable.left_maid_1, option);  
			Constants.arrMoveChar[0][1] = BitmapFactory.decodeResource(r, R.drawable.left_maid_2, option);  
			Constants.arrMoveChar[0][2] = BitmapFactory.decodeResource(r, R.drawable.left_maid_3, option);  
			Constants.arrMoveChar[0][3] = BitmapFactory.decodeResource(r, R.drawable.left_maid_4, option);  
			Constants.arrMoveChar[1][0] = BitmapFactory.decodeResource(r, R.drawable.right_maid_1, option);  
			Constants.arrMoveChar[1][1] = BitmapFactory.decodeResource(r, R.drawable.right_maid_2, option);  
			Constants.arrMoveChar[1][2] = BitmapFactory.decodeResource(r, R.drawable.right_maid_3, option);   
			Constants.arrMoveChar[1][3] = BitmapFactory.decodeResource(r, R.drawable.right_maid_4, option); 
			Constants.arrMoveChar[2][0] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_1, option);  
			Constants.arrMoveChar[2][1] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_2, option);  
			Constants.arrMoveChar[2][2] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_3, option);  
			Constants.arrMoveChar[2][3] = BitmapFactory.decodeResource(r, R.drawable.big_dish_left_4, option);  
			Constants.arrMoveChar[3][0] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_1, option);  
			Constants.arrMoveChar[3][1] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_2, option);  
			Constants.arrMoveChar[3][2] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_3, option);   
			Constants.arrMoveChar[3][3] = BitmapFactory.decodeResource(r, R.drawable.big_dish_right_4, option); 
		}
	}

	/**
	 * 이어니가거나 시작할때 초기화값
	 */
	public void reGameInit(){
		// Resets the stage for another attempt without recreating the activity. It creates a fresh
		// grid, restores 9 life units and a score of 0, and returns speed and dish size to normal.
		// It then re-enables item buttons through posted runnables, reloads counts from
		// P_ITEM_*_CNT, builds new missions, centres the receiver and redraws the level. The grid
		// array is replaced at once but is filled only further down.
		eggStorage = new EggStorage[MAX_W][MAX_H];

		levelResult = 0;
		lifeDrawFlg = false;
		Constants.LIFE_CNT = 9;
		setLife(0);

		gameOverYn = false;
		gameScore = 0;
		setScore(gameScore);
		
		Constants.EGG_PILEUP_MAX_CNT = 9;

		// Speed 2 and zoom 0 are also the values the shoes and zoom timers restore when they end,
		// so a restart begins from the normal state.
		Constants.P_RECEIVER_SPEED = 2;

		Constants.DISH_ZOOM = 0;

		if(mView!=null) mView.setZoomItem(false);
		if(mView!=null) mView.setMagnetItem(false);

		// Only the zoom and shoes buttons have their visibility forced here. Each enabled button
		// gets its normal image back and is re-enabled in the initHandler runnable below.
		if(Constants.ITEM_RECEIVER_USE_FLAG){
			zoomHandler.post(new Runnable(){
				@Override
				public void run() {
					receiverItemBtn.setVisibility(View.VISIBLE);
				}
			});
		}

		if(Constants.ITEM_SHOES_USE_FLAG){
			shoseHandler.post(new Runnable(){
				@Override
				public void run() {
					shoesItemBtn.setVisibility(View.VISIBLE);
				}
			});
		}

		initHandler.post(new Runnable(){
			@Override
			public void run() {

				if(Constants.ITEM_MAGNET_USE_FLAG){
					magnetItemBtn.setBackgroundResource(R.drawable.cash_magnet);
					magnetItemBtn.setEnabled(true);
				}
				if(Constants.ITEM_RECEIVER_USE_FLAG){
					receiverItemBtn.setBackgroundResource(R.drawable.cash_bigsize);
					receiverItemBtn.setEnabled(true);
				}
				if(Constants.ITEM_SHOES_USE_FLAG){
					shoesItemBtn.setBackgroundResource(R.drawable.cash_shoes);
					shoesItemBtn.setEnabled(true);
				}
				if(Constants.ITEM_WASABI_REMOVE_USE_FLAG){
					wasabiRemoveItemBtn.setBackgroundResource(R.drawable.cash_sushi);
					wasabiRemoveItemBtn.setEnabled(true);
				}

				// missionImg is static, so it is looked up again here in this activity's layout.
				for(int i=0;i<missionImg.length;i++){
					missionImg[i] = (ImageView)findViewById(getResources().getIdentifier("img_mission_" + (i), "id", Constants.PACKAGE_NAME));
				}
				if(Constants.CHARCTERTYPE == 0){
					adam = new AdamUtil(EggReceiveGame.this, adLayout, Gravity.BOTTOM, true);
				}


			}
		});


		// Refills the new array allocated at the top of this method.
		initCreateStorageEgg();
		itemHandler.post(new Runnable(){
			@Override
			public void run() {
				// 이어나가는 아이템 및 초기화
				initItemCnt();
			}
		});

		initCreateMission();

		// This is the centre of an 800-unit-wide screen scaled by PHONE_WIDTH_RATE. With a rate of
		// 1.0 it is 400, and with 1.5 it is 600.
		Constants.RECEIVER_POSITION_X = (int)((Constants.PHONE_WIDTH_RATE*800)/2);

		setLevel();  
	}

	/**
	 * Ends the shoes item after 10 seconds. The interval equals the duration, so onTick does
	 * nothing and onFinish restores speed 2. The click has already decremented the button text, so
	 * "0" means no uses remain and the button keeps its pressed image and stays disabled. Any
	 * other count re-enables it. Example: with one pair left, a click sets the text to "0", and
	 * after 10 s the button stays disabled.
	 */
	private void receiverSpeedUpTimer(){
		mSpeedUpCountDown = new CountDownTimer(10000, 10000) {
			@Override
			public void onTick(long millisUnitiFinished) {

			}
			@Override
			public void onFinish() {
				Constants.P_RECEIVER_SPEED = 2;
				if("0".equals(shoesItemBtn.getText().toString())){
					shoesItemBtn.setBackgroundResource(R.drawable.cash_shoes_p);
				}else{
					shoesItemBtn.setBackgroundResource(R.drawable.cash_shoes);
					shoesItemBtn.setEnabled(true);
				}
			}
		}.start();
	}

	/**
	 * The magnet follows the same pattern as the shoes timer. After 10 seconds the view's magnet
	 * is switched off, and the button is re-enabled only if its text is not "0".
	 */
	private void magnetItemTimer(){
		mMagnetCountDown = new CountDownTimer(10000, 10000) {
			@Override
			public void onTick(long millisUnitiFinished) {

			}
			@Override
			public void onFinish() {
				mView.setMagnetItem(false);
				if("0".equals(magnetItemBtn.getText().toString())){
					magnetItemBtn.setBackgroundResource(R.drawable.cash_magnet_p);
				}else{
					magnetItemBtn.setBackgroundResource(R.drawable.cash_magnet);
					magnetItemBtn.setEnabled(true);
				}
			}
		}.start();
	}

	/**
	 * The zoom item lasts 15 seconds. onFinish sets DISH_ZOOM back to 0 and turns the view's zoom
	 * off before checking the button.
	 */
	private void receiverZoomTimer(){
		mZoomCountDown = new CountDownTimer(15000, 15000) {
			@Override
			public void onTick(long millisUnitiFinished) {

			}
			@Override
			public void onFinish() {
				Constants.DISH_ZOOM = 0;
				mView.setZoomItem(false);
				if("0".equals(receiverItemBtn.getText().toString())){
					receiverItemBtn.setBackgroundResource(R.drawable.cash_bigsize_p);
				}else{
					receiverItemBtn.setBackgroundResource(R.drawable.cash_bigsize);
					receiverItemBtn.setEnabled(true);
				}
			}
		}.start();
	}

	/**
	 * 초밥 저장소 초기화
	 */
	public void initCreateStorageEgg(){
		// Gives every grid cell a new EggStorage that knows its own column and row, with its bomb
		// and dis flags cleared. onTouchEvent relies on getRowIdx() matching the row index to find
		// the top of a column. The array must already be allocated.
		for(int i=0;i<MAX_W;i++){
			for(int j=0;j<MAX_H;j++){
				EggStorage egg = new EggStorage(this);
				egg.setColIdx(i);
				egg.setRowIdx(j);
				egg.setBombYn(false);
				egg.setDisYn(false);
				eggStorage[i][j] = egg;
			}
		}
	}

	/**
	 * 미션생성 및 표기 
	 */
	public void initCreateMission(){
		// Sets up the stage from Constants.GAME_LEVEL. Levels 1 to 15 use the ninja frames and
		// every other level uses the w_ frames. It then picks the background, the item speed, the
		// number of mission slots and random target counts by level, and posts the mission redraw.
		int key = Constants.GAME_LEVEL;
		BitmapFactory.Options option = new BitmapFactory.Options();  
		option.inPurgeable = true;  
		option.inDither = true;  
		if((key > 0 && key <= 15)){
			Constants.NINJA_THROW_BMP = new Bitmap[6];
			Constants.NINJA_THROW_BMP[0]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_1, option);
			Constants.NINJA_THROW_BMP[1]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_2, option);
			Constants.NINJA_THROW_BMP[2]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_3, option);
			Constants.NINJA_THROW_BMP[3]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_4, option);
			Constants.NINJA_THROW_BMP[4]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_5, option);
			Constants.NINJA_THROW_BMP[5]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_throw_6, option);

			Constants.NINJA_READY_BMP = new Bitmap[10];
			Constants.NINJA_READY_BMP[0]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_1, option);
			Constants.NINJA_READY_BMP[1]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_2, option);
			Constants.NINJA_READY_BMP[2]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_3, option);
			Constants.NINJA_READY_BMP[3]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_4, option);
			Constants.NINJA_READY_BMP[4]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_5, option);
			Constants.NINJA_READY_BMP[5]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_6, option);
			Constants.NINJA_READY_BMP[6]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_7, option);
			Constants.NINJA_READY_BMP[7]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_8, option);
			Constants.NINJA_READY_BMP[8]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_9, option);
			Constants.NINJA_READY_BMP[9]  = BitmapFactory.decodeResource(r, R.drawable.ninja_ani_ready_10, option);
		}else{
			Constants.NINJA_THROW_BMP = new Bitmap[6];
			Constants.NINJA_THROW_BMP[0]  = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_throw_1, option);
			Constants.NINJA_THROW_BMP[1]  = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_throw_2, option);
			Constants.NINJA_THROW_BMP[2]  = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_throw_3, option);
			Constants.NINJA_THROW_BMP[3]  = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_throw_4, option);
			Constants.NINJA_THROW_BMP[4]  = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_throw_5, option);
			Constants.NINJA_THROW_BMP[5]  = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_throw_6, option);

			Constants.NINJA_READY_BMP = new Bitmap[10];
			Constants.NINJA_READY_BMP[0]  = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_1, option);
			Constants.NINJA_READY_BMP[1]  = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_2, option);
			Constants.NINJA_READY_BMP[2]  = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_3, option);
			Constants.NINJA_READY_BMP[3]  = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_4, option);
			Constants.NINJA_READY_BMP[4]  = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_5, option);
			Constants.NINJA_READY_BMP[5]  = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_6, option);
			Constants.NINJA_READY_BMP[6]  = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_7, option);
			Constants.NINJA_READY_BMP[7]  = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_8, option);
			Constants.NINJA_READY_BMP[8]  = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_9, option);
			Constants.NINJA_READY_BMP[9]  = BitmapFactory.decodeResource(r, R.drawable.w_ninja_ani_ready_10, option);
		}

		// The background steps every four levels: 1–4 gives 0, 5–8 gives 1, 25–28 gives 6 and 29
		// or above gives 7. A level of 0 or below gives 1, because the first test needs a positive
		// level.
		if(key > 0 && key <= 4) Constants.GAME_BG_INDEX=0;
		else if(key <= 8) Constants.GAME_BG_INDEX=1;
		else if(key <= 12) Constants.GAME_BG_INDEX=2;
		else if(key <= 16) Constants.GAME_BG_INDEX=3;
		else if(key <= 20) Constants.GAME_BG_INDEX=4;
		else if(key <= 24) Constants.GAME_BG_INDEX=5;
		else if(key <= 28) Constants.GAME_BG_INDEX=6;
		else Constants.GAME_BG_INDEX=7;

		// Slot i always targets type i, so a level with N slots asks for types 0 to N−1. Each
		// count is Util.rand(n) plus an offset chosen by level, and it must stay at or below 10 to
		// fit arrNumRes. Level 21 and above, and any level not listed, uses six slots, the most
		// missionFrameLayout can show.
		switch(key){
		case 1:
			Constants.P_ITEM_SPEED = 2;
			Constants.GAME_MISSION_CNT = 3;
			eggTypeMission = new int[Constants.GAME_MISSION_CNT];
			eggCntMission = new int[Constants.GAME_MISSION_CNT];
			for(int i=0;i<eggTypeMission.length;i++){
				eggTypeMission[i] = i;
				eggCntMission[i] = Util.rand(3) + 1;
			}
			break;
		case 2:
			Constants.P_ITEM_SPEED = 2;
			Constants.GAME_MISSION_CNT = 4;
			eggTypeMission = new int[Constants.GAME_MISSION_CNT];
			eggCntMission = new int[Constants.GAME_MISSION_CNT];
			for(int i=0;i<eggTypeMission.length;i++){
				eggTypeMission[i] = i;
				eggCntMission[i] = Util.rand(3) + 1;
			}
			break;
		case 3:
			Constants.P_ITEM_SPEED = 2;
			Constants.GAME_MISSION_CNT = 5;
			eggTypeMission = new int[Constants.GAME_MISSION_CNT];
			eggCntMission = new int[Constants.GAME_MISSION_CNT];
			for(int i=0;i<eggTypeMission.length;i++){
				eggTypeMission[i] = i; 
				eggCntMission[i] = Util.rand(3) + 1;
			}
			break;
		case 4:
			Constants.P_ITEM_SPEED = 2;
			Constants.GAME_MISSION_CNT = 3;
			eggTypeMission = new int[Constants.GAME_MISSION_CNT];
			eggCntMission = new int[Constants.GAME_MISSION_CNT];
			for(int i=0;i<eggTypeMission.length;i++){
				eggTypeMission[i] = i; 
				eggCntMission[i] = Util.rand(3) + 5;
			}
			break;
		case 5:
			Constants.P_ITEM_SPEED = 2;
			Constants.GAME_MISSION_CNT = 4;
			eggTypeMission = new int[Constants.GAME_MISSION_CNT];
			eggCntMission = new int[Constants.GAME_MISSION_CNT];
			for(int i=0;i<eggTypeMission.length;i++){
				eggTypeMission[i] = i; 
				eggCntMission[i] = Util.rand(3) + 3;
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
			for(int i=0;i<eggTypeMission.length;i++){
				eggTypeMission[i] = i; 
				eggCntMission[i] = Util.rand(5) + 4;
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
			for(int i=0;i<eggTypeMission.length;i++){
				eggTypeMission[i] = i; 
				eggCntMission[i] = Util.rand(5) + 4;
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
			for(int i=0;i<eggTypeMission.length;i++){
				eggTypeMission[i] = i; 
				eggCntMission[i] = Util.rand(3) + 6;
			}
			break;
		default:
			Constants.P_ITEM_SPEED = 5;
			Constants.GAME_MISSION_CNT = 6;
			eggTypeMission = new int[Constants.GAME_MISSION_CNT];
			eggCntMission = new int[Constants.GAME_MISSION_CNT];
			for(int i=0;i<eggTypeMission.length;i++){
				eggTypeMission[i] = i; 
				eggCntMission[i] = Util.rand(2) + 7;
			}
		}
		setMission();
	}

	/**
	 * 사용아이템 표시
	 */
	private void setItemView(){
		// GONE takes an unused item button out of the layout entirely, where INVISIBLE would still
		// reserve its space.
		if(Constants.ITEM_MAGNET_USE_FLAG){
			magnetItemBtn.setVisibility(View.VISIBLE);
		}else{
			magnetItemBtn.setVisibility(View.GONE);
		}
		if(Constants.ITEM_RECEIVER_USE_FLAG){
			receiverItemBtn.setVisibility(View.VISIBLE);
		}else{
			receiverItemBtn.setVisibility(View.GONE);
		}
		if(Constants.ITEM_SHOES_USE_FLAG){
			shoesItemBtn.setVisibility(View.VISIBLE);
		}else{
			shoesItemBtn.setVisibility(View.GONE);
		}
		if(Constants.ITEM_WASABI_REMOVE_USE_FLAG){
			wasabiRemoveItemBtn.setVisibility(View.VISIBLE);
		}else{
			wasabiRemoveItemBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 게임레벨셋
	 */
	public void setLevel(){           
		// Draws the level as two digits. str is captured at call time, while the runnable reads
		// Constants.GAME_LEVEL again when it runs. Levels of 10 and above use the first two
		// characters of str, so 23 gives 2 and 3. Lower levels show 0 followed by the level, so 7
		// gives 0 and 7. arrNumRes must be filled first.
		final String str = String.valueOf(Constants.GAME_LEVEL);
		handler.post(new Runnable(){
			@Override
			public void run() {
				if(Constants.GAME_LEVEL>=10){
					level1Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(0, 1))]);
					level2Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(1, 2))]);
				}else{
					level1Img.setBackgroundResource(arrNumRes[0]);
					level2Img.setBackgroundResource(arrNumRes[Constants.GAME_LEVEL]);
				}
			}
		});
	}

	/**
	 * 플러스 마이너스 목숨 셋
	 * @param addLife
	 */
	public void setLife(final int addLife){
		// Adds addLife to LIFE_CNT, caps it at 15 with no lower bound, and redraws the five slots.
		// Each slot holds three units: LIFE_CNT / 3 gives the full slots, and the remainder
		// LIFE_CNT % 3 picks life_1 or life_2 for the next slot. Example: 7 units give two full
		// slots and life_1 in the third. The drawing happens in a posted runnable, which also
		// plays sound 7 on a loss and calls gameover once LIFE_CNT is 0 or less.
		Constants.LIFE_CNT += addLife;
		if(Constants.LIFE_CNT > 15) Constants.LIFE_CNT = 15;

		final int lifeCnt = Constants.LIFE_CNT / 3;
		final int lifePartCnt = Constants.LIFE_CNT % 3;

		handler.post(new Runnable(){
			@Override
			public void run() {

				for(int i=0;i<5;i++){
					lifeImg[i].setBackgroundResource(R.drawable.space);
				}

				if(addLife<0) EffectSoundUtil.getInstance().play(7, true);

				for(int i=0;i<lifeCnt;i++){
					lifeImg[i].setBackgroundResource(R.drawable.life_3);
				}

				// The partial slot is skipped in view state 7. Because LIFE_CNT is at most 15, a
				// non-zero remainder means lifeCnt is at most 4, so lifeImg[lifeCnt] stays inside
				// the array.
				if(mView.getState()!=7 && lifePartCnt!=0){
					lifeImg[lifeCnt].setBackgroundDrawable(r.getDrawable(r.getIdentifier("life_" + (lifePartCnt==0 ? 3 : lifePartCnt), "drawable", Constants.PACKAGE_NAME)));
				}


				if(Constants.LIFE_CNT <= 0) gameover();

			}
		});
	} 

	/**
	 * Sets button text, so it must run on the main thread; both callers post it through
	 * itemHandler.
	 */
	public void initItemCnt(){
		magnetItemBtn.setText(String.valueOf(Constants.P_ITEM_MAGNET_CNT));
		receiverItemBtn.setText(String.valueOf(Constants.P_ITEM_RECEIVER_CNT));
		shoesItemBtn.setText(String.valueOf(Constants.P_ITEM_SHOES_CNT));
		wasabiRemoveItemBtn.setText(String.valueOf(Constants.P_ITEM_WASABI_REMOVE_CNT));
	}

	/**
	 * 미션
	 */
	public void setMission(){
		// Redraws the mission counts on the main thread; initCreateMission calls it after
		// replacing both mission arrays.
		handler.post(new Runnable(){
			@Override
			public void run() {
				setMissionCntImg();
			}
		});
	}

	/**
	 * 미션
	 * @param eggType
	 * @param cnt
	 */
	public void setMission(final int eggType,final int cnt){
		// Subtracts a cleared run from its mission slot on the main thread and calls gameClear
		// when nothing remains. The whole run length is subtracted, so a slot can go negative
		// until setMissionCntImg clamps it.
		handler.post(new Runnable(){
			@Override
			public void run() {
				// The decrement is skipped for types without a mission slot in this level. It is
				// also skipped when the slot's count is already zero. The check tests
				// eggCntMission[eggType] - 1 < 0, which means a count of 0.
				if(eggType>=eggCntMission.length || eggCntMission[eggType]-1 < 0) return;
				eggCntMission[eggType] = eggCntMission[eggType] - cnt;
				// setMissionCntImg must run before the sum, because it clamps negatives to 0 and
				// so stops surplus on one slot from covering counts still owed on another.
				// Example: counts {2, 1} and a run of 5 on slot 0 give {−3, 1}. Unclamped, the sum
				// of −2 would clear the stage; clamped, it is 1.
				setMissionCntImg();
				int remainMission = 0;
				for(int i=0;i<eggCntMission.length;i++){
					remainMission += eggCntMission[i];
				}

				if(remainMission <= 0){ 
					gameClear();
				}
			}
		});
	}

	/**
	 * 미션 남은 개수 이미지 표시
	 */
	public void setMissionCntImg(){
		// Clamps counts at 0, hides all six mission frames, and then shows one frame per slot with
		// its count digit. It writes views directly, so callers post it to the main thread, and
		// each count indexes arrNumRes and must be 10 or less.
		for(int i=0;i<eggCntMission.length;i++){
			if(eggCntMission[i] < 0) eggCntMission[i] = 0;
		}
		for(int i=0;i<missionFrameLayout.length;i++){
			missionFrameLayout[i].setVisibility(View.GONE);
		}
		for(int i=0;i<eggCntMission.length;i++){
			missionCntImg[i].setBackgroundResource(arrNumRes[eggCntMission[i]]);
			missionFrameLayout[i].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 점수 더하기
	 * @param jumsu
	 */
	public void setGameScore(final int jumsu){
		// onTouchEvent calls this with 100 for each placed piece, and setScore redraws from the
		// updated gameScore.
		gameScore += jumsu;
		setScore(gameScore);
	}

	/**
	 * 터지 이벤트처리
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Handles drops from the pile held in the view, with the first pile entry, eggPileUp[0],
		// deciding the rules. It picks the target column from the receiver position and finds the
		// top of that column. It places the leading run of equal types above that top, applies the
		// column-0 rules for type 6, and then repacks the pile. Every touch that passes the pause
		// check ends in rightCheck unless an early return is taken.
		boolean addJumsuFlg = true;
		if(pauseYn!=true){
			// Receiver.x plus half of RECEIVER_W is the point tested against the column bands
			// below.
			int storageX = Receiver.x + (Constants.RECEIVER_W/2) ;
			int eventAction = MotionEvent.ACTION_DOWN;
			// In mode 1, ACTION_MOVE sets the position straight from the finger, without the
			// limits that mHandler applies to button movement.
			if(Constants.GAME_CONTROL==1){
				if(event.getAction()==MotionEvent.ACTION_MOVE){
					Constants.RECEIVER_POSITION_X = (int)event.getX();
				}
				// In touch control mode, only ACTION_MOVE changes the position. The drop is matched
				// against ACTION_POINTER_2_DOWN, so a second finger drops the pile. In other modes
				// eventAction stays ACTION_DOWN, so a plain tap drops.
				eventAction = MotionEvent.ACTION_POINTER_2_DOWN ;
			}
			if(event.getAction()==eventAction){

				EggPileUp eggPileUp[] = mView.getEggPileUp();

				int checkEggPileUpCnt=0;
				for(int i=0;i<eggPileUp.length;i++){
					if(eggPileUp[i]!=null && eggPileUp[i].isExist()) checkEggPileUpCnt++;
				}

				// An empty pile ends the event before rightCheck.
				if(checkEggPileUpCnt<=0) return true;

				// Column bands start at 160×rate and are 80×rate wide. With a rate of 1.0, x in
				// [160, 240) is column 0, [320, 400) is column 2, and 640 or more is column 6. An
				// x below 160×rate matches no band and keeps the default column 0.
				int selectedCol = 0;
				if(storageX >= (int)((Constants.PHONE_WIDTH_RATE*160)) && storageX < (int)((Constants.PHONE_WIDTH_RATE*160) + (Constants.PHONE_WIDTH_RATE*80))){
					selectedCol = 0;
				}else if(storageX >= (int)((Constants.PHONE_WIDTH_RATE*160) + (Constants.PHONE_WIDTH_RATE*80))  && storageX < (int)((Constants.PHONE_WIDTH_RATE*160) + ((Constants.PHONE_WIDTH_RATE*80)*2))){
					selectedCol = 1;
				}else if(storageX >= (int)((Constants.PHONE_WIDTH_RATE*160) + ((Constants.PHONE_WIDTH_RATE*80)*2))  && storageX < (int)((Constants.PHONE_WIDTH_RATE*160) + ((Constants.PHONE_WIDTH_RATE*80)*3))){
					selectedCol = 2;
				}else if(storageX >= (int)((Constants.PHONE_WIDTH_RATE*160) + ((Constants.PHONE_WIDTH_RATE*80)*3))  && storageX < (int)((Constants.PHONE_WIDTH_RATE*160) + ((Constants.PHONE_WIDTH_RATE*80)*4))){
					selectedCol = 3;
				}else if(storageX >= (int)((Constants.PHONE_WIDTH_RATE*160) + ((Constants.PHONE_WIDTH_RATE*80)*4))  && storageX < (int)((Constants.PHONE_WIDTH_RATE*160) + ((Constants.PHONE_WIDTH_RATE*80)*5))){
					selectedCol = 4;
				}else if(storageX >= (int)((Constants.PHONE_WIDTH_RATE*160) + ((Constants.PHONE_WIDTH_RATE*80)*5))  && storageX < (int)((Constants.PHONE_WIDTH_RATE*160) + ((Constants.PHONE_WIDTH_RATE*80)*6))){
					selectedCol = 5;
				}else if(storageX >= (int)((Constants.PHONE_WIDTH_RATE*160) + ((Constants.PHONE_WIDTH_RATE*80)*6)) ){
					selectedCol = 6;
				}

				// Finds the highest occupied row, not the lowest empty one, so new pieces land
				// above the top piece even when a lower cell is empty. updateBlock closes such
				// gaps only in columns 1 to 6. A result of −1 means an empty column, so the first
				// piece goes to row 0.
				int maxHIdx = -1;
				for(int i=0;i<MAX_H;i++){
					if(eggStorage[selectedCol][i].isExist() && eggStorage[selectedCol][i].getRowIdx() < MAX_H){
						if(maxHIdx < eggStorage[selectedCol][i].getRowIdx()) maxHIdx = eggStorage[selectedCol][i].getRowIdx();
					}
				}

				// Full column: nothing drops and rightCheck is skipped.
				if( (maxHIdx+1) >= MAX_H) return true;

				EffectSoundUtil.getInstance().play(6);

				// 첫 줄에 와사비가 아닌 초밥을 놓으면 터짐
				boolean checkMoulder = false;
				// Column 0 accepts only type 6. Any other first piece dropped there turns every
				// placed piece into a bomb and costs one life per piece.
				if((selectedCol==0 && eggPileUp[0]!=null) && (eggPileUp[0].getEggType()!=6) ) checkMoulder = true;

				// 와사비를 첫 줄 외에 놓으면 목숨 감소, 점수 없음
				if(( eggPileUp[0]!=null ) && ((eggPileUp[0].getEggType()==6) && selectedCol > 0) ){
					setLife(-1);
					addJumsuFlg = false;
				}

				// sameMaxIndex is the last index of the leading run of equal types in the pile,
				// compared pairwise from index 0. Entries that do not exist are passed over
				// without ending the run. Example: types [2, 2, 5] give 1, so two pieces drop
				// together. The drop loop checks isExist again, so a stale type on an empty entry
				// places nothing.
				int sameMaxIndex = 0;

				// 동일한놈 체크하기 
				for(int i=0;i<eggPileUp.length-1;i++){
					if(eggPileUp[i]!=null && eggPileUp[i].isExist()){
						if(eggPileUp[i].getEggType()==eggPileUp[i+1].getEggType()){
							sameMaxIndex = i+1;
						}else{
							break;
						}
					}
				}

				// Pieces stack upward from maxHIdx+1, and once the row index reaches MAX_H the
				// rest stay in the pile. Example: with the top at row 4, three matching pieces
				// fill rows 5 and 6 and the third piece remains.
				for(int i=0;i<sameMaxIndex+1;i++){
					if(eggPileUp[i]!=null && eggPileUp[i].isExist()){
						if((maxHIdx+1+i) < MAX_H){

							if(checkMoulder){
								setLife(-1);
								eggStorage[selectedCol][(maxHIdx+1+i)].setBombYn(true);
							}else{
								eggStorage[selectedCol][(maxHIdx+1+i)].setBombYn(false);
								if(addJumsuFlg) setGameScore(100);
							}

							// Each placed cell takes the piece's type, becomes occupied with its
							// move flag set and dis flag cleared, and the pile entry is emptied so
							// the repack below skips it.
							eggStorage[selectedCol][(maxHIdx+1+i)].setEggType(eggPileUp[i].getEggType());
							eggStorage[selectedCol][(maxHIdx+1+i)].setExist(true);
							eggStorage[selectedCol][(maxHIdx+1+i)].setMoveYn(true);
							eggStorage[selectedCol][(maxHIdx+1+i)].setDisYn(false);

							eggPileUp[i].setExist(false);

						}else{
							break;
						}
					}
				}
				
				// Moves the pieces that still exist toward index 0, keeping their order and
				// copying only existence and type, so eggPileUp[0] is again the next piece to
				// drop.
				int nextSlot=0;
				for(int i=0;i<eggPileUp.length;i++){
					if(eggPileUp[i]!=null && eggPileUp[i].isExist()==true){ // 터져서 없어졌으니 계속 정렬하기
						eggPileUp[nextSlot].setExist(eggPileUp[i].isExist());
						eggPileUp[nextSlot].setEggType(eggPileUp[i].getEggType());
						eggPileUp[i].setExist(false);
						nextSlot++;
					}
				}

			}

			// Matches are checked after every touch, not only after a drop. The touch-mode
			// ACTION_MOVE path also runs it.
			rightCheck();

		}
		return true; 
	}

	/**
	 * 초밥 오른쪽 검색
	 */
	public void rightCheck(){
		// Scans each column's rows from 0 upward for runs of equal types, and type 6 never starts
		// a pair. When a run reaches three, it probes up to row h+6 to extend it, then clears the
		// whole run from endY downward. The cell eggCnt / 2 steps from the top becomes the bomb.
		// Each cleared cell goes to the view as an EggMissionClear carrying the run length, and
		// sound 9 plays once per run. Gaps are left for updateBlock.
		for(int w=0;w<MAX_W;w++){
			int eggCnt = 1;
			for(int h=0;h<MAX_H-1;h++){
				if((eggStorage[w][h].isExist() && eggStorage[w][h+1].isExist())){
					if((eggStorage[w][h].getEggType()!=6 && eggStorage[w][h].getEggType()==eggStorage[w][h+1].getEggType())){

						eggCnt++; // 몇개가 걸렸는지 개수체크
						int endY = h+1;

						// Example: rows 0 to 4 hold types [3, 3, 3, 3, 1]. At h = 1 the count
						// reaches 3 with endY 2, and the probe of rows 2 and 3 extends it to 4
						// with endY 3. The probe of rows 3 and 4 fails, so rows 3 down to 0 clear,
						// and row 1, two steps from the top, becomes the bomb.
						if(eggCnt==3){

							boolean checkBlockFlg = false;

							if((h+2) < MAX_H && eggStorage[w][h+1].isExist() && eggStorage[w][h+2].isExist()){
								if(eggStorage[w][h+1].getEggType()==eggStorage[w][h+2].getEggType()){
									eggCnt++; // 몇개가 걸렸는지 개수체크
									endY++;
									checkBlockFlg = true;
								}
							}

							// Each further probe runs only while the previous one matched. A
							// failed or skipped probe turns checkBlockFlg off, which stops every
							// later probe.
							if(checkBlockFlg && (h+3) < MAX_H && eggStorage[w][h+2].isExist() && eggStorage[w][h+3].isExist()){
								if(eggStorage[w][h+2].getEggType()==eggStorage[w][h+3].getEggType()){
									eggCnt++; // 몇개가 걸렸는지 개수체크
									endY++;
								}else{
									checkBlockFlg = false;
								}
							}else{
								checkBlockFlg = false;
							}

							if(checkBlockFlg && (h+4) < MAX_H && eggStorage[w][h+3].isExist() && eggStorage[w][h+4].isExist()){
								if(eggStorage[w][h+3].getEggType()==eggStorage[w][h+4].getEggType()){
									eggCnt++; // 몇개가 걸렸는지 개수체크
									endY++;
								}else{
									checkBlockFlg = false;
								}
							}else{
								checkBlockFlg = false;
							}

							if(checkBlockFlg && (h+5) < MAX_H && eggStorage[w][h+4].isExist() && eggStorage[w][h+5].isExist()){
								if(eggStorage[w][h+4].getEggType()==eggStorage[w][h+5].getEggType()){
									eggCnt++; // 몇개가 걸렸는지 개수체크
									endY++;
								}else{
									checkBlockFlg = false;
								}
							}else{
								checkBlockFlg = false;
							}

							if(checkBlockFlg && (h+6) < MAX_H && eggStorage[w][h+5].isExist() && eggStorage[w][h+6].isExist()){
								if(eggStorage[w][h+5].getEggType()==eggStorage[w][h+6].getEggType()){
									eggCnt++; // 몇개가 걸렸는지 개수체크
									endY++;
								}
							}

							//터지기
							int tmpEggCnt = 0;
							int bombCenterPosition = (eggCnt / 2);
							for(int yy=endY;yy>(endY-eggCnt);yy--){
								if(yy < MAX_H){
									if(bombCenterPosition==tmpEggCnt){
										eggStorage[w][yy].setBombYn(true);
									}
									eggStorage[w][yy].setExist(false);
									mView.setEggMissionClear(new EggMissionClear(eggStorage[w][yy].getX(),eggStorage[w][yy].getY(),eggStorage[w][yy].getEggType(),this));
									mView.getEggMissionClear().setEggCnt(eggCnt);
									mView.getEggMissionClear().setExist(true);									
									if(tmpEggCnt==0) EffectSoundUtil.getInstance().play(9);
									tmpEggCnt ++;
								}
							}
							// Resetting to 1 and carrying on is enough, because the cleared cells
							// no longer exist and the next pair test in this column fails.
							eggCnt = 1;
						}
					}else{
						eggCnt = 1; 
					}
				}else{
					// An empty cell breaks the run.
					eggCnt = 1;
				}
			}
		}

		// 첫 줄이 와사비로 가득 차면 목숨 회복 후 모두 터짐
		int moulderCnt = 0;
		// Counts the type 6 pieces in column 0. When all seven cells hold type 6 (more than 6),
		// three life units come back and the whole column clears as bombs. Example: LIFE_CNT 5
		// becomes 8.
		for(int h=0;h<MAX_H;h++){
			if(eggStorage[0][h].isExist() && eggStorage[0][h].getEggType()==6){
				moulderCnt ++;
			}
		}
		if(moulderCnt > 6){
			setLife(3);
			for(int h=0;h<MAX_H;h++){
				eggStorage[0][h].setBombYn(true);
				eggStorage[0][h].setExist(false);
			}
		}

	}

	/**
	 * 와사비 모두 터지기
	 */
	public void removeWasabi(){
		// Clears the type 6 pieces in columns 1 to 6 as bombs, skipping column 0 because type 6
		// belongs there. The cells are emptied but not shifted, and updateBlock fills the gaps
		// when it next runs.
		for(int w=1;w<MAX_W;w++){
			for(int h=0;h<MAX_H;h++){
				if((eggStorage[w][h].isExist() && eggStorage[w][h].getEggType()==6)){
					eggStorage[w][h].setBombYn(true);
					eggStorage[w][h].setExist(false);
				}
			}
		}
	}



	/**
	 * 빈 칸을 위쪽 초밥으로 채우기
	 */ 
	public void updateBlock(){
		// For columns 1 to 6, fills each empty cell with the nearest existing piece above it,
		// scanning rows from 0 upward, so [A, −, −, B, C] becomes [A, B, C, −, −]. Moved pieces
		// get their dis flag set and their old cell cleared. Column 0 is not compacted. It ends
		// with rightCheck because falling pieces can form new runs, and gaps left by that check
		// wait for the next call.
		for(int w=1;w<MAX_W;w++){
			for(int h=0;h<MAX_H;h++){
				if((eggStorage[w][h].isExist()==false)){
					for(int y=h+1;y<MAX_H;y++){
						if(eggStorage[w][y].isExist()){
							eggStorage[w][h].setEggType(eggStorage[w][y].getEggType());
							eggStorage[w][h].setExist(true);
							eggStorage[w][h].setDisYn(true);

							eggStorage[w][y].setExist(false);
							eggStorage[w][y].setDisYn(false);
							break;
						}
					}
				}
			}
		}
		rightCheck();
	}


	/**
	 * 게임정보 셋팅
	 * @param eggType
	 */
	public void setGameInfo(int eggType,int eggCnt){
		// Scores a cleared run. Each piece is worth 300 in a run of 3, 400 in a run of 4, 600 in a
		// run of 5 and 1000 in any other length, multiplied by the run length. So a run of 4 gives
		// 1600 and a run of 6 gives 6000. It then subtracts the run length from that type's
		// mission count.
		int jumsu;
		if(eggCnt==3){
			jumsu = 300;
		}else if(eggCnt==4){
			jumsu = 400;
		}else if(eggCnt==5){
			jumsu = 600;
		}else{
			jumsu = 1000;
		}
		gameScore += (eggCnt*jumsu);
		setScore(gameScore);
		setMission(eggType,eggCnt);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();		     
	}

	/**
	 * Restarts the zoom and magnet timers that onPause cancelled; start() runs each timer for its
	 * full length again, whether or not it had finished. It registers the first accelerometer at
	 * game rate. When Util.isNull reports DIE_CHK, the activity finishes. Otherwise, after a
	 * pause, it restarts music and reopens the pause drawer unless the round has ended.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(mZoomCountDown!=null) mZoomCountDown.start();
		if(mMagnetCountDown!=null) mMagnetCountDown.start();

		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if(sensors.size() > 0) 
        	sensorManager.registerListener(sensorEventListener, sensors.get(0), SensorManager.SENSOR_DELAY_GAME);
		
		if(Util.isNull(Constants.DIE_CHK)){
			finish();
		}else{
			if(pauseYn){
				if(gameOverYn!=true){
					backSoundStart();
					// The view is made only when loading has finished.
					if(mDialerDrawer!=null && mView!=null) {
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
	 * Only the accelerometer is registered. values[1] is the acceleration along the device's y
	 * axis, and it is stored in the static Constants.S_GX.
	 */
	final private SensorEventListener sensorEventListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int accuracy) {}

        public void onSensorChanged(SensorEvent event) {
            switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                Constants.S_GX = event.values[1];
                break;
            }
        }
    };

	/**
	 * Always unregisters the accelerometer. When DIE_CHK is set, it also stops music, blocks
	 * touches, moves the view to state 5, and cancels the zoom and magnet timers so onResume can
	 * start them again. System.gc() is only a hint to the runtime.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(sensorEventListener);
		if(Util.isNotNull(Constants.DIE_CHK)){
			backSoundStop();
			pauseYn = true;
			if(mView!=null) mView.setInit(5);
			if(mZoomCountDown!=null) mZoomCountDown.cancel();
			if(mMagnetCountDown!=null) mMagnetCountDown.cancel();
		}
		System.gc();  
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onConfigurationChanged() {
		Log.d("======================>", "config");
	}

	/**
	 * Plays a rolling-digit effect on a worker thread. It posts 100 runnables 1 ms apart that set
	 * the lower digits from loopI and loopJ, then messages scoreHandler to draw the real score.
	 * Those runnables read loopI and loopJ when they run, not when they are posted. rightScore
	 * only chooses how many digits roll: three above 900, two above 90, otherwise one. If the
	 * thread is interrupted, the final draw is skipped.
	 */
	public void setScore(final int rightScore){
		new Thread(new Runnable() {
			public void run() {
				try {
					for(int i=0;i<10;i++){
						for(int j=0;j<10;j++){
							loopJ = j;
							loopI = i;
							handler.post(new Runnable() {
								public void run() {
									if(rightScore > 900){
										score4Img.setBackgroundResource(arrNumRes[loopI]);
										score5Img.setBackgroundResource(arrNumRes[loopJ]);
										score6Img.setBackgroundResource(arrNumRes[loopJ]);
									}else if(rightScore > 90){
										score5Img.setBackgroundResource(arrNumRes[loopI]);
										score6Img.setBackgroundResource(arrNumRes[loopJ]);
									}else{
										score6Img.setBackgroundResource(arrNumRes[loopJ]);
									}

								}
							});
							Thread.sleep( 1 );
						}
					}
					scoreHandler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
				}
			}
		}).start();
	}

	/**
	 * Draws gameScore, read at message time, as six zero-padded digits from its decimal string.
	 * Example: 4500 is at least 1000, so the images read 0, 0, 4, 5, 0, 0. From 100000 upward the
	 * first six characters are used. Below 50 all six digits show 0, and the shown code changes
	 * the score in steps of 100 or more.
	 */
	private Handler scoreHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			final String str = String.valueOf(gameScore);

			if(gameScore >= 100000){
				score1Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(0, 1))]);
				score2Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(1, 2))]);
				score3Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(2, 3))]);
				score4Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(3, 4))]);
				score5Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(4, 5))]);
				score6Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(5, 6))]);
			}else if(gameScore >= 10000){
				score1Img.setBackgroundResource(R.drawable.game_nm_0);
				score2Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(0, 1))]);
				score3Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(1, 2))]);
				score4Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(2, 3))]);
				score5Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(3, 4))]);
				score6Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(4, 5))]);
			}else if(gameScore >= 1000){
				score1Img.setBackgroundResource(R.drawable.game_nm_0);
				score2Img.setBackgroundResource(R.drawable.game_nm_0);
				score3Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(0, 1))]);
				score4Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(1, 2))]);
				score5Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(2, 3))]);
				score6Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(3, 4))]);
			}else if(gameScore >= 100){
				score1Img.setBackgroundResource(R.drawable.game_nm_0);
				score2Img.setBackgroundResource(R.drawable.game_nm_0);
				score3Img.setBackgroundResource(R.drawable.game_nm_0);
				score4Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(0, 1))]);
				score5Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(1, 2))]);
				score6Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(2, 3))]);
			}else if(gameScore >= 50){
				score1Img.setBackgroundResource(R.drawable.game_nm_0);
				score2Img.setBackgroundResource(R.drawable.game_nm_0);
				score3Img.setBackgroundResource(R.drawable.game_nm_0);
				score4Img.setBackgroundResource(R.drawable.game_nm_0);
				score5Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(0, 1))]);
				score6Img.setBackgroundResource(arrNumRes[Integer.parseInt(str.substring(1, 2))]);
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
	 * Picks a looping background track for each group of three levels. Levels 1–3 play track 2,
	 * 4–6 play track 3, and so on up to 25–27, which play track 10; every other level plays track
	 * 11. Example: level 14 plays track 6. Nothing plays while SOUND_YN is false.
	 */
	public void backSoundStart(){
		if(Constants.SOUND_YN){
			int gamesound;
			int key = Constants.GAME_LEVEL;
			switch(key){
			case 1:
			case 2:
			case 3:
				gamesound = 2;
				break;
			case 4:
			case 5:
			case 6:
				gamesound = 3;
				break;
			case 7:
			case 8:
			case 9:
				gamesound = 4;
				break;
			case 10:
			case 11:
			case 12:
				gamesound = 5;
				break;
			case 13:
			case 14:
			case 15:
				gamesound = 6;
				break;
			case 16:
			case 17:
			case 18:
				gamesound = 7;
				break;
			case 19:
			case 20:
			case 21:
				gamesound = 8;
				break;
			case 22:
			case 23:
			case 24:
				gamesound = 9;
				break;
			case 25:
			case 26:
			case 27:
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
	 * Stops only when SOUND_YN is true, which is why the sound toggle stops the music before
	 * clearing the flag.
	 */
	public void backSoundStop(){
		if(Constants.SOUND_YN){
			BgSoundUtil.getInstance().stop();
		}
	} 

	/**
	 * Ends the stage. It turns the music off and frees the bitmaps, then returns RESULT_OK with
	 * the current level and goBuyFlg to the launching activity.
	 */
	public void callFinish(){
		backSoundStop();
		cleanRes();
		Intent intent = new Intent();
		intent.putExtra("return_level", Constants.GAME_LEVEL);
		intent.putExtra("return_go_buy", goBuyFlg);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 비트맵 리소스 해제
	 */
	public void cleanRes(){
		// Passes null to mView.setThread, then recycles the sprite arrays one after another and
		// sets their static references to null. If one of the arrays is already null, the
		// NullPointerException lands in the empty catch. The arrays after it are then neither
		// recycled nor set to null.
		if(mView!=null) mView.setThread(null);
		try{
			for(int i=0;i<Constants.standChar.length;i++){
				Constants.standChar[i].recycle();
			}
			for(int i=0;i<Constants.standChar2.length;i++){
				Constants.standChar2[i].recycle();
			}
			for(int i=0;i<Constants.arrMoveChar.length;i++){
				Constants.arrMoveChar[i][0].recycle();
				Constants.arrMoveChar[i][1].recycle();
				Constants.arrMoveChar[i][2].recycle();
				Constants.arrMoveChar[i][3].recycle();
			}
			for(int i=0;i<Constants.EGG_BOMB_BMP.length;i++){
				Constants.EGG_BOMB_BMP[i].recycle();
			}
			for(int i=0;i<Constants.MAGNET_BMP.length;i++){
				Constants.MAGNET_BMP[i].recycle();
			}
			for(int i=0;i<Constants.EGG_BMP.length;i++){
				Constants.EGG_BMP[i][0].recycle();
				Constants.EGG_BMP[i][1].recycle();
				Constants.EGG_BMP[i][2].recycle();
				Constants.EGG_BMP[i][3].recycle();
			}
			for(int i=0;i<Constants.GOLD_BONUS.length;i++){
				Constants.GOLD_BONUS[i].recycle();
			}
			for(int i=0;i<Constants.SKULL.length;i++){
				Constants.SKULL[i].recycle();
			}
			for(int i=0;i<Constants.EGG_EFFECT_01_BMP.length;i++){
				Constants.EGG_EFFECT_01_BMP[i].recycle();
			}
			for(int i=0;i<Constants.EGG_EFFECT_02_BMP.length;i++){
				Constants.EGG_EFFECT_02_BMP[i].recycle();
			}
			for(int i=0;i<Constants.EGG_EFFECT_03_BMP.length;i++){
				Constants.EGG_EFFECT_03_BMP[i].recycle();
			}
			for(int i=0;i<Constants.EGG_EFFECT_04_BMP.length;i++){
				Constants.EGG_EFFECT_04_BMP[i].recycle();
			}
			for(int i=0;i<Constants.CAT_EFFECT_BMP.length;i++){
				Constants.CAT_EFFECT_BMP[i].recycle();
			}
			for(int i=0;i<Constants.GAME_BG_BMP.length;i++){
				Constants.GAME_BG_BMP[i].recycle();
			}
			for(int i=0;i<Constants.POP_READY_BMP.length;i++){
				Constants.POP_READY_BMP[i].recycle();
			}
			for(int i=0;i<Constants.TRUE_BMP.length;i++){
				Constants.TRUE_BMP[i].recycle();
			}
			for(int i=0;i<Constants.MISSION_CLEAR_BMP.length;i++){
				Constants.MISSION_CLEAR_BMP[i].recycle();
			}
			for(int i=0;i<Constants.NINJA_THROW_BMP.length;i++){
				Constants.NINJA_THROW_BMP[i].recycle();
			}
			for(int i=0;i<Constants.NINJA_READY_BMP.length;i++){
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
		}catch(Exception e){
		}
	}
	
	/**
	 * View 클릭시 이벤트 주는 것
	 */
	View.OnClickListener mClickListener = new View.OnClickListener(){
		// Each item button stores its remaining uses in its own text, parsed on every click, and a
		// use is spent only when the count is above 0. Zoom, shoes and magnet disable their button
		// until their timer ends. Wasabi removal acts at once and disables its button only when
		// the count reaches 0. Example: shoes text "2" sets speed 5, starts the 10 s timer and
		// leaves "1".
		@Override
		public void onClick(View v) {
			SharedPreferences.Editor editor = prefs.edit();
			switch(v.getId()){
			case R.id.btn_wasabi_remove_item  : // 와사비모두삭제
				int remaindWasabi = Integer.parseInt(wasabiRemoveItemBtn.getText().toString());
				if(remaindWasabi > 0){
					removeWasabi();
					remaindWasabi --;
					if(remaindWasabi <= 0){
						remaindWasabi = 0;
						wasabiRemoveItemBtn.setBackgroundResource(R.drawable.cash_sushi_p);
						wasabiRemoveItemBtn.setEnabled(false);
					}
					wasabiRemoveItemBtn.setText(String.valueOf(remaindWasabi));
				}
				break;
			case R.id.btn_receiver_item : // 받침대 확대
				int remaindReceiverItem = Integer.parseInt(receiverItemBtn.getText().toString());
				if(remaindReceiverItem > 0){
					Constants.DISH_ZOOM = (int)(Constants.PHONE_WIDTH_RATE *40);
					mView.setZoomItem(true);
					receiverZoomTimer();
					receiverItemBtn.setBackgroundResource(R.drawable.cash_bigsize_p);
					receiverItemBtn.setEnabled(false);
					remaindReceiverItem --;
					if(remaindReceiverItem<0) remaindReceiverItem = 0;
					receiverItemBtn.setText(String.valueOf(remaindReceiverItem));
				}
				break;
			case R.id.btn_shoes_item  : // 신발
				int remaindShoes = Integer.parseInt(shoesItemBtn.getText().toString());
				if(remaindShoes > 0){
					Constants.P_RECEIVER_SPEED = 5;
					receiverSpeedUpTimer();
					shoesItemBtn.setBackgroundResource(R.drawable.cash_shoes_p);
					shoesItemBtn.setEnabled(false);
					remaindShoes --;
					if(remaindShoes<0) remaindShoes = 0;
					shoesItemBtn.setText(String.valueOf(remaindShoes));
				}
				break;
			case R.id.btn_magnet_item  : // 자석
				int remaindMagnet = Integer.parseInt(magnetItemBtn.getText().toString());
				if(remaindMagnet > 0){
					mView.setMagnetItem(true);
					magnetItemTimer();
					magnetItemBtn.setBackgroundResource(R.drawable.cash_magnet_p);
					magnetItemBtn.setEnabled(false);
					remaindMagnet --;
					if(remaindMagnet <= 0) remaindMagnet = 0;
					magnetItemBtn.setText(String.valueOf(remaindMagnet));
				}
				break;
			// Pausing works only in view state 4; the view moves to state 5 and the drawer's open
			// listener then sets pauseYn.
			case R.id.btn_pause : // 일시정지
				if(mView.getState()==4){
					mView.setInit(5);
					mDialerDrawer.open();
				}
				break;
			case R.id.btn_slid_restart : // 재시작         
				mDialerDrawer.close();
				mView.setInit(3);
				break;
			case R.id.btn_slid_list  : // 스테이지 선택
				mView.setInit(8);
				break;
			// Saves the choice as PREF_SOUND_YN. Music is stopped before the flag turns false and
			// started after it turns true, because backSoundStart and backSoundStop do nothing
			// while the flag is false.
			case R.id.btn_slid_sound : // 사운드
				if(Constants.SOUND_YN){
					backSoundStop();
					editor.putBoolean("PREF_SOUND_YN", false);
					editor.commit();
					Constants.SOUND_YN = false;
					setSoundBtn.setBackgroundResource(R.drawable.bt_sound_off);
				}else{
					editor.putBoolean("PREF_SOUND_YN", true);
					editor.commit();
					Constants.SOUND_YN = true;
					setSoundBtn.setBackgroundResource(R.drawable.bt_sound_on);
					backSoundStart();
				}
				break;
			case R.id.btn_slid_close : // 슬라이드메뉴 닫기
				mDialerDrawer.close();
				mView.setInit(2);
				break;
			// Every popup button dismisses pw. The restart buttons set view state 3 and the list
			// buttons set state 8.
			case R.id.btn_game_clear_regame : // 게임클리어 재시작버튼
				mView.setInit(3);
				pw.dismiss();
				break;
			case R.id.btn_game_clear_main : // 현재 Select List 이동
				mView.setInit(8);
				pw.dismiss();
				break;
			case R.id.btn_game_clear_next : // 게임 클리어 넘어가는 버튼
				// The next button advances only up to level 30: at 29 it moves to 30, and at 30 it
				// does nothing. setPopupWindow also shows the lock image on it from level 30
				// onward.
				if(Constants.GAME_LEVEL <= 29){
					Constants.GAME_LEVEL++;
					mView.setInit(3);
					pw.dismiss();
				}
				break;
			case R.id.btn_game_over_regame : // 현재게임 재시작 버튼
				mView.setInit(3);
				pw.dismiss();
				break;
			case R.id.btn_game_over_main : // 현재 Select List 이동
				mView.setInit(8);
				pw.dismiss();
				break;
			}
		}
	};

	/**
	 * Volume keys go to mvUtil and are consumed. Back is consumed too and never finishes the
	 * activity: in view state 4 it pauses and opens the drawer, and in any other state it does
	 * nothing. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch(keyCode){
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			handled = true;
			mvUtil.decVolume();
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			handled = true;
			mvUtil.incVolume();
			break;
		case KeyEvent.KEYCODE_BACK:
			handled = true;
			if(mView.getState()==4){
				mView.setInit(5);
				mDialerDrawer.open();
			}
			break;
		default:
			handled = super.onKeyDown(keyCode,event);
			break;
		}
		return handled;
	}

	/**
	 * 게임 클리어 처리
	 */
	public void gameClear(){
		// Stops every item timer. Then, unless the view is already in state 7, it rates the round
		// by remaining life units: more than 6 gives 3, 4 to 6 gives 2, and 3 or less gives 1.
		// Example: 9 units give 3. The state-7 check stops a second end call, from gameover or a
		// later clear, from running again.
		if(mSpeedUpCountDown!=null) mSpeedUpCountDown.cancel();
		if(mZoomCountDown!=null) mZoomCountDown.cancel();
		if(mMagnetCountDown!=null) mMagnetCountDown.cancel();

		if(mView.getState()!=7){
			if(Constants.LIFE_CNT > 6){
				levelResult = 3;
			}else if(Constants.LIFE_CNT > 3){
				levelResult = 2;
			}else{
				levelResult = 1;
			}
			lifeDrawFlg = true;
			gameOverYn = true;
			mView.setInit(7);
		}
	}

	/**
	 * Records a cleared stage. A new high score for the level, the best star rating, the next
	 * unlocked level and the earned points are kept in Constants and saved to shared preferences,
	 * and then the clear popup is posted. Arrays are indexed by GAME_LEVEL − 1, so the level must
	 * be 1 or more. It sets TextView text directly, so it must run on the main thread.
	 */
	public void setPopupWindow(){
		
		if(gameScore > Constants.HIGH_SCORE[Constants.GAME_LEVEL - 1]){
			Constants.HIGH_SCORE[Constants.GAME_LEVEL - 1] = gameScore;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("PREF_LEVEL_HIGH_SCORE" + Constants.GAME_LEVEL, gameScore);
			editor.commit();
		}

		txtHighScore.setText(String.valueOf(Constants.HIGH_SCORE[Constants.GAME_LEVEL - 1]));
		
		txtScore.setText(String.valueOf(gameScore));

		if(levelResult > 0){
			gameClearResultImg.setBackgroundDrawable(r.getDrawable(r.getIdentifier("clear_lv_" + levelResult, "drawable", Constants.PACKAGE_NAME)));
		}else{
			gameClearResultImg.setBackgroundResource(R.drawable.space);	
		}

		if(Constants.LEVEL_RESULT[Constants.GAME_LEVEL - 1] < levelResult){
			Constants.LEVEL_RESULT[Constants.GAME_LEVEL - 1] = levelResult;
		}

		// The unlocked level only moves forward. Clearing the newest level opens the next one, up
		// to 30, and clearing an older level changes nothing.
		if(Constants.GAME_LEVEL >= Constants.LAST_GAME_LEVEL){
			if(Constants.GAME_LEVEL >= 30){
				Constants.LAST_GAME_LEVEL = Constants.GAME_LEVEL;
			}else{
				Constants.LAST_GAME_LEVEL = Constants.GAME_LEVEL + 1;
			}           
		} 

		if(Constants.GAME_LEVEL >= 30){
			gameClearNextBtn.setBackgroundResource(R.drawable.bt_lock); 
		}

		// Integer division drops the remainder: 4500 gives 150 points and 29 gives 0.
		Constants.MY_POINT += gameScore / 30;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("PREF_MY_POINT", Constants.MY_POINT);
		editor.putInt("PREF_LEVEL_RESULT" + Constants.GAME_LEVEL, Constants.LEVEL_RESULT[Constants.GAME_LEVEL - 1]);
		editor.putInt("PREF_LAST_GAME_LEVEL", Constants.LAST_GAME_LEVEL);
		editor.commit();
		
		clearHandler.post(new Runnable(){
			@Override
			public void run() {
				EffectSoundUtil.getInstance().play(1);
				try{
						// Size and offset are design values (450 by 300, shifted 50) scaled by the
						// phone rates. The window is focusable, so it takes input until one of its
						// buttons dismisses pw.
						pw = new PopupWindow(gameclearLayout, (int)(Constants.PHONE_WIDTH_RATE*450), (int)(Constants.PHONE_HEIGHT_RATE*300), true);
						pw.showAtLocation(gameclearLayout, Gravity.CENTER, (int)(Constants.PHONE_WIDTH_RATE*50), 0);
					}catch (Exception e) {
						// Without the popup there is no button left, so the game closes.
						mView.setInit(8);
						Log.d("tester", e.getMessage());
				}
			}
		});
	}

	/* 게임이 종료될시 표시되는 화면 */
	public void gameover(){
		// Ends a failed round once, guarded by view state 7 as gameClear is. It cancels the
		// timers, adds gameScore / 30 points and saves them, then opens the game-over popup after
		// a one-second sleep. setLife calls it from a runnable posted to the main thread, so the
		// sleep runs on that thread.
		if(mSpeedUpCountDown!=null) mSpeedUpCountDown.cancel();
		if(mZoomCountDown!=null) mZoomCountDown.cancel();
		if(mMagnetCountDown!=null) mMagnetCountDown.cancel();

		if(mView.getState()!=7){
			gameOverYn = true;
			mView.setInit(7);
			Constants.MY_POINT += (gameScore / 30);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("PREF_MY_POINT", Constants.MY_POINT);
			editor.commit();

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			// 게임오버 사운드
			EffectSoundUtil.getInstance().play(2);
			
			try{
				// Same as the clear popup but 460 wide. It is also stored in pw, so the game-over
				// buttons dismiss it.
				pw = new PopupWindow(gameoverLayout, (int)(Constants.PHONE_WIDTH_RATE*460), (int)(Constants.PHONE_HEIGHT_RATE*300), true);
				pw.showAtLocation(gameoverLayout, Gravity.CENTER, (int)(Constants.PHONE_WIDTH_RATE*50), 0);
			}catch(Exception e){
				// Without the popup there is no button left, so the game closes.
				mView.setInit(8);

			}
		}
	}
	
	/**
	 * Moves the receiver 4 pixels per message on the main thread, within [160×rate, 800×rate −
	 * RECEIVER_W − 90×rate]. A message that finds the position outside that range only clamps it
	 * and ignores the direction, so the receiver can overshoot by up to 3 pixels for one message.
	 * Example: a rate of 1.0 and width 80 give a right limit of 630; 628 moves to 632, and the
	 * next message sets 630.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(Constants.RECEIVER_POSITION_X < (int)((Constants.PHONE_WIDTH_RATE*160))){
				Constants.RECEIVER_POSITION_X = (int)((Constants.PHONE_WIDTH_RATE*160));
			}else if(Constants.RECEIVER_POSITION_X > (int) (((Constants.PHONE_WIDTH_RATE*800) - Constants.RECEIVER_W - (Constants.PHONE_WIDTH_RATE*90))) ){ 
				Constants.RECEIVER_POSITION_X = (int) (((Constants.PHONE_WIDTH_RATE*800) - Constants.RECEIVER_W - (Constants.PHONE_WIDTH_RATE*90)));
			}else{
				switch(msg.what){
				case 1: // 왼쪽 이동
					Constants.RECEIVER_POSITION_X -= 4;
					break;
				case 2:	// 오른쪽 이동
					Constants.RECEIVER_POSITION_X += 4;
					break;
				}
			}
		};
	};

	/**
	 * A down event on a move button sets flag and starts a new daemon ChangeThread. Down and move
	 * events then set button_flag to 1 for left or 2 for right. An up event clears flag, which
	 * ends that thread's loop. button_flag is reset to 0 at the start of every event and set again
	 * only for down and move. Returning false lets the button's own touch handling run as well.
	 */
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			button_flag = 0;

			switch(v.getId()){
			case R.id.btn_left_move:

				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					flag = true;
					thd = new ChangeThread();
					thd.setDaemon(true);
					thd.start();
					break;
				case MotionEvent.ACTION_UP:
					flag = false;
					button_flag = 0;
					return false;
				case MotionEvent.ACTION_MOVE:
					break;
				default:
					return false;
				}

				button_flag = 1;
				flag = true;

				break;
			case R.id.btn_right_move:
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					flag = true;
					thd = new ChangeThread();
					thd.setDaemon(true);
					thd.start();
					break;
				case MotionEvent.ACTION_UP:
					flag = false;
					button_flag = 0;
					return false;
				case MotionEvent.ACTION_MOVE:
					break;
				default:
					return false;
				}

				button_flag = 2;
				flag = true;
				break;
			}
			return false;
		}
	};

	/**
	 * 0 means no movement, 1 left and 2 right. The touch listener writes it and ChangeThread reads
	 * it.
	 */
	private int button_flag = 0;

	/**
	 * Every 10 ms while flag is true, it sends the current direction to mHandler, so holding a
	 * button moves the receiver about 4 pixels per 10 ms.
	 */
	class ChangeThread extends Thread{
		public void run(){
			// flag and button_flag are shared with the touch listener; flag is volatile, so the
			// loop exits as soon as a release clears it.
			while(flag){
				try {
					Thread.sleep(10);
					if(button_flag == 1){
						mHandler.sendEmptyMessage(1); 
					}else if(button_flag == 2){
						mHandler.sendEmptyMessage(2); 
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 슬라이드 메뉴
	private SlidingDrawer mDialerDrawer;
}
