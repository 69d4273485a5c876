package net.daum.mobilead.impl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.HTTP;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import net.daum.mobilead.impl.dialog.HttpClientFactory;

/**
 * 실제 광고 다운로드를 수행하는 클래스
 */
public final class AdDownloader {
	
	/**
	 * Used as the log tag for every error this class reports.
	 */
	private static final String TAG = AdDownloader.class.getSimpleName();
	
	private ArrayList<AdItem> ads = null;
	private int statusCode = 0;
	private String userAgent = null;
	
	// 다운로드 상태
	public enum DownloadState {
		PROCESS_DOWNLOAD_AD_NONE,		// 아무 작업도 하지 않는 상태
		PROCESS_DOWNLOAD_AD_BODY,		// 광고 본문 다운로드 상태
		PROCESS_DOWNLOAD_AD_BG,			// 배경 이미지 다운받는 중인 상태
		PROCESS_DOWNLOAD_AD_ICON,		// 아이콘 이미지를 다운받는 중인 상태
		PROCESS_DOWNLOAD_AD_BANNER,		// 배너 이미지를 다운받는 중인 상태
		PROCESS_DOWNLOAD_AD_TYPEIMG,	// 타입 이미지를 다운받는 중인 상태
		PROCESS_DOWNLOAD_AD_FINISH		// 사용가능한 광고 정보 확보하여 다운로드 상태가 종료된 상태
	}
	/**
	 * Starts at NONE. Every failure path shown writes NONE, and FINISH is written only once all
	 * the images an ad type needs are in place.
	 */
	private DownloadState state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;

	public DownloadState getState() {
		return state;
	}
	
	public int getStatusCode2() {
		return statusCode;
	}
	
	public AdDownloader() {
		ads = null;
		userAgent = null;
	}

	public AdDownloader(ArrayList<AdItem> ads) {
		this.ads = ads;
		this.userAgent = null;
	}

	/**
	 * 광고 요청 시 전달된 User Agent 값
	 *
	 * @param userAgent
	 */
	public AdDownloader(ArrayList<AdItem> ads, String userAgent) {
		this.ads = ads;
		this.userAgent = userAgent;
	}
	
	/**
	 * GET 방식의 HTTPGet을 수행한다.
	 */
	HttpResponse executeGet(String url) throws Exception {
	    try {
			HttpGet request = new HttpGet(url);
			if (this.userAgent != null && this.userAgent.length() > 0) {
				request.setHeader(HTTP.USER_AGENT, this.userAgent);
			}
	        // A new client is created for every request, with the user agent and the connection
	        // timeout taken from AdLog.
	        HttpClient client = HttpClientFactory.create(this.userAgent, AdLog.getConnectionTimeout());
	        
	        return client.execute(request);
	    } catch (Exception e) {
	    	// Any failure during the request resets state to NONE before rethrowing, which tells
	    	// requestAdsWithParams to discard the ads.
	    	state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
	    	throw e;
	    }
	}
	
	/**
	 * POST 방식의 HttpPost를 수행한다.
	 */
	HttpResponse executePost(String url, List<NameValuePair> params) throws Exception {
		try {
			HttpPost request = new HttpPost(url);
			// The form entity is built before the request runs, so a null params list throws here
			// and is handled by the catch below.
			request.setEntity(new UrlEncodedFormEntity(params));

			if (this.userAgent != null && this.userAgent.length() > 0) {
				request.setHeader(HTTP.USER_AGENT, this.userAgent);
			}
	        HttpClient client = HttpClientFactory.create(this.userAgent, AdLog.getConnectionTimeout());
			return client.execute(request);
		} catch (Exception e) {
	    	state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
			throw e;
		}
	}
	
	/**
	 * 광고모델 XML 정보(본문)를 다운로드 한다.
	 * 
	 * @throws MobileAdSDKException
	 */
	void fetchAdXml(String url, List<NameValuePair> params) throws MobileAdSDKException {
		try {
			HttpResponse httpResponse = null;
			if (params != null) {
				httpResponse = executePost(url, params);
			} else {
				httpResponse = executeGet(url);
			}
			
	        if (httpResponse == null) {
	        	// 단말 연결 실패
	        	state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
	    		MobileAdSDKException exp = new MobileAdSDKException(MobileAdSDKError.AD_DOWNLOAD_ERROR_HTTPFAILED, "server doesn't response");
	    		AdLog.error(TAG, "requestBody", exp);
	    		throw exp;
	    	}
	    	
	    	// statusCode is overwritten by every request, so getStatusCode2 reports the code of
	    	// the most recent body or image request.
	    	statusCode = httpResponse.getStatusLine().getStatusCode();
	    	if (statusCode != HttpStatus.SC_OK) {
	    		// 서버 연결 실패
	    		state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
	    		MobileAdSDKException exp = new MobileAdSDKException(MobileAdSDKError.AD_DOWNLOAD_ERROR_HTTPFAILED, "server doesn't response : " + statusCode);
	    		AdLog.error(TAG, "requestBody", exp);
	    		throw exp;
	    	}
	    	
	    	InputStream content = httpResponse.getEntity().getContent();
	    	if (content == null) {
	    		// 광고 없음
	    		state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
	    		MobileAdSDKException exp = new MobileAdSDKException(MobileAdSDKError.AD_DOWNLOAD_ERROR_HTTPFAILED, "There is no advertisement");
	    		AdLog.error(TAG, "requestBody", exp);
	    		throw exp;
	    	}
	
	        SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
	        // The handler matches localName, which a parser fills only when it processes namespaces
	        // (Android's Expat reader does so by default, the JDK's SAX parser only when asked).
	        saxParserFactory.setNamespaceAware(true);
			
			try {
				SAXParser saxParser = saxParserFactory.newSAXParser();
            
	            XMLReader xmlReader = saxParser.getXMLReader();
	            // Some SAX implementations reject these feature names. In that case the parser
	            // keeps its default entity handling and parsing still goes ahead.
	            try {
	            	// 외부 엔티티를 읽지 않도록 한다.
	            	xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	            	xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	            } catch (SAXException ignored) {
	            	// 지원하지 않는 파서는 기본 설정으로 동작한다.
	            }
				xmlReader.setContentHandler(new AdXmlHandler(ads));
				xmlReader.parse(new InputSource(content));
			} catch (SAXException se) {
				// Invalid Advertisements
				state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
				throw new MobileAdSDKException(MobileAdSDKError.AD_DOWNLOAD_ERROR_INVALIDAD, "XML parsing error : " + se.toString());
			} finally {
				content.close();
			}
		} catch (MobileAdSDKException mse) {
			throw mse;
		} catch (Exception eee) {
			state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
    		MobileAdSDKException exp = new MobileAdSDKException(MobileAdSDKError.AD_DOWNLOAD_ERROR_HTTPFAILED, eee.toString());
    		AdLog.error(TAG, "requestBody", exp);
    		throw exp;
		}
	}
	
	/**
	 * 광고요청
	 * 
	 * @param url			 광고 소재 요청 URL
	 * @throws MobileAdSDKException
	 */
	public void requestAds(String url) throws MobileAdSDKException {
		requestAdsWithParams(url, null);
	}
	
	public void requestAdsWithParams(String url, List<NameValuePair> params) throws MobileAdSDKException {
		
		try {
			AdLog.debug("AdHttpContext", "광고 소재 다운로드 요청");
			// 광고 소재 다운로드 요청
			state = DownloadState.PROCESS_DOWNLOAD_AD_BODY;

			fetchAdXml(url, params);
			
			// ads must be non-null here, because the parser handler adds to and clears this same
			// list. A failed fetch leaves state NONE, so the list is cleared rather than read.
			if(state != DownloadState.PROCESS_DOWNLOAD_AD_NONE && ads.size() > 0) {
				AdItem item = ads.get(0);
				if (item != null) {
					// Only the first parsed item drives the image downloads. getType() must be
					// non-null, which validateCurrentAd guarantees for every item it keeps.
					if(item.getType().equalsIgnoreCase("T")) {
						if (item.getBgImage() != null && item.getBgBitmap() == null) {
							// 배경 이미지
							downloadImage(item, "bg");
						}
						// For a "T" ad, state reaches FINISH only when both the type image and the
						// icon end up set. Whichever of the two downloads finishes second makes
						// that check.
						if(item.getTypeImage() == null) {
							// 타입 이미지
							downloadImage(item, "typeimg");
						}
						if(item.getIconImage() == null) {
							// 아이콘 이미지
							downloadImage(item, "icon");
						}
					} else if(item.getType().equalsIgnoreCase("B")) {
						if (item.getBgImage() != null) {
							// 배경 이미지
							downloadImage(item, "bg");
						}
						// The "banner" code sets state to BANNER before downloading, so the
						// icon/banner handler moves to FINISH without needing a type image.
						if(item.getIconImage() == null) {
							// 배너 이미지
							downloadImage(item, "banner");
						}
					} else if(item.getType().equalsIgnoreCase("H")) {
						// 다운로드 완료
						state = DownloadState.PROCESS_DOWNLOAD_AD_FINISH;
					}
				} else {
					// 광고모델이 없는 경우
					state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
					ads.clear();
				}
			} else {
				// 광고모델이 없는 경우
				state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
				ads.clear();
			}
		} catch (MobileAdSDKException eee) {
			// Items are kept only when a failure happened with state left at something other than
			// NONE. Every failure path shown sets NONE first, so in practice the list is cleared.
			if( state == DownloadState.PROCESS_DOWNLOAD_AD_NONE ) {
				// 실패시 동작 작업 수행
				ads.clear();
			}
			AdLog.error(TAG, "requestAds", eee);
			throw eee;
		}
	}
	
	/**
	 * 타입 이미지 다운로드
	 */
	private void downloadTypeImage(AdItem item, String url) throws MobileAdSDKException {
		try {
			HttpResponse httpResponse = executeGet(url);
			
			if (httpResponse == null) {
				// 단말 연결 실패
				state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
				MobileAdSDKException exp = new MobileAdSDKException(MobileAdSDKError.AD_DOWNLOAD_ERROR_HTTPFAILED, "server doesn't response");
				AdLog.error(TAG, "requestTypeImage", exp);
				throw exp;
			}
			
			statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				// 서버 연결 실패
				state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
				MobileAdSDKException exp = new MobileAdSDKException(MobileAdSDKError.AD_DOWNLOAD_ERROR_HTTPFAILED, "server doesn't response : " + statusCode);
				AdLog.error(TAG, "requestTypeImage", exp);
				throw exp;
			}

			AdImage image = readImageResponse(httpResponse);
			if(image != null && image.getBitmap() != null) {
				// 이미지 파일이 존재하면 광고 모델의 내부 값으로 설정
				item.typeImage = image.getBitmap();
				if( item.iconImage != null ) {
					// 모든 이미지를 확보한 경우, 다운로드 완료
					state = DownloadState.PROCESS_DOWNLOAD_AD_FINISH;
				}
			}
		} catch (Exception eee) {
			AdLog.error(TAG, "requestTypeImage", eee);
			state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
			throw new MobileAdSDKException(MobileAdSDKError.AD_DOWNLOAD_ERROR_HTTPFAILED, eee.toString());
		}
	}
	
	/**
	 * 아이콘 및 배너 이미지 다운로드 
	 */
	private void downloadIconBannerImage(AdItem item, String url) throws MobileAdSDKException {
		try {
			HttpResponse httpResponse = executeGet(url);
			
			if (httpResponse == null) {
				// 단말 연결 실패
				state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
				MobileAdSDKException exp = new MobileAdSDKException(MobileAdSDKError.AD_DOWNLOAD_ERROR_HTTPFAILED, "server doesn't response");
				AdLog.error(TAG, "requestIconBannerImage", exp);
				throw exp;
			}
			
			statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				// 서버 연결 실패
				state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
				MobileAdSDKException exp = new MobileAdSDKException(MobileAdSDKError.AD_DOWNLOAD_ERROR_HTTPFAILED, "server doesn't response : " + statusCode);
				AdLog.error(TAG, "requestIconBannerImage", exp);
				throw exp;
			}

			AdImage bannerImage = readImageResponse(httpResponse);
			if(bannerImage != null && bannerImage.getBitmap() != null) {
				// 이미지 파일이 존재하면 광고 모델의 내부 값으로 설정
				item.iconImage = bannerImage.getBitmap();
				
				// This test reads the state that downloadImage set just before the call. It is how
				// a banner download is told apart from an icon download that shares the same
				// handler.
				if (state == DownloadState.PROCESS_DOWNLOAD_AD_BANNER) {
					state = DownloadState.PROCESS_DOWNLOAD_AD_FINISH;
				} else if( item.typeImage != null ) {
					// 모든 이미지를 확보한 경우, 다운로드 완료
					state = DownloadState.PROCESS_DOWNLOAD_AD_FINISH;
				}
			}
		} catch (Exception eee) {
			AdLog.error(TAG, "requestIconBannerImage", eee);
			state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
			throw new MobileAdSDKException(MobileAdSDKError.AD_DOWNLOAD_ERROR_HTTPFAILED, eee.toString());
		}
	}
	
	/**
	 * 배경 이미지 다운로드 
	 */
	private void downloadBackgroundImage(AdItem item, String url) throws MobileAdSDKException {
		try {
			HttpResponse httpResponse = executeGet(url);
			
			if (httpResponse == null) {
				// 단말 연결 실패
				state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
				MobileAdSDKException exp = new MobileAdSDKException(MobileAdSDKError.AD_DOWNLOAD_ERROR_HTTPFAILED, "server doesn't response");
				AdLog.error(TAG, "requestIconBannerImage", exp);
				throw exp;
			}
			
			statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				// 서버 연결 실패
				state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
				MobileAdSDKException exp = new MobileAdSDKException(MobileAdSDKError.AD_DOWNLOAD_ERROR_HTTPFAILED, "server doesn't response : " + statusCode);
				AdLog.error(TAG, "requestIconBannerImage", exp);
				throw exp;
			}

			AdImage image = readImageResponse(httpResponse);
			if(image != null && image.getBitmap() != null) {
				// 이미지 파일이 존재하면 광고 모델의 내부 값으로 설정
				item.bgBitmap = image.getBitmap();
			}
		} catch (Exception eee) {
			AdLog.error(TAG, "requestIconBannerImage", eee);
			state = DownloadState.PROCESS_DOWNLOAD_AD_NONE;
			throw new MobileAdSDKException(MobileAdSDKError.AD_DOWNLOAD_ERROR_HTTPFAILED, eee.toString());
		}
	}
	/**
	 * An unknown imageCode does nothing and leaves state unchanged. The "icon" and "banner" codes
	 * both fetch from getIconUrl().
	 */
	public void downloadImage(AdItem item, String imageCode) throws MobileAdSDKException {
		// 조건에 따라 다른 이미지 파일을 다운로드 한다.
		if (imageCode.equals("typeimg")) {
			// 타입 이미지 다운로드
			state = DownloadState.PROCESS_DOWNLOAD_AD_TYPEIMG;
			downloadTypeImage(item, item.getCtypeImage());
			
		} else if (imageCode.equals("bg")) {
			// 배경 이미지 다운로드 요청
			state = DownloadState.PROCESS_DOWNLOAD_AD_BG;
			// A background download that succeeds never sets FINISH. The type, icon or banner step
			// that follows it decides completion.
			downloadBackgroundImage(item, item.getBgImage());
			
		} else if (imageCode.equals("icon")) {
			// 아이콘 이미지 다운로드 요청
			state = DownloadState.PROCESS_DOWNLOAD_AD_ICON;
			downloadIconBannerImage(item, item.getIconUrl());
		} else if (imageCode.equals("banner")) {
			// 배너 이미지 다운로드 요청
			state = DownloadState.PROCESS_DOWNLOAD_AD_BANNER;
			downloadIconBannerImage(item, item.getIconUrl());
		}
	}
	
	/**
	 * 이미지 파일 정보를 읽어들여서 MIME Type 정보에 따라 AdImage객체를 생성한다.  
	 * 
	 * @throws Exception
	 */
	AdImage readImageResponse(HttpResponse httpResponse) throws Exception {
        AdImage adImage = null;
        final AdImage tImage = new AdImage();
        
        Header header = httpResponse.getLastHeader(HTTP.CONTENT_LEN);
        InputStream content = null;
        
		try {
	        if (header != null) {
	        	content = httpResponse.getEntity().getContent();
	        	if (content != null) {
		            // The body is read using the Content-Length value. A response without that
		            // header returns null instead of an image. A non-numeric value throws
		            // NumberFormatException, which is logged and rethrown.
		            tImage.readFrom(content, Integer.parseInt(header.getValue()));
		            header = httpResponse.getLastHeader(HTTP.CONTENT_TYPE);
		            if (header != null) {
		            	// Any Content-Type outside png, gif or jpeg leaves adImage null. The bytes
		            	// have already been read and are dropped, and callers treat null as "no
		            	// image" without raising an error.
		            	if (header.getValue().contains("image/png")) {
		                    tImage.setMimeType("image/png");
		                    adImage = tImage;
		                } else if (header.getValue().contains("image/gif")) {
		                    tImage.setMimeType("image/gif");
		                    adImage = tImage;
		                } else if (header.getValue().contains("image/jpeg")) {
		                    tImage.setMimeType("image/jpeg");
		                    adImage = tImage;
		                }
		            }
	        	}
	        }
		} catch (Exception e) {
			AdLog.error(TAG, "setDownloadMediaInfo", e);
			throw e;
		} finally {
			if (content != null) {
				content.close();
			}
		}

		return adImage;
	}

	private class AdXmlHandler extends DefaultHandler {
		private ArrayList<AdItem> ads = null;
		private AdItem currentAd = null;

		public AdXmlHandler(ArrayList<AdItem> ads) {
			this.ads = ads;
		}

		// XML parsing 하면서 유지할 정보를 위한 변수들
		private boolean inType = false;
		private boolean inText = false;
		private boolean inClickUrl = false;
		private boolean inTargetUrl = false;
		private boolean inCtype = false;
		private boolean inImage = false;
		private boolean inCtypeImage = false;
		private boolean inBgImage = false;
		private boolean inBgColor = false;
		private boolean inTxColor = false;
		private boolean inHtml = false;

		// 기타 유용한 정보들
		private String sdkVersion = null;
		private boolean dapClosed = false;
		private boolean inMobileAdCollection = false;
		// 현재 태그의 글자 (SAX가 나눠 준 조각을 모은다)
		private StringBuilder chars = new StringBuilder();

        /**
         * 생성된 currentAd의 광고 타입 및 요구되는 필수 파라미터가 제대로 입력되었는지 확인한다.
         * 잘못된 데이터가 들어 있으면 currentAd는 null이 된다.
         */
		private void validateCurrentAd() {
			// Allowed types are "B", "T" and "H", matched case-sensitively. requestAdsWithParams
			// compares them ignoring case, but only these exact values survive to reach it.
			if (currentAd != null) {
				if ("B".equals(currentAd.getType())) {
					// 배너 광고의 경우
					if (currentAd.getIconUrl() == null
							|| currentAd.getIconUrl().length() <= 0) {
						currentAd = null;
					}
				} else if ("T".equals(currentAd.getType())) {
					// 텍스트 광고의 경우
					if (currentAd.getIconUrl() == null
							|| currentAd.getIconUrl().length() <= 0
							|| currentAd.getCtypeImage() == null
							|| currentAd.getCtypeImage().length() <= 0
							|| currentAd.getCtype() == null
							|| currentAd.getCtype().length() <= 0
							|| currentAd.getBgColor() == null
							|| currentAd.getTxColor() == null) {
						currentAd = null;
					}
				} else if ("H".equals(currentAd.getType())) {
					// HTML 광고의 경우
					if (currentAd.getHtml() == null) {
						currentAd = null;
					}
				} else {
					// 그 외의 광고 타입은 에러로 처리한다.
					// 제대로 광고가 완성되지 않으면 임시로 만들었던 객체는 리스트에 포함시키지 않고 discard 한다.
					currentAd = null;
				}
			}
		}

        /**
         * Document를 parsing 하기 시작할 때 초기화를 수행한다.
         */
		@Override
		public void startDocument() throws SAXException {
			// inHtml is not reset here, so an html element left open in an earlier parse would
			// still be marked as open.
			inType = false;
			inText = false;
			inClickUrl = false;
			inTargetUrl = false;
			inCtype = false;
			inImage = false;
			inCtypeImage = false;
			inBgImage = false;
			inBgColor = false;
			inTxColor = false;
			sdkVersion = null;
			dapClosed = false;
			inMobileAdCollection = false;
		}

        /**
         * Document에 대한 parsing이 끝났을 때 DAP 태그가 닫히지 않았거나 MOBILEAD 컬렉션이 아니면 광고 리스트를 비운다.
         */
		@Override
		public void endDocument() throws SAXException {
			if (!dapClosed || !inMobileAdCollection) {
				// removeAll(ads) empties the list. A document whose DAP is never closed, or whose
				// last COLL name is not MOBILEAD, yields no ads at all.
				ads.removeAll(ads);
			}
		}

        /**
         * startElement()가 동작하면 유지할 정보임을 나타내는 변수를 하나씩 셋팅한다
         */
        @Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes atts) throws SAXException {
			chars.setLength(0);
			if (localName.equals("DAP")) {
				// DAP의 version 속성을 각 광고에 기록한다.
				sdkVersion = atts.getValue("version");
				dapClosed = false;
			} else if (localName.equals("COLL")) {
				// MobileAdCollection 광고만 처리가능하다.
				if (atts.getValue("name").equals("MOBILEAD")) {
					inMobileAdCollection = true;
				} else {
					inMobileAdCollection = false;
				}
			} else if (localName.equals("AD")) {
				// 광고 내용은 AdItem으로 처리한다.
				currentAd = new AdItem();
				if (sdkVersion != null) {
					currentAd.setSdkVersion(sdkVersion);
				}
			} else if (localName.equals("type")) {
				inType = true;
			} else if (localName.equals("text")) {
				inText = true;
			} else if (localName.equals("image")) {
				inImage = true;
			} else if (localName.equals("ctypeimg")) {
				inCtypeImage = true;
			} else if (localName.equals("bgimg")) {
				inBgImage = true;
			} else if (localName.equals("curl")) {
				inClickUrl = true;
			} else if (localName.equals("turl")) {
				inTargetUrl = true;
			} else if (localName.equals("ctype")) {
				inCtype = true;
			} else if (localName.equals("bgcolor")) {
				inBgColor = true;
			} else if (localName.equals("txcolor")) {
				inTxColor = true;
			} else if (localName.equals("html")) {
				inHtml = true;
			}
		}
		
        /**
         * endElement()가 동작하면 특정한 태그에 대해서 정보유지 변수를 다시 false 처리한다.
         */
        @Override
		public void endElement(String namespaceURI, String localName,
				String qName) throws SAXException {
			chars.setLength(0);
			if (localName.equals("DAP")) {
				// DAP 태그가 닫혔음을 기록한다.
				dapClosed = true;
			} else if (localName.equals("COLL")) {
				// MobileAdCollection 태그가 닫혔다는 것은 하나의 완성된 광고를 의미하므로
				// 객체에 대한 validation을 수행하고 문제없으면 리스트에 포함시킨다.
				validateCurrentAd();
				if (currentAd != null) {
					ads.add(currentAd);
				}
			} else if (localName.equals("AD")) {
				// Nothing
			} else if (localName.equals("type")) {
				inType = false;
			} else if (localName.equals("text")) {
				inText = false;
			} else if (localName.equals("image")) {
				inImage = false;
			} else if (localName.equals("ctypeimg")) {
				inCtypeImage = false;
			} else if (localName.equals("bgimg")) {
				inBgImage = false;
			} else if (localName.equals("curl")) {
				inClickUrl = false;
			} else if (localName.equals("turl")) {
				inTargetUrl = false;
			} else if (localName.equals("ctype")) {
				inCtype = false;
			} else if (localName.equals("bgcolor")) {
				inBgColor = false;
			} else if (localName.equals("txcolor")) {
				inTxColor = false;
			} else if (localName.equals("html")) {
				inHtml = false;
			}
		}

        /**
         * startElement()와 endElement() 사이에 들어있는 정보로서 변수에 따라서 이에 따라 적절하게 AdItem 객체를 설정해 준다.
         */
        @Override
		public void characters(char[] ch, int start, int length) {
			// SAX may deliver one element's text across several calls. The chunks are gathered, so
			// each setter receives the element's text so far and the last call sets all of it.
			String tempString = chars.append(ch, start, length).toString();
			if (tempString != null && tempString.length() > 0) {
				if (currentAd != null) {
					if (inType) {
						currentAd.setType(tempString);
					}
					if (inText) {
						currentAd.setText(tempString);
					}
					if (inImage) {
						currentAd.setImage(tempString);
					}
					if (inCtypeImage) {
						currentAd.setCtypeImage(tempString);
					}
                    if (inBgImage) {
						currentAd.setBgImage(tempString);
					}
					if (inClickUrl) {
						currentAd.setClickUrl(tempString);
					}
					if (inTargetUrl) {
						currentAd.setTargetUrl(tempString);
					}
					if (inCtype) {
						currentAd.setCtype(tempString);
					}
					if (inBgColor) {
						try {
						    currentAd.setBgColor(tempString);
						} catch (IllegalArgumentException e) {
							AdLog.error("XMLContentHandler", "characters() - IllegalArgumentException occurs.", e);
							// A color string the setter rejects is stored as null, and
							// validateCurrentAd then drops any "T" ad that has a null color.
							currentAd.setBgColor(null);
						}
					}
					if (inTxColor) {
						try {
						    currentAd.setTxColor(tempString);
						} catch (IllegalArgumentException e) {
							AdLog.error("XMLContentHandler", "characters() - IllegalArgumentException occurs.", e);
							currentAd.setTxColor(null);
						}
					}
					if (inHtml) {
						currentAd.setHtml(tempString);
					}
				}
			} else {
				// An empty text chunk inside type, curl or turl discards the whole ad. Later
				// fields are then ignored because currentAd is null.
				if (currentAd != null
						&& (inType || inClickUrl || inTargetUrl)) {
					// 반드시 있어야 하는 tag가 비어있으면 currentAd는 제대로 된 광고가 아니므로 null 처리한다.
					currentAd = null;
				}
			}
		}
	} /* end of class AdXmlHandler */

}
