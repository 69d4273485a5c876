package kr.co.velvador.flyingsushig.entity;

import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.Graphics;

/**
 * Burst of a missed or harmful item. The view reuses six of these: each plays EGG_BOMB_BMP once
 * and then frees itself for the next burst.
 */
public class EggBomb {
	private int x;
	private int y;
	private int drawIdx = 0;
	private boolean exist = false;
	
	/**
	 * A slot is created idle. The view sets x, y and exist to start a burst in it.
	 */
	public EggBomb(int _x, int _y) {
		x = _x;
		y = _y;
	}
	
	/**
	 * EGG_BOMB_BMP[0..7] at 3 calls each; after 24 calls the slot is free again.
	 */
	public void draw(Graphics g) {
		// drawIdx / 3 stays within 0..7 because the counter wraps after 23.
		g.drawBitmap(Constants.EGG_BOMB_BMP[drawIdx / 3], x, y);
		drawIdx++;
		if (drawIdx > 23) {
			drawIdx = 0;
			exist = false;
		}
	}
	
	public void setX(int x) {
		this.x = x;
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
}
