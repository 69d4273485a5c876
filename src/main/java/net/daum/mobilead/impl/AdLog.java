package net.daum.mobilead.impl;

import android.util.Log;

/**
 * 광고 모듈의 로그와 연결 설정
 */
public final class AdLog {

	/** 광고 서버에 연결하고 응답을 기다리는 시간 (ms) */
	private static final int CONNECTION_TIMEOUT = 5000;

	/**
	 * Thin wrappers so every tag and level of this module passes through one place.
	 */
	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void error(String tag, String message, Throwable t) {
		Log.e(tag, message, t);
	}

	public static int getConnectionTimeout() {
		return CONNECTION_TIMEOUT;
	}
}
