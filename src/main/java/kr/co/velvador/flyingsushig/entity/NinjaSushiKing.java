package kr.co.velvador.flyingsushig.entity;

import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.Graphics;

/**
 * The ninja at the left edge: the throw loop while sushi are being cast, the ready loop otherwise.
 * The arrays are read at draw time, since initCreateMission swaps in the w_ frames.
 */
public class NinjaSushiKing {
	private int x;
	private int y;
	private int throwIdx = 0;
	private int readyIdx = 0;
	private boolean sushiCastFlg = false;
	
	public NinjaSushiKing(int _x, int _y) {
		x = _x;
		y = _y;
	}
	
	public void draw(Graphics g) {
		if (sushiCastFlg) {
			// NINJA_THROW_BMP[0..5], 4 calls each
			g.drawBitmap(Constants.NINJA_THROW_BMP[throwIdx / 4], x, y);
			throwIdx++;
			if (throwIdx > 23)
				throwIdx = 0;
			// Resetting the other loop's counter makes each loop start from its first frame
			// whenever the flag changes.
			readyIdx = 0;
		} else {
			// NINJA_READY_BMP[0..9], 4 calls each
			g.drawBitmap(Constants.NINJA_READY_BMP[readyIdx / 4], x, y);
			readyIdx++;
			if (readyIdx > 39)
				readyIdx = 0;
			throwIdx = 0;
		}
	}
	
	public void setSushiCastFlg(boolean sushiCastFlg) {
		this.sushiCastFlg = sushiCastFlg;
	}
}
