package kr.co.velvador.flyingsushig.entity;

import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.Graphics;
import kr.co.velvador.flyingsushig.util.Util;

/**
 * One item thrown by the ninja: it flies from the top left to a random x between 160 and 660
 * (scaled), then falls at P_ITEM_SPEED. Type 0..GAME_MISSION_CNT-1 sushi, 6 wasabi, 7 fish bone,
 * 8 roach, 9 gold sushi.
 */
public class Egg {
	private int x;
	private int y;
	private int type;
	private int endX;
	private int moveX;
	private int speedY;
	private int drawIdx = 0;
	private boolean moveYn = false;
	
	private Receiver receiver;
	
	public Egg(int _x, int _y, Receiver _receiver) {
		x = _x;
		y = _y;
		receiver = _receiver;
		
		// 종류 : 초밥 70%, 와사비 10%, 생선뼈/바퀴벌레 각 7%, 황금초밥 6%
		// Sushi types stay below GAME_MISSION_CNT, since setMission indexes the missions by type.
		int r = Util.rand(100);
		if (r < 70) type = Util.rand(Constants.GAME_MISSION_CNT);
		else if (r < 80) type = 6;
		else if (r < 87) type = 7;
		else if (r < 94) type = 8;
		else type = 9;
		
		// Fall step per frame: 2..5 at rate 1, well under the receiver's catch window.
		speedY = (int)(Constants.P_ITEM_SPEED * Constants.PHONE_HEIGHT_RATE);
		// Without this floor, a small PHONE_HEIGHT_RATE could round the step down to 0, and the
		// division below would fail.
		if (speedY < 1) speedY = 1;
		
		// The throw reaches its x by the time the item has fallen to y = 100 (scaled).
		endX = (int)(Constants.PHONE_WIDTH_RATE * (160 + Util.rand(500)));
		// Frames left until y reaches 100 (scaled). Example at rate 1: y 0 and speed 2 give 50
		// frames, so endX 460 from x 60 gives moveX 8.
		int frames = ((int)(Constants.PHONE_HEIGHT_RATE * 100) - y) / speedY;
		if (frames < 1) frames = 1;
		moveX = (endX - x) / frames;
		// Integer division can give 0, which would leave the throw short of endX. When endX is
		// left of x, tick never moves the item sideways.
		if (moveX < 1) moveX = 1;
	}
	
	public void tick() {
		if (moveYn) {
			// 자석 : 받침대 쪽으로 끌려감
			int gap = receiver.getX() - x;
			int step = (int)(Constants.PHONE_WIDTH_RATE * 10);
			// The pull moves at most 10 scaled pixels per tick and snaps to the receiver once
			// within one step, so it never overshoots.
			if (gap > step) x += step;
			else if (gap < -step) x -= step;
			else x = receiver.getX();
		} else if (x < endX) {
			x += moveX;
			if (x > endX) x = endX;
		}
		y += speedY;
	}
	
	/**
	 * EGG_BMP[type] frames 0..3, 5 calls each.
	 */
	public void draw(Graphics g) {
		g.drawBitmap(Constants.EGG_BMP[type][drawIdx / 5], x, y);
		drawIdx++;
		if (drawIdx > 19)
			drawIdx = 0;
	}
	
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getType() {
		return type;
	}
	public void setMoveYn(boolean moveYn) {
		this.moveYn = moveYn;
	}
	/** A thrown item never bursts by itself: misses and hazards burst through EggBomb. */
	public boolean isBomb() {
		return false;
	}
}
