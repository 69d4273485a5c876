package net.daum.mobilead.impl.dialog;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 광고 요청마다 쓰는 HTTP 클라이언트를 만든다.
 */
public final class HttpClientFactory {

	/**
	 * @param userAgent	요청에 실을 User Agent (null이면 기본값)
	 * @param timeout	연결과 응답을 기다리는 시간 (ms)
	 */
	public static HttpClient create(String userAgent, int timeout) {
		HttpParams params = new BasicHttpParams();
		// Bounds only opening the connection.
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		// Bounds each wait for incoming data, not the whole response, so a slow, steady reply can
		// run longer than timeout.
		HttpConnectionParams.setSoTimeout(params, timeout);
		if (userAgent != null) {
			HttpProtocolParams.setUserAgent(params, userAgent);
		}
		// A new client for every call, so no connection or setting is shared between requests.
		return new DefaultHttpClient(params);
	}
}
