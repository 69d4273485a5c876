package kr.co.velvador.flyingsushig.entity;

import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.Graphics;

/**
 * A caught item stacked on the receiver; mIndex is its height in the pile, 20 pixels (scaled) per
 * step, so all EGG_PILEUP_MAX_CNT (9) fit above the receiver.
 */
public class EggPileUp {
	private int x;
	private int y;
	private int mIndex = 0;
	/**
	 * The type stays -1 until setEggType, and draw indexes EGG_BMP with it, so it must be set
	 * before the first draw.
	 */
	private int eggType = -1;
	private boolean exist = false;
	
	private Receiver receiver;
	
	public EggPileUp(Receiver _receiver) {
		receiver = _receiver;
		// x is taken once here and follows the receiver only through setX.
		x = receiver.getX();
	}
	
	public void draw(Graphics g) {
		// 받침대 가운데 위로 쌓기
		y = receiver.getY() - (int)(Constants.PHONE_HEIGHT_RATE * 20) * mIndex;
		// (80 - 60) / 2 puts the item 10 pixels in from the receiver's x.
		g.drawBitmap(Constants.EGG_BMP[eggType][0], x + (Constants.RECEIVER_W - Constants.EGG_W) / 2, y);
	}
	
	public void setX(int x) {
		this.x = x;
	}
	public void setmIndex(int mIndex) {
		this.mIndex = mIndex;
	}
	public int getEggType() {
		return eggType;
	}
	public void setEggType(int eggType) {
		this.eggType = eggType;
	}
	public boolean isExist() {
		return exist;
	}
	public void setExist(boolean exist) {
		this.exist = exist;
	}
}
