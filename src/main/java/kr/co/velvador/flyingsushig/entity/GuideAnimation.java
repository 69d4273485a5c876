/*
 * Plays one of fourteen guide sequences from GUIDE_BMP at a fixed spot, advancing one tick per
 * draw call and showing each bitmap for ten calls. The constructor stores the sequence index and
 * initGuideIndex sets its starting tick; draw then advances it. Once a sequence's last bitmap has
 * been shown for ten calls, draw loops that bitmap and notifies the GuideView through setInit.
 * Index 13 reports 7 and every other index reports 5.
 */
package kr.co.velvador.flyingsushig.entity;

import kr.co.velvador.flyingsushig.GuideView;
import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.Graphics;

public class GuideAnimation {
	private int x;
	private int y;

	/**
	 * Tick counter; the bitmap shown is drawIdx / 10, so 90 means GUIDE_BMP[9].
	 */
	private int drawIdx = 0;
	private int guideIndex = 0;
	private GuideView mView = null;
	
	public GuideAnimation(int _X, int _Y, int _spritIndex, GuideView _gView) {
		x = _X;
		y = _Y;
		guideIndex = _spritIndex;
		mView = _gView;
		initGuideIndex();
	}
	
	/**
	 * Sets the counter to the first tick of the chosen sequence, e.g. index 1 starts at 90, which
	 * is bitmap 9. An index outside 0 to 13 leaves drawIdx unchanged, and draw then shows nothing.
	 */
	public void initGuideIndex() {
		switch(guideIndex) {
			case 0: drawIdx = 0;   break;
			case 1: drawIdx = 90;  break;
			case 2: drawIdx = 130;  break;
			case 3: drawIdx = 150;  break;
			case 4: drawIdx = 180;  break;
			case 5: drawIdx = 190;  break;
			case 6: drawIdx = 220;  break;
			case 7: drawIdx = 240;  break;
			case 8: drawIdx = 270;  break;
			case 9: drawIdx = 320;  break;
			case 10: drawIdx = 330;  break;
			case 11: drawIdx = 380;  break;
			case 12: drawIdx = 400;  break;
			case 13: drawIdx = 410;  break;
		}
	}
	
	/**
	 * Each case draws, advances, and on passing its end value jumps back to the start of the last
	 * bitmap's ten-tick block, so setInit fires again every ten calls after the first finish.
	 * Trace for index 1: ticks 90 to 129 show bitmaps 9 to 12, then tick 130 resets to 120 and
	 * calls setInit(5). Index 4 has only bitmap 18.
	 */
	public void draw(Graphics g) {
		switch(guideIndex) {
		case 0:
			g.drawBitmap(Constants.GUIDE_BMP[drawIdx / 10], x, y);
			drawIdx++;
			if (drawIdx > 89) {
				drawIdx = 80;
				mView.setInit(5); 
			}
			break;
		case 1:
			g.drawBitmap(Constants.GUIDE_BMP[drawIdx / 10], x, y);
			drawIdx++;
			if (drawIdx > 129) {
				drawIdx = 120;
				mView.setInit(5); 
			}
			break;
		case 2:
			g.drawBitmap(Constants.GUIDE_BMP[drawIdx / 10], x, y);
			drawIdx++;
			if (drawIdx > 149) {
				drawIdx = 140;
				mView.setInit(5); 
			}
			break;
		case 3:
			g.drawBitmap(Constants.GUIDE_BMP[drawIdx / 10], x, y);
			drawIdx++;
			if (drawIdx > 179) {
				drawIdx = 170;
				mView.setInit(5); 
			}
			break;
		case 4:
			g.drawBitmap(Constants.GUIDE_BMP[drawIdx / 10], x, y);
			drawIdx++;
			if (drawIdx > 189) {
				drawIdx = 180;
				mView.setInit(5); 
			}
			break;
		case 5:
			g.drawBitmap(Constants.GUIDE_BMP[drawIdx / 10], x, y);
			drawIdx++;
			if (drawIdx > 219) {
				drawIdx = 210;
				mView.setInit(5); 
			}
			break;
		case 6:
			g.drawBitmap(Constants.GUIDE_BMP[drawIdx / 10], x, y);
			drawIdx++;
			if (drawIdx > 239) {
				drawIdx = 230;
				mView.setInit(5); 
			}
			break;
		case 7:
			g.drawBitmap(Constants.GUIDE_BMP[drawIdx / 10], x, y);
			drawIdx++;
			if (drawIdx > 269) {
				drawIdx = 260;
				mView.setInit(5); 
			}
			break;
		case 8:
			g.drawBitmap(Constants.GUIDE_BMP[drawIdx / 10], x, y);
			drawIdx++;
			if (drawIdx > 319) {
				drawIdx = 310;
				mView.setInit(5); 
			}
			break;
		case 9:
			g.drawBitmap(Constants.GUIDE_BMP[drawIdx / 10], x, y);
			drawIdx++;
			if (drawIdx > 329) {
				drawIdx = 320;
				mView.setInit(5); 
			}
			break;
		case 10:
			g.drawBitmap(Constants.GUIDE_BMP[drawIdx / 10], x, y);
			drawIdx++;
			if (drawIdx > 379) {
				drawIdx = 370;
				mView.setInit(5); 
			}
			break;
		case 11:
			g.drawBitmap(Constants.GUIDE_BMP[drawIdx / 10], x, y);
			drawIdx++;
			if (drawIdx > 399) {
				drawIdx = 390;
				mView.setInit(5); 
			}
			break;
		case 12:
			g.drawBitmap(Constants.GUIDE_BMP[drawIdx / 10], x, y);
			drawIdx++;
			if (drawIdx > 409) {
				drawIdx = 400;
				mView.setInit(5); 
			}
			break;
		case 13:
			g.drawBitmap(Constants.GUIDE_BMP[drawIdx / 10], x, y);
			drawIdx++;
			// The final sequence, ticks 410 to 419 (bitmap 41), reports 7 instead of 5.
			if (drawIdx > 419) {
				drawIdx = 410;
				mView.setInit(7); 
			}
			break;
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

}
