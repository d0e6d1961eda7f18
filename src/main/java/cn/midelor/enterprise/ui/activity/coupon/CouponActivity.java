/*
 * Lists a shop's coupons, filtered by status tabs. The shop comes from the intent, falling back to
 * the logged-in account's shop. Tabs are built once in onCreate: an all tab with a null status,
 * then one per status enum value. Clicking a tab stores its status and reloads. loadCoupons is the
 * only query path and also runs in onRestart, so changes made on the detail, edit or add pages
 * show on return. The adapter binds each coupon's fields and wires per-row edit and receivers
 * buttons.
 */
package cn.midelor.enterprise.ui.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.enums.CouponStatusEnum;
import cn.midelor.enterprise.bussiness.enums.CouponType;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.coupon.CouponManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.CouponModel;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表：门店的优惠券按状态分页签显示；点一项看详情，"编辑"与"领取用户"打开对应页面，
 * 标题栏右键新增。回到本页时重新查询。
 */
public class CouponActivity extends TemplateActivity {

    /**
     * Taken from the intent, otherwise from the logged-in account; every coupon query uses its
     * shopId.
     */
    private ShopModel shopModel;

    /** 当前页签的状态值，null 为全部 */
    private Integer status;

    /**
     * Holds one TextView per tab; a tab's child index is the index passed to selectTab.
     */
    private LinearLayout llTabs;

    /**
     * Visible only when the latest accepted query for the current tab returned no coupons.
     */
    private TextView tvEmpty;

    private CouponAdapter adapter;

    public static void startActivity(Context context, ShopModel shopModel) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("shopModel", shopModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopModel = (ShopModel) getIntent().getSerializableExtra("shopModel");
        if (shopModel == null) {
            shopModel = LocalAccountManager.getInstance().shopModel;
        }
        setContentView(R.layout.activity_coupon);
        llTabs = getViewById(R.id.ll_coupon_tabs);
        tvEmpty = getViewById(R.id.tv_coupon_empty);
        ListView lvCoupon = getViewById(R.id.lv_coupon);
        adapter = new CouponAdapter();
        lvCoupon.setAdapter(adapter);
        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail page with the clicked row's coupon and its issueReceive value.
                CouponModel model = adapter.getItem(position);
                CoupondDetailActivity.startActivity(CouponActivity.this, model, model.issueReceive);
            }
        });
        // The all tab is added first so it sits at index 0, matching selectTab(0) and the initial
        // null status.
        addTab("全部", null);
        for (CouponStatusEnum s : CouponStatusEnum.values()) {
            addTab(s.getTitle(), s.getValue());
        }
        // Highlights the first tab and runs the first query while status is still null.
        selectTab(0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return from another page, keeping the current tab's status.
        loadCoupons();
    }

    private void addTab(String title, final Integer value) {
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // Read before addView, so it equals the new tab's position: the all tab gets 0, the first
        // enum value 1, and so on.
        final int index = llTabs.getChildCount();
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status must be set before selectTab, because selectTab triggers the query that
                // reads it.
                status = value;
                selectTab(index);
            }
        });
        llTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private void selectTab(int index) {
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            TextView tab = (TextView) llTabs.getChildAt(i);
            // The selected tab gets the accent color and every other tab gets gray; text color is
            // the only selection marker.
            tab.setTextColor(i == index ? 0xFFE8542E : 0xFF676767);
        }
        loadCoupons();
    }

    private void loadCoupons() {
        // Captures the status at request time so the response can be matched against the tab still
        // shown.
        final Integer asked = status;
        CouponManager.getInstance().searchCoupon(shopModel.shopId, asked, new UINotifyListener<List<CouponModel>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                titleBar.setRightLodingVisible(true);
            }

            @Override
            public void onError(Object object) {
                super.onError(object);
                if (object != null) {
                    showToastInfo(object.toString());
                }
            }

            @Override
            public void onSucceed(List<CouponModel> result) {
                super.onSucceed(result);
                // Drops stale responses. If the user switched tabs while this query ran, asked no
                // longer equals status and the list is left to the newer query. Example: asked
                // null (all) with status now 2 is ignored. The comparison is null-safe because the
                // all tab's status is null.
                if (asked == null ? status != null : !asked.equals(status)) {
                    return;
                }
                // A null result is treated as an empty list, which shows the empty text.
                adapter.setList(result == null ? new ArrayList<CouponModel>() : result);
                tvEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                titleBar.setRightLodingVisible(false, true);
            }
        });
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_coupon);
        // The right button opens the add page; the new coupon appears after returning, through
        // onRestart.
        titleBar.setRightButtonVisible(true, "新增");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {
                CouponAddActivity.startActivity(CouponActivity.this);
            }

            @Override
            public void onRightLayClick() {
            }

            @Override
            public void onRightButLayClick() {
            }
        });
    }

    private class CouponAdapter extends BaseAdapter {

        /**
         * Starts empty so getCount is 0 before the first response arrives.
         */
        private List<CouponModel> list = new ArrayList<CouponModel>();

        void setList(List<CouponModel> list) {
            // Replaces the list reference rather than adding into it, then redraws every row.
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CouponModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given. Every field and listener below is reset
            // on each bind, so nothing from a previous coupon remains.
            View view = convertView != null ? convertView
                : LayoutInflater.from(CouponActivity.this).inflate(R.layout.listitem_coupon, parent, false);
            final CouponModel model = list.get(position);
            ((TextView) view.findViewById(R.id.tv_coupon_name)).setText(model.couponName);
            // A missing status shows as draft. A value that CouponStatusEnum.of does not recognise
            // gives null and an empty status text.
            CouponStatusEnum s = CouponStatusEnum.of(model.couponStatus == null ? CouponStatusEnum.DRAFT.getValue() : model.couponStatus);
            ((TextView) view.findViewById(R.id.tv_coupon_status)).setText(s == null ? "" : s.getTitle());
            // Any issueReceive other than the sale type counts as a gift coupon.
            boolean sale = CouponType.COUPON_SALE.getValue().equals(model.issueReceive);
            ((TextView) view.findViewById(R.id.tv_coupon_type)).setText(sale ? "售卖券" : "赠送券");
            ((TextView) view.findViewById(R.id.tv_coupon_face)).setText("面值 " + DateUtil.formatMoneyByInt(model.discount) + " 元");
            String rule = "消费满" + DateUtil.formatMoneyByInt(model.minAmount) + "元可用";
            // Only gift coupons with an issueX threshold also show the issue rule; a missing
            // issueY prints as 0.
            if (!sale && model.issueX != null) {
                rule += "，消费满" + DateUtil.formatMoneyByInt(model.issueX) + "元赠送" + (model.issueY == null ? 0 : model.issueY) + "张";
            }
            ((TextView) view.findViewById(R.id.tv_coupon_rule)).setText(rule);
            ((TextView) view.findViewById(R.id.tv_coupon_end)).setText("截止日期 " + DateUtil.formatDate(model.endDate, "yyyy-MM-dd")
                + "  已领取 " + (model.receiveCount == null ? 0 : model.receiveCount) + " 张");
            // The listeners capture this row's model and are replaced on each bind, so a recycled
            // row never opens the previous coupon.
            view.findViewById(R.id.btn_coupon_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponEditActivity.startActivity(CouponActivity.this, model);
                }
            });
            view.findViewById(R.id.btn_coupon_users).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponUserActivity.startActivity(CouponActivity.this, model.couponId);
                }
            });
            return view;
        }
    }
}
