package kr.co.velvador.flyingsushig.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import kr.co.velvador.flyingsushig.CharacterShop;
import stubs.BillingStore;

/**
 * In-app billing for the three characters sold in CharacterShop. It talks to the market's billing
 * store (here the stand-in stubs.BillingStore) while registered, and marks each product the store
 * reports as owned in Constants.CHARACTER_BUY_YN_01..03 and in the prefs PREF_CHARACTER_BUY_YN_01..03
 * that Loading reads back.
 */
public class GInAppUtil {
	
	// 상품 아이디 (CHARCTERTYPE 1, 2, 3 순서)
	private static final String[] PRODUCT_IDS = {"flying_sushi_char_soldier", "flying_sushi_char_samurai", "flying_sushi_char_maid"};
	
	private Activity activity;
	
	// 결제 서비스 연결 유무
	private boolean registerYn = false;
	
	public GInAppUtil(Activity activity){
		this.activity = activity;
	}
	
	/** Connects to the billing store (CharacterShop.onResume). */
	public void registerInApp(){
		// Without an activity, the util stays unregistered and every store call below is skipped.
		if(activity != null) registerYn = true;
	}
	
	/** Disconnects from the billing store (CharacterShop.onStop). */
	public void unregisterInApp(){
		registerYn = false;
	}
	
	/** Asks the store about every product and marks the owned ones. */
	public void itemBuyCheckAll(){
		if(!registerYn) return;
		
		for(int i=0 ; i<PRODUCT_IDS.length ; i++){
			if(BillingStore.isOwned(PRODUCT_IDS[i])){
				// The index is i + 1 because PRODUCT_IDS starts at CHARCTERTYPE 1.
				setBuy(i+1);
			}
		}
	}
	
	/**
	 * Buys the product through the store. Only a purchase the store reports as owned marks the
	 * character; the screen then shows it.
	 */
	public void purchase(String productId){
		if(!registerYn) return;
		
		int charType = 0;
		for(int i=0 ; i<PRODUCT_IDS.length ; i++){
			if(PRODUCT_IDS[i].equals(productId)) charType = i+1;
		}
		// An id outside PRODUCT_IDS leaves charType at 0 and is refused here.
		if(charType == 0) return;
		
		if(BillingStore.purchase(productId)){
			setBuy(charType);
			// Only CharacterShop is refreshed. Any other activity just gets the flag and the pref.
			if(activity instanceof CharacterShop) ((CharacterShop)activity).setInit();
		}
	}
	
	/** Releases the store and the activity (CharacterShop.onDestroy). */
	public void cleanInApp(){
		registerYn = false;
		// registerYn is cleared along with activity, so setBuy can no longer run with a null
		// activity.
		activity = null;
	}
	
	// 캐릭터 구매 저장
	private void setBuy(int charType){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
		
		if(charType == 1){
			Constants.CHARACTER_BUY_YN_01 = true;
			editor.putBoolean("PREF_CHARACTER_BUY_YN_01", true);
		}else if(charType == 2){
			Constants.CHARACTER_BUY_YN_02 = true;
			editor.putBoolean("PREF_CHARACTER_BUY_YN_02", true);
		}else if(charType == 3){
			Constants.CHARACTER_BUY_YN_03 = true;
			editor.putBoolean("PREF_CHARACTER_BUY_YN_03", true);
		}
		// commit writes synchronously, so the purchase is saved before the screen refreshes.
		editor.commit();
	}
}
