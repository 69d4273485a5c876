/*
 * An Android screen that lets the player browse levels page by page in a Gallery. Each onResume
 * either closes the screen when Constants.DIE_CHK is null, or rebuilds the level list on a
 * background thread from Constants.HIGH_SCORE and Constants.LEVEL_RESULT and then posts a message
 * to the handler. The handler installs the gallery adapter on the main thread. The gallery's
 * selection listener swaps the stage images and shows or hides the previous/next buttons.
 * selectedGalleryPosition is shared by the button clicks, the selection listener and the adapter
 * setup.
 */
package kr.co.velvador.flyingsushig;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.velvador.flyingsushig.entity.LevelInfo;
import kr.co.velvador.flyingsushig.util.AdamUtil;
import kr.co.velvador.flyingsushig.util.BgSoundUtil;
import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.MediaVolumUtil;
import kr.co.velvador.flyingsushig.util.Util;

public class SelectLevel extends Activity {

	/** 레벨 정보 **/
	private ArrayList<LevelInfo> list;
	private Gallery unitGallery;
	private Button backBtn, btnNext, btnBefore;
	/** select level 01 view **/
	private ImageView[] levelBgImg, levelImg, levelNumImg, levelLockImg, levelCashImg;
	private TextView[] levelHightScore;
	private ImageView imgStageIndex;
	private FrameLayout imgStageSide, adLayout;
	private SharedPreferences prefs;

	/** 음량 UTIL */
	private MediaVolumUtil mvUtil = null;

	private AdamUtil adam;
	/** 갤러리 selected position */
	private int selectedGalleryPosition;

	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch views; it does nothing until list has been set.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (list != null)
				setGalleryData();
		}
	};

	OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_next:
				// Positions run from 0 to 3, so next only moves below 3 and before only moves
				// above 0; for example, from 2 next gives 3. setSelection then fires
				// onItemSelected, which updates the images and hides the next button.
				if (selectedGalleryPosition < 3) {
					selectedGalleryPosition = selectedGalleryPosition + 1;
					unitGallery.setSelection(selectedGalleryPosition);
				}
				break;
			case R.id.btn_before:
				if (selectedGalleryPosition > 0) {
					selectedGalleryPosition = selectedGalleryPosition - 1;
					unitGallery.setSelection(selectedGalleryPosition);
				}
				break;
			case R.id.btn_back:
				finish();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_level);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());	
		
		
		mvUtil = new MediaVolumUtil(SelectLevel.this);
		
		// Set only on create, so a gallery rebuilt on a later resume reopens on the page last
		// shown.
		selectedGalleryPosition = 0;

		backBtn = (Button) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(mClickListener);
		
		btnBefore = (Button) findViewById(R.id.btn_before);
		btnBefore.setOnClickListener(mClickListener);
		
		btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(mClickListener);
		
		levelBgImg = new ImageView[Constants.PAGE_LEVEL_CNT];
		levelImg = new ImageView[Constants.PAGE_LEVEL_CNT];
		levelNumImg = new ImageView[Constants.PAGE_LEVEL_CNT];
		levelLockImg = new ImageView[Constants.PAGE_LEVEL_CNT];
		levelHightScore = new TextView[Constants.PAGE_LEVEL_CNT];
		levelCashImg = new ImageView[Constants.PAGE_LEVEL_CNT];
		
		imgStageIndex = (ImageView) findViewById(R.id.img_stage_index);
		imgStageSide = (FrameLayout) findViewById(R.id.img_stage_side);
		
		adLayout = (FrameLayout) findViewById(R.id.layout_ad);		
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
		
		// When DIE_CHK is null the screen closes on every resume, and the return keeps the loading
		// thread from starting.
		if(Util.isNull(Constants.DIE_CHK)) {
			finish();
			return;
		}
		selectLevelInfoProc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music is stopped only when sound is enabled and a player instance exists.
		if(Constants.SOUND_YN && BgSoundUtil.getInstance() != null) BgSoundUtil.getInstance().stop();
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
	 * 레벨 정보를 세팅
	 */
	public void selectLevelInfoProc() {
		// The list is built off the main thread; all view work waits for the handler message.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// The list is filled here and only then put in the field, so the handler always
				// receives a complete list.
				ArrayList<LevelInfo> levels = new ArrayList<LevelInfo>();

				for (int i = 0; i < Constants.PAGE_LEVEL_CNT; i++) {
					LevelInfo levelInfo = new LevelInfo();
					// Levels are numbered from 1 while the constant arrays are read at index i, so
					// both arrays need at least PAGE_LEVEL_CNT entries; a stored score of 1200
					// becomes the string "1200".
					levelInfo.setLevel(i + 1);

					String highScore = String.valueOf(Constants.HIGH_SCORE[i]);

					levelInfo.setScore(highScore);
					int levelResult = Constants.LEVEL_RESULT[i];

					levelInfo.setResult(levelResult);
					levels.add(levelInfo);
				}
				list = levels;

				// The bundle is empty, so the message is only a signal that list is ready.
				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
				msg.setData(b);
				handler.sendMessage(msg); // 전달
			}
		});

		thread.start(); // 스레드에 시작
	}

	private void setGalleryData() {
		// A new adapter is installed on each resume, and the saved position is restored straight
		// away.
		unitGallery = (Gallery) findViewById(R.id.gallery);
		unitGallery.setAdapter(new GalleryAdapter(this, 4, list, getResources()));
		unitGallery.setSpacing(0);
		unitGallery.setSelection(selectedGalleryPosition);

		unitGallery.setOnItemSelectedListener(new OnItemSelectedListener() {
			// 갤러리 아이템 선택
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Recording the position here keeps the next and before buttons stepping from the
                // page the user swiped to.
                selectedGalleryPosition = position;
				
				// Each of the four positions has its own pair of stage-index and side images; any
				// other position leaves the current images in place.
				if(position == 0) {
					imgStageIndex.setBackgroundResource(R.drawable.stage_1);
					imgStageSide.setBackgroundResource(R.drawable.side_img_1);
				} else if(position == 1) {
					imgStageIndex.setBackgroundResource(R.drawable.stage_2);
					imgStageSide.setBackgroundResource(R.drawable.side_img_2);					
				} else if(position == 2) {
					imgStageIndex.setBackgroundResource(R.drawable.stage_3);
					imgStageSide.setBackgroundResource(R.drawable.side_img_3);					
				} else if(position == 3) {					
					imgStageIndex.setBackgroundResource(R.drawable.stage_4);
					imgStageSide.setBackgroundResource(R.drawable.side_img_4);
				}
                
				unitGallery.setSelection(position);
                
				// The before button is hidden on the first page, and the next button is hidden
				// from position 3 on.
				if(position < 1) {
					btnBefore.setVisibility(View.INVISIBLE);
				} else {
					btnBefore.setVisibility(View.VISIBLE);
				}
				
				if(position >= 3) {
					btnNext.setVisibility(View.INVISIBLE);
                } else {
                	btnNext.setVisibility(View.VISIBLE);
                }
			}

			// 아이템 선택 되지 않음.
			public void onNothingSelected(AdapterView<?> parent) {
				// When nothing is selected, the gallery returns to the last recorded page.
				unitGallery.setSelection(selectedGalleryPosition);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventStatus = true;

		// Volume keys change the level through mvUtil and return true, so they are consumed. Every
		// other key goes to the default Activity handling, and that result is returned.
		switch (keyCode) {
		// 볼륨을 높일 경우
		case KeyEvent.KEYCODE_VOLUME_UP:
			mvUtil.incVolume();
			break;

		// 볼륨을 낮출 경우
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mvUtil.decVolume();
			break;

		default:
			eventStatus = super.onKeyDown(keyCode, event);
		}
		return eventStatus;
	}
	public int getSelectedGalleryPosition() {
		return selectedGalleryPosition;
	}

	/**
	 * Setting this does not move the gallery; the new value takes effect on the next button press
	 * or on the next adapter setup.
	 */
	public void setSelectedGalleryPosition(int selectedGalleryPosition) {
		this.selectedGalleryPosition = selectedGalleryPosition;
	}
}
