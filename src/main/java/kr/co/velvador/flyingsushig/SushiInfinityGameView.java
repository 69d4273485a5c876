/*
 * Runs a SurfaceView game loop on its own thread that turns requested state numbers into entry
 * actions and per-frame drawing: state 0 builds the pile-up and bomb pools, 1 shows a ready
 * countdown, 4 plays, 5 and 7 draw still scenes, 3 resets everything and 2 resumes throwing.
 * Callers request a state through setInit. The loop takes each request once and then calls the
 * matching proc method on every pass. Egg waves come from chained CountDownTimers started through
 * the view's Handlers, so timer callbacks run on that Handler's thread while procPlay reads and
 * clears the same egg slots on the loop thread. Scores, lives, sounds and the shared sushi storage
 * belong to the owning SushiInfinityGame.
 */
package kr.co.velvador.flyingsushig;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import kr.co.velvador.flyingsushig.entity.Egg;
import kr.co.velvador.flyingsushig.entity.EggBomb;
import kr.co.velvador.flyingsushig.entity.EggPileUp;
import kr.co.velvador.flyingsushig.entity.Gold;
import kr.co.velvador.flyingsushig.entity.NinjaSushiKing;
import kr.co.velvador.flyingsushig.entity.Receiver;
import kr.co.velvador.flyingsushig.entity.Skull;
import kr.co.velvador.flyingsushig.entity.SushiMissionClear;
import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.EffectSoundUtil;
import kr.co.velvador.flyingsushig.util.Graphics;
import kr.co.velvador.flyingsushig.util.Util;

/**
 * 스시 게임의 Game View Class Instance 게임의 상태를 관리
 */
public class SushiInfinityGameView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {

	/**
	 * The hosting activity; the constructor casts the context to it, so this view can only be
	 * built from a SushiInfinityGame.
	 */
	private SushiInfinityGame game;

	// 환경설정
	private SharedPreferences prefs = null;

	// 변수 선언
	private volatile int init = 0;

	/**
	 * Origin of the full-screen fill that clears each frame.
	 */
	private int fillRectX = 0;
	private int fillRectY = 0;

	// 객체 선언
	private SurfaceHolder holder; // SurfaceView 확장시 사용한다.
	private Graphics g; // 커스텀 그래픽스

	/**
	 * The loop runs while this is non-null, so clearing it is the stop signal; volatile makes the
	 * change visible to the loop thread.
	 */
	private volatile Thread thread;
	/**
	 * State the loop is drawing, copied from init when a request is taken: 0 builds pools, 1 start
	 * screen, 2 restart, 3 regame, 4 play, 5 stop, 7 game over, 8 finish.
	 */
	private int state;
	private long endTime;

	private Receiver receiver;
	/**
	 * Six slots for thrown eggs; the wave timer fills them by index and procPlay empties them on a
	 * catch or a miss.
	 */
	private Egg[] egg;
	/**
	 * Caught eggs stacked on the receiver; each catch takes the first empty or non-existing slot.
	 */
	private EggPileUp[] eggPileUp;
	/**
	 * Explosion pool for misses and skull catches; procPlay calls isExist on every slot with no
	 * null check, so initParam must fill it before state 4.
	 */
	private EggBomb[] eggBomb;
	private NinjaSushiKing ninjaSushiKing;
	private SushiMissionClear sushiMissionClear;
	private Gold gold;
	private Skull skull;

	// 아이템 사용 여부
	private boolean magnetItem = false;
	private boolean zoomItem = false;
	
	/**
	 * True until the ready countdown has been posted once; procRegame sets it again.
	 */
	private boolean readyTimerFlg = true;
	private boolean readyDisFlg = false;
	/**
	 * Ready countdown ticks so far, capped at 4; it picks the POP_READY_BMP frame.
	 */
	private int readyCount = 0;
	private CountDownTimer mEggCountDown = null;
	private CountDownTimer mReadyCountDown = null;

	/**
	 * Both Handlers bind to the looper of the thread that builds the view, so the timers started
	 * through them call back there.
	 */
	private Handler handler = new Handler();
	private Handler eggCountHandler = new Handler();

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	private int eggMakeCnt = 0;
	/**
	 * Waves started since the last regame; nextTimer takes half of it as the level.
	 */
	private int clearEggCnt = 0;

	/**
	 * Length of one egg wave in milliseconds.
	 */
	private int allCastTerm = 18000;
	/**
	 * Milliseconds between wave ticks; each of the first six ticks throws one egg.
	 */
	private int oneCastTerm = 1600;

	/**
	 * 기본 생성자 start
	 * @param context
	 */
	public SushiInfinityGameView(Context context) {
		super(context);

		game = (SushiInfinityGame) context;

		// 기본 환경 정보 받기
		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// 그래픽 객체 만들기
		holder = getHolder();
		// Registering the callback lets surfaceCreated and surfaceDestroyed start and stop the
		// loop thread.
		holder.addCallback(this);
		g = new Graphics(holder);

		// 인스턴스 생성
		receiver = new Receiver((int) (Constants.PHONE_WIDTH_RATE * 800f / 2f),
				(int) (Constants.PHONE_HEIGHT_RATE * 480f
						- Constants.PHONE_HEIGHT_RATE * 200f
						- Constants.RECEIVER_H + Constants.PHONE_HEIGHT_RATE * 30f));

		// The receiver above sits on an 800 by 480 layout scaled by the phone rates: x is 400, y
		// is 480 - 200 + 30 = 310, both scaled, minus RECEIVER_H. The egg, pile-up and bomb arrays
		// start empty until state 0 runs initParam.
		egg = new Egg[6];

		eggPileUp = new EggPileUp[Constants.EGG_PILEUP_MAX_CNT];

		eggBomb = new EggBomb[6];

		ninjaSushiKing = new NinjaSushiKing(
				(int) (Constants.PHONE_WIDTH_RATE * 0f),
				(int) (Constants.PHONE_HEIGHT_RATE * 200f));

		// Mission-clear, gold and skull start at negative coordinates, so drawing them before any
		// event puts them out of view.
		sushiMissionClear = new SushiMissionClear(-100, -100, 1, game);
		
		gold = new Gold(-200, -200);
		skull = new Skull(-200, -200);
	}

	// 스레드를 시작할 때 실행된다.
	public void run() {
		// 게임 메인루프
		while (thread != null) {
			// 화면 상태 확인하기
			if (init >= 0) {
				// Entry actions run once per state change. The draw step below then runs on every
				// pass for as long as the state holds. The request is taken under the lock that
				// setInit holds, so one made meanwhile on the main thread is not lost.
				synchronized (this) {
					state = init;
					init = -1;
				}
				// State 0 fills the pools and at once requests state 1, so the next pass shows the
				// start screen.
				if (state == 0) {
					initParam();
					initObject();
				} else if (state == 1) {
					// 백그라운드 음악
					game.backSoundStart();
				} else if (state == 2) {
					// 백그라운드 음악
					game.backSoundStart();
				} else if (state == 3) {

				} else if (state == 4) {

				} else if (state == 5) {

				} else if (state == 7) {
					game.backSoundStop();
				} else if (state == 8) {
					// State 8 skips the drawing below; the loop keeps spinning until
					// surfaceDestroyed clears thread.
					game.callFinish();
				}
			}
			// 화면 그리기
			if (state != 8) {
				// Each frame is bracketed by lock and unlock; states with no proc method, such as
				// 0, produce an empty frame.
				g.lock();
				if (state == 1) {
					procStart();
				} else if (state == 2) {
					procRestart();
				} else if (state == 3) {
					procRegame();
				} else if (state == 4) {
					procPlay();
				} else if (state == 5) {
					procStop();
				} else if (state == 7) {
					procGameover();
				}
				g.unlock();
			}
		}
	}

	// 파라미터 설정
	public void initParam() {

		// Rebuilds both pools from scratch after the constructor or procRegame allocated empty
		// arrays; pile-ups bind to the current receiver, so this must follow any receiver
		// replacement.
		for (int i = 0; i < eggPileUp.length; i++) {
			eggPileUp[i] = new EggPileUp(receiver);
		}
		for (int i = 0; i < eggBomb.length; i++) {
			eggBomb[i] = new EggBomb(-100, -100);
		}

	}

	public void initObject() {
		// Writes init directly, so state 1 begins on the loop's next pass.
		init = 1;
	}

	/**
	 * 접시와 달걀의 부딪힘 판별
	 * 
	 * @param x
	 * @param y
	 * @param type
	 * @return
	 */
	public boolean impactCheck(int x, int y, int type) {
		// The egg's box must lie strictly inside the receiver box, which is widened by 30 scaled
		// px plus DISH_ZOOM on each side and by 10 scaled px vertically. With rates 1, DISH_ZOOM 0
		// and IMPACT_RECEIVER_W 100, a receiver at x 400 spans 370 to 530, so an egg at x 380 also
		// needs x + EGG_W below 530.
		boolean flg = false;
		int mStatus = Constants.mStatus;
		int mX = 0, mX2 = 0, mY = 0, mY2 = 0;

		mX = receiver.getX() - (int) (Constants.PHONE_WIDTH_RATE * 30f)
				- Constants.DISH_ZOOM;
		mX2 = receiver.getX() + Constants.IMPACT_RECEIVER_W
				+ (int) (Constants.PHONE_WIDTH_RATE * 30f)
				+ Constants.DISH_ZOOM;
		mY = receiver.getY() - (int) (Constants.PHONE_HEIGHT_RATE * 10f);
		mY2 = receiver.getY() + Constants.IMPACT_RECEIVER_H + (int) (Constants.PHONE_HEIGHT_RATE * 10f);

		int x2 = x + Constants.EGG_W;
		int y2 = y + Constants.EGG_H;

		// Types 7 and 8 use the same box as ordinary eggs; only type 9 gets an extra EGG_W margin
		// on each side.
		if (type == 7 || type == 8) {
			if (x > mX && x2 < mX2 && y > mY && y2 < mY2) {
				flg = true;
			}
		} else if (type == 9) {
			mX2 = mX2 + Constants.EGG_W;
			mX = mX - Constants.EGG_W;
			if (x > mX && x2 < mX2 && y > mY && y2 < mY2) {
				flg = true;
			}
		} else {
			if (x > mX && x2 < mX2 && y > mY && y2 < mY2) {
				flg = true;
			}
		}

		return flg;
	}

	/**
	 * Starts the next egg wave and sets its difficulty; it is called when the ready countdown
	 * ends, from counterStart, and by each wave's onFinish, so waves chain until counterCancel
	 * stops the current timer.
	 */
	private void nextTimer() {
		eggMakeCnt = 0;
		clearEggCnt++;
		
		// The level rises every two waves: the first call makes clearEggCnt 1 and level 0, which
		// case 0 reports as level 1; calls 2 and 3 give level 1, and calls 4 and 5 give level 2.
		Constants.GAME_LEVEL = clearEggCnt / 2;
		switch (Constants.GAME_LEVEL) {
		case 0:
			allCastTerm = 15000;
			oneCastTerm = 1300;
			// The mission count is set only at some levels; the others keep the previous value.
			Constants.GAME_MISSION_CNT = 3;
			Constants.GAME_LEVEL = 1;
			break;
		case 1:
			allCastTerm = 15000;
			oneCastTerm = 1300;
			Constants.GAME_MISSION_CNT = 6;
			break;
		case 2:
			allCastTerm = 15000;
			oneCastTerm = 1300;
			Constants.GAME_MISSION_CNT = 6;
			break;
		case 3:
			allCastTerm = 15000;
			oneCastTerm = 1300;
			break;
		case 4:
			allCastTerm = 15000;
			oneCastTerm = 1200;
			break;
		case 5:
			allCastTerm = 15000;
			oneCastTerm = 1100;
			break;
		case 6:
			allCastTerm = 14000;
			oneCastTerm = 1200;
			break;
		case 7:
			allCastTerm = 14000;
			oneCastTerm = 1100;
			Constants.GAME_MISSION_CNT = 4;
			break;
		case 8:
			allCastTerm = 14000;
			oneCastTerm = 1000;
			Constants.GAME_MISSION_CNT = 6;
			break;
		case 9:
			allCastTerm = 14000;
			oneCastTerm = 900;
			break;
		case 10:
			allCastTerm = 14000;
			oneCastTerm = 800;
			break;
		case 11:
			allCastTerm = 13000;
			oneCastTerm = 1100;
			break;
		case 12:
			allCastTerm = 13000;
			oneCastTerm = 1000;
			break;
		case 13:
			allCastTerm = 13000;
			oneCastTerm = 900;
			break;
		case 14:
			allCastTerm = 13000;
			oneCastTerm = 800;
			break;
		case 15:
			allCastTerm = 13000;
			oneCastTerm = 700;
			break;
		case 16:
			allCastTerm = 12000;
			oneCastTerm = 1000;
			break;
		case 17:
			allCastTerm = 12000;
			oneCastTerm = 900;
			break;
		case 18:
			allCastTerm = 12000;
			oneCastTerm = 800;
			break;
		case 19:
			allCastTerm = 12000;
			oneCastTerm = 700;
			break;
		case 20:
			allCastTerm = 12000;
			oneCastTerm = 600;
			break;
		case 21:
			allCastTerm = 10000;
			oneCastTerm = 1000;
			break;
		case 22:
			allCastTerm = 10000;
			oneCastTerm = 900;
			break;
		case 23:
			allCastTerm = 10000;
			oneCastTerm = 800;
			break;
		case 24:
			allCastTerm = 10000;
			oneCastTerm = 700;
			break;
		case 25:
			allCastTerm = 10000;
			oneCastTerm = 600;
			break;
		case 26:
			allCastTerm = 9000;
			oneCastTerm = 900;
			break;
		case 27:
			allCastTerm = 9000;
			oneCastTerm = 800;
			break;
		case 28:
			allCastTerm = 9000;
			oneCastTerm = 700;
			break;
		case 29:
			allCastTerm = 8000;
			oneCastTerm = 800;
			break;
		case 30:
			allCastTerm = 7000;
			oneCastTerm = 700;
			break;
		// Beyond level 30 every wave uses the shortest settings.
		default:
			allCastTerm = 7000;
			oneCastTerm = 600;
			break;
		}
		game.setLevel();
		
		// With 15000 and 1300 the timer ticks about every 1.3 s for 15 s; ticks after the sixth
		// only clear the cast flag, which leaves a pause before onFinish starts the next wave.
		mEggCountDown = new CountDownTimer(allCastTerm, oneCastTerm) {
			@Override
			public void onFinish() {
				nextTimer();
			}

			@Override
			public void onTick(long millisUtiiFinished) {
				if (eggMakeCnt < 6) {
					ninjaSushiKing.setSushiCastFlg(true);
					// Each throw fills its slot by index and replaces any egg still there from the
					// previous wave.
					egg[eggMakeCnt] = new Egg(-30, -30, receiver);
					EffectSoundUtil.getInstance().play(4);
					eggMakeCnt++;
				} else {
					ninjaSushiKing.setSushiCastFlg(false);
					// 99 keeps the count above 6 until the next wave resets it to 0.
					eggMakeCnt = 99;
				}
			}
		}.start();
	}

	/**
	 * 시작 화면 표시
	 */
	public void procStart() {
		// 검은 화면을 채운다.
		g.fillRect(fillRectX, fillRectY, Constants.PHONE_WIDTH,
				Constants.PHONE_HEIGHT, Color.BLACK);
		g.drawBitmap(Constants.GAME_BG_BMP[Constants.GAME_BG_INDEX], 0, 0);

		ninjaSushiKing.draw(g);

		receiver.draw(g);

		for (int i = 0; i < eggPileUp.length; i++) {
			if (eggPileUp[i] != null && eggPileUp[i].isExist()) {
				eggPileUp[i].setX(receiver.getX());
				eggPileUp[i].draw(g);
			}
		}
		// The ready timer is created through the Handler so that its CountDownTimer runs on that
		// Handler's looper and not on the plain loop thread.
		if (readyTimerFlg) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					readyTimer();
				}
			});
			// Cleared right after posting so the countdown starts only once per start screen.
			readyTimerFlg = false;
		}
		if (readyDisFlg) {
			// Frames can be drawn before the first tick, so the count is raised to 1 to keep the
			// bitmap index at 0 or above. The ready timer resets readyCount to 0 on the main
			// thread, so it is read once here.
			int count = Math.max(readyCount, 1);
			g.drawBitmap(Constants.POP_READY_BMP[count - 1],
					Util.getImgX(Constants.POP_READY_BMP[count - 1]
							.getWidth())+ (int)(Constants.PHONE_WIDTH_RATE * 50f),
					Util.getImgY(Constants.POP_READY_BMP[count - 1]
							.getHeight()));
		}
	}

	private void readyTimer() {

		// Three-second countdown with one-second ticks: each tick raises readyCount and shows the
		// ready bitmap, and onFinish hides it, requests play (state 4) and starts the first egg
		// wave.
		mReadyCountDown = new CountDownTimer(3100, 1000) {
			@Override
			public void onFinish() {
				readyDisFlg = false;
				readyCount = 0;
				setInit(4);
				EffectSoundUtil.getInstance().play(3);
				nextTimer();
			}

			@Override
			public void onTick(long millisUtiiFinished) {
				readyDisFlg = true;
				if (readyCount < 4) {
					readyCount++;
				}

			}
		}.start();
	}

	/**
	 * 게임 재시작 프로세스
	 */
	public void procRestart() {
		// Runs on the loop thread inside a frame; init is set directly so the loop moves to play
		// on its next pass and the restart happens once.
		counterStart();
		init = 4;
	}

	/**
	 * 달걀 생성 타이머 시작
	 */
	public void counterStart() {
		// CountDownTimer.start restarts the existing wave from its full length, with all six
		// throws. The first wave is created through the Handler for the same Looper reason as the
		// ready timer.
		if (mEggCountDown != null) {
			eggMakeCnt = 0;
			mEggCountDown.start();
		} else {
			eggCountHandler.post(new Runnable() {
				@Override
				public void run() {
					nextTimer();
				}
			});
		}
	}

	/**
	 * 게임카운트 취소
	 */
	public void counterCancel() {
		// procStop and procGameover call this every frame, which only repeats the cancel.
		if (mEggCountDown != null) {
			mEggCountDown.cancel();
		}
		if (mReadyCountDown != null) {
			mReadyCountDown.cancel();
		}
	}

	/**
	 * 게임 재시작 프로세스
	 */
	public void procRegame() {
		// 화면을 비운다.
		g.fillRect(fillRectX, fillRectY, Constants.PHONE_WIDTH,
				Constants.PHONE_HEIGHT, Color.TRANSPARENT);

		game.reGameInit();

		// 재정의
		receiver = new Receiver((int) (Constants.PHONE_WIDTH_RATE * 800f / 2f),
				(int) (Constants.PHONE_HEIGHT_RATE * 480f
						- Constants.PHONE_HEIGHT_RATE * 200f
						- Constants.RECEIVER_H + Constants.PHONE_HEIGHT_RATE * 30f));

		egg = new Egg[6];

		eggPileUp = new EggPileUp[Constants.EGG_PILEUP_MAX_CNT];

		// Re-arms the ready countdown for the new start screen.
		readyTimerFlg = true;
		readyCount = 0;
		// 난이도도 처음부터 다시
		clearEggCnt = 0;
		// The bomb pool is left empty here; state 0 refills it through initParam before play.
		eggBomb = new EggBomb[6];

		ninjaSushiKing = new NinjaSushiKing(
				(int) (Constants.PHONE_WIDTH_RATE * 0f),
				(int) (Constants.PHONE_HEIGHT_RATE * 200f));

		sushiMissionClear = new SushiMissionClear(-100, -100, 1, game);
		gold = new Gold(-200, -200);
		skull = new Skull(-200, -200);
		// Requesting state 0 rebuilds the pools for the new receiver and then moves on to the
		// start screen.
		init = 0;
	}

	/**
	 * 플레이 프로세스
	 */
	public void procPlay() {
		int eX, eY;
		// 검은 화면을 채운다.
		g.fillRect(fillRectX, fillRectY, Constants.PHONE_WIDTH,
				Constants.PHONE_HEIGHT, Color.BLACK);
		g.drawBitmap(Constants.GAME_BG_BMP[Constants.GAME_BG_INDEX], 0, 0);

		// 아이템 화면표시

		if (magnetItem) {
			// The magnet is only switched on here, never off, while zoom follows its flag on every
			// frame.
			receiver.setMagnetItem(true);
		}

		if (zoomItem) {
			receiver.setZoomItem(true);
		} else {
			receiver.setZoomItem(false);
		}

		ninjaSushiKing.draw(g);

		// The receiver moves before the eggs are tested against it.
		receiver.tick();
		receiver.draw(g);
		int maxY = 0;
		for (int i = 0; i < 6; i++) {
			// 달걀이 있으면
			if (egg[i] != null) {
				egg[i].tick();
				eX = egg[i].getX();
				eY = egg[i].getY();
				int cType = egg[i].getType();

				egg[i].draw(g);

				// 접시가 마그넷 효과일 때
				if (magnetItem) {

					// While the magnet is active, each occupied slot plays the magnet sound on
					// every frame, and ordinary eggs (type 6 or less) are flagged to move.
					EffectSoundUtil.getInstance().play(5);
					if (cType <= 6 && egg[i] != null) {
						egg[i].setMoveYn(true);
					}
				}

				// 충돌 검사
				if (impactCheck(eX, eY, cType) && egg[i] != null) {
					// 충돌됬음
					egg[i].setY(Constants.PHONE_HEIGHT);// 충돌 체크가 그만 일어나게 해줌
					// Type 6 or less is an ordinary egg, 7 and 8 are skulls, 9 is gold.
					if (cType <= 6) {// 일반 달걀

						// An ordinary catch takes the first free pile-up slot and scores 50; if
						// every slot is taken, the egg stays in its slot, already pushed to the
						// screen height.
						for (int index = 0; index < eggPileUp.length; index++) {
							if (eggPileUp[index] == null
									|| eggPileUp[index].isExist() == false) {
								// 달걀 부딪히는 소리
								EffectSoundUtil.getInstance().play(8);

								eggPileUp[index] = new EggPileUp(receiver);
								eggPileUp[index].setExist(true);
								eggPileUp[index].setEggType(egg[i].getType());
								eggPileUp[index].setmIndex(index);
								egg[i] = null;
								game.setGameScore(50);
								break;
							}
						}

					} else if (cType == 7 || cType == 8) {// 해골달걀
						// A skull catch places a bomb where the egg was, costs one life and shows
						// the skull 150 scaled px above the receiver; if all bombs are in use, the
						// egg stays.
						for (int bombIdx = 0; bombIdx < eggBomb.length; bombIdx++) {
							if (eggBomb[bombIdx].isExist() == false) {
								eggBomb[bombIdx].setX(egg[i].getX());
								eggBomb[bombIdx].setY(egg[i].getY());
								eggBomb[bombIdx].setExist(true);
								egg[i] = null;
								game.setLife(-1);
								skull = new Skull(receiver.getX(),
										(receiver.getY()- (int) (Constants.PHONE_HEIGHT_RATE*150)));
								break;
							}
						}
					} else if (cType == 9) {
						egg[i] = null;
						game.setGameScore(Constants.GOLD_JUMSU);
						EffectSoundUtil.getInstance().play(9, true);
						
						gold = new Gold(receiver.getX(),
								(receiver.getY() - (int) (Constants.PHONE_HEIGHT_RATE*150)));

					}
				}

				// For ordinary eggs the miss line is the receiver's bottom plus a random multiple
				// of 40 scaled px, drawn anew each frame; passing it turns the egg into a bomb and
				// costs a life.
				if (cType <= 6) {
					// 최대값 정해주기
					maxY = (int) (receiver.getY() + Constants.RECEIVER_H + (Util
							.rand(4) * (Constants.PHONE_HEIGHT_RATE * 40f)));

					if (eY > maxY && egg[i] != null
							&& egg[i].isBomb() == false) {
						for (int bombIdx = 0; bombIdx < eggBomb.length; bombIdx++) {
							if (eggBomb[bombIdx].isExist() == false) {
								eggBomb[bombIdx].setX(egg[i].getX());
								eggBomb[bombIdx].setY(egg[i].getY());
								eggBomb[bombIdx].setExist(true);
								egg[i] = null;
								game.setLife(-1);
								break;
							}
						}
					}
				} else {
					// Skulls and gold that fall past the bottom (480 scaled) are dropped with no
					// penalty.
					maxY = (int) (Constants.PHONE_HEIGHT_RATE * 480f);

					if (eY > maxY && egg[i] != null
							&& egg[i].isBomb() == false) {
						egg[i] = null;
					}
				}

			}// if - ei
		}// for - ei

		// Pile-ups take the receiver's x on every frame, so the stack moves with it.
		for (int i = 0; i < eggPileUp.length; i++) {
			if (eggPileUp[i] != null && eggPileUp[i].isExist()) {
				eggPileUp[i].setX(receiver.getX());
				eggPileUp[i].draw(g);
			}
		}

		// 스시 보관함 그리기
		for (int s = 0; s < 7; s++) {
			for (int ss = 0; ss < 7; ss++) {
				// The sushi storage is a shared 7 by 7 grid on the game; a cell is drawn only
				// while it is displayed or moving.
				if (SushiInfinityGame.sushiStorage[s][ss] != null
						&& (SushiInfinityGame.sushiStorage[s][ss].isDisYn() || SushiInfinityGame.sushiStorage[s][ss]
								.isMoveYn())) {
					SushiInfinityGame.sushiStorage[s][ss].draw(g);
				}
			}
		}
		
		//해골 돈 보여주기
		gold.draw(g);
		// A new gold or skull object replaces the old one on each catch, so only the latest popup
		// is drawn.
		skull.draw(g);

		// 폭탄 그리기
		for (int i = 0; i < eggBomb.length; i++) {
			if (eggBomb[i] != null && eggBomb[i].isExist()) {
				eggBomb[i].draw(g);
			}
		}

		if (sushiMissionClear != null)
			sushiMissionClear.draw(g);
	}

	/**
	 * 스톱 프로세스
	 */
	public void procStop() {
		// Cancels the timers on every frame and draws the scene without ticking anything, so the
		// eggs and the receiver hold still.
		counterCancel();
		// 검은 화면을 채운다.
		g.fillRect(fillRectX, fillRectY, Constants.PHONE_WIDTH,
				Constants.PHONE_HEIGHT, Color.BLACK);
		g.drawBitmap(Constants.GAME_BG_BMP[Constants.GAME_BG_INDEX], 0, 0);

		ninjaSushiKing.draw(g);

		// 받는 물체
		receiver.draw(g);
		for (int i = 0; i < 6; i++) {
			if (egg[i] != null) {
				egg[i].draw(g);
			}
		}

		for (int i = 0; i < eggPileUp.length; i++) {
			if (eggPileUp[i] != null && eggPileUp[i].isExist()) {
				eggPileUp[i].setX(receiver.getX());
				eggPileUp[i].draw(g);
			}
		}

		// 스시 보관함 그리기
		for (int s = 0; s < 7; s++) {
			for (int ss = 0; ss < 7; ss++) {
				if (SushiInfinityGame.sushiStorage[s][ss] != null
						&& (SushiInfinityGame.sushiStorage[s][ss].isDisYn() || SushiInfinityGame.sushiStorage[s][ss]
								.isMoveYn())) {
					SushiInfinityGame.sushiStorage[s][ss].draw(g);
				}
			}
		}
	}

	public void procResume() {
		// Cancels the timers and wakes any thread waiting on the loop thread's monitor; throwing
		// starts again only through counterStart.
		counterCancel();
		synchronized (thread) {
			thread.notifyAll();
		}
	}

	/**
	 * 게임오버 화면
	 */
	public void procGameover() {
		// Draws only the background, receiver, sushi storage and mission-clear overlay; eggs and
		// the king are not shown.
		counterCancel();
		// 검은 화면을 채운다.
		g.fillRect(fillRectX, fillRectY, Constants.PHONE_WIDTH,
				Constants.PHONE_HEIGHT, Color.BLACK);
		g.drawBitmap(Constants.GAME_BG_BMP[Constants.GAME_BG_INDEX], 0, 0);

		receiver.draw(g);
		// 스시 보관함 그리기
		for (int s = 0; s < 7; s++) {
			for (int ss = 0; ss < 7; ss++) {
				if (SushiInfinityGame.sushiStorage[s][ss] != null
						&& (SushiInfinityGame.sushiStorage[s][ss].isDisYn() || SushiInfinityGame.sushiStorage[s][ss]
								.isMoveYn())) {
					SushiInfinityGame.sushiStorage[s][ss].draw(g);
				}
			}
		}
		if (sushiMissionClear != null)
			sushiMissionClear.draw(g);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// 게임 스레드 만들기
		thread = new Thread(this);
		// The new thread runs run(), which continues until surfaceDestroyed clears the field.
		thread.start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// 게임 스레드 멈추기: the loop must be done with the surface before it goes
		Thread t = thread;
		// Clearing the field ends the while loop after its current pass, and join waits for that
		// pass so no frame locks a destroyed surface.
		thread = null;
		if (t != null) {
			try {
				t.join();
			} catch (InterruptedException e) {
			}
		}
	}

	public int getInit() {
		return init;
	}

	/**
	 * Synchronized with the take in run, so a request is either seen on this pass or kept for the
	 * next one.
	 */
	public synchronized void setInit(int init) {
		this.init = init;
	}

	public int getState() {
		return state;
	}

	/**
	 * Overwrites the drawn state directly and skips the entry actions that run applies to requests
	 * made through setInit.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public Thread getThread() {
		return thread;
	}

	public void setThread(Thread thread) {
		this.thread = thread;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public EggPileUp[] getEggPileUp() {
		return eggPileUp;
	}

	public void setEggPileUp(EggPileUp[] eggPileUp) {
		this.eggPileUp = eggPileUp;
	}

	public boolean isMagnetItem() {
		return magnetItem;
	}

	public void setMagnetItem(boolean magnetItem) {
		this.magnetItem = magnetItem;
	}

	public boolean isZoomItem() {
		return zoomItem;
	}

	public void setZoomItem(boolean zoomItem) {
		this.zoomItem = zoomItem;
	}
	public SushiMissionClear getSushiMissionClear() {
		return sushiMissionClear;
	}

	public void setSushiMissionClear(SushiMissionClear sushiMissionClear) {
		this.sushiMissionClear = sushiMissionClear;
	}

}
