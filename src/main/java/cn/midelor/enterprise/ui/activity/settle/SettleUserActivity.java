package cn.midelor.enterprise.ui.activity.settle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.utils.DateUtil;

import org.xclcharts.test.OrderTotalModel;

import java.util.List;

/**
 * 收银员结算：所选收银员今天的收款与退款汇总。
 */
public class SettleUserActivity extends TemplateActivity {

    public static void startActivity(Context context, UserModel user) {
        Intent it = new Intent(context, SettleUserActivity.class);
        it.putExtra("user", user);
        context.startActivity(it);
    }

    private TextView tvTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_plain);
        final UserModel user = (UserModel) getIntent().getSerializableExtra("user");
        LinearLayout content = (LinearLayout) getViewById(R.id.ly_content);
        TextView tvUser = new TextView(this);
        tvUser.setText(user.getRealname() + "(" + user.getPhone() + ")");
        content.addView(tvUser);
        tvTotal = new TextView(this);
        content.addView(tvTotal);
        String today = DateUtil.formatYYMD(System.currentTimeMillis());
        OrderManager.getInstance().getNewOrderTotal(today + " 00:00:00", DateUtil.formatTime(System.currentTimeMillis()),
            "5", user.getRealname(), new UINotifyListener<List<OrderTotalModel>>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    loadDialog(SettleUserActivity.this, R.string.public_data_loading);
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
                public void onSucceed(List<OrderTotalModel> result) {
                    super.onSucceed(result);
                    dismissLoading();
                    long count = 0, fee = 0;
                    if (result != null) {
                        for (OrderTotalModel m : result) {
                            count += m.getSuccessCount();
                            fee += m.getSuccessFee();
                        }
                    }
                    tvTotal.setText("今日收款 " + count + " 笔 " + MainApplication.feeFh + DateUtil.formatMoneyUtils(fee));
                }
            });
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle("收银员结算");
    }
}
