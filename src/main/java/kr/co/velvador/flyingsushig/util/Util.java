package kr.co.velvador.flyingsushig.util;

import java.util.Random;

/** Small helpers the screens share. */
public class Util {
	private static final Random random = new Random();

	/** True for null and for the empty string, which the screens use for "no value". */
	public static boolean isNull(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotNull(String str) {
		return !isNull(str);
	}

	/** A random int from 0 up to, not including, n. */
	public static int rand(int n) {
		// n must be positive, because nextInt throws for 0 or less.
		return random.nextInt(n);
	}

	/** The x that centres an image of width w on the screen. */
	public static int getImgX(int w) {
		// Integer division rounds an odd gap down, e.g. (800 - 61) / 2 = 369.
		return (Constants.PHONE_WIDTH - w) / 2;
	}

	/** The y that centres an image of height h on the screen. */
	public static int getImgY(int h) {
		return (Constants.PHONE_HEIGHT - h) / 2;
	}
}
