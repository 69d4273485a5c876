/*
 * Flies a sushi sprite in ten steps toward a slot at the right edge, then plays a short clear
 * burst there and reports the sushi type and count to the game. The constructor computes the end
 * point and per-step offsets, but nothing moves until setExist(true). draw both moves and renders,
 * so it runs once per frame, and after the burst it sets exist back to false.
 */
package kr.co.velvador.flyingsushig.entity;

import kr.co.velvador.flyingsushig.R;
import kr.co.velvador.flyingsushig.SushiInfinityGame;
import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.Graphics;

public class SushiMissionClear {
	private int x;
	private int y;
	
	private boolean exist = false;
	private boolean bomb = false;
	private int oneMoveDistX = 0;
	private int oneMoveDistY = 0;
	private int moveEndX = 0;
	private int moveEndY = 0;
	private int drawIdx = 0;
	
	private int eggType;
	private int eggCnt;
	
	private SushiInfinityGame sushiInfinityGame;

	public SushiMissionClear(int _x, int _y, int _type, SushiInfinityGame game) {
		sushiInfinityGame = game;
		
		x = _x;
		y = _y;
		eggType = _type;
		
		// The target row moves down 50 scaled units per type. Example with rate 1, start (300,
		// 400) and type 2: the end is (700, 125) and the steps are 40 and 27.
		moveEndX = (int) (Constants.PHONE_WIDTH_RATE * 700);
		moveEndY = (int) (Constants.PHONE_HEIGHT_RATE * 50) *_type + (int) (Constants.PHONE_HEIGHT_RATE * 25);
		
		oneMoveDistX = (moveEndX - x ) / 10; 
		oneMoveDistY = (y - moveEndY) / 10; 
		
	}
	
	/**
	 * Burst row for types 0 to 5, 50 scaled units apart; any other type gives 0.
	 */
	public int bombY(int _type) {
		int result = 0;
		
		switch (_type) {
		case 0: result = (int) (Constants.PHONE_HEIGHT_RATE * -15);    break;
		case 1: result = (int) (Constants.PHONE_HEIGHT_RATE * 35);    break;
		case 2: result = (int) (Constants.PHONE_HEIGHT_RATE * 85);    break;
		case 3: result = (int) (Constants.PHONE_HEIGHT_RATE * 135);    break;
		case 4: result = (int) (Constants.PHONE_HEIGHT_RATE * 185);    break;
		case 5: result = (int) (Constants.PHONE_HEIGHT_RATE * 235);    break;
		}
		
		return result;
	}
	
	/**
	 * Maps sushi types 0 to 5 to drawable resource ids and falls back to R.drawable.space for
	 * other types.
	 */
	public int drawImg(int _type) {
		int result = R.drawable.space;
		
		switch (_type) {
		case 0: result = R.drawable.sushi_1_2;   break;
		case 1: result = R.drawable.sushi_2_2;   break;
		case 2: result = R.drawable.sushi_3_2;   break;
		case 3: result = R.drawable.sushi_4_2;   break;
		case 4: result = R.drawable.sushi_5_2;   break;
		case 5: result = R.drawable.sushi_6_2;   break;
		}
		
		return result;
	}
	
	public void draw(Graphics g) {
		if ((exist) && (!bomb)) {
			x += oneMoveDistX;
			y -= oneMoveDistY;
			
			g.drawBitmap(Constants.EGG_BMP[eggType][0], x, y);
			// In the example, integer steps reach (700, 130) after ten moves, which meets neither
			// test, so the eleventh move passes the end and triggers the report.
			if ((x > moveEndX) || (y < moveEndY)) {
				bomb = true;
				sushiInfinityGame.setGameInfo(eggType, eggCnt);
			}
		}
		
		if (bomb) {
			// drawIdx runs 0 to 23, showing burst bitmaps 0 to 4 over 24 draws.
			g.drawBitmap(Constants.MISSION_CLEAR_BMP[drawIdx / 5], (int) (Constants.PHONE_WIDTH_RATE * 710), bombY(eggType));
			drawIdx++;
			
			if (drawIdx > 23) {
				drawIdx = 0;
				bomb = false;
				exist = false;
			}
		}
	}	
	
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public boolean isExist() {
		return exist;
	}
	public void setExist(boolean exist) {
		this.exist = exist;
	}
	public int getEggType() {
		return eggType;
	}
	public void setEggType(int _type) {
		eggType = _type;
	}
	
	public int getEggCnt() {
		return eggCnt;
	}
	public void setEggCnt(int _cnt) {
		eggCnt = _cnt;
	}
	
}
