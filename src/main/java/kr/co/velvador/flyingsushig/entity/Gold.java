package kr.co.velvador.flyingsushig.entity;

import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.Graphics;

/**
 * Gold bonus shown above the receiver: GOLD_BONUS[0..4] played once, 5 calls each.
 */
public class Gold {
	private int x;
	private int y;
	private int drawIndex = 0;
	
	public Gold(int _x, int _y) {
		x = _x;
		y = _y;
	}
	
	public void draw(Graphics g) {
		// Past 24 calls nothing is drawn, so GOLD_BONUS is never read beyond index 4.
		if (drawIndex > 24) return;
		g.drawBitmap(Constants.GOLD_BONUS[drawIndex / 5], x, y);
		drawIndex++;
	}
}
