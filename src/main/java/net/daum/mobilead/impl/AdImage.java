package net.daum.mobilead.impl;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 서버에서 받은 광고 이미지 (png, gif, jpeg)
 */
public class AdImage {

	private Bitmap bitmap = null;
	private String mimeType = null;

	/**
	 * Content-Length 만큼 읽어서 Bitmap으로 만든다. 그림이 아니면 Bitmap은 null로 남는다.
	 */
	public void readFrom(InputStream in, int length) throws IOException {
		byte[] data = new byte[length];
		// readFully blocks until all length bytes arrive and throws EOFException if the stream
		// ends first, so a truncated image is never decoded.
		new DataInputStream(in).readFully(data);
		bitmap = BitmapFactory.decodeByteArray(data, 0, length);
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
