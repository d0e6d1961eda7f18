/*
 * Lists the uses of one coupon, block by block, in a pull-down list. initViews reads the coupon id
 * from the intent, connects the adapter to the list inside PullDownListView and starts the first
 * load. onRefresh and onLoadMore wait 1.5 seconds, then reload from the start or fetch the next
 * block. Every load goes through loadMoreDate, which sets the offset, and then
 * searchCoupONUserList, whose success callback replaces or extends data and hands it to the
 * adapter. data and currentPage are shared by all of these callbacks.
 */
package cn.midelor.enterprise.ui.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.midelor.enterprise.bussiness.logica.coupon.CouponManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.CouponUseModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.adapter.CouponUserAdapter;
import cn.midelor.enterprise.ui.widget.PullDownListView;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.ToastHelper;

import java.util.List;

public class CouponUserActivity extends TemplateActivity implements PullDownListView.OnRefreshListioner
{

    private Context mContext;

    /**
     * Created on the thread that builds the activity, the main thread, so the delayed refresh and
     * load-more runnables run there.
     */
    private Handler handler = new Handler();

    private ListView mListView;

    private PullDownListView mPullDownView;

    /**
     * Sent as the paging value, but it is always set to the number of rows already in data, so it
     * works as an offset: after 20 rows the next request sends 20.
     */
    private int currentPage;

    /**
     * Once data holds this many rows or more, onLoadMore turns load-more off.
     */
    private int maxAount = 100;

    private Integer couponId;

    private CouponUserAdapter adapter;

    private List<CouponUseModel> data;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews()
    {
        mContext = this;
        setContentView(R.layout.activity_coupon_user);
        // A missing extra gives 0.
        couponId = getIntent().getIntExtra("couponId", 0);
        mListView = getViewById(R.id.listViewUser);
        mPullDownView = (PullDownListView) findViewById(R.id.list);
        mPullDownView.setRefreshListioner(this);
        // Replaces the view found above, so the adapter and scrolling use the list owned by the
        // pull-down view.
        mListView = mPullDownView.mListView;
        adapter = new CouponUserAdapter(mContext, mListView);
        mListView.setAdapter(adapter);
        // Load-more stays off until a first load succeeds and its posted runnable turns it on.
        mPullDownView.setMore(false);
        adapter.setListView(mListView);
        loadMoreDate(true);
    }

    private void searchCoupONUserList(Integer couponId, final boolean isFirst)
    {

        CouponManager.getInstance().searchCoupONUserList(currentPage, couponId, new UINotifyListener<List<CouponUseModel>>()
        {
            @Override
            public void onError(Object object)
            {
                super.onError(object);
                if (object != null)
                    ToastHelper.showInfo(object.toString());
                titleBar.setRightLodingVisible(false, false);
            }

            @Override
            public void onPreExecute()
            {
                super.onPreExecute();
                titleBar.setRightLodingVisible(true);
            }

            @Override
            public void onPostExecute()
            {
                super.onPostExecute();
            }

            @Override
            public void onSucceed(List<CouponUseModel> result)
            {
                super.onSucceed(result);
                titleBar.setRightLodingVisible(false, false);

                // A null or empty page leaves data and the adapter unchanged; the toast says there
                // are no users when the offset is 0 and no more users otherwise.
                if (result == null || (result != null && result.size() == 0))
                {

                    if (currentPage == 0)
                    {
                        showToastInfo("没有用户信息");
                    }
                    else
                    {
                        showToastInfo("没有更多用户");
                    }
                }
                else if (result != null)
                {
                    // A first load clears the old list and keeps the result list itself; a later
                    // load appends to data.
                    if (isFirst)
                    {
                        if (data == null)
                        {
                            data = result;
                        }
                        else
                        {
                            data.clear();
                            data = result;

                        }
                    }
                    else if (data == null)
                    {
                        data = result;
                    }
                    else
                    {
                        data.addAll(result);
                    }
                    adapter.setList(data);
                    if (isFirst)
                    {
                        // Posted so it runs after the list has taken the new data: it scrolls back
                        // to the top and then allows load-more.
                        mListView.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mListView.setSelection(0);
                                mPullDownView.setMore(true);

                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_coupon_user);
        titleBar.setRightButtonVisible(false);
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener()
        {

            @Override
            public void onRightLayClick()
            {

            }

            @Override
            public void onRightButtonClick()
            {

            }

            @Override
            public void onLeftButtonClick()
            {
                finish();

            }

            @Override
            public void onRightButLayClick()
            {

            }

        });
    }

    public static void startActivity(Context mContext, Integer couponId)
    {
        Intent it = new Intent();
        it.setClass(mContext, CouponUserActivity.class);
        // If this activity is already in the task, it is brought to the front instead of created,
        // so onCreate and its first load do not run for the new intent.
        it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        it.putExtra("couponId", couponId);
        mContext.startActivity(it);
    }

    /**
     * With isFirst the rows are cleared, so the offset becomes 0; otherwise the offset is the
     * current row count.
     */
    private void loadMoreDate(final boolean  isFirst)
    {
        if (isFirst)
        {
            if (data != null)
            {
                data.clear();
            }

        }
        if (data != null)
        {
            currentPage = data.size();
        }
        runOnUiThread(new Runnable()
        {

            @Override
            public void run()
            {
                searchCoupONUserList(couponId, isFirst);

            }

        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onRefresh()
    {
        // After a 1.5-second delay, restarts from offset 0, marks the refresh complete right after
        // the load is started, and re-enables load-more.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                currentPage = 0;
                loadMoreDate(true);
                mPullDownView.onRefreshComplete();// 下拉刷新完成
                mPullDownView.setMore(true);

            }
        }, 1500);
    }

    @Override
    public void onLoadMore()
    {
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (data != null)
                {
                    currentPage = data.size();
                }
                loadMoreDate(false);
                mPullDownView.onLoadMoreComplete();
                // Uses the row count held when this runs: 100 rows with maxAount 100 turns
                // load-more off, while 60 rows keeps it on.
                if (data == null || data.size() < maxAount)
                {
                    mPullDownView.setMore(true);
                }
                else
                {
                    mPullDownView.setMore(false);
                }
            }
        }, 1500);
    }
}
