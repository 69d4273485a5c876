/*
 * Runs one cell of the level mode's grid: its column and row fix its place on screen, and draw,
 * called once a frame, plays whatever the flags ask for. Setting moveYn drops the sushi from the
 * top row down to its own row, after which it loops its idle frames. Setting bombYn plays a hit
 * burst, empties the cell and calls the game's updateBlock. The game fills the cell through the
 * setters before drawing it.
 */
package kr.co.velvador.flyingsushig.entity;

import android.content.Context;

import kr.co.velvador.flyingsushig.EggReceiveGame;
import kr.co.velvador.flyingsushig.util.Constants;
import kr.co.velvador.flyingsushig.util.Graphics;

/**
 * One cell of the level mode's sushi grid, the twin of SushiStorage; colIdx picks the column,
 * rowIdx the row, and column 0 draws a single effect image instead of a sushi.
 */
public class EggStorage {

	private int colIdx;
	private int rowIdx;

	private int eggType = -1;

	/**
	 * drawIdx paces the idle loop, drawIdx2 the hit burst and drawIdx3 the wait of an empty cell.
	 */
	private int drawIdx = 0;
	private int drawIdx2 = 0;
	private int drawIdx3 = 0;
	private boolean bombYn = false;
	private boolean disYn = true;
	private boolean exist = false;
	private boolean moveYn = false;

	/**
	 * Row the falling sushi is drawn at; it goes back to 6, the top row, after each drop.
	 */
	private int moveIndex = 6;
	
	private EggReceiveGame game;
	
	/**
	 * The context must be the EggReceiveGame activity, since the cell calls back into it.
	 */
	public EggStorage(Context _context) {
		game = (EggReceiveGame) _context;
	}

	/**
	 * x is 170 plus 80 per column, scaled; at rate 1, column 2 gives 330. An index outside 0..7
	 * gives 3000, off the 800-wide screen.
	 */
	private int getValueX(int _index) {
		int result = 3000;
		
		switch (_index) {
		case 0: result = (int) (Constants.PHONE_WIDTH_RATE * 160 + Constants.PHONE_WIDTH_RATE * 10);    break;
		case 1: result = (int) (Constants.PHONE_WIDTH_RATE * 160 + Constants.PHONE_WIDTH_RATE * 80 + Constants.PHONE_WIDTH_RATE * 10);    break;
		case 2: result = (int) (Constants.PHONE_WIDTH_RATE * 160 + Constants.PHONE_WIDTH_RATE * 80 * 2 + Constants.PHONE_WIDTH_RATE * 10);    break;
		case 3: result = (int) (Constants.PHONE_WIDTH_RATE * 160 + Constants.PHONE_WIDTH_RATE * 80 * 3 + Constants.PHONE_WIDTH_RATE * 10);    break;
		case 4: result = (int) (Constants.PHONE_WIDTH_RATE * 160 + Constants.PHONE_WIDTH_RATE * 80 * 4 + Constants.PHONE_WIDTH_RATE * 10);    break;
		case 5: result = (int) (Constants.PHONE_WIDTH_RATE * 160 + Constants.PHONE_WIDTH_RATE * 80 * 5 + Constants.PHONE_WIDTH_RATE * 10);    break;
		case 6: result = (int) (Constants.PHONE_WIDTH_RATE * 160 + Constants.PHONE_WIDTH_RATE * 80 * 6 + Constants.PHONE_WIDTH_RATE * 10);    break;
		case 7: result = (int) (Constants.PHONE_WIDTH_RATE * 160 + Constants.PHONE_WIDTH_RATE * 80 * 7 + Constants.PHONE_WIDTH_RATE * 10);    break;
		}
		
		return result;
	}
	
	/**
	 * y is 450 less 25 per row, scaled, so row 6 (300) is the top. Any other index gives -200,
	 * above the screen.
	 */
	private int getValueY(int _index) {
		int result = -200;
		
		switch (_index) {
		case 0: result = (int) (Constants.PHONE_HEIGHT_RATE * 450);    break;
		case 1: result = (int) (Constants.PHONE_HEIGHT_RATE * 425);    break;
		case 2: result = (int) (Constants.PHONE_HEIGHT_RATE * 400);    break;
		case 3: result = (int) (Constants.PHONE_HEIGHT_RATE * 375);    break;
		case 4: result = (int) (Constants.PHONE_HEIGHT_RATE * 350);    break;
		case 5: result = (int) (Constants.PHONE_HEIGHT_RATE * 325);    break;
		case 6: result = (int) (Constants.PHONE_HEIGHT_RATE * 300);    break;
		}
		
		return result;
	}
	
	public void draw(Graphics g) {
		if (colIdx == 0) {
			if (exist) {
				g.drawBitmap(Constants.CAT_EFFECT_BMP[rowIdx], (int) (Constants.PHONE_WIDTH_RATE * 160), (int) (Constants.PHONE_HEIGHT_RATE * 310));
				// The effect is cleared in the same call that draws it, so it shows for that frame
				// only.
				if (bombYn) {
					bombYn = false;
					disYn = false;
					exist = false;
					drawIdx = 0;
				}
			}
		} else {
			if (moveYn) {
				// The sushi moves down 25 pixels a call; for rowIdx 2 it is drawn at rows 6, 5, 4
				// and 3, then the idle loop takes over at row 2.
				g.drawBitmap(Constants.EGG_BMP[eggType][0], getValueX(colIdx), getValueY(moveIndex));
				moveIndex--;
				if (moveIndex <= rowIdx) { 
					moveYn = false;
					disYn = true;
					moveIndex = 6;
				}
			}
			
			if (disYn) {
				// drawIdx / 9 plays frames 0..2 over 27 calls.
				g.drawBitmap(Constants.EGG_BMP[eggType][drawIdx / 9], getValueX(colIdx), getValueY(rowIdx));
				drawIdx++;
				if (drawIdx > 26)
					drawIdx = 0;
			}
			if (bombYn) {
				// TRUE_BMP frames 0..3 at 7 calls each, drawn 35 pixels up and left of the cell.
				g.drawBitmap(Constants.TRUE_BMP[drawIdx2 / 7], getValueX(colIdx) - (int)(Constants.PHONE_WIDTH_RATE * 35), getValueY(rowIdx) - (int)(Constants.PHONE_HEIGHT_RATE * 35));
				drawIdx2++;
				if (drawIdx2 > 26) {
					bombYn = false;
					disYn = false;
					exist = false;
					drawIdx2 = 0;
					// With exist now false, the empty-cell wait below starts counting in this same
					// call.
					game.updateBlock();
				}
			}
			
			// An empty cell waits 27 draws, then tells the game to update.
			if (!exist) {
				drawIdx3++;
				if (drawIdx3 > 26) {
					drawIdx3 = 0;
					disYn = false;
					// This repeats every 27 calls for as long as the cell stays empty.
					game.updateBlock();
				}
				
			}
		}
	}

	public int getX() {
		return getValueX(colIdx);
	}

	public int getY() {
		return getValueY(rowIdx);
	}

	public void setColIdx(int colIdx) {
		this.colIdx = colIdx;
	}

	public int getRowIdx() {
		return rowIdx;
	}

	public void setRowIdx(int rowIdx) {
		this.rowIdx = rowIdx;
	}

	public void setBombYn(boolean bombYn) {
		this.bombYn = bombYn;
	}

	public boolean isDisYn() {
		return disYn;
	}

	public void setDisYn(boolean disYn) {
		this.disYn = disYn;
	}

	public boolean isExist() {
		return exist;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}
	
	public int getEggType() {
		return eggType;
	}

	public void setEggType(int _type) {
		eggType = _type;
	}
	
	public boolean isMoveYn() {
		return moveYn;
	}

	public void setMoveYn(boolean moveYn) {
		this.moveYn = moveYn;
	}
}
