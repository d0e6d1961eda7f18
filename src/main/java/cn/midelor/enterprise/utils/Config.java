/*
 * Holds app settings that the Simple XML framework maps to XML elements, with plain getters and
 * setters. readConfig loads config.xml from the app's private files when a saved copy exists,
 * otherwise from the bundled assets. It returns a default-constructed Config if reading fails.
 * saveConfig writes an instance back to private storage, so later reads take that copy over the
 * asset. getFileSaveRoot puts the external storage root in front of the stored path fragment.
 */
package cn.midelor.enterprise.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class Config {

    @Element
    protected String fileSaveRoot;

    @Element
    protected String payGateway;

    @Element
    protected int clientType;

    @Element
    protected String appName;

    @Element
    protected String serverPort;

    @Element
    protected String serverAddr;

    /**
     * Element names follow the field names exactly, so the XML uses tags such as
     * isCreateLocaltionQRcode and isDebug.
     */
    @Element
    protected boolean isCreateLocaltionQRcode;

    @Element
    protected boolean isOverseasPay;

    @Element
    protected boolean isDebug;

    @Element
    private String body;

    @Element
    private Integer bankType;

    @Element
    private String bankCode;

    @Element
    private String wxCardUrl;

    @Element
    private String redPack;

    @Element
    private String appKey;

    /**
     * The element is named Channel, capital C included, because the field name is used as written.
     */
    @Element
    private String Channel;

    @Element
    private String pushMoneyUrl;

    @Element
    private String serverAddrTest; //测试url

    @Element
    private String serverAddrPrd; //正式url

    @Element
    private String pushMoneyUrlTest; //测试url

    @Element
    private String pushMoneyUrlPrd; //正式url

    @Element
    private String serverAddrDev;
    @Element
    private String imie;

    public String getImie() {
        return imie;
    }

    public void setImie(String imie) {
        this.imie = imie;
    }

    public String getServerAddrTest() {
        return serverAddrTest;
    }

    public void setServerAddrTest(String serverAddrTest) {
        this.serverAddrTest = serverAddrTest;
    }

    public String getServerAddrPrd() {
        return serverAddrPrd;
    }

    public void setServerAddrPrd(String serverAddrPrd) {
        this.serverAddrPrd = serverAddrPrd;
    }

    public String getPushMoneyUrlTest() {
        return pushMoneyUrlTest;
    }

    public void setPushMoneyUrlTest(String pushMoneyUrlTest) {
        this.pushMoneyUrlTest = pushMoneyUrlTest;
    }

    public String getPushMoneyUrlPrd() {
        return pushMoneyUrlPrd;
    }

    public void setPushMoneyUrlPrd(String pushMoneyUrlPrd) {
        this.pushMoneyUrlPrd = pushMoneyUrlPrd;
    }

    public String getServerAddrDev() {
        return serverAddrDev;
    }

    public void setServerAddrDev(String serverAddrDev) {
        this.serverAddrDev = serverAddrDev;
    }

    public String getPushMoneyUrl() {
        return pushMoneyUrl;
    }

    public void setPushMoneyUrl(String pushMoneyUrl) {
        this.pushMoneyUrl = pushMoneyUrl;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getRedPack() {
        return redPack;
    }

    public void setRedPack(String redPack) {
        this.redPack = redPack;
    }

    public String getWxCardUrl() {
        return wxCardUrl;
    }

    public void setWxCardUrl(String wxCardUrl) {
        this.wxCardUrl = wxCardUrl;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public Integer getBankType() {
        return bankType;
    }

    public void setBankType(Integer bankType) {
        this.bankType = bankType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPayGateway() {
        return payGateway;
    }

    public void setPayGateway(String payGateway) {
        this.payGateway = payGateway;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    public String getFileSaveRoot() {

        // Joins the strings with no separator, so the stored value needs a leading slash: "/pay"
        // gives "<storage root>/pay". A null field appends the text "null".
        return Environment.getExternalStorageDirectory().getAbsolutePath() + fileSaveRoot;
    }

    public void setFileSaveRoot(String fileSaveRoot) {
        this.fileSaveRoot = fileSaveRoot;
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public boolean isCreateLocaltionQRcode() {
        return isCreateLocaltionQRcode;
    }

    public void setCreateLocaltionQRcode(boolean isCreateLocaltionQRcode) {
        this.isCreateLocaltionQRcode = isCreateLocaltionQRcode;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isOverseasPay() {
        return isOverseasPay;
    }

    public void setOverseasPay(boolean isOverseasPay) {
        this.isOverseasPay = isOverseasPay;
    }

    /**
     * The same name is used for both the private file and the bundled asset.
     */
    public static final String CONFIG_NAME = "config.xml";

    public static void saveConfig(Context context, Config config) {
        Serializer serializer = new Persister();
        OutputStream os = null;
        try {
            // MODE_PRIVATE replaces any earlier saved file. Serialization or I/O failures are only
            // printed, and the caller is not told.
            os = context.openFileOutput(CONFIG_NAME, Context.MODE_PRIVATE);
            serializer.write(config, os);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Config readConfig(Context context) {
        Log.i("hehui", "readConfig start");

        Serializer serializer = new Persister();
        InputStream fs = null;
        Config config = null;
        try {
            // A saved private file always takes precedence over the asset whenever it exists.
            if (context.getFileStreamPath(CONFIG_NAME).exists()) {
                //如果用户保存过配置则读取配置文件
                fs = new FileInputStream(context.getFileStreamPath(CONFIG_NAME));
            } else {
                //从anssets文件夹中读取配置
                fs = context.getResources().getAssets().open(CONFIG_NAME);
            }
            // Simple XML creates the instance and fills its fields, private ones included, from
            // the matching elements.
            config = serializer.read(Config.class, fs);
        } catch (Exception e) {
            Log.i("hehui", "readConfig error e " + e);
            e.printStackTrace();
            // Any failure, including a malformed asset, yields a Config whose fields are null,
            // zero or false, not an exception.
            config = new Config();
        } finally {
            if (fs != null) {
                try {
                    // The stream is closed whichever source it came from, and even when parsing
                    // failed.
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return config;
    }


}
