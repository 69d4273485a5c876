/*
 * Shows the game's online leaderboard and the player's own rank, and holds both back until the
 * player has agreed once and registered a nickname. onCreate wires the views and builds two
 * full-screen popups. While Constants.ACCEPT_AGREE_FLG is false, onWindowFocusChanged shows the
 * agreement popup; agreeing opens the nickname popup, and registering calls setUserInfo.
 * getRankingList, getMyRankingList and setUserInfo each run a ScoreConnect call on a new thread
 * behind a non-cancelable progress dialog. Each reports back through its own Handler, which
 * updates the views on the main thread.
 */
package kr.co.velvador.flyingsushig;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.velvador.flyingsushig.connect.ScoreConnect;
import kr.co.velvador.flyingsushig.entity.ScoreEntity;
import kr.co.velvador.flyingsushig.util.AdamUtil;
import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.MediaVolumUtil;
import kr.co.velvador.flyingsushig.util.Util;

public class ScoreInfo extends Activity {
	private ListView lv;
	private ImageView crtInfoImg;
	private TextView txtName, txtRank, txtScore;
	private Button gameStartBtn, acceptAgreeBtn, acceptCancelBtn, registBtn, cancelBtn;
	private ScoreAdapter scoreAdapter;
	private ScoreConnect serverCon;
	/**
	 * Written by the worker threads and read by the handlers once their message arrives, so the
	 * handler is what makes the new list visible to the UI.
	 */
	private ArrayList<ScoreEntity> scoreList, myScoreList;
	private MediaVolumUtil mvUtil = null;
	private FrameLayout adLayout;
	private PopupWindow agreePopup, nickNamePopup;
	private View acceptAgreeLayout, nickNameLayout;
	private EditText nickNameEdt;
	private SharedPreferences prefs = null;
	/**
	 * Device line number used as the player key for both the own-rank lookup and nickname
	 * registration.
	 */
	private String phoneNum;
	private AdamUtil adam;
	
	/**
	 * Handles the result of getRankingList: an error text shows a retry-free alert and leaves the
	 * list as it was, otherwise scoreList is bound to the ListView.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String errMsg = (String) msg.getData().get("errMsg");

			if (Util.isNotNull(errMsg)) {
				alertMsg(R.string.str_9001);
				return;
			}
			setList();
		}
	};
	
	/**
	 * Handles the result of getMyRankingList; errors are ignored without an alert, and only the
	 * first entry of myScoreList is shown as the player's own row.
	 */
	Handler myRankHandler = new Handler() {
		public void handleMessage(Message msg) {
			String errMsg = (String) msg.getData().get("errMsg");

			if (Util.isNotNull(errMsg)) {
				return;
			}
			if (myScoreList != null && myScoreList.size() > 0){
				ScoreEntity myScoreInfo = myScoreList.get(0);
				txtName.setText(myScoreInfo.getUser_name());
				txtRank.setText(String.valueOf(myScoreInfo.getSeq()));
				txtScore.setText(myScoreInfo.getScore());
				try {
					// The server score also becomes the stored best score, e.g. "1200" gives 1200,
					// while a non-numeric text such as "abc" resets it to 0.
					Constants.HIGH_SCORE_INFINITY = Integer.parseInt(myScoreInfo.getScore());
				} catch(NumberFormatException e) {
					Constants.HIGH_SCORE_INFINITY = 0;
				}
			}
		}
	};
	
	/**
	 * Handles the result of setUserInfo: both an exception and a false result end with the error
	 * alert, the latter after closing the nickname popup.
	 */
	Handler setUserInfoHandler = new Handler() {
		public void handleMessage(Message msg) {
			String errMsg = (String) msg.getData().get("errMsg");
			boolean result = msg.getData().getBoolean("result");

			if (Util.isNotNull(errMsg)) {
				alertMsg(R.string.str_9001);
				return;
			}
			if(result){
				// The flag is stored in the default preferences as well as in Constants, so the
				// agreement step is skipped on later launches; the flag is set before the lists
				// are fetched.
				SharedPreferences.Editor editor = prefs.edit();
				Constants.ACCEPT_AGREE_FLG = true;
				editor.putBoolean("PREF_ACCEPT_AGREE_FLG", Constants.ACCEPT_AGREE_FLG);
				editor.commit();
				nickNamePopup.dismiss();
				getRankingList();
				getMyRankingList();
			}else{
				nickNamePopup.dismiss();
				alertMsg(R.string.str_9001);
			}
			
		}
	};
	
	/**
	 * One listener serves every button on the screen and in both popups, dispatching on view id.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_open_vod :
					Intent intent = new Intent(ScoreInfo.this, OpenVodLoading.class);
					// An empty call_type makes OpenVodLoading finish back to this screen instead
					// of opening Menu.
					intent.putExtra("call_type", "");
					startActivity(intent);
					break;
				case R.id.btn_game_start :
					Intent gameIntent = new Intent(ScoreInfo.this, SushiInfinityGame.class);
					startActivity(gameIntent);
					break;
				case R.id.btn_accept_agree :
					agreePopup.dismiss();
					// Agreeing moves straight to nickname registration; the flag itself is only
					// set once the server accepts the nickname.
					nickNamePopup.showAtLocation(nickNameLayout,Gravity.CENTER, 0, 0);
					break;
				case R.id.btn_accept_cancel :
					agreePopup.dismiss();
					// Declining closes the screen, because the rankings are never fetched without
					// the agreement.
					finish();
					break;
				case R.id.btn_regist :
					setUserInfo();
					break;
				case R.id.btn_cancel :
					nickNamePopup.dismiss();
					finish();
					break;
			}
		}
	};
	
	/**
	 * Returning false leaves long presses unconsumed, so the list's normal click handling still
	 * applies.
	 */
	private class Inner implements AdapterView.OnItemLongClickListener {
		public boolean onItemLongClick(AdapterView<?> adpterView, View view, int position, long itemId) {
			return false;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_info);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mvUtil = new MediaVolumUtil(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneNum = telManager.getLine1Number();
		
		serverCon = new ScoreConnect();
		lv = (ListView) findViewById(android.R.id.list);
		
		gameStartBtn = (Button) findViewById(R.id.btn_game_start);
		gameStartBtn.setOnClickListener(mClickListener);
		
		crtInfoImg = (ImageView) findViewById(R.id.img_crt_info);
		txtName = (TextView) findViewById(R.id.txt_name);
		txtRank = (TextView) findViewById(R.id.txt_rank);
		txtScore = (TextView) findViewById(R.id.txt_score);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		acceptAgreeLayout = inflater.inflate(R.layout.pop_accept_agree, null);
		acceptAgreeBtn = (Button) acceptAgreeLayout.findViewById(R.id.btn_accept_agree);
		acceptCancelBtn = (Button) acceptAgreeLayout.findViewById(R.id.btn_accept_cancel);
		acceptAgreeBtn.setOnClickListener(mClickListener);
		acceptCancelBtn.setOnClickListener(mClickListener);
		
		nickNameLayout = inflater.inflate(R.layout.pop_nickname_regist, null);
		nickNameEdt = (EditText) nickNameLayout.findViewById(R.id.edt_nickname);
		registBtn = (Button) nickNameLayout.findViewById(R.id.btn_regist);
		cancelBtn = (Button) nickNameLayout.findViewById(R.id.btn_cancel);
		registBtn.setOnClickListener(mClickListener);
		cancelBtn.setOnClickListener(mClickListener);
		acceptAgreeBtn.setOnClickListener(mClickListener);
		acceptCancelBtn.setOnClickListener(mClickListener);
		
		// CHARCTERTYPE values 0 to 3 pick the matching character image; any other value leaves the
		// image without a background.
		switch(Constants.CHARCTERTYPE){
			case 0 :
				crtInfoImg.setBackgroundResource(R.drawable.crt_score_1);
				break;
			case 1 :
				crtInfoImg.setBackgroundResource(R.drawable.crt_score_2);
				break;
			case 2 :
				crtInfoImg.setBackgroundResource(R.drawable.crt_score_3);
				break;
			case 3 :
				crtInfoImg.setBackgroundResource(R.drawable.crt_score_4);
				break;
		}
		
		// Both popups cover the whole screen and are focusable, so they take key and touch input
		// away from the activity beneath.
		agreePopup = new PopupWindow(acceptAgreeLayout, Constants.PHONE_WIDTH, Constants.PHONE_HEIGHT, true);
		nickNamePopup = new PopupWindow(nickNameLayout, Constants.PHONE_WIDTH, Constants.PHONE_HEIGHT, true);
		adLayout = (FrameLayout) findViewById(R.id.layout_ad);
		adam = new AdamUtil(getApplicationContext(), adLayout,Gravity.BOTTOM );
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
		// When Constants.DIE_CHK has no value the activity restarts the app through Loading
		// instead of showing rankings.
		if (Util.isNull(Constants.DIE_CHK)) {
			finish();
			startActivity(new Intent(this, Loading.class));
		}else{
			// Rankings are fetched on every resume, so returning from the game or the video
			// refreshes both lists.
			if(Constants.ACCEPT_AGREE_FLG){
				getRankingList();
				getMyRankingList();
			}
		}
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
		Log.d("======================>", "config");
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The popup is shown here rather than in onCreate because showAtLocation needs the
		// activity window to be attached, which it is by the time focus arrives.
		if(!Constants.ACCEPT_AGREE_FLG){
			agreePopup.showAtLocation(acceptAgreeLayout,Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * Fetches the full leaderboard; errMsg is filled only when the call throws, and a message is
	 * sent to handler in every case.
	 */
	protected void getRankingList() {
		final ProgressDialog progress;
		progress = new ProgressDialog(this);
		progress.setMessage(getResources().getString(R.string.str_9000));
		progress.setCancelable(false);

		Thread thread = new Thread(new Runnable() {
			public void run() {
				String errMsg = "";

				try {
					scoreList = serverCon.getScoreList("flyingsushi", ScoreInfo.this);
				} catch (Exception e) {
					errMsg = getString(R.string.str_9001);
				}

				// The dialog is closed before the message is posted, so the alert or list appears
				// without the progress dialog over it.
				progress.dismiss();

				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putString("errMsg", errMsg);
				msg.setData(b);
				handler.sendMessage(msg);
			}
		});

		progress.show();
		thread.start();
	}
	
	/**
	 * Same pattern as getRankingList, but asks for the entry matching phoneNum and reports to
	 * myRankHandler.
	 */
	protected void getMyRankingList() {
		final ProgressDialog progress;
		progress = new ProgressDialog(this);
		progress.setMessage(getResources().getString(R.string.str_9000));
		progress.setCancelable(false);

		Thread thread = new Thread(new Runnable() {
			public void run() {
				String errMsg = "";

				try {
					myScoreList = serverCon.getMyScoreList("flyingsushi", phoneNum, ScoreInfo.this);
				} catch (Exception e) {
					errMsg = getString(R.string.str_9001);
				}

				progress.dismiss();

				Message msg = myRankHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putString("errMsg", errMsg);
				msg.setData(b);
				myRankHandler.sendMessage(msg);
			}
		});

		progress.show();
		thread.start();
	}
	
	/**
	 * Registers the nickname typed into the popup together with phoneNum; the server's boolean
	 * reply travels in the message as "result" next to errMsg.
	 */
	protected void setUserInfo() {
		final ProgressDialog progress;
		progress = new ProgressDialog(this);
		progress.setMessage(getResources().getString(R.string.str_9000));
		progress.setCancelable(false);

		Thread thread = new Thread(new Runnable() {
			public void run() {
				String errMsg = "";
				boolean resultMsg = false;
				try {
					resultMsg = serverCon.setUserInfo("flyingsushi", phoneNum, nickNameEdt.getText().toString(), ScoreInfo.this);
				} catch (Exception e) {
					errMsg = getString(R.string.str_9001);
				}

				progress.dismiss();

				Message msg = setUserInfoHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putString("errMsg", errMsg);
				b.putBoolean("result", resultMsg);
				msg.setData(b);
				setUserInfoHandler.sendMessage(msg);
			}
		});

		progress.show();
		thread.start();
	}
	

	/**
	 * Builds a new adapter on each call rather than updating the old one, so every refresh
	 * replaces the whole list.
	 */
	public void setList() {
		scoreAdapter = new ScoreAdapter(this, R.layout.list_row_3, scoreList);
		lv.setAdapter(scoreAdapter);
		lv.setOnItemLongClickListener(new Inner());
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position, long id) {

			}
		});
	}
	
	/**
	 * Fills each list_row_3 row with rank, user name and score from the ScoreEntity at that
	 * position.
	 */
	private class ScoreAdapter extends ArrayAdapter<ScoreEntity> {

		private ArrayList<ScoreEntity> items;

		public ScoreAdapter(Context context, int textViewResourceId, ArrayList<ScoreEntity> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Rows scrolled off screen come back as convertView and are reused; a new row is
			// inflated only when none is offered.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_row_3, null);
			}
			ScoreEntity p = items.get(position);
			// A null entry leaves the row's views unchanged.
			if (p != null) {
				TextView item01 = (TextView) v.findViewById(R.id.item01);
				TextView item02 = (TextView) v.findViewById(R.id.item02);
				TextView item03 = (TextView) v.findViewById(R.id.item03);
				if (item01 != null) {
					item01.setText(String.valueOf(p.getSeq()));
				}
				if (item02 != null) {
					item02.setText(p.getUser_name());
				}
				if (item03 != null) {
					item03.setText(p.getScore());
				}
			}
			return v;
		}
	}
	
	/**
	 * Two-button confirm dialog: the positive button closes this screen, the negative one only
	 * closes the dialog.
	 */
	public void alertMsg() {
		new AlertDialog.Builder(this).setTitle(R.string.str_2001).setMessage(R.string.str_2002).setCancelable(false).setIcon(R.drawable.ic_launcher).setPositiveButton(R.string.str_1001, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
		}).setNegativeButton(R.string.str_1002, null).show();
	}
	
	/**
	 * Single-button notice for the given string resource; its button only closes the dialog.
	 */
	public void alertMsg(int msg) {
		new AlertDialog.Builder(this).setTitle(R.string.str_2001).setMessage(msg).setCancelable(false).setIcon(R.drawable.ic_launcher).setPositiveButton(R.string.str_1003, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Volume keys change the media volume through MediaVolumUtil and, like Back, return true so
	 * the system does not handle them again; every other key goes to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP : // volume up.
				mvUtil.incVolume();
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN : // volume down.
				mvUtil.decVolume();
				break;
			case KeyEvent.KEYCODE_BACK :
				finish();
				break;
			default :
				result = super.onKeyDown(keyCode, event);
				break;
		}

		return result;
	}
	
}
