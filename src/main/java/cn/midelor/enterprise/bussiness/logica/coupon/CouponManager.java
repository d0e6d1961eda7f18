/*
 * Wraps the coupon HTTPS calls: listing a shop's coupons by status, adding or updating a coupon
 * with an optional picture, setting a coupon's review status, and paging through the users who
 * took a coupon. Each call builds a JSON body with the current mchId and posts it through
 * NetHelper on a ThreadHelper task. A 200 reply's message then becomes the listener's result,
 * parsed with one shared Gson whose date pattern is also used to send CouponModel. A popup counter
 * is kept in PreferenceUtil under couponAddPopup.
 */
package cn.midelor.enterprise.bussiness.logica.coupon;

import android.graphics.Bitmap;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.enums.CouponStatusEnum;
import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.CouponModel;
import cn.midelor.enterprise.bussiness.model.CouponUseModel;
import cn.midelor.enterprise.bussiness.model.RequestResult;
import cn.midelor.enterprise.io.net.NetHelper;
import cn.midelor.enterprise.utils.ImageUtil;
import cn.midelor.enterprise.utils.PreferenceUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 优惠券：按状态查询、新增与修改（连同图片）、审核、领取用户。每个请求经 ThreadHelper 在后台执行，
 * 应答中 "result" 为字符串形式的代码，200 表示成功，"message" 为 JSON 文本或提示文字。
 */
public class CouponManager {

    /** 每次查询的条数 */
    public static final int PAGE_SIZE = 20;

    /** 图片最长边超过它时先抽样缩小 */
    private static final int MAX_PIC_SIZE = 1024;

    private static CouponManager instance;

    /**
     * One instance serves both directions, so Date fields are written and parsed with this single
     * pattern. A reply date in another format makes fromJson throw.
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * Lazy, synchronized singleton; gson is its only state.
     */
    public static synchronized CouponManager getInstance() {
        if (instance == null) {
            instance = new CouponManager();
        }
        return instance;
    }

    /**
     * 读出选中的图片（过大的先抽样缩小），读不出时给 null。
     */
    public static void checkBitmapData(final File file, final String path, UINotifyListener<Bitmap> listener) {
        // Static, unlike the other calls; the decoding runs as a ThreadHelper task, just like the
        // network requests.
        ThreadHelper.executeWithCallback(new Executable<Bitmap>() {
            @Override
            public Bitmap execute() throws Exception {
                // Decoding is delegated to ImageUtil.decodeFile, with MAX_PIC_SIZE (1024) as its
                // size bound.
                return ImageUtil.decodeFile(file, true, MAX_PIC_SIZE);
            }
        }, listener);
    }

    /**
     * 门店的优惠券，status 为 null 时不分状态。
     */
    public void searchCoupon(final int shopId, final Integer status, final UINotifyListener<List<CouponModel>> listener) {
        ThreadHelper.executeWithCallback(new Executable<List<CouponModel>>() {
            @Override
            public List<CouponModel> execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                json.put("shopId", shopId);
                // With null, couponStatus is left out of the body. Otherwise it is the numeric
                // code, for example 1 for WAIT.
                if (status != null) {
                    json.put("couponStatus", status);
                }
                RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl()
                    + "coupons/CouponsAction_searchCoupon.action", json);
                String message = result.messageOn200(listener);
                // The TypeToken carries the List<CouponModel> element type. Failure gives null,
                // not an empty list.
                return message == null ? null : gson.fromJson(message, new TypeToken<List<CouponModel>>() {}.getType());
            }
        }, listener);
    }

    /**
     * 新增（isAdd）或修改优惠券；imgPath 指向一个存在的文件时图片随之上传，文件名为 couponPic。
     */
    public void CouponCURD(final CouponModel model, final boolean isAdd, final String imgPath,
        final UINotifyListener<Boolean> listener) {
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                // The model is serialized with the same Gson, so its dates follow the shared
                // pattern. The result is then turned into a JSONObject so it can be edited.
                JSONObject json = new JSONObject(gson.toJson(model));
                // endDate is dropped from the body for both add and update.
                json.remove("endDate");
                // put replaces any mchId the model carried with the logged-in merchant's.
                json.put("mchId", MainApplication.getMchId());
                // isAdd only chooses the action path; the body is the same for both.
                String action = isAdd ? "CouponsAction_addCoupon.action" : "CouponsAction_updateCoupon.action";
                RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl() + "coupons/" + action, json,
                    model.couponPic, imgPath);
                // True only for a 200 reply; the message's content is ignored.
                return result.messageOn200(listener) != null;
            }
        }, listener);
    }

    /**
     * 审核：把优惠券置为 status。
     */
    public void verifyCoupon(final Integer couponId, final CouponStatusEnum status, final UINotifyListener<Boolean> listener) {
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                json.put("couponId", couponId);
                // The status travels as its numeric value, for example 2 for PASS and 3 for
                // NOPASS. A null status throws before any request is made.
                json.put("couponStatus", status.getValue());
                RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl()
                    + "coupons/CouponsAction_verifyCoupon.action", json);
                return result.messageOn200(listener) != null;
            }
        }, listener);
    }

    /**
     * 领取了优惠券的用户，从第 offset 条起最多 PAGE_SIZE 条。
     */
    public void searchCoupONUserList(final int offset, final Integer couponId,
        final UINotifyListener<List<CouponUseModel>> listener) {
        ThreadHelper.executeWithCallback(new Executable<List<CouponUseModel>>() {
            @Override
            public List<CouponUseModel> execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                json.put("couponId", couponId);
                // offset counts rows, not pages: the second page starts at 20 and the third at 40.
                json.put("offset", offset);
                json.put("pageSize", PAGE_SIZE);
                RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl()
                    + "coupons/CouponsAction_searchCouponUser.action", json);
                String message = result.messageOn200(listener);
                return message == null ? null : gson.fromJson(message, new TypeToken<List<CouponUseModel>>() {}.getType());
            }
        }, listener);
    }

    /** 新增优惠券的提示已显示的次数 */
    public int getIsFristPopup() {
        // Stored as a long under couponAddPopup and narrowed to int; 0 when it has never been
        // saved.
        return (int)PreferenceUtil.getLong("couponAddPopup", 0);
    }

    /**
     * Overwrites the count rather than adding to it, so callers must pass the new total.
     */
    public void savePopupFlag(int count) {
        PreferenceUtil.commitLong("couponAddPopup", count);
    }
}
