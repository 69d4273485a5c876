/*
 * Drives a Gallery of level-select pages in which each page position shows eight level slots, so
 * level n sits on page (n-1)/8 at slot (n-1)%8 and reads list element n-1. getView binds one page.
 * For every slot whose level exists in the list, it loads a page-wide button background and a
 * per-level number image by resource name, shows the score, shows zero to three stars from the
 * stored result, and either locks the button or registers the adapter itself as its click
 * listener. onClick rebuilds the level number from the page that the owning SelectLevel reports as
 * selected plus the tapped button's id. It then starts the game screen, or the guide screen for
 * level one. The host activity, the level list and the Resources are fixed at construction, and
 * the view fields always describe whichever page was bound last.
 */
package kr.co.velvador.flyingsushig;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.velvador.flyingsushig.entity.LevelInfo;
import kr.co.velvador.flyingsushig.util.Constants;

/**
 * Acts both as the Gallery's adapter and as the single click listener shared by all eight level
 * buttons on every page, so one onClick handles taps coming from any bound page.
 */
public class GalleryAdapter extends BaseAdapter implements View.OnClickListener{

    
	/* 현재 위치를 변수로 설정 */
    private int currentPage = 0;
	/**
	 * Each button, image and score field below holds only the view found during the most recent
	 * getView call. Binding another page overwrites them, and nothing outside getView reads them;
	 * onClick works only from the clicked view's id.
	 */
	private Button btnLevel01;
	private Button btnLevel02;
	private Button btnLevel03;
	private Button btnLevel04;
	private Button btnLevel05;
	private Button btnLevel06;
	private Button btnLevel07;
	private Button btnLevel08;
	
	/* 갤러리에 들어갈 갯수를 변수로 설정 */
	private int cnt = 0;
	/**
	 * The same object as mContext, cast to SelectLevel; onClick asks it for the selected page,
	 * because a clicked button carries no page number of its own.
	 */
	private SelectLevel mSelectLevel;
	private Context mContext;
    private ImageView imgLevel01;
    private TextView scoreLevel01;
    private ImageView imgLevel01star01;
    private ImageView imgLevel01star02;
    private ImageView imgLevel01star03;
    private ImageView imgLevel02;
    private TextView scoreLevel02;
    private ImageView imgLevel02star01;
    private ImageView imgLevel02star02;
    private ImageView imgLevel02star03;
    private ImageView imgLevel03;
    private TextView scoreLevel03;
    private ImageView imgLevel03star01;
    private ImageView imgLevel03star02;
    private ImageView imgLevel03star03;
    private ImageView imgLevel04;
    private TextView scoreLevel04;
    private ImageView imgLevel04star01;
    private ImageView imgLevel04star02;
    private ImageView imgLevel04star03;
    private ImageView imgLevel05;
    private TextView scoreLevel05;
    private ImageView imgLevel05star01;
    private ImageView imgLevel05star02;
    private ImageView imgLevel05star03;
    private ImageView imgLevel06;
    private TextView scoreLevel06;
    private ImageView imgLevel06star01;
    private ImageView imgLevel06star02;
    private ImageView imgLevel06star03;
    private ImageView imgLevel07;
    private TextView scoreLevel07;
    private ImageView imgLevel07star01;
    private ImageView imgLevel07star02;
    private ImageView imgLevel07star03;
    private ImageView imgLevel08;
    private TextView scoreLevel08;
    private ImageView imgLevel08star01;
    private ImageView imgLevel08star02;
    private ImageView imgLevel08star03;
    /**
     * Flat list of level records in level order, eight per page: element p*8+s feeds slot s+1 of
     * page p. When it is null, getView binds no slot at all.
     */
    private ArrayList<LevelInfo> levelList;
    /**
     * Used with getIdentifier to turn names built at bind time, such as "no_12", into drawable
     * ids. If no drawable of that name exists in Constants.PACKAGE_NAME, getIdentifier returns 0
     * and getDrawable then throws, only when that page is bound.
     */
    private Resources resources;
	
    
    /**
     * The context must be a SelectLevel activity, because it is cast to that type and any other
     * context throws ClassCastException. maxCount sets the page count independently of the list's
     * size. The raw list reference is kept as given with no type check, so later changes to it
     * appear on the next bind.
     */
    public GalleryAdapter(Context context, int maxCount, ArrayList list, Resources res) {

    	mSelectLevel = (SelectLevel) context;
    	mContext = context;
    	cnt = maxCount;
    	levelList = list;
    	resources = res;
    }

    //현재 화면에 들어가 있는 Page Count
    public int getCount() {
 
    	// The page count is maxCount as given. A page whose slots all lie beyond the list's end is
    	// still shown, with none of its slots bound. For example, 20 levels with maxCount 3 gives
    	// a page 2 that binds only slots 1 to 4 (indexes 16 to 19).
    	return cnt;
    }
    
    public Object getItem(int position) {
    	return levelList.get(position);
    }
    
    public long getItemId(int position) {
        return position;
    }
 
    /**
     * Binds one page. Example for position 2, slot 5: it reads list index 2*8+4 = 20, shows image
     * "no_21" on background "stage_level_bg_3", and is locked when Constants.LAST_GAME_LEVEL is
     * below 21.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
    
        // A recycled page view is rebound in place; only a missing one is inflated.
        if ( v == null ) {
        	LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with no parent leaves the layout root without usable layout params, so the
            // Gallery.LayoutParams set next supply the size, making a page fill the Gallery in
            // both directions.
            v = vi.inflate(R.layout.play_list_gallery, null);
            
            v.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        }

        // Each slot block runs only if the list is non-null and reaches its index, so a short
        // final page binds just its leading slots. Slots past the end keep whatever state the
        // freshly inflated layout or the recycled view already had.
        if (levelList != null && levelList.size() > (position * 8 + 0)) {
        	btnLevel01 = (Button) v.findViewById(R.id.btn_level_1);
        	// The background name uses the page number, not the level, so all eight buttons on one
        	// page share one "stage_level_bg_" image; page 0 uses "stage_level_bg_1", page 1
        	// "stage_level_bg_2".
        	btnLevel01.setBackgroundDrawable(resources.getDrawable(resources.getIdentifier("stage_level_bg_"+ (position + 1), 
            		  "drawable", Constants.PACKAGE_NAME)));
        	
        	imgLevel01 = (ImageView) v.findViewById(R.id.img_level_1);
        	// The number image uses the 1-based level number, one more than the list index read
        	// just below; slot 1 of page 0 shows "no_1" for element 0.
        	imgLevel01.setBackgroundDrawable(resources.getDrawable(resources.getIdentifier("no_"+ (position * 8 + 1), 
          		  "drawable", Constants.PACKAGE_NAME)));
            	
        	scoreLevel01 = (TextView) v.findViewById(R.id.score_level_1);
        	scoreLevel01.setText(levelList.get((position * 8 + 0)).getScore());
            
            imgLevel01star01 = (ImageView) v.findViewById(R.id.img_level_1_star_1);
            imgLevel01star02 = (ImageView) v.findViewById(R.id.img_level_1_star_2);
            imgLevel01star03 = (ImageView) v.findViewById(R.id.img_level_1_star_3);
            
	        // Stars follow the stored result: 3, 2 and 1 show that many stars from the left, and
	        // any other value, including 0 or a negative, hides all three. Every branch sets all
	        // three stars, which matters because a recycled view may still show stars from another
	        // page.
	        if (levelList.get((position * 8 + 0)).getResult() == 3) {
	        	imgLevel01star01.setVisibility(View.VISIBLE);
	        	imgLevel01star02.setVisibility(View.VISIBLE);
	        	imgLevel01star03.setVisibility(View.VISIBLE);
	        } else if(levelList.get((position * 8 + 0)).getResult() == 2) {
	        	imgLevel01star01.setVisibility(View.VISIBLE);
	        	imgLevel01star02.setVisibility(View.VISIBLE);
	        	imgLevel01star03.setVisibility(View.GONE);
	        } else if (levelList.get((position * 8 + 0)).getResult() == 1) {
	        	imgLevel01star01.setVisibility(View.VISIBLE);
	        	imgLevel01star02.setVisibility(View.GONE);
	        	imgLevel01star03.setVisibility(View.GONE);
	        } else {
	        	imgLevel01star01.setVisibility(View.GONE);
	        	imgLevel01star02.setVisibility(View.GONE);
	        	imgLevel01star03.setVisibility(View.GONE);
	        }
          
            // Levels above Constants.LAST_GAME_LEVEL are locked: the button is disabled and its
            // page background is replaced by the lock image. This works only because the lock is
            // applied after the background set above. Example: with LAST_GAME_LEVEL 9, slot 1 of
            // page 1 (level 9) is open and slot 2 (level 10) is locked.
            if (Constants.LAST_GAME_LEVEL < position * 8 + 1) {
            	btnLevel01.setEnabled(false);
            	btnLevel01.setBackgroundResource(R.drawable.stage_lock);
            } else {
            	// Open buttons get this adapter as their listener and are enabled explicitly,
            	// since a recycled view may hold a button that was disabled while it showed a
            	// locked level of another page.
            	btnLevel01.setOnClickListener(this);
            	btnLevel01.setEnabled(true);
            }
        }
        
        // Slot 2 repeats slot 1's steps with list index position*8+1, image "no_" plus
        // position*8+2 and lock threshold position*8+2; each later slot shifts all three by one.
        if (levelList != null && levelList.size() > (position * 8 + 1)) {
        	btnLevel02 = (Button) v.findViewById(R.id.btn_level_2);
        	btnLevel02.setBackgroundDrawable(resources.getDrawable(resources.getIdentifier("stage_level_bg_"+ (position + 1), 
          		  "drawable", Constants.PACKAGE_NAME)));
        	
        	imgLevel02 = (ImageView) v.findViewById(R.id.img_level_2);
            imgLevel02.setBackgroundDrawable(resources.getDrawable(resources.getIdentifier("no_"+ (position * 8 + 2), 
               		  "drawable", Constants.PACKAGE_NAME)));
        	
        	scoreLevel02 = (TextView) v.findViewById(R.id.score_level_2);
        	scoreLevel02.setText(levelList.get((position * 8 + 1)).getScore());
            
            imgLevel02star01 = (ImageView) v.findViewById(R.id.img_level_2_star_1);
            imgLevel02star02 = (ImageView) v.findViewById(R.id.img_level_2_star_2);
            imgLevel02star03 = (ImageView) v.findViewById(R.id.img_level_2_star_3);
            
	        if (levelList.get((position * 8 + 1)).getResult() == 3) {
	        	imgLevel02star01.setVisibility(View.VISIBLE);
	        	imgLevel02star02.setVisibility(View.VISIBLE);
	        	imgLevel02star03.setVisibility(View.VISIBLE);
	        } else if(levelList.get((position * 8 + 1)).getResult() == 2) {
	        	imgLevel02star01.setVisibility(View.VISIBLE);
	        	imgLevel02star02.setVisibility(View.VISIBLE);
	        	imgLevel02star03.setVisibility(View.GONE);
	        } else if (levelList.get((position * 8 + 1)).getResult() == 1) {
	        	imgLevel02star01.setVisibility(View.VISIBLE);
	        	imgLevel02star02.setVisibility(View.GONE);
	        	imgLevel02star03.setVisibility(View.GONE);
	        } else {
	        	imgLevel02star01.setVisibility(View.GONE);
	        	imgLevel02star02.setVisibility(View.GONE);
	        	imgLevel02star03.setVisibility(View.GONE);
	        }
          
            // The lock test compares the 1-based level number, which is one above the list index
            // used for the score and stars in this block.
            if (Constants.LAST_GAME_LEVEL < (position * 8 + 2)) {
            	btnLevel02.setEnabled(false);
            	btnLevel02.setBackgroundResource(R.drawable.stage_lock);
            } else {
            	btnLevel02.setOnClickListener(this);
            	btnLevel02.setEnabled(true);
            }
        }
        
        if (levelList != null && levelList.size() > (position * 8 + 2)) {
        	btnLevel03 = (Button) v.findViewById(R.id.btn_level_3);
        	btnLevel03.setBackgroundDrawable(resources.getDrawable(resources.getIdentifier("stage_level_bg_"+ (position + 1), 
          		  "drawable", Constants.PACKAGE_NAME)));
        	
        	imgLevel03 = (ImageView) v.findViewById(R.id.img_level_3);
            imgLevel03.setBackgroundDrawable(resources.getDrawable(resources.getIdentifier("no_"+ (position * 8 + 3), 
               		  "drawable", Constants.PACKAGE_NAME)));
            	
        	scoreLevel03 = (TextView) v.findViewById(R.id.score_level_3);
        	scoreLevel03.setText(levelList.get((position * 8 + 2)).getScore());
            
            imgLevel03star01 = (ImageView) v.findViewById(R.id.img_level_3_star_1);
            imgLevel03star02 = (ImageView) v.findViewById(R.id.img_level_3_star_2);
            imgLevel03star03 = (ImageView) v.findViewById(R.id.img_level_3_star_3);
            
	        if (levelList.get((position * 8 + 2)).getResult() == 3) {
	        	imgLevel03star01.setVisibility(View.VISIBLE);
	        	imgLevel03star02.setVisibility(View.VISIBLE);
	        	imgLevel03star03.setVisibility(View.VISIBLE);
	        } else if(levelList.get((position * 8 + 2)).getResult() == 2) {
	        	imgLevel03star01.setVisibility(View.VISIBLE);
	        	imgLevel03star02.setVisibility(View.VISIBLE);
	        	imgLevel03star03.setVisibility(View.GONE);
	        } else if (levelList.get((position * 8 + 2)).getResult() == 1) {
	        	imgLevel03star01.setVisibility(View.VISIBLE);
	        	imgLevel03star02.setVisibility(View.GONE);
	        	imgLevel03star03.setVisibility(View.GONE);
	        } else {
	        	imgLevel03star01.setVisibility(View.GONE);
	        	imgLevel03star02.setVisibility(View.GONE);
	        	imgLevel03star03.setVisibility(View.GONE);
	        }
          
            if (Constants.LAST_GAME_LEVEL < (position * 8 + 3)) {
            	btnLevel03.setEnabled(false);
            	btnLevel03.setBackgroundResource(R.drawable.stage_lock);
            } else {
            	btnLevel03.setOnClickListener(this);
            	btnLevel03.setEnabled(true);
            }
        }
        
        // Slot 4 closes the top half of the page; on page 2 it reads index 19 and is labelled
        // level 20.
        if (levelList != null && levelList.size() > (position * 8 + 3)) {
        	btnLevel04 = (Button) v.findViewById(R.id.btn_level_4);
        	btnLevel04.setBackgroundDrawable(resources.getDrawable(resources.getIdentifier("stage_level_bg_"+ (position + 1), 
          		  "drawable", Constants.PACKAGE_NAME)));
        	
        	imgLevel04 = (ImageView) v.findViewById(R.id.img_level_4);
            imgLevel04.setBackgroundDrawable(resources.getDrawable(resources.getIdentifier("no_"+ (position * 8 + 4), 
               		  "drawable", Constants.PACKAGE_NAME)));
        	
        	scoreLevel04 = (TextView) v.findViewById(R.id.score_level_4);
        	scoreLevel04.setText(levelList.get((position * 8 + 3)).getScore());
            
            imgLevel04star01 = (ImageView) v.findViewById(R.id.img_level_4_star_1);
            imgLevel04star02 = (ImageView) v.findViewById(R.id.img_level_4_star_2);
            imgLevel04star03 = (ImageView) v.findViewById(R.id.img_level_4_star_3);
            
	        if (levelList.get((position * 8 + 3)).getResult() == 3) {
	        	imgLevel04star01.setVisibility(View.VISIBLE);
	        	imgLevel04star02.setVisibility(View.VISIBLE);
	        	imgLevel04star03.setVisibility(View.VISIBLE);
	        } else if(levelList.get((position * 8 + 3)).getResult() == 2) {
	        	imgLevel04star01.setVisibility(View.VISIBLE);
	        	imgLevel04star02.setVisibility(View.VISIBLE);
	        	imgLevel04star03.setVisibility(View.GONE);
	        } else if (levelList.get((position * 8 + 3)).getResult() == 1) {
	        	imgLevel04star01.setVisibility(View.VISIBLE);
	        	imgLevel04star02.setVisibility(View.GONE);
	        	imgLevel04star03.setVisibility(View.GONE);
	        } else {
	        	imgLevel04star01.setVisibility(View.GONE);
	        	imgLevel04star02.setVisibility(View.GONE);
	        	imgLevel04star03.setVisibility(View.GONE);
	        }
          
            if (Constants.LAST_GAME_LEVEL < (position * 8 + 4)) {
            	btnLevel04.setEnabled(false);
            	btnLevel04.setBackgroundResource(R.drawable.stage_lock);
            } else {
            	btnLevel04.setOnClickListener(this);
            	btnLevel04.setEnabled(true);
            }
        }
        
        // Slot 5 begins the second half of the page; on page 1 it reads index 12 and shows level
        // 13.
        if (levelList != null && levelList.size() > (position * 8 + 4)) {
        	btnLevel05 = (Button) v.findViewById(R.id.btn_level_5);
        	btnLevel05.setBackgroundDrawable(resources.getDrawable(resources.getIdentifier("stage_level_bg_"+ (position + 1), 
          		  "drawable", Constants.PACKAGE_NAME)));
        	
        	imgLevel05 = (ImageView) v.findViewById(R.id.img_level_5);
            imgLevel05.setBackgroundDrawable(resources.getDrawable(resources.getIdentifier("no_"+ (position * 8 + 5), 
               		  "drawable", Constants.PACKAGE_NAME)));
        	
        	scoreLevel05 = (TextView) v.findViewById(R.id.score_level_5);
        	scoreLevel05.setText(levelList.get((position * 8 + 4)).getScore());
            
            imgLevel05star01 = (ImageView) v.findViewById(R.id.img_level_5_star_1);
            imgLevel05star02 = (ImageView) v.findViewById(R.id.img_level_5_star_2);
            imgLevel05star03 = (ImageView) v.findViewById(R.id.img_level_5_star_3);
            
	        if (levelList.get((position * 8 + 4)).getResult() == 3) {
	        	imgLevel05star01.setVisibility(View.VISIBLE);
	        	imgLevel05star02.setVisibility(View.VISIBLE);
	        	imgLevel05star03.setVisibility(View.VISIBLE);
	        } else if(levelList.get((position * 8 + 4)).getResult() == 2) {
	        	imgLevel05star01.setVisibility(View.VISIBLE);
	        	imgLevel05star02.setVisibility(View.VISIBLE);
	        	imgLevel05star03.setVisibility(View.GONE);
	        } else if (levelList.get((position * 8 + 4)).getResult() == 1) {
	        	imgLevel05star01.setVisibility(View.VISIBLE);
	        	imgLevel05star02.setVisibility(View.GONE);
	        	imgLevel05star03.setVisibility(View.GONE);
	        } else {
	        	imgLevel05star01.setVisibility(View.GONE);
	        	imgLevel05star02.setVisibility(View.GONE);
	        	imgLevel05star03.setVisibility(View.GONE);
	        }
          
            if (Constants.LAST_GAME_LEVEL < (position * 8 + 5)) {
            	btnLevel05.setEnabled(false);
            	btnLevel05.setBackgroundResource(R.drawable.stage_lock);
            } else {
            	btnLevel05.setOnClickListener(this);
            	btnLevel05.setEnabled(true);
            }
        }
        
        if (levelList != null && levelList.size() > (position * 8 + 5)) {
        	btnLevel06 = (Button) v.findViewById(R.id.btn_level_6);
        	btnLevel06.setBackgroundDrawable(resources.getDrawable(resources.getIdentifier("stage_level_bg_"+ (position + 1), 
          		  "drawable", Constants.PACKAGE_NAME)));
        	
        	imgLevel06 = (ImageView) v.findViewById(R.id.img_level_6);
            imgLevel06.setBackgroundDrawable(resources.getDrawable(resources.getIdentifier("no_"+ (position * 8 + 6), 
               		  "drawable", Constants.PACKAGE_NAME)));
        	
        	scoreLevel06 = (TextView) v.findViewById(R.id.score_level_6);
        	scoreLevel06.setText(levelList.get((position * 8 + 5)).getScore());
            
            imgLevel06star01 = (ImageView) v.findViewById(R.id.img_level_6_star_1);
            imgLevel06star02 = (ImageView) v.findViewById(R.id.img_level_6_star_2);
            imgLevel06star03 = (ImageView) v.findViewById(R.id.img_level_6_star_3);
            
	        if (levelList.get((position * 8 + 5)).getResult() == 3) {
	        	imgLevel06star01.setVisibility(View.VISIBLE);
	        	imgLevel06star02.setVisibility(View.VISIBLE);
	        	imgLevel06star03.setVisibility(View.VISIBLE);
	        } else if(levelList.get((position * 8 + 5)).getResult() == 2) {
	        	imgLevel06star01.setVisibility(View.VISIBLE);
	        	imgLevel06star02.setVisibility(View.VISIBLE);
	        	imgLevel06star03.setVisibility(View.GONE);
	        } else if (levelList.get((position * 8 + 5)).getResult() == 1) {
	        	imgLevel06star01.setVisibility(View.VISIBLE);
	        	imgLevel06star02.setVisibility(View.GONE);
	        	imgLevel06star03.setVisibility(View.GONE);
	        } else {
	        	imgLevel06star01.setVisibility(View.GONE);
	        	imgLevel06star02.setVisibility(View.GONE);
	        	imgLevel06star03.setVisibility(View.GONE);
	        }
          
            if (Constants.LAST_GAME_LEVEL < (position * 8 + 6)) {
            	btnLevel06.setEnabled(false);
            	btnLevel06.setBackgroundResource(R.drawable.stage_lock);
            } else {
            	btnLevel06.setOnClickListener(this);
            	btnLevel06.setEnabled(true);
            }
        }
        
        if (levelList != null && levelList.size() > (position * 8 + 6)) {
        	btnLevel07 = (Button) v.findViewById(R.id.btn_level_7);
        	btnLevel07.setBackgroundDrawable(resources.getDrawable(resources.getIdentifier("stage_level_bg_"+ (position + 1), 
          		  "drawable", Constants.PACKAGE_NAME)));
        	
        	imgLevel07 = (ImageView) v.findViewById(R.id.img_level_7);
            imgLevel07.setBackgroundDrawable(resources.getDrawable(resources.getIdentifier("no_"+ (position * 8 + 7), 
               		  "drawable", Constants.PACKAGE_NAME)));
        	
        	scoreLevel07 = (TextView) v.findViewById(R.id.score_level_7);
        	scoreLevel07.setText(levelList.get((position * 8 + 6)).getScore());
            
            imgLevel07star01 = (ImageView) v.findViewById(R.id.img_level_7_star_1);
            imgLevel07star02 = (ImageView) v.findViewById(R.id.img_level_7_star_2);
            imgLevel07star03 = (ImageView) v.findViewById(R.id.img_level_7_star_3);
            
	        if (levelList.get((position * 8 + 6)).getResult() == 3) {
	        	imgLevel07star01.setVisibility(View.VISIBLE);
	        	imgLevel07star02.setVisibility(View.VISIBLE);
	        	imgLevel07star03.setVisibility(View.VISIBLE);
	        } else if(levelList.get((position * 8 + 6)).getResult() == 2) {
	        	imgLevel07star01.setVisibility(View.VISIBLE);
	        	imgLevel07star02.setVisibility(View.VISIBLE);
	        	imgLevel07star03.setVisibility(View.GONE);
	        } else if (levelList.get((position * 8 + 6)).getResult() == 1) {
	        	imgLevel07star01.setVisibility(View.VISIBLE);
	        	imgLevel07star02.setVisibility(View.GONE);
	        	imgLevel07star03.setVisibility(View.GONE);
	        } else {
	        	imgLevel07star01.setVisibility(View.GONE);
	        	imgLevel07star02.setVisibility(View.GONE);
	        	imgLevel07star03.setVisibility(View.GONE);
	        }
          
            if (Constants.LAST_GAME_LEVEL < (position * 8 + 7)) {
            	btnLevel07.setEnabled(false);
            	btnLevel07.setBackgroundResource(R.drawable.stage_lock);
            } else {
            	btnLevel07.setOnClickListener(this);
            	btnLevel07.setEnabled(true);
            }
        }
        
        // The last slot reads list index position*8+7, so a page is fully bound only when the list
        // holds at least position*8+8 entries; for page 0 that is 8.
        if (levelList != null && levelList.size() > (position * 8 + 7)) {
        	btnLevel08 = (Button) v.findViewById(R.id.btn_level_8);
        	btnLevel08.setBackgroundDrawable(resources.getDrawable(resources.getIdentifier("stage_level_bg_"+ (position + 1), 
          		  "drawable", Constants.PACKAGE_NAME)));
        	
        	imgLevel08 = (ImageView) v.findViewById(R.id.img_level_8);
            imgLevel08.setBackgroundDrawable(resources.getDrawable(resources.getIdentifier("no_"+ (position * 8 + 8), 
               		  "drawable", Constants.PACKAGE_NAME)));
        	
        	scoreLevel08 = (TextView) v.findViewById(R.id.score_level_8);
        	scoreLevel08.setText(levelList.get((position * 8 + 7)).getScore());
            
            imgLevel08star01 = (ImageView) v.findViewById(R.id.img_level_8_star_1);
            imgLevel08star02 = (ImageView) v.findViewById(R.id.img_level_8_star_2);
            imgLevel08star03 = (ImageView) v.findViewById(R.id.img_level_8_star_3);
            
	        if (levelList.get((position * 8 + 7)).getResult() == 3) {
	        	imgLevel08star01.setVisibility(View.VISIBLE);
	        	imgLevel08star02.setVisibility(View.VISIBLE);
	        	imgLevel08star03.setVisibility(View.VISIBLE);
	        } else if(levelList.get((position * 8 + 7)).getResult() == 2) {
	        	imgLevel08star01.setVisibility(View.VISIBLE);
	        	imgLevel08star02.setVisibility(View.VISIBLE);
	        	imgLevel08star03.setVisibility(View.GONE);
	        } else if (levelList.get((position * 8 + 7)).getResult() == 1) {
	        	imgLevel08star01.setVisibility(View.VISIBLE);
	        	imgLevel08star02.setVisibility(View.GONE);
	        	imgLevel08star03.setVisibility(View.GONE);
	        } else {
	        	imgLevel08star01.setVisibility(View.GONE);
	        	imgLevel08star02.setVisibility(View.GONE);
	        	imgLevel08star03.setVisibility(View.GONE);
	        }
          
            // The threshold here is position*8+8, the highest level on the page, so on page 0 this
            // slot opens only once LAST_GAME_LEVEL reaches 8.
            if (Constants.LAST_GAME_LEVEL < (position * 8 + 8)) {
            	btnLevel08.setEnabled(false);
            	btnLevel08.setBackgroundResource(R.drawable.stage_lock);
            } else {
            	btnLevel08.setOnClickListener(this);
            	btnLevel08.setEnabled(true);
            }
        }
        
        // When a view was recycled, this returns that same object, now rebound for this position.
        return v;
    }

	/**
	 * The level number is page*8 plus the slot number. The page comes from the activity's selected
	 * gallery position, not from the clicked view, so the result depends on what SelectLevel
	 * reports at the moment of the tap. Example: with page 1 selected, btn_level_3 sends level 11
	 * as "select_level".
	 */
	public void onClick(View v) {
		
		// Read fresh on every click; the stored value is used only within this call.
		currentPage = mSelectLevel.getSelectedGalleryPosition();
		Intent intent = null;
		
		switch(v.getId()) {
			case R.id.btn_level_1:
				// Slot 1 opens the guide instead of the game only for level 1 (page 0) while
				// Constants.GUIDE_FLG is false. On any other page, currentPage*8+1 is at least 9,
				// so the game starts directly.
				if (Constants.GUIDE_FLG || (currentPage * 8 + 1) != 1) {
					intent = new Intent(mContext, EggReceiveGame.class);
					intent.putExtra("select_level", currentPage * 8 + 1);
					mContext.startActivity(intent);
				} else {
					// The guide receives the same "select_level" value as the game would, plus a
					// "pathType" of 1.
					intent = new Intent(mContext, Guide.class);
					intent.putExtra("select_level", currentPage * 8 + 1);
					intent.putExtra("pathType", 1);
					mContext.startActivity(intent);
				}
				break;
			// Slots 2 to 8 always start the game directly, with the level computed as
			// currentPage*8 plus the slot number.
			case R.id.btn_level_2:
				intent = new Intent(mContext, EggReceiveGame.class);
				intent.putExtra("select_level", currentPage * 8 + 2);
				mContext.startActivity(intent);
				break;
			case R.id.btn_level_3:
				intent = new Intent(mContext, EggReceiveGame.class);
				intent.putExtra("select_level", currentPage * 8 + 3);
				mContext.startActivity(intent);
				break;
			case R.id.btn_level_4:
				intent = new Intent(mContext, EggReceiveGame.class);
				intent.putExtra("select_level", currentPage * 8 + 4);
				mContext.startActivity(intent);
				break;
			case R.id.btn_level_5:
				intent = new Intent(mContext, EggReceiveGame.class);
				intent.putExtra("select_level", currentPage * 8 + 5);
				mContext.startActivity(intent);
				break;
			case R.id.btn_level_6:
				intent = new Intent(mContext, EggReceiveGame.class);
				intent.putExtra("select_level", currentPage * 8 + 6);
				mContext.startActivity(intent);
				break;
			case R.id.btn_level_7:
				intent = new Intent(mContext, EggReceiveGame.class);
				intent.putExtra("select_level", currentPage * 8 + 7);
				mContext.startActivity(intent);
				break;
			case R.id.btn_level_8:
				intent = new Intent(mContext, EggReceiveGame.class);
				intent.putExtra("select_level", currentPage * 8 + 8);
				mContext.startActivity(intent);
				break;
			// A click from a view with any other id falls through here and starts nothing.
			default:
				break;
		}
	}
}
