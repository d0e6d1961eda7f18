/*
 * Carries one provider's display and payment settings: names in three locales, icon addresses,
 * trade type codes, colors, links, company and contact details, and checksum strings. It is a
 * serializable holder of private fields with getters and setters. Only the two button color
 * getters change the value: they trim surrounding whitespace.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

public class DynModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as an int flag that starts at 0, not a boolean. Its accessors, isEnaled and setEnaled,
	 * pass the int through unchanged.
	 */
	private int isEnaled = 0;
	/**
	 * Like themeMd5, this is only stored and returned; nothing in this class computes or checks
	 * it.
	 */
	private String md5;
	private String bigIconUrl;
	private String smallIconUrl;
	private String providerNameZhCn;
	private String providerNameZhTw;
	private String providerNameEnUs;
	private String apiCode;
	private String nativeTradeType;
	private String fixedCodeTradeType;
	private String color;

	private String questionLink;
	private String eleAccountLink;
	private String buttonColor;
	private String buttonFontColor;

	private String company;
	private String serviceTel;
	private String androidLogo;

	private String headerColor;
	private String headerFontColor;

	private String themeMd5;
	
	/**
	 * A single provider name kept beside the three locale-specific names; this class does not
	 * choose between them.
	 */
	private String providerName;

	/**
	 * @return the fixedCodeTradeType
	 */
	public String getFixedCodeTradeType() {
		return fixedCodeTradeType;
	}

	/**
	 * @param fixedCodeTradeType
	 *            the fixedCodeTradeType to set
	 */
	public void setFixedCodeTradeType(String fixedCodeTradeType) {
		this.fixedCodeTradeType = fixedCodeTradeType;
	}
	

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	/**
	 * Despite the is- prefix this returns an int, so callers must compare it with a number rather
	 * than use it as a condition.
	 */
	public int isEnaled() {
		return isEnaled;
	}

	public void setEnaled(int isEnaled) {
		this.isEnaled = isEnaled;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getBigIconUrl() {
		return bigIconUrl;
	}

	public void setBigIconUrl(String bigIconUrl) {
		this.bigIconUrl = bigIconUrl;
	}

	public String getSmallIconUrl() {
		return smallIconUrl;
	}

	public void setSmallIconUrl(String smallIconUrl) {
		this.smallIconUrl = smallIconUrl;
	}

	public String getProviderNameZhCn() {
		return providerNameZhCn;
	}

	public void setProviderNameZhCn(String providerNameZhCn) {
		this.providerNameZhCn = providerNameZhCn;
	}

	public String getProviderNameZhTw() {
		return providerNameZhTw;
	}

	public void setProviderNameZhTw(String providerNameZhTw) {
		this.providerNameZhTw = providerNameZhTw;
	}

	public String getProviderNameEnUs() {
		return providerNameEnUs;
	}

	public void setProviderNameEnUs(String providerNameEnUs) {
		this.providerNameEnUs = providerNameEnUs;
	}

	public String getApiCode() {
		return apiCode;
	}

	public void setApiCode(String apiCode) {
		this.apiCode = apiCode;
	}

	public String getNativeTradeType() {
		return nativeTradeType;
	}

	public void setNativeTradeType(String nativeTradeType) {
		this.nativeTradeType = nativeTradeType;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getQuestionLink() {
		return questionLink;
	}

	public void setQuestionLink(String questionLink) {
		this.questionLink = questionLink;
	}

	public String getEleAccountLink() {
		return eleAccountLink;
	}

	public void setEleAccountLink(String eleAccountLink) {
		this.eleAccountLink = eleAccountLink;
	}

	public String getButtonColor() {
		// Returns the stored value trimmed, so " #FFFFFF " comes back as "#FFFFFF". The value must
		// be set before reading, since trimming null throws NullPointerException.
		return buttonColor.trim();
	}

	public void setButtonColor(String buttonColor) {
		this.buttonColor = buttonColor;
	}

	public String getButtonFontColor() {
		// Trims the same way as getButtonColor, and likewise needs the value set before it is
		// read.
		return buttonFontColor.trim();
	}

	public void setButtonFontColor(String buttonFontColor) {
		this.buttonFontColor = buttonFontColor;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getServiceTel() {
		return serviceTel;
	}

	public void setServiceTel(String serviceTel) {
		this.serviceTel = serviceTel;
	}

	public String getAndroidLogo() {
		return androidLogo;
	}

	public void setAndroidLogo(String androidLogo) {
		this.androidLogo = androidLogo;
	}

	public String getHeaderColor() {
		// Header colors, unlike the button colors, come back exactly as stored, without trimming.
		return headerColor;
	}

	public void setHeaderColor(String headerColor) {
		this.headerColor = headerColor;
	}

	public String getHeaderFontColor() {
		return headerFontColor;
	}

	public void setHeaderFontColor(String headerFontColor) {
		this.headerFontColor = headerFontColor;
	}

	public String getThemeMd5() {
		return themeMd5;
	}

	public void setThemeMd5(String themeMd5) {
		this.themeMd5 = themeMd5;
	}

}
