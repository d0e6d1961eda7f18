/*
 * Holds totals for traded, refunded, unpaid, reversed and closed orders, each as a count and an
 * amount, along with an outTradeNo string. Every total starts at 0, so a new instance reports
 * zeros rather than null. Counts are boxed Integer, while amounts are primitive long.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * 流水合计
 * 
 */
public class RefundTotal implements Serializable {
	private static final long serialVersionUID = 1L;
	private String outTradeNo; // 商户订单号
	/**
	 * Counts are boxed Integer starting at 0, so they stay non-null only until a setter is given
	 * null; the long amounts can never be null.
	 */
	private Integer tradeNum = 0;// 成交笔数
	private long turnover = 0; // 营业额
	private Integer refundNum = 0;// 退款笔数
	private long refundFee = 0; // 退款金额
	private Integer noPayNum = 0;// 未支付笔数
	/**
	 * The field and its accessors keep the spelling noPayMoeny, as colseMoney and colseNum do
	 * below. Callers must use getNoPayMoeny, getColseMoney and getColseNum exactly as spelled.
	 */
	private long noPayMoeny = 0;// 未支付金额
	private long reverseMoney = 0;// 冲正金额
	private Integer reverseNum = 0;// 冲正笔数
	private long colseMoney = 0;// 关闭金额
	private Integer colseNum = 0;// 关闭笔数

	public Integer getTradeNum() {
		return tradeNum;
	}

	public void setTradeNum(Integer tradeNum) {
		this.tradeNum = tradeNum;
	}

	public long getTurnover() {
		return turnover;
	}

	public void setTurnover(long turnover) {
		this.turnover = turnover;
	}

	public Integer getRefundNum() {
		return refundNum;
	}

	public void setRefundNum(Integer refundNum) {
		this.refundNum = refundNum;
	}

	public long getRefundFee() {
		return refundFee;
	}

	public void setRefundFee(long refundFee) {
		this.refundFee = refundFee;
	}


	public Integer getNoPayNum()
    {
        return noPayNum;
    }

    public void setNoPayNum(Integer noPayNum)
    {
        this.noPayNum = noPayNum;
    }

    public long getNoPayMoeny()
    {
        return noPayMoeny;
    }

    public void setNoPayMoeny(long noPayMoeny)
    {
        this.noPayMoeny = noPayMoeny;
    }

    public long getReverseMoney()
    {
        return reverseMoney;
    }

    public void setReverseMoney(long reverseMoney)
    {
        this.reverseMoney = reverseMoney;
    }

    public Integer getReverseNum()
    {
        return reverseNum;
    }

    public void setReverseNum(Integer reverseNum)
    {
        this.reverseNum = reverseNum;
    }

    public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public long getColseMoney() {
		return colseMoney;
	}

	public void setColseMoney(long colseMoney) {
		this.colseMoney = colseMoney;
	}

	public Integer getColseNum() {
		return colseNum;
	}

	public void setColseNum(Integer colseNum) {
		this.colseNum = colseNum;
	}

}
