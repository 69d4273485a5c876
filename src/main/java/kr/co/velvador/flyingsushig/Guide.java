/*
 * Shows a paged tutorial screen, then either closes or moves on to EggReceiveGame. onCreate reads
 * the level and path type from the launching Intent and shows a progress dialog that cannot be
 * cancelled. It then starts a worker thread that inflates the end-of-guide popup and decodes 8
 * background bitmaps and 42 guide bitmaps into static arrays on Constants. When decoding is done,
 * the thread signals confirmHandler, which creates the GuideView on the UI thread; from then on
 * Next, Skip and Back drive the view through setIndex and setInit. guideOver saves a flag and
 * shows the popup, and its confirm button calls callFinish, which recycles the guide bitmaps
 * before leaving.
 */
package kr.co.velvador.flyingsushig;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.MediaVolumUtil;
import kr.co.velvador.flyingsushig.util.Util;

public class Guide extends Activity { 
	
	private MediaVolumUtil mvUtil = null;
	/**
	 * Null until confirmHandler builds it, after the worker thread has filled the bitmap arrays;
	 * onPause and cleanRes check it for null before using it.
	 */
	private GuideView mView = null;

	private Button nextBtn;
	private Button skipBtn;
	/**
	 * Created only inside the runnable that guideOver posts, and dismissed by the confirm button
	 * handler.
	 */
	private PopupWindow pw;
	private Button confirmBtn;
	/**
	 * Inflated on the worker thread in onCreate; it holds the confirm button and is the content of
	 * pw.
	 */
	private View guideoverLayout;
	
	/**
	 * Default shared preferences, where guideOver stores PREF_GUIDE_FLG.
	 */
	private SharedPreferences prefs;

	private Resources resources;

	/**
	 * Read from the "select_level" extra and passed on under the same key when callFinish starts
	 * EggReceiveGame.
	 */
	private int selectLevel;

	/**
	 * Chooses how callFinish leaves: 0 just finishes, and any other value starts EggReceiveGame
	 * first.
	 */
	private int pathType;
	
	/**
	 * Built when the activity is constructed, so it is bound to the UI thread's looper; guideOver
	 * uses it to move popup creation onto that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Value handed to GuideView.setIndex on each Next click, then incremented: the first click
	 * passes 1, the second passes 2, and so on.
	 */
	private int guideIndex = 1;

	
	/** Called when the activity is first created. */  
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState); 
        
        setContentView(R.layout.guide);         

        // Bundle.getInt returns 0 when a key is absent, so a missing pathType makes callFinish
        // take the plain finish path.
        selectLevel = getIntent().getExtras().getInt("select_level");
        pathType = getIntent().getExtras().getInt("pathType");


		guideIndex=1;
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// Declared final so the worker thread's run method can dismiss it; it is not cancelable,
		// so the user cannot get past it before the bitmaps are loaded.
		final ProgressDialog progDialog = new ProgressDialog(this);
		progDialog.setMessage("Loading...");
		progDialog.setCancelable(false);
		progDialog.show();

        resources = this.getResources();
        
        // Both buttons share mClickListener, which tells them apart by view id.
        nextBtn = (Button)findViewById(R.id.btn_next);
        nextBtn.setOnClickListener(mClickListener);
        skipBtn = (Button)findViewById(R.id.btn_skip);
        skipBtn.setOnClickListener(mClickListener);
        
		// Load the background and guide bitmaps off the UI thread
		new Thread(new Runnable() {			
			@Override
			public void run() {
				// One Options object is shared by every decode in this thread, background and
				// guide images alike.
				BitmapFactory.Options option = new BitmapFactory.Options();
		          
				// A purgeable bitmap lets the system reclaim its pixel memory and decode it again
				// when needed; only older Android releases honor this flag.
				option.inPurgeable = true;
		            
				option.inDither = true; 
								
				LayoutInflater inflater = (LayoutInflater)getSystemService( LAYOUT_INFLATER_SERVICE );
				// Inflated with a null root, because the view is later placed in a PopupWindow
				// rather than in this activity's layout.
				guideoverLayout = inflater.inflate( R.layout.pop_guideover, null );
				
				confirmBtn = (Button)guideoverLayout.findViewById(R.id.btn_confirm);
				confirmBtn.setOnClickListener(mClickListener);     
				
				// A fresh array replaces any earlier one each time onCreate runs; slots 0 to 7
				// follow the resource order game_bg_1_1 through game_bg_4_2.
				Constants.GAME_BG_BMP = new Bitmap[8];
				
				Constants.GAME_BG_BMP[0] = BitmapFactory.decodeResource(resources, R.drawable.game_bg_1_1, option);
				Constants.GAME_BG_BMP[1] = BitmapFactory.decodeResource(resources, R.drawable.game_bg_1_2, option);
				Constants.GAME_BG_BMP[2] = BitmapFactory.decodeResource(resources, R.drawable.game_bg_2_1, option);
				Constants.GAME_BG_BMP[3] = BitmapFactory.decodeResource(resources, R.drawable.game_bg_2_2, option);
				Constants.GAME_BG_BMP[4] = BitmapFactory.decodeResource(resources, R.drawable.game_bg_3_1, option);
				Constants.GAME_BG_BMP[5] = BitmapFactory.decodeResource(resources, R.drawable.game_bg_3_2, option);
				Constants.GAME_BG_BMP[6] = BitmapFactory.decodeResource(resources, R.drawable.game_bg_4_1, option);
				Constants.GAME_BG_BMP[7] = BitmapFactory.decodeResource(resources, R.drawable.game_bg_4_2, option);
				
				// When PHONE_TYPE is 2, each guide image is decoded and then rescaled, with
				// filtering, to exactly 800x480; otherwise the decoded size is kept. In both
				// branches slot i holds guide_(i+1), so slot 0 is guide_1 and slot 41 is guide_42.
				if(Constants.PHONE_TYPE == 2) {		
					Constants.GUIDE_BMP = new Bitmap[42];
					
					Constants.GUIDE_BMP[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_1, option), 800, 480, true);  
					Constants.GUIDE_BMP[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_2, option), 800, 480, true);
					Constants.GUIDE_BMP[2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_3, option), 800, 480, true);
					Constants.GUIDE_BMP[3] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_4, option), 800, 480, true);
					Constants.GUIDE_BMP[4] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_5, option), 800, 480, true);
					Constants.GUIDE_BMP[5] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_6, option), 800, 480, true);
					Constants.GUIDE_BMP[6] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_7, option), 800, 480, true);
					Constants.GUIDE_BMP[7] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_8, option), 800, 480, true);
					Constants.GUIDE_BMP[8] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_9, option), 800, 480, true);
		          
					Constants.GUIDE_BMP[9] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_10, option), 800, 480, true);   
					Constants.GUIDE_BMP[10] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_11, option), 800, 480, true);
					Constants.GUIDE_BMP[11] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_12, option), 800, 480, true);
					Constants.GUIDE_BMP[12] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_13, option), 800, 480, true);
					Constants.GUIDE_BMP[13] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_14, option), 800, 480, true);
					Constants.GUIDE_BMP[14] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_15, option), 800, 480, true);
					Constants.GUIDE_BMP[15] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_16, option), 800, 480, true);
					Constants.GUIDE_BMP[16] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_17, option), 800, 480, true);
					Constants.GUIDE_BMP[17] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_18, option), 800, 480, true);
					
					Constants.GUIDE_BMP[18] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_19, option), 800, 480, true);    
					Constants.GUIDE_BMP[19] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_20, option), 800, 480, true);
					Constants.GUIDE_BMP[20] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_21, option), 800, 480, true);
					Constants.GUIDE_BMP[21] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_22, option), 800, 480, true);
					Constants.GUIDE_BMP[22] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_23, option), 800, 480, true);
					Constants.GUIDE_BMP[23] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_24, option), 800, 480, true);
					Constants.GUIDE_BMP[24] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_25, option), 800, 480, true);
					Constants.GUIDE_BMP[25] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_26, option), 800, 480, true);
					Constants.GUIDE_BMP[26] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_27, option), 800, 480, true);
										
					Constants.GUIDE_BMP[27] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_28, option), 800, 480, true);   
					Constants.GUIDE_BMP[28] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_29, option), 800, 480, true);
					Constants.GUIDE_BMP[29] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_30, option), 800, 480, true);
					Constants.GUIDE_BMP[30] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_31, option), 800, 480, true);
					Constants.GUIDE_BMP[31] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_32, option), 800, 480, true);
					Constants.GUIDE_BMP[32] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_33, option), 800, 480, true);
					Constants.GUIDE_BMP[33] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_34, option), 800, 480, true);
					Constants.GUIDE_BMP[34] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_35, option), 800, 480, true);
					
					Constants.GUIDE_BMP[35] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_36, option), 800, 480, true);    
					Constants.GUIDE_BMP[36] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_37, option), 800, 480, true);
					Constants.GUIDE_BMP[37] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_38, option), 800, 480, true);
					Constants.GUIDE_BMP[38] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_39, option), 800, 480, true);
					Constants.GUIDE_BMP[39] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_40, option), 800, 480, true);
					Constants.GUIDE_BMP[40] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_41, option), 800, 480, true);
					Constants.GUIDE_BMP[41] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.guide_42, option), 800, 480, true);
		          
				} else {					
					// Same 42 slots in the same order, left at their decoded size.
					Constants.GUIDE_BMP = new Bitmap[42];
					
					Constants.GUIDE_BMP[0] = BitmapFactory.decodeResource(resources, R.drawable.guide_1, option);
					Constants.GUIDE_BMP[1] = BitmapFactory.decodeResource(resources, R.drawable.guide_2, option);
					Constants.GUIDE_BMP[2] = BitmapFactory.decodeResource(resources, R.drawable.guide_3, option);
					Constants.GUIDE_BMP[3] = BitmapFactory.decodeResource(resources, R.drawable.guide_4, option);
					Constants.GUIDE_BMP[4] = BitmapFactory.decodeResource(resources, R.drawable.guide_5, option);
					Constants.GUIDE_BMP[5] = BitmapFactory.decodeResource(resources, R.drawable.guide_6, option);
					Constants.GUIDE_BMP[6] = BitmapFactory.decodeResource(resources, R.drawable.guide_7, option);
					Constants.GUIDE_BMP[7] = BitmapFactory.decodeResource(resources, R.drawable.guide_8, option);
					Constants.GUIDE_BMP[8] = BitmapFactory.decodeResource(resources, R.drawable.guide_9, option);
		          
					Constants.GUIDE_BMP[9] = BitmapFactory.decodeResource(resources, R.drawable.guide_10, option);   
					Constants.GUIDE_BMP[10] = BitmapFactory.decodeResource(resources, R.drawable.guide_11, option);
					Constants.GUIDE_BMP[11] = BitmapFactory.decodeResource(resources, R.drawable.guide_12, option);
					Constants.GUIDE_BMP[12] = BitmapFactory.decodeResource(resources, R.drawable.guide_13, option);
					Constants.GUIDE_BMP[13] = BitmapFactory.decodeResource(resources, R.drawable.guide_14, option);
					Constants.GUIDE_BMP[14] = BitmapFactory.decodeResource(resources, R.drawable.guide_15, option);
					Constants.GUIDE_BMP[15] = BitmapFactory.decodeResource(resources, R.drawable.guide_16, option);
					Constants.GUIDE_BMP[16] = BitmapFactory.decodeResource(resources, R.drawable.guide_17, option);
					Constants.GUIDE_BMP[17] = BitmapFactory.decodeResource(resources, R.drawable.guide_18, option);
					
					Constants.GUIDE_BMP[18] = BitmapFactory.decodeResource(resources, R.drawable.guide_19, option);    
					Constants.GUIDE_BMP[19] = BitmapFactory.decodeResource(resources, R.drawable.guide_20, option);
					Constants.GUIDE_BMP[20] = BitmapFactory.decodeResource(resources, R.drawable.guide_21, option);
					Constants.GUIDE_BMP[21] = BitmapFactory.decodeResource(resources, R.drawable.guide_22, option);
					Constants.GUIDE_BMP[22] = BitmapFactory.decodeResource(resources, R.drawable.guide_23, option);
					Constants.GUIDE_BMP[23] = BitmapFactory.decodeResource(resources, R.drawable.guide_24, option);
					Constants.GUIDE_BMP[24] = BitmapFactory.decodeResource(resources, R.drawable.guide_25, option);
					Constants.GUIDE_BMP[25] = BitmapFactory.decodeResource(resources, R.drawable.guide_26, option);
					Constants.GUIDE_BMP[26] = BitmapFactory.decodeResource(resources, R.drawable.guide_27, option);
										
					Constants.GUIDE_BMP[27] = BitmapFactory.decodeResource(resources, R.drawable.guide_28, option);   
					Constants.GUIDE_BMP[28] = BitmapFactory.decodeResource(resources, R.drawable.guide_29, option);
					Constants.GUIDE_BMP[29] = BitmapFactory.decodeResource(resources, R.drawable.guide_30, option);
					Constants.GUIDE_BMP[30] = BitmapFactory.decodeResource(resources, R.drawable.guide_31, option);
					Constants.GUIDE_BMP[31] = BitmapFactory.decodeResource(resources, R.drawable.guide_32, option);
					Constants.GUIDE_BMP[32] = BitmapFactory.decodeResource(resources, R.drawable.guide_33, option);
					Constants.GUIDE_BMP[33] = BitmapFactory.decodeResource(resources, R.drawable.guide_34, option);
					Constants.GUIDE_BMP[34] = BitmapFactory.decodeResource(resources, R.drawable.guide_35, option);
					
					Constants.GUIDE_BMP[35] = BitmapFactory.decodeResource(resources, R.drawable.guide_36, option);    
					Constants.GUIDE_BMP[36] = BitmapFactory.decodeResource(resources, R.drawable.guide_37, option);
					Constants.GUIDE_BMP[37] = BitmapFactory.decodeResource(resources, R.drawable.guide_38, option);
					Constants.GUIDE_BMP[38] = BitmapFactory.decodeResource(resources, R.drawable.guide_39, option);
					Constants.GUIDE_BMP[39] = BitmapFactory.decodeResource(resources, R.drawable.guide_40, option);
					Constants.GUIDE_BMP[40] = BitmapFactory.decodeResource(resources, R.drawable.guide_41, option);
					Constants.GUIDE_BMP[41] = BitmapFactory.decodeResource(resources, R.drawable.guide_42, option);
				}				
				
				// confirmHandler was created on the UI thread, so this message makes GuideView get
				// built there, where adding views is allowed. It is sent only after both bitmap
				// arrays are full, so the view is never created over a half-filled array.
				confirmHandler.sendEmptyMessage(0);
				
				progDialog.dismiss();
			}
		}).start();
        		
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
		
		// The view is told to pause with setInit(5) only when DIE_CHK passes Util.isNotNull and
		// the view exists; it is made only after the loader thread has decoded the bitmaps.
		if(Util.isNotNull(Constants.DIE_CHK) && mView != null) {
			mView.setInit(5);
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

	protected void onConfigurationChanged(){
			
		Log.d("======================>","config");		
	}
	
	/**
	 * Called from the confirm button. It frees the guide bitmaps before leaving, then either just
	 * finishes or, when pathType is non-zero, starts EggReceiveGame with the same selectLevel and
	 * finishes.
	 */
	public void callFinish() {
		
		// Runs before either exit path, so the guide bitmaps are released even when no next screen
		// starts.
		cleanRes();

		if (pathType == 0){
			finish();
		}else{				
			Intent intent = new Intent(Guide.this, EggReceiveGame.class);
			intent.putExtra("select_level", selectLevel); 
			startActivity(intent);		

			finish();
		}
			
	}
    
    /**
     * Passes null to the view's setThread, then recycles every guide bitmap and drops the array.
     * Background bitmaps in GAME_BG_BMP are left as they are.
     */
    public void cleanRes() {

    	if(mView != null) {
    		mView.setThread(null);
    	}    	

    	// If GUIDE_BMP is already null, as after an earlier call, reading its length throws, and
    	// the catch swallows the exception, so a repeated call ends there. The same catch ends the
    	// loop early if any slot is null.
    	try {
    		for (int i = 0; i < Constants.GUIDE_BMP.length; i++) {
    		    Constants.GUIDE_BMP[i].recycle();
			}
    		
    		Constants.GUIDE_BMP = null;
    		
    	} catch (Exception e) {}
    }

	
	/**
	 * Created during field initialization on the UI thread, so handleMessage runs there; it
	 * ignores the message's contents and uses the arrival only as a signal that loading has
	 * finished.
	 */
	private Handler confirmHandler = new Handler() {
        public void handleMessage(Message msg) {
        	
			// play_frame comes from R.layout.guide, which setContentView loaded earlier, so the
			// lookup can find it.
			FrameLayout layout = (FrameLayout)findViewById(R.id.play_frame);
			
        	mView = new GuideView(Guide.this);
        
			layout.addView(mView);  
			
        }
	};
	
	/**
	 * Handles all three buttons by id. Next advances the page, Skip sends code 7, and confirm
	 * sends code 8, then leaves through callFinish and finally closes the popup.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn_next:
				// The index is passed before it is incremented, and then setInit(0) is called, so
				// each click shows the next page.
				mView.setIndex(guideIndex++);
				mView.setInit(0);
				break;
			case R.id.btn_skip:
				mView.setInit(7);
				break;
			case R.id.btn_confirm:
				mView.setInit(8);
				// finish() does not destroy the activity at once, so pw can still be dismissed
				// after callFinish returns.
				callFinish();
				pw.dismiss();
				break;
			}
		}
	};	
	
	/**
	 * Returning true for the volume keys consumes them, so the system volume does not change on
	 * this screen. Back sends the same code 7 as Skip and is also consumed, so the default back
	 * handling never closes the activity here. All other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				return true;
			case KeyEvent.KEYCODE_BACK:
				mView.setInit(7);
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}	
	
	//가이드가 모두종료되었을때
	public void guideOver() {
		// Sets the static flag and saves it to preferences, so the fact that the guide was
		// completed survives a restart. commit writes synchronously before returning.
		Constants.GUIDE_FLG = true;

		SharedPreferences.Editor edit = prefs.edit();

		edit.putBoolean("PREF_GUIDE_FLG", Constants.GUIDE_FLG);
		edit.commit();
		
		// Blocks whichever thread calls guideOver for one second before the popup is queued; an
		// interrupt only prints the stack trace, and the method carries on.
		try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
		
		try {
			// The PopupWindow is built and shown inside a runnable posted to the UI-thread
			// handler, so guideOver can be called from a thread other than the UI thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The popup size is 800x480 scaled by the device ratios and truncated by the
					// int cast; for example, a width rate of 1.333 gives 1066 pixels. The last
					// argument makes the popup focusable, so it takes input while it is open.
					pw = new PopupWindow(guideoverLayout, (int)(800 * Constants.PHONE_WIDTH_RATE), (int)(480 * Constants.PHONE_HEIGHT_RATE), true);
					pw.showAtLocation(guideoverLayout, Gravity.CENTER, 0, 0);			
				}
			});
		} catch (Exception e) {}
	}

}
