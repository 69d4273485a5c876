package kr.co.velvador.flyingsushig;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import kr.co.velvador.flyingsushig.entity.GuideAnimation;
import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.Graphics;

/**
 * Surface view that runs the guide screen on its own thread. The loop is driven by two fields:
 * init requests a state change and state selects what is drawn each pass.
 */
public class GuideView extends SurfaceView implements SurfaceHolder.Callback, Runnable{    	
	
	private volatile int init = 0;
	private int state = 0;
	private volatile Thread thread = null;
	private SurfaceHolder holder;
	private Graphics g;
	private Guide guide;
	
	private int fillRectX = 0;
	private int fillRectY =0;
	
	private GuideAnimation guideAni;
	private int index = 0;
	private boolean procFlg = true;
			
	public GuideView(Context context) {
		super(context);
		
		guide = (Guide)context;		
		holder = this.getHolder();
		holder.addCallback(this);
		g = new Graphics(holder);
		procFlg = true;
	}			
	
	public void run() {
		while (thread != null) {
			// A non-negative init is a pending request. It is copied into state and reset to -1 so
			// the setup branch runs once per request. It is taken under the lock that setInit
			// holds, so a request made meanwhile is not lost.
			if (init >= 0) {
				synchronized (this) {
					state = init;
					init = -1;
				}
				if (state == 0) {
					// State 0 builds the animation and then moves straight to state 1 through
					// initObject.
					initParam();
					initObject();
				} else if (state == 1) {
					// 시작
				} else if (state == 2) {
					// 계속가기
				} else if (state == 3) {
					// 재시작
				} else if (state == 4) {
					// 시작
				} else if (state == 5) {					
									
				} else if (state == 6) {
					
				} else if (state == 7) {
					// gameover
				}
			}
			// State 8 skips locking and drawing entirely, and state 6 locks and unlocks without
			// drawing. The loop keeps spinning in either case until thread becomes null.
			if (state != 8) {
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
		// This sleep runs only after the loop exits, so the drawing loop itself has no delay
		// between frames.
		try {
			Thread.sleep(30);			
		} catch (Exception e) {}
	}

	// 게임 초기화
	public void initParam() {
		// A new animation is built from the current index, so setIndex must be called before state
		// 0 runs for the index to take effect.
		guideAni = new GuideAnimation(0,0,index,this);		
	}

	public void initObject() {
		init = 1;
	}
	
	// 시작
	public void procStart() {	
		g.fillRect(fillRectX, fillRectY, Constants.PHONE_WIDTH, Constants.PHONE_HEIGHT, Color.BLACK);
		g.drawBitmap(Constants.GAME_BG_BMP[0], 0, 0);
		guideAni.draw(g);
	}
	
	public void procRestart() {
		// State 2 draws nothing itself. It only queues state 4 for the next pass.
		init = 4;
	}
	
	public void procRegame() {		
		// This clears with Color.TRANSPARENT, unlike Color.BLACK in the other states. It then
		// rebuilds the animation and queues state 0, which builds it once more.
		g.fillRect(fillRectX, fillRectY, Constants.PHONE_WIDTH, Constants.PHONE_HEIGHT, Color.TRANSPARENT);	
		guideAni = new GuideAnimation(0,0,index,this);
		init = 0;
	}
	public void procPlay() {		
		g.fillRect(fillRectX, fillRectY, Constants.PHONE_WIDTH, Constants.PHONE_HEIGHT, Color.BLACK);
		g.drawBitmap(Constants.GAME_BG_BMP[0], 0, 0);
		guideAni.draw(g);		
	}
	public void procStop() {
		g.fillRect(fillRectX, fillRectY, Constants.PHONE_WIDTH, Constants.PHONE_HEIGHT, Color.BLACK);
		g.drawBitmap(Constants.GAME_BG_BMP[0], 0, 0);
		guideAni.draw(g);		
	}
	public void procGameover() {
		g.fillRect(fillRectX, fillRectY, Constants.PHONE_WIDTH, Constants.PHONE_HEIGHT, Color.BLACK);		
		g.drawBitmap(Constants.GAME_BG_BMP[0], 0, 0);		
		
		// procFlg makes guideOver fire only once, even though state 7 keeps redrawing every pass.
		if(procFlg){		
			guide.guideOver();
			procFlg = false;
		}			
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		thread = new Thread(this);
		thread.start();
	}

	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Clearing the field ends the while loop on its next check; the thread is joined, so no
		// frame is drawn after this returns.
		Thread t = thread;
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

	public synchronized void setInit(int init) {
		// GuideAnimation asks for 5 again on every rewind of its last sprite; while the view already
		// is in 5 that would overwrite a pending Next, Skip or Back
		if (init == 5 && state == 5) return;
		this.init = init;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Thread getThread() {
		return thread;
	}

	public void setThread(Thread thread) {
		this.thread = thread;
	}
	
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
}
