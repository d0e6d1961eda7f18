/*
 * Lets the user pick one cashier or all cashiers. The list opens with a single all-cashiers row
 * backed by a null model, then appends the cashiers returned by one query, keeping users and names
 * index-aligned so a clicked row maps straight to its model. The cashier passed in the intent, if
 * any, is checked once the query returns. A click posts the chosen model through HandlerManager
 * and closes the page.
 */
package cn.midelor.enterprise.ui.activity.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.utils.HandlerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选收银员：第一行“全部收银员”，其后是商户的收银员（realname(phone)）。选中后经 HandlerManager 22/22 交回
 * （全部为 null）并关闭。
 */
public class UserListActivity extends TemplateActivity
{
    /**
     * Parallel to names: entry i is the model behind row i, with null at index 0 for the
     * all-cashiers row.
     */
    private final List<UserModel> users = new ArrayList<UserModel>();

    private final List<String> names = new ArrayList<String>();

    private ArrayAdapter<String> adapter;

    public static void startActivity(Context context, UserModel userModel)
    {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("userModel", userModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        ListView list = getViewById(R.id.lv_user_list);
        names.add(getString(R.string.tv_all_user));
        users.add(null);
        // The adapter wraps the names list itself, so rows appended later show up after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names);
        list.setAdapter(adapter);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Row 0 yields null, meaning all cashiers; any other row yields that cashier's
                // model.
                HandlerManager.notifyMessage(22, 22, users.get(position));
                finish();
            }
        });
        // Final so the query callback can read it; it is null when the caller passed no current
        // selection.
        final UserModel chosen = (UserModel) getIntent().getSerializableExtra("userModel");
        UserManager.queryCashier(1, 100, null, new UINotifyListener<List<UserModel>>()
        {
            @Override
            public void onError(Object object)
            {
                super.onError(object);
                if (object != null)
                {
                    showToastInfo(object.toString());
                }
            }

            @Override
            public void onSucceed(List<UserModel> result)
            {
                super.onSucceed(result);
                // A null result leaves only the all-cashiers row on screen.
                if (result == null)
                {
                    return;
                }
                for (UserModel u : result)
                {
                    users.add(u);
                    names.add(u.getRealname() + "(" + u.getPhone() + ")");
                }
                adapter.notifyDataSetChanged();
                ListView list = getViewById(R.id.lv_user_list);
                // The all row is checked first. In single-choice mode a later setItemChecked
                // replaces it, so a matching cashier wins when found. Example: chosen id 7 sitting
                // at row 3 ends with row 3 checked.
                list.setItemChecked(0, true);
                for (int i = 1; i < users.size(); i++)
                {
                    // The loop starts at 1 because index 0 holds null. The null check on chosen
                    // keeps the all row checked when nothing was passed in.
                    if (chosen != null && users.get(i).getId() == chosen.getId())
                    {
                        list.setItemChecked(i, true);
                    }
                }
            }
        });
    }

    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        titleBar.setTitle(R.string.tv_choose_user);
    }
}
