/*
 * Drives the shop screens under Robolectric against a stub merchant server. It checks both what
 * each screen shows and what reaches the server's store. Tests that need a session call logIn,
 * which takes a fresh server and waits for the account manager to report a login; the others only
 * take a fresh server. A screen is opened by calling its own starter from a bare host activity and
 * building the activity from the intent it queued, so the starter's target class is checked as
 * well. Picker results (city, album) are fed back with receiveResult, and each save is checked by
 * reading the store's shop back by id.
 */
package cn.midelor.enterprise.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.shop.ShopManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.City;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.SelectCityActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopAddActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopEditActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopKeeperDetialActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopkeeperActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.MerchantServer;
import stubs.server.Store;

/** Shops and merchant data: shop view, add, edit, city picker, merchant info. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * JUnit runs this after every test, even a failed one, so AppRunner.settle is never skipped.
     */
    @After
    public void settle() throws Exception {
        AppRunner.settle();
    }

    /**
     * loginAsync returns before the login completes, so the assertTrue on waitFor blocks until
     * isLoggedIn holds and fails the test if it never does. The listener is a bare
     * UINotifyListener, so the outcome is seen only through isLoggedIn.
     */
    private static MerchantServer logIn() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        LocalAccountManager.getInstance().loginAsync("", "102510000001", "admin", "123456", "imei", "imsi", false,
            new UINotifyListener<Boolean>());
        assertTrue(AppRunner.waitFor(() -> LocalAccountManager.getInstance().isLoggedIn()));
        return server;
    }

    /** An activity to call the screens' starters from, as the app's screens do. */
    private static Activity host() {
        // setup takes the activity through create, start and resume, so it can start other
        // activities; these are read back with shadowOf(...).getNextStartedActivity.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        // Checks the queued intent's class before building, so a starter that opens the wrong
        // screen fails on this assertion rather than later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Store.Shop shop(MerchantServer server, int id) {
        // Linear scan by id that returns null when nothing matches; deleteShopRemovesTheShop
        // relies on that null.
        for (Store.Shop s : server.store().shops) {
            if (s.shopId == id) {
                return s;
            }
        }
        return null;
    }

    /**
     * Shop id 1 with type 1. startTime and strStartTime get the same value, as do the two end
     * fields. Tests compare the store's shop 1 with these values to see what an edit kept, such as
     * 08:00:00 and 22:00:00.
     */
    private static ShopModel seedShop() {
        ShopModel m = new ShopModel();
        m.shopId = 1;
        m.shopName = "示例便利店（科技园店）";
        m.shopTypeId = 1;
        m.address = "深圳市南山区科技园路1号";
        m.linkPhone = "0755-86001234";
        m.city = "深圳";
        m.shopPic = "ic_shop_logo_default.jpg";
        m.startTime = m.strStartTime = "08:00:00";
        m.endTime = m.strEndTime = "22:00:00";
        return m;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() throws Exception {
        // Waits until any toast exists. A toast shown earlier in the same test already satisfies
        // the wait, so the later checks poll for their exact text instead.
        assertTrue(AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose text equals the given
     * text exactly. It returns null when none matches, and a caller that clicks the result then
     * throws NullPointerException.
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

    private static void pickTime(int hour, int minute) {
        // The latest dialog must be a TimePickerDialog or the cast throws. Clicking the positive
        // button hands the time to the screen; for example, pickTime(9, 30) later appears in the
        // store as 09:30:00.
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void returnCity(Activity a, String name) {
        // Consumes the next started activity, checks that it is the city picker, and answers
        // RESULT_OK with a City under "city", the same key that SelectCityActivity's own result
        // uses below.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        City city = new City();
        city.setCity(name);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", city));
    }

    /** Taps the logo and the source dialog's 相册: the album intent the screen starts. */
    private static Intent openAlbum(Activity screen) {
        screen.findViewById(R.id.iv_logo).performClick();
        // The source dialog's view tree is searched from its decor view for the 相册 label.
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        // Taking the intent removes it from the started queue, so later getNextStartedActivity
        // calls see only what comes after it.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void shopViewShowsTheShopAndManagersEdit() throws Exception {
        AppRunner.freshServer();
        // isAdmin is a static field and nothing shown resets it; with "1" the right button opens
        // the edit screen.
        MainApplication.isAdmin = "1";
        Activity app = host();
        ShopActivity.startActivity(app, seedShop());
        ShopActivity view = start(shadowOf(app).getNextStartedActivity(), ShopActivity.class);
        // The times show as 08:00 although the model holds 08:00:00, and type id 1 shows as 便利店.
        assertTrue(AppRunner.texts(view).containsAll(java.util.Arrays.asList("示例便利店（科技园店）", "便利店", "08:00", "22:00", "深圳")));
        view.findViewById(R.id.rightButton).performClick();
        assertEquals(ShopEditActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addShopValidatesAndStoresItWithItsLogo() throws Exception {
        MerchantServer server = logIn();
        Activity host = host();
        // Called without a shop, the edit starter opens ShopAddActivity, which start verifies.
        ShopEditActivity.startActivity(host);
        ShopAddActivity add = start(shadowOf(host).getNextStartedActivity(), ShopAddActivity.class);
        add.findViewById(R.id.btn_ok).performClick();
        // With every field empty, the name check is the one that fires first.
        assertEquals("商户称不能为空！", toast());

        type(add, R.id.et_shopName, "示例便利店（南山店）");
        type(add, R.id.et_shopLinkPhone, "0755-86005678");
        type(add, R.id.et_shopAddr, "深圳市南山区南海大道2号");
        add.findViewById(R.id.ly_shoptype).performClick();
        // The type list is a PopupWindow, so it is found through the application's shadow, not the
        // activity's.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView()).performItemClick(null, 1, 1);
        add.findViewById(R.id.et_shop_starttime).performClick();
        pickTime(9, 30);
        add.findViewById(R.id.et_shopendtime).performClick();
        pickTime(21, 0);
        add.findViewById(R.id.et_shopCidy).performClick();
        returnCity(add, "深圳");
        // A cancelled album pick leaves no logo. Once every other field passes, the submit is
        // refused with the logo message.
        shadowOf(add).receiveResult(openAlbum(add), Activity.RESULT_CANCELED, null);
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals("图片Logo不能为空", toast());

        Intent album = openAlbum(add);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
        // The screen passes the album a file URI in EXTRA_OUTPUT; the test uses that path as the
        // logo file.
        File logo = new File(((Uri) album.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The album's crop is written once the result is in: Robolectric's ImageView cannot decode
        // a file URI, so the screen's preview of it is left out.
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent());
        // The folder may not exist yet, and a 20 by 20 JPEG is enough to give the file real
        // content.
        logo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(logo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        add.findViewById(R.id.btn_ok).performClick();
        // Polls for the exact text, because toast() would return at once on the earlier logo
        // toast.
        assertTrue(AppRunner.waitFor(() -> "恭喜你，新增成功".equals(ShadowToast.getTextOfLatestToast())));
        // the merchant is reviewed: once its data is in, its detail page opens, and only it
        AppRunner.settle();
        List<Intent> pages = AppRunner.startedActivities();
        // Exactly one page is started after the add, and it is the merchant detail page.
        assertEquals(1, pages.size());
        assertEquals(ShopKeeperDetialActivity.class.getName(), pages.get(0).getComponent().getClassName());

        // The stored shop already holds id 1, so the new one gets id 2.
        Store.Shop s = shop(server, 2);
        assertNotNull(s);
        assertEquals("示例便利店（南山店）", s.shopName);
        assertEquals(Integer.valueOf(2), s.shopTypeId);
        assertEquals("09:30:00", s.startTime);
        assertEquals("21:00:00", s.endTime);
        assertEquals("深圳", s.city);
        assertEquals(logo.getName(), s.shopPic);
        // The store keeps the file's name and its whole content as standard Base64, so the upload
        // carries the exact bytes of the file.
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(logo.toPath())), s.shopPicData);
    }

    /** A shop opened to change one field (flag 1) sends its unpicked times too. */
    @Test
    public void editingOneFieldKeepsTheTimes() throws Exception {
        // The seed shop, isAuth and flag all travel inside a Bundle under the "bundle" extra, not
        // as top-level extras.
        MerchantServer server = logIn();
        Bundle b = new Bundle();
        b.putSerializable("shopModel", seedShop());
        b.putBoolean("isAuth", true);
        b.putInt("flag", 1);
        ShopAddActivity add = start(new Intent(RuntimeEnvironment.getApplication(), ShopAddActivity.class).putExtra("bundle", b),
            ShopAddActivity.class);
        type(add, R.id.et_shopLinkPhone, "0755-86009999");
        add.findViewById(R.id.btn_ok).performClick();
        // Saving finishes the screen, and the new phone comes back in the result's "phone" extra.
        assertTrue(AppRunner.waitFor(() -> add.isFinishing()));
        assertEquals("0755-86009999", shadowOf(add).getResultIntent().getStringExtra("phone"));
        Store.Shop s = shop(server, 1);
        assertEquals("0755-86009999", s.linkPhone);
        // The times were never picked, yet they reach the store unchanged, and the account
        // manager's cached shop keeps strStartTime too.
        assertEquals("08:00:00", s.startTime);
        assertEquals("22:00:00", s.endTime);
        assertEquals("08:00:00", LocalAccountManager.getInstance().shopModel.strStartTime);
    }

    @Test
    public void aShopOpenedToChangeItsAddressSavesTheNewAddress() throws Exception {
        MerchantServer server = logIn();
        Bundle b = new Bundle();
        b.putSerializable("shopModel", seedShop());
        b.putInt("flag", 2);
        ShopAddActivity add = start(new Intent(RuntimeEnvironment.getApplication(), ShopAddActivity.class).putExtra("bundle", b),
            ShopAddActivity.class);
        // With flag 2 the address field is editable.
        assertTrue(add.findViewById(R.id.et_shopAddr).isEnabled());
        type(add, R.id.et_shopAddr, "深圳市南山区科技园路9号");
        add.findViewById(R.id.btn_ok).performClick();
        assertTrue(AppRunner.waitFor(() -> add.isFinishing()));
        assertEquals("深圳市南山区科技园路9号", shop(server, 1).address);
    }

    /** A picked type is saved; unchanged times, city and logo are kept. */
    @Test
    public void editShopSavesTheNewTypeAndKeepsWhatIsUnchanged() throws Exception {
        MerchantServer server = logIn();
        // Seeds the cached shop that the second edit below is started from.
        LocalAccountManager.getInstance().shopModel = seedShop();
        Activity host = host();
        ShopEditActivity.startActivity(host, seedShop());
        ShopEditActivity edit = start(shadowOf(host).getNextStartedActivity(), ShopEditActivity.class);
        type(edit, R.id.et_shopLinkPhone, "0755-86001111");
        edit.findViewById(R.id.ll_shoptype).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((ListView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 2, 3);
        assertEquals("服装鞋包", ((TextView) edit.findViewById(R.id.et_shoptype)).getText().toString());
        // A cancelled album pick keeps the existing logo name, which the store still holds
        // afterwards.
        shadowOf(edit).receiveResult(openAlbum(edit), Activity.RESULT_CANCELED, null);
        edit.findViewById(R.id.btn_ok).performClick();
        assertTrue(AppRunner.waitFor(() -> "恭喜您，店铺修改成功！".equals(ShadowToast.getTextOfLatestToast())));

        Store.Shop s = shop(server, 1);
        assertEquals("0755-86001111", s.linkPhone);
        assertEquals(Integer.valueOf(3), s.shopTypeId);
        assertEquals("08:00:00", s.startTime);
        assertEquals("22:00:00", s.endTime);
        assertEquals("深圳", s.city);
        assertEquals("ic_shop_logo_default.jpg", s.shopPic);

        // edited again from the cached shop, with nothing changed: the first edit stays
        ShopEditActivity.startActivity(host, LocalAccountManager.getInstance().shopModel);
        ShopEditActivity again = start(shadowOf(host).getNextStartedActivity(), ShopEditActivity.class);
        again.findViewById(R.id.btn_ok).performClick();
        assertTrue(AppRunner.waitFor(again::isFinishing));
        assertEquals(Integer.valueOf(3), shop(server, 1).shopTypeId);
    }

    @Test
    public void deleteShopRemovesTheShop() throws Exception {
        MerchantServer server = logIn();
        // A one-element array lets the anonymous listener store a value that the test thread
        // polls; null means it has not been called yet.
        Boolean[] deleted = {null};
        ShopManager.getInstance().deleteShop(1, new UINotifyListener<Boolean>() {
            @Override
            public void onSucceed(Boolean result) {
                deleted[0] = result;
            }
        });
        assertTrue(AppRunner.waitFor(() -> deleted[0] != null));
        assertTrue(deleted[0]);
        assertNull(shop(server, 1));
    }

    @Test
    public void cityPickerFiltersByFirstLetterAndReturnsTheChoice() throws Exception {
        AppRunner.freshServer();
        SelectCityActivity pick = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        // Typing s keeps only items that start with "S  "; the stub data holds at least four of
        // them.
        type(pick, R.id.et_city_search, "s");
        ListView list = pick.findViewById(R.id.lv_city);
        assertTrue(list.getCount() >= 4);
        for (int i = 0; i < list.getCount(); i++) {
            assertTrue(list.getItemAtPosition(i).toString().startsWith("S  "));
        }
        int shenzhen = -1;
        // Keeps the last index whose item ends with 深圳 and clicks it.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().endsWith("深圳")) {
                shenzhen = i;
            }
        }
        list.performItemClick(null, shenzhen, shenzhen);
        assertTrue(pick.isFinishing());
        assertEquals("深圳", ((City) shadowOf(pick).getResultIntent().getSerializableExtra("city")).getCity());
    }

    @Test
    public void merchantInfoQueriesByPhoneAndShowsTheDetail() throws Exception {
        logIn();
        ShopkeeperActivity info = Robolectric.buildActivity(ShopkeeperActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), ShopkeeperActivity.class)).setup().get();
        // The page loads asynchronously, so the test waits for the type name before checking the
        // shop name.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(info).contains("便利店")));
        assertTrue(AppRunner.texts(info).contains("示例便利店"));
        info.findViewById(R.id.rightButton).performClick();
        // The detail page loads its own data; the bank name and the account number appear once
        // that load is done.
        ShopKeeperDetialActivity detail = start(shadowOf(info).getNextStartedActivity(), ShopKeeperDetialActivity.class);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(detail).contains("中国建设银行")));
        assertTrue(AppRunner.texts(detail).contains("6222020200012345678"));
    }
}
