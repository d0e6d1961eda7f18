/*
 * Lets the user switch voice output on or off. The choice is kept in the "voice" preference as
 * "open" or "close", and two check marks show which one is active. Each tap saves the choice and
 * then sends message 24 through HandlerManager, so other components can react to the change.
 */
package cn.midelor.enterprise.ui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.PreferenceUtil;

public class SettingVoiceActivity extends TemplateActivity {
    private LinearLayout ly_open;
    private LinearLayout ly_close;
    private ImageView iv_open;
    private ImageView iv_close;
    private Context mContext;

    private void initViews() {
        setContentView(R.layout.activity_setting_switch_voice);

        mContext = this;

        iv_open = getViewById(R.id.iv_open);
        iv_close = getViewById(R.id.iv_close);


        ly_close = getViewById(R.id.ly_close);


        ly_open = getViewById(R.id.ly_open);
        // An unset preference reads as "open". Any stored value other than "open" shows the closed
        // state.
        if (PreferenceUtil.getString("voice", "open").equals("open")) {
            iv_open.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
        } else {
            iv_open.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
        }

        // Updates the check marks first, then saves "open", then sends the notice. Because the
        // value is saved before the message goes out, a receiver that reads the preference gets
        // the new value.
        ly_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iv_open.setVisibility(View.VISIBLE);
                iv_close.setVisibility(View.GONE);

                PreferenceUtil.commitString("voice", "open");
                HandlerManager.notifyMessage(24, 24);


            }
        });

        // Mirrors the open handler: it saves "close" and sends the same message, so receivers have
        // to read the preference to tell which way it switched.
        ly_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iv_open.setVisibility(View.GONE);
                iv_close.setVisibility(View.VISIBLE);
                PreferenceUtil.commitString("voice", "close");

                HandlerManager.notifyMessage(24, 24);

            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    /**
     * The title shows the voice-switch string, and only the left button does anything, finishing
     * the screen.
     */
    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.tv_voice_switch);
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onRightLayClick() {

            }

            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {

            }

            @Override
            public void onRightButLayClick() {}
        });
    }
}
