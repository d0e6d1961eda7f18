/*
 * Loads the notice list when the screen is created and shows each notice as a three-line row in a
 * plain list, or the empty text when there are none. Each shown notice's id is collected into a
 * map that is saved as JSON under "noticePre", and HandlerManager message 16 is then posted so a
 * listening screen can refresh. Data moves one way: the request, then the listener's success or
 * error callback, then the adapter and the preference write.
 */
package cn.midelor.enterprise.ui.activity.notify;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.NoticeModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.JsonUtil;
import cn.midelor.enterprise.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息提醒：列出公告（getNotice "2"），看过的公告在 "noticePre" 中记为 "1"，设置页的红点随之更新（HandlerManager 16）。
 */
public class NotifyManageActivity extends TemplateActivity {

    private ListView lv_notice;

    private TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_manage);
        lv_notice = getViewById(R.id.lv_notice);
        tv_empty = getViewById(R.id.tv_empty);
        // The request is sent from onCreate, so it runs again whenever the activity is recreated;
        // the views must be bound before this call because onSucceed uses them directly.
        LocalAccountManager.getInstance().getNotice("2", new UINotifyListener<List<NoticeModel>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(false, R.string.public_data_loading);
            }

            @Override
            public void onError(Object object) {
                super.onError(object);
                dismissLoading();
                // A null error object only closes the loading dialog, with no toast.
                if (object != null) {
                    showToastInfo(object.toString());
                }
            }

            @Override
            public void onSucceed(List<NoticeModel> result) {
                super.onSucceed(result);
                dismissLoading();
                List<String> rows = new ArrayList<String>();
                // Maps each notice id, turned into a string by concatenation with "", to "1"; a
                // repeated id collapses into one entry.
                Map<String, String> read = new HashMap<String, String>();
                if (result != null) {
                    for (NoticeModel n : result) {
                        // One row is the title, the content and the creation time, each on its own
                        // line.
                        rows.add(n.getTitle() + "\n" + n.getContent() + "\n" + n.getCreateTime());
                        read.put(n.getNoticeId() + "", "1");
                    }
                }
                lv_notice.setAdapter(new ArrayAdapter<String>(NotifyManageActivity.this, android.R.layout.simple_list_item_1, rows));
                tv_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                // With a null or empty result nothing is written and no message is sent; otherwise
                // the saved JSON holds only the ids from this response.
                if (!read.isEmpty()) {
                    PreferenceUtil.commitString("noticePre", JsonUtil.mapToJson(read));
                    HandlerManager.notifyMessage(16, 16);
                }
            }
        });
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_notify);
    }
}
