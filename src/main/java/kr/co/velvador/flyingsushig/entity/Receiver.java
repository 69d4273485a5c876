/*
 * Moves and animates the player character. tick turns the shared tilt value into horizontal
 * movement, adds the distance to the score and distance totals, and clamps the position to a band
 * that widens with character type. draw uses the gx left by tick to pick the walk-right, walk-left
 * or standing animation, publishes that state in Constants.mStatus, and overlays a short magnet
 * effect. tick is expected before draw each frame, because draw only reads gx.
 */
package kr.co.velvador.flyingsushig.entity;

import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.Graphics;

public class Receiver {
	/**
	 * Static, so every Receiver shares one horizontal position, and setX writes that shared value.
	 */
	public static int x = 0;
	private int y;
	private int gx;
	private int idx1 = 0;
	private int idx2 = 0;
	private int starState = 0;
	private boolean magnetItem = false;
	private boolean zoomItem = false;
	private int itemIndex = 0;
	private int stayIndex = 0;
	private int sX;
	private int sY;
	
	public Receiver(int _X, int _Y) {
		x = _X;
		y = _Y;
		
		sX = -7;
		sY = -10;
	}
	
	public void tick() {
		// Both score and distance grow by the absolute value of gx on every tick, even in the
		// fixed-position control mode below.
		gx = (int)(Constants.S_GX * 1.7);
		int tmpDist = Math.abs(gx);
		Constants.score += tmpDist;
		Constants.dist += tmpDist;

		if (Constants.GAME_CONTROL == 0) {
			x += gx * Constants.P_RECEIVER_SPEED;
		} else {
			// In the fixed control mode the character snaps to RECEIVER_POSITION_X, and gx keeps
			// only the direction it came from, so draw can still pick the matching animation for
			// that frame.
			if (x > Constants.RECEIVER_POSITION_X) gx = -1;
			else if (x < Constants.RECEIVER_POSITION_X) gx = +1;
			else gx = 0;
			x = Constants.RECEIVER_POSITION_X;
		}
		
		// Extra margin per character type lets wider types reach past the normal band. Example
		// with width rate 1 and type 1: x is held between 130 and 740 minus RECEIVER_W.
		int tmp = 0;
		switch(Constants.CHARCTERTYPE) {
		case 0: break;
		case 1: tmp = 30; break;
		case 2: tmp = 20; break;
		case 3: tmp = 20; break;
		}		
		
		if (x < (int)(Constants.PHONE_WIDTH_RATE * 160) - (int)(Constants.PHONE_WIDTH_RATE * tmp))
			x = (int)(Constants.PHONE_WIDTH_RATE * 160) - (int)(Constants.PHONE_WIDTH_RATE * tmp);
		else if (x > (int)(Constants.PHONE_WIDTH_RATE * 800 + (int)(Constants.PHONE_WIDTH_RATE * tmp) - Constants.RECEIVER_W - Constants.PHONE_WIDTH_RATE * 90))
			x = (int)(Constants.PHONE_WIDTH_RATE * 800 + (int)(Constants.PHONE_WIDTH_RATE * tmp) - Constants.RECEIVER_W - Constants.PHONE_WIDTH_RATE * 90);
	}
	
	// 캐릭터의 이동모션 
	public void draw(Graphics g) {
		int imgStayIndex = 0;
		int imgIndexL = 0;
		int imgIndexR = 1;

		// With the zoom item, draw uses the larger sprite rows and shifts them left by 40 scaled
		// units for type 0 and by 20 for the other types.
		int maginLeft = 0;
		if (zoomItem) {
			imgStayIndex = 1;
			imgIndexL = 2;
			imgIndexR = 3;
			if (Constants.CHARCTERTYPE == 0) 
				maginLeft = (int)(Constants.PHONE_WIDTH_RATE * 40);
			else maginLeft = (int)(Constants.PHONE_WIDTH_RATE * 20);
		}
		
		if (gx > 0) {
			Constants.mStatus = 1;
			// idx1 counts 0 to 7, giving two walk bitmaps of four calls each; clearing the
			// opposite counter makes a change of direction restart its cycle.
			if (idx1 == 8)
				idx1 = 0;
			g.drawBitmap(Constants.arrMoveChar[imgIndexR][idx1 / 4], x - maginLeft, y);
			idx2 = 0;
			idx1++;
		} else if (gx < 0) {
			Constants.mStatus = 0;
			if (idx2 == 8)
				idx2 = 0;
			g.drawBitmap(Constants.arrMoveChar[imgIndexL][idx2 / 4], x - maginLeft, y);
			idx1 = 0;
			idx2++;
		} else {
			Constants.mStatus = 2;
			// stayIndex runs 0 to 28, so standing bitmaps 0 to 4 each show for five calls and
			// bitmap 5 for four.
			if(imgStayIndex == 0)
				g.drawBitmap(Constants.standChar[stayIndex/5], x - maginLeft, y);
			else
				g.drawBitmap(Constants.standChar2[stayIndex/5], x - maginLeft, y);
				
			idx1 = 0;
			idx2 = 0;
			stayIndex++;
			if (stayIndex > 28) {
				stayIndex = 0;
			}
		}
		
		// The magnet overlay lasts 16 draws, cycling three bitmaps, and then switches itself off;
		// its offset depends on character type.
		if (magnetItem) {
			if (Constants.CHARCTERTYPE == 0)
				g.drawBitmap(Constants.MAGNET_BMP[itemIndex%3],
						x - (int)(Constants.PHONE_WIDTH_RATE * 28),
						y - (int)(Constants.PHONE_HEIGHT_RATE * 90));
			else
				g.drawBitmap(Constants.MAGNET_BMP[itemIndex%3],
						x - (int)(Constants.PHONE_WIDTH_RATE * 15),
						y - (int)(Constants.PHONE_HEIGHT_RATE * 50));
			itemIndex++;
			if (itemIndex > 15) {
				magnetItem = false;
				itemIndex = 0;
			}
		}
		
		if (starState == 0)
			starState = 1;
		else
			starState = 0;
	} 
	
	public int getX() {
		return x;
	}
	public void setX(int x) {
		Receiver.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getGx() {
		return gx;
	}
	public void setGx(int gx) {
		this.gx = gx;
	}
	public boolean isMagnetItem() {
		return magnetItem;
	}
	public void setMagnetItem(boolean magnetItem) {
		this.magnetItem = magnetItem;
	}
	public boolean isZoomItem() {
		return zoomItem;
	}
	public void setZoomItem(boolean zoomItem) {
		this.zoomItem = zoomItem;
	}
}
