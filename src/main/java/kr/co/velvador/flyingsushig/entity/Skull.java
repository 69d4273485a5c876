package kr.co.velvador.flyingsushig.entity;

import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.Graphics;

/**
 * Skull shown above the receiver after a fish bone or roach: SKULL[0..4] played once, 5 calls
 * each.
 */
public class Skull {
	private int x;
	private int y;
	private int drawIndex = 0;
	
	public Skull(int _x, int _y) {
		x = _x;
		y = _y;
	}
	
	public void draw(Graphics g) {
		if (drawIndex > 24) return;
		g.drawBitmap(Constants.SKULL[drawIndex / 5], x, y);
		drawIndex++;
	}
}
