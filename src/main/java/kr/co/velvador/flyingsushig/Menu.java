/*
 * Runs the game's main menu screen. Its buttons open the other screens, turn background music on
 * or off, or swap the ad panel with the menu panel. Behind them, four sushi bitmaps drift
 * diagonally and redraw on a 10 ms handler loop. Sound state lives in the shared static
 * Constants.SOUND_YN and is saved to default preferences under PREF_SOUND_YN. onResume applies
 * that state and onPause stops the music. When Util.isNull reports Constants.DIE_CHK as null on
 * resume, the screen closes and Loading starts instead.
 */
package kr.co.velvador.flyingsushig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import kr.co.velvador.flyingsushig.util.AdamUtil;
import kr.co.velvador.flyingsushig.util.BgSoundUtil;
import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.MediaVolumUtil;
import kr.co.velvador.flyingsushig.util.Util;

public class Menu extends Activity {
	
	
	/**
	 * Default shared preferences; in this class only the sound button writes to them.
	 */
	private SharedPreferences prefs;
	private AdamUtil adam = null;
	private Button
		inventoryBtn = null,
		gameStartBtn = null,
		infinityGameStartBtn = null,
		compBtn = null,
		helpBtn = null,
		optionBtn = null,
		openVodBtn = null,
		soundBtn = null;
	private Animation upAni, downAni;
	
	private MediaVolumUtil mvUtil = null;	//볼륨 조절 다이얼 사용
	
	// 메뉴와 광고 부분 에니메이션 처리용
	private FrameLayout
		menuLayout = null,
		adLayout = null;
	/**
	 * True means the next option press slides the ad panel down and the menu panel up; each press
	 * flips it.
	 */
	private boolean optionFlg = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		
		
		// Keeps the display awake while this activity's window is shown.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //절전방지
		
		//볼륨조절
		mvUtil = new MediaVolumUtil(getApplicationContext());
		
		// 설정값 가져오기
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		inventoryBtn = (Button)findViewById(R.id.btn_inventory);
		gameStartBtn = (Button)findViewById(R.id.btn_game_start);
		infinityGameStartBtn = (Button)findViewById(R.id.btn_infinity_game_start);
		compBtn = (Button)findViewById(R.id.btn_comp);
		helpBtn = (Button)findViewById(R.id.btn_help);
		optionBtn = (Button)findViewById(R.id.btn_option);
		openVodBtn = (Button)findViewById(R.id.btn_open_vod);
		soundBtn = (Button)findViewById(R.id.btn_sound);
		
		// All eight buttons share one listener, which dispatches on the clicked view's id.
		inventoryBtn.setOnClickListener(mClickListener);
		gameStartBtn.setOnClickListener(mClickListener);
		infinityGameStartBtn.setOnClickListener(mClickListener);
		compBtn.setOnClickListener(mClickListener);
		helpBtn.setOnClickListener(mClickListener);
		optionBtn.setOnClickListener(mClickListener);
		openVodBtn.setOnClickListener(mClickListener);
		soundBtn.setOnClickListener(mClickListener);
		
		
		// layout 에니메이션 설정
		upAni = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.up);
		downAni = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down);
		menuLayout = (FrameLayout)findViewById(R.id.layout_menu);
		adLayout = (FrameLayout)findViewById(R.id.layout_ad);
		// 배경에 날아다니는 초밥
		((FrameLayout)findViewById(R.id.moveImageBg)).addView(new MyView(this));
		
		//광고설정
		adam = new AdamUtil(getApplicationContext(), adLayout, Gravity.BOTTOM);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// On a normal resume the else branch reapplies the sound button image and restarts or
		// stops the music, since onPause stopped it.
		if(Util.isNull(Constants.DIE_CHK)){
			finish();	//종료
			startActivity(new Intent(this, Loading.class));
		}else{
			if(Constants.SOUND_YN == true){
				soundBtn.setBackgroundResource(R.drawable.bt_sound_on);
				BgSoundUtil.getInstance().play(Menu.this, 1, true);
			}else{
				soundBtn.setBackgroundResource(R.drawable.bt_sound_off);
				BgSoundUtil.getInstance().stop();
			}
		}
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		
		
		//BGM정지
		if(Util.isNotNull(Constants.DIE_CHK) && Constants.SOUND_YN == true){
			BgSoundUtil.getInstance().stop();
		}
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
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
    }
	
	
	public void backSoundStart(){
		if(Constants.SOUND_YN){
			BgSoundUtil.getInstance().play(Menu.this, 1, true);
		}
	}
	
	public void backSoundStop(){
		if(Constants.SOUND_YN){
			BgSoundUtil.getInstance().stop();
		}
	}
	
	
	// 종료메시지
	public void alertMsg(){
       
        // Not cancelable, so only its buttons close it; the positive one finishes the activity and
        // the negative one, having no listener, just dismisses.
        new AlertDialog.Builder(Menu.this)
            .setTitle(R.string.str_2001)
            .setMessage(R.string.str_2002)
            .setCancelable(false)
            .setIcon(R.drawable.ic_launcher)
            .setPositiveButton(R.string.str_1001, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	finish();
                }
            })
            .setNegativeButton(R.string.str_1002, null)
            .show();
    }
	
	/**
	 * Takes a string resource id for the message; its single button only dismisses the dialog.
	 */
	public void alertMsg(int msg){
		new AlertDialog.Builder(Menu.this)
		.setTitle(R.string.str_2001)
		.setMessage(msg)
		.setCancelable(false)
		.setIcon(R.drawable.ic_launcher)
		.setPositiveButton(R.string.str_1003, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		})
		.show();
	}
	
	
	@Override

	public boolean onKeyDown(int keyCode, KeyEvent event){
	    // Back asks for confirmation instead of closing at once; volume keys go to mvUtil.
	    // Returning true for these three consumes the key, and any other key gets the default
	    // handling.
	    switch(keyCode){
	          case KeyEvent.KEYCODE_BACK:
	        	  alertMsg();
	        	  break;
	            case KeyEvent.KEYCODE_VOLUME_DOWN:
	            	mvUtil.decVolume();
	                break;
	            case KeyEvent.KEYCODE_VOLUME_UP:
	            	mvUtil.incVolume();
	                break;
	            default:
	                return super.onKeyDown(keyCode, event);
	    }
	    return true;
	}
	
	/**
	 * 버튼 클릭 이벤트 처리부분
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			Intent intent = null;
			
			switch (v.getId()) {
			case R.id.btn_sound:	//사운드 온/오프
				// The saved preference and the static flag are updated together, so other screens
				// reading Constants.SOUND_YN see the same state.
				SharedPreferences.Editor editor = prefs.edit();
		    	if(Constants.SOUND_YN == true){
		    		// Must run before SOUND_YN is set false, because backSoundStop only acts while
		    		// the flag is true.
		    		backSoundStop();	//사운드 종료
		    		
		    		//설정값 저장
		    		editor.putBoolean("PREF_SOUND_YN", false);
		    		editor.commit();
		    		Constants.SOUND_YN = false;

		    		soundBtn.setBackgroundResource(R.drawable.bt_sound_off);
		    		
		    	}else{
		    		editor.putBoolean("PREF_SOUND_YN", true);
		    		editor.commit();
		    		Constants.SOUND_YN = true;
		    		
		    		soundBtn.setBackgroundResource(R.drawable.bt_sound_on);
		    		
		    		// Runs after SOUND_YN is set true for the same reason, since backSoundStart
		    		// checks the flag.
		    		backSoundStart();	//사운드 재생
		    	}
				break;
			case R.id.btn_comp:
				intent = new Intent(Menu.this, VelvadorStore.class);
				startActivity(intent);
				break;
			case R.id.btn_open_vod:	//OpenVOD
				intent = new Intent(Menu.this, OpenVodLoading.class);
				// Passes an empty call_type.
				intent.putExtra("call_type", "");
				startActivity(intent);
				break;
			// The inventory, infinity and normal start buttons all open CharacterShop, told apart
			// by game_type 2, 1 and 0.
			case R.id.btn_inventory:	//득템
				intent = new Intent(Menu.this, CharacterShop.class);
				intent.putExtra("game_type", 2);
				startActivity(intent);
				break;
			case R.id.btn_help:	// 게임 매뉴얼
				intent = new Intent(Menu.this, Guide.class);
				intent.putExtra("select_level", 1);
				intent.putExtra("pathType", 0);
				startActivity(intent);
				break;
			case R.id.btn_option:	// layout에니메이션
				// The sleeping thread runs on its own, so the UI thread goes straight on to swap
				// visibility and start the second animation.
				if(optionFlg){
					adLayout.startAnimation(downAni);
					Thread thread = new Thread(new Runnable()
					{
					    @Override
					    public void run() 
					    {
					        try 
					        {
					        	Thread.sleep(500);
					        } 
					        catch (InterruptedException e) 
					        {
					            e.printStackTrace();
					        }
					    }
					});

					thread.start();
					
					adLayout.setVisibility(View.INVISIBLE);
					optionBtn.setBackgroundResource(R.drawable.bt_option_down);
					optionFlg = false;
					
					menuLayout.setVisibility(View.VISIBLE);
					menuLayout.startAnimation(upAni);
				}else{
					menuLayout.startAnimation(downAni);
					Thread thread = new Thread(new Runnable()
					{
					    @Override
					    public void run() 
					    {
					        try 
					        {
					        	Thread.sleep(500);
					        } 
					        catch (InterruptedException e) 
					        {
					            e.printStackTrace();
					        }
					    }
					});

					thread.start();
					menuLayout.setVisibility(View.INVISIBLE);
					optionBtn.setBackgroundResource(R.drawable.bt_option_up);
					optionFlg = true;
					
					adLayout.setVisibility(View.VISIBLE);
					adLayout.startAnimation(upAni);
					
				}
				break;
			case R.id.btn_infinity_game_start:
				intent = new Intent(Menu.this, CharacterShop.class);
				intent.putExtra("game_type", 1);
				startActivity(intent);
				break;
			case R.id.btn_game_start:
				intent = new Intent(Menu.this, CharacterShop.class);
				intent.putExtra("game_type", 0);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The arrays are index-aligned per sprite: x and y hold the centre, sx and sy the step per
	 * draw, and rw and rh half the bitmap size.
	 */
	class MyView extends View {
		int n;
		int width, height;
		int x[] = new int[4];
		int y[] = new int[4];
		int sx[] = new int[4];
		int sy[] = new int[4];
		int rw[] = new int[4];
		int rh[] = new int[4];
		int counter = 0;
		Bitmap moveObj[] = new Bitmap[4];

		public MyView(Context context) {
			super(context);
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			width = display.getWidth();
			height = display.getHeight();
			moveObj[0] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.main_sushi_1);
			moveObj[1] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.main_sushi_2);
			moveObj[2] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.main_sushi_3);
			moveObj[3] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.main_sushi_4);
			
			for(int i=0; i<moveObj.length; i++){
				// Half sizes let onDraw turn a centre point into the top-left corner drawBitmap
				// needs.
				rw[i] = moveObj[i].getWidth() / 2;
				rh[i] = moveObj[i].getHeight() / 2;
			}
			
			// Start points scale with the phone rates; with a width rate of 0.5, for example, x[0]
			// starts at 450.
			x[0] = (int)(900 * Constants.PHONE_WIDTH_RATE);
			y[0] = (int)(500 * Constants.PHONE_HEIGHT_RATE);
			x[1] = (int)(900 * Constants.PHONE_WIDTH_RATE);
			y[1] = (int)(500 * Constants.PHONE_HEIGHT_RATE);
			x[2] = (int)(800 * Constants.PHONE_WIDTH_RATE);
			y[2] = (int)(500 * Constants.PHONE_HEIGHT_RATE);
			x[3] = (int)(792 * Constants.PHONE_WIDTH_RATE);
			y[3] = (int)(480 * Constants.PHONE_HEIGHT_RATE);
			
			// The cast happens before negation, so fractions truncate. With a rate of 0.5, sx[0]
			// becomes (int)1.5 = 1, then -1, and sy[3] becomes 0, so sprite 3 moves only sideways.
			sx[0] = (int)(3 * Constants.PHONE_WIDTH_RATE) * -1;
			sy[0] = (int)(2 * Constants.PHONE_HEIGHT_RATE) * -1;
			sx[1] = (int)(4 * Constants.PHONE_WIDTH_RATE) * -1;
			sy[1] = (int)(3 * Constants.PHONE_HEIGHT_RATE) * -1;
			sx[2] = (int)(5 * Constants.PHONE_WIDTH_RATE) * -1;
			sy[2] = (int)(2 * Constants.PHONE_HEIGHT_RATE) * -1;
			sx[3] = (int)(2 * Constants.PHONE_WIDTH_RATE) * -1;
			sy[3] = (int)(1 * Constants.PHONE_HEIGHT_RATE) * -1;

			// Posts the first message; the handler keeps re-posting from then on.
			mHandler.sendEmptyMessageDelayed(0, 10);
		}

		@Override
		public void onDraw(Canvas canvas) {
			// Positions advance inside onDraw, so speed depends on how often the view is drawn.
			for(int i=0; i<x.length; i++){
				x[i] += sx[i];
				y[i] += sy[i];
			}
			
			// A sprite resets when its centre passes -10 on either axis. At rate 1, sprite 0 hits
			// y = 500 - 2*256 = -12 after 256 draws, before x gets there.
			if (x[0] < -10 || y[0] < -10) {
				x[0] = (int)(900 * Constants.PHONE_WIDTH_RATE);
				y[0] = (int)(500 * Constants.PHONE_HEIGHT_RATE);
			}
			if (x[1] < -10 || y[1] < -10) {
				x[1] = (int)(900 * Constants.PHONE_WIDTH_RATE);
				y[1] = (int)(500 * Constants.PHONE_HEIGHT_RATE);
			}
			if (x[2] < -10 || y[2] < -10) {
				x[2] = (int)(800 * Constants.PHONE_WIDTH_RATE);
				y[2] = (int)(500 * Constants.PHONE_HEIGHT_RATE);
			}
			if (x[3] < -10 || y[3] < -10) {
				x[3] = (int)(792 * Constants.PHONE_WIDTH_RATE);
				y[3] = (int)(480 * Constants.PHONE_HEIGHT_RATE);
			}
			
			for(int i=0; i<moveObj.length; i++){
				// Drawn at the centre minus half size, with no Paint.
				canvas.drawBitmap(moveObj[i], x[i] - rw[i], y[i] - rh[i], null);
			}
		}

		/**
		 * Each message requests a redraw and posts the next one 10 ms later, so a single message
		 * keeps the cycle going.
		 */
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				invalidate();
				mHandler.sendEmptyMessageDelayed(0, 10);

			}
		};

	}
	
	
	/**
	 * Shows the given text as a long toast.
	 */
	public void ShowToast(Context context, String Text) {
        final Toast toast = Toast.makeText(context, Text, Toast.LENGTH_LONG);
        toast.show();
	}
}
