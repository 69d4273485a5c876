package net.daum.mobilead.impl;

/**
 * 광고 다운로드 실패. 실패의 종류를 메시지 앞에 붙인다.
 */
public class MobileAdSDKException extends Exception {

	private static final long serialVersionUID = 1L;

	public MobileAdSDKException(MobileAdSDKError error, String message) {
		// Example: INVALIDAD with "no AD tag" gives "AD_DOWNLOAD_ERROR_INVALIDAD : no AD tag".
		super(error + " : " + message);
	}
}
