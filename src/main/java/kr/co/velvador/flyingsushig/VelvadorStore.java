package kr.co.velvador.flyingsushig;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import kr.co.velvador.flyingsushig.entity.StoreEntity;
import kr.co.velvador.flyingsushig.util.AdamUtil;
import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.Util;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class VelvadorStore extends Activity {
	
	private AdamUtil adam;
	private ImageButton xBtn = null;
	private LinearLayout bodyLayout = null;
	private FrameLayout adLayout = null;
	
	private ArrayList<StoreEntity> storeList = null;
	private Bitmap[] storeBmp = null;
	private ProgressDialog progDialog = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.velvador_store);
		
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		xBtn = (ImageButton)findViewById(R.id.btn_x);
		
		xBtn.setOnClickListener(mClickListener);
		
		bodyLayout = (LinearLayout)findViewById(R.id.layout_body);
		adLayout = (FrameLayout)findViewById(R.id.layout_ad);
		
		//광고설정
		adam = new AdamUtil(getApplicationContext(), adLayout, Gravity.BOTTOM);
		
		progDialog = new ProgressDialog(this);
		progDialog.setMessage("Loading...");
		progDialog.setCancelable(false);
		progDialog.show();
		
		// The store list and its images are fetched off the UI thread, because network calls are
		// not allowed on the main thread.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				//스토어 목록 로딩
				try{
					storeList = getListStore();
					storeBmp = new Bitmap[storeList.size()];
					for(int i = 0; i<storeList.size(); i++){
						if(!storeList.get(i).getName().equals(Constants.PACKAGE_NAME)) storeBmp[i] = downloadFile(storeList.get(i).getImgUrl());
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
				// The message is sent even when the fetch failed, so the progress dialog is always
				// dismissed; storeList is then null and no items are added.
				handler.sendEmptyMessage(0);
			}
		});
		
		thread.start();
	}
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(storeList != null && storeList.size() > 0){
				for(int i = 0; i<storeList.size(); i++){
					
					StoreEntity store = storeList.get(i); 
					
					// The entry whose name equals this app's own package name is skipped.
					if(!store.getName().equals(Constants.PACKAGE_NAME)){
						// The image was downloaded by the loading thread.
						Bitmap bmp = storeBmp[i]; 
						
						if(bmp != null){
							ImageView iv = new ImageView(getApplicationContext());
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							 		FrameLayout.LayoutParams.WRAP_CONTENT,
								    FrameLayout.LayoutParams.WRAP_CONTENT
							);
							iv.setLayoutParams(params);
							iv.setImageBitmap(bmp);
							// The tag keeps the index into storeList, not a position among the
							// shown views, because skipped entries leave gaps.
							iv.setTag(i);
							iv.setOnClickListener(mClickListener2);
							
							bodyLayout.addView(iv);
						}
					}
				}
			}
			progDialog.dismiss();
		} 
	};
	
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
		
		// Without DIE_CHK this screen only closes; it does not go back to Loading like Menu does.
		if(Util.isNull(Constants.DIE_CHK)){
			finish();	//종료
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
		
		if(adam != null){
			adam.cleanAd();
		}
		progDialog.dismiss();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	View.OnClickListener mClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			//닫기
			case R.id.btn_x:
				finish();
				break;
			}
		}
	};
	
	View.OnClickListener mClickListener2 = new View.OnClickListener() {

		public void onClick(View v) {
			// 해당 어플리케이션 설치 연결
			int idx = Integer.parseInt(v.getTag() + "");
			
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    Uri uri = Uri.parse(storeList.get(idx).getStoreUrl());
		    intent.setData(uri);
		    startActivity(intent);
		}
	};
	
	/**
	 * 어플리케이션 정보 XML로 가져와서 처리
	 * @return
	 * @throws Exception
	 */
	private ArrayList<StoreEntity> getListStore() throws Exception {
	
		URL url = null;
		HttpURLConnection http = null;
		
		XmlPullParser xpp = null;
		XmlPullParserFactory factory = null;
		
		OutputStreamWriter outStream = null;
		PrintWriter writer = null;
		
		InputStream in = null;
		
		boolean httpProcYn = true;
		int i_cnt = 0;
		
		//스토어 리스트 선언 및 생성
		ArrayList<StoreEntity> storeList = new ArrayList<StoreEntity>();
		StoreEntity store = null;
		
		try {
			// The request is sent again until a response holds a store_list tag, at most 3 times
			// in all; entries from every try are added to the same list.
			while(true){
				url = new URL(Constants.XML_URL);
				
				//데이터를 전송하기 위한 HttpURLConnection 객체 생성
				http = (HttpURLConnection)url.openConnection();
				
				//데이터를 POST 방식으로 전송하기 위해 설정
				http.setDefaultUseCaches(false);
				http.setDoOutput(true);
				http.setDoInput(true);
				http.setRequestMethod("POST");
				http.setRequestProperty("content-type", "application/x-www-form-urlencoded");
				
				outStream = new OutputStreamWriter(http.getOutputStream(), "UTF-8");
				writer = new PrintWriter(outStream);
				writer.write("");	//보낼 파라미터 없음
				writer.flush();
				
				//결과값 XML 파싱
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				xpp = factory.newPullParser();
				
				//결과값을 읽을 수 있도록 설정
				in = http.getInputStream();
				xpp.setInput(in, "UTF-8");
				
				//태그 이름
				String sTag;
				
				//현재 InputStream의 이벤트를 구함
				int eventType = xpp.getEventType();
				
				while(eventType != XmlPullParser.END_DOCUMENT){
					//START_DOCUMENT : 문서가 시작되었다.
					//START_TAG : 시작 태그가 시작되었다.
					//TEXT : 텍스트가 시작되었다.
					if(eventType == XmlPullParser.START_DOCUMENT || eventType == XmlPullParser.END_DOCUMENT){
					}else if(eventType == XmlPullParser.START_TAG){
						//태그의 이름 구함
						sTag = xpp.getName();
						
						// store_list is taken as the sign of a usable response; only this stops
						// further retries.
						if(sTag.equals("store_list")){
							httpProcYn = false;
						}
						
						if(sTag.equals("store_info")){
							store = new StoreEntity();
						}
						
						// A p_name, img_url or store_url tag that comes before any store_info
						// would act on a null store and throw.
						if(sTag.equals("p_name")){
							store.setName(xpp.nextText());
						}
						if(sTag.equals("img_url")){
							store.setImgUrl(xpp.nextText());
						}
						if(sTag.equals("store_url")){
							store.setStoreUrl(xpp.nextText());
						}			
					}else if(eventType == XmlPullParser.END_TAG){
						sTag = xpp.getName();					
						//현재의 END_TAG가 store_info일 때
						if(sTag.equals("store_info")){
							storeList.add(store);
						}
					}
					
					//START_TAG, END_TAG 종료되면 NEXT. 텍스트 종료되면 NEXT_TEXT
					eventType = xpp.next();
				}
				
				i_cnt++;		//무한 루프 방지 카운트 플러스
				
				//이번 시도의 연결 종료
				writer.close();
				in.close();
				http.disconnect();
				
				//store_list 태그를 받지 못했으면 최대 3회까지 재시도
				if(!(httpProcYn && i_cnt < 3)){
					break;
				}
			}
		} catch (Exception ex) {
			// Every failure is rethrown as a plain Exception that carries only the message text,
			// so the original exception type is lost.
			throw new Exception(ex.toString());
		} finally {
			//HTTP 연결 종료
    		if(http!= null) http.disconnect();
    		
    		// Each pass closes its own connection and streams; these close those of a pass that
    		// failed midway.
    		if(outStream != null) outStream.close();
    		if(writer != null) writer.close();
    		if(in != null) in.close();
		}
		return storeList;
	}
	
	/**
	 * 이미지 URL을 받아서, 비트맵 파일로 반환하는 메소드
	 * @param fileUrl - 이미지 URL을 받아옴
	 * @return
	 */
	private Bitmap downloadFile(String fileUrl){
		 URL myFileUrl = null;
		 Bitmap bmp = null;
		
		 try {
			 // A malformed or empty address gives no image.
			 myFileUrl= new URL(fileUrl);
		 } catch (MalformedURLException e) {
			 e.printStackTrace();
			 return bmp;
		 }
		 try {
			 HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();
			 conn.setDoInput(true);
			 conn.connect();
			 InputStream is = conn.getInputStream();
   
			 // decodeStream returns null when the data cannot be decoded, and the handler then
			 // skips that entry.
			 bmp = BitmapFactory.decodeStream(is);
			 is.close();
			 conn.disconnect();
		 } catch (IOException e) {
			 e.printStackTrace();
		 }
		 return bmp;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	    return super.onKeyDown(keyCode, event);
	}
}
