/*
 * Shows one merchant's details. The record comes from the launching bundle, or else from a query
 * by the logged-in phone number. Both paths end in show(), which fills the name, address, phone
 * and type rows and then calls the showDetail() hook. Type and bank names are looked up in the
 * local base-data tables. If a table is empty, the base data is fetched once and the same lookup
 * runs again from its callback. The merchantData field is shared with the title bar's detail
 * button, which passes it on to the detail page.
 */
package cn.midelor.enterprise.ui.activity.shop;

import android.os.Bundle;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.shop.PersonalManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.MerchantTempDataModel;
import cn.midelor.enterprise.bussiness.model.ShopBankBaseInfo;
import cn.midelor.enterprise.bussiness.model.ShopBaseDataInfo;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.database.access.ShopBankDataDB;
import cn.midelor.enterprise.io.database.access.ShopBaseDataDB;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.widget.TitleBar;

import java.util.List;

/**
 * 商户信息。资料来自 Bundle 的 "merchantData" 或 "merchantDataModel"；没有时按登录手机号查询
 * （extra "merchantType" 先显示类型）。类型与银行的名称查本地基础数据表，表为空时先取基础数据。
 * 右上“详情”打开 ShopKeeperDetialActivity。
 */
public class ShopkeeperActivity extends TemplateActivity {

    /**
     * Stays null until the bundle or the phone query supplies a record. While it is null, the
     * detail button does nothing.
     */
    protected MerchantTempDataModel merchantData;

    private TextView tvType;

    private TextView tvBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopkeeper);
        tvType = getViewById(R.id.tv_merchantType);
        tvBank = getViewById(R.id.tv_bankName);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // Two keys are accepted. "merchantDataModel" is also the key this screen uses when it
            // opens the detail page, so a record passed back under that key is picked up too.
            merchantData = (MerchantTempDataModel) bundle.getSerializable("merchantData");
            if (merchantData == null) {
                merchantData = (MerchantTempDataModel) bundle.getSerializable("merchantDataModel");
            }
        }
        // A record from the caller means no network query is made; returning here skips it.
        if (merchantData != null) {
            show();
            return;
        }
        // The type from the extra is shown at once, so that row is not blank while the query runs.
        // show() later replaces it if the fetched record carries a type.
        if (getIntent().hasExtra("merchantType")) {
            showType(getIntent().getIntExtra("merchantType", 0));
        }
        PersonalManager.getInstance().queryMerchantDataByTel(MainApplication.phone, new UINotifyListener<MerchantTempDataModel>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(false, R.string.public_loading);
            }

            @Override
            public void onError(Object object) {
                super.onError(object);
                dismissLoading();
                if (object != null) {
                    showToastInfo(object.toString());
                }
            }

            @Override
            public void onSucceed(MerchantTempDataModel result) {
                super.onSucceed(result);
                dismissLoading();
                // A null result only dismisses the loading dialog and leaves the rows as they
                // were.
                if (result != null) {
                    merchantData = result;
                    show();
                }
            }
        });
    }

    private void show() {
        ((TextView) getViewById(R.id.tv_merchantName)).setText(merchantData.getMerchantName());
        ((TextView) getViewById(R.id.tv_merchantAddr)).setText(merchantData.getAddress());
        ((TextView) getViewById(R.id.tv_merchantTel)).setText(merchantData.getTelephone());
        // getMerchantType is compared with null before being passed to the int parameter, because
        // unboxing a null value would throw.
        if (merchantData.getMerchantType() != null) {
            showType(merchantData.getMerchantType());
        }
        // Called after the common rows are set, so code overriding showDetail can rely on
        // merchantData being non-null.
        showDetail();
    }

    /** The detail rows (principal, bank), shown by the detail page only. */
    protected void showDetail() {
    }

    /** The type's name from the local base data; an empty table is filled first. */
    private void showType(final int typeId) {
        // The whole table is read only to learn whether any type rows are stored; the row for this
        // id comes from queryByTypeId.
        List<ShopBaseDataInfo> all = ShopBaseDataDB.getInstance().query();
        if (all != null && all.size() > 0) {
            try {
                ShopBaseDataInfo info = ShopBaseDataDB.getInstance().queryByTypeId(typeId);
                // An id with no matching row sets the text to an empty string, clearing any
                // earlier value such as the one shown from the intent extra.
                tvType.setText(info == null ? "" : info.typeName);
            } catch (Exception e) {
                // A failed lookup is only printed, and the type text keeps its previous value.
                e.printStackTrace();
            }
            return;
        }
        // "1" asks for the type base data, as "2" does for banks in showBank. After a true result
        // the method calls itself, and this time the table check finds rows. A false result, or no
        // callback, leaves the row unchanged.
        PersonalManager.getShopAction_baseData("1", new UINotifyListener<Boolean>() {
            @Override
            public void onSucceed(Boolean result) {
                super.onSucceed(result);
                if (result) {
                    showType(typeId);
                }
            }
        });
    }

    /** The bank's name from the local base data; an empty table is filled first. */
    protected void showBank(final int bankId) {
        // Same pattern as showType, but using the bank table and its bankName.
        List<ShopBankBaseInfo> all = ShopBankDataDB.getInstance().query();
        if (all != null && all.size() > 0) {
            try {
                ShopBankBaseInfo info = ShopBankDataDB.getInstance().queryByBankId(bankId);
                tvBank.setText(info == null ? "" : info.bankName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // "2" requests the bank base data; on success showBank runs again with the same bankId.
        PersonalManager.getShopAction_baseData("2", new UINotifyListener<Boolean>() {
            @Override
            public void onSucceed(Boolean result) {
                super.onSucceed(result);
                if (result) {
                    showBank(bankId);
                }
            }
        });
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_shopkeeper);
        titleBar.setRightButtonVisible(true, getString(R.string.btn_detail));
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {
                // Before a record exists, tapping the detail button is ignored.
                if (merchantData != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("merchantDataModel", merchantData);
                    showPage(ShopKeeperDetialActivity.class, bundle);
                }
            }

            @Override
            public void onRightLayClick() {
            }

            @Override
            public void onRightButLayClick() {
            }
        });
    }
}
