package net.daum.mobilead.impl;

/**
 * 광고 다운로드 실패의 종류
 */
public enum MobileAdSDKError {
	/**
	 * The constant's name is the prefix MobileAdSDKException prints before the message.
	 */
	AD_DOWNLOAD_ERROR_HTTPFAILED,	// 서버 연결/응답 실패
	AD_DOWNLOAD_ERROR_INVALIDAD		// 광고 XML이 잘못된 경우
}
