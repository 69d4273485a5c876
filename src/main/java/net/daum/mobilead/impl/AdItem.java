package net.daum.mobilead.impl;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 광고 하나 (AdDownloader가 XML의 AD 태그에서 채운다).
 * 타입: B 배너 이미지, T 텍스트(아이콘, 타입 이미지, 글자/배경색), H html
 */
public class AdItem {

	private String sdkVersion = null;
	private String type = null;
	private String text = null;
	private String image = null;		// B: 배너 이미지, T: 아이콘 이미지 주소
	private String ctypeImage = null;	// T: 타입 이미지 주소
	private String bgImage = null;		// 배경 이미지 주소
	private String clickUrl = null;		// 누르면 여는 주소
	private String targetUrl = null;
	private String ctype = null;
	/**
	 * Integer rather than int, so null can mean the XML gave no colour.
	 */
	private Integer bgColor = null;
	private Integer txColor = null;
	private String html = null;

	// 다운로드한 이미지 (AdDownloader가 직접 넣는다)
	Bitmap typeImage = null;
	Bitmap iconImage = null;
	Bitmap bgBitmap = null;

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Returns the one image field, so for a B item this is the banner address, not an icon.
	 */
	public String getIconUrl() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCtypeImage() {
		return ctypeImage;
	}

	public void setCtypeImage(String ctypeImage) {
		this.ctypeImage = ctypeImage;
	}

	public String getBgImage() {
		return bgImage;
	}

	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public Integer getBgColor() {
		return bgColor;
	}

	/**
	 * "#RRGGBB" 형식의 색. 잘못된 값이면 IllegalArgumentException, null이면 색 없음.
	 */
	public void setBgColor(String bgColor) {
		// Example: "#FF0000" is stored as an opaque red int; a name or a malformed string throws
		// before the old colour is replaced.
		this.bgColor = bgColor == null ? null : Integer.valueOf(Color.parseColor(bgColor));
	}

	public Integer getTxColor() {
		return txColor;
	}

	public void setTxColor(String txColor) {
		// Same parsing and null rule as setBgColor.
		this.txColor = txColor == null ? null : Integer.valueOf(Color.parseColor(txColor));
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public Bitmap getTypeImage() {
		return typeImage;
	}

	public Bitmap getIconImage() {
		return iconImage;
	}

	public Bitmap getBgBitmap() {
		return bgBitmap;
	}
}
