/*
 * Runs the coupon screens against the merchant server, with an admin logged in and a shop set in
 * setUp, then checks what the server's store holds after each save. Each screen is built by the
 * test from the intent the previous screen started, using start. AppRunner.waitFor covers replies
 * that come back in the background. The helpers find views by text, tick rows in the open picking
 * dialog and pick an album photo. Others read back the picture the server stored and open the edit
 * screen for a named coupon.
 */
package cn.midelor.enterprise.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ImageView;
import android.widget.TextView;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.coupon.CouponActivity;
import cn.midelor.enterprise.ui.activity.coupon.CouponAddActivity;
import cn.midelor.enterprise.ui.activity.coupon.CouponEditActivity;
import cn.midelor.enterprise.ui.activity.marketing.MarketingActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopAddActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.MerchantServer;
import stubs.server.Store;

/** Adding a coupon (picture, pickers, manager's confirm) and editing, reviewing, rejecting one. */
@RunWith(RobolectricTestRunner.class)
public class CouponAddEditTest {

    private MerchantServer server;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppRunner.freshServer();
        // Logs in as admin and waits, so the session exists before any screen is built.
        LocalAccountManager.getInstance().loginAsync("", "102510000001", "admin", "123456", "imei", "imsi", false,
            new UINotifyListener<Boolean>());
        assertTrue(AppRunner.waitFor(() -> LocalAccountManager.getInstance().isLoggedIn()));
        ShopModel shop = new ShopModel();
        shop.shopId = 1;
        shop.linkPhone = "0755-86001234";
        shop.address = "深圳市南山区科技园路1号";
        // A shop with id 1, a phone and an address is put on the account manager for the screens
        // that read the current shop.
        LocalAccountManager.getInstance().shopModel = shop;
    }

    @After
    public void settle() throws Exception {
        AppRunner.settle();
    }

    /**
     * Checks that the intent targets the expected class, then builds and sets up that activity.
     * Idling afterwards lets work queued during its creation run before the test goes on.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRunner.idle();
        return activity;
    }

    private static void type(Activity a, int id, String text) {
        EditText et = a.findViewById(id);
        et.requestFocus();
        et.setText(text);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given one; null when
     * none does.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Ticks the rows with these titles in the open SelectItemDialog, then presses 确定. */
    private static void pick(String... titles) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView lv = findList(root);
        for (String t : titles) {
            // Rows are built fresh from the adapter for each title, and every row with that title
            // is ticked; a title matching no row is skipped silently.
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                CheckBox box = (CheckBox) lv.getAdapter().getView(i, null, lv);
                if (t.equals(box.getText().toString())) {
                    box.setChecked(true);
                }
            }
        }
        byText(root, "确定").performClick();
    }

    /**
     * Returns the first ListView found depth-first, or null when the view holds none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first coupon in the server's store with exactly this name, or null.
     */
    private Store.Coupon coupon(String name) {
        for (Store.Coupon k : server.store().coupons) {
            if (name.equals(k.couponName)) {
                return k;
            }
        }
        return null;
    }

    /**
     * Reads each row's coupon name in list order by building its view from the adapter.
     */
    private static List<String> names(CouponActivity list) {
        ListView lv = list.findViewById(R.id.lv_coupon);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            names.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_coupon_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void managerAddsASaleCouponWithItsPictureAndItShowsInTheList() throws Exception {
        MarketingActivity marketing = start(MarketingActivity.class, new Intent(app, MarketingActivity.class));
        marketing.findViewById(R.id.ll_marketing_add_coupon).performClick();
        Intent intent = shadowOf(marketing).getNextStartedActivity();
        assertEquals(CouponAddActivity.class.getName(), intent.getComponent().getClassName());
        // Setup includes a window focus change. After it the tips popup must be showing, and a tap
        // on its content clears it.
        CouponAddActivity add = Robolectric.buildActivity(CouponAddActivity.class, intent).setup().windowFocusChanged(true).get();
        PopupWindow tips = shadowOf(app).getLatestPopupWindow();
        assertTrue(tips.isShowing());
        tips.getContentView().performClick();
        assertEquals("保存并发布", ((TextView) add.findViewById(R.id.btn_add)).getText().toString());

        // A save with a field missing stops at a toast naming the first missing field: the title
        // first, then the use condition.
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("请输入优惠券标题！", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.btn_coupon).performClick();
        type(add, R.id.et_couponTitle, "新店开张8元券");
        // Amounts keep two decimals: "8.505" is cut to "8.50" in the field, and the store later
        // holds 850, the amount in hundredths.
        type(add, R.id.et_couponMoney, "8.505");
        assertEquals("8.50", ((EditText) add.findViewById(R.id.et_couponMoney)).getText().toString());
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("请输入使用条件！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_minAmount, "30");
        add.findViewById(R.id.et_validDays).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (2099, 9, 1) is 1 October 2099. It is stored below
        // as 2099-10-01 23:59:59, the end of that day.
        date.updateDate(2099, 9, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        add.findViewById(R.id.rl_coupon_useDays).performClick();
        // The weekday option is stored as use-days code "2". The two extra limits are stored as
        // "2,4" and shown joined by a comma.
        pick("周一至周五");
        add.findViewById(R.id.ll_use_explain).performClick();
        pick("不设找零", "需提前预约");
        assertEquals("不设找零,需提前预约", ((TextView) add.findViewById(R.id.tv_otherLimt)).getText().toString());

        add.findViewById(R.id.rl_phone).performClick();
        Intent shop = shadowOf(add).getNextStartedActivity();
        assertEquals(ShopAddActivity.class.getName(), shop.getComponent().getClassName());
        // The shop screen's result carries the new phone, which fills the contact field.
        shadowOf(add).receiveResult(shop, Activity.RESULT_OK, new Intent().putExtra("phone", "0755-86007777"));
        assertEquals("0755-86007777", ((TextView) add.findViewById(R.id.et_linkphone)).getText().toString());

        File picked = pickAlbumPhoto(add, R.id.iv_img);

        // With every field set, saving first asks for confirmation; only OK sends the coupon.
        add.findViewById(R.id.btn_add).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.dialogTexts().contains("是否保存并发布？"));
        confirm.findViewById(R.id.btnOk).performClick();
        assertTrue(AppRunner.waitFor(() -> "新增优惠券成功!".equals(ShadowToast.getTextOfLatestToast())));

        Store.Coupon k = coupon("新店开张8元券");
        // A manager's save stores both issueReceive and couponStatus as 1.
        assertEquals(Integer.valueOf(1), k.issueReceive);
        assertEquals(Integer.valueOf(1), k.couponStatus);
        assertEquals(Integer.valueOf(850), k.discount);
        // The 30 typed as the use condition is stored as 3000 hundredths.
        assertEquals(Integer.valueOf(3000), k.minAmount);
        assertEquals("2099-10-01 23:59:59", k.endDate);
        assertEquals("2", k.useDays);
        assertEquals("2,4", k.otherLimt);
        // The 800-wide album picture reaches the server scaled to 500 wide, while the picked file
        // keeps its 800.
        assertEquals(500, sentPicture(k).getWidth());
        assertEquals(800, ImageIO.read(picked).getWidth());

        // After saving, the screen starts the coupon list, which must show the new coupon once its
        // reload comes back.
        CouponActivity list = start(CouponActivity.class, shadowOf(add).getNextStartedActivity());
        assertTrue(AppRunner.waitFor(() -> names(list).contains("新店开张8元券")));
    }

    /** Picks an 800x480 photo in the album for the screen's picture; the picked file. */
    private File pickAlbumPhoto(Activity screen, int imageId) throws Exception {
        screen.findViewById(imageId).performClick();
        // Chooses the album option in the source dialog, after which the screen starts a chooser
        // intent.
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, album.getAction());
        // Writes an 800x480 JPEG into the app cache and hands back its file URI as the album's
        // result.
        File picked = new File(app.getCacheDir(), "album/photo.jpg");
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // the picture is checked in the background, then rescaled and shown stretched
        ImageView preview = screen.findViewById(imageId);
        assertTrue(AppRunner.waitFor(() -> preview.getScaleType() == ImageView.ScaleType.FIT_XY));
        return picked;
    }

    private static BufferedImage sentPicture(Store.Coupon k) throws Exception {
        // Fetches the stored picture back from the server's image endpoint, using the path saved
        // on the coupon.
        return ImageIO.read(new URL(ApiConstant.BASE_URL_PORT + "file/goImageShow?imagePath=" + k.couponPic));
    }

    private CouponEditActivity openEdit(String name) throws Exception {
        // The list is started from a throwaway plain activity with the current shop. That start is
        // then read from the application's record of started activities.
        CouponActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), LocalAccountManager.getInstance().shopModel);
        CouponActivity list = start(CouponActivity.class, shadowOf(app).getNextStartedActivity());
        assertTrue(AppRunner.waitFor(() -> names(list).contains(name)));
        ListView lv = list.findViewById(R.id.lv_coupon);
        // Clicks the edit button on a freshly built view of the named coupon's row.
        lv.getAdapter().getView(names(list).indexOf(name), null, lv).findViewById(R.id.btn_coupon_edit).performClick();
        return start(CouponEditActivity.class, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void editSubmitsForReviewKeepingTheSaleTypeAndRejectSetsNopass() throws Exception {
        CouponEditActivity edit = openEdit("到店立减10元");
        assertEquals("10.00", ((EditText) edit.findViewById(R.id.et_couponMoney_edit)).getText().toString());
        assertEquals("不与其他优惠同享,不设找零,周末可用", ((TextView) edit.findViewById(R.id.tv_otherLimt_edit)).getText().toString());
        // For an admin the plain edit button is hidden, leaving the submit button that is used
        // below.
        assertEquals(View.GONE, edit.findViewById(R.id.btn_edit).getVisibility());
        type(edit, R.id.et_couponTitle_edit, "到店立减12元");
        type(edit, R.id.et_couponMoney_edit, "12");
        edit.findViewById(R.id.btn_couponPress).performClick();
        assertTrue(AppRunner.waitFor(() -> "修改优惠券成功!".equals(ShadowToast.getTextOfLatestToast())));
        // A successful edit closes the screen.
        assertTrue(edit.isFinishing());
        Store.Coupon k = coupon("到店立减12元");
        // The edit changes existing coupon 1 instead of adding one, and discount 1200 comes from
        // "12". issueReceive and couponStatus stay 1, and the three limits shown earlier are
        // stored as "1,2".
        assertEquals(1, k.couponId);
        assertEquals(Integer.valueOf(1200), k.discount);
        assertEquals(Integer.valueOf(1), k.issueReceive);
        assertEquals(Integer.valueOf(1), k.couponStatus);
        assertEquals("1,2", k.otherLimt);

        CouponEditActivity reject = openEdit("满100送20");
        // Rejecting asks for confirmation; after OK the screen finishes and the coupon's status
        // becomes 3.
        reject.findViewById(R.id.btn_overrule).performClick();
        assertTrue(AppRunner.dialogTexts().contains("确定要取消优惠劵？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(AppRunner.waitFor(() -> reject.isFinishing()));
        assertEquals(Integer.valueOf(3), coupon("满100送20").couponStatus);
    }

    @Test
    public void cashiersEditSavesAfterAMissingTitleAndLeavesThePickedPhoto() throws Exception {
        // A non-admin flag makes the edit screen offer the plain edit button.
        MainApplication.isAdmin = "0";
        CouponEditActivity edit = openEdit("到店立减10元");
        File picked = pickAlbumPhoto(edit, R.id.iv_img_edit);
        // The photo is picked before the title is cleared, and the refused save does not lose it.
        // The later save still sends it at 500 wide while the picked file stays 800 wide.
        type(edit, R.id.et_couponTitle_edit, "");
        edit.findViewById(R.id.btn_edit).performClick();
        assertEquals("请输入优惠券标题！", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_couponTitle_edit, "到店立减11元");
        edit.findViewById(R.id.btn_edit).performClick();
        assertTrue(AppRunner.waitFor(() -> "修改优惠券成功!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(500, sentPicture(coupon("到店立减11元")).getWidth());
        assertEquals(800, ImageIO.read(picked).getWidth());
    }
}
