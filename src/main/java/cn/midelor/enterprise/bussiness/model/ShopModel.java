package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * 店铺资料。营业时间有两种写法：startTime/endTime 与提交用的 strStartTime/strEndTime。
 */
public class ShopModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int shopId;

    public String shopName;

    /** 店铺类型 id */
    public Integer shopTypeId;

    public String startTime;

    public String endTime;

    public String strStartTime;

    public String strEndTime;

    public String address;

    /** 店铺图片文件名 */
    public String shopPic;

    public String linkPhone;

    public String city;

    /** 交通信息 */
    public String trafficInfo;

    /** 附加信息 */
    public String attachInfo;
}
