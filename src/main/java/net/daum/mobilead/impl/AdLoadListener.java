package net.daum.mobilead.impl;

/**
 * html 광고를 읽은 결과를 받는다 (AdWebViewClient가 알린다).
 */
public interface AdLoadListener {

	void onLoadSucceeded();

	/**
	 * Called instead of onLoadSucceeded when the html ad cannot be shown.
	 */
	void onLoadFailed(int errorCode, String description);
}
