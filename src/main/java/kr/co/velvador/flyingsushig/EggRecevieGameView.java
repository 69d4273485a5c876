/*
 * Runs a falling-egg catching game on a SurfaceView. A dedicated render thread loops over a small
 * state machine and redraws the whole frame on each pass, while CountDownTimers on the handlers'
 * thread release eggs in timed waves and run the ready countdown. State requests arrive in the
 * volatile init field, either through setInit or from inside the loop. run copies a request into
 * state, clears the slot to -1, performs any one-time action, then calls the matching proc method
 * every frame. A round goes from 0 (build slots) to 1 (ready countdown), and the ready timer's
 * finish moves it to 4 (play), where eggs are ticked, caught, stacked or turned into bombs.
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
import kr.co.velvador.flyingsushig.entity.EggMissionClear;
import kr.co.velvador.flyingsushig.entity.EggPileUp;
import kr.co.velvador.flyingsushig.entity.Gold;
import kr.co.velvador.flyingsushig.entity.Life;
import kr.co.velvador.flyingsushig.entity.NinjaSushiKing;
import kr.co.velvador.flyingsushig.entity.Receiver;
import kr.co.velvador.flyingsushig.entity.Skull;
import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.EffectSoundUtil;
import kr.co.velvador.flyingsushig.util.Graphics;
import kr.co.velvador.flyingsushig.util.Util;

/**
 * Acts as its own surface callback and as the render thread's Runnable, so surfaceCreated and
 * surfaceDestroyed start and stop the loop in run.
 */
public class EggRecevieGameView extends SurfaceView implements
                SurfaceHolder.Callback, Runnable {
        private EggReceiveGame game;
        
        private SharedPreferences prefs;
        private SurfaceHolder holder;
        /**
         * The render loop keeps going while this is non-null; surfaceDestroyed clears it to end
         * the loop.
         */
        private volatile Thread thread;
        private Graphics g;
        private long endTime;
        
        private boolean pauseYn;
        /**
         * Pending state request, where -1 means none. It starts at 0 so the first pass of run
         * builds the round.
         */
        private volatile int init = 0;
        /**
         * State the loop is drawing, taken from init under the lock in run.
         */
        private int state;
        private int displayDelay;
        private int hanjaIndex = 0;
        private int fillRectX = 0;
        private int fillRectY = 0;
        private Receiver receiver;
        /**
         * Six falling-object slots, one per throw of a wave; a null entry is empty.
         */
        private Egg egg[];
        /**
         * Stacked caught eggs, one slot per egg on the dish, filled from the first free slot.
         */
        private EggPileUp eggPileUp[];
        /**
         * Bomb effect slots. procPlay reads these without a null check, so initParam must fill
         * them before state 4 runs.
         */
        private EggBomb eggBomb[];
        private NinjaSushiKing ninjaSushiKing;
        private EggMissionClear eggMissionClear;
        
        /**
         * Read on each play frame; true turns on the receiver's magnet and sets the move flag on
         * catchable eggs.
         */
        private boolean magnetItem = false;
        private boolean zoomItem = false;
        
        /**
         * Lets procStart post the ready timer once per round; procRegame sets it back to true.
         */
        private boolean readyTimerFlg = true;
        private boolean readyDisFlg = false;
        /**
         * Ready countdown step shown by procStart. It is written on the handlers' thread by the
         * ready timer and capped at 4.
         */
        private int readyCount = 0;
        
        private CountDownTimer mEggCountDown = null;
        private CountDownTimer mReadyCountDown = null;
        
        /**
         * Both handlers are bound to the thread that builds the view, so runnables posted from the
         * render thread run there instead.
         */
        private Handler handler = new Handler();
        private Handler eggCountHandler = new Handler();
        /**
         * Next egg slot for the current wave; 99 marks the wave's six throws as done.
         */
        private int eggMakeCnt = 0;
        /**
         * Length of one egg wave and gap between throws in ms. The defaults match level 1, and
         * nextTimer sets them again for each level.
         */
        private int allCastTerm = 18000;
        private int oneCastTerm = 1600;
        
        private Life life;
        
        private Gold gold;
        
        private Skull skull;
        
        /**
         * Frame counter for the game-over bonus, advanced by procGameover on each frame.
         */
        int drawLifeIdx = 0;
        
        public EggRecevieGameView(Context context) {
                super(context);
                
                // The context must be the EggReceiveGame activity, since any other context fails
                // this cast; the view calls back into it for sound, score, lives and finish.
                game = (EggReceiveGame) context;
                
                prefs = PreferenceManager.getDefaultSharedPreferences(context);

                holder = getHolder();
                holder.addCallback(this);

                g = new Graphics(holder);

                // The dish starts at the centre of an 800-wide design screen scaled by
                // PHONE_WIDTH_RATE. Its top sits at 480 - 200 + 30 = 310 scaled rows minus
                // RECEIVER_H, so with both rates 1 and RECEIVER_H 60 that is x=400, y=250.
                receiver = new Receiver((int) (Constants.PHONE_WIDTH_RATE*800/2), (int)((Constants.PHONE_HEIGHT_RATE*480)-(Constants.PHONE_HEIGHT_RATE*200)-Constants.RECEIVER_H+(Constants.PHONE_HEIGHT_RATE*30)));
                // Array entries stay null here; initParam fills the pile-up and bomb arrays when
                // state 0 runs.
                egg = new Egg[6];
                eggPileUp = new EggPileUp[Constants.EGG_PILEUP_MAX_CNT];
                eggBomb = new EggBomb[6];
                ninjaSushiKing = new NinjaSushiKing((int)(Constants.PHONE_WIDTH_RATE*0), (int)(Constants.PHONE_HEIGHT_RATE*200));
                // Effects start at negative coordinates, off screen, until procPlay replaces the
                // gold or skull with one placed at the dish.
                eggMissionClear = new EggMissionClear(-100, -100, 1, game);
                life = new Life(-200);
                gold = new Gold(-200, -200);
                skull = new Skull(-200, -200);
        }

        /**
         * Each pass first takes any pending request from init and runs its one-time action, then
         * locks the canvas, draws one frame for the current state and posts it. The loop ends once
         * thread is cleared.
         */
        public void run() {
                while (thread != null) {
                        if (init >= 0) {
                                // Taken under the lock that setInit holds, so a request made
                                // meanwhile on the main thread is not overwritten with -1.
                                synchronized (this) {
                                        state = init;
                                        init = -1;
                                }

                                // State 0 builds the slots and then queues state 1 itself, so the
                                // next pass starts the ready screen.
                                if (state == 0)
                                {
                                        initParam();
                                        initObject();
                                } else if (state == 1) {
                                        // States 1 and 2 start background sound once, on entry,
                                        // because this block runs only when a request is taken.
                                        game.backSoundStart();
                                } else if (state == 2) {
                                        game.backSoundStart();
                                } else if (state == 3) {
                                } else if (state == 4) {
                                } else if (state == 5) {
                                } else if (state == 7) {
                                        game.backSoundStop();
                                } else if (state == 8) {
                                        // State 8 asks the activity to finish. The draw step below
                                        // is skipped for it, so the loop keeps running without
                                        // drawing until the thread field is cleared.
                                        game.callFinish();
                                }
                        }

                        if(state != 8)
                        {
                                // Every drawing proc assumes the canvas is locked here; unlock
                                // posts the finished frame.
                                g.lock();
                               
                                if (state == 1) {
                                        procStart();
                                } else if (state == 2) {
                                        procRestart();
                                } else if (state == 3)
                                {
                                        procRegame();
                                } else if (state == 4) {
                                        procPlay();
                                } else if (state == 5) {
                                        procStop();
                                } else if (state == 7)
                                {
                                        procGameover();
                                }
                                g.unlock();
                        }
                }
        }

        /**
         * Gives each pile-up slot a fresh EggPileUp bound to the current receiver and each bomb
         * slot an off-screen EggBomb, so procPlay can search the bomb slots without null checks.
         */
        public void initParam()
        {
                int i;

                for(i=0; i<eggPileUp.length; i++)
                {
                        eggPileUp[i] = new EggPileUp(receiver);
                }
                
                for(i=0; i<eggBomb.length; i++)
                {
                        eggBomb[i] = new EggBomb(-100, -100);
                }
               
        }
        
        /**
         * Queues state 1 directly; the render thread is the caller during state 0, so no lock is
         * taken.
         */
        public void initObject() {
                init = 1;
        }
        
        /**
         * Returns true when the egg's box lies strictly inside the dish's catch box. That box is
         * the receiver's IMPACT_RECEIVER_W by IMPACT_RECEIVER_H area, widened by 30 scaled columns
         * plus DISH_ZOOM on each side and by 10 scaled rows above and below. The egg box is EGG_W
         * by EGG_H from (eggX, eggY).
         */
        public boolean impactCheck(int eggX, int eggY, int type)
        {
                boolean result = false;

                int mStatus = Constants.mStatus;
                int impactReceiver_X = receiver.getX()-(int)(Constants.PHONE_WIDTH_RATE*30)-Constants.DISH_ZOOM;
                int impactReceiver_X1 = receiver.getX()+Constants.IMPACT_RECEIVER_W+(int)(Constants.PHONE_WIDTH_RATE*30)+Constants.DISH_ZOOM;
                int impactReceiver_Y = receiver.getY()-(int)(Constants.PHONE_HEIGHT_RATE*10);
                int impactReceiver_Y1 = receiver.getY()+Constants.IMPACT_RECEIVER_H+(int)(Constants.PHONE_HEIGHT_RATE*10);
                int impactEgg_X     = eggX + Constants.EGG_W;
                int impactEgg_Y     = eggY + Constants.EGG_H;
                
                // Types 7 and 8 and the default branch apply the same test; only type 9 widens the
                // box, and only on the right.
                if(type == 7 || type == 8)
                {
                        // Example with both rates 1, DISH_ZOOM 0, receiver x 400 and
                        // IMPACT_RECEIVER_W 100: the box spans 370 to 530. An egg at x 380 with
                        // EGG_W 40 (right edge 420) passes, but one at 500 (right edge 540) does
                        // not.
                        if(eggX > impactReceiver_X && impactEgg_X < impactReceiver_X1)
                        {
                                if(eggY > impactReceiver_Y && impactEgg_Y < impactReceiver_Y1)
                                {
                                        result = true;
                                }
                        }
                } else if(type == 9)
                {
                        // Gold gets an extra EGG_W on the right, so in the example above the right
                        // edge moves from 530 to 570.
                        impactReceiver_X1 = impactReceiver_X1+Constants.EGG_W;
                        
                        if(eggX > impactReceiver_X && impactEgg_X < impactReceiver_X1)
                        {
                                if(eggY > impactReceiver_Y && impactEgg_Y < impactReceiver_Y1)
                                {
                                        result = true;
                                }
                        }
                } else
                {
                        if(eggX > impactReceiver_X && impactEgg_X < impactReceiver_X1)
                        {
                                if(eggY > impactReceiver_Y && impactEgg_Y < impactReceiver_Y1)
                                {
                                        result = true;
                                }
                        }
                }
                

                return result;
        }
        
        /**
         * Starts one egg wave for the current GAME_LEVEL and calls itself again from onFinish, so
         * waves repeat until counterCancel stops the timer. All shown callers run it on the
         * handlers' thread: the ready timer's finish, its own onFinish, or the post in
         * counterStart.
         */
        private void nextTimer(){
                eggMakeCnt = 0;

                // Higher levels shorten the wave and the gap between throws. Any level outside 1
                // to 30 uses the 7000 / 700 pair.
                switch(Constants.GAME_LEVEL)
                { 
                case 1:
                        {
                                allCastTerm = 18000;
                                oneCastTerm = 1600;
                                break;
                        }
                        case 2:{
                                allCastTerm = 15000;
                                oneCastTerm = 1300;
                                break;
                        }
                        case 3:{
                                allCastTerm = 15000;
                                oneCastTerm = 1300;
                                break;
                        }
                        case 4:{
                                allCastTerm = 15000;
                                oneCastTerm = 1200;
                                break;
                        }
                        case 5:{
                                allCastTerm = 15000;
                                oneCastTerm = 1100;
                                break;
                        }
                        case 6:{
                                allCastTerm = 14000;
                                oneCastTerm = 1200;
                                break;
                        }
                        case 7:{
                                allCastTerm = 14000;
                                oneCastTerm = 1100;
                                break;
                        }
                        case 8:{
                                allCastTerm = 14000;
                                oneCastTerm = 1000;
                                break;
                        }
                        case 9:{
                                allCastTerm = 14000;
                                oneCastTerm = 900;
                                break;
                        }
                        case 10:{
                                allCastTerm = 14000;
                                oneCastTerm = 800;
                                break;
                        }
                        case 11:{
                                allCastTerm = 13000;
                                oneCastTerm = 1100;
                                break;
                        }
                        case 12:{
                                allCastTerm = 13000;
                                oneCastTerm = 1000;
                                break;
                        }
                        case 13:{
                                allCastTerm = 13000;
                                oneCastTerm = 900;
                                break;
                        }
                        case 14:{
                                allCastTerm = 13000;
                                oneCastTerm = 800;
                                break;
                        }
                        case 15:{
                                allCastTerm = 13000;
                                oneCastTerm = 700;
                                break;
                        }
                        case 16:{
                                allCastTerm = 12000;
                                oneCastTerm = 1000;
                                break;
                        }
                        case 17:{
                                allCastTerm = 12000;
                                oneCastTerm = 900;
                                break;
                        }
                        case 18:{
                                allCastTerm = 12000;
                                oneCastTerm = 800;
                                break;
                        }
                        case 19:{
                                allCastTerm = 12000;
                                oneCastTerm = 700;
                                break;
                        }
                        case 20:{
                                allCastTerm = 12000;
                                oneCastTerm = 600;
                                break;
                        }
                        case 21:{
                                allCastTerm = 10000;
                                oneCastTerm = 1000;
                                break;
                        }
                        case 22:{
                                allCastTerm = 10000;
                                oneCastTerm = 900;
                                break;
                        }
                        case 23:{
                                allCastTerm = 10000;
                                oneCastTerm = 800;
                                break;
                        }
                        case 24:{
                                allCastTerm = 10000;
                                oneCastTerm = 700;
                                break;
                        }
                        case 25:{
                                allCastTerm = 10000;
                                oneCastTerm = 600;
                                break;
                        }
                        case 26:{
                                allCastTerm = 9000;
                                oneCastTerm = 900;
                                break;
                        }
                        case 27:{
                                allCastTerm = 9000;
                                oneCastTerm = 800;
                                break;
                        }
                        case 28:{
                                allCastTerm = 9000;
                                oneCastTerm = 700;
                                break;
                        }
                        case 29:{
                                allCastTerm = 8000;
                                oneCastTerm = 800;
                                break;
                        }
                        case 30:{
                                allCastTerm = 7000;
                                oneCastTerm = 700;
                                break;
                        }
                        default:{
                                allCastTerm = 7000;
                                oneCastTerm = 700;
                        }
                }
                // Level 1 example: a tick every 1600 ms over 18000 ms, the first at start. The six
                // eggs come out over about the first 8 s, and later ticks only reach the else
                // branch until the wave ends.
                mEggCountDown = new CountDownTimer(allCastTerm, oneCastTerm) {
                        @Override
                        public void onTick(long millisUnitiFinished) {
                                // A new egg overwrites whatever is still in slot eggMakeCnt from
                                // the previous wave.
                                if(eggMakeCnt<6)
                                {
                                        ninjaSushiKing.setSushiCastFlg(true);
                                        egg[eggMakeCnt] = new Egg(-30, -30, receiver);
                                        EffectSoundUtil.getInstance().play(4);
                                        eggMakeCnt++;
                                } else
                                {
                                        // 99 keeps the remaining ticks of this wave in this
                                        // branch; the next nextTimer call sets the count back to
                                        // 0.
                                        ninjaSushiKing.setSushiCastFlg(false);
                                        eggMakeCnt = 99;
                                }
                                }

                        @Override
                        public void onFinish() {
                                nextTimer(); 
                        }
                }.start();
        }
        
        /**
         * Ready screen: draws the still scene, starts the ready timer once, and overlays the
         * countdown image while the timer runs.
         */
        public void procStart() {
                int i = 0;
                
                g.fillRect(fillRectX, fillRectY, Constants.PHONE_WIDTH, Constants.PHONE_HEIGHT, Color.BLACK);
                g.drawBitmap(Constants.GAME_BG_BMP[Constants.GAME_BG_INDEX], 0, 0);
                //화면 그림선언
                ninjaSushiKing.draw(g);
                receiver.draw(g);
                for(i=0; i<eggPileUp.length; i++)
                {
                        if(eggPileUp[i] != null && eggPileUp[i].isExist())
                        {
                                eggPileUp[i].setX(receiver.getX());
                                eggPileUp[i].draw(g);
                        }
                }
                if(readyTimerFlg)
                {
                        // CountDownTimer needs a thread with a Looper, which this plain render
                        // thread does not set up, so the ready timer is built through handler.
                        handler.post(new Runnable(){
                                public void run(){
                                        readyTimer();
                                }
                        });
                        // Cleared at once so later frames of state 1 do not post a second timer.
                        readyTimerFlg = false;
                }
                
                if(readyDisFlg)
                {
                        // A tick may not have run yet. Clamping to 1 keeps the bitmap index at 0
                        // or more. The ready timer resets readyCount to 0 on the main thread, so it
                        // is read once here.
                        int count = Math.max(readyCount, 1);
                        // The index count-1 goes up to 3, because readyTimer caps readyCount
                        // at 4. POP_READY_BMP must hold at least four images.
                        g.drawBitmap(Constants.POP_READY_BMP[count-1], Util.getImgX(Constants.POP_READY_BMP[count-1].getWidth())+(int)(Constants.PHONE_WIDTH_RATE*50), Util.getImgY(Constants.POP_READY_BMP[count-1].getHeight()));
                }
        }
        
        
        private void readyTimer() {
                // 3100 ms with 1000 ms ticks; each tick shows the popup and advances readyCount,
                // up to 4. onFinish hides it, queues play state 4 and starts the first egg wave.
                mReadyCountDown = new CountDownTimer(3100, 1000) {
                        @Override
                        public void onTick(long millisUnitiFinished) {
                                readyDisFlg = true;
                                if(readyCount < 4)
                                {
                                        readyCount +=1;    
                                }
                        }
                        @Override
                        public void onFinish(){
                                
                                readyDisFlg = false;
                                readyCount = 0;
                                // Goes through the synchronized setInit because this runs on the
                                // handlers' thread while run reads and clears init.
                                setInit(4);
                                EffectSoundUtil.getInstance().play(3);
              
                                nextTimer();
                        }
                }.start();
              
        }
        
        /**
         * Resumes play by restarting the egg wave and queuing state 4 for the next pass.
         */
        public void procRestart()
        {
                counterStart();
                init = 4;
        }
        
        public void counterStart()
        {
                // CountDownTimer.start() restarts from the full wave length, so a resume begins a
                // fresh wave rather than continuing the cancelled one, with all six throws.
                if(mEggCountDown != null)
                {
                        eggMakeCnt = 0;
                        mEggCountDown.start();
                } else
                {
                        eggCountHandler.post(new Runnable(){
                                public void run(){
                                        nextTimer();
                                }
                        });
                }
        }
        
        /**
         * Stops the wave timer and the ready timer if they were ever built. The stop and game-over
         * frames call this on every frame, and each call only cancels again.
         */
        public void counterCancel()
        {
                if(mEggCountDown != null)
                {
                        mEggCountDown.cancel();
                }
                
                if(mReadyCountDown != null)
                {
                        mReadyCountDown.cancel();
                }
        }
        
        /**
         * Resets the round. It clears the frame, lets the activity reset its own state, and
         * rebuilds the dish, slots and effects as the constructor does. It then re-arms the ready
         * timer and queues state 0, so initParam fills the new slot arrays before play.
         */
        public void procRegame()
        {
                g.fillRect(fillRectX, fillRectY, Constants.PHONE_WIDTH, Constants.PHONE_HEIGHT, Color.TRANSPARENT);
                game.reGameInit();
                receiver = new Receiver((int) (Constants.PHONE_WIDTH_RATE * 800 / 2),
                                (int) ((Constants.PHONE_HEIGHT_RATE * 480) - (Constants.PHONE_HEIGHT_RATE * 200)
                                - Constants.RECEIVER_H
                                + (Constants.PHONE_HEIGHT_RATE * 30)));
                egg = new Egg[6];
                eggPileUp = new EggPileUp[Constants.EGG_PILEUP_MAX_CNT];
                
                readyTimerFlg = true;
                readyCount = 0;
                // The new bomb array holds nulls until state 0 runs initParam, and procPlay must
                // not run before then.
                eggBomb = new EggBomb[6];
                ninjaSushiKing = new NinjaSushiKing((int) (Constants.PHONE_WIDTH_RATE * 0),
                                (int) (Constants.PHONE_HEIGHT_RATE * 200));
                eggMissionClear = new EggMissionClear(-100, -100, 1, game);
                life = new Life(-200);
                gold = new Gold(-200, -200);
                skull = new Skull(-200, -200);
                
                init = 0;
        }
        
        /**
         * One play frame: updates and draws the dish and every falling object, then resolves
         * catches, hits and misses. The pile-up, the eggStorage grid and the effects are drawn on
         * top.
         */
        public void procPlay() {
                int i = 0,j = 0;
                int eggX = 0;
                int eggY = 0;
                int eggType = 0;
                int refreshEggY = 0;
                g.fillRect(fillRectX, fillRectY, Constants.PHONE_WIDTH, Constants.PHONE_HEIGHT, Color.BLACK);
                
                g.drawBitmap(Constants.GAME_BG_BMP[Constants.GAME_BG_INDEX], 0, 0);
                //화면 그림선언
                
                if(magnetItem)
                {
                        receiver.setMagnetItem(true);
                }
                if(zoomItem)
                {
                        receiver.setZoomItem(true);
                }
                else
                {
                	receiver.setZoomItem(false);
                }
                
                ninjaSushiKing.draw(g);
                receiver.tick();
                receiver.draw(g);
  
            // Each slot is ticked and drawn before any test, so the hit and miss checks use this
            // frame's position, read once into eggX and eggY.
            for(i=0; i<6; i++)
            {
                    
                    if(egg[i] != null)
                    {
                            egg[i].tick();
                            eggX = egg[i].getX();
                            eggY = egg[i].getY();
                            eggType = egg[i].getType();      //0~6: eggs to catch, 7·8: bombs, 9: gold
                            egg[i].draw(g);
                            
                            if(magnetItem)
                            {
                                    EffectSoundUtil.getInstance().play(5);
                                    if(eggType <= 6 && egg[i] != null)
                                    {
                                            egg[i].setMoveYn(true);       //자석아이템 효과 Move Flag를 true
                                    }
                            }
                            
                            // The egg[i] != null checks from here on matter because an earlier
                            // branch in the same pass may already have emptied the slot.
                            if(impactCheck(eggX, eggY, eggType) && egg[i] != null)
                            {
                                  // The egg is sent to the bottom edge first. The branches below
                                  // empty the slot when they find a free pile-up or bomb slot;
                                  // otherwise the egg stays in its slot at that height.
                                  egg[i].setY(Constants.PHONE_HEIGHT);
                            
                                    if(eggType <= 6)
                                            {
                                                    // Takes the first pile-up slot that is null or not
                                                    // in use, records the egg type and its stack index
                                                    // j, and scores 50. If all EGG_PILEUP_MAX_CNT slots
                                                    // are in use, nothing is stacked or scored.
                                                    for(j=0; j<eggPileUp.length; j++)
                                                    {
                                                            if(eggPileUp[j] == null || !eggPileUp[j].isExist())
                                                            {
                                                                    EffectSoundUtil.getInstance().play(8);
                                                                    eggPileUp[j] = new EggPileUp(receiver);
                                                                    eggPileUp[j].setExist(true);
                                                                    eggPileUp[j].setEggType(egg[i].getType());
                                                                    eggPileUp[j].setmIndex(j);
                                                                    egg[i] = null;
                                                                    game.setGameScore(50);
                                                                    break;
                                                            }
                                                    }
                                            } else 
                                            {
                                                    if(eggType == 7 || eggType == 8)
                                                    {
                                                            // Bomb caught: the first free bomb slot shows a
                                                            // blast at the egg's last position, one life is
                                                            // taken, and a skull appears 150 scaled rows above
                                                            // the dish. If no bomb slot is free, no life is
                                                            // taken.
                                                            for(j=0; j<eggBomb.length; j++)
                                                            {
                                                                    if(!eggBomb[j].isExist())
                                                                    {
                                                                            eggBomb[j].setX(egg[i].getX());
                                                                            eggBomb[j].setY(egg[i].getY());
                                                                            eggBomb[j].setExist(true);
                                                                            egg[i] = null;
                                                                            game.setLife(-1);                  //Delete Life 
                                                                            
                                                                            skull = new Skull(receiver.getX(), receiver.getY()-(int)(Constants.PHONE_HEIGHT_RATE*150));
                                                                            break;
                                                                    }
                                                            }
                                                    } 
                                            
                                                    // Gold needs no slot: it scores GOLD_JUMSU and
                                                    // replaces the single gold effect above the dish.
                                                    if(eggType == 9)
                                                    {
                                                            egg[i] = null;
                                                            game.setGameScore(Constants.GOLD_JUMSU);    //Gold Jumsu
                                                            EffectSoundUtil.getInstance().play(9, true);
                                                            gold = new Gold(receiver.getX(), receiver.getY()-(int)(Constants.PHONE_HEIGHT_RATE*150));
                                                    }
                                            }
                            }        
                            
                            
                            if(eggType <= 6)
                            {
                                    // Miss line for catchable eggs is the bottom of the dish plus
                                    // Util.rand(4) times 40 scaled rows. It is drawn again on each
                                    // frame, so the exact point where a missed egg breaks varies.
                                    refreshEggY = (int)(receiver.getY()+Constants.RECEIVER_H+(Util.rand(4)*(Constants.PHONE_HEIGHT_RATE*40)));
                                    // Uses eggY from before the hit step, and the egg[i] != null
                                    // test skips eggs caught this frame.
                                    if(eggY > refreshEggY && egg[i] != null && !egg[i].isBomb())
                                    {
                                            // A missed egg becomes a bomb effect where it fell and
                                            // costs one life, using the first free bomb slot.
                                            for(j=0; j<eggBomb.length; j++)
                                            {
                                                    if(!eggBomb[j].isExist())
                                                    {
                                                            eggBomb[j].setX(egg[i].getX());
                                                            eggBomb[j].setY(egg[i].getY());
                                                            eggBomb[j].setExist(true);
                                                            egg[i] = null;
                                                            game.setLife(-1);                  //Delete Life 
                                                            break;
                                                    }
                                            }
                                    }
                            } else
                            {
                                    // Bombs and gold that fall past 480 scaled rows are dropped
                                    // without any penalty.
                                    if(eggY > (int)(Constants.PHONE_HEIGHT_RATE*480) && egg[i] != null && !egg[i].isBomb())
                                    {
                                            egg[i] = null;
                                    }
                            }
                    }
            }
            
            // Stacked eggs follow the dish's current x on each frame.
            for(i=0; i<eggPileUp.length;i++)
            {
                    if(eggPileUp[i] != null && eggPileUp[i].isExist())
                    {
                            eggPileUp[i].setX(receiver.getX());
                            eggPileUp[i].draw(g);
                    }
            }
            
            // Draws the 7 by 7 static grid held by EggReceiveGame, skipping cells that are neither
            // shown nor moving.
            for(i=0; i<7;i++)
            {
                    for(j=0; j<7;j++)
                    {
                            if(EggReceiveGame.eggStorage[i][j] !=null)
                            {
                            	if(EggReceiveGame.eggStorage[i][j].isDisYn() || EggReceiveGame.eggStorage[i][j].isMoveYn())
                            	{
                            		EggReceiveGame.eggStorage[i][j].draw(g);
                            	}
                            }
                    }
            }

            // Gold and skull are drawn on every frame; until the first gold or bomb catch they sit
            // at their off-screen start position.
            gold.draw(g);
            skull.draw(g);

            for(i=0; i<eggBomb.length;i++)
            {
                    if(eggBomb[i] != null && eggBomb[i].isExist())
                    {
                            eggBomb[i].draw(g);
                    }
            }
            
            if(eggMissionClear != null)
            {
                    eggMissionClear.draw(g);
            }
        }

        /**
         * Paused frame: stops the timers and redraws the scene as it stands without ticking
         * anything, so nothing moves or falls. Gold, skull and bomb effects are not drawn.
         */
        public void procStop() {
                counterCancel();
                g.fillRect(fillRectX, fillRectY, Constants.PHONE_WIDTH, Constants.PHONE_HEIGHT, Color.BLACK);
                g.drawBitmap(Constants.GAME_BG_BMP[Constants.GAME_BG_INDEX], 0, 0);
                //화면 그림선언
                ninjaSushiKing.draw(g);
                receiver.draw(g);
                int i=0;
                int j=0;
                
                for(i=0; i<6; i++)
            {
                    if(egg[i] != null)
                    {
                            egg[i].draw(g);
                    }
            }
                for(i=0; i<eggPileUp.length;i++)
                {
                        if(eggPileUp[i] != null && eggPileUp[i].isExist())
                        {
                                eggPileUp[i].setX(receiver.getX());
                                eggPileUp[i].draw(g);
                        }
                }
                
                for(i=0; i<7;i++)
                {
                        for(j=0; j<7;j++)
                        {
                                if(EggReceiveGame.eggStorage[i][j] !=null)
                                {
                                	if(EggReceiveGame.eggStorage[i][j].isDisYn() || EggReceiveGame.eggStorage[i][j].isMoveYn())
                                	{
                                		EggReceiveGame.eggStorage[i][j].draw(g);
                                	}
                                }
                        }
                }
        }
        
        /**
         * Cancels both timers and wakes any thread waiting on the render thread object's monitor.
         */
        public void procResume()
        {
                counterCancel();
                
        synchronized(thread){ 
            thread.notifyAll();
        }

        }
        
        /**
         * Game-over frame: turns the remaining lives into bonus points three at a time, then shows
         * the popup once no full group of three is left.
         */
        public void procGameover()
        {
                counterCancel();
                g.fillRect(fillRectX, fillRectY, Constants.PHONE_WIDTH, Constants.PHONE_HEIGHT, Color.BLACK);
                
                g.drawBitmap(Constants.GAME_BG_BMP[Constants.GAME_BG_INDEX], 0, 0);
                int drawLifeCnt = 0;
                // Integer division counts full groups of three, so LIFE_CNT 7 gives 2 and LIFE_CNT
                // 2 gives 0.
                drawLifeCnt = Constants.LIFE_CNT/3;
                // Runs once drawLifeIdx passes 30. The counter then restarts at 0 and the
                // increment below makes it 1, so from a count of 0 the first bonus comes on the
                // 32nd frame and later ones every 31 frames.
                if(drawLifeIdx > 30)
                {
                	drawLifeIdx = 0;
                	
                    // Each group found gives 10000 points and passes -3 to game.setLife.
                    if (drawLifeCnt > 0)
                    {
                    	EffectSoundUtil.getInstance().play(9);
                        game.setGameScore(10000);
                        game.setLife(-3);
                    }

                    if (drawLifeCnt > 0)
                    {
                        life.tick(drawLifeCnt);
                    }
                }

                // drawLifeCnt was read before the bonus above, so this frame still draws the count
                // as it was on entry.
                if (drawLifeCnt > 0)
                {
                    life.draw(g);
                }
                
                // The popup opens only once, because the static flag is cleared right after and
                // later frames skip this block.
                if(EggReceiveGame.lifeDrawFlg)
                {
                    if (drawLifeCnt <= 0 )
                    {
                    	game.setPopupWindow();
                    	EggReceiveGame.lifeDrawFlg =false;
                    }
                }
                drawLifeIdx ++;
                
                receiver.draw(g);
                for(int i=0; i<7;i++)
                {
                        for(int j=0; j<7;j++)
                        {
                                if(EggReceiveGame.eggStorage[i][j] !=null)
                                {
                                	if(EggReceiveGame.eggStorage[i][j].isDisYn() || EggReceiveGame.eggStorage[i][j].isMoveYn())
                                	{
                                		EggReceiveGame.eggStorage[i][j].draw(g);
                                	}
                                }
                        }
                }

                if(eggMissionClear != null)
            {
                    eggMissionClear.draw(g);
            }
        }

        /**
         * Size changes need no handling here, since drawing uses the Constants sizes, not the
         * surface size.
         */
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                        int height) {
        }

        public void surfaceCreated(SurfaceHolder holder) {
                 
                // A new render thread is started every time the surface is created. The previous
                // thread has ended, since surfaceDestroyed clears the field and waits for it.
                thread = new Thread(this);
                thread.start();
        }

        /**
         * Clearing thread ends the while loop after the current pass, and join waits for that pass
         * before the surface is released.
         */
        public void surfaceDestroyed(SurfaceHolder holder) { 
                Thread t = thread;
                thread = null;
                // The loop must be done with the surface before it goes.
                if (t != null) {
                        try {
                                t.join();
                        } catch (InterruptedException e) {
                        }
                }
        } 
        
        /**
         * Reads without the lock; because init is volatile, this shows the latest request or -1.
         */
        public int getInit() {
                return init;
        }

        /**
         * Synchronized to pair with the block in run that takes and clears init, so a request
         * cannot be lost between the two.
         */
        public synchronized void setInit(int init) {
                this.init = init;
        }

        public int getState() {
                return state;
        }

        /**
         * Writes state directly, but run overwrites it on the next pass that finds a request in
         * init.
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

        /**
         * Returns the live array that procPlay fills. procRegame replaces it, so a reference held
         * across a new round no longer reflects the game.
         */
        public EggPileUp[] getEggPileUp() {
                return eggPileUp;
        }

        public void setEggPileUp(EggPileUp[] eggPileUp) {
                this.eggPileUp = eggPileUp;
        }

        public boolean isMagnetItem() {
                return magnetItem;
        }

        /**
         * Takes effect on the next play frame, when procPlay passes it on to the receiver.
         */
        public void setMagnetItem(boolean magnetItem) {
                this.magnetItem = magnetItem;
        }

        public EggMissionClear getEggMissionClear() {
                return eggMissionClear;
        }

        public void setEggMissionClear(EggMissionClear eggMissionClear) {
                this.eggMissionClear = eggMissionClear;
        }

		public boolean isZoomItem() {
			return zoomItem;
		}

		public void setZoomItem(boolean zoomItem) {
			this.zoomItem = zoomItem;
		}
}
