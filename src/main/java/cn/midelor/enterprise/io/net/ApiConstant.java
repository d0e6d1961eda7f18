/*
 * Holds the app's global network settings as mutable statics shared by every class; every reader
 * sees whatever value was last assigned.
 */
package cn.midelor.enterprise.io.net;

/**
 * Server addresses and switches of the app. Most values are filled from assets/config.xml by
 * MainApplication.initConfig, so none of them is final.
 */
public class ApiConstant {
    /** 服务器地址（以 "/" 结尾），所有接口地址在其后拼接 */
    public static String BASE_URL_PORT;
    
    public static String IP;
    
    public static String PORT;
    
    /** 支付网关，同时是新版本 APK 的下载地址 */
    public static String PAYGATEWAY;
    
    public static String DOWNLOAD_APP_URL;
    
    /** 下载的安装包文件名 */
    public static String APK_NAME;
    
    public static String NOTIFY_URL;
    
    public static String RETURN_URL;
    
    /** 微信卡券 uuid 查询地址 */
    public static String DO_CFT_GET_UUID_URL;
    
    public static String bankCode;
    
    /**
     * Boxed, so null until assigned, unlike the primitive pad and flags below, which start at 0 or
     * false.
     */
    public static Integer bankType;
    
    /** 默认商品描述 */
    public static String body;
    
    public static String wxCardUrl;
    
    public static String redPack;
    
    public static String appKey;
    
    public static String Channel;
    
    /** 提现服务地址 */
    public static String pushMoneyUrl;
    
    /**
     * Three alternative server addresses; nothing in this class picks between them or copies one
     * into BASE_URL_PORT.
     */
    public static String serverAddrTest;
    
    public static String serverAddrPrd;
    
    public static String serverAddrDev;
    
    /**
     * Test and production variants of pushMoneyUrl, held apart from it in the same way.
     */
    public static String pushMoneyUrlTest;
    
    public static String pushMoneyUrlPrd;
    
    /** 允许切换服务器的设备 IMEI，逗号分隔 */
    public static String imie;
    
    /** 客户端类型 */
    public static int pad;
    
    /** 是否本地生成二维码 */
    public static boolean isLocaltionQRcode;
    
    /** 是否境外支付 */
    public static boolean ISOVERSEASY;
    
    /** 离线状态 */
    public static boolean OFFLINE = true;
    
    /** 刚注册、尚未审核的用户 */
    public static boolean TEMP_USER = false;
    
    /** 分页查询每页条数 */
    public static int PAGE_SIZE = 20;
    
    /** 请求中的客户端类型：主应用 */
    public static String SPAY = "spay";
    
    /** 请求中的客户端类型：子账户（收银员）应用 */
    public static String SPAY_SUB = "spay_sub";
}
