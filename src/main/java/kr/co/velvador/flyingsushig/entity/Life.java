/*
 * Draws an animated life marker at a top-of-screen spot chosen from the current life count,
 * cycling three LIFE_BONUS bitmaps.
 */
package kr.co.velvador.flyingsushig.entity;

import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.Graphics;

public class Life {
	private int x;
	private int y;
	private int drawIndex = 0;
	
	public Life(int _x) {
		x = _x;
		y = -15;
	}
	
	/**
	 * Counts 1 to 5 map to x positions 54 apart, starting at -14; any other count leaves x as it
	 * was.
	 */
	public void tick(int _life) {
		switch(_life) {
		case 1: x = -14; break;
		case 2: x = 40; break;
		case 3: x = 94; break;
		case 4: x = 148; break;
		case 5: x = 202; break;
		}
	}
	
	/**
	 * drawIndex runs 0 to 20, showing bitmaps 0, 1 and 2 for seven calls each.
	 */
	public void draw(Graphics g) {
		g.drawBitmap(Constants.LIFE_BONUS[drawIndex / 7], x, y);
		drawIndex++;
		if (drawIndex > 20)
			drawIndex = 0;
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

}
