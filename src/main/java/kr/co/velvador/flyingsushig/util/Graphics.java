package kr.co.velvador.flyingsushig.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

/**
 * Draws one frame of a SurfaceView: lock() takes the holder's canvas and unlock() posts it. While
 * the surface is not ready the holder gives no canvas, and the frame draws nothing.
 */
public class Graphics {
	private SurfaceHolder holder;
	private Canvas canvas;
	private Paint paint = new Paint();

	public Graphics(SurfaceHolder holder) {
		this.holder = holder;
	}

	public void lock() {
		// lockCanvas gives null while the surface is not ready, which is why every draw below
		// checks the canvas.
		canvas = holder.lockCanvas();
	}

	public void unlock() {
		if (canvas != null) {
			holder.unlockCanvasAndPost(canvas);
			// The canvas is cleared after posting, so a late draw in the same frame does nothing.
			canvas = null;
		}
	}

	public void fillRect(int x, int y, int w, int h, int color) {
		if (canvas == null) return;
		paint.setColor(color);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawBitmap(Bitmap bitmap, int x, int y) {
		if (canvas == null) return;
		canvas.drawBitmap(bitmap, x, y, null);
	}
}
