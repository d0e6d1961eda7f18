/*
 * Fills the read-only detail page by overriding showDetail to set the principal and bank account
 * from merchantData, and by calling showBank when a bank id is present. setupTitleBar sets the
 * detail title and hides the right button.
 */
package cn.midelor.enterprise.ui.activity.shop;

import android.widget.TextView;

import cn.midelor.enterprise.hy001s.wft.pos.R;

/**
 * 商户资料详情（只读）：商户信息加负责人、开户银行与银行账号。资料来自 Bundle 的 "merchantDataModel"。
 */
public class ShopKeeperDetialActivity extends ShopkeeperActivity {

    @Override
    protected void showDetail() {
        ((TextView) getViewById(R.id.tv_principal)).setText(merchantData.getPrincipal());
        ((TextView) getViewById(R.id.tv_bankAccount)).setText(merchantData.getBankAccount());
        // With a null bank id, showBank is skipped and the bank field keeps its layout default.
        if (merchantData.getBankId() != null) {
            showBank(merchantData.getBankId());
        }
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTitle(R.string.title_shopkeeper_detail);
        titleBar.setRightButtonVisible(false);
    }
}
