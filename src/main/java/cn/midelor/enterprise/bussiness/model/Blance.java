/*
 * A serializable record of account transfer and balance data: accounts, bank names, serial
 * numbers, trade date and time, amount, balances, currency, plus a few flags. Amounts and balances
 * are Strings, so callers must parse them before doing any arithmetic. Every accessor only assigns
 * or returns its field.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

public class Blance implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized Blance objects readable as long as the field set
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String trsType;

	/**
	 * Field names that start with a lowercase letter followed by an uppercase one, such as wDAcNo,
	 * get accessors like getwDAcNo, with the lowercase letter after get or set.
	 */
	private String wDAcNo;// 转出帐号

	private String wDBankName;// 转出帐号银行名

	private String coPatrnerJnlNo;//流水号

	private String wDBankNo;// 收款人银行账号

	private String trsDate;// 交易日期

	private String trsTime;// 交易时间

	private String amount;// 交易金额

	private String channelSeq;// 交易日志序号

	private String cifName;// 用户名

	private String acNoBlance; // 核心帐户余额

	private String availBlance; // 可用余额

	private String currency; // 帐户币种

	private String uuId;

	private String respurl;

	/**
	 * The boolean isFlag is exposed through isFlag() and setFlag().
	 */
	private boolean isFlag;

	/**
	 * An int, not a boolean, so it can hold more than two states; its meaning is set by whoever
	 * fills it in.
	 */
	private int ishaveAccount;

	/**
	 * uuId and respurl have no counterpart among the transaction fields, and their accessors are
	 * plain assignment and return.
	 */
	public String getUuId() {
		return uuId;
	}

	public void setUuId(String uuId) {
		this.uuId = uuId;
	}

	public String getRespurl() {
		return respurl;
	}

	public void setRespurl(String respurl) {
		this.respurl = respurl;
	}

	public boolean isFlag() {
		return isFlag;
	}

	public void setFlag(boolean isFlag) {
		this.isFlag = isFlag;
	}

	public String getTrsType() {
		return trsType;
	}

	public void setTrsType(String trsType) {
		this.trsType = trsType;
	}

	public String getCoPatrnerJnlNo() {
		return coPatrnerJnlNo;
	}

	public void setCoPatrnerJnlNo(String coPatrnerJnlNo) {
		this.coPatrnerJnlNo = coPatrnerJnlNo;
	}

	public String getTrsDate() {
		return trsDate;
	}

	public void setTrsDate(String trsDate) {
		this.trsDate = trsDate;
	}

	public String getTrsTime() {
		return trsTime;
	}

	public void setTrsTime(String trsTime) {
		this.trsTime = trsTime;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getChannelSeq() {
		return channelSeq;
	}

	public void setChannelSeq(String channelSeq) {
		this.channelSeq = channelSeq;
	}

	public String getCifName() {
		return cifName;
	}

	public void setCifName(String cifName) {
		this.cifName = cifName;
	}

	public String getwDBankNo() {
		return wDBankNo;
	}

	public void setwDBankNo(String wDBankNo) {
		this.wDBankNo = wDBankNo;
	}

	public int getIshaveAccount() {
		return ishaveAccount;
	}

	public void setIshaveAccount(int ishaveAccount) {
		this.ishaveAccount = ishaveAccount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * availBlance and acNoBlance are separate strings, and no method here relates the available
	 * balance to the core account balance.
	 */
	public String getAvailBlance() {
		return availBlance;
	}

	public void setAvailBlance(String availBlance) {
		this.availBlance = availBlance;
	}

	public String getAcNoBlance() {
		return acNoBlance;
	}

	public void setAcNoBlance(String acNoBlance) {
		this.acNoBlance = acNoBlance;
	}

	public String getwDAcNo() {
		return wDAcNo;
	}

	public void setwDAcNo(String wDAcNo) {
		this.wDAcNo = wDAcNo;
	}

	public String getwDBankName() {
		return wDBankName;
	}

	public void setwDBankName(String wDBankName) {
		this.wDBankName = wDBankName;
	}

}
