package kr.co.velvador.flyingsushig.entity;

import kr.co.velvador.flyingsushig.EggReceiveGame;
import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.Graphics;

/**
 * The level mode's twin of SushiMissionClear: a sushi that flies to its mission slot at the right
 * edge, reports the run to the game once, then plays a clear burst there.
 */
public class EggMissionClear {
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
	
	private EggReceiveGame eggReceiveGame;

	public EggMissionClear(int _x, int _y, int _type, EggReceiveGame game) {
		eggReceiveGame = game;
		
		x = _x;
		y = _y;
		eggType = _type;
		
		// Target y is a 50-pixel row per type plus 25; the steps are one tenth of the distance, so
		// the flight takes about 10 frames.
		moveEndX = (int) (Constants.PHONE_WIDTH_RATE * 700);
		moveEndY = (int) (Constants.PHONE_HEIGHT_RATE * 50) *_type + (int) (Constants.PHONE_HEIGHT_RATE * 25);
		
		// Example at rate 1 for type 2 from (100, 300): the target y is 125, and the steps are 60
		// and 17 per frame.
		oneMoveDistX = (moveEndX - x ) / 10; 
		oneMoveDistY = (y - moveEndY) / 10; 
	}
	
	/**
	 * Burst y per type, 50 pixels apart; other types give 0.
	 */
	public int bombY(int _type) {
		int result = 0;
		
		switch (_type) {
		// Each burst y sits 40 scaled pixels above the type's flight target. For example, type 1
		// flies to 75 and bursts at 35.
		case 0: result = (int) (Constants.PHONE_HEIGHT_RATE * -15);    break;
		case 1: result = (int) (Constants.PHONE_HEIGHT_RATE * 35);    break;
		case 2: result = (int) (Constants.PHONE_HEIGHT_RATE * 85);    break;
		case 3: result = (int) (Constants.PHONE_HEIGHT_RATE * 135);    break;
		case 4: result = (int) (Constants.PHONE_HEIGHT_RATE * 185);    break;
		case 5: result = (int) (Constants.PHONE_HEIGHT_RATE * 235);    break;
		}
		
		return result;
	}
	
	public void draw(Graphics g) {
		if ((exist) && (!bomb)) {
			x += oneMoveDistX;
			y -= oneMoveDistY;
			
			g.drawBitmap(Constants.EGG_BMP[eggType][0], x, y);
			// Arriving reports the type and count to the game once, because bomb is set in the
			// same step and stops the flight.
			if ((x > moveEndX) || (y < moveEndY)) {
				bomb = true;
				eggReceiveGame.setGameInfo(eggType, eggCnt);
			}
		}
		
		if (bomb) {
			// MISSION_CLEAR_BMP[0..4] at 5 calls each, then the object becomes inactive.
			g.drawBitmap(Constants.MISSION_CLEAR_BMP[drawIdx / 5], (int) (Constants.PHONE_WIDTH_RATE * 710), bombY(eggType));
			drawIdx++;
			if (drawIdx > 23) {
				drawIdx = 0;
				bomb = false;
				exist = false;
			}
		}
	}	
	
	/**
	 * Objects start inactive, and nothing moves until this is set.
	 */
	public void setExist(boolean exist) {
		this.exist = exist;
	}
	public void setEggCnt(int _cnt) {
		// The count must be set before arrival, because the arrival step sends it to the game.
		eggCnt = _cnt;
	}
}
