package kr.co.velvador.flyingsushig.util;

import android.graphics.Bitmap;

/**
 * Values shared by every screen: the screen sizes that Loading fills, the saved settings it reads
 * back, the game state of the running mode and the bitmaps the game screens decode. Sizes start
 * at their 800x480 values, which Loading scales on a 320 dpi screen.
 */
public class Constants {
	public static final String PACKAGE_NAME = "kr.co.velvador.flyingsushig";
	public static final boolean LOG_YN = false;
	public static final String LOG_NAME = "FlyingSushi";

	// 앱 초기화 표시 (Loading이 "live"로 설정)
	public static String DIE_CHK = null;

	// 화면
	public static int PHONE_TYPE;
	public static int PHONE_WIDTH = 800;
	public static int PHONE_HEIGHT = 480;
	/**
	 * Base 800x480 coordinates are multiplied by these rates and cast to int. Example: 160 at rate
	 * 1.5 gives 240.
	 */
	public static float PHONE_WIDTH_RATE = 1.0F;
	public static float PHONE_HEIGHT_RATE = 1.0F;
	public static String XML_URL;

	// 받침대 및 초밥 크기
	public static int RECEIVER_W = 80;
	public static int RECEIVER_H = 60;
	public static int IMPACT_RECEIVER_W = 80;
	public static int IMPACT_RECEIVER_H = 60;
	public static int EGG_W = 60;
	public static int EGG_H = 36;
	public static int RECEIVER_POSITION_X = 400;
	public static int DISH_ZOOM = 0;
	/**
	 * Piled items rise 20 scaled pixels per step, so the ninth sits 160 above the receiver at rate
	 * 1.
	 */
	public static int EGG_PILEUP_MAX_CNT = 9;

	// 설정
	public static boolean SOUND_YN = true;
	public static boolean GUIDE_FLG = false;
	public static boolean ACCEPT_AGREE_FLG = false;
	public static int GAME_CONTROL = 0;
	public static float S_GX;

	// 캐릭터: 0 접시(무료), 1 군인, 2 사무라이, 3 메이드
	public static final int CHARCTERCNT = 4;
	public static int CHARCTERTYPE = 0;
	/**
	 * GInAppUtil sets these three flags for types 1..3. Type 0 needs no purchase.
	 */
	public static boolean CHARACTER_BUY_YN_01 = false;
	public static boolean CHARACTER_BUY_YN_02 = false;
	public static boolean CHARACTER_BUY_YN_03 = false;
	// 캐릭터별 아이템 슬롯: 1 자석, 2 받침대 확대, 3 신발, 4 와사비 지우기
	public static final int[] CHARACTER_01_ITEM_USE_INDEX = {1, 2, 3};
	public static final int[] CHARACTER_02_ITEM_USE_INDEX = {1, 2, 4};
	public static final int[] CHARACTER_03_ITEM_USE_INDEX = {1, 3, 4};
	public static final int[] CHARACTER_04_ITEM_USE_INDEX = {2, 3, 4};

	// 아이템 가격과 개수 (캐릭터별)
	public static int[] ITEM_MAGNET_COST = {5000, 5000, 5000, 5000};
	public static int[] ITEM_RECEIVER_COST = {5000, 5000, 5000, 5000};
	public static int[] ITEM_SHOES_COST = {5000, 5000, 5000, 5000};
	public static int[] ITEM_WASABI_REMOVE_COST = {5000, 5000, 5000, 5000};
	public static int[] ITEM_MAGNET_CNT = {1, 1, 1, 1};
	public static int[] ITEM_RECEIVER_CNT = {1, 1, 1, 1};
	public static int[] ITEM_SHOES_CNT = {1, 1, 1, 1};
	public static int[] ITEM_WASABI_REMOVE_CNT = {1, 1, 1, 1};
	public static boolean ITEM_MAGNET_USE_FLAG;
	public static boolean ITEM_RECEIVER_USE_FLAG;
	public static boolean ITEM_SHOES_USE_FLAG;
	public static boolean ITEM_WASABI_REMOVE_USE_FLAG;
	public static int P_ITEM_MAGNET_CNT;
	public static int P_ITEM_RECEIVER_CNT;
	public static int P_ITEM_SHOES_CNT;
	public static int P_ITEM_WASABI_REMOVE_CNT;

	// 포인트와 점수
	public static int MY_POINT = 5000;
	public static final int PAGE_LEVEL_CNT = 30;
	public static int[] HIGH_SCORE = new int[PAGE_LEVEL_CNT];
	public static int[] LEVEL_RESULT = new int[PAGE_LEVEL_CNT];
	public static int HIGH_SCORE_INFINITY;
	public static int LAST_GAME_LEVEL = 1;
	public static final int GOLD_JUMSU = 500;

	// 게임 진행
	public static int GAME_LEVEL = 1;
	/**
	 * Egg draws sushi types 0..GAME_MISSION_CNT-1, so values above 6 would overlap the hazard
	 * types 6..9. EggMissionClear's bombY handles only types 0..5.
	 */
	public static int GAME_MISSION_CNT = 3;
	public static int GAME_BG_INDEX;
	public static int LIFE_CNT = 9;
	/**
	 * This is the fall step before scaling. Egg raises a scaled step below 1 to 1.
	 */
	public static int P_ITEM_SPEED = 2;
	public static int P_RECEIVER_SPEED = 2;
	public static int mStatus = 2;
	public static int score;
	public static int dist;

	// 게임 이미지
	public static Bitmap[] EGG_BOMB_BMP;
	public static Bitmap[] MAGNET_BMP;
	public static Bitmap[] LIFE_BONUS;
	public static Bitmap[] GOLD_BONUS;
	public static Bitmap[] SKULL;
	/**
	 * The array is indexed [type][frame]. Egg reads types 0..9 and frames 0..3.
	 */
	public static Bitmap[][] EGG_BMP;
	public static Bitmap[] EGG_EFFECT_01_BMP;
	public static Bitmap[] EGG_EFFECT_02_BMP;
	public static Bitmap[] EGG_EFFECT_03_BMP;
	public static Bitmap[] EGG_EFFECT_04_BMP;
	/**
	 * EggStorage indexes this by rowIdx, 0..6.
	 */
	public static Bitmap[] CAT_EFFECT_BMP;
	public static Bitmap[] GAME_BG_BMP;
	public static Bitmap[] POP_READY_BMP;
	public static Bitmap[] TRUE_BMP;
	public static Bitmap[] MISSION_CLEAR_BMP;
	public static Bitmap[] NINJA_THROW_BMP;
	public static Bitmap[] NINJA_READY_BMP;
	public static Bitmap[] standChar;
	public static Bitmap[] standChar2;
	public static Bitmap[][] arrMoveChar;
	public static Bitmap[] GUIDE_BMP;
}
