/*
 * Sets up the app before the real start. onCreate reads the display density, writes the screen
 * size, scale rates and XML address into Constants, and then calls appInti. appInti runs on a
 * worker thread: it registers the effect and background sounds, copies saved preferences into
 * Constants, and may ask the score server about the user. It then posts a message to handler,
 * which opens OpenVodLoading on the main thread and closes this activity. On an unsupported
 * density only a dialog is shown, and its button closes the activity.
 */
package kr.co.velvador.flyingsushig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import kr.co.velvador.flyingsushig.connect.ScoreConnect;
import kr.co.velvador.flyingsushig.util.BgSoundUtil;
import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.EffectSoundUtil;

public class Loading extends  Activity{
	/** The maker's XML server; the system property flyingsushi.xml.server points it elsewhere. */
	static String xmlServer() {
		// Returns the flyingsushi.xml.server system property when it is set, else the built-in
		// host and port. It is read again each time XML_URL is built.
		return System.getProperty("flyingsushi.xml.server", "203.0.113.10:8080");
	}
	private String phoneNum;
	private SharedPreferences prefs;
	private ScoreConnect serverCon;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);			
		setContentView(R.layout.loading);	
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		
		serverCon = new ScoreConnect();
		
		// The line number from TelephonyManager is kept only to pass to the server's user check in
		// appInti.
		TelephonyManager telManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		phoneNum = telManager.getLine1Number();
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		
		int dpi = outMetrics.densityDpi;
		
		// At 320 dpi the rates scale an 800x480 base to 1280x720. For example, 1280/800 gives 1.6
		// and 720/480 gives 1.5, so RECEIVER_W = (int)(1.6*80) = 128 and RECEIVER_H =
		// (int)(1.5*60) = 90. EGG is 96x54. IMPACT_RECEIVER_H uses the width rate: (int)(1.6*60) =
		// 96.
		if(dpi==320){ // X-Hdpi
			Constants.PHONE_TYPE = 1;
			Constants.PHONE_WIDTH = 1280;
			Constants.PHONE_HEIGHT = 720;

			Constants.PHONE_WIDTH_RATE = Constants.PHONE_WIDTH/800.0F;
			Constants.PHONE_HEIGHT_RATE = Constants.PHONE_HEIGHT/480.0F;
			
			Constants.RECEIVER_W = (int)(Constants.PHONE_WIDTH_RATE*80);
			Constants.RECEIVER_H = (int)(Constants.PHONE_HEIGHT_RATE*60);
			
			Constants.EGG_W = (int)(Constants.PHONE_WIDTH_RATE*60);
			Constants.EGG_H = (int)(Constants.PHONE_HEIGHT_RATE*36);
			
			Constants.IMPACT_RECEIVER_W = (int)(Constants.PHONE_WIDTH_RATE*80);
			Constants.IMPACT_RECEIVER_H = (int)(Constants.PHONE_WIDTH_RATE*60);
			
			Constants.XML_URL = "http://" + xmlServer() + "/xml/android_skt_xhdpi.xml";
			
			appInti();		
		}else if(dpi ==240){
			Constants.PHONE_TYPE = 2;
			Constants.PHONE_WIDTH = 800;
			Constants.PHONE_HEIGHT = 480;
			
			Constants.PHONE_WIDTH_RATE = Constants.PHONE_WIDTH/800.0F;
			Constants.PHONE_HEIGHT_RATE = Constants.PHONE_HEIGHT/480.0F;
			
			Constants.XML_URL = "http://" + xmlServer() + "/xml/android_skt_hdpi.xml";
			
			appInti();		
		}else{
			// Any other density gets no appInti call, so no sounds or preferences are loaded and
			// handler never fires. The non-cancelable dialog's button is the only way forward, and
			// it finishes the activity.
			new AlertDialog.Builder(this).setTitle(R.string.str_2001)
			.setIcon(R.drawable.ic_launcher).setMessage(R.string.str_2003).setCancelable(false)
			.setPositiveButton(R.string.str_1003, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){		
					finish();					
				}
			}).show();	
		}	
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
	}
	@Override
	protected void onPause() {
		super.onPause();	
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
		Log.d("======================>","config");		 
	}
	
	/**
	 * The field is set up while the activity is built on the main thread, so the no-argument
	 * Handler binds to that thread's looper and handleMessage can start activities. Any message
	 * triggers the switch, and its content is ignored.
	 */
	Handler handler = new Handler() {
		 @Override
		 public void handleMessage(Message msg) {
			Intent openVodLoading = new Intent(Loading.this,OpenVodLoading.class);
			// Tells OpenVodLoading which screen launched it.
			openVodLoading.putExtra("call_type","Loading");
			
			startActivity(openVodLoading);	
			finish();
		 }
	 };
	 
	public void appInti(){
		// Sound loading, preference reads and the network check all run off the main thread, so
		// onCreate returns without waiting for them.
		Thread thread = new Thread(new Runnable(){
			public void run() {
				try {
					Constants.DIE_CHK = "live";
					
					// 이팩트 사운드
					EffectSoundUtil.getInstance().init(getApplicationContext());
					// Each sound is registered under a small integer id. The effect and background
					// utilities keep separate id spaces, both starting at 1.
					EffectSoundUtil.getInstance().addSound(1, R.raw.h_effect_gameclear);
					EffectSoundUtil.getInstance().addSound(2, R.raw.h_effect_gamefail);
					EffectSoundUtil.getInstance().addSound(3, R.raw.h_effect_go);
					EffectSoundUtil.getInstance().addSound(4, R.raw.h_effect_casting);
					EffectSoundUtil.getInstance().addSound(5, R.raw.h_effect_magnet);
					EffectSoundUtil.getInstance().addSound(6, R.raw.h_effect_drop);
					EffectSoundUtil.getInstance().addSound(7, R.raw.h_effect_receive_false);
					EffectSoundUtil.getInstance().addSound(8, R.raw.h_effect_catch);
					EffectSoundUtil.getInstance().addSound(9, R.raw.h_effect_true);
					
					// 배경 사운드					
					BgSoundUtil.getInstance().init(getApplicationContext());
					BgSoundUtil.getInstance().addSound(1, R.raw.h_bg_main);
					BgSoundUtil.getInstance().addSound(2, R.raw.h_bg_game);				
					BgSoundUtil.getInstance().addSound(3, R.raw.h_bg_game2);
					BgSoundUtil.getInstance().addSound(4, R.raw.h_bg_game3);
					BgSoundUtil.getInstance().addSound(5, R.raw.h_bg_game4);		
					BgSoundUtil.getInstance().addSound(6, R.raw.h_bg_game5);
					BgSoundUtil.getInstance().addSound(7, R.raw.h_bg_game6);
					BgSoundUtil.getInstance().addSound(8, R.raw.h_bg_game7);
					BgSoundUtil.getInstance().addSound(9, R.raw.h_bg_game8);
					BgSoundUtil.getInstance().addSound(10, R.raw.h_bg_game9);
					BgSoundUtil.getInstance().addSound(11, R.raw.h_bg_game10);
					
					// sound 유무 체크
					Constants.SOUND_YN = prefs.getBoolean("PREF_SOUND_YN",true);
					Constants.GUIDE_FLG = prefs.getBoolean("PREF_GUIDE_FLG",false);					
					// 최고점수 읽기
					Constants.HIGH_SCORE_INFINITY=prefs.getInt("PREF_INFINITY_HIGH_SCORE",0);
					Constants.ACCEPT_AGREE_FLG = prefs.getBoolean("PREF_ACCEPT_AGREE_FLG",false);					
					// The server is asked only while the saved flag is false. The result is not
					// written back to prefs here, so it is asked again on each launch until
					// something else saves it. A failed check leaves the flag false and the reads
					// below still run.
					if(!Constants.ACCEPT_AGREE_FLG){
						try {
							Constants.ACCEPT_AGREE_FLG = serverCon.userExistCheck("flyingsushi",phoneNum,Loading.this);
						} catch (Exception e) {if(Constants.LOG_YN){Log.e(Constants.LOG_NAME,e.toString());}}
					}
					// 캐릭터 구매 유무 읽기
					Constants.CHARACTER_BUY_YN_01=prefs.getBoolean("PREF_CHARACTER_BUY_YN_01",false);
					Constants.CHARACTER_BUY_YN_02=prefs.getBoolean("PREF_CHARACTER_BUY_YN_02",false);
					Constants.CHARACTER_BUY_YN_03=prefs.getBoolean("PREF_CHARACTER_BUY_YN_03",false);
					// 캐릭터 기본 정보 읽기
					Constants.CHARCTERTYPE=prefs.getInt("PREF_CHARCTERTYPE",Constants.CHARCTERTYPE);	
					// 레벨모드 최종 레벨 체크
					Constants.LAST_GAME_LEVEL =prefs.getInt("PREF_LAST_GAME_LEVEL",1);
					// 레벨별 성공 실패 읽기
					for(int i=0;i<Constants.PAGE_LEVEL_CNT;i++){
						// Preference keys are 1-based while the arrays are 0-based. For example, i
						// = 0 reads "PREF_LEVEL_RESULT1" into LEVEL_RESULT[0].
						Constants.LEVEL_RESULT[i]=prefs.getInt("PREF_LEVEL_RESULT"+(i+1),0);
						Constants.HIGH_SCORE[i]=prefs.getInt("PREF_LEVEL_HIGH_SCORE"+(i+1),0);	
					}
					// 보유 포인트 읽기
					Constants.MY_POINT = prefs.getInt("PREF_MY_POINT", Constants.MY_POINT);					
					// 조이스틱 등 컨트롤러 정보
					Constants.GAME_CONTROL = prefs.getInt("PREF_GAME_CONTROL", 0);
					// 아이템 코스트 및 구매갯수 읽기
					for(int i=0;i<Constants.CHARCTERCNT;i++){
						// Each read passes the current Constants value as the default, so an entry
						// that was never saved keeps its built-in value.
						Constants.ITEM_MAGNET_COST[i]= prefs.getInt("PREF_ITEM_MAGNET_COST"+(i+1), Constants.ITEM_MAGNET_COST[i]);
						Constants.ITEM_RECEIVER_COST[i]= prefs.getInt("PREF_ITEM_RECEIVER_COST"+(i+1), Constants.ITEM_RECEIVER_COST[i]);
						Constants.ITEM_SHOES_COST[i]= prefs.getInt("PREF_ITEM_SHOES_COST"+(i+1), Constants.ITEM_SHOES_COST[i]);
						Constants.ITEM_WASABI_REMOVE_COST[i]= prefs.getInt("PREF_ITEM_WASABI_REMOVE_COST"+(i+1), Constants.ITEM_WASABI_REMOVE_COST[i]);
						Constants.ITEM_MAGNET_CNT[i]= prefs.getInt("PREF_ITEM_MAGNET_CNT"+(i+1), Constants.ITEM_MAGNET_CNT[i]);
						Constants.ITEM_RECEIVER_CNT[i]= prefs.getInt("PREF_ITEM_RECEIVER_CNT"+(i+1), Constants.ITEM_RECEIVER_CNT[i]);
						Constants.ITEM_SHOES_CNT[i]= prefs.getInt("PREF_ITEM_SHOES_CNT"+(i+1), Constants.ITEM_SHOES_CNT[i]);
						Constants.ITEM_WASABI_REMOVE_CNT[i]= prefs.getInt("PREF_ITEM_WASABI_REMOVE_CNT"+(i+1), Constants.ITEM_WASABI_REMOVE_CNT[i]);
					}
					// 아이템 선택 구매 유무 읽기
					Constants.ITEM_MAGNET_USE_FLAG=prefs.getBoolean("PREF_ITEM_MAGNET_USE_FLAG",Constants.ITEM_MAGNET_USE_FLAG);
					Constants.ITEM_RECEIVER_USE_FLAG=prefs.getBoolean("PREF_ITEM_RECEIVER_USE_FLAG",Constants.ITEM_RECEIVER_USE_FLAG);
					Constants.ITEM_SHOES_USE_FLAG=prefs.getBoolean("ITEM_SHOES_USE_FLAG",Constants.ITEM_SHOES_USE_FLAG);
					Constants.ITEM_WASABI_REMOVE_USE_FLAG=prefs.getBoolean("PREF_ITEM_WASABI_REMOVE_USE_FLAG",Constants.ITEM_WASABI_REMOVE_USE_FLAG);
					
				} catch (Exception e) {if(Constants.LOG_YN){Log.e(Constants.LOG_NAME,e.toString());}}
								
				// The message is sent after the try block, so an exception while loading still
				// moves the app on to OpenVodLoading. The Bundle is empty.
				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
			    msg.setData(b);
			    handler.sendMessage(msg);
			}
		});
		thread.start();
	}
	/**
	 * Back is consumed while loading, so the user cannot leave this screen before the handler
	 * switches activities. Other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rtn;		
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK :
				rtn = true;
				break;
			default :
				rtn = super.onKeyDown(keyCode, event);
				break;
		}
		return rtn;
	}
}
