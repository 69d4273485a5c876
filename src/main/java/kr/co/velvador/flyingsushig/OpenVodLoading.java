/*
 * Plays a bundled intro video full-screen with a media controller, then leaves either to the Menu
 * activity or back to whatever started it. The choice rests on the "call_type" extra read in
 * onCreate: a non-empty value goes on to Menu, while an empty or missing one only finishes. The
 * same rule runs when playback completes and when Menu, Home or Back is pressed, so skipping the
 * video and watching it to the end lead to the same place.
 */
package kr.co.velvador.flyingsushig;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.MediaController;

import kr.co.velvador.flyingsushig.util.Constants;

public class OpenVodLoading extends Activity {
	private MyVideoView video;
	private String callType;
	private SharedPreferences prefs = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoview);
        Bundle extras = getIntent().getExtras();
        // getExtras() is used directly, so callers must start this activity with extras; ScoreInfo
        // passes "call_type" as "" so that the video returns to it.
        callType = extras.getString("call_type");
        
        // Keeps the display awake while the video plays, since there is no touch input to reset
        // the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        
		video = (MyVideoView) findViewById(R.id.video);
		MediaController mc = new MediaController(this);
		Uri uri ;
		
		if(Constants.PHONE_TYPE == 1){
			uri = Uri.parse("android.resource://kr.co.velvador.flyingsushig/" + R.raw.ninja_op);
		}else{
			uri = Uri.parse("android.resource://kr.co.velvador.flyingsushig/" + R.raw.ninja_op);
		}
		
		video.setMediaController(mc);
		video.setVideoURI(uri);
		video.start();
		
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			@Override
			public void onCompletion(MediaPlayer arg0) {
				// For example, ScoreInfo's "" finishes straight back to ScoreInfo, while any
				// non-empty value opens Menu first.
				if (callType != null && !callType.equals("")) {
					startActivity(new Intent(OpenVodLoading.this, Menu.class));
					OpenVodLoading.this.finish();
				} else {
					OpenVodLoading.this.finish();
				}
			}
		});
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

	protected void onConfigurationChanged(){
		Log.d("======================>","config");
	}

	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_HOME:	
			case KeyEvent.KEYCODE_BACK:
				if (callType != null && !callType.equals("")) {
					startActivity(new Intent(OpenVodLoading.this, Menu.class));
					OpenVodLoading.this.finish();
				} else {
					OpenVodLoading.this.finish();
				}
				break;
		}
		// The key is still passed to the superclass, so its default handling runs after the branch
		// above.
		return super.onKeyDown(keyCode,event);
	}

}
